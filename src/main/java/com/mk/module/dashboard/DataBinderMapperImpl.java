/*
 * Resolves this module's layouts to the androidx data binding classes that bind them, in both
 * directions. A static SparseIntArray turns a layout resource id into a local number from 1 to 32.
 * getDataBinder switches on that number and builds the binding class only when the root view's tag
 * equals the matching "layout/<name>_0" string. getLayoutId goes the other way, from such a tag
 * string to the resource id, through a HashMap filled with the same 32 names. collectDependencies
 * returns three other mappers for layouts this one does not list, and convertBrIdToString knows
 * only binding id 0.
 */
package com.mk.module.dashboard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.module.dashboard.databinding.ActivityBgEditBindingImpl;
import com.mk.module.dashboard.databinding.ActivityGuideViewBindingImpl;
import com.mk.module.dashboard.databinding.ActivityHelpViewBindingImpl;
import com.mk.module.dashboard.databinding.ActivityPersonalEditBindingImpl;
import com.mk.module.dashboard.databinding.AppsSubItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardApprovalItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardAppsItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardBannerItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardBannerTopItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardCommunityInfoItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardCommunityItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardLiveBroadcastItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardLiveInfoItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardLiveItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardShopItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardSourceItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardStationItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardTopicItemBindingImpl;
import com.mk.module.dashboard.databinding.DashboardTopicOfflineItemBindingImpl;
import com.mk.module.dashboard.databinding.DialogPersonalBgSharingBindingImpl;
import com.mk.module.dashboard.databinding.DialogPersonalBindingImpl;
import com.mk.module.dashboard.databinding.DialogPersonalCardSharingBindingImpl;
import com.mk.module.dashboard.databinding.DialogQrViewBindingImpl;
import com.mk.module.dashboard.databinding.DialogShopBindingImpl;
import com.mk.module.dashboard.databinding.DialogTagEditBindingImpl;
import com.mk.module.dashboard.databinding.FragmentPersonalViewBindingImpl;
import com.mk.module.dashboard.databinding.FragmentSettingsViewBindingImpl;
import com.mk.module.dashboard.databinding.ItemLiveVideoBindingImpl;
import com.mk.module.dashboard.databinding.LiveItemVideoBindingImpl;
import com.mk.module.dashboard.databinding.SourceSubItemBindingImpl;
import com.mk.module.dashboard.databinding.StationItemViewBindingImpl;
import com.mk.module.dashboard.databinding.TopicSubItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout this mapper covers must appear in four places kept in step: a local constant, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key;
   * getDataBinder reads 0 as "not one of ours". Each value must stay unique and positive.
   */
  private static final int LAYOUT_ACTIVITYBGEDIT = 1;

  private static final int LAYOUT_ACTIVITYGUIDEVIEW = 2;

  private static final int LAYOUT_ACTIVITYHELPVIEW = 3;

  private static final int LAYOUT_ACTIVITYPERSONALEDIT = 4;

  private static final int LAYOUT_APPSSUBITEM = 5;

  private static final int LAYOUT_DASHBOARDAPPROVALITEM = 6;

  private static final int LAYOUT_DASHBOARDAPPSITEM = 7;

  private static final int LAYOUT_DASHBOARDBANNERITEM = 8;

  private static final int LAYOUT_DASHBOARDBANNERTOPITEM = 9;

  private static final int LAYOUT_DASHBOARDCOMMUNITYINFOITEM = 10;

  private static final int LAYOUT_DASHBOARDCOMMUNITYITEM = 11;

  private static final int LAYOUT_DASHBOARDLIVEBROADCASTITEM = 12;

  private static final int LAYOUT_DASHBOARDLIVEINFOITEM = 13;

  private static final int LAYOUT_DASHBOARDLIVEITEM = 14;

  private static final int LAYOUT_DASHBOARDSHOPITEM = 15;

  private static final int LAYOUT_DASHBOARDSOURCEITEM = 16;

  private static final int LAYOUT_DASHBOARDSTATIONITEM = 17;

  private static final int LAYOUT_DASHBOARDTOPICITEM = 18;

  private static final int LAYOUT_DASHBOARDTOPICOFFLINEITEM = 19;

  private static final int LAYOUT_DIALOGPERSONAL = 20;

  private static final int LAYOUT_DIALOGPERSONALBGSHARING = 21;

  private static final int LAYOUT_DIALOGPERSONALCARDSHARING = 22;

  private static final int LAYOUT_DIALOGQRVIEW = 23;

  private static final int LAYOUT_DIALOGSHOP = 24;

  private static final int LAYOUT_DIALOGTAGEDIT = 25;

  /**
   * Fragment and dialog layouts share the same numbering and are handled like activity and list
   * item layouts; the local id carries no kind.
   */
  private static final int LAYOUT_FRAGMENTPERSONALVIEW = 26;

  private static final int LAYOUT_FRAGMENTSETTINGSVIEW = 27;

  /**
   * item_live_video and live_item_video are separate layouts with separate ids, separate tags and
   * separate binding classes, so neither may be folded into the other.
   */
  private static final int LAYOUT_ITEMLIVEVIDEO = 28;

  private static final int LAYOUT_LIVEITEMVIDEO = 29;

  private static final int LAYOUT_SOURCESUBITEM = 30;

  private static final int LAYOUT_STATIONITEMVIEW = 31;

  /**
   * The highest local id, 32, equals the number of layouts and the initial capacity given to both
   * lookup tables below.
   */
  private static final int LAYOUT_TOPICSUBITEM = 32;

  // Maps resource layout ids to the local ids used in the switches below.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Runs once, at class initialisation, before any getDataBinder call can read the table. Keys
    // are R.layout values and values are the local constants above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.activity_bg_edit, LAYOUT_ACTIVITYBGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.activity_guide_view, LAYOUT_ACTIVITYGUIDEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.activity_help_view, LAYOUT_ACTIVITYHELPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.activity_personal_edit, LAYOUT_ACTIVITYPERSONALEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.apps_sub_item, LAYOUT_APPSSUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_approval_item, LAYOUT_DASHBOARDAPPROVALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_apps_item, LAYOUT_DASHBOARDAPPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_banner_item, LAYOUT_DASHBOARDBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_banner_top_item, LAYOUT_DASHBOARDBANNERTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_community_info_item, LAYOUT_DASHBOARDCOMMUNITYINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_community_item, LAYOUT_DASHBOARDCOMMUNITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_live_broadcast_item, LAYOUT_DASHBOARDLIVEBROADCASTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_live_info_item, LAYOUT_DASHBOARDLIVEINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_live_item, LAYOUT_DASHBOARDLIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_shop_item, LAYOUT_DASHBOARDSHOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_source_item, LAYOUT_DASHBOARDSOURCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_station_item, LAYOUT_DASHBOARDSTATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_topic_item, LAYOUT_DASHBOARDTOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dashboard_topic_offline_item, LAYOUT_DASHBOARDTOPICOFFLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dialog_personal, LAYOUT_DIALOGPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dialog_personal_bg_sharing, LAYOUT_DIALOGPERSONALBGSHARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dialog_personal_card_sharing, LAYOUT_DIALOGPERSONALCARDSHARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dialog_qr_view, LAYOUT_DIALOGQRVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dialog_shop, LAYOUT_DIALOGSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.dialog_tag_edit, LAYOUT_DIALOGTAGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.fragment_personal_view, LAYOUT_FRAGMENTPERSONALVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.fragment_settings_view, LAYOUT_FRAGMENTSETTINGSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.item_live_video, LAYOUT_ITEMLIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.live_item_video, LAYOUT_LIVEITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.source_sub_item, LAYOUT_SOURCESUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.station_item_view, LAYOUT_STATIONITEMVIEW);
    // A layout id missing from these puts makes getDataBinder return null for it, even if a
    // binding class exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.topic_sub_item, LAYOUT_TOPICSUBITEM);
  }

  /**
   * The androidx data binding runtime can consult these mappers for layout ids that this one does
   * not resolve.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; the list is built fresh on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The mapper from the androidx base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mappers of two other modules of the program, whose binding classes this module's layouts
    // can then reach.
    result.add(new com.hp.jslib.DataBinderMapperImpl());
    result.add(new com.hp.marykay.basemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. A listed layout id yields a binding or an
   * exception, and an unlisted id yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key. A layout id from another module therefore
    // gives 0, skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids are ours. The tag check below is never reached for foreign layouts,
    // so their untagged views do not throw here.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in and must already be set by inflation; no
      // child view is inspected.
      final Object tag = view.getTag();
      // A listed layout whose root has no tag is an error, not a miss: it throws instead of
      // returning null, so the caller cannot mistake it for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default. Every value the lookup can return, 1 to 32, has a case, and
      // each case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBGEDIT: {
          // The literal is the receiver of equals, so any non-String tag simply fails to match.
          // For example, a tag of "layout/activity_bg_edit_1" for this layout is rejected and
          // reaches the throw below.
          if ("layout/activity_bg_edit_0".equals(tag)) {
            return new ActivityBgEditBindingImpl(component, view);
          }
          // The message carries the tag actually received, so a wrong layout variant or a view
          // reused with a stale tag shows up in the exception text.
          throw new IllegalArgumentException("The tag for activity_bg_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDEVIEW: {
          if ("layout/activity_guide_view_0".equals(tag)) {
            return new ActivityGuideViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPVIEW: {
          if ("layout/activity_help_view_0".equals(tag)) {
            return new ActivityHelpViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALEDIT: {
          if ("layout/activity_personal_edit_0".equals(tag)) {
            return new ActivityPersonalEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSSUBITEM: {
          if ("layout/apps_sub_item_0".equals(tag)) {
            return new AppsSubItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apps_sub_item is invalid. Received: " + tag);
        }
        // Dashboard item cases follow the same rule as the rest: the exact "_0" tag builds the
        // binding, and any other tag throws IllegalArgumentException.
        case  LAYOUT_DASHBOARDAPPROVALITEM: {
          if ("layout/dashboard_approval_item_0".equals(tag)) {
            return new DashboardApprovalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_approval_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDAPPSITEM: {
          if ("layout/dashboard_apps_item_0".equals(tag)) {
            return new DashboardAppsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_apps_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDBANNERITEM: {
          if ("layout/dashboard_banner_item_0".equals(tag)) {
            return new DashboardBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDBANNERTOPITEM: {
          if ("layout/dashboard_banner_top_item_0".equals(tag)) {
            return new DashboardBannerTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_banner_top_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCOMMUNITYINFOITEM: {
          if ("layout/dashboard_community_info_item_0".equals(tag)) {
            return new DashboardCommunityInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_community_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDCOMMUNITYITEM: {
          if ("layout/dashboard_community_item_0".equals(tag)) {
            return new DashboardCommunityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_community_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDLIVEBROADCASTITEM: {
          if ("layout/dashboard_live_broadcast_item_0".equals(tag)) {
            return new DashboardLiveBroadcastItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_live_broadcast_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDLIVEINFOITEM: {
          if ("layout/dashboard_live_info_item_0".equals(tag)) {
            return new DashboardLiveInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_live_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDLIVEITEM: {
          if ("layout/dashboard_live_item_0".equals(tag)) {
            return new DashboardLiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_live_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDSHOPITEM: {
          if ("layout/dashboard_shop_item_0".equals(tag)) {
            return new DashboardShopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_shop_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDSOURCEITEM: {
          if ("layout/dashboard_source_item_0".equals(tag)) {
            return new DashboardSourceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_source_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDSTATIONITEM: {
          if ("layout/dashboard_station_item_0".equals(tag)) {
            return new DashboardStationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_station_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDTOPICITEM: {
          if ("layout/dashboard_topic_item_0".equals(tag)) {
            return new DashboardTopicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_topic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDTOPICOFFLINEITEM: {
          if ("layout/dashboard_topic_offline_item_0".equals(tag)) {
            return new DashboardTopicOfflineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_topic_offline_item is invalid. Received: " + tag);
        }
        // Dialog layouts are bound through the same path. The dialog's inflated root must carry
        // the tag, just as an activity's does.
        case  LAYOUT_DIALOGPERSONAL: {
          if ("layout/dialog_personal_0".equals(tag)) {
            return new DialogPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERSONALBGSHARING: {
          if ("layout/dialog_personal_bg_sharing_0".equals(tag)) {
            return new DialogPersonalBgSharingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_personal_bg_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERSONALCARDSHARING: {
          if ("layout/dialog_personal_card_sharing_0".equals(tag)) {
            return new DialogPersonalCardSharingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_personal_card_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQRVIEW: {
          if ("layout/dialog_qr_view_0".equals(tag)) {
            return new DialogQrViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_qr_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOP: {
          if ("layout/dialog_shop_0".equals(tag)) {
            return new DialogShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTAGEDIT: {
          if ("layout/dialog_tag_edit_0".equals(tag)) {
            return new DialogTagEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tag_edit is invalid. Received: " + tag);
        }
        // Fragment layouts likewise need the tag on the root view that getDataBinder receives.
        case  LAYOUT_FRAGMENTPERSONALVIEW: {
          if ("layout/fragment_personal_view_0".equals(tag)) {
            return new FragmentPersonalViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSVIEW: {
          if ("layout/fragment_settings_view_0".equals(tag)) {
            return new FragmentSettingsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_view is invalid. Received: " + tag);
        }
        // Tag and class pair up one to one. "layout/item_live_video_0" builds
        // ItemLiveVideoBindingImpl, and only "layout/live_item_video_0" builds
        // LiveItemVideoBindingImpl in the next case.
        case  LAYOUT_ITEMLIVEVIDEO: {
          if ("layout/item_live_video_0".equals(tag)) {
            return new ItemLiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEITEMVIDEO: {
          if ("layout/live_item_video_0".equals(tag)) {
            return new LiveItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_SOURCESUBITEM: {
          if ("layout/source_sub_item_0".equals(tag)) {
            return new SourceSubItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for source_sub_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STATIONITEMVIEW: {
          if ("layout/station_item_view_0".equals(tag)) {
            return new StationItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for station_item_view is invalid. Received: " + tag);
        }
        // The last case. A new layout needs its own case here as well, or a lookup hit would leave
        // the switch with no result.
        case  LAYOUT_TOPICSUBITEM: {
          if ("layout/topic_sub_item_0".equals(tag)) {
            return new TopicSubItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for topic_sub_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // case returns or throws.
    return null;
  }

  /**
   * Variant for a binding spread over several root views; views[0] is the only one read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so the views[0] access below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; 0 again means a layout this mapper does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are not read.
      final Object tag = views[0].getTag();
      // Like the single-view path, a listed layout with an untagged first view throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check every path returns null, so no binding is built here for any of the 32
    // layouts.
    return null;
  }

  /**
   * Maps a root tag string back to its layout resource id; 0 means the tag is not one of this
   * module's.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here triggers InnerLayoutIdLookup's static initialiser on the first call, so
    // the map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An absent key gives a null Integer, which is turned into 0 instead of being unboxed. For
    // example, "layout/dialog_shop_0" yields R.layout.dialog_shop, while "layout/dialog_shop_1"
    // yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding id; any id other than 0 yields null, because SparseArray.get
   * returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The only entry is 0 mapped to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose static table is created on first use, when convertBrIdToString first reads
   * sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout table, built on first access from getLayoutId rather than
   * when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 32 is only the starting capacity; the HashMap grows as needed, so more entries would still
     * be accepted.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key must match, character for character, the tag string compared in the getDataBinder
      // case for the same layout. A mismatch would let getLayoutId find a layout whose binding
      // getDataBinder then rejects.
      sKeys.put("layout/activity_bg_edit_0", com.mk.module.dashboard.R.layout.activity_bg_edit);
      sKeys.put("layout/activity_guide_view_0", com.mk.module.dashboard.R.layout.activity_guide_view);
      sKeys.put("layout/activity_help_view_0", com.mk.module.dashboard.R.layout.activity_help_view);
      sKeys.put("layout/activity_personal_edit_0", com.mk.module.dashboard.R.layout.activity_personal_edit);
      sKeys.put("layout/apps_sub_item_0", com.mk.module.dashboard.R.layout.apps_sub_item);
      sKeys.put("layout/dashboard_approval_item_0", com.mk.module.dashboard.R.layout.dashboard_approval_item);
      sKeys.put("layout/dashboard_apps_item_0", com.mk.module.dashboard.R.layout.dashboard_apps_item);
      sKeys.put("layout/dashboard_banner_item_0", com.mk.module.dashboard.R.layout.dashboard_banner_item);
      sKeys.put("layout/dashboard_banner_top_item_0", com.mk.module.dashboard.R.layout.dashboard_banner_top_item);
      sKeys.put("layout/dashboard_community_info_item_0", com.mk.module.dashboard.R.layout.dashboard_community_info_item);
      sKeys.put("layout/dashboard_community_item_0", com.mk.module.dashboard.R.layout.dashboard_community_item);
      sKeys.put("layout/dashboard_live_broadcast_item_0", com.mk.module.dashboard.R.layout.dashboard_live_broadcast_item);
      sKeys.put("layout/dashboard_live_info_item_0", com.mk.module.dashboard.R.layout.dashboard_live_info_item);
      sKeys.put("layout/dashboard_live_item_0", com.mk.module.dashboard.R.layout.dashboard_live_item);
      sKeys.put("layout/dashboard_shop_item_0", com.mk.module.dashboard.R.layout.dashboard_shop_item);
      sKeys.put("layout/dashboard_source_item_0", com.mk.module.dashboard.R.layout.dashboard_source_item);
      sKeys.put("layout/dashboard_station_item_0", com.mk.module.dashboard.R.layout.dashboard_station_item);
      sKeys.put("layout/dashboard_topic_item_0", com.mk.module.dashboard.R.layout.dashboard_topic_item);
      sKeys.put("layout/dashboard_topic_offline_item_0", com.mk.module.dashboard.R.layout.dashboard_topic_offline_item);
      sKeys.put("layout/dialog_personal_0", com.mk.module.dashboard.R.layout.dialog_personal);
      sKeys.put("layout/dialog_personal_bg_sharing_0", com.mk.module.dashboard.R.layout.dialog_personal_bg_sharing);
      sKeys.put("layout/dialog_personal_card_sharing_0", com.mk.module.dashboard.R.layout.dialog_personal_card_sharing);
      sKeys.put("layout/dialog_qr_view_0", com.mk.module.dashboard.R.layout.dialog_qr_view);
      sKeys.put("layout/dialog_shop_0", com.mk.module.dashboard.R.layout.dialog_shop);
      sKeys.put("layout/dialog_tag_edit_0", com.mk.module.dashboard.R.layout.dialog_tag_edit);
      sKeys.put("layout/fragment_personal_view_0", com.mk.module.dashboard.R.layout.fragment_personal_view);
      sKeys.put("layout/fragment_settings_view_0", com.mk.module.dashboard.R.layout.fragment_settings_view);
      sKeys.put("layout/item_live_video_0", com.mk.module.dashboard.R.layout.item_live_video);
      sKeys.put("layout/live_item_video_0", com.mk.module.dashboard.R.layout.live_item_video);
      sKeys.put("layout/source_sub_item_0", com.mk.module.dashboard.R.layout.source_sub_item);
      sKeys.put("layout/station_item_view_0", com.mk.module.dashboard.R.layout.station_item_view);
      // Last of the 32 entries; the set of names here is the same as in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/topic_sub_item_0", com.mk.module.dashboard.R.layout.topic_sub_item);
    }
  }
}

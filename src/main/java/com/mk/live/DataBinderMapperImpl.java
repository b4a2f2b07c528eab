/*
 * Turns a layout resource id into that layout's binding in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * maps the resource id to a small local number, and getDataBinder switches on that number and
 * checks the root view's tag before building the binding. getLayoutId and convertBrIdToString
 * answer the reverse lookups from two holder tables. collectDependencies adds the base adapters'
 * mapper. Ids that are not known give null or 0 instead of an error.
 */
package com.mk.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.live.databinding.FragmentVideoListBindingImpl;
import com.mk.live.databinding.ItemLiveVideoBindingImpl;
import com.mk.live.databinding.FragmentTrainInfoBindingImpl;
import com.mk.live.databinding.FragmentTrainSaveBindingImpl;
import com.mk.live.databinding.VideoItemListBindingImpl;
import com.mk.live.databinding.PlMediaControllerBindingImpl;
import com.mk.live.databinding.PlMediaControllerTopBindingImpl;
import com.mk.live.databinding.VideoControllerCoverBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the live module's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get gives 0 for a missing key, so 0 has to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTVIDEOLIST = 1;

  private static final int LAYOUT_ITEMLIVEVIDEO = 2;

  private static final int LAYOUT_FRAGMENTTRAININFO = 3;

  private static final int LAYOUT_FRAGMENTTRAINSAVE = 4;

  private static final int LAYOUT_VIDEOITEMLIST = 5;

  private static final int LAYOUT_PLMEDIACONTROLLER = 6;

  private static final int LAYOUT_PLMEDIACONTROLLERTOP = 7;

  private static final int LAYOUT_VIDEOCONTROLLERCOVER = 8;

  /**
   * To add a layout, it needs a constant, an entry here, a case in the switch and a tag in
   * InnerLayoutIdLookup, and all four must agree.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_video, LAYOUT_ITEMLIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_train_info, LAYOUT_FRAGMENTTRAININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_train_save, LAYOUT_FRAGMENTTRAINSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_list, LAYOUT_VIDEOITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pl_media_controller, LAYOUT_PLMEDIACONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pl_media_controller_top, LAYOUT_PLMEDIACONTROLLERTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_controller_cover, LAYOUT_VIDEOCONTROLLERCOVER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the table reads as 0 and falls through to return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag can't be checked against the expected layout, so the call fails at once
      // instead of binding the wrong views.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTVIDEOLIST: {
          // The tag must match exactly, the "_0" suffix included; any other tag reaches the throw
          // below.
          if ("layout/fragment_video_list_0".equals(tag)) {
            return new FragmentVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLIVEVIDEO: {
          if ("layout/item_live_video_0".equals(tag)) {
            return new ItemLiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_video is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTTRAININFO: {
          if ("layout/fragment_train_info_0".equals(tag)) {
            return new FragmentTrainInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_train_info is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTTRAINSAVE: {
          if ("layout/fragment_train_save_0".equals(tag)) {
            return new FragmentTrainSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_train_save is invalid. Received: " + tag);
        }
        case LAYOUT_VIDEOITEMLIST: {
          if ("layout/video_item_list_0".equals(tag)) {
            return new VideoItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item_list is invalid. Received: " + tag);
        }
        case LAYOUT_PLMEDIACONTROLLER: {
          if ("layout/pl_media_controller_0".equals(tag)) {
            return new PlMediaControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pl_media_controller is invalid. Received: " + tag);
        }
        case LAYOUT_PLMEDIACONTROLLERTOP: {
          if ("layout/pl_media_controller_top_0".equals(tag)) {
            return new PlMediaControllerTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pl_media_controller_top is invalid. Received: " + tag);
        }
        case LAYOUT_VIDEOCONTROLLERCOVER: {
          if ("layout/video_controller_cover_0".equals(tag)) {
            return new VideoControllerCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_controller_cover is invalid. Received: " + tag);
        }
      }
    }
    // Only ids missing from the table get here; each case in the switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is handled as several root views, so this overload always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as a tag that isn't known.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the switch's tags: "layout/item_live_video_0" gives
    // R.layout.item_live_video.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is known; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters' mapper is listed here so its bindings are looked up along with this
    // module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a holder class, this table is built the first time convertBrIdToString runs, not when the
   * mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The same lazy holder, used by getLayoutId. Its keys must be the exact strings getDataBinder
   * compares tags against, or a tag found here would be rejected there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/item_live_video_0", R.layout.item_live_video);
      sKeys.put("layout/fragment_train_info_0", R.layout.fragment_train_info);
      sKeys.put("layout/fragment_train_save_0", R.layout.fragment_train_save);
      sKeys.put("layout/video_item_list_0", R.layout.video_item_list);
      sKeys.put("layout/pl_media_controller_0", R.layout.pl_media_controller);
      sKeys.put("layout/pl_media_controller_top_0", R.layout.pl_media_controller_top);
      sKeys.put("layout/video_controller_cover_0", R.layout.video_controller_cover);
    }
  }
}

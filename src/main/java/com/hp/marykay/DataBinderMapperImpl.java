/*
 * Maps this app module's data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then
 * the switch in getDataBinder checks the root view's tag against the expected "layout/<name>_0"
 * string before it builds the binding. getLayoutId goes the other way, from tag string to resource
 * id, through InnerLayoutIdLookup, so both tables must list the same 22 layouts. Layouts not found
 * here give null or 0, and collectDependencies supplies the mappers of the other packages.
 */
package com.hp.marykay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

import com.hp.marykay.databinding.ActivityPrivacyAgreementBindingImpl;
import com.hp.marykay.databinding.ActivitySplashBindingImpl;
import com.hp.marykay.databinding.ActivityWechatLoginBindingImpl;
import com.hp.marykay.databinding.DashboardTopViewBindingImpl;
import com.hp.marykay.databinding.DialogAdViewBindingImpl;
import com.hp.marykay.databinding.DialogCopyPwdBindingImpl;
import com.hp.marykay.databinding.DialogNoticeViewBindingImpl;
import com.hp.marykay.databinding.DialogPrivacyAgreementBindingImpl;
import com.hp.marykay.databinding.FragmentDashboardApprovalBindingImpl;
import com.hp.marykay.databinding.FragmentDashboardRcBindingImpl;
import com.hp.marykay.databinding.FragmentHomeBindingImpl;
import com.hp.marykay.databinding.FragmentLibraryBindingImpl;
import com.hp.marykay.databinding.FragmentLoginPhoneBindingImpl;
import com.hp.marykay.databinding.FragmentLoginQuickBindingImpl;
import com.hp.marykay.databinding.FragmentMeBindingImpl;
import com.hp.marykay.databinding.FragmentOneKeyLoginBindingImpl;
import com.hp.marykay.databinding.FragmentSearchBindingImpl;
import com.hp.marykay.databinding.GraphicCodeDialogBindingImpl;
import com.hp.marykay.databinding.GraphicCodeDialogNewBindingImpl;
import com.hp.marykay.databinding.HeaderWechatBindPhoneBindingImpl;
import com.hp.marykay.databinding.IncludeLoginSmsCodeBindingImpl;
import com.hp.marykay.databinding.InputCodeViewItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Apart from the static tables, every override is stateless; the tables are filled once at class
 * load and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 22 and must stay above zero, because SparseIntArray.get returns 0 for
   * an unknown key and getDataBinder treats anything not greater than 0 as a layout this mapper
   * does not own. A new layout needs a fresh number here, an entry in both lookup tables and a
   * case in the switch.
   */
  private static final int LAYOUT_ACTIVITYPRIVACYAGREEMENT = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_ACTIVITYWECHATLOGIN = 3;

  private static final int LAYOUT_DASHBOARDTOPVIEW = 4;

  private static final int LAYOUT_DIALOGADVIEW = 5;

  private static final int LAYOUT_DIALOGCOPYPWD = 6;

  private static final int LAYOUT_DIALOGNOTICEVIEW = 7;

  private static final int LAYOUT_DIALOGPRIVACYAGREEMENT = 8;

  private static final int LAYOUT_FRAGMENTDASHBOARDAPPROVAL = 9;

  private static final int LAYOUT_FRAGMENTDASHBOARDRC = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTLIBRARY = 12;

  private static final int LAYOUT_FRAGMENTLOGINPHONE = 13;

  private static final int LAYOUT_FRAGMENTLOGINQUICK = 14;

  private static final int LAYOUT_FRAGMENTME = 15;

  private static final int LAYOUT_FRAGMENTONEKEYLOGIN = 16;

  private static final int LAYOUT_FRAGMENTSEARCH = 17;

  private static final int LAYOUT_GRAPHICCODEDIALOG = 18;

  private static final int LAYOUT_GRAPHICCODEDIALOGNEW = 19;

  private static final int LAYOUT_HEADERWECHATBINDPHONE = 20;

  private static final int LAYOUT_INCLUDELOGINSMSCODE = 21;

  private static final int LAYOUT_INPUTCODEVIEWITEM = 22;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the initial capacity
   * of 22 matches the entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_agreement, LAYOUT_ACTIVITYPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_login, LAYOUT_ACTIVITYWECHATLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_top_view, LAYOUT_DASHBOARDTOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_view, LAYOUT_DIALOGADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_copy_pwd, LAYOUT_DIALOGCOPYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice_view, LAYOUT_DIALOGNOTICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_agreement, LAYOUT_DIALOGPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_approval, LAYOUT_FRAGMENTDASHBOARDAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_rc, LAYOUT_FRAGMENTDASHBOARDRC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_phone, LAYOUT_FRAGMENTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_quick, LAYOUT_FRAGMENTLOGINQUICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_key_login, LAYOUT_FRAGMENTONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    // This entry is keyed by the resource id from the dashboard module's R class, not this app's
    // R, so a lookup by that id resolves to GraphicCodeDialogBindingImpl here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mk.module.dashboard.R.layout.graphic_code_dialog, LAYOUT_GRAPHICCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graphic_code_dialog_new, LAYOUT_GRAPHICCODEDIALOGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_wechat_bind_phone, LAYOUT_HEADERWECHATBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login_sms_code, LAYOUT_INCLUDELOGINSMSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_code_view_item, LAYOUT_INPUTCODEVIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0 from SparseIntArray, which skips the whole block and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The generated tag tells which layout the view was inflated from. Without it no binding
      // class can be chosen, so a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag. A mismatched tag, for example
      // "layout/fragment_home_0" arriving with the fragment_me id, reaches the
      // IllegalArgumentException that names the expected layout.
      switch (localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRIVACYAGREEMENT: {
          if ("layout/activity_privacy_agreement_0".equals(tag)) {
            return new ActivityPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWECHATLOGIN: {
          if ("layout/activity_wechat_login_0".equals(tag)) {
            return new ActivityWechatLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDTOPVIEW: {
          if ("layout/dashboard_top_view_0".equals(tag)) {
            return new DashboardTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADVIEW: {
          if ("layout/dialog_ad_view_0".equals(tag)) {
            return new DialogAdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOPYPWD: {
          if ("layout/dialog_copy_pwd_0".equals(tag)) {
            return new DialogCopyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_copy_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTICEVIEW: {
          if ("layout/dialog_notice_view_0".equals(tag)) {
            return new DialogNoticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYAGREEMENT: {
          if ("layout/dialog_privacy_agreement_0".equals(tag)) {
            return new DialogPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDAPPROVAL: {
          if ("layout/fragment_dashboard_approval_0".equals(tag)) {
            return new FragmentDashboardApprovalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDRC: {
          if ("layout/fragment_dashboard_rc_0".equals(tag)) {
            return new FragmentDashboardRcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_rc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONE: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new FragmentLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINQUICK: {
          if ("layout/fragment_login_quick_0".equals(tag)) {
            return new FragmentLoginQuickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_quick is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEKEYLOGIN: {
          if ("layout/fragment_one_key_login_0".equals(tag)) {
            return new FragmentOneKeyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_key_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        // The tag string uses the name graphic_code_dialog, while the id that reaches this case
        // comes from the dashboard module's R entry registered in the static block.
        case  LAYOUT_GRAPHICCODEDIALOG: {
          if ("layout/graphic_code_dialog_0".equals(tag)) {
            return new GraphicCodeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graphic_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GRAPHICCODEDIALOGNEW: {
          if ("layout/graphic_code_dialog_new_0".equals(tag)) {
            return new GraphicCodeDialogNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for graphic_code_dialog_new is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERWECHATBINDPHONE: {
          if ("layout/header_wechat_bind_phone_0".equals(tag)) {
            return new HeaderWechatBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_wechat_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELOGINSMSCODE: {
          if ("layout/include_login_sms_code_0".equals(tag)) {
            return new IncludeLoginSmsCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_login_sms_code is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTCODEVIEWITEM: {
          if ("layout/input_code_view_item_0".equals(tag)) {
            return new InputCodeViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_code_view_item is invalid. Received: " + tag);
        }
      }
    }
    // Every case above either returns or throws, so null comes back only when the id was not in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id; for example
   * "layout/dialog_copy_pwd_0" gives R.layout.dialog_copy_pwd. A null or unlisted tag yields 0,
   * the same no-match value used above, and never throws.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's static initializer,
    // so the HashMap is built only on the first tag lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a miss is turned into 0 before it is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * InnerBrLookup holds only id 0, mapped to "_all"; any other id gets null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with new mapper instances on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below. Each one covers a different package's
    // layouts; the live module's comes before the dashboard's, which also names item_live_video.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hp.jslib.DataBinderMapperImpl());
    result.add(new com.hp.marykay.basemodule.DataBinderMapperImpl());
    result.add(new com.mk.componentpublish.DataBinderMapperImpl());
    result.add(new com.mk.live.DataBinderMapperImpl());
    result.add(new com.mk.module.dashboard.DataBinderMapperImpl());
    result.add(new com.mk.tuikit.DataBinderMapperImpl());
    return result;
  }

  /**
   * This variant handles bindings spread over several root views, and only views[0] supplies the
   * tag. A null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The switch below has no cases, so for a listed layout this returns null once the first
    // view's tag is present. A null tag throws first.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the BR id-to-name table. As a nested class it is initialized on first use by
   * convertBrIdToString, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-string-to-layout-id table used by getLayoutId. Its capacity of 22 matches its entries, and
   * each key must equal the string that the matching getDataBinder case compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_privacy_agreement_0", R.layout.activity_privacy_agreement);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_wechat_login_0", R.layout.activity_wechat_login);
      sKeys.put("layout/dashboard_top_view_0", R.layout.dashboard_top_view);
      sKeys.put("layout/dialog_ad_view_0", R.layout.dialog_ad_view);
      sKeys.put("layout/dialog_copy_pwd_0", R.layout.dialog_copy_pwd);
      sKeys.put("layout/dialog_notice_view_0", R.layout.dialog_notice_view);
      sKeys.put("layout/dialog_privacy_agreement_0", R.layout.dialog_privacy_agreement);
      sKeys.put("layout/fragment_dashboard_approval_0", R.layout.fragment_dashboard_approval);
      sKeys.put("layout/fragment_dashboard_rc_0", R.layout.fragment_dashboard_rc);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_login_phone_0", R.layout.fragment_login_phone);
      sKeys.put("layout/fragment_login_quick_0", R.layout.fragment_login_quick);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_one_key_login_0", R.layout.fragment_one_key_login);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      // Uses the dashboard module's id, matching the INTERNAL_LAYOUT_ID_LOOKUP entry, so this tag
      // round-trips through getLayoutId and getDataBinder to GraphicCodeDialogBindingImpl.
      sKeys.put("layout/graphic_code_dialog_0", com.mk.module.dashboard.R.layout.graphic_code_dialog);
      sKeys.put("layout/graphic_code_dialog_new_0", R.layout.graphic_code_dialog_new);
      sKeys.put("layout/header_wechat_bind_phone_0", R.layout.header_wechat_bind_phone);
      sKeys.put("layout/include_login_sms_code_0", R.layout.include_login_sms_code);
      sKeys.put("layout/input_code_view_item_0", R.layout.input_code_view_item);
    }
  }
}

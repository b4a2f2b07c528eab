/*
 * Abstract data binding for activity_personal_edit. It keeps one final field for each view with an
 * id in the editor layout, twenty-six in all, and its static inflate and bind methods create the
 * concrete binding. The overloads without a component pass DataBindingUtil's default component.
 * The others give the layout id to ViewDataBinding's inflateInternal or bind.
 */
package com.mk.module.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.module.dashboard.R;

/**
 * Data binding for the e-card editor: title bar, the edit form and the WeChat QR guide.
 */
public abstract class ActivityPersonalEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout acContent;

  @NonNull
  public final android.widget.LinearLayout bgContent;

  @NonNull
  public final android.widget.TextView btn;

  @NonNull
  public final android.widget.TextView btnNewTag;

  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final android.widget.ImageView cbLevel;

  /**
   * This is the only ScrollView here; despite its name it is a container, not an input field.
   */
  @NonNull
  public final android.widget.ScrollView editView;

  @NonNull
  public final android.widget.LinearLayout guideView;

  @NonNull
  public final android.widget.LinearLayout headContent;

  @NonNull
  public final android.widget.ImageView imgAddressDelete;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final android.widget.ImageView imgCode;

  @NonNull
  public final android.widget.ImageView imgWorkDelete;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.ImageView ivHeadBg;

  @NonNull
  public final android.widget.LinearLayout llTags;

  @NonNull
  public final android.widget.LinearLayout lnWxCode;

  @NonNull
  public final android.widget.LinearLayout nickContent;

  @NonNull
  public final android.widget.LinearLayout signContent;

  @NonNull
  public final android.widget.TextView tvAddress;

  @NonNull
  public final android.widget.TextView tvAddressDetail;

  @NonNull
  public final android.widget.TextView tvNick;

  /**
   * Unlike the other tv fields, this one is an EditText, so user input is read from it directly.
   */
  @NonNull
  public final android.widget.EditText tvPhone;

  @NonNull
  public final android.widget.TextView tvSign;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvWxCode;

  /**
   * The parameters arrive in alphabetical order of field name, the same order as the fields, and
   * must match it exactly. Many views share a type, so swapping two TextViews would still compile
   * but bind the wrong views.
   */
  protected ActivityPersonalEditBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout acContent, android.widget.LinearLayout bgContent, android.widget.TextView btn, android.widget.TextView btnNewTag, android.widget.TextView btnSave, android.widget.ImageView cbLevel, android.widget.ScrollView editView, android.widget.LinearLayout guideView, android.widget.LinearLayout headContent, android.widget.ImageView imgAddressDelete, android.widget.ImageView imgBack, android.widget.ImageView imgCode, android.widget.ImageView imgWorkDelete, android.widget.ImageView ivHead, android.widget.ImageView ivHeadBg, android.widget.LinearLayout llTags, android.widget.LinearLayout lnWxCode, android.widget.LinearLayout nickContent, android.widget.LinearLayout signContent, android.widget.TextView tvAddress, android.widget.TextView tvAddressDetail, android.widget.TextView tvNick, android.widget.EditText tvPhone, android.widget.TextView tvSign, android.widget.TextView tvTitle, android.widget.TextView tvWxCode) {
    // The local field count is passed to ViewDataBinding, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.acContent = acContent;
    this.bgContent = bgContent;
    this.btn = btn;
    this.btnNewTag = btnNewTag;
    this.btnSave = btnSave;
    this.cbLevel = cbLevel;
    this.editView = editView;
    this.guideView = guideView;
    this.headContent = headContent;
    this.imgAddressDelete = imgAddressDelete;
    this.imgBack = imgBack;
    this.imgCode = imgCode;
    this.imgWorkDelete = imgWorkDelete;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.llTags = llTags;
    this.lnWxCode = lnWxCode;
    this.nickContent = nickContent;
    this.signContent = signContent;
    this.tvAddress = tvAddress;
    this.tvAddressDetail = tvAddressDetail;
    this.tvNick = tvNick;
    this.tvPhone = tvPhone;
    this.tvSign = tvSign;
    this.tvTitle = tvTitle;
    this.tvWxCode = tvWxCode;
  }

  @NonNull
  public static ActivityPersonalEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // All the shorter overloads end up at the component-taking versions, so any change to
    // inflation belongs there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters and, when attachToRoot is true, also receives the
    // inflated tree. The result is the concrete binding for this layout.
    return ViewDataBinding.<ActivityPersonalEditBinding>inflateInternal(inflater, R.layout.activity_personal_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the XML root's layout_ attributes are not turned into layout params; the
    // caller must add the view itself.
    return ViewDataBinding.<ActivityPersonalEditBinding>inflateInternal(inflater, R.layout.activity_personal_edit, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_personal_edit instead of inflating again; the view
   * passed in should be the root of that layout.
   */
  public static ActivityPersonalEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library check the view and pick the matching concrete binding.
    return (ActivityPersonalEditBinding)bind(component, view, R.layout.activity_personal_edit);
  }
}

/*
 * Gives typed access to the title, content, cancel and ok text views of the dialog_tag_edit
 * layout. Static factories create bindings by inflating that layout or by wrapping an inflated
 * tree. The four public fields are final and set once by the constructor from views a subclass has
 * already mapped. Overloads that take no component pass DataBindingUtil.getDefaultComponent() to
 * deprecated twins, which send R.layout.dialog_tag_edit to the library, so all factories resolve
 * the same layout.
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
 * Data binding for the tag / signature / nickname input dialog.
 */
public abstract class DialogTagEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnOk;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView txtContent;

  /**
   * All four view parameters are TextView, so a wrong argument order still compiles yet points
   * fields at the wrong views; subclasses must follow btnCancel, btnOk, tvTitle, txtContent.
   */
  protected DialogTagEditBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnCancel, android.widget.TextView btnOk, android.widget.TextView tvTitle, android.widget.TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvTitle = tvTitle;
    this.txtContent = txtContent;
  }

  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; a null root leaves the layout_ attributes
    // of the root element unapplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTagEditBinding>inflateInternal(inflater, R.layout.dialog_tag_edit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree inflated with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTagEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogTagEditBinding>inflateInternal(inflater, R.layout.dialog_tag_edit, null, false, component);
  }

  public static DialogTagEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTagEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a dialog_tag_edit inflation.
    return (DialogTagEditBinding)bind(component, view, R.layout.dialog_tag_edit);
  }
}

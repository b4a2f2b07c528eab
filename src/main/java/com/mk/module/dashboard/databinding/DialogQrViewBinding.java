/*
 * Gives typed access to the close and QR image views of the dialog_qr_view layout and creates
 * bindings by inflating that layout or by wrapping an inflated tree. The two public fields are
 * final and filled once by the constructor from views that a subclass has already located.
 * Overloads that take no component forward DataBindingUtil.getDefaultComponent() to deprecated
 * twins, and those pass R.layout.dialog_qr_view to the library. So every entry point resolves the
 * same layout id.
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
 * Data binding for the QR code dialog.
 */
public abstract class DialogQrViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgClose;

  @NonNull
  public final android.widget.ImageView imgQr;

  /**
   * Both image parameters have the same type, so swapping them compiles but wires each field to
   * the other view.
   */
  protected DialogQrViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgClose, android.widget.ImageView imgQr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.imgQr = imgQr;
  }

  @NonNull
  public static DialogQrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root means nothing is attached and the root element's layout_ attributes are dropped.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogQrViewBinding>inflateInternal(inflater, R.layout.dialog_qr_view, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQrViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogQrViewBinding>inflateInternal(inflater, R.layout.dialog_qr_view, null, false, component);
  }

  public static DialogQrViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQrViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view being the root of a dialog_qr_view inflation.
    return (DialogQrViewBinding)bind(component, view, R.layout.dialog_qr_view);
  }
}

/*
 * Gives typed access to the four controls of the graphic_code_dialog_new layout after inflating it
 * or attaching to it. The subclass resolves each view by id and passes them to the protected
 * constructor, which stores them in final public fields, so callers read the views straight from
 * the binding without findViewById.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

/**
 * The captcha dialog: the captcha image, the typed code, cancel and confirm.
 */
public abstract class GraphicCodeDialogNewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivGraphicCode;

  @NonNull
  public final android.widget.EditText etGraphicCode;

  @NonNull
  public final android.widget.TextView tvGraphicCancel;

  @NonNull
  public final android.widget.TextView tvGraphicConfirm;

  /**
   * Fields are assigned once here from views the subclass looked up by id; being final, nothing
   * reassigns them later.
   */
  protected GraphicCodeDialogNewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivGraphicCode, android.widget.EditText etGraphicCode, android.widget.TextView tvGraphicCancel, android.widget.TextView tvGraphicConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGraphicCode = ivGraphicCode;
    this.etGraphicCode = etGraphicCode;
    this.tvGraphicCancel = tvGraphicCancel;
    this.tvGraphicConfirm = tvGraphicConfirm;
  }

  @NonNull
  public static GraphicCodeDialogNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<GraphicCodeDialogNewBinding>inflateInternal(inflater, R.layout.graphic_code_dialog_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraphicCodeDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached yet.
    return ViewDataBinding.<GraphicCodeDialogNewBinding>inflateInternal(inflater, R.layout.graphic_code_dialog_new, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static GraphicCodeDialogNewBinding bind(@NonNull View view) {
    // The cast holds when the view was inflated from graphic_code_dialog_new, since the layout id
    // picks the binding class.
    return (GraphicCodeDialogNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.graphic_code_dialog_new);
  }
}

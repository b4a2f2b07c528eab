/*
 * Binds the privacy agreement layout to a root frame, a scroll view, a web view and a page frame,
 * with no variables or expressions to evaluate. View ids are mapped to fixed slots, the base class
 * fills those slots from the view tree, and the constructor passes them to the superclass. A
 * single dirty flag records whether a rebind is pending, and executeBindings only clears it.
 */
package com.hp.marykay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.marykayebiz.rcapp.R;

public class ActivityPrivacyAgreementBindingImpl extends ActivityPrivacyAgreementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array; slot 0 is the root, so 1 to 3 hold the
        // scroll layout, web view and page, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.scroll_layout, 1);
        sViewsWithIds.put(com.mk.module.dashboard.R.id.webView, 2);
        sViewsWithIds.put(com.mk.tuikit.R.id.page, 3);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ActivityPrivacyAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (page frame), slot 1 (scroll view) and slot 2 (web view) are passed in the order
        // the superclass constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and always reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

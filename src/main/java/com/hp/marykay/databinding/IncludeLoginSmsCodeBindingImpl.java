/*
 * Concrete binding for include_login_sms_code. The static id table gives each of the six child
 * views a slot from 1 to 6, and mapBindings fills a seven-slot array with the LinearLayout root at
 * slot 0. The constructor casts the slots into the parent's fields, clears the root's tag, records
 * itself on the root, then marks itself dirty. executeBindings has nothing to set and only clears
 * the dirty flag.
 */
package com.hp.marykay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.marykayebiz.rcapp.R;

public class IncludeLoginSmsCodeBindingImpl extends IncludeLoginSmsCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_code_sent_to, 1);
        sViewsWithIds.put(R.id.tv_code_phone, 2);
        // Slot 3 is cast to VerificationCodeView, so this id must sit on that view type or
        // construction fails with ClassCastException.
        sViewsWithIds.put(R.id.verification_view, 3);
        sViewsWithIds.put(R.id.tv_countdown, 4);
        sViewsWithIds.put(R.id.tv_countdown_hint, 5);
        sViewsWithIds.put(R.id.tv_resend_code, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeLoginSmsCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root at 0 and the six ids at 1 to 6, so the count has to stay one above the
        // highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeLoginSmsCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.hp.marykay.view.VerificationCodeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses.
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
        return true;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

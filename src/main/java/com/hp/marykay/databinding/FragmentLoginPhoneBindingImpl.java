/*
 * Builds the phone-login binding from an inflated tree and keeps the three included bindings in
 * step with it. mapBindings fills 18 slots: the root LinearLayout at 0, the included bindings at 1
 * to 3, and the views found by id at 4 to 17. Invalidation, the pending check, the lifecycle owner
 * and execution are all forwarded to the three nested bindings, so a caller only needs to drive
 * this outer one.
 */
package com.hp.marykay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.com.marykayebiz.rcapp.R;

public class FragmentLoginPhoneBindingImpl extends FragmentLoginPhoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included layouts are direct children of the root, in this order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 0 marks the root as the parent of the includes. The three arrays pair tag, slot
        // and layout by position, so header_wechat_bind_phone lands in slot 1 and is cast to
        // HeaderWechatBindPhoneBinding.
        sIncludes.setIncludes(0,
            new String[] {"header_wechat_bind_phone", "fragment_login_quick", "include_login_sms_code"},
            new int[] {1, 2, 3},
            new int[] {R.layout.header_wechat_bind_phone, R.layout.fragment_login_quick, R.layout.include_login_sms_code});
        // Maps each view id to its slot; the numbers must match the casts in the private
        // constructor, for example R.id.et_phone goes to slot 8 and is cast to EditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_phone_hint, 6);
        sViewsWithIds.put(R.id.layout_phone_input, 7);
        sViewsWithIds.put(R.id.et_phone, 8);
        sViewsWithIds.put(R.id.btn_login, 9);
        sViewsWithIds.put(R.id.layout_one_key, 10);
        sViewsWithIds.put(R.id.layout_password, 11);
        sViewsWithIds.put(R.id.tv_switch_login, 12);
        sViewsWithIds.put(R.id.img_check, 13);
        sViewsWithIds.put(R.id.tv_agreement, 14);
        sViewsWithIds.put(R.id.layout_other_login, 15);
        sViewsWithIds.put(R.id.tv_other_login, 16);
        sViewsWithIds.put(R.id.tv_login_wechat, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLoginPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot used, 17, so every index read below exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HeaderWechatBindPhoneBinding) bindings[1]
            , (FragmentLoginQuickBinding) bindings[2]
            , (IncludeLoginSmsCodeBinding) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each include as a child of this binding so that its rebinds run through this
        // one.
        setContainedBinding(this.weChatBindLayout);
        setContainedBinding(this.quickLoginLayout);
        setContainedBinding(this.smsCodeLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are marked dirty after the local bit is set and before requestRebind, so
        // the single pass that follows finds all four bindings dirty.
        weChatBindLayout.invalidateAll();
        quickLoginLayout.invalidateAll();
        smsCodeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when its own bit is clear, the page stays pending while any include has work; the
        // checks stop at the first true result.
        if (weChatBindLayout.hasPendingBindings()) {
            return true;
        }
        if (quickLoginLayout.hasPendingBindings()) {
            return true;
        }
        if (smsCodeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner on means any observation inside the includes follows this page's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        weChatBindLayout.setLifecycleOwner(lifecycleOwner);
        quickLoginLayout.setLifecycleOwner(lifecycleOwner);
        smsCodeLayout.setLifecycleOwner(lifecycleOwner);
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
        // The includes run after the lock is released, in a fixed order: header first, then the
        // one-key block, then the SMS code block.
        executeBindingsOn(weChatBindLayout);
        executeBindingsOn(quickLoginLayout);
        executeBindingsOn(smsCodeLayout);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1, and
     * executeBindings resets it to zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

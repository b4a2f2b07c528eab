/*
 * Builds the one-key login binding from an inflated tree and links its two included blocks to it.
 * mapBindings fills 18 slots: the root LinearLayout at 0, the one-key block at 1, the header at 2,
 * and the id-mapped views at 3 to 17. Invalidation, the pending check, the lifecycle owner and
 * execution are forwarded to both nested bindings. executeBindings only clears local state because
 * the page evaluates no expressions.
 */
package com.hp.marykay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.com.marykayebiz.rcapp.R;

public class FragmentOneKeyLoginBindingImpl extends FragmentOneKeyLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included layouts are direct children of the root, in this order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 0 is the root's slot, marking it as the parent of both includes. Tag, slot and
        // layout are paired by position, so fragment_login_quick goes to slot 1 and is cast to
        // FragmentLoginQuickBinding.
        sIncludes.setIncludes(0,
            new String[] {"fragment_login_quick", "header_wechat_bind_phone"},
            new int[] {1, 2},
            new int[] {R.layout.fragment_login_quick, R.layout.header_wechat_bind_phone});
        // Each id maps to the slot whose cast in the private constructor matches its type; for
        // example, R.id.ed_phone_code goes to slot 6 and is cast to EditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_login_one_key, 3);
        sViewsWithIds.put(R.id.layout_phone_input, 4);
        sViewsWithIds.put(R.id.ed_phone, 5);
        sViewsWithIds.put(R.id.ed_phone_code, 6);
        sViewsWithIds.put(R.id.tv_code, 7);
        sViewsWithIds.put(R.id.btn_login, 8);
        sViewsWithIds.put(R.id.btnOneKeyLogin, 9);
        sViewsWithIds.put(R.id.container1, 10);
        sViewsWithIds.put(R.id.img_check, 11);
        sViewsWithIds.put(R.id.tv_agreement, 12);
        sViewsWithIds.put(R.id.container2, 13);
        sViewsWithIds.put(R.id.tv_login_wechat, 14);
        sViewsWithIds.put(R.id.container3, 15);
        sViewsWithIds.put(R.id.tv_privacy_policy, 16);
        sViewsWithIds.put(R.id.container4, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOneKeyLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 covers slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentOneKeyLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FragmentLoginQuickBinding) bindings[1]
            , (HeaderWechatBindPhoneBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaching both includes as child bindings makes their rebinds run through this binding.
        setContainedBinding(this.layoutQuickLogin);
        setContainedBinding(this.layoutBindPhone);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are marked dirty before requestRebind, so the pass that follows executes
        // them as well.
        layoutQuickLogin.invalidateAll();
        layoutBindPhone.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The page reports pending work while either include has some, even when its own bit is
        // clear.
        if (layoutQuickLogin.hasPendingBindings()) {
            return true;
        }
        if (layoutBindPhone.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get this page's owner, so anything they observe follows the same
        // lifecycle.
        layoutQuickLogin.setLifecycleOwner(lifecycleOwner);
        layoutBindPhone.setLifecycleOwner(lifecycleOwner);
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
        // The children run after the lock is released: the one-key block first, then the header.
        executeBindingsOn(layoutQuickLogin);
        executeBindingsOn(layoutBindPhone);
    }
    /**
     * Starts all ones; the constructor's invalidateAll resets it to 0x1, and executeBindings sets
     * it to zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the personal edit screen's 27 views (the root plus 26 ids) into the fields of
 * ActivityPersonalEditBinding, with no data expressions. The static id table gives each view a
 * slot. The public constructor has mapBindings fill an array of that many slots from the inflated
 * tree. The private constructor hands those slots to the base class and links the root to this
 * binding. One dirty-flag word, guarded by the instance lock, tracks a pending rebind:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.mk.module.dashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mk.module.dashboard.R;

public class ActivityPersonalEditBindingImpl extends ActivityPersonalEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view found by id takes the next slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ac_content, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
        sViewsWithIds.put(R.id.edit_view, 5);
        sViewsWithIds.put(R.id.bg_content, 6);
        sViewsWithIds.put(R.id.iv_head_bg, 7);
        sViewsWithIds.put(R.id.head_content, 8);
        sViewsWithIds.put(R.id.iv_head, 9);
        sViewsWithIds.put(R.id.nick_content, 10);
        sViewsWithIds.put(R.id.tv_nick, 11);
        sViewsWithIds.put(R.id.sign_content, 12);
        sViewsWithIds.put(R.id.tv_sign, 13);
        sViewsWithIds.put(R.id.tv_phone, 14);
        sViewsWithIds.put(R.id.tv_address, 15);
        sViewsWithIds.put(R.id.img_work_delete, 16);
        sViewsWithIds.put(R.id.tv_address_detail, 17);
        sViewsWithIds.put(R.id.img_address_delete, 18);
        sViewsWithIds.put(R.id.cb_level, 19);
        sViewsWithIds.put(R.id.ln_wx_code, 20);
        sViewsWithIds.put(R.id.tv_wx_code, 21);
        sViewsWithIds.put(R.id.img_code, 22);
        sViewsWithIds.put(R.id.ll_tags, 23);
        sViewsWithIds.put(R.id.btn_new_tag, 24);
        sViewsWithIds.put(R.id.guide_view, 25);
        sViewsWithIds.put(R.id.btn, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count: slot 0 for the root and slots 1 to 26 from sViewsWithIds. Adding
        // an id to the table means raising this count with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base-class parameter order, not slot order, so each cast picks its
        // slot by index. For example, btn_save sits in slot 4 but is the fifth view argument, and
        // bindings[26] (btn) goes third. Renumbering the table means updating these indices. The 0
        // is the local field count, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root to this binding, so a later
        // lookup from the view returns this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts out dirty so a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables or observed fields. It replaces
                // the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind has been asked for since the last executeBindings ran,
            // including the initial all-ones state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views, so clearing the flags is the whole rebind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

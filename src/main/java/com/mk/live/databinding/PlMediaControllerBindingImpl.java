/*
 * Builds the pl_media_controller binding by looking up its eight views by id into an array and
 * passing them to the parent constructor, cast in slot order. The layout declares no variables and
 * observes no fields, so binding work comes down to a dirty flag that the constructor sets, a
 * rebind clears and hasPendingBindings reports.
 */
package com.mk.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mk.live.R;

public class PlMediaControllerBindingImpl extends PlMediaControllerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; each view found by id takes the next slot.
        sViewsWithIds.put(R.id.img_share, 1);
        sViewsWithIds.put(R.id.img_speed, 2);
        sViewsWithIds.put(R.id.mediacontroller_progress, 3);
        sViewsWithIds.put(R.id.pause, 4);
        sViewsWithIds.put(R.id.pl_controller_fullscreen, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.time_current, 7);
        sViewsWithIds.put(R.id.video_container_bottom, 8);
    }

    public PlMediaControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root in slot 0 and the eight ids in 1 to 8. Adding a view to the layout
        // means a new id entry, one more slot and a new cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PlMediaControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // Clearing the root's tag and then setting it to this binding ties the view to this
        // instance for later lookups.
        setRootTag(root);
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
        // sees the latest value they wrote.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the sub-reply row. The view with id recyclerView_sub_reply goes to slot 1 and is passed up
 * as recyclerSubReplies, and the root RelativeLayout comes from slot 0. On construction it stores
 * itself on the root and marks itself dirty. executeBindings only clears the dirty bit.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class SubReplyBinding2 extends SubCommentsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The id mapped here is recyclerView_sub_reply, which the parent class exposes under the
        // field name recyclerSubReplies.
        sViewsWithIds.put(R.id.recyclerView_sub_reply, 1);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public SubReplyBinding2(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SubReplyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the lookup tag on the root layout, and setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Replaces the flags with the single dirty bit and schedules executeBindings.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns true from construction until executeBindings has run once after the last markDirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

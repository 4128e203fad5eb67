/*
 * Binds the comment-detail layout's views to the fields that ReplyRowBinding declares. Each view
 * id maps to a fixed slot in an array, and the parent constructor receives those slots.
 * Construction maps the views, clears the lookup tag on replyRightLayout, tags the root and marks
 * the binding dirty so that a rebind is requested. executeBindings only clears the dirty flag, so
 * no values are written into the views. setViewModel ignores its argument.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.Comment;

public class CommentDetailBinding extends ReplyRowBinding {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings returns. Slot 0 is not in this
     * map, and the constructor passes it as replyRightLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_reply_top, 1);
        sViewsWithIds.put(R.id.layout_reply_total_count, 2);
        sViewsWithIds.put(R.id.tv_reply_total_count, 3);
        sViewsWithIds.put(R.id.btn_sort_type, 4);
        sViewsWithIds.put(R.id.tv_sort_type, 5);
        sViewsWithIds.put(R.id.btn_refresh, 6);
        sViewsWithIds.put(R.id.view_top, 7);
        sViewsWithIds.put(R.id.layout_reply, 8);
        sViewsWithIds.put(R.id.btn_profile, 9);
        sViewsWithIds.put(R.id.iv_profile, 10);
        sViewsWithIds.put(R.id.tv_nickname, 11);
        sViewsWithIds.put(R.id.iv_user, 12);
        sViewsWithIds.put(R.id.neighborIV, 13);
        sViewsWithIds.put(R.id.tv_reply, 14);
        sViewsWithIds.put(R.id.btn_like, 15);
        sViewsWithIds.put(R.id.iv_like, 16);
        sViewsWithIds.put(R.id.tv_date, 17);
        sViewsWithIds.put(R.id.tv_like_count, 18);
        sViewsWithIds.put(R.id.btn_reply, 19);
        sViewsWithIds.put(R.id.btn_menu, 20);
        sViewsWithIds.put(R.id.layout_reply_empty, 21);
        sViewsWithIds.put(R.id.view_bottom, 22);
        sViewsWithIds.put(R.id.recyclerView_sub_comments, 23);
        sViewsWithIds.put(R.id.layout_bottom_view, 24);
    }

    /**
     * Starts at -1 so that every bit is set until markDirty overwrites it in the constructor. Any
     * nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1;

    public CommentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is the size of the bindings array: slots 0 through 24, where 24 is the highest slot
        // assigned above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private CommentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot that sViewsWithIds gave that view's id. The argument order must
        // match ReplyRowBinding's constructor. The 0 tells the base class that no observable
        // fields are tracked.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[15]
                , (ImageView) bindings[20]
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[6]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[16]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[24]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[21]
                , (RelativeLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[13]
                , (RecyclerView) bindings[23]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[22]
                , (android.view.View) bindings[7]);
        // Clears the tag that mapBindings matched on the slot-0 view. setRootTag then stores this
        // binding on the root view.
        this.replyRightLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Accepts a Comment but stores nothing and requests no rebind, so calling it leaves every view
     * as it was.
     */
    @Override
    public void setViewModel(Comment viewModel) {

    }

    /**
     * Replaces the flags with 0x2 under the lock and then asks the library to schedule
     * executeBindings. Assigning instead of OR-ing drops any other bits already set.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so a change notification never marks this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags. With no expressions to evaluate, this reset is what makes
     * hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Reads the flags under the same lock that markDirty and executeBindings use, because writes
     * to a non-volatile long are not guaranteed to be atomic.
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

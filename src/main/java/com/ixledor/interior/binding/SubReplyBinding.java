/*
 * Binds one sub-reply row: it maps eighteen views into an array by id, hands seventeen of them to
 * SubReplyRowBinding and keeps the root LinearLayout privately. No values go through the
 * dirty-flag path, so after the constructor's invalidateAll the first executeBindings just zeroes
 * the flag.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.Comment;

public class SubReplyBinding extends SubReplyRowBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 1 to 17 and slot 0 is the root; the count 18 passed to mapBindings gives slot
    // 17 a place.
    sViewsWithIds.put(R.id.view_top, 1);
    sViewsWithIds.put(R.id.layout_sub_reply, 2);
    sViewsWithIds.put(R.id.btn_like, 3);
    sViewsWithIds.put(R.id.iv_like, 4);
    sViewsWithIds.put(R.id.layout_user, 5);
    sViewsWithIds.put(R.id.btn_profile, 6);
    sViewsWithIds.put(R.id.iv_profile, 7);
    sViewsWithIds.put(R.id.tv_nickname, 8);
    sViewsWithIds.put(R.id.iv_user, 9);
    sViewsWithIds.put(R.id.neighborIV, 10);
    sViewsWithIds.put(R.id.tv_reply, 11);
    sViewsWithIds.put(R.id.tv_date, 12);
    sViewsWithIds.put(R.id.tv_like_count, 13);
    sViewsWithIds.put(R.id.btn_reply, 14);
    sViewsWithIds.put(R.id.btn_menu, 15);
    sViewsWithIds.put(R.id.view_bottom, 16);
    sViewsWithIds.put(R.id.layout_reply_empty, 17);
  }

  public SubReplyBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private SubReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow SubReplyRowBinding's parameter order, not slot order: btn_like is slot 3
    // but goes first, btn_menu is slot 15 and goes second, and view_top, slot 1, goes last.
    super(bindingComponent, root, 0 , (LinearLayout) bindings[3], (ImageView) bindings[15], (CardView) bindings[6], (TextView) bindings[14], (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[9], (LinearLayout) bindings[17], (RelativeLayout) bindings[2], (RelativeLayout) bindings[5], (ImageView) bindings[10], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[8], (TextView) bindings[11], (View) bindings[16], (View) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x2 where the other bindings here use 0x1; in this class only zero versus non-zero
        // matters, to hasPendingBindings and executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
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

  @Override
  public void bindData(Comment item) {}
}

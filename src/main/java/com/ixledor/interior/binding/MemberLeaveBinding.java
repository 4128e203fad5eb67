/*
 * Binds the member-leave layout: it maps six views into an array by id, passes the checkbox,
 * button row and two cards to MemberLeaveBaseBinding, and binds an included header when the layout
 * contains one. No variables are bound, so rebinding only clears the dirty flag.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public class MemberLeaveBinding extends MemberLeaveBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The listed ids fill slots 2 to 5; slot 0, the root, and slot 1, the included header, are not
    // mapped by id here.
    sViewsWithIds.put(R.id.memberLeaveCB, 2);
    sViewsWithIds.put(R.id.buttonLL, 3);
    sViewsWithIds.put(R.id.backBT, 4);
    sViewsWithIds.put(R.id.memberLeaveBT, 5);
  }

  public MemberLeaveBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MemberLeaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0 , (CardView) bindings[4], (LinearLayout) bindings[3], (CardView) bindings[5], (CheckBox) bindings[2]);
    // The null check lets the layout leave out the header include; bind is called for its effect
    // and its result is not stored.
    if (bindings[1] != null) {
      HeaderBinding.bind((View) bindings[1]);
    }
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
}

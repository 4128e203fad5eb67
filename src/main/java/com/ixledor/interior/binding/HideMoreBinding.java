/*
 * Binds a layout with a hide button and a more button, each paired with a text label, passing the
 * four mapped views to SubCommentsMoreBinding. It has no variables or observed fields, so
 * onFieldChange returns false for every id and a rebind only resets the dirty flag.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public class HideMoreBinding extends SubCommentsMoreBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_hide, 1);
    sViewsWithIds.put(R.id.tv_hide, 2);
    sViewsWithIds.put(R.id.btn_more, 3);
    sViewsWithIds.put(R.id.tv_more, 4);
  }

  public HideMoreBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HideMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in the layout or construction throws ClassCastException;
    // the slots follow sViewsWithIds, so the order here is hide layout 1, more layout 3, hide text
    // 2, more text 4.
    super(bindingComponent, root, 0 , (LinearLayout) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The lock guards only the flag write; requestRebind is called after it is released.
   */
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

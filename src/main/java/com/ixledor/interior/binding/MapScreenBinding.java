/*
 * Binds the map screen layout: it maps seventeen views into an array by id, passes sixteen of them
 * to MapBaseBinding and keeps the root coordinator privately. No variables are bound, so after the
 * rebind the constructor schedules, executeBindings only clears the dirty flag and
 * hasPendingBindings turns false.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class MapScreenBinding extends MapBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  private final CoordinatorLayout mboundView1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 1 to 16; slot 0 is not listed and is read by the constructor as the root
    // coordinator.
    sViewsWithIds.put(R.id.layout_map, 1);
    sViewsWithIds.put(R.id.btn_back_map, 2);
    sViewsWithIds.put(R.id.btn_search_map, 3);
    sViewsWithIds.put(R.id.btn_my_location, 4);
    sViewsWithIds.put(R.id.layout_coordinator, 5);
    sViewsWithIds.put(R.id.bottom_sheet, 6);
    sViewsWithIds.put(R.id.view_line, 7);
    sViewsWithIds.put(R.id.layout_top, 8);
    sViewsWithIds.put(R.id.tv_title, 9);
    sViewsWithIds.put(R.id.layout_snippet, 10);
    sViewsWithIds.put(R.id.tv_snippet, 11);
    sViewsWithIds.put(R.id.btn_address_copy, 12);
    sViewsWithIds.put(R.id.rv_topic, 13);
    sViewsWithIds.put(R.id.rv_place, 14);
    sViewsWithIds.put(R.id.rv_region, 15);
    sViewsWithIds.put(R.id.layout_default, 16);
  }

  public MapScreenBinding(DataBindingComponent bindingComponent, View root) {
    // The array size 17 must exceed the highest slot, 16, so every mapped view has a place.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private MapScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow MapBaseBinding's alphabetical order, so slots appear shuffled: bottom_sheet
    // is slot 6 but goes first, and btn_address_copy is slot 12 and goes second.
    super(bindingComponent, root, 0 , (LinearLayout) bindings[6], (ImageView) bindings[12], (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[3], (CoordinatorLayout) bindings[5], (LinearLayout) bindings[16], (FrameLayout) bindings[1], (ConstraintLayout) bindings[10], (RelativeLayout) bindings[8], (RecyclerView) bindings[14], (RecyclerView) bindings[15], (RecyclerView) bindings[13], (TextView) bindings[11], (TextView) bindings[9], (View) bindings[7]);
    this.mboundView1 = (CoordinatorLayout) bindings[0];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Overwrites rather than ORs the flag, since 1 is the only dirty bit this binding uses.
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

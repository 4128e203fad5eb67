/*
 * Exposes two RecyclerView children of a layout as public final fields, set once by a subclass
 * constructor after the ViewDataBinding base is initialized.
 */
package com.ixledor.interior.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DualRecyclerBinding extends ViewDataBinding {
  public final RecyclerView recyclerFilter;

  public final RecyclerView recyclerView;

  protected DualRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerFilter, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerFilter = recyclerFilter;
    this.recyclerView = recyclerView;
  }
}

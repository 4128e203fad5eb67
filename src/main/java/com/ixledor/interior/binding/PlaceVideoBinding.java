/*
 * Binds the place-content layout: it finds the video ImageView by id and keeps the root
 * RelativeLayout from slot 0. On construction it stores itself on the root and marks itself dirty.
 * executeBindings only clears the single dirty bit, so the binding never writes values into its
 * views.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public class PlaceVideoBinding extends PlaceContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The constructor casts slot 1 to ImageView. Slot 0 holds the root.
        sViewsWithIds.put(R.id.iv_video, 1);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public PlaceVideoBinding(DataBindingComponent bindingComponent, View root) {
        // An array of size 2 holds the root and the one view mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlaceVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout, before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Sets the dirty bit and requests a rebind. The flag stays set until executeBindings clears
     * it.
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

/*
 * Binds the place-address row. Four views are found by id and passed to PlaceAutocompleteBinding,
 * and the root RelativeLayout from slot 0 is kept privately. The constructor clears the root's
 * lookup tag, stores the binding on the root and marks itself dirty. executeBindings only clears
 * that flag, so no data reaches the views.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public class PlaceAddressBinding extends PlaceAutocompleteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are indices into the array that mapBindings returns. Slot 0 is the root
        // layout, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_address, 1);
        sViewsWithIds.put(R.id.tv_address_title, 2);
        sViewsWithIds.put(R.id.tv_address_detail, 3);
        sViewsWithIds.put(R.id.btn_select, 4);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public PlaceAddressBinding(DataBindingComponent bindingComponent, View root) {
        // 5 covers slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlaceAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PlaceAutocompleteBinding's constructor order of button, address layout,
        // detail text and title text, which means slots 4, 1, 3 and 2.
        super(bindingComponent, root, 0
                , (CardView) bindings[4]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Sets the single dirty bit and schedules a rebind. hasPendingBindings stays true until
     * executeBindings clears the bit.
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

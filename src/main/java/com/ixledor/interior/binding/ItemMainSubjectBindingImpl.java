/*
 * Concrete binding for item_main_subject that binds no variables. It maps the layout into two
 * slots, the CardView root at slot 0 and the tv_subject view at slot 1, hands them to the base
 * class, and from then on only tracks a single dirty flag.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public class ItemMainSubjectBindingImpl extends ItemMainSubjectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must stay below the slot count of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_subject, 1);
    }

    /**
     * Starts as -1L with every bit set; the constructor then sets it to 1 through markAllDirty,
     * and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public ItemMainSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }


    private ItemMainSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (TextView) bindings[1]
        );
        this.cardRoot.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
}

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

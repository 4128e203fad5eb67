/*
 * Binding for a location chooser layout that uses ReplyInputBinding as its base class. mapBindings
 * fills 20 slots from the layout: the root LinearLayout goes to slot 0 and the nineteen ids in
 * sViewsWithIds go to slots 1 to 19. The constructor passes slots 1 to 19 to the base class and
 * keeps slot 0 in its own field. No variables are bound, so after construction the class only
 * tracks one dirty flag, which markAllDirty sets and executeBindings clears.
 */
package com.ixledor.interior.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class LocationChooserBindingImpl extends ReplyInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers are positions in the array that mapBindings returns, so each must be unique
        // and below the count of 20; adding a view means adding a slot here and raising that
        // count.
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.btn_location, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.layout_search, 4);
        sViewsWithIds.put(R.id.et_place, 5);
        sViewsWithIds.put(R.id.btn_place_search, 6);
        sViewsWithIds.put(R.id.layout_search_result, 7);
        sViewsWithIds.put(R.id.layout_map, 8);
        sViewsWithIds.put(R.id.btn_choose_location, 9);
        sViewsWithIds.put(R.id.tv_choose_location, 10);
        sViewsWithIds.put(R.id.iv_marker, 11);
        sViewsWithIds.put(R.id.layout_choose_location_result, 12);
        sViewsWithIds.put(R.id.tv_location_title, 13);
        sViewsWithIds.put(R.id.tv_location_snippet, 14);
        sViewsWithIds.put(R.id.btn_ok, 15);
        sViewsWithIds.put(R.id.layout_place_list, 16);
        sViewsWithIds.put(R.id.tv_search_result, 17);
        sViewsWithIds.put(R.id.rv_search_result, 18);
        sViewsWithIds.put(R.id.tv_search_result_empty, 19);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public LocationChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }


    private LocationChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first is
        // slot 3, the btn_cancel view cast to TextView, and the second is slot 9,
        // btn_choose_location cast to CardView. A cast that does not match the view's real type
        // throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (CardView) bindings[9]
                , (ImageView) bindings[2]
                , (Button) bindings[15]
                , (ImageView) bindings[6]
                , (EditText) bindings[5]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[12]
                , (FrameLayout) bindings[8]
                , (RelativeLayout) bindings[16]
                , (CardView) bindings[4]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[18]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
        );
        // Slot 0, the root LinearLayout, is not among the base constructor's view arguments, so
        // this class keeps it in its own field.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // No variables are bound, so only the dirty flags are cleared.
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

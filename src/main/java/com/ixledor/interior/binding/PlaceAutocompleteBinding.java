/*
 * Declares the views of the row_place_autocomplete row as public final fields and offers static
 * helpers that inflate that layout into a binding. A concrete subclass fills the fields in its
 * constructor, so after inflating, callers read btnSelect and the two text views directly.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public abstract class PlaceAutocompleteBinding extends ViewDataBinding {

    public final CardView btnSelect;
    public final LinearLayout layoutAddress;
    public final TextView tvAddressDetail;
    public final TextView tvAddressTitle;

    protected PlaceAutocompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView btnSelect
            , LinearLayout layoutAddress
            , TextView tvAddressDetail
            , TextView tvAddressTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSelect = btnSelect;
        this.layoutAddress = layoutAddress;
        this.tvAddressDetail = tvAddressDetail;
        this.tvAddressTitle = tvAddressTitle;
    }

    /**
     * Passes DataBindingUtil's default component, so callers that have no custom component can use
     * this overload.
     */
    public static PlaceAutocompleteBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceAutocompleteBinding inflateWithComponent(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated row is added to root. With false, root only
        // supplies the layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_place_autocomplete, root, attachToRoot, component);
    }
}

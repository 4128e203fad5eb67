/*
 * Exposes the ivVideo view of the row_place_content layout through an abstract binding. Its static
 * methods inflate that layout with either the default component or one passed in. A subclass
 * supplies the actual ImageView to the constructor.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public abstract class PlaceContentBinding extends ViewDataBinding {

    public final ImageView ivVideo;

    protected PlaceContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivVideo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVideo = ivVideo;
    }

    public static PlaceContentBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component, so the caller does not need to
        // supply one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceContentBinding inflateWithComponent(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_place_content, root, attachToRoot, component);
    }
}

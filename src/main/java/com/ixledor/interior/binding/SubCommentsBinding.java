/*
 * Abstract binding for row_sub_comments that holds a single RecyclerView for nested replies.
 * inflate uses the default component, inflateWithComponent inflates the layout, and a subclass
 * passes the RecyclerView into the constructor.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public abstract class SubCommentsBinding extends ViewDataBinding {

    public final RecyclerView recyclerSubReplies;

    protected SubCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerSubReplies
    ) {
        // localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerSubReplies = recyclerSubReplies;
    }

    public static SubCommentsBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubCommentsBinding inflateWithComponent(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_sub_comments, root, attachToRoot, component);
    }
}

/*
 * Abstract binding for row_sub_comments_more that exposes two LinearLayouts and a TextView, with
 * static helpers that inflate the layout. A subclass hands the views to the constructor.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public abstract class SubCommentsMoreBinding extends ViewDataBinding {

    public final LinearLayout layoutContent;
    public final LinearLayout layoutMore;

    public final TextView tvMore;

    /**
     * Takes two TextViews but keeps only one: the tvMore field is set from the tvMore2 argument,
     * and the tvMore argument is not stored. layoutMore comes before layoutContent here, the
     * reverse of the field declaration order.
     */
    protected SubCommentsMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout layoutMore
            , LinearLayout layoutContent
            , TextView tvMore
            , TextView tvMore2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMore = layoutMore;
        this.layoutContent = layoutContent;
        this.tvMore = tvMore2;
    }

    public static SubCommentsMoreBinding inflate(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot) {
        // Uses DataBindingUtil's default component and the row_sub_comments_more layout through
        // inflateWithComponent.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubCommentsMoreBinding inflateWithComponent(LayoutInflater inflater
            , ViewGroup root
            , boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_sub_comments_more, root, attachToRoot, component);
    }
}

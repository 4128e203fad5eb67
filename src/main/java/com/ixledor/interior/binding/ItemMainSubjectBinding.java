/*
 * Base binding for the item_main_subject layout that exposes its card and subject text view as
 * public final fields; the inflate methods build the concrete binding through the data binding
 * library.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.R;

public abstract class ItemMainSubjectBinding extends ViewDataBinding {

    public final CardView cardRoot;
    public final TextView subjectTV;
    protected ItemMainSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView cardRoot
            , TextView subjectTV
                        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardRoot = cardRoot;
        this.subjectTV = subjectTV;
    }

    /**
     * Uses the library's default binding component and delegates to the four-argument form.
     */
    public static ItemMainSubjectBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMainSubjectBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes that the binding the library builds for R.layout.item_main_subject is a
        // subclass of this type, such as ItemMainSubjectBindingImpl.
        return (ItemMainSubjectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_main_subject, root, attachToRoot, bindingComponent);
    }
}

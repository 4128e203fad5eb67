/*
 * Base binding for the reply row layout, row_new_reply. It exposes the row's views as public
 * fields and declares setViewModel for a Comment. The constructor receives the views positionally
 * from the generated subclass and copies them into fields, but two arguments, imageView and
 * replyRightLayout2, are not stored. The inflate methods build the concrete binding through the
 * data binding library's inflateInternal.
 */
package com.ixledor.interior.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.Comment;

public abstract class ReplyRowBinding extends ViewDataBinding {

    /**
     * Holds the same view as replyLikeTV; both come from the first view argument.
     */
    public final LinearLayout replyLayout;
    public final LinearLayout replyContentLayout;
    public final ImageView replyProfileIcon;
    public final ImageView replyWriteButton;
    public final TextView replyNameTV;
    public final LinearLayout replyLikeLayout;
    public final ImageView replyLikeIcon;
    /**
     * Typed as a TextView despite the icon name; it is the fifth view argument.
     */
    public final TextView replyReplyIcon;
    public final ImageView replyMoreIcon;
    public final LinearLayout replyBodyLayout;
    public final LinearLayout replyFooterLayout;
    public final RelativeLayout replyRootLayout;
    public final LinearLayout replyRightLayout;
    public final ImageView replyImageIcon;
    public final RecyclerView replyRecycler;
    public final TextView replyDateTV;
    public final TextView replyCountTV;
    /**
     * A LinearLayout, not a TextView, despite the name.
     */
    public final LinearLayout replyLikeTV;
    public final TextView replyContentTV;
    /**
     * A RelativeLayout taken from the tenth view argument.
     */
    public final RelativeLayout replyMoreTV;
    public final TextView replyTotalCountTV;
    public final TextView replySubNameTV;
    public final View replyDivider1;
    public final View replyDivider2;

    /**
     * There are 28 positional view arguments, and the generated subclass must pass them in this
     * order. Runs of LinearLayout, ImageView and TextView let a reordering compile and bind the
     * wrong views. The order is that of the layout's ids, alphabetical (btn_like, btn_menu,
     * btn_profile, btn_refresh, btn_reply, ... view_bottom, view_top); each parameter is named after
     * the field ReplyAdapter2 uses that view as.
     */
    protected ReplyRowBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout replyLikeTV, ImageView imageView, LinearLayout replyContentLayout, ImageView replyWriteButton, TextView replyReplyIcon, LinearLayout replyLikeLayout, ImageView replyLikeIcon, ImageView replyProfileIcon, ImageView replyMoreIcon, RelativeLayout replyMoreTV, LinearLayout replyBodyLayout, LinearLayout replyFooterLayout, RelativeLayout replyRootLayout, LinearLayout replyRightLayout2, LinearLayout replyRightLayout, ImageView replyImageIcon, RecyclerView replyRecycler, TextView replyDateTV, TextView replyCountTV, TextView replyNameTV, TextView replyContentTV, TextView replyTotalCountTV, TextView replySubNameTV, View replyDivider1, View replyDivider2) {
        super(_bindingComponent, _root, _localFieldCount);
        // replyLayout takes the replyLikeTV argument, which is also stored in replyLikeTV further
        // down, so changes made through either field, such as visibility, apply to the same view.
        this.replyLayout = replyLikeTV;
        this.replyContentLayout = replyContentLayout;
        this.replyProfileIcon = replyProfileIcon;
        this.replyWriteButton = replyWriteButton;
        this.replyNameTV = replyNameTV;
        this.replyLikeLayout = replyLikeLayout;
        this.replyLikeIcon = replyLikeIcon;
        this.replyReplyIcon = replyReplyIcon;
        this.replyMoreIcon = replyMoreIcon;
        this.replyBodyLayout = replyBodyLayout;
        this.replyFooterLayout = replyFooterLayout;
        this.replyRootLayout=replyRootLayout;
        // replyRightLayout takes the fifteenth argument; the fourteenth, replyRightLayout2, is
        // dropped.
        this.replyRightLayout=replyRightLayout;

        this.replyImageIcon = replyImageIcon;
        this.replyRecycler = replyRecycler;
        this.replyDateTV = replyDateTV;
        this.replyCountTV = replyCountTV;
        this.replyLikeTV = replyLikeTV;
        this.replyContentTV = replyContentTV;
        this.replyMoreTV = replyMoreTV;
        this.replyTotalCountTV = replyTotalCountTV;
        this.replySubNameTV = replySubNameTV;
        this.replyDivider1=replyDivider1;
        this.replyDivider2=replyDivider2;

    }

    /**
     * Uses the library's default binding component and delegates to the four-argument form.
     */
    public static ReplyRowBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReplyRowBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the binding the library builds for R.layout.row_new_reply extends
        // this class.
        return (ReplyRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_new_reply, root, attachToRoot, bindingComponent);
    }

    /**
     * Implemented by the concrete binding, which receives a Comment for the row.
     */
    public abstract void setViewModel(Comment data);

}

/*
 * Base binding for the post-writing screen that holds its views as public final fields, which
 * callers use directly. PostWriteBindingImpl maps the layout into 50 slots and passes every slot
 * through this constructor in parameter order. The constructor stores 38 of them in fields and
 * keeps no reference to the other twelve, such as imageCard and topLayout, which can then be
 * reached only by searching the view tree. Each field's type matches the cast the subclass
 * applies, so changing a field's type means changing that cast too.
 */
package com.ixledor.interior.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PostWriteBinding extends ViewDataBinding {

    /**
     * The three advice text views come from the ids adviceContents2TV, adviceContents3TV and
     * adviceContentsTV, in that parameter order.
     */
    public final TextView adviceContents2TV;
    public final TextView adviceContents3TV;
    public final TextView adviceContentsTV;

    /**
     * Filled from the btn_close view.
     */
    public final ImageView closeIcon;
    /**
     * Filled from the btn_product_tag_more view, a LinearLayout.
     */
    public final LinearLayout productTagMoreLayout;
    /**
     * A TextView filled from btn_upload, not a Button.
     */
    public final TextView uploadTV;
    public final Button videoChangeButton;

    public final EditText hashTagEditText;
    /**
     * The post text field, from et_text; it is typed as AppCompatEditText, while hashTagEditText,
     * from et_hash_tag, is a plain EditText.
     */
    public final AppCompatEditText textEditText;
    public final ImageView locationIcon;
    public final ImageView thumbnailIcon;

    /**
     * Filled from layout_1; layout_0, layout_2 and layout_3 are passed in as layoutSection,
     * layoutSection2 and layoutSection3 but are not stored.
     */
    public final RelativeLayout layoutSection1;
    public final RelativeLayout locationLayout;
    public final LinearLayout productListLayout;
    public final RelativeLayout productTagLayout;
    public final LinearLayout ratingLayout;
    /**
     * Filled from layout_root at slot 1, an inner RelativeLayout; the binding's actual root view
     * is nestedScrollView.
     */
    public final RelativeLayout rootLayout;
    public final RelativeLayout spaceLayout;
    /**
     * Filled from the layoutSubject id; the subject_layout id goes to the subjectLL parameter,
     * which is not stored.
     */
    public final RelativeLayout subjectLayout;
    public final RatingBar ratingBar;
    public final RecyclerView recyclerHashTag;
    public final RecyclerView recyclerProductTag;
    public final LinearLayout reviewAdviceContentsLayout;

    public final ImageView reviewAdviceIcon;
    public final RelativeLayout reviewAdviceRelativeLayout;


    /**
     * Filled from taglineV as a plain View.
     */
    public final View taglineView;



    public final TextView locationTV;
    /**
     * Filled from tv_location2, while locationTV comes from tv_location.
     */
    public final TextView locationSnippetTV;
    /**
     * moreTV and moreCountTV come from tv_more and tv_more_count, which the subclass passes in
     * that order even though their slots are 40 and 39.
     */
    public final TextView moreTV;
    public final TextView moreCountTV;
    public final TextView productTagTV;
    public final TextView spaceTV;

    /**
     * Filled from uploadCV.
     */
    public final CardView uploadCardView;
    /**
     * The binding's root, slot 0 in the subclass.
     */
    public final NestedScrollView nestedScrollView;

    /**
     * The four dividers come from view_1 to view_4, in order.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;

    /**
     * Takes 50 views after the three base arguments. Because neighbouring parameters often share a
     * type, swapping two arguments of the same type still compiles and silently binds the wrong
     * view, so the subclass call must keep this exact order.
     */
    protected PostWriteBinding(Object _bindingComponent, View _root, int _localFieldCount
                                ,TextView adviceContents2TV
                                , TextView adviceContents3TV
                                ,TextView adviceContentsTV
                                ,ImageView closeIcon
                                , LinearLayout productTagMoreLayout
                                ,TextView uploadTV
                                ,Button videoChangeButton
                               , CardView imageCard
                               ,EditText hashTagEditText
                                , AppCompatEditText textEditText
                               , ImageView locationIcon
                               , ImageView productTagIcon
                               , ImageView spaceIcon
                               , ImageView thumbnailIcon
                               , RelativeLayout layoutSection
                               , RelativeLayout layoutSection1
                               , RelativeLayout layoutSection2
                               , RelativeLayout layoutSection3
                               , RelativeLayout hashTagLayout
                                , RelativeLayout locationLayout
                               ,LinearLayout productListLayout
                               ,RelativeLayout productTagLayout
                               ,LinearLayout ratingLayout
                               ,RelativeLayout rootLayout
                               ,RelativeLayout spaceLayout
                               ,RelativeLayout subjectLayout
                               ,RatingBar ratingBar
                               ,RecyclerView recyclerHashTag
                                ,RecyclerView recyclerProductTag
                                ,LinearLayout reviewAdviceContentsLayout
                                ,ImageView reviewAdviceIcon
                                , LinearLayout reviewAdviceLayout
                                ,RelativeLayout reviewAdviceRelativeLayout
                                ,TextView reviewAdviceTV
                                ,LinearLayout subjectLL
                                ,TextView subjectTitleTV
                                ,View taglineView
                                ,LinearLayout topLayout
                                ,TextView locationTV
                                ,TextView locationSnippetTV
                               , TextView moreTV
                               ,TextView moreCountTV
                               , TextView productTagTV
                               ,TextView spaceTV
                               ,CardView uploadCardView
                                ,NestedScrollView nestedScrollView
                                ,View divider1
                                ,View divider2
                                ,View divider3
                                ,View divider4 ) {
        // The base constructor must run first; the assignments below only copy references.
        super(_bindingComponent, _root, _localFieldCount);
        this.adviceContents2TV=adviceContents2TV;
        this.adviceContents3TV=adviceContents3TV;
        this.adviceContentsTV=adviceContentsTV;

        this.closeIcon=closeIcon;
        this.productTagMoreLayout=productTagMoreLayout;
        this.uploadTV=uploadTV;
        this.videoChangeButton=videoChangeButton;

        this.hashTagEditText=hashTagEditText;
        this.textEditText=textEditText;
        this.locationIcon=locationIcon;
        this.thumbnailIcon=thumbnailIcon;
        this.layoutSection1 =layoutSection1;
        this.locationLayout=locationLayout;
        this.productListLayout=productListLayout;
        this.productTagLayout=productTagLayout;
        this.ratingLayout=ratingLayout;
        this.rootLayout=rootLayout;
        this.spaceLayout=spaceLayout;
        this.subjectLayout=subjectLayout;
        this.ratingBar=ratingBar;
        this.recyclerHashTag=recyclerHashTag;
        this.recyclerProductTag=recyclerProductTag;
        this.reviewAdviceContentsLayout=reviewAdviceContentsLayout;
        this.reviewAdviceIcon=reviewAdviceIcon;
        this.reviewAdviceRelativeLayout=reviewAdviceRelativeLayout;
        this.taglineView=taglineView;
        this.locationTV=locationTV;
        this.locationSnippetTV=locationSnippetTV;
        this.moreTV=moreTV;
        this.moreCountTV=moreCountTV;
        this.productTagTV=productTagTV;
        this.spaceTV=spaceTV;
        this.uploadCardView=uploadCardView;
        this.nestedScrollView=nestedScrollView;
        this.divider1 =divider1;
        this.divider2=divider2;
        this.divider3=divider3;
        this.divider4=divider4;
    }
}

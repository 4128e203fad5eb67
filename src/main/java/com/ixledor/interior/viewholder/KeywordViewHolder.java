/*
 * Holds the views for a row that can show either a search keyword or a goods entry, each under its
 * own parent layout. bind looks every child up by id in the inflated row and passes them to the
 * constructor, which stores them unchanged. The holder sets no text, images or listeners itself.
 * The caller reads the views through the getters and decides which parent to show and what to fill
 * in. Both groups are looked up on every bind, so one holder type serves either kind of row.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class KeywordViewHolder extends RecyclerView.ViewHolder {
    /**
     * Top-level containers of the two variants. The caller can toggle their visibility to choose
     * which variant this row shows.
     */
    private RelativeLayout keywordParent;
    private RelativeLayout goodsParent;

    /**
     * Keyword variant: a tag layout, the keyword layout, and two texts, one for a count and one
     * for the keyword itself.
     */
    private RelativeLayout searchTagKeywordLayout;
    private RelativeLayout keywordLayout;
    private TextView keywordCountView;
    private TextView keywordView;

    /**
     * Goods variant: a tag layout, the goods layout, a count text, and the image, title and option
     * views of the item.
     */
    private RelativeLayout searchTagGoodsLayout;
    private RelativeLayout goodsLayout;
    private TextView goodsCountView;
    private ImageView goodsImageView;
    private TextView goodsTitleView;
    private TextView goodsOptionView;

    public KeywordViewHolder(View itemView, RelativeLayout keywordParent, RelativeLayout goodsParent, RelativeLayout searchTagKeywordLayout, RelativeLayout keywordLayout, TextView keywordCountView, TextView keywordView,
                             RelativeLayout searchTagGoodsLayout, RelativeLayout goodsLayout, TextView goodsCountView, ImageView goodsImageView, TextView goodsTitleView, TextView goodsOptionView) {
        super(itemView);

        this.keywordParent = keywordParent;
        this.goodsParent = goodsParent;
        this.searchTagKeywordLayout = searchTagKeywordLayout;
        this.keywordLayout = keywordLayout;
        this.keywordCountView = keywordCountView;
        this.keywordView = keywordView;
        this.searchTagGoodsLayout = searchTagGoodsLayout;
        this.goodsLayout = goodsLayout;
        this.goodsCountView = goodsCountView;
        this.goodsImageView = goodsImageView;
        this.goodsTitleView = goodsTitleView;
        this.goodsOptionView = goodsOptionView;
    }

    /**
     * Each findViewById result is cast to the type its field expects. An id whose view has a
     * different class fails here with ClassCastException. A missing id yields null instead, which
     * fails only when the caller uses that view through its getter.
     */
    public static KeywordViewHolder bind(View view) {
        RelativeLayout keywordParent = (RelativeLayout) view.findViewById(R.id.keyword_parent);
        RelativeLayout goodsParent = (RelativeLayout) view.findViewById(R.id.goods_parent);

        RelativeLayout searchTagKeywordLayout = (RelativeLayout) view.findViewById(R.id.search_tag_keyword_layout);
        RelativeLayout keywordLayout = (RelativeLayout) view.findViewById(R.id.keyword_layout);

        TextView keywordCountView = (TextView) view.findViewById(R.id.keyword_count_textView);
        TextView keywordView = (TextView) view.findViewById(R.id.keyword_textView);

        RelativeLayout searchTagGoodsLayout = (RelativeLayout) view.findViewById(R.id.search_tag_goods_layout);
        RelativeLayout goodsLayout = (RelativeLayout) view.findViewById(R.id.goods_layout);

        TextView goodsCountView = (TextView) view.findViewById(R.id.goods_count_textView);
        ImageView goodsImageView = (ImageView) view.findViewById(R.id.goods_imageView);
        TextView goodsTitleView = (TextView) view.findViewById(R.id.goods_title);
        TextView goodsOptionView = (TextView) view.findViewById(R.id.goods_option);

        return new KeywordViewHolder(view,  keywordParent, goodsParent, searchTagKeywordLayout, keywordLayout, keywordCountView, keywordView,
                searchTagGoodsLayout, goodsLayout, goodsCountView, goodsImageView, goodsTitleView, goodsOptionView);

    }

    public TextView getGoodsCountView() {
        return goodsCountView;
    }

    public ImageView getGoodsImageView() {
        return goodsImageView;
    }

    public RelativeLayout getGoodsLayout() {
        return goodsLayout;
    }

    public TextView getGoodsOptionView() {
        return goodsOptionView;
    }

    public RelativeLayout getGoodsParent() {
        return goodsParent;
    }

    public TextView getGoodsTitleView() {
        return goodsTitleView;
    }

    public TextView getKeywordCountView() {
        return keywordCountView;
    }

    public RelativeLayout getKeywordLayout() {
        return keywordLayout;
    }

    public RelativeLayout getKeywordParent() {
        return keywordParent;
    }

    public TextView getKeywordView() {
        return keywordView;
    }

    public RelativeLayout getSearchTagGoodsLayout() {
        return searchTagGoodsLayout;
    }

    public RelativeLayout getSearchTagKeywordLayout() {
        return searchTagKeywordLayout;
    }
}

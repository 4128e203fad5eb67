/*
 * Keeps the views of one goods row so an adapter can fill them without repeated lookups: the
 * container layout, the image, and the title, option and point texts. bind resolves them by their
 * goods_ ids and passes them to the constructor, which stores them. The getters return the stored
 * references.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class GoodsViewHolder2 extends RecyclerView.ViewHolder {
    private RelativeLayout goodsLayout = null;
    private ImageView goodsImage = null;
    private TextView titleText = null;
    private TextView optionText = null;
    private TextView pointText = null;

    /**
     * titleText, optionText and pointText are all TextViews passed by position, so swapping any
     * two compiles but shows each value in the wrong view.
     */
    public GoodsViewHolder2(View itemView, RelativeLayout goodsLayout, ImageView goodsImage, TextView titleText, TextView optionText, TextView pointText) {
        super(itemView);
        this.goodsLayout = goodsLayout;
        this.goodsImage = goodsImage;
        this.titleText = titleText;
        this.optionText = optionText;
        this.pointText = pointText;
    }

    /**
     * A field stays null when the item layout lacks the matching id.
     */
    public static GoodsViewHolder2 bind(View itemView)
    {
        RelativeLayout goodsLayout = itemView.findViewById(R.id.goods_layout);
        ImageView goodsImage = itemView.findViewById(R.id.goods_imageView);
        TextView titleText = itemView.findViewById(R.id.goods_title);
        TextView optionText = itemView.findViewById(R.id.goods_option);
        TextView pointText = itemView.findViewById(R.id.goods_point);

        return new GoodsViewHolder2(itemView, goodsLayout, goodsImage, titleText, optionText, pointText);
    }

    public ImageView getGoodsImage()
    {
        return goodsImage;
    }

    public RelativeLayout getGoodsLayout()
    {
        return goodsLayout;
    }

    public TextView getOptionText()
    {
        return optionText;
    }

    public TextView getPointText()
    {
        return pointText;
    }

    public TextView getTitleText()
    {
        return titleText;
    }
}

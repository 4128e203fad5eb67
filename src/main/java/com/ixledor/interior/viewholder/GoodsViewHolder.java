/*
 * Caches the child views of one goods row so the adapter can fill them without repeated id
 * lookups. bind finds the image, title, percentage, price and two spacer views by id and passes
 * them to the constructor. The getters return them for the caller to populate or to show and hide.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class GoodsViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView = null;
    private TextView titleView = null;
    private TextView percentView = null;
    private TextView priceView = null;
    private View padding1View;
    private View padding2View;

    /**
     * rowLayout is accepted but not kept, so the holder exposes no handle to the row container.
     */
    public GoodsViewHolder(View itemView, ImageView imageView, TextView titleView, TextView percentView, TextView priceView, RelativeLayout rowLayout, View padding1View, View padding2View) {
        super(itemView);
        this.imageView = imageView;
        this.titleView = titleView;
        this.percentView = percentView;
        this.priceView = priceView;
        this.padding1View = padding1View;
        this.padding2View = padding2View;
    }

    public static GoodsViewHolder bind(View view) {


        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView titleView = (TextView) view.findViewById(R.id.goods_title);
        TextView percentView= (TextView) view.findViewById(R.id.goods_percent);
        TextView priceView= (TextView) view.findViewById(R.id.goods_price);
        RelativeLayout rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout);
        // The two spacers are kept as plain View, so their layout type can change without touching
        // this class. The caller reaches them through getPadding1View and getPadding2View.
        View padding1View = view.findViewById(R.id.pading_layout_01);
        View padding2View= view.findViewById(R.id.pading_layout_02);



        return new GoodsViewHolder(view, imageView, titleView, percentView, priceView, rowLayout, padding1View,padding2View);

    }

    public TextView getPercentView() {
        return percentView;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getPadding1View() {
        return padding1View;
    }

    public View getPadding2View() {
        return padding2View;
    }
}

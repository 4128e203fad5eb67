/*
 * Binds one product item into a card. It loads the item's image with Glide onto a rounded, clipped
 * background, fills the name, shows or hides the discount rate, and formats the price with
 * thousands separators. Taps on the card layout go to the content-click listener. create resolves
 * the views once; bind runs per item and writes the name, image and price only when their data is
 * present.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ProductItem;

import java.text.DecimalFormat;

/**
 * The fields have no access modifier, so other classes in this package can read and replace them
 * directly.
 */
public class ProductHolder extends RecyclerView.ViewHolder {

    /* 레이아웃 */
    LinearLayout layout = null;
    /* 이미지 */
    ImageView image = null;
    /* 타이틀 */
    TextView name = null;
    /* 할인률 */
    TextView discount = null;
    /* 가격 */
    TextView price = null;

    public ProductHolder(View itemView, LinearLayout layout, ImageView image, TextView name, TextView discount, TextView price) {
        super(itemView);
        this.layout = layout;
        this.image = image;
        this.name = name;
        this.discount = discount;
        this.price = price;
    }

    public static ProductHolder create(View view, Context context) {
        LinearLayout layout = view.findViewById(R.id.linearLayout);
        ImageView image = view.findViewById(R.id.contentImageView);
        TextView name = view.findViewById(R.id.nameTextView);
        TextView discount = view.findViewById(R.id.discountTextView);
        TextView price = view.findViewById(R.id.priceTextView);

        return new ProductHolder(
                view,
                layout,
                image,
                name,
                discount,
                price
        );
    }

    public void bind(Context context, final ProductItem item, final ContentListAdapter.ContentClickListener listener) {
        // A null item leaves every view as it was after the previous bind.
        if(item != null) {
            if (!UserSession.getInstance().isEmpty(item.imageUrl)) {
                if (!UserSession.getInstance().isEmpty(item.imageUrl))
                {
                    Glide.with(context).load(item.imageUrl).into(this.image);
                }
            }
            // The cast requires R.drawable.round to inflate to a GradientDrawable, or it throws
            // ClassCastException. setClipToOutline then trims the image to the outline of that
            // background, so the image corners follow the drawable's shape.
            GradientDrawable backgroundDrawable = (GradientDrawable) context.getDrawable(R.drawable.round);
            image.setBackground(backgroundDrawable);
            image.setClipToOutline(true);

            if (!UserSession.getInstance().isEmpty(item.goodsNm))
                name.setText(item.goodsNm);

            // When discountYn is false the discount view is hidden, not left empty. It is made
            // visible again explicitly for recycled holders.
            if (item.discountYn) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(item.discountRate);
            } else {
                discount.setVisibility(View.GONE);
            }

            if (!UserSession.getInstance().isEmpty(item.price)) {
                // price must be a plain integer string within int range. For example, "1500000"
                // parses to 1500000 and formats as "1,500,000". Text with commas or decimals, or a
                // value above 2147483647, makes parseInt throw NumberFormatException out of bind.
                int priceValue = Integer.parseInt(item.price);

                DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###");
                String result = decimalFormat.format(priceValue);
                price.setText(result);
            }

            // item is final so the anonymous listener can capture it. Each bind with a listener
            // replaces the previous one, so a tap reports the item most recently bound to this
            // holder.
            if (listener != null) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUserClick(item);
                    }
                });
            }
        }
    }
}

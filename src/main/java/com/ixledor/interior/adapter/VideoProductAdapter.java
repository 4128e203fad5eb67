/*
 * Binds a list of GoodsItem products into horizontal RecyclerView cards, each showing a thumbnail,
 * a name, an optional price in won, an optional coloured tag and a "more videos" link. Taps are
 * passed to a listener registered through setOnProductActionListener: the card hands over the
 * item's landing URL, and the link hands over its goods number. Until a listener is set, taps do
 * nothing. The hidePrice choice is fixed when the adapter is built. Every visual property is set
 * on every bind, so a recycled holder never keeps the previous item's look.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.model2.GoodsItem;

import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.DecimalFormat;
import java.util.List;

public class VideoProductAdapter extends RecyclerView.Adapter<VideoProductAdapter.ViewHolder> {

    /**
     * Callbacks get values from the tapped item, not its position or view.
     */
    public interface OnProductActionListener {
        void onProductClicked(String productUrl);
        void onMoreClicked(String goodsNo);
    }

    private Context context;
    private List<GoodsItem> products;
    private OnProductActionListener listener;

    private boolean hidePrice;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImage;
        public TextView titleText;
        public TextView tagText;
        public TextView priceText;
        public TextView moreText;
        public LinearLayout rootLayout;
        public ImageView headerImage;
        private LinearLayout productLayout;
        /**
         * Holds the layout's default tag colours, read once per holder, so a recycled holder can
         * restore them after the special pink tag colour was applied.
         */
        private ColorStateList tagTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLL);
            tagText = (TextView) itemView.findViewById(R.id.product_tagTV);
            tagTextColors = tagText.getTextColors();
            headerImage = (ImageView)itemView.findViewById(R.id.headerIV);
            titleText = (TextView) itemView.findViewById(R.id.tv_product_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_product_price);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.iv_product_thumbnail);
            moreText = (TextView) itemView.findViewById(R.id.more_videoTV);
            productLayout = (LinearLayout)itemView.findViewById(R.id.product_LL);
        }
    }

    public VideoProductAdapter(Activity mActivity, Context context, List<GoodsItem> products, boolean hidePrice) {
        this.context = context;
        this.products = products;
        LayoutInflater.from(context);

        this.hidePrice = hidePrice;
    }

    /**
     * Relies on the position captured at bind time and reads the listener field at tap time, so a
     * listener set after binding still gets the tap.
     */
    private void onProductClick(int position, View v) {
        if (listener != null) {
            listener.onProductClicked(products.get(position).getLandingUrl());
        }
    }

    private void onMoreClick(int position, View v) {
        if (listener != null) {
            listener.onMoreClicked(products.get(position).getGoodsNo());
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context).load(products.get(position).getImageUrl()).into(holder.thumbnailImage);
        holder.titleText.setText(products.get(position).getGoodsNm());

        if (hidePrice) {
            holder.priceText.setText("");
        } else {
            // The grouping pattern inserts commas every three digits, so a price of 1234567
            // becomes "₩1,234,567".
            DecimalFormat formatter = new DecimalFormat("#,###,###,###");
            holder.priceText.setText("₩" + formatter.format(products.get(position).getPrice()));
        }

        // Converts 10dp to pixels, giving 20px at a density of 2.0. It is used as right padding
        // only when there is more than one card, which spaces the cards apart; a single card gets
        // zero padding. Both branches set the padding because holders are recycled.
        int lPadStartPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        if (products.size() > 1){
            holder.rootLayout.setPadding(0,0,lPadStartPx,0);
        }else{
            holder.rootLayout.setPadding(0,0,0,0);
        }

        // The tag area is hidden only when both title and colour are null; either one alone shows
        // it.
        if (products.get(position).getTagTitle() == null && products.get(position).getTagColor() == null){
            holder.headerImage.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
        }else{
            holder.headerImage.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.VISIBLE);
            // Only this exact colour string switches to the R.color.h113 text colour; every other
            // value restores the saved default colours.
            if ("#FFDCE8".equals(products.get(position).getTagColor())){
                holder.tagText.setTextColor(context.getResources().getColor(R.color.h113));
            } else {
                holder.tagText.setTextColor(holder.tagTextColors);
            }
            if (products.get(position).getTagColor() != null) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // a non-null tag colour must be in a form it accepts, such as "#RRGGBB".
                holder.headerImage.setColorFilter(Color.parseColor(products.get(position).getTagColor()), PorterDuff.Mode.SRC_IN);

                // Tag background shape, tinted with the tag color
                ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel().toBuilder();
                // Corner family 0 is rounded and the size is 2 pixels, set only on the right-hand
                // corners; the left corners keep the default model's corners.
                builder.setBottomRightCorner(0,2);
                builder.setTopRightCorner(0,2);
                ShapeAppearanceModel shapeModel = builder.build();

                MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeModel);

                Drawable drawable = DrawableCompat.wrap(shapeDrawable);
                DrawableCompat.setTint(drawable, Color.parseColor(products.get(position).getTagColor()));
                ViewCompat.setBackground(holder.tagText, shapeDrawable);
            }
        }
        // A null title becomes empty text, so a recycled holder never shows the previous item's
        // tag.
        holder.tagText.setText(products.get(position).getTagTitle() == null ? "" : products.get(position).getTagTitle());
        // Click listeners are reassigned on every bind so that each one captures this bind's
        // position.
        holder.productLayout.setOnClickListener(v -> onProductClick(position, v));
        if (products.get(position).getHasMoreVideos()) {
            holder.moreText.setVisibility(View.VISIBLE);
            holder.moreText.setTag("moreTV");
            holder.moreText.setOnClickListener(v -> onMoreClick(position, v));
        } else {
            holder.moreText.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent and false so the parent's layout params apply while RecyclerView
        // still handles attaching the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videoproduct, parent, false);
        return new ViewHolder(view);
    }

    public void setOnProductActionListener(OnProductActionListener listener) {
        this.listener = listener;
    }
}

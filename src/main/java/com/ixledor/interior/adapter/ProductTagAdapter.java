/*
 * Shows product tags as RecyclerView rows with an image, title and formatted price. Each holder
 * gets its click listener once, in onCreateViewHolder. The click resolves the product from the
 * holder's current adapter position, so binds never reattach it. setProducts swaps the list and
 * refreshes every row.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model2.ProductTag;

import java.text.DecimalFormat;
import java.util.List;

public class ProductTagAdapter extends RecyclerView.Adapter<ProductTagAdapter.ProductViewHolder> {

    /**
     * Member variable declarations
     */
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<ProductTag> products;
    /**
     * Read at click time, so it may be set before or after rows exist.
     */
    private OnProductClickListener listener;

    /**
     * Custom class declarations
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private ImageView thumbnail;
        private TextView badge;
        private TextView titleView;
        private TextView priceView;

        public ProductViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.layout_product);
            this.thumbnail = view.findViewById(R.id.iv_product);
            this.badge = view.findViewById(R.id.extrlTV);
            this.titleView = view.findViewById(R.id.tv_product_title);
            this.priceView = view.findViewById(R.id.tv_product_price);
        }
    }

    /**
     * Interface declarations
     */
    public interface OnProductClickListener {
        void onItemSelected(ProductTag product);
    }


    public ProductTagAdapter(Context context, List<ProductTag> products) {
        this.context = context;
        this.products = products;
    }

    private void onItemClicked(ProductViewHolder holder, View view) {
        // Taken at click time, so a row moved by later changes still maps to its current product.
        // NO_POSITION means the holder has no valid position, and the click is ignored.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemSelected(products.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        try {
            // When extraYn is exactly "Y", the extra image is shown with the badge. Otherwise,
            // including null or empty, the regular image is shown and the badge is removed from
            // layout.
            if (!TextUtils.isEmpty(products.get(position).getExtraYn()) && products.get(position).getExtraYn().equals("Y")) {
                Glide.with(context).load(products.get(position).getExtraImage()).into(holder.thumbnail);
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                Glide.with(context).load(products.get(position).getImageUrl()).into(holder.thumbnail);
                holder.badge.setVisibility(View.GONE);
            }
            holder.titleView.setText(products.get(position).getGoodsName());
            // Digits are grouped in threes: 1234567 becomes 1,234,567 where the locale's grouping
            // mark is a comma. Any exception in this method is logged and leaves the row bound
            // only as far as it got.
            String sPrice = new DecimalFormat("#,###,###,###").format(products.get(position).getPrice());
            holder.priceView.setText(sPrice);

        }
        catch(Exception ex) {
            Logger2.logDebug("NHS", "e=" + ex.getMessage());
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_tag, parent, false);

        ProductViewHolder vh = new ProductViewHolder(v);
        // Attached once per holder; the lambda closes over the holder, not a position.
        vh.layout.setOnClickListener((view) -> onItemClicked(vh, view));
        return vh;
    }

    public void setProducts(List<ProductTag> products) {
        this.products = products;
        notifyDataSetChanged();
    }
    
    public void setOnItemClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }
}

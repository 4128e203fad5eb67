/*
 * Shows up to three selected product tags as thumbnails in a RecyclerView. The row count is capped
 * at three, so only the first three products in the list are bound and tappable. Each holder's
 * thumbnail click resolves the product from its current adapter position. setProducts swaps the
 * list and refreshes.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model2.ProductTag;

import java.util.List;

public class SelectedProductTagAdapter extends RecyclerView.Adapter<SelectedProductTagAdapter.SelectedProductViewHolder> {

    /**
     * Member variable declarations
     */
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size. Items past the third are kept but never
     * shown.
     */
    private List<ProductTag> products;
    private OnSelectedProductClickListener listener;

    /**
     * Custom class declarations
     */
    public static class SelectedProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;

        public SelectedProductViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.iv_product_tag);
        }
    }

    /**
     * Interface declarations
     */
    public interface OnSelectedProductClickListener {
        void onItemSelected(ProductTag product);
    }


    public SelectedProductTagAdapter(Context context, List<ProductTag> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Ignored without a listener or when the holder has no valid position.
     */
    private void onItemClicked(SelectedProductViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemSelected(products.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Five products give 3 rows, two products give 2, and none give 0.
        if (products.size() > 3) {
            return 3;
        }
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedProductViewHolder holder, int position) {
        try {
            // The extra image is loaded only when extraYn is exactly "Y"; otherwise the regular
            // image URL is used. Exceptions are logged, leaving the row bound only as far as it
            // got.
            if (!TextUtils.isEmpty(products.get(position).getExtraYn()) && products.get(position).getExtraYn().equals("Y")) {
                Glide.with(context).load(products.get(position).getExtraImage()).into(holder.thumbnail);
            } else {
                Glide.with(context).load(products.get(position).getImageUrl()).into(holder.thumbnail);
            }
        }
        catch(Exception ex) {
            Logger2.logDebug("NHS", "e=" + ex.getMessage());
        }
    }

    @NonNull
    @Override
    public SelectedProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_product_tag, parent, false);

        SelectedProductViewHolder vh = new SelectedProductViewHolder(v);
        // Set once when the holder is created, so binds never need to reattach it.
        vh.thumbnail.setOnClickListener((view) -> onItemClicked(vh, view));
        return vh;
    }

    public void setProducts(List<ProductTag> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSelectedProductClickListener listener) {
        this.listener = listener;
    }
}

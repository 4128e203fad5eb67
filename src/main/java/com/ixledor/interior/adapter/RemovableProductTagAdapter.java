/*
 * Shows selected product tags as thumbnails with a remove button in a RecyclerView. Each holder
 * gets two click handlers at creation: the thumbnail reports a selection and the remove button a
 * removal. Both resolve the product from the holder's current adapter position. The adapter never
 * edits its own list, so a removed product stays visible until the caller passes a new list to
 * setProducts, which refreshes all rows.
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

public class RemovableProductTagAdapter extends RecyclerView.Adapter<RemovableProductTagAdapter.RemovableProductViewHolder> {

    /**
     * Member variable declarations
     */
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<ProductTag> products;
    private OnRemovableProductClickListener listener;

    /**
     * Custom class declarations
     */
    public static class RemovableProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView removeButton;

        public RemovableProductViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.iv_product_tag);
            this.removeButton = view.findViewById(R.id.iv_remove);
        }
    }

    /**
     * Interface declarations
     */
    public interface OnRemovableProductClickListener {
        void onItemSelected(ProductTag product);
        void onItemRemoved(ProductTag product);
    }


    public RemovableProductTagAdapter(Context context, List<ProductTag> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Does nothing without a listener or when the holder has no valid position. Otherwise it
     * reports the product at the current position.
     */
    private void onItemClicked(RemovableProductViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemSelected(products.get(position));
        }
    }

    /**
     * Only reports the product. The row goes away only once a list without it is handed to
     * setProducts.
     */
    private void onRemoveClicked(RemovableProductViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemRemoved(products.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RemovableProductViewHolder holder, int position) {
        try {
            // The extra image is used only when extraYn equals "Y"; null, empty or any other value
            // falls back to the regular image URL. Exceptions are logged and leave the row partly
            // bound.
            if (!TextUtils.isEmpty(products.get(position).getExtraYn()) && products.get(position).getExtraYn().equals("Y")) {
                Glide.with(context).load(products.get(position).getExtraImage()).into(holder.thumbnail);
            } else {
                Glide.with(context).load(products.get(position).getImageUrl()).into(holder.thumbnail);
            }
            // Set on every bind, so a recycled row always shows the remove button.
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        catch(Exception ex) {
            Logger2.logDebug("NHS", "e=" + ex.getMessage());
        }
    }

    @Override
    public RemovableProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_product_tag, parent, false);

        RemovableProductViewHolder vh = new RemovableProductViewHolder(v);
        vh.thumbnail.setOnClickListener((view) -> onItemClicked(vh, view));
        vh.removeButton.setOnClickListener((view) -> onRemoveClicked(vh, view));
        return vh;
    }

    public void setProducts(List<ProductTag> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRemovableProductClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows GoodsItem2 products as rows with a Glide-loaded image and a name, and reports a tapped
 * row's product to one optional listener. onCreateViewHolder inflates each row and attaches its
 * click handler once per holder. That handler looks up the holder's current adapter position when
 * tapped, so a row that has moved still reports the right product. setProducts swaps the backing
 * list and redraws all rows; setListener may be called at any time because every tap checks for a
 * null listener.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.model2.GoodsItem2;

import java.util.List;

public class ProductTagAdapter2 extends RecyclerView.Adapter<ProductTagAdapter2.ProductViewHolder> {

    /**
     * Receives the GoodsItem2 found at the tapped row's current position in the list held at tap
     * time.
     */
    public interface ProductTagListener {
        void onProductSelected(GoodsItem2 item);
    }

    private Context context;
    private List<GoodsItem2> products;
    private ProductTagListener listener;


    public ProductTagAdapter2(Context context, List<GoodsItem2> products) {
        this.context = context;
        this.products = products;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView price;

        private RelativeLayout layout;

        public ProductViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout_product);
            image = (ImageView) view.findViewById(R.id.iv_product);
            title = (TextView) view.findViewById(R.id.tv_product_title);
            price = (TextView) view.findViewById(R.id.tv_product_price);
        }
    }

    /**
     * A tap during a removal or before layout gives NO_POSITION (-1); returning early avoids
     * calling products.get(-1), which would throw.
     */
    private void onProductClicked(ProductViewHolder holder, View v) {
        if(listener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            GoodsItem2 product = products.get(position);
            listener.onProductSelected(product);
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Glide.with(context).load(products.get(position).getImageUrl()).into(holder.image);
        holder.title.setText(products.get(position).getGoodsName());
        // The price view is hidden on every bind, so rows from this adapter never show a price,
        // whatever the item holds.
        holder.price.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_tag, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        // The lambda captures the holder, not an index, so the position is resolved at tap time in
        // onProductClicked.
        holder.layout.setOnClickListener(v -> onProductClicked(holder, v));
        return holder;
    }

    public void setProducts(List<GoodsItem2> products) {
        this.products = products;
        // Nothing tells which items differ between the old and new list, so every row is rebound.
        notifyDataSetChanged();
    }

    public void setListener(ProductTagListener l) {
        this.listener = l;
    }

}

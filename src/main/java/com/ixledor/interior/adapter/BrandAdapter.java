/*
 * Shows a list of ProductItem entries as cell_brand_item cells, using one view type. The items and
 * the click listener are set after construction through setItems and setListener, and each bind
 * hands the constructor's context, the item and the listener to ProductHolder.bind.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.ProductHolder;
import com.ixledor.interior.model.ProductItem;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context = null;
    private ContentListAdapter.ContentClickListener listener = null;
    private ArrayList<ProductItem> items = null;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list gives 0 rows.
     */
    private int countItems() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    public void setItems(ArrayList<ProductItem> items) {
        this.items = items;
    }

    public void setListener(ContentListAdapter.ContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the one cell type 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ProductHolder productHolder = (ProductHolder) holder;
                // A null entry is skipped, so the holder keeps whatever it showed before it was
                // recycled.
                if (items != null && items.size() > 0) {
                    ProductItem item = items.get(position);
                    if (item != null) {
                        productHolder.bind(context, item, listener);
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case 0:
                // The layout is inflated with the parent's context, but the holder receives the
                // context given to the constructor.
                return ProductHolder.create(LayoutInflater.from(context).inflate(R.layout.cell_brand_item, parent, false), this.context);
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType
                        + " + make sure your using types correctly");
        }
    }
}

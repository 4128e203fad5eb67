/*
 * Shows the goods of one pick corner as a single-type product list. The corner comes from
 * setStoreList, and the row count is its goods count. Each row is bound by ProductViewHolder with
 * the context and the listener from setItemListener. setStoreList doesn't notify the list, so the
 * rows change only when the caller triggers a refresh.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.ProductViewHolder;
import com.ixledor.interior.model.CornerGoods;
import com.ixledor.interior.model.ItemPickCorner;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private MainListAdapter.MainItemListener itemListener = null;
    private ItemPickCorner storeList = null;

    public StoreAdapter(Context context) {
        this.context = context;

    }

    public void setStoreList(ItemPickCorner storeList) {
        this.storeList = storeList;
    }

    public void setItemListener(MainListAdapter.MainItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private int getDataCount() {

        // A null corner, a null goods list or an empty list all give zero rows.
        if (storeList != null && storeList.goodsList != null && storeList.goodsList.size() > 0) {
            return storeList.goodsList.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder cell = (ProductViewHolder) holder;

        // Rows exist only when getDataCount was nonzero, so storeList is set whenever this runs.
        ArrayList<CornerGoods> goodsList = storeList.goodsList;
        if (goodsList != null && goodsList.size() > 0) {

            CornerGoods item = storeList.goodsList.get(position);

            cell.bindData(context, item, itemListener);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        Context ctx = parent.getContext();

        // Only type 0 exists, matching getItemViewType; any other type throws.
        switch (type) {

            case 0:
                return ProductViewHolder.create(LayoutInflater.from(ctx).inflate(R.layout.list_view_store_item, parent, false));

        }
        throw new RuntimeException("There is no type that matches the type "
                + type + " + make sure your using types correctly");

    }
}

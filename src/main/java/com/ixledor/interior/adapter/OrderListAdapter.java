/*
 * Shows OrderItem rows (image, goods name, option and point text) in a RecyclerView through
 * GoodsViewHolder2 views. Images load through Glide with a center crop followed by rounded
 * corners. For a row without an image URL, any earlier request is cleared, so a recycled view
 * drops the previous picture. Optional text lines collapse when empty. Taps on the goods area
 * report the bound position to the optional OrderClickListener. setOrders only replaces the list,
 * so notifying the adapter is left to the caller.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.GoodsViewHolder2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.model.OrderItem;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<OrderItem> orders;
    private Context context;
    private int screenWidth = 0;
    /**
     * May stay null, in which case taps on a row are ignored.
     */
    private OrderClickListener listener = null;
    private RoundedCorners imageTransform;
    private GoodsViewHolder2 orderHolder;

    // 클릭 리스너
    public interface OrderClickListener {
        void onOrderClick(int position);
    }

    public OrderListAdapter(Context context, OrderClickListener listener, ArrayList<OrderItem> orders) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;

        int padding = ImageUtils.dpToPx(context, 5);
        // Reads the stored screen width, falling back to 0 when none is saved.
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

        // The corner radius is converted from 4dp, so corners look the same on every screen
        // density. It is built once and shared by all rows.
        imageTransform = new RoundedCorners(ImageUtils.dpToPx(context, 4));

        if(screenWidth > 0) {
            int height = screenWidth/3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        }
    }

    public void setOrders(ArrayList<OrderItem> orders) {
        this.orders = orders;
    }

    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_order_list, parent, false);

        return  GoodsViewHolder2.bind(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        orderHolder = (GoodsViewHolder2)holder;
        OrderItem order = orders.get(position);

        if(order.imageUrl != null && order.imageUrl.length() > 0) {
            // Both transforms are applied in the given order, the CenterCrop one first.
            Glide.with(context).load(order.imageUrl).apply(new RequestOptions().transform(new CenterCrop(), imageTransform)).into(orderHolder.getGoodsImage());
        } else {
            // Clearing cancels any pending load and empties the view, so a recycled row does not
            // show the previous order's picture.
            Glide.with(context).clear(orderHolder.getGoodsImage());
        }
        if(order.goodsNm != null && order.goodsNm.length() > 0) {
            orderHolder.getTitleText().setText(order.goodsNm);
        } else {
            // Reset explicitly, so a recycled row does not keep the previous goods name.
            orderHolder.getTitleText().setText("");
        }
        if(order.option != null && order.option.length() > 0) {
            orderHolder.getOptionText().setText(order.option);
            orderHolder.getOptionText().setVisibility(View.VISIBLE);
        } else {
            // Only visibility changes here. Any earlier text stays set but is not shown.
            orderHolder.getOptionText().setVisibility(View.GONE);
        }
        if(order.pointDesc != null && order.pointDesc.length() > 0) {
            orderHolder.getPointText().setText(order.pointDesc);
            orderHolder.getPointText().setVisibility(View.VISIBLE);
        } else {
            orderHolder.getPointText().setVisibility(View.GONE);
        }

        orderHolder.getGoodsLayout().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener != null) {
                    // Reports the position captured at bind time, not the order object itself.
                    listener.onOrderClick(position);
                }
            }
        });
    }
}

/*
 * Shows search result items as images scaled to the screen width, with tags drawn over them,
 * followed by a progress footer row. Row types are 1 for items and 2 for the footer:
 * isFooterPosition decides which, getItemViewType reports it, and onCreateViewHolder inflates the
 * matching layout. The screen width comes from the stored screen_width preference, and each item's
 * height follows its own width-to-height ratio. A tap on an image hands its ItemList to the
 * ItemClickListener.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.ImageLabelViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.model.ItemList;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This field is never changed in the shown code, so a non-empty list always gets one extra
     * footer row.
     */
    private boolean showFooter = true;

    private Context context = null;
    private ArrayList<ItemList> items = null;
    private LinearLayout.LayoutParams layoutParams = null;
    private int screenWidth = 0;

    private boolean highlightFirst = false;
    private ItemClickListener listener = null;

    public SearchListAdapter(Context context, ArrayList<ItemList> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        // A width of 0, the default when the preference is missing, leaves layoutParams null, so
        // rows without their own size keep the layout's size.
        this.screenWidth = PrefUtils.getIntOrDefault(this.context, "screen_width", 0);
        if (this.screenWidth > 0) {
            int height = this.screenWidth * 3 / 4;
            this.layoutParams = new LinearLayout.LayoutParams(this.screenWidth, height);
        }
    }


    /**
     * The footer sits just past the last item, at index items.size(); with 3 items it is position
     * 3. An empty or null list has no footer.
     */
    private boolean isFooterPosition(int position) {
        if (this.items != null && this.items.size() > 0 && this.items.size() == position)
            return true;

        return false;
    }

    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // An empty list yields 0 rows, not a lone footer.
        if (this.items != null && this.items.size() != 0)
            count = this.items.size() + (this.showFooter ? 1 : 0);

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.isFooterPosition(position))
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.isFooterPosition(position))
            return;

        ImageLabelViewHolder labelViewHolder = (ImageLabelViewHolder) holder;
        ItemList itemList = this.items.get(position);

        // Only the first row can show the extra top margin, and only after
        // setHighlightFirst(true). That setter does not notify, so the caller must rebind the
        // list.
        if (position == 0 && this.highlightFirst) labelViewHolder.getTopMargin().setVisibility(View.VISIBLE);
        else labelViewHolder.getTopMargin().setVisibility(View.GONE);

        // Clears the image and the overlays left by a recycled row before this item is loaded, so
        // old content does not show while Glide loads.
        labelViewHolder.getImageLabelView().setImageBitmap(null);
        labelViewHolder.getImageLabelView().clearViews();

        // scale the image height to the screen width, keeping the item's aspect ratio
        if (this.screenWidth > 0 && itemList.width > 0 && itemList.height > 0) {
            // Integer math keeps the item's ratio. For example, 1080 * 600 / 800 = 810. Items with
            // no width or height get the default 4:3 params.
            int height = this.screenWidth * itemList.height / itemList.width;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.screenWidth, height);

            if (layoutParams != null) {
                labelViewHolder.getImageLabelView().setLayoutParams(layoutParams);
            }
        } else if (this.layoutParams != null) {
            labelViewHolder.getImageLabelView().setLayoutParams(this.layoutParams);
        }

        if (itemList.imageUrl != null && itemList.imageUrl.length() > 0) {
            Glide.with(this.context).load(itemList.imageUrl).into(labelViewHolder.getImageLabelView().getImageView());
        }

        // Gives the view the screen width and the item's original size. Tags are drawn only when
        // the item has any.
        labelViewHolder.getImageLabelView().configure(this.screenWidth, itemList.width, itemList.height, null);
        if (itemList.listOfTag != null && itemList.listOfTag.size() > 0)
            labelViewHolder.getImageLabelView().drawTags(itemList.listOfTag);

        // The tag holds the ItemList, so the click code reads whichever item this view shows at
        // tap time.
        labelViewHolder.getImageLabelView().setTag(itemList);
        labelViewHolder.getImageLabelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemList itemList = (ItemList) v.getTag();

                if (SearchListAdapter.this.listener != null)
                    SearchListAdapter.this.listener.onItemClick(itemList);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {
            viewHolder = ImageLabelViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_search, viewGroup, false));
        } else if (viewType == 2) {
            viewHolder = ProgressViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_footer, viewGroup, false));
        } else {
            // Any type other than 1 or 2 fails at once instead of returning a null holder.
            throw new RuntimeException("There is no type that matches the type " +
                    viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    public interface ItemClickListener {
        public void onItemClick(ItemList itemList);
    }
}

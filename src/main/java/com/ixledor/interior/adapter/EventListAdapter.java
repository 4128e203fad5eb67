/*
 * Lists events in a RecyclerView split into an ongoing section followed by a past section, each
 * headed by a title shown only on its first row. The caller sets ongoingCount. A row counts as
 * ongoing when its listType is "ing" in any case and its index is below that count, and this
 * drives both the view type and the bind branch. Event images are scaled to the saved screen width
 * minus padding on both sides, keeping their aspect ratio, and loaded with Glide. A tap on a row
 * passes its event to the listener.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.model.EventItem;
import com.ixledor.interior.viewholder.ThumbViewHolder;

import java.util.ArrayList;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnEventClickListener {
        void onEventClicked(EventItem eventItem);
    }

    private ArrayList<EventItem> events = null;
    private Context context = null;
    private OnEventClickListener listener = null;

    /**
     * Number of leading rows that may be ongoing. It is set by setOngoingCount and used to find
     * the first past row.
     */
    private int ongoingCount = 0;
    /**
     * Screen width in pixels read from preferences, or 0 when absent.
     */
    private int screenWidth = 0;
    /**
     * Shared by every row and overwritten by each bind that computes a valid size.
     */
    private LinearLayout.LayoutParams imageLayoutParams = null;
    private int horizontalPadding = 10;

    public EventListAdapter(Context context, ArrayList<EventItem> events, OnEventClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;

        // With a saved width of 1080, the initial params are 1080 by 810 (three quarters of the
        // width). With no saved width they stay null.
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
        if (screenWidth > 0) {
            int calculatedHeight = screenWidth * 3 / 4;
            imageLayoutParams = new LinearLayout.LayoutParams(screenWidth, calculatedHeight);
        }
        // convert dp to pixel
        horizontalPadding = ImageUtils.dpToPx(context, 16);
    }

    /**
     * Both conditions must hold. With ongoingCount 2, a row at index 1 with listType "ING" is
     * ongoing, while one at index 2 is not. The list is read at the given index without a bounds
     * check, and a null listType throws.
     */
    private boolean isOngoing(int position) {
        if (events == null) {
            return false;
        }
        if (events.size() == 0) {
            return false;
        }
        if (events.get(position).listType.equalsIgnoreCase("ing")) { // ongoing
            if (position < ongoingCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes effect on the next bind or view-type query and does not refresh the list itself.
     */
    public void setOngoingCount(int ongoingCount) {
        this.ongoingCount = ongoingCount;
    }

    public void setHeaderVisible(boolean visible) {
    }

    @Override
    public int getItemCount() {
        if (events == null) {
            return 0;
        }
        else if (events.size() == 0) {
            return 0;
        }
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isOngoing(position)) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        boolean ongoing = isOngoing(position);

        ThumbViewHolder h = (ThumbViewHolder) holder;
        if (ongoing) {
            final EventItem event = events.get(position);
            // The ongoing section title appears only on the very first row of the list.
            if (position == 0) {
                h.getTopTitleView().setVisibility(View.VISIBLE);
            } else {
                h.getTopTitleView().setVisibility(View.GONE);
            }
            h.getTopTitleView().setText("진행중인 이벤트");

            if (event.imageUrl != null && event.imageUrl.length() > 0) {
                h.getThumbView().setVisibility(View.VISIBLE);

                // Width and height arrive as strings; they must parse as integers and the width
                // must be nonzero, or the bind throws. For example, screen 1080 px, padding 48 px
                // and an image of 600 by 400 give width 1080 - 96 = 984 and height 400 * 984 / 600
                // = 656.
                int originWidth = Integer.parseInt(event.imageWidth);
                int originHeight = Integer.parseInt(event.imageHeight);
                int adjustedWidth = screenWidth - horizontalPadding * 2;
                int adjustedHeight = originHeight * adjustedWidth / originWidth;
                // If either size is not positive, the params stored last are reused. Those come
                // from the constructor or from an earlier row.
                if (adjustedWidth > 0 && adjustedHeight > 0) {
                    imageLayoutParams = new LinearLayout.LayoutParams(adjustedWidth, adjustedHeight);
                }
                if (imageLayoutParams != null) {
                    h.getThumbView().setLayoutParams(imageLayoutParams);
                }

                Glide.with(context).load(event.imageUrl).into(h.getThumbView());
            } else {
                h.getThumbView().setVisibility(View.GONE);
            }
            h.getContentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEventClicked(event);
                    }
                }
            });
        } else {
            // Index within the past section. With ongoingCount 2, row 2 gets 0 and shows the
            // title. A row below ongoingCount that is not ongoing gets a negative index and no
            // title.
            int newPosition = position - ongoingCount;
            final EventItem event = events.get(position);
            if (newPosition == 0) {
                h.getTopTitleView().setVisibility(View.VISIBLE);
            } else {
                h.getTopTitleView().setVisibility(View.GONE);
            }
            h.getTopTitleView().setText("지난 이벤트");
            if (event.imageUrl != null && event.imageUrl.length() > 0) {
                h.getThumbView().setVisibility(View.VISIBLE);

                // Same scaling and the same integer-parse precondition as the ongoing branch.
                int originWidth = Integer.parseInt(event.imageWidth);
                int originHeight = Integer.parseInt(event.imageHeight);
                int adjustedWidth = screenWidth - horizontalPadding * 2;
                int adjustedHeight = originHeight * adjustedWidth / originWidth;
                if (adjustedWidth > 0 && adjustedHeight > 0) {
                    imageLayoutParams = new LinearLayout.LayoutParams(adjustedWidth, adjustedHeight);
                }
                if (imageLayoutParams != null) {
                    h.getThumbView().setLayoutParams(imageLayoutParams);
                }

                Glide.with(context).load(event.imageUrl).into(h.getThumbView());
            } else {
                h.getThumbView().setVisibility(View.GONE);
            }
            h.getContentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEventClicked(event);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Any type besides 1 and 3 throws; those are the only values getItemViewType returns.
        switch (viewType) {
            case 1:
            case 3:
                return ThumbViewHolder.bind(LayoutInflater
                        .from(context).inflate(R.layout.list_view_event, parent, false));
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure " +
                        "your using types correctly");
        }
    }
}

/*
 * Feeds a staggered grid in which position 0 is the tab header and positions 1 to items.size() are
 * ContentItem cards at index position minus one. One extra position is the footer while hasMore is
 * set. listMode and tab are stored by their setters and read on the next bind. listMode picks the
 * card text and whether the like controls show; tab picks the selected header tab and what a scrap
 * tab tap asks for. No setter notifies, so the caller notifies after changing them. Taps go to the
 * Listener, which may be null.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.UserTimelineActivity;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.viewholder.CardViewHolder;

import java.util.ArrayList;

/**
 * The legacy member timeline (UserTimelineActivity): a full-width header with the posts and scrap
 * tabs, the rows in two columns, and a full-width "more" footer while a full page came back. List
 * mode "N" shows posts with their like button and counts; "S" shows scrap folders by title.
 */
public class UserTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Which header tab is marked selected; it starts as CONTENT.
     */
    public enum Tab {CONTENT, SCRAP}

    public interface Listener {
        void onScrapTab();

        void onContentTab();

        void onShare(ContentItem item);

        void onImageClick();

        void onLikeClick(int position, ImageView v);

        void onCommentClick();

        void onScrapRefresh();

        void onMoreClick();
    }

    /**
     * Every card row shares type 1 whatever the list mode, since the mode changes only what is
     * bound, not the layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    /**
     * Kept by reference: the caller grows this list and notifies the adapter.
     */
    private final ArrayList<ContentItem> items;
    private final Listener listener;
    /**
     * Compared to "S" without case on each bind. Any other value, such as "N", shows posts.
     */
    private String listMode;
    private Tab tab = Tab.CONTENT;
    private boolean hasMore = false;

    public UserTimelineAdapter(Context context, ArrayList<ContentItem> items, Listener listener, String listMode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.listMode = listMode;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setListMode(String listMode) {
        this.listMode = listMode;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 4 items and hasMore set, getItemCount is 6 and position 5 is the footer.
        return position > items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return 1 + items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ITEM) {
            return CardViewHolder.bind(inflater.inflate(R.layout.list_view_card_scrap, parent, false));
        }
        // The header and footer get new StaggeredGridLayoutManager params with full span, so they
        // stretch across both columns instead of filling one.
        View view = inflater.inflate(viewType == TYPE_HEADER ? R.layout.list_view_user_timeline_header : R.layout.list_view_footer, parent, false);
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            View contentTab = holder.itemView.findViewById(R.id.tvContentTab);
            View scrapTab = holder.itemView.findViewById(R.id.tvScrapTab);
            // Exactly one tab is selected, taken from tab on each bind; setTab alone does not
            // redraw the header.
            contentTab.setSelected(tab == Tab.CONTENT);
            scrapTab.setSelected(tab == Tab.SCRAP);
            contentTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentTab();
                    }
                }
            });
            scrapTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // a second tap on the shown scrap tab reloads it
                        if (tab == Tab.SCRAP) {
                            listener.onScrapRefresh();
                        } else {
                            listener.onScrapTab();
                        }
                    }
                }
            });
            return;
        }
        if (viewType == TYPE_FOOTER) {
            // Unlike a footer that fires on bind, this one asks for more only when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
            return;
        }

        // index is the item's place in items, one less than the adapter position because of the
        // header. It is also the value onLikeClick receives.
        final int index = position - 1;
        final ContentItem item = items.get(index);
        final CardViewHolder card = (CardViewHolder) holder;
        boolean scrapMode = "S".equalsIgnoreCase(listMode);
        // In scrap mode the card shows the folder title; otherwise it shows the post's
        // contentText.
        card.getTitleText().setText(scrapMode ? item.title : item.contentText);
        card.getUserNameText().setText(item.nickname);
        if (item.imageUrl != null && item.imageUrl.length() > 0) {
            Glide.with(context).load(item.imageUrl).into(card.getThumbnailImage());
        } else {
            // Clearing cancels any load still aimed at this recycled image view.
            Glide.with(context).clear(card.getThumbnailImage());
        }
        // Scrap folders hide the like area and the like button. The counts and the like state
        // below are still set in either mode.
        card.getContentsLikeLayout().setVisibility(scrapMode ? View.GONE : View.VISIBLE);
        card.getLikeButtonImage().setVisibility(scrapMode ? View.GONE : View.VISIBLE);
        card.getLikeCountText().setText(item.likeCount);
        card.getCommentCountText().setText(item.replyCount);
        card.getLikeButtonImage().setSelected(item.liked);

        // openItem runs before onImageClick, and only when the adapter's context is a
        // UserTimelineActivity. The listener is told in either case.
        card.getThumbnailImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof UserTimelineActivity) {
                    ((UserTimelineActivity) context).openItem(item, v);
                }
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
        // The listener gets the item index and this holder's like image view, not the item itself.
        card.getLikeButtonImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(index, card.getLikeButtonImage());
                }
            }
        });
        card.getCommentCountText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick();
                }
            }
        });
        // The long press counts as handled only when a listener exists; otherwise it returns false
        // and is left unconsumed.
        card.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onShare(item);
                }
                return listener != null;
            }
        });
    }
}

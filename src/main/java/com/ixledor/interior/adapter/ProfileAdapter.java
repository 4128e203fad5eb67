/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager. Adapter position 0 is the profile
 * header, and positions 1 to items.size() map to items index position minus one. One more position
 * is the loading footer when hasMore is set. setProfile, updateHeader and setHasMore only store
 * state that bindHeader and getItemCount read later; none of them notifies the RecyclerView, so
 * the caller must notify after calling them. Taps on the header, its tabs, the rows and their
 * titles, and each bind of the footer, are reported to the ItemActionListener, which may be null.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.ContentItemWrapper;
import com.ixledor.interior.viewholder.CardViewHolder;

import java.util.ArrayList;

/**
 * The legacy member profile list (UserProfileNewActivity): a full-width profile header with a scrap
 * tab and a posts tab, the rows of the list shown (view type 1 for scraps, 5 for posts, two
 * columns) and, while more pages may follow, a full-width loading footer.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks into the hosting screen. Every call site checks the listener for null first, so a
     * null listener simply drops the events.
     */
    public interface ItemActionListener {
        void onRequestScrapList();

        void onRequestNmList();

        void onItemAction(ContentItem item);

        void onHeaderAction();

        void onFooterAction();

        void onItemClick(ContentItem item, int selectedIndex);
    }

    /**
     * View types returned by getItemViewType. onCreateViewHolder gives the header and the footer
     * their own layouts and builds a card for every other value.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SCRAP = 1;
    public static final int TYPE_CONTENT = 5;
    public static final int TYPE_FOOTER = 9;

    private final Context context;
    private final ArrayList<ContentItemWrapper> items;
    private final ItemActionListener listener;
    /**
     * Whether a footer row follows the items. getItemCount reads it, so toggling it changes the
     * count by one.
     */
    private boolean hasMore = false;

    /**
     * Header values shown by bindHeader. They start empty, so a header bound before setProfile
     * shows blank texts.
     */
    private String nickname = "", imageUrl = "", backgroundImageUrl = "", description = "", visitCount = "",
            likeCount = "", followerCount = "", followYn = "";
    private int headerTotal = 0;
    private String headerType = "S";
    private boolean headerHasItems = false;

    /**
     * The list is kept by reference, not copied, so the caller adds rows to that same list and
     * then notifies the adapter.
     */
    public ProfileAdapter(Context context, ArrayList<ContentItemWrapper> items, ItemActionListener listener, String listType) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setProfile(String nickname, String imageUrl, String backgroundImageUrl, String description, String visitCount,
                           String likeCount, String followerCount, String followYn, String grade) {
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.backgroundImageUrl = backgroundImageUrl;
        this.description = description;
        this.visitCount = visitCount;
        this.likeCount = likeCount;
        this.followerCount = followerCount;
        this.followYn = followYn;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Which list the header's tabs mark as shown ("S" scraps, else posts) and its total. */
    public void updateHeader(int scrapOffset, int nmOffset, String type, int totalCount, boolean hasItems) {
        this.headerType = type;
        this.headerTotal = totalCount;
        this.headerHasItems = hasItems;
    }

    /**
     * Public alias of getItemViewType, so callers outside the adapter can ask a position's row
     * type.
     */
    public int getItemType(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Any position past the last item is the footer. With 3 items and hasMore set,
        // getItemCount is 5 and position 4 is the footer.
        if (position > items.size()) {
            return TYPE_FOOTER;
        }
        // A row's type comes from its wrapper's listType, compared without case: "S" or "s" gives
        // TYPE_SCRAP, and any other value gives TYPE_CONTENT.
        return "S".equalsIgnoreCase(items.get(position - 1).listType) ? TYPE_SCRAP : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return 1 + items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return fullSpan(new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_view_user_profile_header, parent, false)) {
            });
        }
        if (viewType == TYPE_FOOTER) {
            return fullSpan(new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_view_footer, parent, false)) {
            });
        }
        // Scrap and post rows share one card layout; they differ only in the text chosen in
        // onBindViewHolder.
        return CardViewHolder.bind(inflater.inflate(R.layout.list_view_card_scrap, parent, false));
    }

    /**
     * Lets a header or footer span every column of the staggered grid. The new layout params
     * replace the ones the inflater set.
     */
    private static RecyclerView.ViewHolder fullSpan(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            bindHeader(holder.itemView);
            return;
        }
        if (viewType == TYPE_FOOTER) {
            // The footer has no views to fill; binding it is what tells the listener the list
            // reached its end. It fires again each time the footer is rebound.
            if (listener != null) {
                listener.onFooterAction();
            }
            return;
        }
        // Adapter position p maps to items index p - 1 because the header holds position 0.
        final ContentItem item = items.get(position - 1).item;
        CardViewHolder card = (CardViewHolder) holder;
        // A scrap row with a non-empty title shows that title. Every other row, including a scrap
        // with an empty title, shows contentText.
        card.getTitleText().setText(viewType == TYPE_SCRAP && item.title.length() > 0 ? item.title : item.contentText);
        card.getUserNameText().setText(item.nickname);
        card.getLikeCountText().setText(item.likeCount);
        card.getLikeButtonImage().setSelected(item.liked);
        // Recycled holders keep their old image. Rows without a URL therefore clear any pending
        // Glide load and the drawable.
        if (item.imageUrl != null && item.imageUrl.length() > 0) {
            Glide.with(context).load(item.imageUrl).into(card.getThumbnailImage());
        } else {
            Glide.with(context).clear(card.getThumbnailImage());
            card.getThumbnailImage().setImageDrawable(null);
        }
        // Listeners are set anew on every bind so that they hold this row's item. The index passed
        // is position minus one as of this bind.
        card.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position - 1);
                }
            }
        });
        // A tap on the title goes to onItemAction, not onItemClick. The title's own click listener
        // takes the tap, so it does not reach the card's listener.
        card.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(item);
                }
            }
        });
    }

    /**
     * Fills the header from the stored profile and tab state. It runs on each bind of position 0,
     * so stored changes show only after the header is rebound.
     */
    private void bindHeader(View view) {
        ((TextView) view.findViewById(R.id.userName)).setText(nickname);
        ((TextView) view.findViewById(R.id.userDescription)).setText(description);
        ((TextView) view.findViewById(R.id.text_view)).setText(visitCount);
        ((TextView) view.findViewById(R.id.text_like)).setText(likeCount);
        ((TextView) view.findViewById(R.id.text_follow)).setText(followerCount);
        // The follow button is selected only when followYn is "Y", in any case; empty or other
        // values leave it unselected.
        view.findViewById(R.id.btn_follow).setSelected("Y".equalsIgnoreCase(followYn));
        // Images load only for non-empty URLs. With an empty URL, the image view keeps whatever it
        // showed before.
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(context).load(imageUrl).into((ImageView) view.findViewById(R.id.imgProfileIcon));
        }
        if (backgroundImageUrl != null && backgroundImageUrl.length() > 0) {
            Glide.with(context).load(backgroundImageUrl).into((ImageView) view.findViewById(R.id.img_profile_background));
        }

        // Any headerType other than "S" (in any case) marks the posts tab as shown.
        boolean scrapShown = "S".equalsIgnoreCase(headerType);
        TextView scrapTab = view.findViewById(R.id.tvScrapTab);
        TextView nmTab = view.findViewById(R.id.tvNmTab);
        String scrapTitle = context.getString(R.string.title_tab_scrap);
        String nmTitle = context.getString(R.string.title_tab_contents);
        // Only the shown tab carries the total, and only when headerHasItems is true. For example,
        // type "S", total 12 and items present give the scrap tab its title plus " 12", while the
        // posts tab shows its bare title.
        scrapTab.setText(scrapShown && headerHasItems ? scrapTitle + " " + headerTotal : scrapTitle);
        nmTab.setText(!scrapShown && headerHasItems ? nmTitle + " " + headerTotal : nmTitle);
        scrapTab.setSelected(scrapShown);
        nmTab.setSelected(!scrapShown);
        // Tab taps only ask the listener for a list. The selected tab changes once the caller
        // calls updateHeader and the header is bound again.
        scrapTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRequestScrapList();
                }
            }
        });
        nmTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRequestNmList();
                }
            }
        });
        view.findViewById(R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderAction();
                }
            }
        });
    }
}

/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager with a mixed list: a leading
 * toggle row when hasHeaderRow is "N", one row per entry of contents, and a trailing progress
 * footer. Banner-binding code sets up an auto-scrolling ViewPager timed by autoScrollHandler.
 * getItemViewType and onBindViewHolder run the same position checks in the same order, and
 * onCreateViewHolder inflates a layout for each type code. Entries with a brand bind through
 * PostViewHolder; the rest become feed cards with an image pager, a reply preview with highlighted
 * mentions, and follow, like and rating widgets. User actions go to the ContentClickListener given
 * at construction.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.viewholder.BannerViewHolder;
import com.ixledor.interior.viewholder.FeedCardHolder;
import com.ixledor.interior.viewholder.PostViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.viewholder.ToggleViewHolder;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.content.ContentFragmentTwo;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemBrand;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.model.ProductItem;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.bumptech.glide.Glide;

public class ContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context = null;
    /**
     * Side length in pixels of the square card image, read from preferences under "screen_width";
     * 0 leaves the image at its inflated size and skips loading it.
     */
    private int screenWidth = 0;
    /**
     * Holder of the bound banner row; the auto-scroll handler reads it, so a banner bind must set
     * it before any 1001 message is handled.
     */
    private BannerViewHolder bannerHolder = null;
    private ArrayList<ItemList> contents = null;
    private ArrayList<ItemBanner> banners = null;
    private ContentListAdapter.ContentClickListener listener = null;
    private BannerPagerAdapter bannerAdapter = null;
    /**
     * Last page the banner pager reported as selected; each auto-scroll step moves to this plus
     * one.
     */
    private int bannerPosition = 0;
    /**
     * "Y" or "N": with "N" position 0 is the toggle row and every content index is shifted by one;
     * with "Y" the position equals the content index.
     */
    private String hasHeaderRow = "N";
    /**
     * Weak references to bound card images, handed to recycleAll; being weak, they do not keep
     * detached views alive.
     */
    private List<WeakReference<View>> recycleViews = new ArrayList<>();

    /**
     * Adds one to getItemCount, which is what makes room for the footer row, and also decides
     * whether the footer's progress bar shows.
     */
    private boolean hasBanner = true;
    private boolean loadingMore = false;

    /**
     * Center crop plus 20 dp rounded corners, used for the reply author's avatar.
     */
    private RequestOptions glideOptions;

    public ContentListAdapter(Context context, ArrayList<ItemList> contents, ArrayList<ItemBanner> banners, ContentListAdapter.ContentClickListener listener) {
        this.context = context;
        this.contents = contents;
        this.banners = banners;
        this.listener = listener;
        ImageUtils.dpToPx(context, 5);

        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
        glideOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(context, 20)));
    }

    /**
     * True only for non-null text with at least one character.
     */
    private boolean isNotEmpty(String text) {
        if (text != null && text.length() > 0)
            return true;
        return false;
    }

    /**
     * A row is a brand row when its entry has a non-null itemBrand; such rows bind through
     * PostViewHolder instead of the feed card.
     */
    private boolean isContentRow(int position) {
        if (contents != null && contents.size() > 0) {
            int index = position - (hasHeaderRow.equals("Y") ? 0 : 1);
            if (index >= 0) {
                ItemList item = contents.get(index);
                if (item != null && item.itemBrand != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Position 0 is the toggle row only in "N" mode.
     */
    private boolean isNoneRow(int position) {
        if (hasHeaderRow.equals("N") && position == 0)
            return true;
        return false;
    }

    /**
     * The footer sits right after the last entry: with 10 entries it is position 11 in "N" mode
     * and position 10 in "Y" mode.
     */
    private boolean isFooterRow(int position) {
        if (contents != null && contents.size() > 0
                && contents.size() + (hasHeaderRow.equals("Y") ? 0 : 1) == position) {
            return true;
        }

        return false;
    }

    private boolean isBannerRow(int position) {
        if (false && banners != null && banners.size() > 0 && position == 0) {
            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        if (contents == null || contents.size() == 0)
            return 0;
        return contents.size() + (hasBanner == true ? 1 : 0) + (hasHeaderRow.equals("Y") ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isBannerRow(position)) {
            return 4;
        } else if (isFooterRow(position)) {
            return 3;
        } else if (isNoneRow(position)) {
            return 0;
        } else if (isContentRow(position)) {
            return 2;
        } else
            return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Item layout params are cast to StaggeredGridLayoutManager params; every branch but the
        // feed card spans the full width, so only feed cards share a line.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();

        if (isBannerRow(position)) {
            lp.setFullSpan(true);
            bannerHolder = (BannerViewHolder) viewHolder;
            // Cleared first so a rebind does not leave an earlier listener attached beside the one
            // added below.
            bannerHolder.getBannerPager().clearOnPageChangeListeners();
            if (banners != null && banners.size() > 0) {
                bannerAdapter = new BannerPagerAdapter(context, banners, 5000 * banners.size());
                bannerHolder.getBannerPager().setVisibility(View.VISIBLE);
                bannerHolder.getBannerPager().setAdapter(bannerAdapter);
                bannerHolder.getBannerPager().setClipToPadding(false);
                bannerHolder.getBannerPager().setOffscreenPageLimit(banners.size());
                bannerHolder.getBannerPager().setPageMargin(0);
                // Drops any pending scroll so only one timer is queued after this bind.
                autoScrollHandler.removeMessages(1001);
                // Auto-scroll and the page listener are set up only when there is more than one
                // banner to cycle through.
                if (banners.size() > 1) {
                    bannerHolder.getBannerPager().setCurrentItem(5000);
                    bannerHolder.getBannerPager().addOnPageChangeListener(bannerPageListener);
                    Message msg = autoScrollHandler.obtainMessage(1001,
                            0, 0, 0);
                    autoScrollHandler.sendMessageDelayed(msg, 4 * 1000);
                }
            } else {
                bannerHolder.getBannerPager().setVisibility(View.GONE);
            }
            bannerHolder.getBestOfBestLayout().setVisibility(View.GONE);
        } else if (isFooterRow(position)) {
            lp.setFullSpan(true);
            ProgressViewHolder footerViewHolder = (ProgressViewHolder) viewHolder;
            // The progress bar's visibility follows hasBanner.
            boolean visible = hasBanner;
            ProgressBar bar = footerViewHolder.getProgressBar();
            if (visible == false) {
                bar.setVisibility(View.GONE);
            } else
                bar.setVisibility(View.VISIBLE);
        } else if (isNoneRow(position)) {
            lp.setFullSpan(true);
            ToggleViewHolder holder = (ToggleViewHolder) viewHolder;
            holder.updateVisibility(context, hasHeaderRow);
        } else if (isContentRow(position)) {
            lp.setFullSpan(true);
            // Undoes the toggle-row offset to get the contents index.
            final int realPosition = position - (hasHeaderRow.equals("Y") ? 0 : 1);
            final PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
            final ItemList item = contents.get(realPosition);
            if (item != null) {
                postViewHolder.bind(context, item, realPosition, listener);

            }
        } else {
            lp.setFullSpan(false);

            final FeedCardHolder holder = ((FeedCardHolder) viewHolder);
            final int index = position - (hasHeaderRow.equals("Y") ? 0 : 1);
            final ItemList item = contents.get(index);

            // Clears the recycled image view before the new load so the previous card's picture is
            // not shown meanwhile.
            holder.getLabelImage().setImageBitmap(null);
            Glide.get(context).clearMemory();

            View topLine = holder.getTopLine();
            if (index == 0)
                topLine.setVisibility(View.VISIBLE);
            else
                topLine.setVisibility(View.GONE);

            // Forces the card image to a screenWidth-by-screenWidth square; when the width is
            // unknown nothing is loaded here.
            if (screenWidth > 0) {
                ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                holder.getLabelImage().setLayoutParams(params);
                Glide.with(context).load(item.imageUrl).apply(RequestOptions.centerCropTransform()).into(holder.getLabelImage());
            }

            // The image pager takes the label image's height so both cover the same area.
            holder.getImagePager().getLayoutParams().height = holder.getLabelImage().getLayoutParams().height;
            // The adapter built with mode 0 drives the visible pager; a second one with mode 1
            // goes on a detached ViewPager only so the indicator can be bound to it.
            ImagePagerAdapter adapter = new ImagePagerAdapter(context, item.arrImageData, listener, item, index, holder.getImagePager(), 0);
            holder.getImagePager().setAdapter(adapter);
            if(item.arrImageData.size() > 0){
                holder.getImagePager().setCurrentItem(0,false);
            }

            ViewPager tempPager = new ViewPager(context);
            tempPager.setAdapter(new ImagePagerAdapter(context, item.arrImageData, listener, item, index, holder.getImagePager(), 1));

            holder.getImagePager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pageSeleted) {
                    // Shows a one-based counter, so selecting index 1 of 3 images shows "2/3".
                    // Paging mode 0 is used on the first and last page of a multi-image card and 1
                    // otherwise: index 2 of 3 gives 0, index 1 gives 1.
                    int count = pageSeleted + 1;
                    holder.getPageCountText().setText(count + "/" + item.arrImageData.size());

                    if ((pageSeleted == item.arrImageData.size() - 1 || pageSeleted == 0) && item.arrImageData.size() > 1) {
                        holder.getImagePager().setPagingEDSelect(0);
                    } else
                        holder.getImagePager().setPagingEDSelect(1);
                }

            });
            holder.getIndicator().setViewPager(tempPager);
            if (item.arrImageData.size() > 1) {
                holder.getIndicator().setVisibility(View.VISIBLE);
            } else {
                holder.getIndicator().setVisibility(View.GONE);
            }

            // Resets the counter to the first page; parsing it back yields 1, so a freshly bound
            // card starts in paging mode 0.
            holder.getPageCountText().setText("1/" + item.arrImageData.size());
            try {
                int currentPage = 0;
                try {
                    currentPage = Integer.parseInt(holder.getPageCountText().getText().toString().split("/")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentPage == 1 || currentPage == item.arrImageData.size())
                    holder.getImagePager().setPagingEDSelect(0);
                else
                    holder.getImagePager().setPagingEDSelect(1);
            } catch (Exception e) {
                // Any failure while choosing the mode falls back to mode 0.
                e.printStackTrace();
                holder.getImagePager().setPagingEDSelect(0);
            }

            holder.getIndicator().setVisibility(View.GONE);

            holder.getReplyLayout().setVisibility(View.VISIBLE);

            // The reply avatar loads from its URL with rounded corners when one is present;
            // otherwise a drawable is picked from the author's color.
            String profile = item.replyData.thumbImageUrl;
            if (profile != null && profile.length() > 0) {
                Glide.with(context).load(item.replyData.thumbImageUrl).apply(glideOptions).into(holder.getReplyIcon());
            } else {
                int iconID = ProfileImageMapper.getInstance().getProfileDrawableAlt(item.replyData.color);
                holder.getReplyIcon().setImageResource(iconID);
            }

            String name = item.replyData.nickname;
            String reply = item.replyData.content;
            // The nickname is HTML-escaped before being wrapped in bold, so markup inside a
            // nickname shows as text; it starts the reply text, and later parts are appended after
            // it.
            if (name != null && name.length() > 0)
                name = "<b>" + TextUtils.htmlEncode(item.replyData.nickname) + "</b> ";
            else
                name = "";
            holder.getReplyText().setText(Html.fromHtml(name));
            // Each mention in the content is a token between "@{:MS<" and ">ME:}", and one token
            // is consumed per mentionList entry, in order. Example: for "hi @{:MS<42>ME:} ok",
            // start is 3 and end is 11 + 5 = 16; "hi " is appended, the body "42" is replaced by
            // the first mention's nickname and highlighted, and the loop continues on " ok".
            if (item.replyData.mentionList.size() > 0) {
                for (int i = 0; i < item.replyData.mentionList.size(); i++) {
                    int start = reply.indexOf("@{:MS<");
                    int end = reply.indexOf(">ME:}") + 5;
                    // If the first end marker lies before the start marker, keep searching forward
                    // for a later one; if none is found, the search stops.
                    while (start > end) {
                        end = reply.indexOf(">ME:}", end);
                        if (end < 0)
                            break;
                        end = end + 5;
                    }
                    // A token is replaced only when both markers were found in order; otherwise
                    // this mention is skipped and the text is left for the final append.
                    if (start >= 0 && end - 5 >= start + 6) {
                        holder.getReplyText().append(reply.substring(0, start));
                        int mentionEnd = end - 5;
                        // start moves past the six-character opening marker, so the body runs from
                        // start to the closing marker.
                        String target = reply.substring(start += 6, mentionEnd);
                        // Replacing the whole body makes the shown text the mention's nickname
                        // instead of the raw token content.
                        target = target.replace(reply.substring(start, mentionEnd), item.replyData.mentionList.get(i).nickname);
                        SpannableString temp = new SpannableString(target);
                        temp.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.mention_color)), 0, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.getReplyText().append(temp);
                        reply = reply.substring(end);
                    }
                }
            }
            // A null content ends here with the reply layout hidden instead of failing the bind.
            try {
                if (reply.length() > 0)
                    holder.getReplyText().append(reply);
            } catch (NullPointerException e) {
                e.printStackTrace();
                holder.getReplyLayout().setVisibility(View.GONE);
            }

            // Tapping the reply opens the content and records the card index in clickItemIndex,
            // whereas taps on the card body or image record it in clickItemIndex2.
            holder.getReplyLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            listener.onContentClick(item);
                        }
                        MainContentsActivity.clickItemIndex = index;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Tracks the card image for recycleAll; addRecycleView ignores a view it already
            // holds.
            addRecycleView(holder.getLabelImage());

            if (!UserSession.getInstance().isEmpty(item.thumbImageUrl)) {
                Glide.with(context).load(item.thumbImageUrl).into(holder.getThumb());
            } else {
                // Without a thumbnail URL, the author's avatar is a drawable chosen by the
                // author's color.
                int iconID = ProfileImageMapper.getInstance().getProfileDrawableAlt(item.mColor);
                holder.getThumb().setImageResource(iconID);
            }

            holder.getUserName().setText(item.mNickname);
            if (isNotEmpty(item.cContents)) {
                holder.getTitle().setVisibility(View.VISIBLE);
                holder.getTitle().setText(item.cContents);
            } else {
                holder.getTitle().setVisibility(View.GONE);
            }

            // The date text is set only when regDt is non-empty; otherwise the date view is left
            // untouched.
            if (!UserSession.getInstance().isEmpty(item.regDt)) {
                Date regDt = ResponseParser.parseDate(item.regDt);
                holder.getDate().setText(UserSession.getInstance().formatDate(context, regDt));
            }

            // followYn "Y" shows the unfollow style and makes a tap call onUnfollowClick; any
            // other value shows the follow style and calls onFollowClick.
            if (item.followYn.equals("Y")) {
                holder.getFollowLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_unfollow));
                holder.getFollow().setTextColor(context.getResources().getColor(R.color.unfollow_text_color));
                holder.getFollow().setText(context.getResources().getString(R.string.follow_txt_2));
            } else {
                holder.getFollowLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_follow));
                holder.getFollow().setTextColor(context.getResources().getColor(R.color.follow_text_color));
                holder.getFollow().setText(context.getResources().getString(R.string.follow_txt_1));
            }
            // Both rating widgets start hidden. A non-zero star string shows the badge with its
            // value, while an empty or zero rating shows the recommend layout only for content
            // type "F", compared case-insensitively.
            holder.getRecommendLayout().setVisibility(View.GONE);
            holder.getBadgeLayout().setVisibility(View.GONE);
            if(!UserSession.getInstance().isEmpty(item.star)) {
                if (item.star.equals("0") || item.star.equals("0.0")) {
                    if(item.contType.equalsIgnoreCase("F")) {
                        holder.getRecommendLayout().setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getBadgeLayout().setVisibility(View.VISIBLE);
                    holder.getReviewStar().setText(item.star);
                }
            }else{
                if(item.contType.equalsIgnoreCase("F")) {
                    holder.getRecommendLayout().setVisibility(View.VISIBLE);
                }
            }
            holder.getLikeCount().setText(item.cLikeCnt + "");
            holder.getCommentCount().setText(item.cReplyCnt + "");
            holder.getViewCount().setText(item.cReadCnt + "");

            // likedYn drives the like button's selected state.
            if(item.likedYn){
                holder.getLikeButton().setSelected(true);
            } else {
                holder.getLikeButton().setSelected(false);
            }

            holder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentClick(item);
                    }
                    MainContentsActivity.clickItemIndex2 = index;
                }
            });

            holder.getLabelImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentClick(item);
                    }
                    MainContentsActivity.clickItemIndex2 = index;
                }
            });

            // The like button view is passed along with the item and the card index.
            holder.getLikeLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLikeClick(holder.getLikeButton(), item, index);
                    }
                }
            });

            holder.getFollowLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.followYn.equals("Y")) {
                        if (listener != null) {
                            listener.onUnfollowClick(item, index);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFollowClick(item, index);
                        }
                    }
                }
            });

            // The profile area forwards to onShareClick and the scrap button to onMoreClick.
            holder.getProfileLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(item);
                    }
                }
            });

            holder.getScrapButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(item);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        if (viewType == 0) {
            return ToggleViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_content_none,
                    viewGroup, false));
        } else if (viewType == 1) {
            return FeedCardHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_two_card,
                    viewGroup, false));
        } else if (viewType == 2) {
            return PostViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_brand,
                    viewGroup, false), context);
        } else if (viewType == 3) {
            return ProgressViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_footer,
                    viewGroup, false));
        } else if (viewType == 4) {
            return BannerViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_header_listtwo,
                    viewGroup, false));
        } else {
            throw new RuntimeException("There is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Each banner selection restarts the four-second auto-scroll timer and opens the section of
     * the banner at position modulo the banner count.
     */
    ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            bannerPosition = position;
            autoScrollHandler.removeMessages(1001);
            Message msg = autoScrollHandler.obtainMessage(1001,
                    0, 0, 0);
            autoScrollHandler.sendMessageDelayed(msg, 4 * 1000);
            // Example: with 3 banners, page 7 maps to banner 1.
            int index = position % banners.size();
            ContentFragmentTwo.mainContentFragmentTwo.openSection(banners.get(index).bnSeq);
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread
     * creating the adapter. Message 1001 is posted by the banner bind and by bannerPageListener;
     * when handling it changes the page, onPageSelected fires and queues the next one.
     */
    public Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // advances the banner pager to the next page
                case 1001:
                    bannerHolder.getBannerPager().setCurrentItem(bannerPosition + 1, true);
                    break;
            }
        }
    };

    /**
     * Holds the three image views of one banner page.
     */
    public class BannerPageViews {
        public ImageView emptyStart;
        public ImageView emptyEnd;
        public ImageView bannerImage;
    }

    public class BannerPagerAdapter extends PagerAdapter {

        private Context context = null;
        private ArrayList<ItemBanner> banners = new ArrayList<>();
        private LayoutInflater inflater = null;

        /**
         * When the list is non-empty, the first banner is logged through logBanner as soon as the
         * adapter is built.
         */
        public BannerPagerAdapter(Context context, ArrayList<ItemBanner> arrBest, int padding) {
            this.context = context;
            this.banners = arrBest;
            inflater = LayoutInflater.from(context);

            if (arrBest.size() > 0) {
                MainContentsActivity.mainContentsActivity.logBanner(arrBest.get(0).bnSeq, 1);
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int i) {
            View view = inflater.inflate(R.layout.row_banner, null);

            final BannerPageViews pageViews = new BannerPageViews();
            pageViews.emptyStart = (ImageView) view.findViewById(R.id.empty_start);
            pageViews.emptyEnd = (ImageView) view.findViewById(R.id.empty_end);
            pageViews.bannerImage = (ImageView) view.findViewById(R.id.imageView);

            // The leading spacer shows only on the first page and the trailing one only on the
            // last; a single banner gets the leading one.
            if (i == 0) {
                pageViews.emptyStart.setVisibility(View.VISIBLE);
                pageViews.emptyEnd.setVisibility(View.GONE);
            } else if (i == banners.size() - 1) {
                pageViews.emptyStart.setVisibility(View.GONE);
                pageViews.emptyEnd.setVisibility(View.VISIBLE);
            } else {
                pageViews.emptyStart.setVisibility(View.GONE);
                pageViews.emptyEnd.setVisibility(View.GONE);
            }


            final ItemBanner banner = banners.get(i % banners.size());
            Glide.with(context).load(banner.imgUrl).into(pageViews.bannerImage);
            pageViews.bannerImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(banner);
                    }
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }

    /**
     * Pages through one card's image URLs; the stored position is the card index, not a page
     * index.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private Context context = null;
        private ArrayList<String> imageUrls;
        private ContentListAdapter.ContentClickListener listener;
        private ItemList item;
        private int position;
        private View view;

        public ImagePagerAdapter(Context context, ArrayList<String> imageUrls, ContentListAdapter.ContentClickListener listener,
                                 ItemList item, int position, View view, int type) {
            this.context = context;
            this.imageUrls = imageUrls;
            this.listener = listener;
            this.item = item;
            this.position = position;
            this.view = view;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            position = position % imageUrls.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(imageUrls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            listener.onContentClick(item);
                        }
                        // ImagePagerAdapter.this.position is the card index held by the adapter,
                        // because the method parameter of the same name shadows the field.
                        MainContentsActivity.clickItemIndex = ImagePagerAdapter.this.position;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Hands each tracked view to RecycleUtils.recursiveRecycle.
     */
    public void recycleAll() {
        for (WeakReference<View> ref : recycleViews) {
            RecycleUtils.recursiveRecycle(ref.get());
        }
    }

    private void addRecycleView(View view) {
        // Walks backward so removing cleared references does not shift entries still to be
        // visited, and returns early if the view is already tracked, so each live view is held
        // once.
        for (int i = recycleViews.size() - 1; i >= 0; i--) {
            View v = recycleViews.get(i).get();
            if (v == null)
                recycleViews.remove(i);
            else if (v == view)
                return;
        }
        recycleViews.add(new WeakReference<View>(view));
    }

    /**
     * Callbacks for user actions; feed cards call onContentClick, onLikeClick, onFollowClick,
     * onUnfollowClick, onShareClick and onMoreClick, and banner pages call onBannerClick.
     */
    public interface ContentClickListener {
        void onContentClick(ItemList item);

        void onShareClick(ItemList item);

        void onBannerClick(ItemBanner banner);

        void onLikeClick(ImageView button, ItemList item, int position);

        void onFollowClick(ItemList report, int position);

        void onUserClick(ProductItem badge);

        void onTagClick(ItemBrand item);

        void onContentLongClick(ItemList item, int pos);

        void onMoreClick(ItemList item);

        void onUnfollowClick(ItemList item, int position);
    }

    /**
     * Changes the row layout without calling any notify method, so the RecyclerView sees the new
     * layout only when it is refreshed.
     */
    public void setHasHeaderRow(String hasHeaderRow) {
        this.hasHeaderRow = hasHeaderRow;
    }

    /**
     * Also changes getItemCount, and likewise calls no notify method.
     */
    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }
}

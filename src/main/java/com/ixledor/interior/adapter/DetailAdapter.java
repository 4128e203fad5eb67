/*
 * Feeds a RecyclerView that shows one post's detail. Position 0 is a header with the main tagged
 * image, the author and the post text. Later positions are extra tagged images or a goods,
 * reaction and related-content block, chosen by each ItemDetail2's viewType, and the one extra
 * position after the items is the reply section. Post text becomes clickable hashtag and link
 * spans through parseText, parseSharpSegment and parseUrlSegment, which appendParsedText applies
 * recursively. Replies are fetched through ApiClient into the replies list and shown by a
 * ReplyAdapter2 created once, while AddCartTask requests toggle cart buttons and rewrite the
 * basket flags in items. The header and goods rows read the title, date, counts and profile fields
 * stored by setHeaderData, so it should run before those rows bind for them to show real values.
 */
package com.ixledor.interior.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.SearchActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.viewholder.GoodsReviewHolder;
import com.ixledor.interior.viewholder.GoodsViewHolder;
import com.ixledor.interior.viewholder.ImageLabelHolder;
import com.ixledor.interior.viewholder.ImageTextViewHolder;
import com.ixledor.interior.viewholder.ProfileViewHolder2;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.model2.CommentReplies;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ImageLabelView;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.GoodsLink;
import com.ixledor.interior.model.ImageItem;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ProductItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Post blocks in display order. Adapter position n binds items.get(n) for every n below
     * items.size(), and AddCartTask and updateButtonStates write basket flags straight into these
     * same objects, so a later rebind shows the changed state.
     */
    private ArrayList<ItemDetail2> items = null;
    /**
     * Reply list given to ReplyAdapter2 when that adapter is created. requestReplyList refills it
     * in place and loadMoreReplies appends to it. The constructor's new ArrayList is replaced at
     * once by the caller's list, so this is null when the caller passes null.
     */
    private ArrayList<Comment> replies = null;
    /**
     * This field and the adapter fields below it, except replyAdapter, get a fresh instance each
     * time the row that uses them binds, so each one refers only to the most recently created
     * adapter.
     */
    private MemberImageAdapter imageAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Created on the first bind of the reply position and kept afterwards. setSortType,
     * setReplyItems, setReplyPage and setReplyData only reach it once it exists, so calls made
     * before that point are dropped.
     */
    private ReplyAdapter2 replyAdapter;
    private ReactionAdapter reactionAdapter;
    private ImageRowAdapter imageAdapter2;
    private TagAdapter tagAdapter;
    private DetailListener detailListener;
    private ImageLabelView.OnImageLabelListener imageLabelListener;
    private String title;
    /**
     * Like count shown on the goods row. setHeaderData, setPriceAndCount and setItemIndex all
     * overwrite it.
     */
    private int count;
    /**
     * Parsed as an integer and shown with digit grouping as the read count on the goods row. A
     * value that does not parse shows as 0.
     */
    private String price;
    private String writerId;
    /**
     * Key handed to ProfileImageMapper for a fallback avatar drawable whenever profileImageUrl is
     * empty.
     */
    private String profileIconKey;
    /**
     * Title text of the recommendation block. setHeaderTexts turns a null or empty argument into
     * "".
     */
    private String topText;
    /**
     * Passed to onWebLinkClicked when the recommendation title is tapped. setHeaderTexts turns a
     * null or empty argument into "".
     */
    private String bottomText;
    private String contentText;
    /**
     * Shown as "+ n" next to the reaction icons. setHeaderData fills it from its commentCount
     * argument.
     */
    private int replyCount;
    /**
     * Upper bound on how many reaction icons ReactionAdapter lists. setHeaderData derives it from
     * the stored screen density width.
     */
    private int spacing = 0;
    /**
     * Extra line spacing in pixels, 5dp converted once in the constructor. It is applied to post
     * text 200 ms after binding.
     */
    private int lineSpacing;
    /**
     * When true, the header shows the unfollow button instead of the follow button for posts
     * written by other members.
     */
    private boolean showEditButtons = false;
    private Date date;
    /**
     * Viewer's member id, read from preferences once at construction. It is compared with writerId
     * to hide the follow area on the viewer's own post, and it is sent with tag searches.
     */
    private String memberSeq;
    /**
     * Holds the text shown as the reply count on the goods row and on the reply header, and is
     * given to ReplyAdapter2 as its count. It starts as "0".
     */
    private String sortType;
    /**
     * Index of the last choice recorded from the sort dialog. Picking the same index again is
     * ignored.
     */
    private int sortIndex;
    /**
     * Key of the post whose replies are fetched. TagAdapter also sends it with searches.
     */
    private String replyTargetKey;
    private ReplyListener listener;
    /**
     * Author photo URL. When it is empty, the drawable for profileIconKey is shown. A null value
     * makes the length check throw inside a try, which leaves the icon unchanged.
     */
    private String profileImageUrl;

    /**
     * Each AddCartTask sets this to the client it creates, so it refers to the client of the most
     * recently run task.
     */
    private HttpClient httpClient;
    /**
     * Cart buttons of the most recently bound goods row, kept so updateButtonStates can restyle
     * them later. They stay null until such a row binds.
     */
    private TextView cartButtonMain;
    private TextView cartButtonSecond;
    private TextView cartButtonThird;
    /**
     * Client for reply list requests, made in the constructor.
     */
    private ApiClient apiClient;
    /**
     * When true, the next bind of the reply position scrolls the reply list to its top and clears
     * the flag. setReplyData sets it from hasMore.
     */
    boolean replyLoaded;

    /**
     * Takes the post blocks, the first replies, the two listeners and the key used to fetch
     * replies. It reads the viewer's id and converts the line spacing once, because both are
     * reused on every bind.
     */
    public DetailAdapter(Context context, ArrayList<ItemDetail2> listOfItems, ArrayList<Comment> comments, DetailListener listener, ImageLabelView.OnImageLabelListener imageListener, String targetKey) {
        this.sortType = "0";
        this.sortIndex = 0;
        this.replyLoaded = false;
        this.items = listOfItems;
        this.context = context;
        this.replies = new ArrayList<>();
        this.replies = comments;
        this.detailListener = listener;
        this.imageLabelListener = imageListener;
        this.memberSeq = PrefUtils.getString(context, "member_mseq");
        this.lineSpacing = ImageUtils.dpToPx(context, 5);
        this.replyTargetKey = targetKey;
        this.replyLoaded = false;
        if (this.apiClient == null) {
            this.apiClient = new ApiClient(context);
        }
        // Resets the stored sort to "new" so that reply header labels and loadMoreReplies start
        // newest-first, whatever an earlier screen left in preferences.
        PrefUtils.putString(context, "reply_sort_type", "new");

    }

    /**
     * Kind of segment found by parseText: a web address or a hashtag.
     */
    private enum TextType {
        URL, SHARP;
    }

    /**
     * Null-safe emptiness check for the text parser. Null and "" both count as empty, which is
     * what stops appendParsedText when a segment has no remainder.
     */
    private boolean isEmpty(String input) {
        if (input == null || input.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * True when none of the three delimiter searches after a hashtag found anything.
     * parseSharpSegment then lets the tag run to the end of the text.
     */
    private boolean allNotFound(int firstIndex, int secondIndex, int thirdIndex) {
        return firstIndex == -1 && secondIndex == -1 && thirdIndex == -1;
    }

    /**
     * True when the text has neither a '#' nor a URL match, in which case parseText returns null
     * and the caller appends the text plainly.
     */
    private boolean noneFound(int urlStart, int sharpStart) {
        return urlStart == -1 && sharpStart == -1;
    }

    /**
     * True when the first index was found and lies before every other index that was found. A -1
     * entry counts as absent rather than as smaller. Example: (7, 8, 12) gives true, (-1, 8, 12)
     * gives false and (9, 8, -1) gives false.
     */
    private boolean isFirstFirst(int firstIndex, int secondIndex, int thirdIndex) {
        return firstIndex != -1 && (firstIndex < secondIndex || secondIndex == -1) && (firstIndex < thirdIndex || thirdIndex == -1);
    }

    /**
     * Same test as isFirstFirst, for the third index. With (-1, -1, 5) it gives true, so a tag
     * ended only by a line break takes that branch.
     */
    private boolean isThirdFirst(int firstIndex, int secondIndex, int thirdIndex) {
        return thirdIndex != -1 && (thirdIndex < firstIndex || firstIndex == -1) && (thirdIndex < secondIndex || secondIndex == -1);
    }

    /**
     * Same test as isFirstFirst, for the second index. The three helpers never overlap, because
     * the indices come from different characters and cannot be equal.
     */
    private boolean isSecondFirst(int firstIndex, int secondIndex, int thirdIndex) {
        return secondIndex != -1 && (secondIndex < firstIndex || firstIndex == -1) && (secondIndex < thirdIndex || thirdIndex == -1);
    }

    /**
     * True when a URL was found and it starts before the first '#', or when there is no '#' at
     * all. parseText then handles the URL first. Example: a URL at 0 with '#' at 5 gives true, and
     * a URL at 6 with '#' at 2 gives false.
     */
    private boolean isBeforeLimit(int urlStart, int sharpStart) {
        return urlStart > -1 && (urlStart < sharpStart || sharpStart == -1);
    }

    /**
     * Uses Patterns.WEB_URL with find(), so a match anywhere in the text counts, not just a
     * whole-string match.
     */
    private boolean containsWebUrl(String input) {
        if (Patterns.WEB_URL.matcher(input).find()) {
            return true;
        }
        return false;
    }

    /**
     * The size checks come first, so the reply slot past the last item never indexes the list. The
     * header test runs before this one in both getItemViewType and onBindViewHolder, so an item at
     * index 0 with viewType 1 still binds as the header.
     */
    private boolean isTypeOne(int position) {
        if (this.items != null && this.items.size() > 0 && this.items.size() > position && this.items.get(position).viewType == 1)
            return true;
        return false;
    }

    private boolean isTypeTwo(int position) {
        if (this.items != null && this.items.size() > 0 && this.items.size() > position && this.items.get(position).viewType == 2)
            return true;
        return false;
    }

    /**
     * Position 0 is the header whenever at least one item exists, whatever that item's viewType
     * is.
     */
    private boolean isHeaderPosition(int position) {
        if (this.items != null && this.items.size() > 0 && position == 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for positions past the last item that still fall inside items plus replies.
     * getItemCount adds exactly one slot, so only position items.size() can qualify, and only
     * while replies is non-empty. Example: 3 items and 5 replies make position 3 a reply position,
     * while 3 items and no replies send position 3 to the default reply header.
     */
    private boolean isReplyPosition(int position) {
        if (this.items != null && this.items.size() > 0 &&
                this.replies != null && this.replies.size() > 0 &&
                (this.items.size() <= position && this.items.size() + this.replies.size() > position)) {
            return true;
        }
        return false;
    }

    /**
     * Handles a pick from the sort dialog. Index 1 selects "new" and index 2 selects "old": the
     * row label is set, the first page is fetched again, and the choice is stored for later binds
     * and loadMoreReplies. Any other index, including 0, is recorded in sortIndex and the method
     * then returns without a request.
     */
    private void onSortChosen(ReplyViewHolder holder, DialogInterface dialog, int which) {
        if (which != this.sortIndex) {
            this.sortIndex = which;
            String newType = "";
            switch (which) {
                case 1:
                    newType = "new";
                    holder.tvSortType.setText(ImageSource.getResources().getString(R.string.reply_sort_0));
                    break;
                case 2:
                    newType = "old";
                    holder.tvSortType.setText(ImageSource.getResources().getString(R.string.reply_sort_1));
                    break;
                default:
                    return;
            }
            // requestReplyList receives the order as an argument, so it does not depend on the
            // preference written just after it.
            requestReplyList(this.replyTargetKey, newType);
            PrefUtils.putString(this.context, "reply_sort_type", newType);
        }
    }

    /**
     * Shows the entries of R.array.sort_type_array as a cancelable list and hands the picked index
     * to onSortChosen together with the holder, so the label of that same row can be updated. Any
     * exception while building or showing the dialog is only logged.
     */
    private void showSortDialog(ReplyViewHolder holder, View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setItems(R.array.sort_type_array, (dialog, which) -> onSortChosen(holder, dialog, which));
            builder.setCancelable(true);
            builder.create();
            builder.show();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * Asks the ReplyListener to reload replies. Nothing happens when no listener is set.
     */
    private void onRefreshClicked(View view) {
        if (this.listener != null) {
            this.listener.onReplyRefresh();
        }
    }

    /**
     * Fetches the first page of replies (page 1, empty anchor id) for targetKey in the given
     * order. On success it replaces the contents of replies in place and redraws every row, and a
     * response without replies leaves the list empty. A failure, a null response or an exception
     * is only logged and leaves the current list untouched.
     */
    private void requestReplyList(String targetKey, String sortType) {
        try {
            Logger2.logDebug("NHS", "requestReplyList.. sort=" + sortType);
            this.apiClient.requestNewReplyList(new ResponseListener<CommentReplies>() {
                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] requestReplyList");
                }

                @Override
                public void onResponse(CommentReplies data) {
                    try {
                        if (data != null) {
                            Logger2.logDebug("NHS", "[success] requestReplyList.. response=" + data.toString());

                            // Clearing instead of assigning a new list keeps the same list object
                            // that was handed to ReplyAdapter2 when it was created.
                            if (DetailAdapter.this.replies != null && DetailAdapter.this.replies.size() > 0) {
                                DetailAdapter.this.replies.clear();
                            }

                            if (data.getReplies() != null && data.getReplies().size() > 0) {
                                for (int i = 0; i < data.getReplies().size(); i++) {
                                    DetailAdapter.this.replies.add(data.getReplies().get(i));
                                }
                            }

                            // A full refresh is used because the reply slot's contents may have
                            // changed completely. The reply slot rebinds and attaches replyAdapter
                            // again.
                            notifyDataSetChanged();

                        } else {
                            Logger2.logVerbose("NHS", "requestReplyList.. data is null");
                        }

                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "[Exception] requestReplyList.. e=" + e.getMessage());
                    }
                }
            }, targetKey, sortType, 1, "");

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[Exception] requestReplyList.. e=" + e.getMessage());
        }
    }

    /**
     * Ensures only one next-page request is outstanding at a time. It is cleared on a response, on
     * a failure, or when sending throws.
     */
    private boolean moreLoading = false;

    /**
     * Asks for the replies after the last one shown (replyListMore.do, keyed by its id, next page
     * of 20) in the stored sort order, appends them to the shared replies list and tells the reply
     * adapter about the added range. One request at a time.
     */
    public void loadMoreReplies() {
        // There is no reply to use as the anchor, so an empty or null list never starts a load,
        // and a request already in flight blocks a second one.
        if (this.replies == null || this.replies.size() == 0 || moreLoading) {
            return;
        }
        try {
            moreLoading = true;
            // The id of the last loaded reply anchors the server-side paging.
            String lastId = this.replies.get(this.replies.size() - 1).getObjectId();
            String sortType = PrefUtils.getString(this.context, "reply_sort_type");
            // Page number derived from how many replies are loaded, with integer division: 20
            // replies give page 2, 35 also give 2, and 40 give 3.
            int page = this.replies.size() / 20 + 1;
            this.apiClient.requestNewReplyList(new ResponseListener<CommentReplies>() {
                @Override
                public void onFailure(Throwable t) {
                    moreLoading = false;
                    Logger2.logVerbose("NHS", "[Fail] loadMoreReplies");
                }

                @Override
                public void onResponse(CommentReplies data) {
                    // Reset before parsing, so a malformed response cannot leave further loading
                    // blocked.
                    moreLoading = false;
                    try {
                        if (data != null && data.getReplies() != null && data.getReplies().size() > 0) {
                            // start is the index of the first appended reply, so the reply adapter
                            // can be told about just that range. Example: 20 loaded plus 20
                            // received gives start 20 and count 20.
                            int start = DetailAdapter.this.replies.size();
                            DetailAdapter.this.replies.addAll(data.getReplies());
                            if (DetailAdapter.this.replyAdapter != null) {
                                DetailAdapter.this.replyAdapter.addReplies(DetailAdapter.this.replies, start, data.getReplies().size());
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "[Exception] loadMoreReplies.. e=" + e.getMessage());
                    }
                }
            }, this.replyTargetKey, sortType, page, lastId);
        } catch (Exception e) {
            moreLoading = false;
            Logger2.logVerbose("NHS", "[Exception] loadMoreReplies.. e=" + e.getMessage());
        }
    }

    /**
     * Type 0 marks the text as a hashtag whose tap opens a search.
     */
    private void appendClickableText(TextView v, String text) {
        appendSpannableText(v, text, 0);
    }

    /**
     * Type 1 marks the text as a link whose tap opens the in-app web view.
     */
    private void appendLinkText(TextView v, String text) {
        appendSpannableText(v, text, 1);
    }

    /**
     * Appends text to v as one clickable span over the whole string. LinkMovementMethod is what
     * routes taps to the span, and the transparent highlight hides the press color. Type 0 opens a
     * search; any other type opens the address, both through DetailActivity.detailActivity. For
     * links, the final check appends plain text when the second pattern fails: "1.com" fails
     * because its second character is not a letter or space, while "ab.com" passes.
     */
    private void appendSpannableText(TextView v, String text, int type) {
        v.setLinksClickable(true);
        v.setMovementMethod(LinkMovementMethod.getInstance());
        v.setHighlightColor(Color.TRANSPARENT);

        SpannableString clickableText = new SpannableString(text);

        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    if (type == 0) {
                        // Every '#' and line break is removed from the search term, so "#sofa"
                        // searches for "sofa".
                        String tagText = text.replace("#", "").replace("\n", "");
                        NavigationHelper.getInstance().startSearchResult(DetailActivity.detailActivity, DetailActivity.detailActivity, tagText);
                        return;
                    }
                    String urlText = text;
                    if (!(urlText.startsWith("http://") || urlText.startsWith("https://") || urlText.startsWith("www.")))
                        urlText = "http://" + urlText;
                    NavigationHelper.getInstance().startWebViewSinglePlain(DetailActivity.detailActivity, DetailActivity.detailActivity, urlText);
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colors hashtags and links alike with hashtag_color and removes the default link
                // underline.
                ds.setColor(context.getResources().getColor(R.color.hashtag_color));
                ds.setUnderlineText(false);
            }

        };
        // The span covers the full string. For links, it is only appended when the checks below
        // pass; otherwise the bare text is appended.
        clickableText.setSpan(clickable, 0, clickableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Links containing Korean or not starting like a Latin address are appended as plain text
        if (type == 1 && (text.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*") || !text.matches(".[a-z A-Z]+.*")))
            v.append(text);
        else
            v.append(clickableText);
    }

    /**
     * Appends text to v one segment at a time. parseText finds the earliest hashtag or URL, the
     * plain prefix is appended as it is, the segment becomes a span, an optional space follows,
     * and a recursive call handles the remainder. Recursion ends when the remainder is null or
     * empty, or when parseText finds nothing and the rest is appended plainly. Each hashtag or URL
     * adds one call level. Only NullPointerException is caught.
     */
    private void appendParsedText(TextView v, String text) {
        try {
            if (isEmpty(text)) {
                return;
            }
            ParsedText parsedText = parseText(text);
            if (parsedText == null) {
                v.append(text);
                return;
            }
            if (!isEmpty(parsedText.getPrefix())) {
                v.append(parsedText.getPrefix());
            }
            if (parsedText.getType() == TextType.URL) {
                appendLinkText(v, parsedText.getBody());
                // The flag is 1 for every URL and for tags ended by a line break. The extra space
                // separates the span from the text that follows it.
                if (parsedText.getTrailingSpace() == 1) {
                    v.append(" ");
                }
            } else {
                appendClickableText(v, parsedText.getBody());
                if (parsedText.getTrailingSpace() == 1) {
                    v.append(" ");
                }
            }
            appendParsedText(v, parsedText.getRemainder());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits text at the hashtag that starts at sharpStart. The prefix is everything before it,
     * and the body runs up to the nearest following space, '#' or line break, which stays at the
     * head of the remainder. Only a line-break ending sets the trailing-space flag. With none of
     * these after the tag, the body runs to the end and the remainder stays null. Example: "a
     * #sofa #bed" gives prefix "a ", body "#sofa" and remainder " #bed".
     */
    private ParsedText parseSharpSegment(String text, int sharpStart) {
        ParsedText parsedText = new ParsedText();
        parsedText.setType(TextType.SHARP);
        if (sharpStart > 0) {
            parsedText.setPrefix(text.substring(0, sharpStart));
        }
        // All three searches start one past the '#', so the tag's own '#' is not taken as its end.
        // With "##a", the second '#' ends the body after one character.
        int whiteSpace = text.indexOf(" ", sharpStart + 1);
        int sharpAfter = text.indexOf("#", sharpStart + 1);
        int lineBreak = text.indexOf("\n", sharpStart + 1);
        if (allNotFound(whiteSpace, sharpAfter, lineBreak)) {
            parsedText.setBody(text.substring(sharpStart));
        } else if (isFirstFirst(whiteSpace, sharpAfter, lineBreak)) {
            parsedText.setBody(text.substring(sharpStart, whiteSpace));
            parsedText.setRemainder(text.substring(whiteSpace));
            parsedText.setTrailingSpace(0);
        } else if (isSecondFirst(whiteSpace, sharpAfter, lineBreak)) {
            parsedText.setBody(text.substring(sharpStart, sharpAfter));
            parsedText.setRemainder(text.substring(sharpAfter));
            parsedText.setTrailingSpace(0);
        } else if (isThirdFirst(whiteSpace, sharpAfter, lineBreak)) {
            parsedText.setBody(text.substring(sharpStart, lineBreak));
            parsedText.setRemainder(text.substring(lineBreak));
            parsedText.setTrailingSpace(1);
        }
        return parsedText;
    }

    /**
     * Splits text around the URL match at [httpStart, httpEnd): the prefix is before it, the body
     * is the match, the remainder is everything after it, and the trailing-space flag is always
     * set. Example: a match from 4 to 13 gives prefix text[0,4), body text[4,13) and the remainder
     * from 13 on.
     */
    private ParsedText parseUrlSegment(String text, int httpStart, int httpEnd) {
        ParsedText parsedText = new ParsedText();
        parsedText.setType(TextType.URL);
        if (httpStart > 0) {
            parsedText.setPrefix(text.substring(0, httpStart));
        }
        parsedText.setBody(text.substring(httpStart, httpEnd));
        parsedText.setRemainder(text.substring(httpEnd));
        parsedText.setTrailingSpace(1);
        return parsedText;
    }

    /**
     * Clears the view, then hides it for empty text, sets the text directly when isPlainText
     * holds, and otherwise builds spans. The empty case only hides the view; the callers in
     * onBindViewHolder make it visible again themselves.
     */
    public void bindText(TextView textView, String text) {
        textView.setText("");
        if (isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        } else if (isPlainText(text)) {
            textView.setText(text);
            return;
        }
        appendParsedText(textView, text);
    }

    /**
     * A single '#' anywhere, or any URL match, is enough to send the text through the span parser.
     */
    public boolean isPlainText(String text) {
        return !containsWebUrl(text) && !text.contains("#");
    }

    /**
     * Takes effect on the next bind of the header; nothing is redrawn here.
     */
    public void setShowEditButtons(boolean show) {
        this.showEditButtons = show;
    }

    /**
     * Stores the text shown as the reply count and passes it on to the reply adapter if it exists.
     * The goods row and the reply header show the new value only when they next bind.
     */
    public void setSortType(String type) {
        this.sortType = type;
        if (this.replyAdapter != null) {
            this.replyAdapter.setCommentCount(type);
        }
    }

    /**
     * Forwarded only once the reply adapter exists; earlier calls are dropped.
     */
    public void setReplyItems(ArrayList<Comment> replies, int type) {
        if (this.replyAdapter != null)
            this.replyAdapter.updateReply(replies, type);
    }

    /**
     * Passes a page of replies and the two page numbers to the reply adapter if it exists, and
     * drops them otherwise.
     */
    public void setReplyPage(ArrayList<Comment> items, int totalPages, int currentPage) {
        if (this.replyAdapter != null)
            this.replyAdapter.addReplies(items, totalPages, currentPage);
    }

    /**
     * Stores the count text and sets the scroll-to-top flag from hasMore, then updates the reply
     * adapter if it has been created. Nothing is redrawn here, so the scroll happens on the next
     * bind of the reply slot.
     */
    public void setReplyData(ArrayList<Comment> comments, String type, boolean hasMore) {
        this.sortType = type;
        this.replyLoaded = hasMore;
        if (this.replyAdapter != null) {
            this.replyAdapter.setRepliesAndCount(comments, type);
        }
    }

    /**
     * Writes the value into count, which the goods row shows as likes, and redraws every row.
     */
    public void setItemIndex(int position) {
        this.count = position;
        notifyDataSetChanged();
    }

    /**
     * Updates the like count and the read-count source without a redraw. The width argument is not
     * stored.
     */
    public void setPriceAndCount(int count, int width, String price) {
        this.count = count;
        this.price = price;
    }

    /**
     * Listener that receives reply events forwarded from ReplyAdapter2 and the refresh button.
     */
    public void setReplyListener(ReplyListener listener) {
        this.listener = listener;
    }

    /**
     * One slot more than items, for the reply section. With no items there are no rows at all,
     * even if replies exist.
     */
    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() + 1 : 0;
    }

    /**
     * Order matters: position 0 is the header before viewType is looked at. Type 3 covers the
     * reply slot and any other item whose viewType is neither 1 nor 2, so such an item gets a
     * ReplyViewHolder and binds as the default reply header.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position))
            return 0;
        if (isTypeOne(position))
            return 1;
        if (isTypeTwo(position))
            return 2;
        return 3;
    }

    public void setHeaderTexts(String first, String second) {
        if (first != null && first.length() > 0) {
            this.topText = first;
        } else {
            this.topText = "";
        }
        if (second != null && second.length() > 0) {
            this.bottomText = second;
        } else {
            this.bottomText = "";
        }
    }

    /**
     * Uses the same checks as getItemViewType, in the same order, and casts the holder to the
     * class onCreateViewHolder built for that type. Several branches return early after setting up
     * a nested list, so code added at the end of a branch must come before those returns.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        LinearLayout.LayoutParams lp;
        int screenWidth;
        int realWidth;
        int realHeight;

        if (isHeaderPosition(position)) {
            Logger2.logDebug("detail_header", this.items.get(position).toString());
            ProfileViewHolder2 hodler = (ProfileViewHolder2) holder;

            // Clears the recycled image and its tag views before the new ones are drawn, so labels
            // from an earlier item do not stay visible.
            hodler.getLabelView().setImageBitmap(null);
            hodler.getLabelView().clearViews();

            final ItemDetail2 item = (ItemDetail2) this.items.get(position);

            hodler.getUserNameView().setText(title);

            // Without a stored screen width or a known image size, the view keeps its layout size
            // and the requested dimensions stay 0.
            screenWidth = PrefUtils.getIntOrDefault(this.context, "screen_width", 0);
            realWidth = 0;
            realHeight = 0;

            if (screenWidth > 0 && item.width > 0 && item.height > 0) {
                realWidth = screenWidth;
                // Scales to the full screen width while keeping the aspect ratio, using integer
                // division. Example: an 800x600 image on a 1080-pixel-wide screen gets height
                // 600*1080/800 = 810.
                realHeight = (item.height * screenWidth) / item.width;

                lp = new LinearLayout.LayoutParams(realWidth, realHeight);
                hodler.getLabelView().setLayoutParams(lp);
            }

            try {
                Glide.with(this.context).load(item.imageUrl).apply(RequestOptions.overrideOf(realWidth, realHeight)).apply(RequestOptions.noAnimation()).into(hodler.getLabelView().getImageView());
            } catch (Exception e) {
                e.printStackTrace();
            }
            hodler.getLabelView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {

                        // Before the listener opens the viewer, the click rebuilds
                        // DetailActivity's static copy list from every item whose viewType is 0 or
                        // 1, in order. The header always reports index 0.
                        DetailActivity.detailCopylistOfItems.clear();
                        for (int i = 0; i < DetailAdapter.this.items.size(); i++) {
                            if (((ItemDetail2) DetailAdapter.this.items.get(i)).viewType == 0 || ((ItemDetail2) DetailAdapter.this.items.get(i)).viewType == 1) {
                                ItemDetail2 item = (ItemDetail2) DetailAdapter.this.items.get(i);
                                DetailActivity.detailCopylistOfItems.add(item);
                                Logger2.logDebug("uploadImage listOfItems", item.imageUrl);
                            }
                        }
                        DetailAdapter.this.detailListener.onImageClicked(0);
                    }
                }
            });
            // configure receives the same width and image size used for the layout, so the tags
            // drawn next line up with the scaled image.
            hodler.getLabelView().configure(screenWidth, item.width, item.height, this.imageLabelListener);
            hodler.getLabelView().drawTags(item.listOfTag);

            hodler.getDateView().setText(UserSession.getInstance().formatDate(context, date));

            // The header shows the post body stored by setHeaderData, not the item's own content
            // field.
            if (this.contentText == null || this.contentText.length() <= 0) {
                hodler.getTitleView().setVisibility(View.GONE);
            } else {
                bindText(hodler.getTitleView(), this.contentText);
                hodler.getTitleView().setVisibility(View.VISIBLE);

                // Line spacing is applied 200 ms later through the app-wide handler. When that
                // handler is null, no spacing is applied.
                if (HouseApplication.mHandler != null) {
                    final ProfileViewHolder2 profileViewHolder2 = hodler;
                    HouseApplication.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            profileViewHolder2.getTitleView().setLineSpacing(DetailAdapter.this.lineSpacing, 1.0f);
                        }
                    }, 200);
                }
            }

            // No follow buttons on the viewer's own post
            if (this.memberSeq.equalsIgnoreCase(this.writerId)) {
                hodler.getFollowLayout().setVisibility(View.INVISIBLE);
            } else {
                hodler.getFollowLayout().setVisibility(View.VISIBLE);
                // showEditButtons decides which of the two buttons is shown. Both call
                // onHeaderClicked, so the listener decides between following and unfollowing.
                if (this.showEditButtons) {
                    hodler.getFollowButton().setVisibility(View.GONE);
                    hodler.getUnfollowButton().setVisibility(View.VISIBLE);
                } else {
                    hodler.getFollowButton().setVisibility(View.VISIBLE);
                    hodler.getUnfollowButton().setVisibility(View.GONE);
                }
                hodler.getFollowButton().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (DetailAdapter.this.detailListener != null) {
                            DetailAdapter.this.detailListener.onHeaderClicked();
                        }
                    }
                });
                hodler.getUnfollowButton().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (DetailAdapter.this.detailListener != null) {
                            DetailAdapter.this.detailListener.onHeaderClicked();
                        }
                    }
                });
            }

            hodler.getProfileIconView().setVisibility(View.VISIBLE);
            hodler.getProfileBgView().setVisibility(View.GONE);
            try {
                // An empty photo URL falls back to the drawable mapped from profileIconKey;
                // otherwise Glide loads the photo with 40dp rounded corners.
                if (item == null || this.profileImageUrl.length() <= 0) {
                    hodler.getProfileIconView().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(this.profileIconKey));
                } else {
                    Glide.with(this.context).load(this.profileImageUrl).apply(new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 40)))).into(hodler.getProfileIconView());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            hodler.getUserNameLayout().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onProfileClicked(DetailAdapter.this.title, DetailAdapter.this.writerId);
                    }
                }
            });


            try {
                // Goods tags get a new horizontal TagAdapter. The return ends the header bind here
                // because this is its last step.
                if (item.goodsList.size() > 0) {
                    hodler.getTagList().setVisibility(View.VISIBLE);
                    // 태그 어답터 바인딩 작업 여기서 함
                    this.tagAdapter = new TagAdapter(this.context, item.goodsList);
                    hodler.getTagList().setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                    hodler.getTagList().setAdapter(this.tagAdapter);
                    return;
                }

                hodler.getTagList().setVisibility(View.GONE);

            } catch (Exception e) {
                // A null goodsList throws inside the try and ends up hiding the list.
                hodler.getTagList().setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else if (isTypeOne(position)) {
            Logger2.logDebug("detail_contents", this.items.get(position).toString());
            final ItemDetail2 item = (ItemDetail2) this.items.get(position);
            final ImageLabelHolder hodler2 = (ImageLabelHolder) holder;

            try {
                hodler2.getImageLabelView().setImageBitmap(null);
                hodler2.getImageLabelView().clearViews();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            screenWidth = PrefUtils.getIntOrDefault(this.context, "screen_width", 0);
            int realWidth2 = 0;
            int realHeight2 = 0;

            if (screenWidth > 0 && item.width > 0 && item.height > 0) {
                realWidth2 = screenWidth;
                realHeight2 = (item.height * screenWidth) / item.width;

                lp = new LinearLayout.LayoutParams(realWidth2, realHeight2);
                hodler2.getImageLabelView().setLayoutParams(lp);
            }

            Glide.with(this.context).load(item.imageUrl).apply(RequestOptions.overrideOf(realWidth2, realHeight2)).apply(RequestOptions.noAnimation()).into(hodler2.getImageLabelView().getImageView());
            hodler2.getImageLabelView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailActivity.detailCopylistOfItems.clear();
                        for (int i = 0; i < DetailAdapter.this.items.size(); i++) {
                            if (((ItemDetail2) DetailAdapter.this.items.get(i)).viewType == 0 || ((ItemDetail2) DetailAdapter.this.items.get(i)).viewType == 1) {
                                ItemDetail2 item = (ItemDetail2) DetailAdapter.this.items.get(i);
                                DetailActivity.detailCopylistOfItems.add(item);
                                Logger2.logDebug("uploadImage listOfItems", item.imageUrl);
                            }
                        }
                        // Content rows pass their adapter position, which is also their index in
                        // items.
                        DetailAdapter.this.detailListener.onImageClicked(position);
                    }
                }
            });
            hodler2.getImageLabelView().configure(screenWidth, item.width, item.height, this.imageLabelListener);
            hodler2.getImageLabelView().drawTags(item.listOfTag);

            // Content rows use the item's own text rather than the header's contentText.
            if (item.content == null || item.content.length() <= 0) {
                hodler2.getTitleView().setVisibility(View.GONE);
            } else {
                hodler2.getTitleView().setText("");
                bindText(hodler2.getTitleView(), item.content);
                hodler2.getTitleView().setVisibility(View.VISIBLE);

                if (HouseApplication.mHandler != null) {
                    HouseApplication.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            hodler2.getTitleView().setLineSpacing(DetailAdapter.this.lineSpacing, 1.0f);
                        }
                    }, 200);
                }
            }

            try {
                // Same tag list setup as the header. A null goodsList also ends in hiding the
                // list.
                if (item.goodsList.size() > 0) {
                    hodler2.getRecyclerView().setVisibility(View.VISIBLE);
                    this.tagAdapter = new TagAdapter(this.context, item.goodsList);
                    hodler2.getRecyclerView().setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                    hodler2.getRecyclerView().setAdapter(this.tagAdapter);
                    return;
                }
                hodler2.getRecyclerView().setVisibility(View.GONE);


            } catch (Exception e) {
                hodler2.getRecyclerView().setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else if (isTypeTwo(position)) {
            Logger2.logDebug("detail_else", this.items.get(position).toString());
            final ItemDetail2 item = (ItemDetail2) this.items.get(position);
            final GoodsReviewHolder holder2 = (GoodsReviewHolder) holder;

            // sDetailHasGoodsYn works as the number of products shown. Above 0 the first product
            // row shows, above 1 the second, above 2 the third, and above 3 the link to the full
            // list appears when sLinkUrl is non-empty. Example: a value of 2 shows rows one and
            // two with the line between them.
            if (item.sDetailHasGoodsYn > 0) {
                holder2.getReviewListLayout().setVisibility(View.VISIBLE);
                holder2.getGoodsReviewLayout().setVisibility(View.VISIBLE);

                // Kept for updateButtonStates. Each bind of a goods row replaces them, so only the
                // latest row's buttons are restyled there.
                cartButtonMain = holder2.getCartText1();
                cartButtonSecond = holder2.getCartText2();
                cartButtonThird = holder2.getCartText3();

                // 여기 상품 출력
                if (item.sDetailHasGoodsYn > 0) {
                    // Starts with only the first product visible; the blocks below switch on later
                    // rows as the count allows, so a recycled holder never keeps rows it should
                    // not show.
                    holder2.getReviewItemLayout1().setVisibility(View.VISIBLE);
                    holder2.getMidLine1().setVisibility(View.GONE);
                    holder2.getReviewRowLayout2().setVisibility(View.GONE);
                    holder2.getMidLine2().setVisibility(View.GONE);
                    holder2.getReviewRowLayout3().setVisibility(View.GONE);
                    holder2.getAddViewLayout().setVisibility(View.GONE);

                    // A goods number that is empty or the text "null" means the product cannot go
                    // into the cart. The button then becomes a gray details button that opens the
                    // store page.
                    if (item.detailGoodsNo01.equals("null") || item.detailGoodsNo01.length() == 0) {
                        holder2.getCartText1().setText("자세히 보기");
                        holder2.getCartText1().setTextColor(Color.parseColor("#868e96"));
                        holder2.getCartText1().setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                    } else {
                        // Otherwise the basket flag picks the style: "y" shows the gray added
                        // state, and any other value shows the pink add state.
                        if (!item.sDetailShoppingBasket01.equals("y")) {
                            holder2.getCartText1().setText("장바구니 담기");
                            holder2.getCartText1().setTextColor(Color.parseColor("#ec407a"));
                            holder2.getCartText1().setBackgroundResource(R.drawable.btn_bg_banwon_pink);

                        } else {
                            holder2.getCartText1().setText("담기 완료");
                            holder2.getCartText1().setTextColor(Color.parseColor("#868e96"));
                            holder2.getCartText1().setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                        }
                    }

                    // The flag is read at tap time, not at bind time, so changes made by
                    // AddCartTask or updateButtonStates decide whether the tap removes (mode 1) or
                    // adds (mode 0).
                    holder2.getCartText1().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (item.detailGoodsNo01.equals("null") || item.detailGoodsNo01.length() == 0) {
                                try {
                                    // Opened as an external VIEW intent with NEW_TASK, which
                                    // Android requires when starting an activity from a
                                    // non-Activity context. A bad or missing link throws inside
                                    // the try and the tap does nothing.
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.sDetailStoreLink01));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DetailAdapter.this.context.startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else if (item.sDetailShoppingBasket01.equals("y")) {
                                // The last argument picks which basket field onPostExecute
                                // updates. position is the adapter position, which indexes items.
                                new AddCartTask(1, position, item.detailGoodsNo01, item.sAddCSeq, holder2.getCartText1(), 1).execute(new String[0]);
                                return;
                            } else {
                                new AddCartTask(0, position, item.detailGoodsNo01, item.sAddCSeq, holder2.getCartText1(), 1).execute(new String[0]);
                                return;
                            }
                        }
                    });

                    // An empty image URL skips loading, so a recycled image view keeps whatever
                    // picture it had.
                    if (!item.detailGoodsPhotoImageUrl01.equals("")) {
                        Glide.with(this.context).load(item.detailGoodsPhotoImageUrl01).apply(RequestOptions.centerCropTransform()).into(holder2.getReviewImage1());
                    }
                    holder2.getGoodsTitle1().setText(item.detailGoodsContentTitle01);

                    // Without a sale percent the original price is hidden too. With one, the
                    // original price is shown struck through next to the percent.
                    if (item.detailGoodsSalePercent01.equals("")) {
                        holder2.getGoodsRate1().setVisibility(View.GONE);
                        holder2.getGoodsOriginPrice1().setVisibility(View.GONE);
                    } else {
                        holder2.getGoodsRate1().setVisibility(View.VISIBLE);
                        holder2.getGoodsRate1().setText(item.detailGoodsSalePercent01);

                        holder2.getGoodsOriginPrice1().setVisibility(View.VISIBLE);

                        try {
                            // Prices are integers formatted with the default locale's grouping, so
                            // "125000" becomes 125,000 in an English locale. A value that does not
                            // parse leaves the field empty.
                            holder2.getGoodsOriginPrice1().setText(NumberFormat.getInstance().format(Integer.parseInt(item.detailGoodsRealPrice01)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder2.getGoodsOriginPrice1().setText("");
                        }
                        holder2.getGoodsOriginPrice1().setPaintFlags(holder2.getGoodsOriginPrice1().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    try {
                        holder2.getGoodsPrice1().setText(NumberFormat.getInstance().format(Integer.parseInt(item.detailGoodsSalePrice01)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder2.getGoodsPrice1().setText("");
                    }

                    // Tapping the row opens the store page externally when there is no goods
                    // number. Otherwise it sets DetailActivity.sLinkCheck to 1 and lets the
                    // listener open the link.
                    holder2.getReviewItemLayout1().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (item.detailGoodsNo01.equals("null") || item.detailGoodsNo01.length() == 0) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.sDetailStoreLink01));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    DetailAdapter.this.context.startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else if (DetailAdapter.this.detailListener != null) {
                                DetailActivity.sLinkCheck = 1;
                                DetailAdapter.this.detailListener.onUrlClicked(item.sDetailStoreLink01);
                            }
                        }
                    });

                    // The second product follows the same rules as the first, using the 02 fields
                    // and cart group 2.
                    if (item.sDetailHasGoodsYn > 1) {
                        holder2.getMidLine1().setVisibility(View.VISIBLE);
                        holder2.getReviewRowLayout2().setVisibility(View.VISIBLE);
                        holder2.getMidLine2().setVisibility(View.GONE);
                        holder2.getReviewRowLayout3().setVisibility(View.GONE);
                        holder2.getAddViewLayout().setVisibility(View.GONE);

                        if (item.detailGoodsNo02.equals("null") || item.detailGoodsNo02.length() == 0) {
                            holder2.getCartText2().setText("자세히 보기");
                            holder2.getCartText2().setTextColor(Color.parseColor("#868e96"));
                            holder2.getCartText2().setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                        } else {
                            if (!item.sDetailShoppingBasket02.equals("y")) {
                                holder2.getCartText2().setText("장바구니 담기");
                                holder2.getCartText2().setTextColor(Color.parseColor("#ec407a"));
                                holder2.getCartText2().setBackgroundResource(R.drawable.btn_bg_banwon_pink);
                            } else {
                                holder2.getCartText2().setText("담기 완료");
                                holder2.getCartText2().setTextColor(Color.parseColor("#868e96"));
                                holder2.getCartText2().setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                            }
                        }
                        holder2.getCartText2().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (item.detailGoodsNo02.equals("null") || item.detailGoodsNo02.length() == 0) {
                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.sDetailStoreLink02));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        DetailAdapter.this.context.startActivity(intent);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else if (item.sDetailShoppingBasket02.equals("y")) {
                                    new AddCartTask(1, position, item.detailGoodsNo02, item.sAddCSeq, holder2.getCartText2(), 2).execute(new String[0]);
                                    return;
                                } else {
                                    new AddCartTask(0, position, item.detailGoodsNo02, item.sAddCSeq, holder2.getCartText2(), 2).execute(new String[0]);
                                    return;
                                }
                            }
                        });

                        if (!item.detailGoodsPhotoImageUrl02.equals("")) {
                            Glide.with(this.context).load(item.detailGoodsPhotoImageUrl02).apply(RequestOptions.centerCropTransform()).into(holder2.getReviewImage2());
                        }

                        holder2.getGoodsTitle2().setText(item.detailGoodsContentTitle02);

                        if (item.detailGoodsSalePercent02.equals("")) {
                            holder2.getGoodsRate2().setVisibility(View.GONE);
                            holder2.getGoodsOriginPrice2().setVisibility(View.GONE);
                        } else {
                            holder2.getGoodsRate2().setVisibility(View.VISIBLE);
                            holder2.getGoodsRate2().setText(item.detailGoodsSalePercent02);

                            holder2.getGoodsOriginPrice2().setVisibility(View.VISIBLE);

                            try {
                                holder2.getGoodsOriginPrice2().setText(NumberFormat.getInstance().format(Integer.parseInt(item.detailGoodsRealPrice02)));
                            } catch (Exception e) {
                                holder2.getGoodsOriginPrice2().setText("");
                                e.printStackTrace();
                            }

                            holder2.getGoodsOriginPrice2().setPaintFlags(holder2.getGoodsOriginPrice2().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        try {
                            holder2.getGoodsPrice2().setText(NumberFormat.getInstance().format(Integer.parseInt(item.detailGoodsSalePrice02)));
                        } catch (Exception e) {
                            holder2.getGoodsPrice2().setText("");
                            e.printStackTrace();
                        }
                        holder2.getReviewRowLayout2().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (item.detailGoodsNo02.equals("null") || item.detailGoodsNo02.length() == 0) {
                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.sDetailStoreLink02));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        DetailAdapter.this.context.startActivity(intent);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else if (DetailAdapter.this.detailListener != null) {
                                    DetailActivity.sLinkCheck = 1;
                                    DetailAdapter.this.detailListener.onUrlClicked(item.sDetailStoreLink02);
                                }
                            }
                        });

                        // The third product follows the same rules, using the 03 fields and cart
                        // group 3.
                        if (item.sDetailHasGoodsYn > 2) {
                            holder2.getMidLine2().setVisibility(View.VISIBLE);
                            holder2.getReviewRowLayout3().setVisibility(View.VISIBLE);
                            holder2.getAddViewLayout().setVisibility(View.GONE);

                            if (item.detailGoodsNo03.equals("null") || item.detailGoodsNo03.length() == 0) {
                                holder2.getCartText3().setText("자세히 보기");
                                holder2.getCartText3().setTextColor(Color.parseColor("#868e96"));
                                holder2.getCartText3().setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                            } else {
                                if (!item.sDetailShoppingBasket03.equals("y")) {
                                    holder2.getCartText3().setText("장바구니 담기");
                                    holder2.getCartText3().setTextColor(Color.parseColor("#ec407a"));
                                    holder2.getCartText3().setBackgroundResource(R.drawable.btn_bg_banwon_pink);
                                } else {
                                    holder2.getCartText3().setText("담기 완료");
                                    holder2.getCartText3().setTextColor(Color.parseColor("#868e96"));
                                    holder2.getCartText3().setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                                }
                            }

                            holder2.getCartText3().setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (item.detailGoodsNo03.equals("null") || item.detailGoodsNo03.length() == 0) {
                                        try {
                                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.sDetailStoreLink03));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            DetailAdapter.this.context.startActivity(intent);
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else if (item.sDetailShoppingBasket03.equals("y")) {
                                        new AddCartTask(1, position, item.detailGoodsNo03, item.sAddCSeq, holder2.getCartText3(), 3).execute(new String[0]);
                                        return;
                                    } else {
                                        new AddCartTask(0, position, item.detailGoodsNo03, item.sAddCSeq, holder2.getCartText3(), 3).execute(new String[0]);
                                        return;
                                    }
                                }
                            });

                            if (!item.detailGoodsPhotoImageUrl03.equals("")) {
                                Glide.with(this.context).load(item.detailGoodsPhotoImageUrl03).apply(RequestOptions.centerCropTransform()).into(holder2.getReviewImage3());
                            }
                            holder2.getGoodsTitle3().setText(item.detailGoodsContentTitle03);

                            if (item.detailGoodsSalePercent03.equals("")) {
                                holder2.getGoodsRate3().setVisibility(View.GONE);
                                holder2.getGoodsOriginPrice3().setVisibility(View.GONE);
                            } else {
                                holder2.getGoodsRate3().setVisibility(View.VISIBLE);
                                holder2.getGoodsRate3().setText(item.detailGoodsSalePercent03);

                                holder2.getGoodsOriginPrice3().setVisibility(View.VISIBLE);

                                try {
                                    holder2.getGoodsOriginPrice3().setText(NumberFormat.getInstance().format(Integer.parseInt(item.detailGoodsRealPrice03)));
                                } catch (Exception e) {
                                    holder2.getGoodsOriginPrice3().setText("");
                                    e.printStackTrace();
                                }

                                holder2.getGoodsOriginPrice3().setPaintFlags(holder2.getGoodsOriginPrice3().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }

                            try {
                                holder2.getGoodsPrice3().setText(NumberFormat.getInstance().format(Integer.parseInt(item.detailGoodsSalePrice03)));
                            } catch (Exception e) {
                                holder2.getGoodsPrice3().setText("");
                                e.printStackTrace();
                            }

                            holder2.getReviewRowLayout3().setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (item.detailGoodsNo03.equals("null") || item.detailGoodsNo03.length() == 0) {
                                        try {
                                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.sDetailStoreLink03));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            DetailAdapter.this.context.startActivity(intent);
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else if (DetailAdapter.this.detailListener != null) {
                                        DetailActivity.sLinkCheck = 1;
                                        DetailAdapter.this.detailListener.onUrlClicked(item.sDetailStoreLink03);
                                    }
                                }
                            });

                            // A count above 3 adds a link that opens the full goods list in
                            // WebViewMultiActivity with activity type 1, but only when sLinkUrl is
                            // non-empty.
                            if (item.sDetailHasGoodsYn > 3) {
                                if (item.sLinkUrl.length() > 0) {
                                    holder2.getAddViewLayout().setVisibility(View.VISIBLE);
                                    holder2.getAddViewLayout().setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            DetailActivity.sLinkCheck = 1;
                                            context.startActivity(new Intent(context, WebViewMultiActivity.class).putExtra("get_activity_type", 1).putExtra("get_goods_list_url", item.sLinkUrl));
                                        }
                                    });
                                } else {
                                    holder2.getAddViewLayout().setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    holder2.getGoodsReviewLayout().setVisibility(View.GONE);
                    holder2.getReviewItemLayout1().setVisibility(View.GONE);
                    holder2.getMidLine1().setVisibility(View.GONE);
                    holder2.getReviewRowLayout2().setVisibility(View.GONE);
                    holder2.getMidLine2().setVisibility(View.GONE);
                    holder2.getReviewRowLayout3().setVisibility(View.GONE);
                    holder2.getAddViewLayout().setVisibility(View.GONE);
                }

            } else {
                // Items that report no goods hide the whole goods area.
                holder2.getReviewListLayout().setVisibility(View.GONE);
                holder2.getGoodsReviewLayout().setVisibility(View.GONE);
            }

            // The like layout is made visible here, but the reaction check below hides it again
            // unless reactions are shown.
            holder2.getLikeLayout().setVisibility(View.VISIBLE);

            // sortType is shown as the comment count, count as likes, and price, parsed and
            // grouped, as reads. Example: price "12345" shows 12,345, and a value that does not
            // parse shows 0.
            holder2.getCommentCountText().setText(this.sortType);
            holder2.getLikeCountText().setText(Integer.toString(this.count));
            int priceInt = 0;

            try {
                priceInt = Integer.parseInt(this.price);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            holder2.getReadCountText().setText(new DecimalFormat("#,###,###,###").format(priceInt));

            holder2.getDetailListLayout().setVisibility(View.VISIBLE);

            // elseType picks which of four sections may show: 1 reactions, 2 products, 3
            // listOfOwner images, 4 recommendations. Each section also needs a non-empty list; the
            // others are hidden.
            if (item.listOfInterest != null && item.listOfInterest.size() > 0 && item.elseType == 1) {

                final ArrayList<AttachmentItem> attachItem = item.listOfInterest;

                holder2.getReactionLayout().setVisibility(View.VISIBLE);
                holder2.getLikeLayout().setVisibility(View.VISIBLE);

                // spacing caps how many reaction avatars are listed (see setHeaderData), and
                // replyCount is shown as "+ n" beside them.
                reactionAdapter = new ReactionAdapter(this.context, replyCount, attachItem, this.spacing);
                holder2.getMarkerList().setAdapter(reactionAdapter);
                holder2.getReactionCountText().setText("+ " + replyCount);

                holder2.getMoreGrayImage().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (DetailAdapter.this.detailListener != null) {
                            DetailAdapter.this.detailListener.onMoreClicked();
                        }
                    }
                });

                holder2.getLastLineImage().setVisibility(View.VISIBLE);
                holder2.getLastLine2Image().setVisibility(View.VISIBLE);
            } else {
                holder2.getLastLineImage().setVisibility(View.GONE);
                holder2.getLastLine2Image().setVisibility(View.GONE);
                holder2.getReactionLayout().setVisibility(View.GONE);
                holder2.getLikeLayout().setVisibility(View.GONE);
            }

            if (item.listOfGood != null && item.listOfGood.size() > 0 && item.elseType == 2) {

                holder2.getGoodsLayout().setVisibility(View.VISIBLE);

                final ArrayList<ProductItem> attachItem2 = item.listOfGood;
                // The product list scrolls sideways. Nested scrolling is turned off so it does not
                // dispatch nested scroll events to the outer list.
                this.goodsAdapter = new GoodsAdapter(this.context, attachItem2);
                holder2.getListView().setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                holder2.getListView().setAdapter(this.goodsAdapter);
                holder2.getListView().setHasFixedSize(true);
                holder2.getListView().setNestedScrollingEnabled(false);

            } else {
                holder2.getGoodsLayout().setVisibility(View.GONE);
            }

            // The author avatar follows the same empty-URL fallback as in the header.
            holder2.getProfileIconImage().setVisibility(View.VISIBLE);

            try {
                if (item == null || this.profileImageUrl.length() <= 0) {
                    holder2.getProfileIconImage().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(this.profileIconKey));
                } else {
                    Glide.with(this.context).load(this.profileImageUrl).apply(new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 40)))).into(holder2.getProfileIconImage());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder2.getUserNameText().setText(this.title);

            if (item.listOfOwner != null && item.listOfOwner.size() > 0 && item.elseType == 3) {

                holder2.getContentsLayout().setVisibility(View.VISIBLE);

                final ArrayList<ImageItem> attachItem3 = item.listOfOwner;
                // Tapping this section's title opens the writer's profile through
                // onProfileClicked.
                this.imageAdapter = new MemberImageAdapter(this.context, attachItem3);
                holder2.getListView2().setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                holder2.getListView2().setAdapter(this.imageAdapter);

                holder2.getContentsTitleLayout().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (DetailAdapter.this.detailListener != null) {
                            DetailAdapter.this.detailListener.onProfileClicked(DetailAdapter.this.title, DetailAdapter.this.writerId);
                        }
                    }
                });
            } else {
                holder2.getContentsLayout().setVisibility(View.GONE);
            }

            if (item.listOfRecommend != null && item.listOfRecommend.size() > 0 && item.elseType == 4) {
                // topText is the section title, and a title tap passes bottomText to
                // onWebLinkClicked.
                holder2.getRecommendTitleText().setText(this.topText);
                holder2.getRecommendLayout().setVisibility(View.VISIBLE);

                final ArrayList<ImageItem> attachItem4 = item.listOfRecommend;
                this.imageAdapter2 = new ImageRowAdapter(this.context, attachItem4);
                holder2.getListView3().setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                holder2.getListView3().setAdapter(this.imageAdapter2);


                holder2.getRecommendTitleLayout().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (DetailAdapter.this.detailListener != null) {
                            DetailAdapter.this.detailListener.onWebLinkClicked(DetailAdapter.this.bottomText);
                        }
                    }
                });
            } else {
                holder2.getRecommendLayout().setVisibility(View.GONE);
            }


        } else if (isReplyPosition(position)) {
            // The reply slot hides the default header and shows the nested reply list instead.
            ReplyViewHolder reply = (ReplyViewHolder) holder;
            reply.layoutDefault.setVisibility((View.GONE));
            reply.recyclerReply.setVisibility(View.VISIBLE);

            // Built only once and then reused, so it keeps its state across rebinds of this slot.
            if (this.replyAdapter == null) {
                this.replyAdapter = new ReplyAdapter2(this.context, this.replies, "image", this.sortType);
            }
            reply.recyclerReply.setAdapter(this.replyAdapter);
            // The flag is cleared once it is used, so later rebinds keep the user's scroll
            // position.
            if (this.replyLoaded) {
                reply.recyclerReply.scrollToPosition(0);
                this.replyLoaded = false;
            }
            // The listener is reinstalled on every bind. Each event is forwarded to the
            // ReplyListener and dropped when none is set. onSortChanged maps to onReplyPosition
            // and onWriteReplyClicked maps to onReplyRefresh. ReplyAdapter2 reports its reply menu's
            // report, delete and modify as onMentionClicked, onEditClicked and onLikeChanged (as
            // NewReplyActivity handles them), so those go to onReportClicked, onDeleteClicked and
            // onEditClicked here.
            this.replyAdapter.setListener(new ReplyAdapter2.ReplyListener() {
                @Override
                public void onMentionClicked(Comment item) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onReportClicked(item);
                    }
                }

                @Override
                public void onLikesClicked(Comment item) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onLikesClicked(item);
                    }
                }

                @Override
                public void onProfileOpened(Comment item) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onProfileOpened(item);
                    }
                }

                @Override
                public void onReportClicked(Comment item) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onReportClicked(item);
                    }
                }

                @Override
                public void onEditClicked(Comment item, int position, boolean ctlMode) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onDeleteClicked(item, position);
                    }
                }

                @Override
                public void onDeleteClicked(Comment item, int position) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onDeleteClicked(item, position);
                    }
                }

                @Override
                public void onSortChanged(int position) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onReplyPosition(position);
                    }
                }

                @Override
                public void onMenuClicked(Comment item, int position, int menuId) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onMenuClicked(item, position, menuId);
                    }
                }

                @Override
                public void onLikeChanged(Comment item, int position, boolean likeState) {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onEditClicked(item, position, likeState);
                    }
                }

                @Override
                public void onWriteReplyClicked() {
                    if (DetailAdapter.this.listener != null) {
                        DetailAdapter.this.listener.onReplyRefresh();
                    }
                }
            });


        } else if (!isReplyPosition(position)) {
            // Reached for the reply slot when there are no replies, and for items that got view
            // type 3.
            ReplyViewHolder reply = (ReplyViewHolder) holder;
            reply.layoutDefault.setVisibility((View.VISIBLE));
            reply.recyclerReply.setVisibility(View.GONE);

            reply.tvTotalCount.setText(this.sortType);

            // The stored sort decides the label, and a missing value is treated as "new".
            String sortType = PrefUtils.getString(this.context, "reply_sort_type");
            if (TextUtils.isEmpty(sortType)) sortType = "new";

            if (sortType.equals("new")) {
                reply.tvSortType.setText(ImageSource.getResources().getString(R.string.reply_sort_0));
            } else {
                reply.tvSortType.setText(ImageSource.getResources().getString(R.string.reply_sort_1));
            }

            // Gives press feedback by swapping the background color. Returning false lets the
            // click listener below still fire.
            reply.btnSortType.setOnTouchListener((view, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        reply.btnSortType.setBackgroundColor(ImageSource.getResources().getColor(R.color.reply_upload_btn_bg_color));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        reply.btnSortType.setBackgroundColor(ImageSource.getResources().getColor(R.color.white));
                        break;
                }
                return false;
            });

            reply.btnSortType.setOnClickListener(view -> showSortDialog(reply, view));
            reply.btnRefresh.setOnClickListener(view -> onRefreshClicked(view));

        }
    }

    /**
     * Maps the four view types to their layouts and holders. Any other type throws;
     * getItemViewType only returns 0 to 3.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            return ProfileViewHolder2.bind(LayoutInflater.from(context).inflate(R.layout.list_view_detail_header, parent, false));
        } else if (viewType == 1) {
            return ImageLabelHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_datail_content, parent, false));
        } else if (viewType == 2) {
            return GoodsReviewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_detail_else, parent, false));
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_view_new_reply, parent, false);
            return new ReplyViewHolder(view);

        }
        throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    /**
     * Stores the values the header and goods rows read when they bind; nothing is redrawn here.
     * commentCount goes into replyCount, the "+ n" reaction figure, and price becomes the read
     * count.
     */
    public void setHeaderData(String title2, Date date, int replyCount, int count, String writerId, String profileIcon, int commentCount, String price, String detailsContentText, String profileUrl) {
        PrefUtils.getIntOrDefault(this.context, "screen_width", 0);
        this.title = title2;

        this.date = date;
        this.count = count;
        this.writerId = writerId;
        this.profileIconKey = profileIcon;
        this.replyCount = commentCount;
        this.price = price;
        this.contentText = detailsContentText;
        this.profileImageUrl = profileUrl;
        // spacing becomes screenwidth_density / 36 - 4, using integer division. Example: 360 gives
        // 10 - 4 = 6, and a missing value gives 0 / 36 - 4 = -4.
        this.spacing = PrefUtils.getIntOrDefault(this.context, "screenwidth_density", 0);
        this.spacing /= 36;
        this.spacing -= 4;
    }

    /**
     * Writes the three basket flags into items 0 and 1, then restyles the cart buttons of the last
     * bound goods row. A button is restyled only when its matching data4, data5 or data6 value is
     * empty: "y" gives the gray added state and any other value the pink add state. Fewer than two
     * items makes the first writes throw before any button is touched. A null stored button or a
     * null argument throws inside its own try, and only that button is skipped.
     */
    public void updateButtonStates(String data1, String data2, String data3, String data4, String data5, String data6) {

        items.get(1).sDetailShoppingBasket01 = data1;
        items.get(0).sDetailShoppingBasket01 = data1;

        items.get(1).sDetailShoppingBasket02 = data2;
        items.get(0).sDetailShoppingBasket02 = data2;

        items.get(1).sDetailShoppingBasket03 = data3;
        items.get(0).sDetailShoppingBasket03 = data3;

        try {
            if (data4.equals("")) {
                if (data1.equals("y")) {
                    cartButtonMain.setText("담기 완료");
                    cartButtonMain.setTextColor(Color.parseColor("#868e96"));
                    cartButtonMain.setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                } else {
                    cartButtonMain.setText("장바구니 담기");
                    cartButtonMain.setTextColor(Color.parseColor("#ec407a"));
                    cartButtonMain.setBackgroundResource(R.drawable.btn_bg_banwon_pink);
                }
            }

        } catch (Exception e) {

        }

        try {
            if (data5.equals("")) {
                if (data2.equals("y")) {
                    cartButtonSecond.setText("담기 완료");
                    cartButtonSecond.setTextColor(Color.parseColor("#868e96"));
                    cartButtonSecond.setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                } else {
                    cartButtonSecond.setText("장바구니 담기");
                    cartButtonSecond.setTextColor(Color.parseColor("#ec407a"));
                    cartButtonSecond.setBackgroundResource(R.drawable.btn_bg_banwon_pink);
                }

            }

        } catch (Exception e) {

        }

        try {
            if (data6.equals("")) {
                if (data3.equals("y")) {
                    cartButtonThird.setText("담기 완료");
                    cartButtonThird.setTextColor(Color.parseColor("#868e96"));
                    cartButtonThird.setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                } else {
                    cartButtonThird.setText("장바구니 담기");
                    cartButtonThird.setTextColor(Color.parseColor("#ec407a"));
                    cartButtonThird.setBackgroundResource(R.drawable.btn_bg_banwon_pink);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Horizontal list of goods-tag thumbnails for one image. When a tag has a goods number, a tap
     * opens its store link through the listener. Without one, the tap asks HouseApi.searchContents
     * for a match and opens SearchActivity with the returned brand and product.
     */
    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context = null;
        private ArrayList<GoodsLink> tags = null;

        public TagAdapter(Context context, ArrayList<GoodsLink> items) {
            this.context = context;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.tags = items;
            Logger2.logDebug("getPageWidth ---- ", "MyContentPageAdapter");
        }

        @Override
        public int getItemCount() {
            return this.tags.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GoodsLink goodsLink = (GoodsLink) this.tags.get(position);
            ImageTextViewHolder holder2 = (ImageTextViewHolder) holder;
            // Thumbnails are requested at 200x200 pixels.
            try {
                Glide.with(this.context).load(goodsLink.imageUrl).apply(RequestOptions.overrideOf(200, 200)).into(holder2.getRowImage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder2.getRowImage().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A goods number that is empty or the text "null" means there is no direct
                    // product. The search then sends the viewer's id, the tag's map id and name,
                    // and replyTargetKey.
                    if (goodsLink.goodsNo.equals("null") || goodsLink.goodsNo.equals("")) {
                        try {
                            HouseApi.searchContents(new ApiCallback() {

                                @Override
                                public void onSuccess(JSONObject data) {
                                    try {
                                        Logger2.logDebug("결과다", " : " + data.toString());
                                        if (data != null) {
                                            int resultType = 0;
                                            String brand = "";
                                            String product = "";
                                            String message = "";
                                            int result = ResponseParser.getIntFromString(data, "res");
                                            message = ResponseParser.getString2(data, "msg");
                                            // resultType ends as 0 when res is 1 but brand or
                                            // product is empty, so nothing happens; 1 when both
                                            // are present, which opens the search screen; and 2
                                            // when res is not 1, which shows the server message as
                                            // a toast.
                                            if (result != 1) {
                                                resultType = 2;
                                            } else {
                                                try {
                                                    brand = ResponseParser.getString2(data, "brand");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    product = ResponseParser.getString2(data, "product");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (brand.length() > 0 && product.length() > 0) {
                                                    resultType = 1;
                                                }
                                            }
                                            if (resultType == 0) {
                                                return;
                                            }
                                            if (resultType == 1) {
                                                Intent intent = new Intent(context, SearchActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.putExtra("get_brand_data", brand);
                                                intent.putExtra("get_product_data", product);
                                                context.startActivity(intent);
                                                return;
                                            } else {
                                                AppConstants.showToast("" + message, context);
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    // Transport or server errors only show the returned message as
                                    // a toast.
                                    AppConstants.showToast("" + message, context);
                                }
                            }, DetailAdapter.this.memberSeq, goodsLink.mapId, goodsLink.goodsNm, "", replyTargetKey, "", 1, "", "", "", "", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (DetailAdapter.this.detailListener != null) {
                        Logger2.logDebug("링크 눌림", " : ");
                        DetailAdapter.this.detailListener.onUrlClicked(goodsLink.storeLink);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ImageTextViewHolder.bind(LayoutInflater.from(this.context).inflate(R.layout.row_listview_tag, parent, false));
        }
    }

    /**
     * Horizontal row of recommended thumbnails with captions. The padding views appear only before
     * the first item and after the last one, giving the row edge margins. Tapping the image or the
     * caption calls onReplySubmit with the item's keys and source "icr".
     */
    class ImageRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context = null;
        private ArrayList<ImageItem> items = null;

        public ImageRowAdapter(Context context, ArrayList<ImageItem> items) {
            this.context = context;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            Logger2.logDebug("getPageWidth    ---- ", "MyContentPageAdapter");
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageItem item = (ImageItem) this.items.get(position);
            ImageTextViewHolder holder2 = (ImageTextViewHolder) holder;
            try {
                Glide.with(this.context).load(item.imageUrl).apply(RequestOptions.overrideOf(200, 200)).into(holder2.getRowImage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Recycled holders need both padding views set on every bind, since a view that was
            // first in one place may land in the middle in another.
            View paddingView1 = holder2.getPaddingView1();
            if (position == 0) {
                paddingView1.setVisibility(View.VISIBLE);
            } else {
                paddingView1.setVisibility(View.GONE);
            }

            try {
                if (this.items.size() - 1 == position) {
                    holder2.getPaddingView2().setVisibility(View.VISIBLE);
                } else {
                    holder2.getPaddingView2().setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            holder2.getRowImage().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onReplySubmit(item.cSeq, item.from, item.type, item.isVideo(), "icr");
                    }
                }
            });

            holder2.getCaptionText().setText(item.content + "");
            holder2.getCaptionText().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onReplySubmit(item.cSeq, item.from, item.type, item.isVideo(), "icr");
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ImageTextViewHolder.bind(LayoutInflater.from(this.context).inflate(R.layout.row_listview_128, parent, false));
        }
    }

    /**
     * Same row layout and padding rules as ImageRowAdapter, used for listOfOwner. Taps call
     * onReplySubmit with source "icm" instead of "icr".
     */
    class MemberImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context = null;
        private ArrayList<ImageItem> items = null;

        public MemberImageAdapter(Context context, ArrayList<ImageItem> items) {
            this.context = context;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            Logger2.logDebug("getPageWidth    ---- ", "MyContentPageAdapter");
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageItem item = (ImageItem) this.items.get(position);
            ImageTextViewHolder holder2 = (ImageTextViewHolder) holder;
            try {
                Glide.with(this.context).load(item.imageUrl).apply(RequestOptions.overrideOf(200, 200)).into(holder2.getRowImage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            View paddingView1 = holder2.getPaddingView1();
            if (position == 0) {
                paddingView1.setVisibility(View.VISIBLE);
            } else {
                paddingView1.setVisibility(View.GONE);
            }

            try {
                if (this.items.size() - 1 == position) {
                    holder2.getPaddingView2().setVisibility(View.VISIBLE);

                } else {
                    holder2.getPaddingView2().setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            holder2.getRowImage().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onReplySubmit(item.cSeq, item.from, item.type, item.isVideo(), "icm");
                    }
                }
            });

            holder2.getCaptionText().setText(item.content + "");
            holder2.getCaptionText().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onReplySubmit(item.cSeq, item.from, item.type, item.isVideo(), "icm");
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ImageTextViewHolder.bind(LayoutInflater.from(this.context).inflate(R.layout.row_listview_128, parent, false));
        }
    }

    /**
     * Horizontal list of products with name, optional discount rate, price and image. Tapping the
     * image passes the product's storeLink to onUrlClicked.
     */
    class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context = null;
        private ArrayList<ProductItem> items = null;

        public GoodsAdapter(Context context, ArrayList<ProductItem> items) {
            this.context = context;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder3, int position) {
            GoodsViewHolder holder = (GoodsViewHolder) holder3;
            final ProductItem product = (ProductItem) this.items.get(position);

            holder.getTitleView().setText(product.goodsNm);

            if (!product.discountYn) {
                holder.getPercentView().setVisibility(View.GONE);
            } else {
                holder.getPercentView().setVisibility(View.VISIBLE);
                holder.getPercentView().setText(product.discountRate);
            }

            // The padding views give margins only at the two ends of the row.
            View padding1 = holder.getPadding1View();
            if (position == 0) {
                padding1.setVisibility(View.VISIBLE);
            } else {
                padding1.setVisibility(View.GONE);
            }

            try {
                if (this.items.size() - 1 == position) {
                    holder.getPadding2View().setVisibility(View.VISIBLE);
                } else {
                    holder.getPadding2View().setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The price is shown with grouping and the won suffix. Example: "39000" shows 39,000원,
            // and a value that does not parse shows 0원.
            int price = 0;
            try {
                price = Integer.parseInt(product.price);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String formatPrice = new DecimalFormat("#,###,###,###").format(price);

            holder.getPriceView().setText(formatPrice + "원");

            try {
                Glide.with(this.context).load(product.imageUrl).apply(RequestOptions.overrideOf(200, 200)).into(holder.getImageView());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.getImageView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onUrlClicked(product.storeLink);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return GoodsViewHolder.bind(LayoutInflater.from(this.context).inflate(R.layout.row_goods, parent, false));
        }
    }

    /**
     * ListView-style adapter of reaction avatars, each with a marker for its reaction type. It
     * lists only the first entries up to the limit given as spacing; the realWidth argument is not
     * stored.
     */
    class ReactionAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater = null;
        private int count = 0;
        private ArrayList<AttachmentItem> items = null;

        public ReactionAdapter(Context context, int realWidth, ArrayList<AttachmentItem> items, int spacing) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.count = spacing;
        }

        @Override
        public int getCount() {
            // Returns the smaller of the limit and the list size. Example: a limit of 6 with 10
            // reactions lists 6, and a limit of 6 with 4 reactions lists 4.
            if (this.count > this.items.size()) {
                return this.items.size();
            }
            return this.count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the reaction item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AttachmentItem item = this.items.get(position);
            ReactionTag tag = null;
            // A recycled view is reused only when it carries a tag. The child views are looked up
            // again on every call either way.
            if (convertView != null && convertView.getTag() != null) {
                tag = (ReactionTag) convertView.getTag();
            } else {
                tag = new ReactionTag();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.row_reaction_layout, parent, false);
            }

            tag.profileBg = (ImageView) convertView.findViewById(R.id.imgProfileBg);
            tag.reactionIcon = (ImageView) convertView.findViewById(R.id.img_reactionType);
            tag.profileIcon = (ImageView) convertView.findViewById(R.id.imgProfileIcon);
            tag.profileIcon.setVisibility(View.VISIBLE);
            tag.profileBg.setVisibility(View.GONE);

            try {
                // An empty thumbnail URL falls back to the drawable mapped from the item's color
                // key.
                if (item == null || item.thumbUrl.length() <= 0) {
                    tag.profileIcon.setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(item.color));
                } else {
                    Glide.with(this.context).load(item.thumbUrl).apply(new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 40)))).into(tag.profileIcon);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            tag.profileIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DetailAdapter.this.detailListener != null) {
                        DetailAdapter.this.detailListener.onProfileClicked(item.nickname, item.mSeq);
                    }
                }
            });

            // "reply" shows the comment marker and "like" the like marker, ignoring case; every
            // other type shows the scrap marker.
            if (item.type.equalsIgnoreCase("reply")) {
                tag.reactionIcon.setBackground(this.context.getResources().getDrawable(R.drawable.ic_marker_comment));
            } else if (item.type.equalsIgnoreCase("like")) {
                tag.reactionIcon.setBackground(this.context.getResources().getDrawable(R.drawable.ic_marker_like));
            } else {
                tag.reactionIcon.setBackground(this.context.getResources().getDrawable(R.drawable.ic_marker_scrap));
            }
            return convertView;
        }
    }

    /**
     * Holds the three image views of one reaction row while getView fills them.
     */
    class ReactionTag {
        public ImageView profileBg;
        public ImageView profileIcon;
        public ImageView reactionIcon;

        ReactionTag() {
        }
    }

    /**
     * Result of one parse step: the prefix, the hashtag or URL body, the remainder, the segment
     * kind, and a flag for adding a space after the body. Fields that are never set stay null or
     * 0, meaning no prefix, no remainder or no extra space.
     */
    public class ParsedText {
        private String body;
        private String prefix;
        private String remainder;
        /**
         * Holds the trailing-space flag returned by getTrailingSpace; 1 means a space is appended
         * after the body.
         */
        private int type;
        /**
         * Holds the segment kind returned by getType.
         */
        private TextType var;

        public String getPrefix() {
            return this.prefix;
        }

        public int getTrailingSpace() {
            return this.type;
        }

        public String getRemainder() {
            return this.remainder;
        }

        public String getBody() {
            return this.body;
        }

        public TextType getType() {
            return this.var;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setTrailingSpace(int type) {
            this.type = type;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setType(TextType var) {
            this.var = var;
        }
    }

    /**
     * Finds the first '#' and the first Patterns.WEB_URL match, and returns a ParsedText for
     * whichever starts earlier, or null when there is neither. Each call looks only at the first
     * URL match; later ones are found as the recursion reaches the remainder. Example: '#' at 2
     * and a URL from 10 give a hashtag segment, while a URL at 0 and '#' at 5 give a URL segment.
     */
    public ParsedText parseText(String input) {
        int sharpStart = input.indexOf("#");
        int urlStart = -1;
        int urlEnd = -1;

        Matcher urlMatcher = Patterns.WEB_URL.matcher(input);
        if (urlMatcher.find()) {
            urlStart = urlMatcher.start();
            urlEnd = urlMatcher.end();
        }

        if (noneFound(urlStart, sharpStart)) {
            return null;
        } else if (isBeforeLimit(urlStart, sharpStart)) {
            return parseUrlSegment(input, urlStart, urlEnd);
        } else if (sharpStart == -1) {
            return parseSharpSegment(input, 0);
        } else {
            return parseSharpSegment(input, sharpStart);
        }
    }

    /**
     * Holds the reply section: layoutDefault, with the count, the sort button and the refresh
     * button, for the empty state, and recyclerReply for the list. onBindViewHolder shows one of
     * the two.
     */
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout btnSortType;
        private ImageView btnRefresh;
        private LinearLayout layoutDefault;
        private RecyclerView recyclerReply;
        private TextView tvSortType;
        private TextView tvTotalCount;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            this.layoutDefault = (LinearLayout) itemView.findViewById(R.id.layout_reply_default);
            RelativeLayout layoutTop = (RelativeLayout) itemView.findViewById(R.id.layout_reply_top);
            this.tvTotalCount = (TextView) itemView.findViewById(R.id.tv_reply_total_count);
            this.btnSortType = (LinearLayout) itemView.findViewById(R.id.btn_sort_type);
            this.tvSortType = (TextView) itemView.findViewById(R.id.tv_sort_type);
            this.btnRefresh = (ImageView) itemView.findViewById(R.id.btn_refresh);
            this.recyclerReply = (RecyclerView) itemView.findViewById(R.id.recyclerView_reply);

        }
    }

    /**
     * Callbacks for taps in the detail list. Every call site checks for null before calling.
     */
    public interface DetailListener {
        void onImageClicked(int position);

        void onWebLinkClicked(String searchWord);

        void onHeaderClicked();

        void onUrlClicked(String url);

        void onProfileClicked(String title, String fromSeq);

        void onReplySubmit(String cSeq, String from, int viewType, boolean isVideo, String type);

        void onMoreClicked();
    }

    /**
     * Receives reply events. The forwarding set up in onBindViewHolder decides which ReplyAdapter2
     * event reaches which method here.
     */
    public interface ReplyListener {
        void onMentionClicked(Comment comment);

        void onLikesClicked(Comment comment);

        void onProfileOpened(Comment comment);

        void onReportClicked(Comment comment);

        void onEditClicked(Comment comment, int position, boolean ctlMode);

        void onDeleteClicked(Comment comment, int idx);

        void onReplyPosition(int index);

        void onMenuClicked(Comment comment, int trigger, int menuId);

        void onLikeChanged(Comment comment, int idx, boolean liked);

        void onReplyRefresh();
    }

    /**
     * Adds (mode 0) or removes (mode 1) one product from the cart off the main thread. On success
     * it flips the matching basket flag of items.get(position) and restyles the button. group 1
     * and 2 pick the 01 and 02 flags, and any other value picks 03.
     */
    public class AddCartTask extends AsyncTask<String, Void, String> {

        /**
         * Raw response body. doInBackground returns null and hands the body over through this
         * field instead.
         */
        String response = "";
        int mode = 0; // 0: register, 1: delete
        String goodsNo = "";
        String cSeq = "";

        TextView button = null;
        /**
         * Which of the three product slots this task belongs to: 1, 2 or 3.
         */
        int group = 0;
        /**
         * Adapter position of the goods row, used to index items when the result arrives.
         */
        int position;

        public AddCartTask(int mode, int position, String goodsNo, String cSeq, TextView button, int group) {
            this.mode = mode;
            this.position = position;
            this.goodsNo = goodsNo;
            this.cSeq = cSeq;
            this.button = button;
            this.group = group;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpClient client = null;
            try {
                String api = "";
                httpClient = null;
                httpClient = client = new DefaultHttpClient();
                // Adding is a POST to ADD_CART_API with a JSON body; removing is a DELETE with
                // goodsNo in the query string and no body.
                if (mode == 0) {
                    api = AppConstants2.ADD_CART_API;
                } else {
                    api = AppConstants2.ADD_CART_API + "?goodsNo=" + goodsNo;
                }

                HttpPost httpPost = new HttpPost("" + api);
                // Both request objects are built, but only the one matching the mode is sent.
                HttpDelete httpDelete = new HttpDelete(api);


                Logger2.logDebug("장바구니 담기", ":" + api);

                String memberSeq = UserSession.getMemberSeq(context);

                CryptoHelper cryptoHelper = new CryptoHelper();

                // The member id is RSA-encrypted by CryptoHelper and sent in the mseq header with
                // line breaks removed, since an HTTP header value cannot contain them.
                String cipherText = cryptoHelper.encryptRsa(memberSeq);

                String headerValue = cipherText.replaceAll("\n", "");

                if (mode == 0) {
                    httpPost.addHeader("content-type", "application/json");
                    httpPost.addHeader("mseq", "" + headerValue);
                } else {
                    httpDelete.addHeader("content-type", "application/json");
                    httpDelete.addHeader("mseq", "" + headerValue);
                }
                Logger2.logDebug("헤더 전달값 mseq", ":****");

                JSONObject json = new JSONObject();
                if (mode == 0) {
                    json.put("goodsNo", "" + goodsNo);
                    json.put("cSeq", "" + cSeq);
                    Logger2.logDebug("장바구니 담기", " : " + json.toString());
                }

                // The body is UTF-8 JSON. For removal it is built but never attached.
                StringEntity params = new StringEntity(json.toString(), "UTF-8");

                HttpResponse response = null;
                if (mode == 0) {
                    httpPost.setEntity(params);
                    // Sent through the Firebase Performance wrapper around HttpClient.execute.
                    response = FirebasePerfHttpClient.execute(httpClient, httpPost);

                } else {
                    response = FirebasePerfHttpClient.execute(httpClient, httpDelete);
                }

                // Any failure before this point leaves response as "", which onPostExecute reports
                // with an error toast.
                this.response = EntityUtils.toString(response.getEntity());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (client != null) {
                    // Shuts down the local client's connections whether or not the request
                    // succeeded.
                    client.getConnectionManager().shutdown();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                Logger2.logDebug("장바구니 결과", " 결과 : " + response);

                try {
                    JSONObject object = new JSONObject(response);
                    String flag = object.getString("res");
                    // On success, mode 0 sets the chosen flag to "y" with the gray added style,
                    // and mode 1 sets it to "n" with the pink add style, so the next tap on the
                    // button does the opposite.
                    if (flag.equals("1")) {

                        if (mode == 0) {
                            if (group == 1) {
                                items.get(position).sDetailShoppingBasket01 = "y";
                            } else if (group == 2) {
                                items.get(position).sDetailShoppingBasket02 = "y";
                            } else {
                                items.get(position).sDetailShoppingBasket03 = "y";
                            }
                            button.setText("담기 완료");
                            button.setTextColor(Color.parseColor("#868e96"));
                            button.setBackgroundResource(R.drawable.btn_bg_banwon_gray);
                        } else {
                            if (group == 1) {
                                items.get(position).sDetailShoppingBasket01 = "n";
                            } else if (group == 2) {
                                items.get(position).sDetailShoppingBasket02 = "n";
                            } else {
                                items.get(position).sDetailShoppingBasket03 = "n";
                            }
                            button.setText("장바구니 담기");
                            button.setTextColor(Color.parseColor("#ec407a"));
                            button.setBackgroundResource(R.drawable.btn_bg_banwon_pink);
                        }
                    } else {
                        AppConstants.showToast("오류가 발생 됐습니다.", context);
                    }
                } catch (JSONException e) {
                    AppConstants.showToast("오류가 발생 됐습니다.", context);
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                AppConstants.showToast("오류가 발생 됐습니다.", context);
                e.printStackTrace();
            }
            super.onPostExecute(s);
        }
    }
}

/*
 * Shows one post's detail screen: its images, tagged goods, interested members and related posts
 * in a single RecyclerView, the reply thread below them, and a bottom bar for like, scrap and
 * share. onCreate reads the intent, binds views, restores a saved reply draft, then sends the
 * detail, related-stories and reply-list requests. Each listener appends ItemDetail2 rows to
 * contentItems or Comment rows to replyList and notifies the shared DetailAdapter. Replies are
 * composed through MentionEditor and saved as a draft on destroy. Like, follow and scrap results
 * are mirrored into MainContentsActivity statics and into preference flags such as
 * need_profilelist_refresh.
 */
package com.ixledor.interior.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixledor.interior.ImageShareBroadcastReceiver;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.savecontent.AddPostActivityStepTwo;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.MentionAdapter;
import com.ixledor.interior.adapter.DetailAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.ApiClient;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ImageLabelView;
import com.ixledor.interior.data.ContentState;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ProductItem;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemMention;
import com.ixledor.interior.model.ImageItem;
import com.ixledor.interior.model.ScrapItem;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.dialog.ScrapCreateDialog2;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.dialog.ShareDialog2;
import com.ixledor.interior.content.MainContentFragment2;
import com.ixledor.interior.content.MainContentFragment;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.InputPlaceholder;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.model2.CommentReplies;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.kakaostory.response.model.KakaoStoryProfile;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends TextValidationActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Keeps the collapsed hint row in step with the expanded input. Every change is copied into
     * tvReplyHint, or the current placeholder goes there when the field is empty, and the send
     * icon switches between its on and off drawables. The currentInputText captured here is what
     * saveReplyDraft stores for a draft that has no mention.
     */
    TextWatcher replyTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // newInputText is the text from the change start to the end of the field. Typing "!"
            // after "hello" gives start 5, so currentInputText is "hello!" and newInputText is
            // "!". An insertion in the middle also carries everything after it.
            currentInputText = s.toString();
            newInputText = s.subSequence(start, s.length()).toString();
            Log.d("NHS", "onTextChanged.. start="+start+", before="+before+", count="+count+"\ncurrentInputText="+currentInputText+"\nnewInputStr="+newInputText);

            // An empty field falls back to currentPlaceholder, which stays "" until
            // loadReplyPlaceholder has filled it.
            if (TextUtils.isEmpty(editReply.getText())) {
                Glide.with(getApplicationContext()).load(R.drawable.ic_upload_off).into(btnReplySend);
                tvReplyHint.setText(currentPlaceholder);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_upload_on).into(btnReplySend);
                tvReplyHint.setText(editReply.getText());
            }
        }
    };

    /**
     * Handles the result of a like toggle. requestLike sends the current likeYn, and on res 1 this
     * listener flips likeYn based on its value before the reply: false becomes a like and true an
     * unlike. The server count replaces likeCount either way, so a stale local count does not
     * survive a successful call.
     */
    ApiCallback.Listener likeListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data == null) {
                return;
            }

            try {
                Log.d("NHS", "requestLickContents onSuccess.. data="+data);

                int res = ResponseParser.getIntFromString(data, "res");
                int count = ResponseParser.getIntFromString(data, "count");
                if (res == 1) {
                    // likeYn here is still the state from before the tap, even though onClick has
                    // already changed the icon. Example: likeYn false and a server count of 12
                    // give likeCount 12 and likeYn true, and the like toast with its list button
                    // is shown.
                    if (!likeYn) {              //좋아요 O
                        likeCount = count;
                        likeYn = true;

                        // fromFragment decides which MainContentsActivity counter gets the new
                        // count. An empty fromFragment, as UserSession.isEmpty judges it, updates
                        // the content fields; "1", "2" and "3" update their own counters; any
                        // other value updates none. MainContentsActivity.likeYn is one field
                        // shared by all four paths.
                        if (UserSession.getInstance().isEmpty(fromFragment)) {
                            MainContentsActivity.isContentGoDetail = true;
                            MainContentsActivity.contentLikeCount = count;
                            MainContentsActivity.likeYn = true;
                        } else {
                            if (fromFragment.equalsIgnoreCase("1")) {
                                MainContentsActivity.isGoDetail = true;
                                MainContentsActivity.likeCount = count;
                                MainContentsActivity.likeYn = true;
                            } else if (fromFragment.equalsIgnoreCase("2")) {
                                MainContentsActivity.isGoDetail2 = true;
                                MainContentsActivity.likeCount2 = count;
                                MainContentsActivity.likeYn = true;
                            } else if (fromFragment.equalsIgnoreCase("3")) {
                                MainContentsActivity.isGoDetail3 = true;
                                MainContentsActivity.likeCount3 = count;
                                MainContentsActivity.likeYn = true;
                            }
                        }

                        String msg = getResources().getString(R.string.msg_contents_like);
                        showToast(6, msg);

                    } else {                //좋아요 X

                        likeCount = count;
                        likeYn = false;

                        if (UserSession.getInstance().isEmpty(fromFragment)) {
                            MainContentsActivity.isContentGoDetail = true;
                            MainContentsActivity.contentLikeCount = count;
                            MainContentsActivity.likeYn = false;
                        } else {
                            if (fromFragment.equalsIgnoreCase("1")) {
                                MainContentsActivity.isGoDetail = true;
                                MainContentsActivity.likeCount = count;
                                MainContentsActivity.likeYn = false;
                            } else if (fromFragment.equalsIgnoreCase("2")) {
                                MainContentsActivity.isGoDetail2 = true;
                                MainContentsActivity.likeCount2 = count;
                                MainContentsActivity.likeYn = false;
                            } else if (fromFragment.equalsIgnoreCase("3")) {
                                MainContentsActivity.isGoDetail3 = true;
                                MainContentsActivity.likeCount3 = count;
                                MainContentsActivity.likeYn = false;
                            }
                        }
                    }

                    // contentState is one shared object. Each success appends it to contentStates
                    // again and then saves the whole list through AppConstants2. onPause later
                    // clears the list down to that single object.
                    contentState.setContentSeq(contentSeq);
                    contentState.setLiked(likeYn);
                    contentStates.add(contentState);
                    AppConstants2.saveContentStates(getApplicationContext(), contentStates);
                    replyAdapter.setItemIndex(likeCount);
                }
            } catch (Exception e) {
                Log.e("NHS", "e="+e.getMessage());
            }
        }
        // likeYn was never changed on failure, so resetting the button and icon from it undoes the
        // optimistic change made in onClick.
        @Override
        public void onFailed(int code, String error) {
            btnLike.setSelected(likeYn);
            ivLike.setImageDrawable(getResources().getDrawable(likeYn ? R.drawable.ic_input_bottom_like_on : R.drawable.ic_input_bottom_like_off));
        }
    };

    /**
     * Handles both new replies and edits. On res 1 it always resets the input, reloads page 1 of
     * replies in the saved sort order and refreshes the reaction data. The modify toast appears
     * only when the edited reply belongs to the signed-in member.
     */
    ApiCallback.Listener writeReplyListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data == null) {
                return;
            }
            try {
                Log.d("NHS", "onWriteReplyListener.. data=" + data.toString());
                String msg = "";
                int res = ResponseParser.getIntFromString(data, "res");
                if (res == 1) {
                    // memberSeq is the field read in readIntentData, from the same preference that
                    // sendReply reads. isModifyReply is cleared only in this branch, so it stays
                    // set if the author test fails.
                    if (isModifyReply && selectedReply != null && memberSeq.equalsIgnoreCase(selectedReply.getMessageSeq())) {
                        msg = getResources().getString(R.string.msg_reply_modify);
                        showToast(1, msg);
                        isModifyReply = false;
                    }
                    // replyList must be cleared before loadReplyListBySortType because
                    // loadReplyList only appends; without the clear the first page would appear
                    // twice.
                    editReply.setText("");
                    replyPage = 1;
                    replyList.clear();
                    loadReplyListBySortType();
                    mentionHelper.clear();
                    hideReplyInput();

                    replyWritten = true;
                    reloadReactions();

                    // Rewrites the list screen's refresh marker and keeps its tail. Example: an
                    // sRefrCheckComm of "2@17" becomes "5@17". A marker with no "@" makes index 1
                    // throw, and the catch below only logs it.
                    if (AppConstants.DETAIL_VIEW_CHECK.equals("0")) {
                        String sPrevReviewCheck = MainContentFragment.sRefrCheckComm.split("@")[1];
                        MainContentFragment.sRefrCheckComm = "5@" + sPrevReviewCheck;
                    } else if (AppConstants.DETAIL_VIEW_CHECK.equals("1")) {
                        String sPrevReviewCheck = MainContentFragment2.sRefrCheckReview.split("@")[1];
                        MainContentFragment2.sRefrCheckReview = "5@" + sPrevReviewCheck;
                    }
                }
            } catch (Exception e) {
                Log.e("NHS", "onWriteReplyListener.. e="+e.getMessage());
            }
        }

        @Override
        public void onFailed(int code, String error) {
            Log.e("NHS", "onWriteReplyListener.. resultCode="+code+", error="+error);
        }
    };

    /**
     * Share logging is fire-and-forget: both outcomes are only logged.
     */
    ApiCallback.Listener shareLogListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                Log.d("NHS", "requestShareLog onSuccess.. data="+data);
            }
        }
        @Override
        public void onFailed(int code, String error) {
            Log.e("NHS", "requestShareLog onFailed..");
        }
    };

    /**
     * Fills the mention suggestion list. mentionItems is cleared first, even when data is null, so
     * old suggestions never mix with a new query's results. A non-empty list shows the popup and
     * sets isMentionListShown, which onBackPressed reads so that back closes the popup first. An
     * empty list hides the popup, and a res other than 1 shows the server msg.
     */
    ApiCallback.Listener mentionListListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            mentionItems.clear();
            if (data == null) {
                return;
            }
            try {
                int res = ResponseParser.getIntFromString(data, "res");
                String msg = ResponseParser.getString2(data, "msg");
                JSONArray items = ResponseParser.optArray(data, "list");
                if (res == 1) {
                    if (items.length() > 0) {
                        for(int i = 0; i<items.length(); i++) {
                            ItemMention item = ResponseParser.parseMentionUser(items.getJSONObject(i));
                            mentionItems.add(item);
                        }

                        isMentionListShown = true;
                        mentionListView.setVisibility(View.VISIBLE);
                        mentionAdapter.notifyDataSetChanged();

                    } else {
                        isMentionListShown = false;
                        mentionListView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailed(int code, String error) {
        }
    };

    /**
     * Points at the latest instance created; it is cleared when that instance is destroyed.
     */
    public static DetailActivity detailActivity = null;

    /**
     * Refreshes only the reactive parts of the post without re-adding the image rows: like count
     * and state, follow state, interested members and the goods section. It is the target of
     * reloadReactions, so it runs after replies, scraps, adds to a folder and on onStart while
     * need_reaction_refresh is set. The goods section it builds replaces an existing one in place
     * instead of growing the list.
     */
    ApiCallback.Listener reactionListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    interestedMembers.clear();
                    int res = ResponseParser.getIntFromString(data, "res");
                    JSONObject item = ResponseParser.optObject(data, "item");
                    if (res == 1 && item != null) {

                        // likeYn and likeCount are replaced here, but ivLike is not redrawn. The
                        // icon keeps whatever onClick or contentDetailListener last set.
                        likeCount = ResponseParser.getIntOrDefault(item, "likeCount", 0);
                        likeYn = ResponseParser.getBoolean(item, "likeYn");
                        followYn = ResponseParser.getBoolean(item, "followYn");
                        ResponseParser.getIntOrDefault(item, "replyCount", 0);
                        String readCount = ResponseParser.getString2(item, "readCount");

                        // The adapter's edit-button visibility follows followYn, as it does in
                        // toggleFollow and contentDetailListener.
                        replyAdapter.setShowEditButtons(followYn);

                        // Searches every item for a goods section (viewType 2, elseType 1, with
                        // listOfInterest set). When several match, the last one wins. If none is
                        // found, a new section is appended at the end.
                        boolean goodsReviewYn = false;
                        int goodsPosion = 0;
                        if (contentItems != null && contentItems.size() > 0) {
                            for (int i = 0; i < contentItems.size(); i++) {
                                // 이미 추가된 상품 영역이 있으면 그 자리를 바꾼다
                                if (contentItems.get(i).listOfInterest != null) {
                                    if (contentItems.get(i).viewType == 2 && contentItems.get(i).elseType == 1) {
                                        goodsPosion = i;
                                        goodsReviewYn = true;
                                    }
                                }
                            }
                        }

                        // goodsCount comes from parsing goodsList again as text. If the field is
                        // missing or its text is not an array, the parse throws and the count
                        // stays 0. Example: five goods give a count of 5, while only indexes 0 to
                        // 2 are unpacked below.
                        int goodsCount = 0;
                        try {
                            JSONArray goodsList = new JSONArray(ResponseParser.getString2(item, "goodsList"));
                            goodsCount = goodsList.length();
                        } catch (Exception e) {
                        }

                        // Three fixed slots hold goods 0, 1 and 2. inCartYn defaults to "n" and
                        // every other field to "", so a short list leaves the later slots at those
                        // defaults.
                        String goodsNO  = "";
                        String goodsImg = "";
                        String goodsTit = "";
                        String saleRate = "";
                        String price    = "";
                        String priceO   = "";
                        String inCartYN = "n";
                        String storeLink = "";

                        String goodsNO1  = "";
                        String goodsImg1 = "";
                        String goodsTit1 = "";
                        String saleRate1 = "";
                        String price1    = "";
                        String priceO1   = "";
                        String inCartYN1 = "n";
                        String storeLink1 = "";

                        String goodsNO2  = "";
                        String goodsImg2 = "";
                        String goodsTit2 = "";
                        String saleRate2 = "";
                        String price2    = "";
                        String priceO2   = "";
                        String inCartYN2 = "n";
                        String storeLink2 = "";

                        // Each field has its own try, so one missing key leaves only that field at
                        // its default. If optArray returns null, items.length() throws into the
                        // outer catch, and all slots keep their defaults while goodsCount stays
                        // unchanged.
                        try {
                            JSONArray items = ResponseParser.optArray(item, "goodsList");
                            if (items.length() > 0) {
                                for (int i = 0; i < items.length(); i++) {

                                    if (i == 0) {
                                        try {
                                            goodsNO = items.getJSONObject(i).getString("goodsNo");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsImg = items.getJSONObject(i).getString("imageUrl");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsTit = items.getJSONObject(i).getString("goodsNm");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            saleRate = items.getJSONObject(i).getString("discountRate");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            price = items.getJSONObject(i).getString("price");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            priceO = items.getJSONObject(i).getString("originalPrice");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            inCartYN = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            storeLink = items.getJSONObject(i).getString("storeLink");
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (i == 1) {
                                        try {
                                            goodsNO1 = items.getJSONObject(i).getString("goodsNo");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsImg1 = items.getJSONObject(i).getString("imageUrl");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsTit1 = items.getJSONObject(i).getString("goodsNm");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            saleRate1 = items.getJSONObject(i).getString("discountRate");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            price1 = items.getJSONObject(i).getString("price");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            priceO1 = items.getJSONObject(i).getString("originalPrice");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            inCartYN1 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            storeLink1 = items.getJSONObject(i).getString("storeLink");
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (i == 2) {
                                        try {
                                            goodsNO2 = items.getJSONObject(i).getString("goodsNo");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsImg2 = items.getJSONObject(i).getString("imageUrl");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsTit2 = items.getJSONObject(i).getString("goodsNm");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            saleRate2 = items.getJSONObject(i).getString("discountRate");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            price2 = items.getJSONObject(i).getString("price");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            priceO2 = items.getJSONObject(i).getString("originalPrice");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            inCartYN2 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            storeLink2 = items.getJSONObject(i).getString("storeLink");
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } else {
                                goodsCount = 0;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        String moreGoodsUrl = "";
                        try {
                            moreGoodsUrl = ResponseParser.getString2(item, "moreGoodsUrl");
                        } catch (Exception e) {

                        }

                        // The section is rebuilt only when interested.members is present. Without
                        // it nothing is replaced or appended, and the goods data read above is
                        // dropped for this call. interestedMembers was cleared at the top, so it
                        // now holds exactly this response's members.
                        JSONObject interested = ResponseParser.optObject(item, "interested");
                        JSONArray members = ResponseParser.optArray(interested, "members");

                        if (members != null) {
                            for (int i = 0; i < members.length(); i++) {
                                AttachmentItem tag = ResponseParser.parseUserSummary(members.getJSONObject(i));
                                interestedMembers.add(tag);
                            }

                            // Uses the same argument layout as the section in
                            // contentDetailListener. It passes "0" where that one passes star, and
                            // contentSeq where that one passes the response's cSeq.
                            ItemDetail2 itemSpace = new ItemDetail2();
                            itemSpace.update(false, null, null, null, null,
                                    0, 0, 0,
                                    null, "0", 2, null,null,null,
                                    null,null, null, null, interestedMembers,null,
                                    null, null, null, null,
                                    false, null, null, false, null,
                                    null, null, 1, null, goodsCount,
                                    goodsNO, goodsImg, goodsTit, saleRate, price, priceO, inCartYN, storeLink,
                                    goodsNO1, goodsImg1, goodsTit1, saleRate1, price1, priceO1, inCartYN1, storeLink1,
                                    goodsNO2, goodsImg2, goodsTit2, saleRate2, price2, priceO2, inCartYN2, storeLink2,
                                    moreGoodsUrl, contentSeq);

                            // goodsPosion comes from the scan above. Example: a goods section at
                            // index 4 is overwritten in place; with no such section, the new one
                            // is appended after every other row.
                            if (goodsReviewYn) {
                                contentItems.set(goodsPosion, itemSpace);
                            } else {
                                contentItems.add(itemSpace);
                            }
                        }

                        // Pushes the new like count and read count into the adapter header; the
                        // middle argument is passed as 0 on this path.
                        replyAdapter.setPriceAndCount(likeCount, 0, readCount);
                        replyAdapter.notifyDataSetChanged();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int code, String error) {
        }
    };

    /**
     * Main detail load. It reads the post fields and sets the bottom bar icons. It then appends,
     * in order, the image rows, an optional review-goods row and the goods and members section,
     * fills the adapter header and reveals the list. A res of 0 marks the post unavailable and
     * opens the deleted dialog after the parse; a request failure opens the same dialog.
     */
    ApiCallback.Listener contentDetailListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    // Checked in its own try so that a parse failure in the second block cannot
                    // hide an unavailable post. contentAvailable is only lowered here and is never
                    // raised back to 1.
                    int res = ResponseParser.getIntFromString(data, "res");
                    if (res == 0) {
                        contentAvailable = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int res = ResponseParser.getIntFromString(data, "res");
                    ResponseParser.getString2(data, "msg");
                    JSONObject detailResult = ResponseParser.optObject(data, "item");

                    // Any result other than res 1 with an item leaves the loading layout visible,
                    // because showContentList(true) below is reached only on this path.
                    if (res == 1 && detailResult != null) {
                        String cSeq = ResponseParser.getString2(detailResult, "cSeq");
                        ownerSeq = ResponseParser.getString2(detailResult, "mSeq");
                        String nickname = ResponseParser.getString2(detailResult, "nickname");
                        String color = ResponseParser.getString2(detailResult, "color");

                        ResponseParser.getString2(detailResult, "categoryId");
                        ResponseParser.getString2(detailResult, "categoryNm");

                        contentText = ResponseParser.getString2(detailResult, "contents");

                        String registerDate = ResponseParser.getString2(detailResult, "regDt");
                        ResponseParser.getString2(detailResult, "modDt");
                        ResponseParser.getIntOrDefault(detailResult, "replyCount", 0);
                        likeCount = ResponseParser.getIntOrDefault(detailResult, "likeCount", 0);

                        Date date = ResponseParser.parseDate(registerDate);

                        likeYn = ResponseParser.getBoolean(detailResult, "likeYn");

                        scrapYn = ResponseParser.getBoolean(detailResult, "scrapYn");

                        boolean followYnValue = ResponseParser.getBoolean(detailResult, "followYn");

                        ResponseParser.getString2(detailResult, "imageSeq");
                        ResponseParser.getString2(detailResult, "imageUrl");

                        ResponseParser.getIntFromString(detailResult, "width");
                        ResponseParser.getIntFromString(detailResult, "height");
                        String hashtags = ResponseParser.getString2(detailResult, "hashTags");

                        isCommented = ResponseParser.getBoolean(detailResult, "isCommented");
                        isScraped = ResponseParser.getBoolean(detailResult, "isScraped");
                        // The read count that is shown and saved is one more than the server's. A
                        // readCount of 41 becomes 42, and that value goes into contentState and
                        // the header.
                        readCount = ResponseParser.getIntOrDefault(detailResult, "readCount", 0);
                        readCount += 1;

                        contentState.setReadCount(readCount);
                        // On first load the icons come straight from the server flags; later like
                        // taps change them in onClick and likeListener.
                        if (likeYn) {
                            ivLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_like_on));
                        } else {
                            ivLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_like_off));
                        }

                        if (scrapYn) {
                            ivScrap.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_scrap_on));
                        } else {
                            ivScrap.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_scrap_off));
                        }

                        space = ResponseParser.getString2(detailResult, "space");
                        pyeong = ResponseParser.getString2(detailResult, "pyeong");
                        subject = ResponseParser.getString2(detailResult, "type");
                        ResponseParser.getBoolean(detailResult, "goodsReview");
                        star = ResponseParser.getString2(detailResult, "star");
                        String avatarUrl = ResponseParser.getString2(detailResult, "thumbImageUrl");

                        followYn = followYnValue;
                        replyAdapter.setShowEditButtons(followYn);

                        JSONArray jsonArray = ResponseParser.optArray(detailResult, "imageList");

                        // Each imageList entry becomes one ItemDetail2 row, in server order. If
                        // imageList is missing, no image rows are added and only the sections
                        // below appear.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ItemDetail2 itemImage = ResponseParser.parseFeedPost(jsonArray.getJSONObject(i));
                                // The first image gets contentText before the hashtags are
                                // prepended further down, so only the header text carries the
                                // tags. An image that already has its own description keeps it.
                                if (i == 0) {
                                    // 첫 이미지에 설명이 없으면 본문을 넣는다
                                    if (itemImage.content == null || itemImage.content.length() == 0) {
                                        itemImage.content = contentText;
                                    }
                                }

                                contentItems.add(itemImage);
                            }
                        }

                        ResponseParser.getBoolean(detailResult, "byStoreYn");

                        // The review-goods row is added only when both goodsNo and imageUrl are
                        // non-empty; a partly filled reviewGoods object is skipped.
                        JSONObject storeItem = ResponseParser.optObject(detailResult, "reviewGoods");
                        if (storeItem != null) {
                            String goodsNO = ResponseParser.getString2(storeItem, "goodsNo");
                            String goodsImg = ResponseParser.getString2(storeItem, "imageUrl");

                            if (goodsNO != null && goodsNO.length() > 0 && goodsImg != null && goodsImg.length() > 0) {
                                ItemDetail2 item = ResponseParser.parseGoodsDetail(storeItem);
                                contentItems.add(item);
                            }
                        }

                        JSONObject interested = ResponseParser.optObject(detailResult, "interested");
                        int totalCount = ResponseParser.getIntFromString(interested, "totalCount");
                        JSONArray members = ResponseParser.optArray(interested, "members");

                        // Unpacks goods the same way reactionListener does: goodsCount from the
                        // raw text, and up to three goods copied into fixed slots with "n" and ""
                        // defaults.
                        int goodsCount = 0;
                        try {
                            JSONArray goodsList = new JSONArray(ResponseParser.getString2(detailResult, "goodsList"));
                            goodsCount = goodsList.length();
                        } catch (Exception e) {
                        }

                        String goodsNO = "";
                        String goodsImg = "";
                        String goodsTit = "";
                        String saleRate = "";
                        String price = "";
                        String priceO = "";
                        String inCartYN = "n";
                        String storeLink = "";

                        String goodsNO1 = "";
                        String goodsImg1 = "";
                        String goodsTit1 = "";
                        String saleRate1 = "";
                        String price1 = "";
                        String priceO1 = "";
                        String inCartYN1 = "n";
                        String storeLink1 = "";

                        String goodsNO2 = "";
                        String goodsImg2 = "";
                        String goodsTit2 = "";
                        String saleRate2 = "";
                        String price2 = "";
                        String priceO2 = "";
                        String inCartYN2 = "n";
                        String storeLink2 = "";

                        try {
                            JSONArray items = ResponseParser.optArray(detailResult, "goodsList");
                            if (items.length() > 0) {
                                for (int i = 0; i < items.length(); i++) {

                                    if (i == 0) {
                                        try {
                                            goodsNO = items.getJSONObject(i).getString("goodsNo");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsImg = items.getJSONObject(i).getString("imageUrl");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsTit = items.getJSONObject(i).getString("goodsNm");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            saleRate = items.getJSONObject(i).getString("discountRate");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            price = items.getJSONObject(i).getString("price");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            priceO = items.getJSONObject(i).getString("originalPrice");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            inCartYN = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            storeLink = items.getJSONObject(i).getString("storeLink");
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (i == 1) {
                                        try {
                                            goodsNO1 = items.getJSONObject(i).getString("goodsNo");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsImg1 = items.getJSONObject(i).getString("imageUrl");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsTit1 = items.getJSONObject(i).getString("goodsNm");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            saleRate1 = items.getJSONObject(i).getString("discountRate");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            price1 = items.getJSONObject(i).getString("price");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            priceO1 = items.getJSONObject(i).getString("originalPrice");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            inCartYN1 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            storeLink1 = items.getJSONObject(i).getString("storeLink");
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (i == 2) {
                                        try {
                                            goodsNO2 = items.getJSONObject(i).getString("goodsNo");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsImg2 = items.getJSONObject(i).getString("imageUrl");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            goodsTit2 = items.getJSONObject(i).getString("goodsNm");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            saleRate2 = items.getJSONObject(i).getString("discountRate");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            price2 = items.getJSONObject(i).getString("price");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            priceO2 = items.getJSONObject(i).getString("originalPrice");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            inCartYN2 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }
                                        try {
                                            storeLink2 = items.getJSONObject(i).getString("storeLink");
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } else {
                                goodsCount = 0;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String moreGoodsUrl = "";
                        try {
                            moreGoodsUrl = ResponseParser.getString2(detailResult, "moreGoodsUrl");
                        } catch (Exception e) {

                        }

                        // As in reactionListener, the goods and members section exists only when
                        // members is present. This path always appends, so it relies on
                        // loadContentData having cleared contentItems first; a second run without
                        // that clear would add a second section.
                        if (members != null)
                        {
                            for(int i = 0; i<members.length(); i++) {
                                AttachmentItem tag = ResponseParser.parseUserSummary(members.getJSONObject(i));
                                interestedMembers.add(tag);
                            }

                            ItemDetail2 itemSpace = new ItemDetail2();
                            itemSpace.update(false, null, null, null, null,
                                    0, 0, 0,
                                    null, star, 2, null,null,null,
                                    null,null, null, null, interestedMembers,null,
                                    null, null, null, null,
                                    false, null, null, false, null,
                                    null, null, 1, null, goodsCount,
                                    goodsNO, goodsImg, goodsTit, saleRate, price, priceO, inCartYN, storeLink,
                                    goodsNO1, goodsImg1, goodsTit1, saleRate1, price1, priceO1, inCartYN1, storeLink1,
                                    goodsNO2, goodsImg2, goodsTit2, saleRate2, price2, priceO2, inCartYN2, storeLink2,
                                    moreGoodsUrl, cSeq);
                            contentItems.add(itemSpace);
                        }

                        // Example: hashTags "#kitchen #white" and body "Done!" give a header text
                        // of "#kitchen #white\n\nDone!".
                        if (hashtags != null && hashtags.length() > 0) {
                            contentText = hashtags+"\n\n"+contentText;
                        }

                        // The list becomes visible only now, after all of this response's rows are
                        // in contentItems, so the loading layout covers the partly built state.
                        showContentList(true);
                        replyAdapter.setHeaderData(nickname, date, 0, likeCount, ownerSeq,
                                color, totalCount, String.valueOf(readCount), contentText, avatarUrl);
                        replyAdapter.notifyDataSetChanged();

                        // A replyTop from the intent asks for one scroll toward the replies. It is
                        // cleared first, so a later detail reload does not scroll again.
                        if (replyTop.length() > 0) {
                            replyTop = "";
                            scrollToBottomDelayed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after the parse, whatever its outcome; contentAvailable is 0 only if this
            // response carried res 0.
            if(contentAvailable == 0) {
                handleContentMissing();
            }
        }
        // Any request failure is treated like a missing post. The user sees the non-cancelable
        // deleted dialog, whose OK finishes the screen.
        @Override
        public void onFailed(int code, String error) {
            handleContentMissing();
        }
    };

    /**
     * Refreshes cart flags only; it is reached from onResume when sLinkCheck was 1. For each of
     * the first three goods it writes inCartYn into the basket field of both contentItems 0 and 1
     * and collects the goods' mapid. It then hands all six values to updateButtonStates and leaves
     * the rows otherwise untouched.
     */
    ApiCallback.Listener goodsStateListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    int res = ResponseParser.getIntFromString(data, "res");
                    JSONObject detailResult = ResponseParser.optObject(data, "item");

                    if (res == 1 && detailResult != null) {
                        try {
                            JSONArray items = ResponseParser.optArray(detailResult, "goodsList");
                            if (items.length() > 0) {
                                String inCartYN = "";
                                String inCartYN1 = "";
                                String inCartYN2 = "";
                                String goodsNO  = "";
                                String goodsNO1 = "";
                                String goodsNO2 = "";

                                for (int i = 0; i < items.length(); i++) {

                                    if (i == 0) {
                                        try {
                                            inCartYN = items.getJSONObject(i).getString("inCartYn");

                                        } catch (Exception e) {
                                        }

                                        // Each write sits in its own try. If contentItems has
                                        // fewer than two rows, the IndexOutOfBoundsException is
                                        // swallowed and the other writes still run.
                                        try {
                                            contentItems.get(0).sDetailShoppingBasket01 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            contentItems.get(1).sDetailShoppingBasket01 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {

                                        }

                                        // The goods numbers passed to the adapter come from mapid
                                        // here, while the detail listeners read goodsNo.
                                        try {
                                            goodsNO = items.getJSONObject(i).getString("mapid");
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (i == 1) {
                                        try {
                                            inCartYN1 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }

                                        try {
                                            contentItems.get(0).sDetailShoppingBasket02 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            contentItems.get(1).sDetailShoppingBasket02 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            goodsNO1 = items.getJSONObject(i).getString("mapid");
                                        } catch (Exception e) {
                                        }
                                    }

                                    if (i == 2) {
                                        try {
                                            inCartYN2 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {
                                        }

                                        try {
                                            contentItems.get(0).sDetailShoppingBasket03 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            contentItems.get(1).sDetailShoppingBasket03 = items.getJSONObject(i).getString("inCartYn");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            goodsNO2 = items.getJSONObject(i).getString("mapid");
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                // Called only when goodsList is non-empty; an empty list leaves
                                // the adapter's button states as they were.
                                replyAdapter.updateButtonStates(inCartYN, inCartYN1, inCartYN2, goodsNO, goodsNO1, goodsNO2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int code, String error) {

        }
    };

    /**
     * Appends up to three recommendation sections after the post: goods (type 2), the owner's
     * other posts (type 3) and same-space posts (type 4). Each is built only when its list has
     * entries, and then the space title and keyword are set. Because contentDetailListener also
     * appends to contentItems, the final row order follows which of the two responses is handled
     * first.
     */
    ApiCallback.Listener relatedStoryListener = new ApiCallback.Listener() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data == null) {
                return;
            }
            try {
                Log.d("NHS", "다른 글 데이터와 추천 글 데이터.. data="+data.toString());
                int res = ResponseParser.getIntFromString(data, "res");
                JSONObject detailResult = ResponseParser.optObject(data, "item");
                if (res == 1 && detailResult != null) {
                    JSONArray detailList = ResponseParser.optArray(detailResult, "listByOwner");
                    JSONObject detailSpaceList = ResponseParser.optObject(detailResult, "listBySpace");
                    JSONArray detailGoodsList = ResponseParser.optArray(detailResult, "goodsList");

                    // goodsItems, ownerItems and spaceItems are cleared in loadContentData before
                    // the request, so each section holds only this response's entries.
                    if (detailGoodsList != null && detailGoodsList.length() > 0) {
                        for (int i = 0; i<detailGoodsList.length(); i++) {
                            ProductItem itemRecommend = ResponseParser.parseGoods(detailGoodsList.getJSONObject(i));
                            goodsItems.add(itemRecommend);
                        }
                        ItemDetail2 itemSpace = new ItemDetail2();
                        itemSpace.update(false, null, null, null, null,
                                0, 0, 0,
                                null, "0", 2, null,null,null,
                                null,null, null, null, null,null,
                                null, null, null, null,
                                false, null, null, false, goodsItems,
                                null, null, 2, null, 0,
                                "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", contentSeq);

                        contentItems.add(itemSpace);
                    }

                    if (detailList != null && detailList.length() > 0) {
                        for (int i = 0; i<detailList.length(); i++) {
                            ImageItem itemRecommend = ResponseParser.parseImageItem(detailList.getJSONObject(i), 3);
                            ownerItems.add(itemRecommend);
                        }
                        ItemDetail2 itemSpace = new ItemDetail2();
                        itemSpace.update(false, null, null, null, null,
                                0, 0, 0,
                                null, "0", 2, null,null,null,
                                null,null, null, null, null,null,
                                null, null, null, null,
                                false, null, null, false, null,
                                ownerItems, null, 3, null, 0,
                                "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", contentSeq);

                        contentItems.add(itemSpace);
                    }

                    String spaceTitle = "";
                    String spaceKeyword = "";
                    // listBySpace must be a non-empty object. Its list can still be empty, and
                    // then the title and keyword are set but no section is added.
                    if (detailSpaceList!= null && detailSpaceList.length() > 0) {
                        JSONArray spaceList = ResponseParser.optArray(detailSpaceList, "list");
                        spaceTitle = ResponseParser.getString2(detailSpaceList, "title");
                        spaceKeyword = ResponseParser.getString2(detailSpaceList, "keyword");
                        if (spaceList != null && spaceList.length() > 0) {
                            for (int i = 0; i < spaceList.length(); i++) {
                                ImageItem itemRecommend = ResponseParser.parseImageItem(spaceList.getJSONObject(i), 4);
                                spaceItems.add(itemRecommend);
                            }
                            ItemDetail2 itemSpace = new ItemDetail2();
                            itemSpace.update(false, null, null, null, null,
                                    0, 0, 0,
                                    null, "0", 2, null,null,null,
                                    null,null, null, null, null,null,
                                    null, null, null, null,
                                    false, null, null, false, null,
                                    null, spaceItems, 4, null, 0,
                                    "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", contentSeq);

                            contentItems.add(itemSpace);
                        }
                    }

                    // Called even when no space section was added; the title and keyword are then
                    // "".
                    replyAdapter.setHeaderTexts(spaceTitle, spaceKeyword);
                    replyAdapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                Log.e("NHS", "e="+e.getMessage());
            }
        }
        // Shows the shared error string that several failures on this screen use.
        @Override
        public void onFailed(int code, String error) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
        }
    };

    /*
     * 게시물 관련 액션 (이미지, 해시태그, 팔로우, 링크, 영상 등)
     */
    DetailAdapter.DetailListener contentActionListener = new DetailAdapter.DetailListener() {

        // Opens url in the multi web view; any exception is only printed.
        @Override
        public void onUrlClicked(String url) {
            try {
                NavigationHelper.getInstance().startWebViewMulti(DetailActivity.this, DetailActivity.this, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProfileClicked(String title, String fromSeq) {
            try {
                // Mentions and the keyboard are cleared before leaving for the profile.
                mentionHelper.clear();
                closeReplyInput();
                NavigationHelper.getInstance().startProfileNew(DetailActivity.this, DetailActivity.this, title, fromSeq);
            } catch (Exception e) {
                Log.e("NHS", "e="+e.getMessage());
            }
        }

        // Opens another post. Videos go to VideoPlayerActivity with fromActivity naming this
        // screen; other posts go through startDetailOrBeforeAfter with the given index.
        @Override
        public void onReplySubmit(String cSeq, String from, int index, boolean isMovie, String type) {
            try {
                if (isMovie) {
                    Intent intent = new Intent(DetailActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("cSeq", cSeq);
                    intent.putExtra("from", from);
                    intent.putExtra("fromActivity", "DetailActivity");
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(DetailActivity.this, DetailActivity.this, cSeq, from, index);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A header tap toggles following the post's owner through toggleFollow.
        @Override
        public void onHeaderClicked() {
            toggleFollow();
        }

        // isLeaving is set in onBackPressed, so taps during the exit are ignored. While
        // isFocusEditText is set, a tap only closes the reply input; the image viewer opens only
        // when that flag is false.
        @Override
        public void onImageClicked(int viewNo) {
            if (!isLeaving) {
                if (isFocusEditText) {
                    hideReplyInput();
                } else {
                    Intent intent = new Intent(DetailActivity.this, DetailImageViewActivity.class);
                    intent.putExtra("viewNo", viewNo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_hold);
                }
            }
        }

        // Opens the reaction list for this post and its owner.
        @Override
        public void onMoreClicked() {
            try {
                NavigationHelper.getInstance().startReactionActivity(DetailActivity.this, DetailActivity.this, contentSeq, ownerSeq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Opens search results with name as both the query and the title.
        @Override
        public void onWebLinkClicked(String name) {
            Intent intent = new Intent(DetailActivity.this, SearchResultActivity.class);

            intent.putExtra("searchword", name);
            intent.putExtra("title", name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    };

    /*
     * 멘션의 클릭리스너
     */
    MentionAdapter.OnMentionClickListener mentionClickListener = new MentionAdapter.OnMentionClickListener() {

        // Inserts the chosen member at the caret, then hides and empties the suggestion list so
        // that onBackPressed no longer treats it as open.
        @Override
        public void onMentionClick(ItemMention mentionItem) {
            try {
                mentionHelper.insertMention(editReply.getSelectionEnd(), mentionItem.getMSeq(), mentionItem.getNickname());
                isMentionListShown = false;
                mentionItems.clear();
                mentionListView.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Routes a tap on an image tag by pmappedYn and mallType. A mapped "house" tag opens a web
     * view. A mapped tag with no mall type opens search results. A mapped tag from another mall
     * asks the server for brand data first. An unmapped tag is recorded as a recent keyword and
     * then searched.
     */
    ImageLabelView.OnImageLabelListener labelClickListener = new ImageLabelView.OnImageLabelListener() {
        @Override
        public void onLabelClick(ImageTag label) {
            String linkYn = label.pmappedYn;
            Intent intent;
            if (linkYn != null && linkYn.equalsIgnoreCase("Y")) {
                String linkType = label.mallType;

                if (linkType != null && linkType.equalsIgnoreCase("house")) {
                    try {
                        // Concatenating with "" turns a null linkUrl into "null", so startsWith
                        // never throws. Store goods-detail links go through onUrlClicked, which
                        // opens the multi web view; every other house link opens in a single web
                        // view.
                        if (("" + label.linkUrl).startsWith("https://store.shop.example/goods/detail.do") || ("" + label.linkUrl).startsWith("https://devstore.shop.example/goods/detail.do")) {
                            if (contentActionListener != null) {
                                contentActionListener.onUrlClicked(label.linkUrl);
                            }
                            return;
                        }

                        NavigationHelper.getInstance().startWebViewSingle(DetailActivity.this, DetailActivity.this, label.linkUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // The literal text "null" counts as empty, alongside null and "".
                if (label.mallType == null || label.mallType.length() == 0 || label.mallType.equals("null")) {
                    intent = new Intent(DetailActivity.this, SearchResultActivity.class);
                    if (label != null) {

                        intent.putExtra("title", label.tagText);
                        intent.putExtra("searchword", label.searchKeyword);
                        intent.putExtra("mapid", label.mapid);
                        intent.putExtra("tSeq", label.tSeq);
                        intent.putExtra("cSeq", contentSeq);
                        intent.putExtra("imageSeq", label.imageSeq);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

                } else {
                    Log.d("NHS", "외부 상품의 링크 눌림");
                    try {
                        // The server's answer decides the route. res 1 with both brand and product
                        // non-empty opens BrandSearchActivity; res 1 otherwise falls back to the
                        // search results; any other res shows the server msg.
                        ApiClient.requestGoodsInfo(new ApiCallback.Listener() {

                            @Override
                            public void onSuccess(JSONObject data) {
                                if (data != null) {
                                    try {
                                        int res = ResponseParser.getIntFromString(data, "res");
                                        String msg = ResponseParser.getString2(data, "msg");
                                        String brand_value = "";
                                        String product= "";
                                        // 0: 검색 결과로 이동, 1: 브랜드 검색으로 이동, 2: 메시지 표시
                                        int linkState = 0;
                                        if (res == 1) {
                                            try {
                                                brand_value = ResponseParser.getString2(data, "brand");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                brand_value = "";
                                            }

                                            try {
                                                product = ResponseParser.getString2(data, "product");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                product = "";
                                            }

                                            // Both values must be non-empty; a brand with no
                                            // product still goes to the search results.
                                            if (brand_value.length() > 0 && product.length() > 0) {
                                                linkState = 1;
                                            }

                                        } else {
                                            linkState = 2;
                                        }

                                        if (linkState == 0) {

                                            Intent intent = new Intent(DetailActivity.this, SearchResultActivity.class);
                                            if (label != null) {
                                                intent.putExtra("title", label.tagText);
                                                intent.putExtra("searchword", label.searchKeyword);
                                                intent.putExtra("mapid", label.mapid);
                                                intent.putExtra("tSeq", label.tSeq);
                                                intent.putExtra("cSeq", contentSeq);
                                                intent.putExtra("imageSeq", label.imageSeq);
                                            }
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);


                                        } else if (linkState == 1) {

                                            Intent intent = new Intent(DetailActivity.this, BrandSearchActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            intent.putExtra("get_brand_data", brand_value);
                                            intent.putExtra("get_product_data", product);
                                            startActivity(intent);

                                        } else {
                                            AppConstants.showToast("" + msg, getApplicationContext());
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onFailed(int code, String error) {
                                AppConstants
                                        .showToast("" + error, getApplicationContext());

                            }
                        }, memberSeq, label.mapid, label.searchKeyword, label.tSeq, contentSeq, label.imageSeq, 1, "", "", "", "", "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Only unmapped tags update the recent keyword list; mapped tags navigate without
                // recording anything.
                updateRecentKeywords(label.tagText);

                intent = new Intent(DetailActivity.this, SearchResultActivity.class);
                if (label != null) {
                    intent.putExtra("title", label.tagText);
                    intent.putExtra("searchword", label.searchKeyword);
                    intent.putExtra("mapid", label.mapid);
                    intent.putExtra("tSeq", label.tSeq);
                    intent.putExtra("cSeq", contentSeq);
                    intent.putExtra("imageSeq", label.imageSeq);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
        }
    };

    /**
     * This class only reads and resets it. When onResume sees 1, it sets 0 and calls
     * refreshContentState, so each set triggers one cart refresh.
     */
    public static int sLinkCheck = 0;
    public static ArrayList<ItemDetail2> detailCopylistOfItems = new ArrayList<ItemDetail2>();
    /**
     * Static, so every instance shares it. showReplyInput sets it 500 ms after opening the input,
     * and closeReplyInput and onBackPressed clear it. Code that checks it within those 500 ms sees
     * false.
     */
    public static boolean isFocusEditText = false;              // 키보드(입력창) 활성화 여부

    private boolean scrapYn;
    private boolean isCommented;
    private boolean isScraped;
    private boolean likeYn;
    private String star;
    private int likeCount;
    /**
     * Non-empty when the intent asked to open at the replies; contentDetailListener clears it
     * after scrolling once.
     */
    private String replyTop = "";
    /**
     * Chooses which MainContentsActivity counters likeListener updates; that listener lists the
     * values.
     */
    private String fromFragment;
    private String fromType;
    private String fromActivity;

    private AppEventsLogger analyticsLogger;
    private CallbackManager callbackManager;
    private KakaoSessionCallback sessionCallback;

    private MentionEditor mentionHelper;
    private Comment selectedReply;
    ArrayList<Comment> replyList;
    private ArrayList<ItemDetail2> contentItems;
    private ArrayList<ItemDetail2> editItems;
    private ArrayList<AttachmentItem> interestedMembers;
    private ArrayList<ImageItem> ownerItems;
    private ArrayList<ImageItem> spaceItems;
    private ArrayList<ProductItem> goodsItems;
    private ArrayList<ItemMention> mentionItems;
    private ArrayList<ScrapItem> scrapItems;
    private ArrayList<ContentState> contentStates;
    /**
     * One state object for this post, reused for every save. likeListener and onPause write into
     * it, and the whole contentStates list is then persisted.
     */
    private ContentState contentState;
    private ArrayList<String> keywordList;

    DetailAdapter replyAdapter;
    private MentionAdapter mentionAdapter;
    private com.ixledor.interior.api2.ApiClient replyApi;

    private String shareUrl;
    private String shareMessage;
    private String shareImageUrl;
    private int shareWidth;
    private int shareHeight;
    /**
     * Exactly one of these is true while a Kakao share waits for login; requestKakaoProfile clears
     * the one it acts on.
     */
    private boolean isKakaoTalkShare = false;
    private boolean isKakaoStoryShare = false;

    /**
     * One-based page of the reply list. It is reset to 1 before every full reload and raised by
     * the scroll listener.
     */
    private int replyPage = 1;
    /**
     * Set before each reply request and cleared in every callback and catch path, so the scroll
     * listener does not start a second page request while one is running.
     */
    private boolean isReplyLoading = false;
    private int scrapPage = 1;
    /**
     * Stays 1 until contentDetailListener sees res 0; 0 makes that listener show the deleted
     * dialog.
     */
    private int contentAvailable = 1;
    private boolean isMentionListShown;
    private boolean isModifyReply = false;
    /**
     * sendReply writes a reply only for 1 or 2; onMentionClicked passes 2.
     */
    private int replyDepth = 1;                //답글 달기에서 사용하는 댓글 깊이
    /**
     * Kept as text from the response and parsed with Integer.parseInt on every scroll callback.
     */
    String replyTotalCount = "0";
    private int readCount;
    private boolean isEditMode = false;
    private boolean followYn = false;
    /**
     * Set once the user leaves with back; after that onImageClicked ignores taps.
     */
    private boolean isLeaving = false;
    private boolean isMenuShown = false;
    /**
     * Guards animateMenu: while a show or hide animation runs, further animateMenu calls return at
     * once.
     */
    boolean isMenuAnimating = false;
    boolean replyWritten;

    private String currentInputText = "";
    private String newInputText = "";
    private String defaultPlaceholder = "";
    private String replyPlaceholder = "";
    private String mentionPlaceholder = "";
    /**
     * The placeholder shown while the input is empty; loadReplyPlaceholder picks it from the three
     * fields above.
     */
    private String currentPlaceholder = "";
    private String pyeong, space, contentText, subject, shortenUrl;

    private RecyclerView recyclerView;
    private ImageView imgHome, imgBack, imgMore, ivProfile0;   // 상단 메뉴바
    private ImageView ivProfile1;
    private CardView btnProfile0, btnProfile1;
    private TextView tvReplyHint, tvNickname;
    private RelativeLayout layoutInput0;
    private FrameLayout layoutInput1;
    private EditText editReply;                        // 댓글 입력창
    private ImageView btnCancel;                       // 댓글 취소
    private ImageView btnReplySend;                    // 댓글 업로드
    private ProgressBar progressBar;
    private ImageView btnTop;                          // 탑 버튼
    private RelativeLayout layoutToast;
    private TextView tvToast, btnToast;
    private RelativeLayout layoutMenuContainer;
    private LinearLayout layoutMenu;
    private TextView tvMenuReport, tvMenuModify, tvMenuDelete, tvMenuShare;
    private ListView mentionListView;
    private View bgBlack;

    private RelativeLayout layoutLoading;

    private RelativeLayout btnScrap;                   // 스크랩
    private ImageView ivScrap;
    private RelativeLayout btnShare;
    private ImageView ivShare;
    private RelativeLayout btnLike;
    private ImageView ivLike;

    Dialog progressDialog;
    private ScrapDialog scrapDialog;
    private ScrapCreateDialog2 collectionDialog;
    private String contentSeq;
    private String memberSeq, ownerSeq;
    private AlertDialog deletedDialog;

    /**
     * Hides the keyboard for whichever view has focus; with no focused view it does nothing.
     * Called from onPause.
     */
    private void hideSoftKeyboard() {
        Log.d("NHS", "hideKeyboard..");

        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("NHS", "hideKeyboard.. e="+e.getMessage());
        }
    }

    /**
     * CLEAR_TOP returns to an existing MainContentsActivity in the task and removes the screens
     * above it; this screen is then finished as well.
     */
    private void goToMainContents() {
        Intent intent = new Intent(this, MainContentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Creates a new scrap folder and saves this post into it in one request. On res 1 the scrap
     * icon turns on, both scrap dialogs close, the reactions reload and need_profilelist_refresh
     * is set. A failure is only logged, and the dialogs stay open.
     */
    private void createScrap(String folderName, String folderSeq) {
        try {
            ApiCallback.Listener listener = new ApiCallback.Listener() {

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        if (data != null && ResponseParser.getIntFromString(data, "res") == 1) {
                            Log.d("NHS", "requestScrapCreate onSuccess..");

                            ivScrap.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_scrap_on));

                            String msg = getResources().getString(R.string.msg_scrap_add_success);
                            showToast(4, msg);

                            if (scrapDialog != null) {
                                scrapDialog.updateScraps(scrapItems);
                                scrapDialog.dismiss();
                            }

                            if (collectionDialog != null) {
                                collectionDialog.dismiss();
                            }

                            reloadReactions();
                            PrefUtils.putBoolean(DetailActivity.this, "need_profilelist_refresh", true);
                        }
                    } catch (Exception e) {
                        Log.e("NHS", "requestScrapCreate e.." + e.getMessage());
                    }
                }
                @Override
                public void onFailed(int code, String error) {
                    Log.e("NHS", "requestScrapCreate onFailed..");
                }
            };

            ApiClient.requestScrapCreate(listener, UserSession.getMemberSeq(getApplicationContext()), folderName, contentSeq, folderSeq);
        } catch (Exception e) {
            Log.e("NHS", "initCreateScrap.. e="+e.getMessage());
        }
    }

    /**
     * Falls back to the hint_reply string only when the hint row is empty, so a restored draft
     * shown there is not replaced.
     */
    private void setDefaultReplyHint() {
        try {
            if (TextUtils.isEmpty(tvReplyHint.getText().toString())) {
                String defaultHint = getResources().getString(R.string.hint_reply);
                editReply.setHint(defaultHint);
                tvReplyHint.setText(defaultHint);
            }
        } catch (Exception e) {
            Log.e("NHS", "setDefaultInputPlaceholder.. e="+e.getMessage());
        }
    }

    /**
     * Every section list is cleared before the two requests go out, because both listeners only
     * append. contentDetailListener and relatedStoryListener then fill contentItems independently.
     */
    private void loadContentData() {
        contentItems.clear();
        goodsItems.clear();
        ownerItems.clear();
        spaceItems.clear();
        interestedMembers.clear();
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            ApiClient.requestContentDetail(contentDetailListener, contentSeq, memberSeq, fromType);
            loadRelatedContents(contentSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleContentMissing() {
        showContentDeletedDialog();
    }

    /**
     * Follows or unfollows the post owner, depending on the current followYn. The progress dialog
     * is shown first and dismissed on success, on failure and on a thrown exception. followYn
     * changes only after res 1; any other res shows the server msg.
     */
    private void toggleFollow() {
        try {

            if (progressDialog != null) {
                progressDialog.show();
            }

            if (followYn) {

                ApiClient.requestUnfollow(new ApiCallback.Listener() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            try {
                                int res = ResponseParser.getIntFromString(data, "res");
                                String msg = ResponseParser.getString2(data, "msg");

                                if (res == 1) {
                                    followYn = false;
                                    replyAdapter.setShowEditButtons(false);
                                    replyAdapter.notifyDataSetChanged();
                                    PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                                    PrefUtils.putBoolean(getApplicationContext(), "need_reaction_refresh", true);
                                } else {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFailed(int code, String error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, ownerSeq);

            } else {

                ApiClient.requestFollow(new ApiCallback.Listener() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            try {
                                int res = ResponseParser.getIntFromString(data, "res");
                                String msg = ResponseParser.getString2(data, "msg");

                                if (res == 1) {
                                    followYn = true;
                                    replyAdapter.setShowEditButtons(true);
                                    replyAdapter.notifyDataSetChanged();

                                    PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                                    PrefUtils.putBoolean(getApplicationContext(), "need_reaction_refresh", true);

                                } else {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, ownerSeq);
            }

        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Must run after setupAdapters, because it registers replyActionListener on replyAdapter. The
     * like, scrap and share buttons and their icons get both a click and a touch listener. onTouch
     * only tints and returns false, so the click still follows.
     */
    private void setClickListeners() {
        imgHome.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        layoutInput0.setOnClickListener(this);
        btnProfile0.setOnClickListener(this);
        btnProfile1.setOnClickListener(this);
        btnReplySend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnTop.setOnClickListener(this);
        layoutMenuContainer.setOnClickListener(this);
        tvMenuReport.setOnClickListener(this);
        tvMenuModify.setOnClickListener(this);
        tvMenuDelete.setOnClickListener(this);
        tvMenuShare.setOnClickListener(this);
        layoutInput1.setOnClickListener(this);
        bgBlack.setOnClickListener(this);
        btnScrap.setOnClickListener(this);
        btnScrap.setOnTouchListener(this);
        ivScrap.setOnTouchListener(this);
        btnShare.setOnClickListener(this);
        btnShare.setOnTouchListener(this);
        ivShare.setOnTouchListener(this);
        btnLike.setOnClickListener(this);
        btnLike.setOnTouchListener(this);
        ivLike.setOnTouchListener(this);
        editReply.setOnLongClickListener(this);
        editReply.addTextChangedListener(replyTextWatcher);
        replyAdapter.setReplyListener(replyActionListener);
    }

    /**
     * Builds the progress dialog, the list adapter and the mention machinery. DetailAdapter
     * receives the same contentItems and replyList objects that the listeners fill, so rows appear
     * by adding to those lists and calling notifyDataSetChanged. contentSeq must already be read,
     * which is why readIntentData runs before bindViews.
     */
    private void setupAdapters() {
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new DetailAdapter(this, contentItems, replyList, contentActionListener, labelClickListener, contentSeq);
        recyclerView.setAdapter(replyAdapter);
        recyclerView.addOnScrollListener(replyScrollListener);

        mentionAdapter = new MentionAdapter(this, mentionItems, mentionClickListener);
        mentionListView.setAdapter(mentionAdapter);

        // MentionEditor is given editReply and mentionListView and works on them directly. The
        // reply body that sendReply sends comes from its buildJson, not from editReply's text.
        mentionHelper = new MentionEditor(this, editReply, mentionListView, "detail");

        if(!TextUtils.isEmpty(UserSession.getNickname(getApplicationContext())))
            tvNickname.setText(UserSession.getNickname(getApplicationContext()));

        // Both profile images load the same URL and fall back to the gender-based drawable when
        // the load fails.
        int defaultProfileRes = ProfileImageMapper.getInstance().getProfileDrawable(UserSession.getGender(getApplicationContext()));
        String profileUrl = UserSession.getProfileImageUrl(getApplicationContext());
        Glide.with(getApplicationContext()).load(profileUrl)
                .error(defaultProfileRes).into(ivProfile0);
        Glide.with(getApplicationContext()).load(profileUrl)
                .error(defaultProfileRes).into(ivProfile1);
    }

    /**
     * Finds every view first, then builds the adapters and listeners; the two calls at the end
     * rely on all the fields above being set.
     */
    private void bindViews() {
        imgHome = findViewById(R.id.imgHome);
        imgBack = findViewById(R.id.imgBack);
        imgMore = findViewById(R.id.imgMore);
        
        recyclerView = findViewById(R.id.recyclerView);

        layoutInput0 = findViewById(R.id.layout_input_0);
        btnProfile0 = findViewById(R.id.btn_profile_0);
        ivProfile0 = findViewById(R.id.iv_profile_0);
        tvReplyHint = findViewById(R.id.tv_reply_hint);

        layoutInput1 = findViewById(R.id.layout_input_1);
        btnProfile1 = findViewById(R.id.btn_profile_1);
        ivProfile1 = findViewById(R.id.iv_profile_1);
        tvNickname = findViewById(R.id.tv_nickname);
        editReply = findViewById(R.id.edit_reply);
        btnCancel = findViewById(R.id.btn_cancel);
        btnReplySend = findViewById(R.id.btn_reply_send);
        progressBar = findViewById(R.id.progress_bar);

        btnTop = findViewById(R.id.btn_top);

        layoutToast = findViewById(R.id.layout_toast);
        tvToast = findViewById(R.id.tv_toast);
        btnToast = findViewById(R.id.btn_toast);

        layoutMenuContainer = findViewById(R.id.layoutMenuContainer);
        layoutMenu = findViewById(R.id.layoutMenu);
        tvMenuReport = findViewById(R.id.tvMenuContentsReport);
        tvMenuModify = findViewById(R.id.tvMenuContentsModify);
        tvMenuDelete = findViewById(R.id.tvMenuContentsDelete);
        tvMenuShare = findViewById(R.id.tvMenuContentsShare);

        mentionListView = findViewById(R.id.mentionList);
        bgBlack = findViewById(R.id.bg_black);

        layoutLoading = findViewById(R.id.layout_loading);

        btnScrap = findViewById(R.id.btn_scrap);
        ivScrap = findViewById(R.id.iv_scrap);
        btnShare = findViewById(R.id.btn_share);
        ivShare = findViewById(R.id.iv_share);
        btnLike = findViewById(R.id.btn_like);
        ivLike = findViewById(R.id.iv_like);

        setupAdapters();
        setClickListeners();
    }

    /**
     * Shows the in-screen toast bar for 1800 ms. type 0 adds a points button, 4 a scrap-list
     * button and 6 a like-list button; any other type hides the button. While the bar is visible,
     * the like, scrap and share clicks are ignored, because onClick tests for View.GONE.
     */
    void showToast(int type, String msg) {
        try {

            tvToast.setText(msg);

            switch (type) {
                case 0:
                    btnToast.setVisibility(View.VISIBLE);
                    btnToast.setText(getResources().getString(R.string.msg_go_point));
                    btnToast.setOnClickListener(v1 -> onPointsClicked(v1));
                    break;

                case 4:
                    btnToast.setVisibility(View.VISIBLE);
                    btnToast.setText(getResources().getString(R.string.msg_go_list));
                    btnToast.setOnClickListener(v1 -> onScrapListClicked(v1));
                    break;

                case 6:
                    btnToast.setVisibility(View.VISIBLE);
                    btnToast.setText(getResources().getString(R.string.msg_go_list));
                    btnToast.setOnClickListener(v1 -> onLikeListClicked(v1));
                    break;

                default:
                    btnToast.setVisibility(View.GONE);
                    btnToast.setText("");
                    break;
            }

            layoutToast.setVisibility(View.VISIBLE);
            layoutToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
            // Each call posts its own hide. If two toasts come within 1800 ms, the first timer
            // hides the second toast early.
            new Handler().postDelayed(() -> hideToast(), 1800);

        } catch (Exception e) {
            Log.e("NHS", "showToast.. e=" + e.getMessage());
        }
    }

    /**
     * Opens the point history page in a single web view.
     */
    private void onPointsClicked(View view) {
        try {
            Log.d("NHS", "showToast WRITE.. 내역보기 클릭 >> 포인트 내역 화면으로 이동");

            String url = "https://shop.example/point/list";
            NavigationHelper.getInstance().startWebViewSingle(this, this, url);
        } catch (Exception e) {
            Log.e("NHS", "e="+e.getMessage());
        }
    }

    /**
     * Opens the signed-in member's profile with list type "S"; onLikeListClicked below does the
     * same with "NL".
     */
    private void onScrapListClicked(View view) {
        try {
            Log.d("NHS", "showToast SCRAP.. 목록보기 클릭 >> 내정보 스크랩 탭으로 이동");
            openProfile(memberSeq, "S");
        } catch (Exception e) {
            Log.e("NHS", "e="+e.getMessage());
        }
    }

    private void onLikeListClicked(View view) {
        try {
            Log.d("NHS", "showToast LIKE.. 목록보기 클릭 >> 내정보 좋아요 탭으로 이동");
            openProfile(memberSeq, "NL");
        } catch (Exception e) {
            Log.e("NHS", "e="+e.getMessage());
        }
    }

    /**
     * Starts the slide-down animation and sets GONE in the same step; the GONE state is what
     * re-enables the bottom bar clicks.
     */
    private void hideToast() {
        try {
            layoutToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
            layoutToast.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("NHS", "e="+e.getMessage());
        }
    }

    /**
     * Sends the state from before the change; likeListener interprets the reply against that same
     * likeYn.
     */
    private void requestLike() {
        try {
            boolean isLike = likeYn;

            ApiClient.requestLikeContent(likeListener, memberSeq, contentSeq, isLike);
        } catch (Exception e) {
            Log.e("NHS", "likeContent.. e="+e.getMessage());
        }
    }

    /**
     * Sends the same two events to both AppEventsLogger and FirebaseAnalyticsHelper. baYn and
     * videoYn are fixed at "n" on this screen, while fromType and contentSeq tell where the post
     * was opened from.
     */
    private void logContentView() {
        try {

            analyticsLogger.logEvent("contents_detail_view", null);

            FirebaseAnalyticsHelper.getInstance(this).logEvent("contents_detail_view", null);

            Bundle bundle = new Bundle();
            bundle.putString("from", fromType);
            bundle.putString("cSeq", contentSeq);
            bundle.putString("baYn", "n");
            bundle.putString("videoYn", "n");

            analyticsLogger.logEvent("contents_inpath", bundle);
            FirebaseAnalyticsHelper.getInstance(this).logEvent("contents_inpath", bundle);

        } catch (Exception e) {
            Log.e("NHS", "logEvent.. e=" + e.getMessage());
        }
    }

    /**
     * Calls requestContentDetail with type "etx" and routes the answer to reactionListener, which
     * updates counts and sections without re-adding the image rows.
     */
    private void reloadReactions() {
        interestedMembers.clear();
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            ApiClient.requestContentDetail(reactionListener, contentSeq, memberSeq, "etx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before reporting the whole post, and closes the menu first. The
     * progress dialog covers the request and is dismissed on success, on failure and on a thrown
     * exception.
     */
    private void showReportDialog() {
        setMenuVisible(false);

        MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }

                    // An empty third argument reports the post itself. Comment reports pass the
                    // reply seq there.
                    ApiClient.requestReport(new ApiCallback.Listener() {

                        @Override
                        public void onSuccess(JSONObject responseJson) {
                            try {
                                String msg = "";
                                if (ResponseParser.isSuccess(responseJson)) {
                                    setMenuVisible(false);
                                    msg = getResources().getString(R.string.message_report_completed);
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    msg = ResponseParser.getString2(responseJson, "msg");
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.e("NHS", "e="+e.getMessage());
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onFailed(int code, String error) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        }
                    }, contentSeq, memberSeq, "");
                } catch (Exception e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.e("NHS", "e=" + e.getMessage());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showReportDialog(getResources().getString(R.string.title_reply_report_contents), getResources().getString(R.string.message_reply_report_contents), "spring");

        confirmDialog.show();

    }

    /**
     * Offers KakaoTalk, KakaoStory, Facebook and clipboard targets. The Kakao choices store the
     * share data in fields, because the actual share runs later from requestKakaoProfile, once the
     * Kakao session is open.
     */
    private void showShareDialog(String url, String message, String imageUrl, int width, int height) {
        ShareDialog2 shareOptionDialog = new ShareDialog2(this, new ShareDialog2.ShareListener() {
            @Override
            public void onKakaoTalk() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                shareUrl = url;
                shareMessage = message;
                shareImageUrl = imageUrl;
                shareWidth = width;
                shareHeight = height;

                isKakaoTalkShare = true;
                isKakaoStoryShare = false;

                startKakaoLogin();
            }

            @Override
            public void onKakaoStory() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // Only url and message are stored on this path, and they are all that
                // checkKakaoStoryUser receives.
                shareUrl = url;
                shareMessage = message;

                isKakaoStoryShare = true;
                isKakaoTalkShare = false;

                startKakaoLogin();
            }

            // Looks for the Facebook app among the handlers of a plain-text share. If it is
            // absent, a toast is shown and the store listing opens instead of the share dialog.
            @Override
            public void onFacebook() {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean foundFacebook = false;
                for (ResolveInfo info : matches) {
                    String packageName = info.activityInfo.packageName;
                    if (packageName != null && packageName.equalsIgnoreCase("com.facebook.katana")) {
                        foundFacebook = true;
                        break;
                    }
                }

                if (!foundFacebook) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.facebook_uninstalled), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(intent);
                    return;
                }

                shareToFacebook(url, message, imageUrl);
            }

            @Override
            public void onClipboard() {
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // message and url are joined with no separator between them.
                ClipData clipData = ClipData.newPlainText("label", message + url);
                clipboardManager.setPrimaryClip(clipData);

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy_clipboard), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onTagDelete() {

            }
        });

        shareOptionDialog.showShare(message, url);
        shareOptionDialog.show();

    }

    /**
     * Logs a share with the given type and media codes; shareLogListener only logs the result.
     */
    private void sendShareLog(String type, String seq, String media) {
        try {
            ApiClient.requestShareLog(shareLogListener, memberSeq, type, seq, media);
        } catch (Exception e) {
            Log.e("NHS", "shareSnsLog.. e="+e.getMessage());
        }
    }

    /**
     * Only the URL goes into the link content; message and imageUrl are not used. The share log is
     * sent as soon as the dialog is shown.
     */
    private void shareToFacebook(String shareUrl, String message, String imageUrl) {
        ShareDialog shareDialog = new ShareDialog(this);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .build();
        shareDialog.show(content);

        sendShareLog("C", contentSeq, "F");
    }

    /**
     * Deletes a reply by its object id after confirmation. On success the reply list is cleared
     * and reloaded from page 1 in the saved sort order; a server refusal shows its msg.
     */
    private void showDeleteReplyDialog(Comment reply) {
        MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {

                try {
                    ApiClient.requestDeleteReply(new ApiCallback.Listener() {

                        @Override
                        public void onSuccess(JSONObject responseJson) {
                            try {
                                String msg = "";
                                if (ResponseParser.isSuccess(responseJson)) {
                                    msg = getResources().getString(R.string.msg_reply_delete);
                                    showToast(2, msg);
                                    replyList.clear();
                                    replyPage = 1;
                                    loadReplyListBySortType();
                                } else {
                                    msg = ResponseParser.getString2(responseJson, "msg");
                                    Toast.makeText(DetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.e("NHS", "e=" + e.getMessage());
                            }

                        }
                        @Override
                        public void onFailed(int code, String error) {
                            Toast.makeText(DetailActivity.this, error, Toast.LENGTH_SHORT).show();
                            Log.e("NHS", "onFailed.. code=" + code + ", msg=" + error);
                        }
                    }, reply.getObjectId());
                } catch (Exception e) {
                    Log.e("NHS", "e=" + e.getMessage());
                }

            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showTitleMessage(getResources().getString(R.string.message_delete_reply), null);
        confirmDialog.show();

    }

    /**
     * Callbacks from the reply rows. Several of them store the tapped Comment in selectedReply
     * first, because sendReply, saveReplyDraft and the dialogs read that field instead of taking
     * the comment as an argument.
     */
    DetailAdapter.ReplyListener replyActionListener = new DetailAdapter.ReplyListener() {

        @Override
        public void onProfileOpened(Comment item) {
            Log.d("NHS", "프로필 화면으로 이동");
            openProfile(item.getMessageSeq(), "NL");
        }

        @Override
        public void onMenuClicked(Comment item, int position, int flag) {
            Log.d("NHS", "답글달기");

            // If the input already holds a mention of this author, the tap is ignored, so repeated
            // taps do not stack the same mention.
            if(!mentionHelper.hasMention(item.getMessageSeq())) {
                selectedReply = item;
                replyDepth = flag;
                startReplyToReply(item);
            }
        }

        @Override
        public void onReportClicked(Comment item) {
            Log.d("NHS", "댓글 신고");
            selectedReply = item;
            showReportReplyDialog(item);
        }

        @Override
        public void onDeleteClicked(Comment item, int position) {
            Log.d("NHS", "댓글 삭제");
            selectedReply = item;
            showDeleteReplyDialog(item);
        }

        // Marks the next send as an edit. sendReply treats it as one only when the signed-in
        // member wrote the reply.
        @Override
        public void onEditClicked(Comment item, int position, boolean ctlMode) {
            Log.d("NHS", "댓글 수정");
            isModifyReply = true;
            selectedReply = item;
            restoreMentionsIntoEdit(item);
        }

        @Override
        public void onLikesClicked(Comment item) {
            Log.d("NHS", "좋아요 리스트 화면으로 이동");
            selectedReply = item;
            openReplyLikeList(item.getCommentSeq(), item.getObjectId());
        }

        @Override
        public void onMentionClicked(Comment item) {
            Log.d("NHS", "답글의 답글달기");
            // A nested reply is answered at depth 2, keeping its parent.
            onMenuClicked(item, 0, 2);
        }

        @Override
        public void onReplyPosition(int index) {
            Log.d("NHS", "onReplyPosition.. index=" + index);
        }

        @Override
        public void onLikeChanged(Comment item, int idx, boolean liked) {
            // The reply list sends the like request itself; the screen only logs it.
            Log.d("NHS", "onLikeChanged.. idx=" + idx + ", liked=" + liked);
        }

        // Pull-to-refresh path. It shows the progress bar, which loadReplyList hides on the next
        // successful response, and reloads page 1.
        @Override
        public void onReplyRefresh() {
            try {
                Log.d("NHS", "새로고침");

                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                replyPage = 1;

                if (replyList.size() > 0) {
                    replyList.clear();
                }

                loadReplyListBySortType();
            } catch (Exception e) {
                Log.e("NHS", "e=" + e.getMessage());
            }
        }
    };

    /**
     * Rebuilds an existing reply in the input for editing. The stored content marks each mention
     * as @{:MS<...>ME:}. The text around the markers is fed to MentionEditor one character at a
     * time, and each marker becomes a real mention carrying the nickname from getMentions(). The
     * keyboard is forced open at the end.
     */
    private void restoreMentionsIntoEdit(Comment reply) {
        if(reply != null) {
            showReplyInput();
            mentionHelper.clear();
            String str = reply.getContent();
            if(reply.getMentions().size() > 0) {
                for(int i = 0; i < reply.getMentions().size(); i++) {
                    int start = 0;
                    // Each pass looks for the first remaining marker pair in str. The tail after
                    // the closing marker becomes the next str, so the i-th marker pairs with the
                    // i-th entry of getMentions(). If there are fewer markers than list
                    // entries, start is -1 and the extra entries are skipped.
                    start = str.indexOf("@{:MS<");
                    int end = 0;
                    // Example: str "hi @{:MS<x>ME:} there" with mention nickname "Kim" gives start
                    // 3 and end 15. "hi " is inserted, then "@Kim", and str becomes " there".
                    end = (str.indexOf(">ME:}")) + 5;

                    if(start >= 0) {
                        String beforeStr = str.substring(0, start);

                        char [] chars = beforeStr.toCharArray();

                        //멘션 앞까지의 문자 추가하고..
                        for(char c1 : chars) {
                            mentionHelper.insertText(mentionHelper.toString().length(), String.valueOf(c1));
                        }

                        // insertMention is given one past the current text length, the same
                        // convention restoreReplyDraft uses.
                        int index = mentionHelper.toString().length();
                        mentionHelper.insertMention(index+1, reply.getMentions().get(i).getMSeq(),
                                "@" + str.substring(start+6, end-5).replace(str.substring(start+6, end-5), reply.getMentions().get(i).getNickname()));
                        str = str.substring(end);
                    }
                }
            }

            // Text after the last marker, or the whole content when there are no mentions, is
            // appended the same way.
            if(str.length() > 0) {
                char [] chars = str.toCharArray();

                //멘션 제외한 문자 붙여넣기하고..
                for(char c1 : chars) {
                    mentionHelper.insertText(mentionHelper.toString().length(), String.valueOf(c1));
                }
            }

            mentionHelper.refresh();

            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as closeReplyInput
            // does.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private void openReplyLikeList(String cSeq, String oid) {
        try {
            Intent intent = new Intent(this, ReplyLikeListActivity.class);
            intent.putExtra("cSeq", cSeq);
            intent.putExtra("oid", oid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("NHS", "startReplyLikeList.. e=" + e.getMessage());
        }
    }

    /**
     * Chooses among three requests based on the modify flag, selectedReply and the input's
     * mentions. An edit needs isModifyReply and authorship of selectedReply. A reply to a comment
     * needs the input to still mention selectedReply's author: depth 2 sends the comment's parent
     * and its own id, and depth 1 sends the comment as the parent. Otherwise a top-level comment
     * is written, which also happens when that mention was deleted from the input.
     */
    private void sendReply() {
        try {
            if (!TextUtils.isEmpty(editReply.getText().toString())) {
                // The keyboard is closed before the request; the layouts are swapped back only
                // when writeReplyListener succeeds.
                closeReplyInput();

                String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");

                // memberSeq here is a fresh local read of member_mseq that shadows the field. If
                // isModifyReply is set but the author test fails, the branch below fails its first
                // test too, and a top-level comment is written.
                if (isModifyReply && selectedReply != null && memberSeq.equalsIgnoreCase(selectedReply.getMessageSeq())) {        //이미 썼던 댓글의 수정의 경우
                    Log.d("NHS", "doWriteReply.. 수정");
                    String nestId = selectedReply.getObjectId();
                    ApiClient.requestEditReply(writeReplyListener, nestId, mentionHelper.buildJson());

                } else {
                    if(!isModifyReply && selectedReply != null && mentionHelper.hasMention(selectedReply.getMessageSeq())) {
                        switch (replyDepth) {
                            case 2:            //대댓글의 답글달기
                                Log.d("NHS", "doWriteReply.. 대댓글의 답글달기(대댓글의 대댓글)");
                                ApiClient.requestWriteReply(writeReplyListener, contentSeq, memberSeq, selectedReply.getParentId(), selectedReply.getObjectId(), mentionHelper.buildJson());
                                break;

                            case 1:           //댓글의 답글달기
                                Log.d("NHS", "doWriteReply.. 댓글의 답글달기(대댓글)");
                                ApiClient.requestWriteReply(writeReplyListener, contentSeq, memberSeq, selectedReply.getObjectId(), null, mentionHelper.buildJson());
                                break;

                            default:
                                break;
                        }

                    }else {
                        Log.d("NHS", "doWriteReply.. 댓글 작성");
                        ApiClient.requestWriteReply(writeReplyListener, contentSeq, memberSeq, null, null, mentionHelper.buildJson());
                    }
                }
            } else {
                // An empty input sends nothing and asks for text again.
                Toast.makeText(this, getResources().getString(R.string.hint_reply), Toast.LENGTH_SHORT).show();
                editReply.requestFocus();
            }
        } catch (Exception e) {
            Log.e("NHS", "doWriteReply.. e=" + e.getMessage());
        }
    }

    /**
     * Does nothing unless isFocusEditText is set, so during the first 500 ms after showReplyInput
     * the keyboard is not hidden here.
     */
    private void closeReplyInput() {
        if (isFocusEditText) {
            isFocusEditText = false;
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editReply.getWindowToken(), 0);
        }
    }

    /**
     * Prepares a reply to one comment: it opens the input, empties it and inserts a mention of the
     * comment's author.
     */
    private void startReplyToReply(Comment reply) {
        try {
            Log.d("NHS", "doReplyReply.. mSeq="+memberSeq+", itemNewReply.mSeq="+reply.getMessageSeq()+", itemNewReply.nickname="+reply.getNickname());

            //1. 입력창으로 포커스 이동
            showReplyInput();

            //2. 멘션설정
            editReply.setText("");
            // The input was just cleared, so the selection end is normally 0 and the mention goes
            // in at position 0.
            int index_first = 0;
            if(editReply.getSelectionEnd() > 0) {
                index_first = editReply.getSelectionEnd() + 1;
            }
            mentionHelper.insertMention(index_first, reply.getMessageSeq(), "@" + reply.getNickname());

        } catch (Exception e) {
            Log.e("NHS", "e="+e.getMessage());
        }
    }

    /**
     * Swaps the collapsed bar for the full input, dims the list behind it and forces the keyboard
     * open. isFocusEditText becomes true only after 500 ms, and only if the input is still visible
     * then, so a quick cancel leaves it false.
     */
    public void showReplyInput() {
        editReply.requestFocus();

        if (btnTop.getVisibility() == View.VISIBLE) {
            btnTop.setVisibility(View.GONE);
        }
        bgBlack.setVisibility(View.VISIBLE);
        layoutInput0.setVisibility(View.INVISIBLE);
        layoutInput1.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        new Handler().postDelayed(() -> {
            if (layoutInput1.getVisibility() == View.VISIBLE) {
                isFocusEditText = true;
            }
        }, 500);
    }

    /**
     * Loads saved preferences and intent extras. Each extra replaces its field only when it is
     * non-empty, so a missing extra leaves the field at null or at its initial "".
     */
    private void readIntentData() {
        try {
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");

            memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");

            // first_start is set to true on the first detail visit and then left alone.
            if (!PrefUtils.getBoolean(getApplicationContext(), "first_start")) {
                PrefUtils.putBoolean(getApplicationContext(), "first_start", true);
            }
            Intent intent = getIntent();

            if (!TextUtils.isEmpty(intent.getStringExtra("cSeq")))
                contentSeq = intent.getStringExtra("cSeq");

            if(!TextUtils.isEmpty(intent.getStringExtra("replyTop")))
                replyTop = intent.getStringExtra("replyTop");

            if (!TextUtils.isEmpty(intent.getStringExtra("fromFragment"))) {
                fromFragment = intent.getStringExtra("fromFragment");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("fromType"))) {
                fromType = intent.getStringExtra("fromType");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("fromActivity"))) {
                fromActivity = intent.getStringExtra("fromActivity");
            }

            // A shortenUrl extra opens the share dialog right away with the passed message, image
            // and size; width and height default to 0.
            if (!TextUtils.isEmpty(intent.getStringExtra("shortenUrl"))) {
                shortenUrl = intent.getExtras().getString("shortenUrl", "");
                String eventMsg = intent.getExtras().getString("eventMsg", "");
                String imageUrl = intent.getExtras().getString("imageUrl", "");
                int width = intent.getExtras().getInt("width", 0);
                int height = intent.getExtras().getInt("height", 0);

                showShareDialog(shortenUrl, eventMsg, imageUrl, width, height);
            }
        } catch (Exception e) {
            Log.e("NHS", "getIntentData.. e="+e.getMessage());
        }
    }

    /**
     * Opens ProfileNewActivity for memberSeq with the given list type. The parameter shadows the
     * field, so callers choose whose profile opens.
     */
    private void openProfile(String memberSeq, String viewType) {
        try {
            Intent intent = new Intent(this, ProfileNewActivity.class);
            intent.putExtra("fromSeq", memberSeq);
            intent.putExtra("listViewType", viewType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("NHS", "startProfile.. e=" + e.getMessage());
        }
    }

    /**
     * The Kakao session sees the result first. If it consumes the result, neither the superclass
     * nor the Facebook callbackManager sees it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, intent)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);

        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Opens or reuses a Kakao session. An already open session goes straight to
     * onKakaoSessionOpened; otherwise login starts and KakaoSessionCallback continues once the
     * session opens. The callback is added on every call and removed in onDestroy.
     */
    private void startKakaoLogin() {
        if (progressDialog != null) {
            progressDialog.show();
        }

        Session.getCurrentSession().checkAndImplicitOpen();
        Session.getCurrentSession().addCallback(sessionCallback);
        if (Session.getCurrentSession().isOpened()) {
            Log.d("NHS", "doKakaoLogin() : Session.getCurrentSession().isOpened()");
            onKakaoSessionOpened();
        } else {
            Log.d("NHS", "doKakaoLogin() : else");
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this);
        }
    }

    /**
     * Posts url and the composed text to KakaoStory with public permission, passing
     * contentsSeq=<contentSeq> as both execution parameters. It is reached only through
     * requestKakaoStoryProfile, after the session and story-user checks.
     */
    final void shareToKakaoStory(String url, String eventMsg) throws KakaoParameterException {
        PostRequest.StoryPermission permission = PostRequest.StoryPermission.PUBLIC;

        KakaoStoryResponseCallback<MyStoryInfo> callback = new KakaoStoryResponseCallback<MyStoryInfo>() {
            @Override
            public void onSuccess(MyStoryInfo result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };

        // Example: for message "M" and url "U", the text is kakaotalk_txt1, a newline, "M",
        // kakaotalk_txt2, a space and "U".
        String contents = getResources().getString(R.string.kakaotalk_txt1)+"\n"+eventMsg+ getResources().getString(R.string.kakaotalk_txt2)+" "+url;

        KakaoStoryService.getInstance().requestPostLink(
                new StoryPostCallback(this), url, contents, permission, true, "contentsSeq=" + contentSeq, "contentsSeq=" + contentSeq, "", "");
    }

    /**
     * Builds a feed card whose image and links point at url; its button adds contentsSeq as the
     * Android and iOS execution parameters. The share is logged before sending, and both send
     * results are ignored.
     */
    private void shareToKakaoTalk(String message, String url, String imageUrl, int width, int height) {

        FeedTemplate kakaoTalkLink = FeedTemplate
                .newBuilder(ContentObject.newBuilder(getResources().getString(R.string.kakaotalk_txt1),
                        imageUrl,
                        LinkObject.newBuilder().setWebUrl(url)
                                .setMobileWebUrl(url)
                                .build())
                        .setDescrption(message + getResources().getString(R.string.kakaotalk_txt2) + " " + url)
                        .build())
                .addButton(new ButtonObject(getResources().getString(R.string.kakao_btn),
                        LinkObject.newBuilder().setWebUrl(url)
                                .setMobileWebUrl(url)
                                .setAndroidExecutionParams("contentsSeq=" + contentSeq)
                                .setIosExecutionParams("contentsSeq=" + contentSeq)
                                .build()))
                .build();


        sendShareLog("C", contentSeq, "K");
        KakaoLinkService.getInstance().sendDefault(this, kakaoTalkLink, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    /**
     * Fetches the Kakao profile only as a gate: on success it runs the pending share. The
     * KakaoTalk flag is checked first and returns, so if both flags were set only the talk share
     * would run. Failure and session close only end the flow.
     */
    private void requestKakaoProfile() {
        final ArrayList<String> keys = new ArrayList<String>();
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("kakao_account.email");

        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
            @Override
            public void onSuccess(MeV2Response response) {
                if (isKakaoTalkShare) {
                    isKakaoTalkShare = false;
                    shareToKakaoTalk(shareMessage, shareUrl, shareImageUrl, shareWidth, shareHeight);
                    return;
                }
                if (isKakaoStoryShare) {
                    isKakaoStoryShare = false;

                    checkKakaoStoryUser(shareUrl, shareMessage);
                }
            }

            @Override
            public void onFailure(ErrorResult result) {
                String message = "failed to get user info. msg=" + result;

            }

            @Override
            public void onSessionClosed(ErrorResult result) {

            }
        });
    }

    /**
     * The single continuation point for both the immediate path in startKakaoLogin and
     * KakaoSessionCallback.
     */
    protected void onKakaoSessionOpened() {
        requestKakaoProfile();
    }

    /**
     * Registers the screen, prepares the SDKs and collections, then runs the loads in a fixed
     * order. Intent data comes before bindViews because the adapter needs contentSeq. bindViews
     * comes before restoreReplyDraft because the draft fills views and MentionEditor. The detail
     * and reply requests go last. Everything sits in one try, so an exception skips all later
     * steps and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        try {
            detailActivity = this;
            HouseApplication.activities.add(this);

            // Caps the list of tracked activities in HouseApplication.activities. Example: adding
            // a fifth one makes the size 5, so the oldest entry is finished and removed, leaving
            // four.
            if(HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
                HouseApplication.activities.get(0).finish();
                HouseApplication.activities.remove(0);

            }
            FacebookSdk.sdkInitialize(this);
            callbackManager = CallbackManager.Factory.create();

            sessionCallback = new KakaoSessionCallback();

            analyticsLogger = AppEventsLogger.newLogger(this);

            // selectedReply starts as an empty Comment, so restoreReplyDraft and saveReplyDraft
            // have an object to work on even when no draft is stored.
            if (selectedReply == null) {
                selectedReply = new Comment();
            }
            if (replyList == null) {
                replyList = new ArrayList<Comment>();
            }
            if (contentItems == null) {
                contentItems = new ArrayList<ItemDetail2>();
            }

            if (interestedMembers == null) {
                interestedMembers = new ArrayList<AttachmentItem>();
            }

            if (ownerItems == null) {
                ownerItems = new ArrayList<ImageItem>();
            }
            if (spaceItems == null) {
                spaceItems = new ArrayList<ImageItem>();
            }
            if (goodsItems == null) {
                goodsItems = new ArrayList<ProductItem>();
            }
            if (mentionItems == null) {
                mentionItems = new ArrayList<ItemMention>();
            }

            if (keywordList == null) {
                keywordList = new ArrayList<String>();
            }
            if (scrapItems == null) {
                scrapItems = new ArrayList<ScrapItem>();
            }
            if (contentStates == null) {
                contentStates = new ArrayList<ContentState>();
            }
            if (contentState == null) {
                contentState = new ContentState();
            }

            if (replyApi == null) {
                replyApi = new com.ixledor.interior.api2.ApiClient(getApplicationContext());
            }

            readIntentData();
            bindViews();
            showContentList(false);

            /*
             * 작성 중이던 댓글 불러오기
             */
            restoreReplyDraft();

            /*
             * 본문 데이터 불러오기
             */
            loadContentData();

            /*
             * 댓글 불러오기
             */
            resetAndLoadReplies();

            logContentView();

        } catch (Exception e) {
            Log.e("NHS", "onCreate.. e="+e.getMessage());
        }
    }

    /**
     * Always loads with "new", while the other reloads follow the saved reply_sort_type.
     */
    private void resetAndLoadReplies() {
        replyPage = 1;
        if (replyList.size() > 0) {
            replyList.clear();
        }

        loadReplyList("new");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An sLinkCheck of 1 requests one cart state refresh, and it is reset before the request.
        if (sLinkCheck == 1) {
            sLinkCheck = 0;
            refreshContentState();
        }

        // A share_success flag left in preferences shows a confirmation once, clears the flag and
        // logs the share.
        if (PrefUtils.getBoolean(this, "share_success")) {
            PrefUtils.putBoolean(this, "share_success", false);
            showToast(5, getResources().getString(R.string.share_success));
            sendShareLog("G", contentSeq, "E");
        }
    }

    /**
     * Appends one page of replies for the given sort. Each successful response also requests the
     * input placeholder again and stores the total count that the scroll listener compares
     * against. An empty page leaves the adapter untouched.
     */
    private void loadReplyList(String sort) {
        try {
            Log.d("NHS", "requestReplyList.. sort="+sort+", REPLY_PAGE="+replyPage);

            isReplyLoading = true;
            replyApi.requestReplyList(new ResponseListener<CommentReplies>() {
                @Override
                public void onResponse(CommentReplies response) {
                    isReplyLoading = false;
                    try {
                        if (response != null) {
                            Log.d("NHS", "[success] requestReplyList.. response="+response.toString());

                            // Requested before this page's rows are added; the answer reads
                            // replyList when it arrives.
                            loadReplyPlaceholder();

                            replyTotalCount = response.getTotalCount();

                            // setReplyData receives the whole accumulated list each time, not just
                            // the new page.
                            if (response.getReplies() != null && response.getReplies().size() > 0) {
                                for (Comment reply : response.getReplies()) {
                                    replyList.add(reply);
                                }
                                replyAdapter.setReplyData(replyList, replyTotalCount, false);
                            }

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("NHS", "requestReplyList.. data is null");
                        }
                    } catch (Exception e) {
                        Log.e("NHS", "[Exception] requestReplyList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    isReplyLoading = false;
                    Log.e("NHS", "[Fail] requestReplyList");
                }
            }, contentSeq, sort, replyPage, "");
        } catch (Exception e) {
            isReplyLoading = false;
            Log.e("NHS", "[Exception] requestReplyList.. e=" + e.getMessage());
        }
    }

    /**
     * Shares a fixed post link through the system chooser. From API 22 on, the chooser reports the
     * chosen target to ImageShareBroadcastReceiver through a PendingIntent; older versions use the
     * plain chooser.
     */
    private void shareContent() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "http://m.shop.example/share/contents/" + contentSeq);
            sendIntent.setType("text/plain");
            Intent shareIntent = null;
            if (Build.VERSION.SDK_INT >= 22) {
                shareIntent = Intent.createChooser(sendIntent, "공유", PendingIntent.getBroadcast(this, 1000, new Intent(this
                        , ImageShareBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            } else
                shareIntent = Intent.createChooser(sendIntent, "공유");
            startActivity(shareIntent);
        } catch (Exception e) {
            Log.e("NHS", "sendShare.. e=" + e.getMessage());
        }
    }

    /**
     * Closes the keyboard and restores the collapsed bar. Calling it while the input is already
     * closed just sets the same visibilities again.
     */
    public void hideReplyInput() {
        closeReplyInput();

        bgBlack.setVisibility(View.GONE);
        layoutInput0.setVisibility(View.VISIBLE);
        layoutInput1.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests the three placeholder texts and picks one: with replies present, the non-empty
     * message; without replies, the empty message; and the default when the chosen one is blank. A
     * null response, an exception or a failure falls back to hint_reply through
     * setDefaultReplyHint.
     */
    private void loadReplyPlaceholder() {
        try {

            replyApi.requestInputPlaceholder(new ResponseListener<InputPlaceholder>() {
                @Override
                public void onResponse(InputPlaceholder response) {
                    try {
                        if (response != null) {
                            Log.d("NHS", "[success] requestInputPlaceholder.. response=" + response.toString());
                            defaultPlaceholder = response.getDefaultMessage();
                            replyPlaceholder = response.getEmptyMessage();
                            mentionPlaceholder = response.getNotEmptyMessage();

                            if (replyList != null && replyList.size() > 0) {
                                if (TextUtils.isEmpty(mentionPlaceholder)) {
                                    currentPlaceholder = defaultPlaceholder;
                                } else {
                                    currentPlaceholder = mentionPlaceholder;
                                }
                            } else {
                                if (TextUtils.isEmpty(replyPlaceholder)) {
                                    currentPlaceholder = defaultPlaceholder;
                                } else {
                                    currentPlaceholder = replyPlaceholder;
                                }
                            }

                            // Only an empty hint row is updated, so text that the text watcher
                            // mirrored there is not overwritten. editReply always gets the default
                            // message, while tvReplyHint gets the chosen one.
                            if (TextUtils.isEmpty(tvReplyHint.getText().toString())) {
                                editReply.setHint(defaultPlaceholder);
                                tvReplyHint.setText(currentPlaceholder);
                            }

                        } else {
                            Log.e("NHS", "requestInputPlaceholder.. data is null");
                            setDefaultReplyHint();
                        }
                    } catch (Exception e) {
                        Log.e("NHS", "[Exception] requestInputPlaceholder.. e=" + e.getMessage());
                        setDefaultReplyHint();
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Log.e("NHS", "[Fail] requestInputPlaceholder");
                    setDefaultReplyHint();
                }
            }, contentSeq);

        } catch (Exception e) {
            Log.e("NHS", "[Exception] requestInputPlaceholder.. e=" + e.getMessage());
            setDefaultReplyHint();
        }
    }

    /**
     * Fetches the KakaoStory profile, then posts; the progress dialog is dismissed before posting.
     */
    public void requestKakaoStoryProfile(String url, String eventMsg) {

        KakaoStoryService.getInstance().requestProfile(new KakaoStoryResponseCallback<KakaoStoryProfile>() {
            @Override
            public void onSuccess(KakaoStoryProfile result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                try {
                    shareToKakaoStory(url, eventMsg);

                } catch (KakaoParameterException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The Boolean result is not inspected: any success goes on to the profile request and the
     * post.
     */
    private void checkKakaoStoryUser(String url, String eventMsg) {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }

            KakaoStoryService.getInstance().requestIsStoryUser(new KakaoStoryResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isStoryUser) {
                    try {
                        requestKakaoStoryProfile(url, eventMsg);
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Reads the detail again only to refresh cart states through goodsStateListener.
     */
    private void refreshContentState() {
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            ApiClient.requestContentDetail(goodsStateListener, contentSeq, memberSeq, fromType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results append recommendation sections through relatedStoryListener.
     */
    private void loadRelatedContents(String cSeq) {
        try {
            ApiClient.requestRelatedStories(relatedStoryListener, cSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every scrap folder page by page before showing the picker. Each non-empty page appends
     * its folders and requests the next page; the first empty page opens ScrapDialog. Page 1 also
     * gets a blank leading entry, and any page that leaves fewer than 9 entries is padded with
     * blanks. A res other than 1, or a failure, only re-enables the button.
     */
    private void loadScrapList() {

        Log.d("NHS", "getScrapList..");

        try {
            ApiCallback.Listener listener = new ApiCallback.Listener() {

                @Override
                public void onSuccess(JSONObject data) {
                    if (data == null) {
                        return;
                    }

                    try {
                        JSONArray jsonArray = ResponseParser.optArray(data, "list");
                        int res = ResponseParser.getIntFromString(data, "res");

                        if (res == 1 && jsonArray != null && jsonArray.length() > 0) {
                            Log.d("NHS", "requestScrapList onSuccess..");

                            for(int i = 0; i<jsonArray.length(); i++) {
                                ScrapItem itemScrap = ResponseParser.parseSpace(jsonArray.getJSONObject(i));
                                scrapItems.add(itemScrap);

                            }

                            ScrapItem scrapItem = new ScrapItem();
                            scrapItem.set("", "", "",
                                    "", "", "",
                                    "", "", 0, 0, "", "");

                            // The blank entry at position 0 is added only for page 1. Example:
                            // page 1 with 3 folders gives 4 entries, and then 5 blanks make 9.
                            if (scrapPage == 1) {
                                scrapItems.add(0, scrapItem);
                            }

                            // startIndex is taken after the leading blank, so the padding counts
                            // it. Blanks added on earlier pages stay ahead of folders from later
                            // pages, and the same blank object fills every padded slot.
                            int startIndex = scrapItems.size();

                            // 최소 9칸이 되도록 빈 항목으로 채운다
                            if (scrapItems.size() < 9) {

                                for (int i = 0; i < 9-startIndex; i++) {

                                    scrapItems.add(scrapItem);
                                }

                            }
                            // The recursion ends at the first empty page or at a res other than 1.
                            scrapPage ++;
                            loadScrapList();

                        } else if (res == 1 && (jsonArray == null || jsonArray.length() == 0)) {
                            showScrapChoice();
                        } else {
                            btnScrap.setEnabled(true);
                        }

                    } catch (Exception e) {
                        Log.e("NHS", "requestScrapList e="+e.getMessage());
                    }
                }
                @Override
                public void onFailed(int code, String error) {
                    Log.e("NHS", "requestScrapList onFailed..");
                    btnScrap.setEnabled(true);
                }
            };

            ApiClient.requestScrapList(listener, memberSeq, scrapPage);
        } catch (Exception e) {
            Log.e("NHS", "getScrapList.. e="+e.getMessage());
        }
    }
    /**
     * Shows the folder picker with the collected entries and re-enables the scrap button. Choosing
     * a folder calls addScrap; making a new one opens the create dialog.
     */
    private void showScrapChoice() {
        Log.d("NHS", "choiceScrap..");

        scrapDialog = new ScrapDialog(this, new ScrapDialog.ScrapListener() {
            @Override
            public void onSelect(String folderSeq) {
                Log.d("NHS", "choiceScrap onOkClicked..");
                addScrap(folderSeq);
            }

            @Override
            public void onCancel() {
                Log.d("NHS", "choiceScrap onCancelClicked..");

            }

            @Override
            public void onMakeNew() {

                Log.d("NHS", "choiceScrap onEditClicked..");
                showCreateScrapDialog();
            }
        }, UserSession.getMemberSeq(getApplicationContext()), contentSeq);

        scrapDialog.initDialog(scrapItems);
        scrapDialog.show();

        btnScrap.setEnabled(true);
    }

    /**
     * The create dialog calls createScrap, which closes this dialog and the picker on success.
     */
    private void showCreateScrapDialog() {
        Log.d("NHS", "createScrap..");

        collectionDialog = new ScrapCreateDialog2(this, new ScrapCreateDialog2.CreateListener() {
            @Override
            public void onSubmit(String folderName, String folderSeq) {
                Log.d("NHS", "createScrap onOkClicked..");
                createScrap(folderName, folderSeq);
            }

            @Override
            public void onClose() {
                Log.d("NHS", "createScrap onCancelClicked..");
            }
        }, UserSession.getMemberSeq(getApplicationContext()), contentSeq);

        collectionDialog.setupViews();
        collectionDialog.show();
    }

    /**
     * Adds the post to an existing folder. On res 1 the scrap icon turns on, the scrap toast with
     * its list button appears and the reactions reload; the picker dialog is not dismissed here.
     */
    private void addScrap(String folderSeq) {
        try {
            ApiCallback.Listener listener = new ApiCallback.Listener() {

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        if (data != null && ResponseParser.getIntFromString(data, "res") == 1) {
                            Log.d("NHS", "requestScrapAdd onSuccess..");

                            ivScrap.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_scrap_on));

                            String msg = getResources().getString(R.string.msg_scrap_add_success);

                            showToast(4, msg);

                            reloadReactions();
                        }
                    } catch (Exception e) {
                        Log.e("NHS", "requestScrapAdd.. e=" + e.getMessage());
                    }
                }
                @Override
                public void onFailed(int code, String error) {
                    Log.e("NHS", "requestScrapAdd onFailed..");
                }
            };
            ApiClient.requestScrapAdd(listener, folderSeq, contentSeq);
        } catch (Exception e) {
            Log.e("NHS", "initScrapAdd.. e="+e.getMessage());
        }
    }

    /**
     * Back closes things one layer at a time: the mention list, then the menu, then nothing at all
     * in edit mode, then the reply input. The screen leaves only when none of these is open.
     */
    @Override
    public void onBackPressed() {

        try {

            if (isMentionListShown) {
                isMentionListShown = false;
                mentionListView.setVisibility(View.GONE);
                return;
            }

            if (isMenuShown) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), layoutMenuContainer, layoutMenu, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View v, Object object1, Object object2) {
                        isMenuAnimating = false;
                    }
                });
                isMenuShown = false;
                return;
            }

            // In edit mode back is swallowed entirely; goModifyContent sets this flag and finishes
            // the screen.
            if (isEditMode) {

                return;

            }

            if (isFocusEditText) {
                isFocusEditText = false;
                hideReplyInput();
            } else {

                // From here on, isLeaving blocks image taps.
                isLeaving = true;

                try {
                    // Removes the last tracked activity; onDestroy later removes this instance by
                    // reference as well.
                    HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
                } catch (Exception e) {
                    Log.e("NHS", "e=" + e.getMessage());
                }

                //프로필 화면으로부터 온 것이면 좋아요 체크여부를 전달해준다.
                try {
                    // && binds tighter than ||, so this is true for a userProfile origin or for
                    // fromType "myl". Those callers get result code 1002 with the post id, "Y" or
                    // "N", and the like count as text.
                    if (fromActivity != null && fromActivity.equalsIgnoreCase("userProfile") || !TextUtils.isEmpty(fromType) && fromType.equals("myl")) {
                        Intent i = new Intent();

                        i.putExtra("cSeq", contentSeq);
                        i.putExtra("intent_isLike", likeYn ? "Y" : "N");
                        i.putExtra("intent_likeCount", "" + likeCount);

                        setResult(1002, i);

                    } else {

                        // When no tracked activity remains, MainContentsActivity is started and
                        // the method returns without finish(), so this screen stays beneath it.
                        if (HouseApplication.activities.size() == 0) {
                            Intent intent = new Intent(this, MainContentsActivity.class);
                            intent.putExtra("fromActivity", "DetailActivity");
                            startActivity(intent);
                            return;
                        }
                    }

                    finish();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the reply draft and detaches from shared state: the detailactivity flag, the Kakao
     * callback, the tracked list and the static instance pointer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        saveReplyDraft();

        PrefUtils.putBoolean(getApplicationContext(), "detailactivity", false);
        Session.getCurrentSession().removeCallback(sessionCallback);

        HouseApplication.activities.remove(this);
        // Cleared only if it still points here, so a newer instance that has replaced it keeps its
        // pointer.
        if (detailActivity == this) {
            detailActivity = null;
        }

        Glide.get(this).clearMemory();
    }

    /**
     * Persists this post's like state and read count as a one-entry contentStates list, then hides
     * the keyboard. detailactivity is set false here and true again in onStart.
     */
    @Override
    protected void onPause() {
        super.onPause();

        PrefUtils.putBoolean(getApplicationContext(), "detailactivity", false);

        contentState.setContentSeq(contentSeq);
        contentState.setLiked(likeYn);
        contentState.setReadCount(readCount);
        // Clearing first means only this post's current state is saved, whatever likeListener
        // appended before.
        if (contentStates.size() > 0) {
            contentStates.clear();
        }
        contentStates.add(contentState);

        AppConstants2.saveContentStates(getApplicationContext(), contentStates);

        hideSoftKeyboard();
    }

    @Override
    protected void onStart() {
        super.onStart();

        PrefUtils.putBoolean(getApplicationContext(), "detailactivity", true);

        // need_reaction_refresh is read but not cleared here, so it triggers a reload on every
        // start while it stays true.
        if (PrefUtils.getBoolean(getApplicationContext(), "need_reaction_refresh")) {
            reloadReactions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * true shows the list and hides the loading layout; false does the reverse.
     */
    private void showContentList(boolean visibility) {
        try {
            if (visibility) {
                layoutLoading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                layoutLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("NHS", "setLayoutVisibility.. e=" + e.getMessage());
        }
    }

    /**
     * Loads the next reply page near the end of the list and toggles the top button by scroll
     * direction. It also asks the adapter to load more replies when the list cannot scroll down
     * any further.
     */
    RecyclerView.OnScrollListener replyScrollListener = new RecyclerView.OnScrollListener() {

        int totalY = 0;

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            int listTotalCount = view.getChildCount();

            boolean needMore = false;

            // needMore is true when the item count is at most the last visible position plus the
            // visible child count. Example: 30 items, a last visible position of 22 and 8 children
            // give 30 <= 30.
            if(view.getLayoutManager().getItemCount() <= ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() + listTotalCount) {
                needMore = true;
            }

            // Pages hold 20 replies. Example: a total of 45 with page 1 loaded (20 items) loads
            // page 2; after page 3 the list holds 45, and the size test stops further requests.
            int totalCount = Integer.parseInt(replyTotalCount);

            // 끝에 가까워지면 다음 페이지(20개 단위)를 불러온다
            if(needMore && !isReplyLoading && totalCount > replyList.size() && totalCount > replyPage * 20) {
                replyPage += 1;
                loadReplyListBySortType();
            }

            // totalY is reset on every callback, so it holds only this step's dy. Scrolling down
            // shows the top button unless the full input is open; scrolling up, or a zero step,
            // hides it.
            totalY = 0;
            totalY += dy;

            if (totalY <= 0) {
                if (btnTop.getVisibility() == View.VISIBLE) {
                    btnTop.setVisibility(View.GONE);
                }
            } else {
                if (btnTop.getVisibility() == View.GONE && layoutInput1.getVisibility() != View.VISIBLE) {
                    btnTop.setVisibility(View.VISIBLE);
                }
            }

            // On a downward step at the very bottom, the adapter's own loadMoreReplies also runs,
            // independently of the page logic above.
            if (totalY > 0) {
                if (!view.canScrollVertically(1)) {
                    Log.d("NHS", "댓글 리스트 스크롤 최하단");
                    replyAdapter.loadMoreReplies();
                }
            }
        }
    };

    /**
     * Asks before discarding a reply in progress. OK empties the input, collapses it and sets the
     * window's soft input mode to always hidden; cancel keeps everything.
     */
    private void showReplyCancelDialog() {

        try {
            MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    editReply.setText("");
                    hideReplyInput();

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                }

                @Override
                public void onCancel() {

                }
            });
            confirmDialog.showTitleMessage(getResources().getString(R.string.dialog_reply_stop_title), null);
            confirmDialog.setOkText(getResources().getString(R.string.dialog_reply_stop_ok));
            confirmDialog.setCancelText(getResources().getString(R.string.dialog_reply_stop_cancel));
            confirmDialog.show();
        } catch (Exception e) {
            Log.e("NHS", "showReplyCancelDialog.. e=" + e.getMessage());
        }

    }

    /**
     * The single dispatcher for every view registered in setClickListeners.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgBack: {
                Log.d("NHS", "상단 뒤로가기");
                onBackPressed();
                break;
            }

            case R.id.imgHome: {
                Log.d("NHS", "상단 홈 버튼");
                goToMainContents();
                break;
            }

            case R.id.imgMore: {
                Log.d("NHS", "상단 더보기");

                // The post's owner gets modify and delete in the menu, and anyone else gets
                // report; share is offered to both. Before the detail has loaded, ownerSeq is
                // null, equalsIgnoreCase returns false and the menu shows report.
                if (memberSeq.equalsIgnoreCase(ownerSeq)) {
                    animateMenu(true, true);
                } else {
                    animateMenu(true, false);
                }

                break;
            }

            case R.id.btn_reply_send: {
                Log.d("NHS", "댓글 작성");
                // When there is text, sendReply has already cleared isFocusEditText, so this test
                // fails and writeReplyListener restores the layouts on success. With an empty
                // input the flag is unchanged, and the input is collapsed here if it was focused.
                sendReply();
                if (isFocusEditText) {
                    hideReplyInput();
                }
                break;
            }

            case R.id.btn_cancel: {
                Log.d("NHS", "취소 버튼");
                showReplyCancelDialog();
                break;
            }

            case R.id.layout_input_0: {

                Log.d("NHS", "입력창 활성");
                showReplyInput();

                break;
            }

            case R.id.layout_input_1: {
                Log.d("NHS", "입력창(활성) 영역 클릭");
                break;
            }

            case R.id.btn_top: {

                Log.d("NHS", "탑 버튼");
                recyclerView.smoothScrollToPosition(0);
                break;
            }

            case R.id.btn_profile_0:
            case R.id.btn_profile_1: {
                Log.d("NHS", "프로필 화면으로 이동");
                openProfile(memberSeq, "NL");
                break;
            }

            case R.id.btn_scrap: {
                Log.d("NHS", "스크랩 버튼");

                // Ignored while the toast bar is up. The button stays disabled until the folder
                // list finishes or fails, so repeated taps do not start parallel loads.
                if (layoutToast.getVisibility() == View.GONE) {
                    scrapPage = 1;
                    scrapItems.clear();
                    btnScrap.setEnabled(false);

                    loadScrapList();
                }

                break;
            }

            case R.id.btn_like: {

                Log.d("NHS", "좋아요 버튼");

                if (layoutToast.getVisibility() == View.GONE) {
                    // The icon changes before the request, and likeListener.onFailed restores it
                    // from likeYn. A like waits for the shrink animation before swapping the icon
                    // and sending; an unlike is sent at once.
                    if (likeYn) {
                        btnLike.setSelected(false);
                        ivLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_like_off));

                        requestLike();

                    } else {
                        btnLike.setSelected(true);
                        PopupAnimator.getInstance().startDismissShrink(btnLike, new PopupAnimator.AnimationCallback() {
                            @Override
                            public void onAnimationFinished(View v, Object object1, Object object2) {
                                ivLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_bottom_like_on));
                                requestLike();
                            }
                        }, "like");
                    }
                }

                break;
            }

            case R.id.btn_share: {
                Log.d("NHS", "공유 버튼");
                if (layoutToast.getVisibility() == View.GONE) {
                    shareContent();
                }
                break;
            }

            case R.id.tvMenuContentsReport: {
                Log.d("NHS", "메뉴: 글 신고");
                showReportDialog();
                break;
            }

            case R.id.tvMenuContentsModify: {
                Log.d("NHS", "메뉴: 글 수정");

                goModifyContent();

                break;
            }

            case R.id.tvMenuContentsDelete: {
                Log.d("NHS", "메뉴: 글 삭제");

                showDeleteContentDialog();

                break;
            }

            case R.id.tvMenuContentsShare: {
                Log.d("NHS", "메뉴: 글 공유");

                shareContent();
                break;
            }

            case R.id.layoutMenuContainer: {
                setMenuVisible(false);
                break;
            }

            case R.id.bg_black:
                Log.d("NHS", "백그라운드 영역 클릭");

                if (bgBlack.getVisibility() == View.VISIBLE) {
                    hideReplyInput();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Always passes false for isOwnContent, which only matters when showing.
     */
    private void setMenuVisible(boolean visible) {
        animateMenu(visible, false);
    }

    /**
     * Shows or hides the menu with a fade. A call made while another animation runs returns at
     * once, so a hide requested during the show animation is dropped. isMenuShown is set
     * immediately, not when the animation ends.
     */
    private void animateMenu(boolean show, boolean isOwnContent) {
        if (isMenuAnimating) {
            return;
        }

        isMenuAnimating = true;

        if (show) {
            if (isOwnContent) {
                tvMenuDelete.setVisibility(View.VISIBLE);
                tvMenuModify.setVisibility(View.VISIBLE);
                tvMenuReport.setVisibility(View.GONE);
            } else {
                tvMenuDelete.setVisibility(View.GONE);
                tvMenuModify.setVisibility(View.GONE);
                tvMenuReport.setVisibility(View.VISIBLE);
            }

            tvMenuShare.setVisibility(View.VISIBLE);

            PopupAnimator.getInstance().showWithFade(getApplicationContext(), layoutMenuContainer, layoutMenu, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View v, Object object1, Object object2) {
                    isMenuAnimating = false;
                }
            });

            isMenuShown = true;

        } else {
            PopupAnimator.getInstance().hideWithFade(getApplicationContext(), layoutMenuContainer, layoutMenu, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View v, Object object1, Object object2) {
                    isMenuAnimating = false;
                }
            });

            isMenuShown = false;
        }
    }

    /**
     * Reports one reply. The post id, the member and the reply's object id go to the same report
     * request that the post menu uses with an empty id. Success shows the plain toast (type 3, no
     * button); a refusal shows nothing.
     */
    private void showReportReplyDialog(Comment reply) {

        MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {

                try {
                    ApiClient.requestReport(new ApiCallback.Listener() {

                        @Override
                        public void onSuccess(JSONObject responseJson) {
                            try {
                                String msg = "";
                                if (ResponseParser.isSuccess(responseJson)) {
                                    msg = getResources().getString(R.string.message_report_completed);
                                    showToast(3, msg);
                                }
                            } catch (Exception e) {
                                Log.e("NHS", "e=" + e.getMessage());
                            }


                        }
                        @Override
                        public void onFailed(int code, String error) {
                            Toast.makeText(DetailActivity.this, error, Toast.LENGTH_SHORT).show();
                            Log.e("NHS", "onFailed.. code=" + code + ", msg=" + error);
                        }
                    }, contentSeq, memberSeq, reply.getObjectId());
                } catch (Exception e) {
                    Log.e("NHS", "e=" + e.getMessage());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showTitleMessage(getResources().getString(R.string.message_report_reply), null);

        confirmDialog.show();

    }

    /**
     * Deletes the post after confirmation. On res 1, refresh flags are set for the home and
     * profile lists. If this is the only tracked activity, MainContentsActivity is started with
     * the deleted id; otherwise a deleted ContentState is saved and the screen finishes.
     */
    private void showDeleteContentDialog() {

        setMenuVisible(false);

        MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {

                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }

                    ApiClient.requestRemoveContent(new ApiCallback.Listener() {

                        @Override
                        public void onSuccess(JSONObject data) {
                            try {
                                Log.d("NHS", "requestRemoveContents onSuccess.. data=" + data.toString());
                                int res = ResponseParser.getIntFromString(data, "res");
                                if (res == 1) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_contents_delete_completed), Toast.LENGTH_SHORT).show();
                                    PrefUtils.putBoolean(getApplicationContext(), "need_homelist_refresh", true);
                                    PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                                    // On this branch the screen is not finished; it stays beneath
                                    // the MainContentsActivity it starts.
                                    if (HouseApplication.activities.size() == 1) {
                                        Intent mainIntent = new Intent(DetailActivity.this, MainContentsActivity.class);
                                        mainIntent.putExtra("fromActivity", "DetailActivity");
                                        mainIntent.putExtra("deleteImage", contentSeq);

                                        startActivity(mainIntent);
                                    } else {
                                        contentStates.add(new ContentState(true, contentSeq));
                                        AppConstants2.saveContentStates(getApplicationContext(), contentStates);
                                        finish();
                                    }

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.e("NHS", "e=" + e.getMessage());
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                            }

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onFailed(int code, String error) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                        }
                    }, contentSeq);
                } catch (Exception e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.e("NHS", "e=" + e.getMessage());
                }
            }

            @Override
            public void onCancel() {

            }
        });

        confirmDialog.showTitleMessage(getResources().getString(R.string.title_delete_contents),
                getResources().getString(R.string.message_delete_contents));
        confirmDialog.show();

    }

    /**
     * Hands the post to the editing flow and leaves. Only rows with viewType 0 or 1 are passed
     * through AppDataStore, together with the post id and body. pyeong and space go through
     * preferences, and subject and star through the intent.
     */
    private void goModifyContent() {

        editItems = new ArrayList<>();
        /*
         * 이미지 항목만 수정 화면으로 넘긴다
         */
        for(int i = 0; i < contentItems.size(); i++) {
            if(contentItems.get(i).viewType == 0 || contentItems.get(i).viewType == 1) {
                ItemDetail2 item = contentItems.get(i);

                editItems.add(item);
            }
        }

        AppDataStore.setItemGroups(editItems);
        isEditMode = true;

        // These values replace whatever was stored earlier under the same keys.
        PrefUtils.putString(getApplicationContext(), "pyeong", pyeong);
        PrefUtils.putString(getApplicationContext(), "space", space);

        Intent intent = new Intent(this, AddPostActivityStepTwo.class);

        intent.putExtra("editmode", isEditMode);
        intent.putExtra("subject", subject);

        /*
         * 별점이 있으면 별점과 구매후기 여부를 넘긴다
         */
        if (isNotEmpty(star) && Double.parseDouble(star) > 0.0) {
            // Reached only when star is valid text and parses above 0.0. A star that passes
            // isNotEmpty but is not numeric throws NumberFormatException in the condition above,
            // which nothing here catches.
            intent.putExtra("star", star);
            intent.putExtra("storeReview", true);
        }

        AppDataStore.setSecondString(contentSeq);
        AppDataStore.setThirdString(contentText);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);


        // The screen finishes right after starting the editor, so the edit flow does not return
        // here.
        finish();

    }

    /**
     * Returning false leaves editReply's default long-press behaviour in place.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.edit_reply: {                        // 댓글 입력창
                Log.d("NHS", "입력창 롱 클릭");

                try {
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    ClipData originalClip = clipboard.getPrimaryClip();

                    ClipData.newPlainText("text", originalClip.getItemAt(0).getText());
                } catch (Exception e) {
                    Log.e("NHS", "e=" + e.getMessage());
                }
                break;
            }

        }
        return false;
    }

    /**
     * Tints the tapped bottom button's background while it is pressed: the on color on down, the
     * off color on up or cancel. Other actions and views change nothing. Returning false lets the
     * click listener still fire.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int viewId = view.getId();
        int action = event.getActionMasked();

        RelativeLayout relativeLayout = null;
        int color = 0;

        switch (viewId) {
            case R.id.btn_scrap:
            case R.id.iv_scrap: {
                relativeLayout = btnScrap;

                if (action == MotionEvent.ACTION_DOWN) {
                    color = getResources().getColor(R.color.reply_input_icon_on);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    color = getResources().getColor(R.color.reply_input_icon_off);
                } else {
                    return false;
                }

                break;
            }

            case R.id.btn_share:
            case R.id.iv_share: {
                relativeLayout = btnShare;

                if (action == MotionEvent.ACTION_DOWN) {
                    color = getResources().getColor(R.color.reply_input_icon_on);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    color = getResources().getColor(R.color.reply_input_icon_off);
                } else {
                    return false;
                }

                break;
            }

            case R.id.btn_like:
            case R.id.iv_like: {
                relativeLayout = btnLike;

                if (action == MotionEvent.ACTION_DOWN) {
                    color = getResources().getColor(R.color.reply_input_icon_on);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    color = getResources().getColor(R.color.reply_input_icon_off);
                } else {
                    return false;
                }

                break;
            }

            default:
                return false;
        }

        relativeLayout.setBackgroundColor(color);
        return false;
    }

    /**
     * Shared KakaoStory callback base: a missing sign-up or a closed session restarts login, and a
     * failure dismisses the progress dialog. Subclasses supply onSuccess.
     */
    abstract class KakaoStoryResponseCallback<T> extends StoryResponseCallback<T> {
        @Override
        public void onNotKakaoStoryUser() {
            Log.d("NHS", "KakaoStoryResponseCallback onNotKakaoStoryUser");
        }

        @Override
        public void onNotSignedUp() {
            Log.d("NHS", "KakaoStoryResponseCallback onNotSignedUp");
            startKakaoLogin();
        }

        @Override
        public void onSessionClosed(ErrorResult errorResult) {
            Log.e("NHS", "KakaoStoryResponseCallback onSessionClosed.. errorResult="+errorResult);
            startKakaoLogin();
        }

        @Override
        public void onFailure(ErrorResult errorResult) {
            Log.e("NHS", "KakaoStoryResponseCallback onFailure.. errorResult="+errorResult);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Continues the share once a Kakao session opens. The progress dialog is hidden, not
     * dismissed, so it can be shown again later.
     */
    private class KakaoSessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            Log.d("NHS", "SessionCallback.onSessionOpened()");
            if (progressDialog != null) {
                progressDialog.hide();
            }

            onKakaoSessionOpened();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            Log.d("NHS", "SessionCallback.onSessionOpenFailed()");

            if (progressDialog != null) {
                progressDialog.hide();
            }

        }
    }

    /**
     * Public way to close the suggestion popup and drop its entries, with the same effect
     * onMentionClick has after an insert.
     */
    public void clearMentionList() {
        isMentionListShown = false;
        mentionListView.setVisibility(View.GONE);
        mentionItems.clear();
    }

    /**
     * Public entry that asks the server for members matching text; the results land in
     * mentionListListener.
     */
    public void refreshMentionList(String text){
        loadMentionList(text);
    }

    private void loadMentionList(String text) {

        try {
            ApiClient.requestMentionList(mentionListListener, memberSeq, contentSeq, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most 30 recent search keywords, newest first. A case-insensitive match is moved to
     * the front with the new spelling. Otherwise, with 30 already stored, the oldest is dropped
     * before the new one is added: 30 entries drop to 29, then grow back to 30.
     */
    private void updateRecentKeywords(String keywordStr) {
        boolean update = false;

        try {
            for (int i = 0; i < keywordList.size(); i++) {
                if (keywordList.get(i).equalsIgnoreCase(keywordStr)) {
                    keywordList.remove(i);
                    keywordList.add(0, keywordStr);

                    update = true;
                    break;


                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (!update) {
            try {
                if (keywordList.size() >= 30) {
                    keywordList.remove(keywordList.size() - 1);
                }

                keywordList.add(0, keywordStr);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Sub-replies arrive inside the reply list on this screen, so those of parentId are requested
     * again by loading the list from page 1.
     */
    void requestSubReplies(String parentId) {
        Log.d("NHS", "requestSubReplies.. parentId=" + parentId);
        replyPage = 1;
        replyList.clear();
        loadReplyListBySortType();
    }

    /**
     * Only "old" selects the old-first order; an empty or unknown reply_sort_type falls back to
     * "new".
     */
    private void loadReplyListBySortType() {
        try {
            String sortType = PrefUtils.getString(getApplicationContext(), "reply_sort_type");
            if (!TextUtils.isEmpty(sortType)) {
                switch (sortType) {
                    case "new":
                        loadReplyList("new");
                        break;

                    case "old":
                        loadReplyList("old");
                        break;

                    default:
                        loadReplyList("new");
                        break;
                }
            } else {
                loadReplyList("new");
            }
        } catch (Exception e) {
            Log.e("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * Saves the unsent reply for restoreReplyDraft. If the input still mentions selectedReply's
     * author, the content and mentions come from MentionEditor's JSON. Otherwise the raw
     * currentInputText is stored with this post's id and no mentions.
     */
    private void saveReplyDraft() {
        try {
            String content = "";

            // buildJson is called twice, once for content and once for mentionList; both calls
            // read the same current input.
            if (mentionHelper.hasMention(selectedReply.getMessageSeq())) {
                content = mentionHelper.buildJson().getString("content");
                selectedReply.setContent(content);
                ArrayList<ItemMention> externalsList = new ArrayList<ItemMention>();

                JSONArray mentionList = mentionHelper.buildJson().getJSONArray("mentionList");
                for(int i = 0; i < mentionList.length(); i ++) {
                    ItemMention mentionItem = new ItemMention();
                    mentionItem.setMSeq(mentionList.getJSONObject(i).getString("mSeq"));
                    mentionItem.setNickname(mentionList.getJSONObject(i).getString("nickname"));
                    externalsList.add(mentionItem);
                }

                selectedReply.setMentions(externalsList);

                Log.d("NHS", "setReply.. content="+selectedReply.getContent()
                        +", mentionList="+selectedReply.getMentions().size());

            } else {

                // setCommentSeq stores this post's id, which restoreReplyDraft compares with
                // contentSeq before restoring.
                selectedReply.setCommentSeq(contentSeq);
                selectedReply.setContent(currentInputText);

                selectedReply.setMentions(null);
                Log.d("NHS", "setReply.. content="+selectedReply.getContent());
            }

            AppConstants2.saveReplyDraft(getApplicationContext(), selectedReply);

        } catch (Exception e) {
            Log.e("NHS", "setReply.. e="+e.getMessage());
        }
    }

    /**
     * Restores a saved draft when it belongs to this post. A draft with mentions is rebuilt into
     * MentionEditor marker by marker and shown in tvReplyHint with each mention coloured. A plain
     * draft goes straight into editReply, with the caret moved to the end.
     */
    private void restoreReplyDraft() {
        try {
            String rest = "";
            int MSLength = 6;
            int MELength = 5;
            // loadReplyDraft is called twice, once for the null test and once for the value. When
            // it returns null, selectedReply keeps the empty Comment made in onCreate, so the
            // contentSeq check below still has an object to read.
            if (AppConstants2.loadReplyDraft(getApplicationContext()) != null) {
                selectedReply = AppConstants2.loadReplyDraft(getApplicationContext());
            }
            if (!TextUtils.isEmpty(selectedReply.getCommentSeq()) && contentSeq.equals(selectedReply.getCommentSeq())) {
                String content = selectedReply.getContent();

                if (selectedReply.getMentions() != null && selectedReply.getMentions().size() > 0) {

                    Log.d("NHS", "getReply.. content="+content+", mentionList="+selectedReply.getMentions().size());
                    tvReplyHint.setText("");

                    int startIndex = 0;
                    int endIndex = 0;

                    mentionHelper.clear();

                    int mentionCount = selectedReply.getMentions().size();
                    for (int i = 0; i < mentionCount; i++) {
                        // Each pass searches the remaining content, so the i-th marker pairs with
                        // the i-th saved mention.
                        startIndex = content.indexOf("@{:MS<");
                        endIndex = (content.indexOf(">ME:}")) + MELength;

                        // Skips closing markers that come before the opening one. Example: for
                        // "a>ME:}b@{:MS<x>ME:}" the first search gives start 7 and end 6, so the
                        // search resumes at 6 and end becomes 19.
                        while (startIndex > endIndex) {
                            endIndex = content.indexOf(">ME:}", endIndex);
                            if (endIndex < 0) break;
                            endIndex += MELength;
                        }

                        // A marker with no closing part after it is skipped, and the content is
                        // left as it was.
                        if (startIndex >= 0 && endIndex - MELength >= startIndex + MSLength) {
                            // As in restoreMentionsIntoEdit, the text inside the marker is swapped
                            // for the saved nickname, so the name shown always comes from
                            // getMentions().
                            String nickname = content.substring(startIndex + MSLength, endIndex - MELength).replace(content.substring(startIndex + MSLength, endIndex - MELength), selectedReply.getMentions().get(i).getNickname());
                            rest = content.substring(endIndex);

                            SpannableString spannableString = new SpannableString("@" + nickname);

                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mention_color2)),
                                    0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvReplyHint.append(spannableString);

                            char[] chars = content.substring(0, startIndex).toCharArray();

                            //멘션 앞까지의 문자 추가하고..
                            for (char c1 : chars) {
                                mentionHelper.insertText(mentionHelper.toString().length(), String.valueOf(c1));
                            }

                            // The position is one past the current length, as in
                            // restoreMentionsIntoEdit.
                            mentionHelper.insertMention(mentionHelper.toString().length() + 1, selectedReply.getMentions().get(i).getMSeq(), "@" + nickname);
                            content = rest;

                        }

                    }

                    // rest holds the text after the last matched marker; with no match it is still
                    // "" and nothing is appended.
                    if (rest.length() > 0) {
                        tvReplyHint.append(rest);

                        char[] chars = rest.toCharArray();

                        //멘션 제외한 문자 붙여넣기하고..
                        for (char c1 : chars) {
                            mentionHelper.insertText(mentionHelper.toString().length(), String.valueOf(c1));
                        }
                    }

                    mentionHelper.refresh();

                } else {
                    Log.d("NHS", "getReply.. content="+content);

                    tvReplyHint.setText(content);
                    editReply.setText(content);

                    editReply.setSelection(editReply.getText().length());
                }

            }
        } catch (Exception e) {
            Log.e("NHS", "getReply.. e="+e.getMessage());
        }
    }

    /**
     * Scrolls toward the replies in two steps: first to the position one past the content rows,
     * then, 500 ms later, a further 100 dp over one second.
     */
    private void scrollToBottomDelayed() {
        try {

            int scrollPos = contentItems.size()+1;
            recyclerView.smoothScrollToPosition(scrollPos);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The second scroll call is posted to run 500 ms later.
            recyclerView.postDelayed(() -> recyclerView.smoothScrollBy(ImageUtils.dpToPx(getApplicationContext(), 100), 1000), 500);
        }
    }

    /**
     * Non-cancelable notice for a missing post; its only button dismisses it and finishes the
     * screen.
     */
    private void showContentDeletedDialog() {

        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    deletedDialog.dismiss();
                    finish();
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("알림");
        builder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        builder.setMessage("삭제 되었거나 없는 게시물입니다.").setPositiveButton("확인", dialogListener);
        deletedDialog = builder.create();
        deletedDialog.setCancelable(false);
        deletedDialog.show();
    }
}

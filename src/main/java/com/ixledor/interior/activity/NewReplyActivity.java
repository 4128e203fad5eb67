/*
 * Shows a paged, sortable comment list for one content item identified by cSeq, and lets the user
 * write, edit, delete, report and reply to comments with mentions. onCreate reads the intent
 * extras, builds the editor and adapter, restores a saved draft, then loads page one sorted by
 * ATTENTION; scrolling to the bottom requests the next page. Adapter events arrive through
 * replyItemListener and set shared state (selectedReply, selectedPosition, isSubReply,
 * isModifying, replyDepth), which writeReply and the API callbacks read later. Write, update and
 * delete results patch the in-memory replies list and the counts, and some paths refetch one
 * parent's sub-replies instead. On destroy the current input is saved as a draft for the next
 * open.
 */
package com.ixledor.interior.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.ReplyAdapter2;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.model2.CommentData;
import com.ixledor.interior.model2.CommentReplies;
import com.ixledor.interior.model2.InputPlaceholder;
import com.ixledor.interior.model2.SubCommentData;
import com.ixledor.interior.binding.ReplyListBaseBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.ItemMention;
import com.ixledor.interior.model.ItemResponse;
import com.ixledor.interior.viewmodel.ReplyViewModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewReplyActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener{
    /**
     * Last page response that had replies; it stays null until such a page arrives. The write and
     * delete callbacks raise or lower its totalCount string through Integer.parseInt, so that
     * string must hold a number.
     */
    CommentReplies replyListResponse;
    /**
     * Created in onCreate after the draft is restored. It serves the list, sub-reply,
     * more-sub-reply and placeholder requests.
     */
    private ApiClient repository;
    /**
     * Rows handed to the adapter. Page results are appended here, a fresh load clears it, and
     * every callback indexes it by selectedPosition or matches rows by objectId.
     */
    ArrayList<Comment> replies;
    ReplyAdapter2 adapter;
    /**
     * Bound to editReply. toJsonObject is the request body for write and update, and hasMention
     * decides whether a send replies to selectedReply.
     */
    private MentionEditor editor;

    /**
     * The sort passed to requestReplyListSort is stored under REPLY_SORT_TYPE. Paging, refresh, a
     * reload after the first comment and sub-reply paging read it back from there.
     */
    public static final String REPLY_SORT_TYPE = "reply_sort_type", ATTENTION="attention",
            NEW="new", OLD="old";
    public static final int REPLY_SORT_TYPE_ATTENTION = 0;
    public static final int REPLY_SORT_TYPE_NEW = 1;
    public static final int REPLY_SORT_TYPE_OLD = 2;

    public static final int WRITE = 0, MODIFY = 1, DELETE = 2, REPORT = 3, SCRAP = 4, SHARE = 5,
            LIKE = 6;

    /**
     * Set by onMenuClicked. In writeReply, 1 sends the selected comment as pSeq, 2 sends its
     * parent as pSeq and itself as ppSeq, and any other value sends nothing.
     */
    private int replyDepth = 1;
    public static final int SUB_REPLY_DEPTH_ONE = 1;
    public static final int SUB_REPLY_DEPTH_TWO = 2;
    /**
     * cSeq comes from the intent and identifies the content in every request. landingType "R"
     * changes back navigation. mSeq is the session member id used for reports.
     */
    private String cSeq = "", landingType = "", mSeq = "";
    /**
     * Full input text, refreshed on every change. setReply saves it as the draft content when the
     * editor holds no mention of selectedReply's author.
     */
    private String currentInputText = "";
    private String newInputText = "";
    /**
     * Total count string from the last non-empty page. It is passed to the adapter and parsed by
     * the scroll listener.
     */
    private String replyCount = "0";
    /**
     * Filled by requestInputPlaceholder. placeholderText shows in the collapsed preview while the
     * input is empty, and defaultMessage is the toast after a write of 5 or more characters with
     * no addPoint.
     */
    private String placeholderText = "", hintText = "", defaultMessage = "";
    /**
     * elapsedRealtime of the last successful write. onClick refuses a send until more than 10000
     * ms have passed since then.
     */
    private long lastWriteTime = 0;

    ReplyListBaseBinding binding;
    ReplyViewModel viewModel;

    /**
     * Set to 1 by a fresh load and raised by 1 before each scroll-triggered page request.
     */
    private int pageNumber = 1;
    /**
     * loading blocks a second page request while one is pending, and hasMore stops scroll paging
     * once a page comes back empty; a fresh load starts paging again.
     */
    private boolean loading = false, hasMore = true;
    /**
     * Index into replies of the row that a pending sub-reply operation belongs to. Callbacks read
     * it when their response arrives, so it must still point at that row.
     */
    private int selectedPosition = 0;
    /**
     * Set by writeReply and the edit and delete clicks. The write, update and delete callbacks
     * read it to choose between patching a top-level row and handling a sub-reply.
     */
    boolean isSubReply=false;

    /**
     * Once either flag is true, paging sends the last loaded comment's objectId as lastCommentId.
     * listChanged is set after a top-level write and replyDeleted after any delete, and
     * getIntentData resets both.
     */
    private boolean listChanged =false;
    boolean replyDeleted = false;
    private Comment selectedReply;
    /**
     * Set when an edit starts. The next writeReply sends an update if the author matches, and
     * clears the flag first.
     */
    private boolean isModifying = false;

    /**
     * Becomes true 500 ms after showInputKeyboard. hideInput and onBackPressed use it to tell
     * whether the expanded input is open.
     */
    private boolean inputActive = false;

    /**
     * Tab codes for ProfileNewActivity's listViewType extra, passed by openProfile.
     */
    public static final String TAB_LIKE = "NL";
    public static final String TAB_SCRAP = "S";
    public static final String TAB_CONTENTS = "NM";


    /**
     * Must run after setupRecycler, because the adapter it registers replyItemListener on is
     * created there.
     */
    private void bindListeners() {
        binding.btnBack.setOnClickListener(this);
        binding.btnRefresh.setOnClickListener(this);
        binding.btnSortRelevance.setOnClickListener(this);
        binding.btnSortNew.setOnClickListener(this);
        binding.btnSortOld.setOnClickListener(this);
        binding.btnTop.setOnClickListener(this);
        binding.layoutInput0.setOnClickListener(this);
        binding.btnReplySend.setOnClickListener(this);
        binding.btnReplySend2.setOnClickListener(this);
        binding.layoutInput1.setOnClickListener(this);
        binding.bgBlack.setOnClickListener(this);
        binding.editReply.setOnLongClickListener(this);
        binding.editReply.addTextChangedListener(inputWatcher);
        binding.recyclerViewReply.addOnScrollListener(scrollListener);
        adapter.setListener(replyItemListener);
    }

    /**
     * Mirrors the input into tvReplyHint, the collapsed preview line. When the input is empty it
     * shows placeholderText and hides both send buttons; otherwise it shows the text and both
     * buttons.
     */
    TextWatcher inputWatcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentInputText = s.toString();
            // Text from the change start to the end. For example, typing "c" after "ab" gives
            // start=2 and newInputText "c".
            newInputText = s.subSequence(start, s.length()).toString();
            Logger2.logDebug("NHS", "onTextChanged.. start="+start+", before="+before
                    +", count="+count+"\ncurrentInputText="+currentInputText
                    +"\nnewInputStr="+newInputText);
            if(TextUtils.isEmpty(binding.editReply.getText())) {
                binding.tvReplyHint.setText(placeholderText);
                binding.btnReplySend.setVisibility(View.INVISIBLE);
                binding.btnReplySend2.setVisibility(View.GONE);
            }
            else {
                binding.tvReplyHint.setText(binding.editReply.getText());
                binding.btnReplySend.setVisibility(View.VISIBLE);
                binding.btnReplySend2.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shows the top button on a downward scroll while the expanded input is hidden, hides it on an
     * upward scroll, and requests the next page at the bottom.
     */
    RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        int scrollDy=0;
        @SuppressWarnings("ConstantConditions")
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int totalItemCount = recyclerView.getChildCount();
            int firstVisibleItemIndex = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItemIndex = totalItemCount + ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            int totalReplyCnt = Integer.parseInt(replyCount);
            // Reset on each call, so scrollDy holds only this event's dy; a positive value is a
            // downward scroll.
            scrollDy = 0;
            scrollDy += dy;
            // A dy of zero also counts as upward here and hides the top button.
            if(scrollDy<=0) {
                if(binding.btnTop.getVisibility()== View.VISIBLE) {
                    binding.btnTop.setVisibility(View.GONE);
                }
            }
            else {
                if(binding.btnTop.getVisibility()==View.GONE) {
                    // The top button stays hidden while the expanded input (layoutInput1) is
                    // showing, so it does not cover the input.
                    if(binding.layoutInput1.getVisibility() != View.VISIBLE) {
                        binding.btnTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            if(scrollDy>0) {
                // Runs on a downward scroll event at the bottom while no page is pending and the
                // last page was not empty; each call advances pageNumber.
                if(!loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    Logger2.logDebug("NHS", "댓글 리스트 스크롤 최하단");
                    // Uses the stored sort so the next page keeps the order the list was loaded
                    // with.
                    requestReplyListSort(
                            PrefUtils.getString(getApplicationContext(), REPLY_SORT_TYPE),
                            true);
                }
            }
        }
    };

    /**
     * The editor must exist before getReply, restoreReplyText and writeReply use it. The list and
     * adapter are created only when absent.
     */
    private void setupRecycler() {
        editor = new MentionEditor(this, binding.editReply, null, "detail");

        if(replies==null) {
            replies=new ArrayList<>();
        }
        if(adapter==null) {
            // replyCount is still "0" at this point in onCreate, because no page has loaded yet.
            adapter=new ReplyAdapter2(this, replies, "video", replyCount);
        }
        binding.recyclerViewReply.setAdapter(adapter);
    }

    /**
     * On success it decodes the response into ItemResponse. A sub-reply updates its parent row's
     * counters and child list; a top-level comment either triggers a full reload (empty list) or
     * is prepended. Then it shows a toast, clears the input and refreshes the placeholder texts.
     */
    ApiCallback.Listener writeCallback=new ApiCallback.Listener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                if(ResponseParser.isSuccess(response)) {
                    Logger2.logDebug("NHS", "requestWriteReply success.. " + response.toString());
                    ItemResponse itemResponse = new Gson().fromJson(response.toString(), ItemResponse.class);
                    // A non-empty addPoint becomes the toast message shown after the write.
                        String requestedReply = itemResponse.getCommentView().getContent();
                        // A sub-reply's content starts with the mention token, so extractContent
                        // strips it before the length check that picks the toast.
                        if(isSubReply) {
                            requestedReply = extractContent(requestedReply);

                            //대댓글 작성 성공
                            replyListResponse.setTotalCount(String.valueOf(
                                    Integer.parseInt(replyListResponse.getTotalCount()) + 1));
                            // The incremented total goes to the view model, already formatted by
                            // UserSession.formatCount.
                            viewModel.getReplyCount().setValue(
                                    UserSession.getInstance().formatCount(Integer.parseInt(replyListResponse.getTotalCount())));
                            // Starts as "Y". The branch below sets "N" when this is the parent's
                            // first sub-reply.
                            replies.get(selectedPosition).setViewMore("Y");

                            // Branches on the parent's sub count before this write. With 0 this is
                            // its first child. With 5 or more, nextCount takes the old count and
                            // the loaded children are cleared, so only the new one shows: subCount
                            // 5 gives nextCount 5, a list holding just the new reply, then
                            // subCount 6. With 1 to 4 the new reply joins the shown list.
                            if (0 == replies.get(selectedPosition).getSubCount()) {
                                Logger2.logDebug("NHS", "대댓글 작성 성공: "+ 0 +"개 => " + 1 + "개");
                                replies.get(selectedPosition).setViewMore("N");
                            }
                            else if(4 < replies.get(selectedPosition).getSubCount()) {
                                Logger2.logDebug("NHS", "대댓글 작성 성공: 5개 이상 => 6개 이상");
                                replies.get(selectedPosition).setNextCount(replies.get(selectedPosition).getSubCount());

                                if (replies.get(selectedPosition).getSubComments().getList() != null
                                        && replies.get(selectedPosition).getSubComments().getList().size() > 0) {
                                    replies.get(selectedPosition).getSubComments().getList().clear();
                                }
                            }
                            else {
                                Logger2.logDebug("NHS", "대댓글 작성 성공: 1~4개 => 2~5개");
                            }
                            // Added after the branch, so in the 5-or-more case the list holds only
                            // this reply.
                            replies.get(selectedPosition).getSubComments().getList().add(itemResponse.getCommentView());

                            replies.get(selectedPosition).setSubCount(replies.get(selectedPosition).getSubCount() + 1);
                            // With clickCount back at 0, the next "more" tap clears the list and
                            // pages from the first page again.
                            replies.get(selectedPosition).setClickCount(0);

                            Logger2.logDebug("NHS", "[대댓글 작성]"
                                    + " position=" + selectedPosition
                                    + " reply=" + replies.get(selectedPosition).getContent()
                                    + " size=" + replies.get(selectedPosition).getSubComments().getList().size()
                                    + " clickCnt=" + replies.get(selectedPosition).getClickCount()
                                    + " subCnt=" + replies.get(selectedPosition).getSubCount()
                                    + " nextCnt=" + replies.get(selectedPosition).getNextCount()
                                    + " viewMore=" + replies.get(selectedPosition).getViewMore());

                            // Redraws only the parent row.
                            adapter.updateReply(replies, selectedPosition);
                        }
                        else {
                            //댓글 작성 성공
                            Logger2.logDebug("NHS", "댓글 작성 성공");

                            // When no rows are loaded it reloads with the stored sort instead of
                            // inserting, so the empty layout is swapped for the list and the count
                            // comes from the server.
                            if (0 == replies.size()) {
                                requestReplyListSort(
                                        PrefUtils.getString(getApplicationContext(), REPLY_SORT_TYPE),
                                        false);
                            }
                            else {
                                replyListResponse.setTotalCount(String.valueOf(
                                        Integer.parseInt(replyListResponse.getTotalCount()) + 1));
                                viewModel.getReplyCount().setValue(
                                        UserSession.getInstance().formatCount(Integer.parseInt(replyListResponse.getTotalCount())));

                                // The new comment goes to index 0 and the list scrolls to the top,
                                // whatever sort is active.
                                replies.add(0, itemResponse.getCommentView());
                                adapter.setReplies(replies);
                                binding.recyclerViewReply.scrollToPosition(0);
                            }

                            // Makes later paging send the last loaded comment's id as
                            // lastCommentId.
                            listChanged =true;
                        }
                        // Starts the 10-second send lockout checked in onClick.
                        lastWriteTime = SystemClock.elapsedRealtime();

                        String toastMessage;
                        // A non-empty addPoint is shown as is. Otherwise, replies shorter than 5
                        // characters (with the mention token removed for sub-replies) get the fixed
                        // resource message. Longer ones show defaultMessage from the last
                        // placeholder response.
                        if (!TextUtils.isEmpty(itemResponse.getAddPoint()))
                            toastMessage = itemResponse.getAddPoint();
                        else if (5 > requestedReply.length())
                            toastMessage = getResources().getString(R.string.text_write_reply_default);
                        else
                            toastMessage = defaultMessage;
                        // showToast colours the text from the first "+" to the end.
                        showToast(toastMessage);

                        binding.editReply.setText("");
                        // The EditText text and the editor's mention state are cleared separately.
                        // resetInputView then collapses the input, and requestInputPlaceholder
                        // refreshes defaultMessage for the next toast.
                        editor.clear();

                        resetInputView();

                        requestInputPlaceholder();
                }
            } catch (Exception e) {
                // Any exception is only logged, and in that case the input is left as it was.
                Logger2.logVerbose("NHS", "requestWriteReply.. e=" + e.getMessage());
            }
        }

        @Override
        public void onFailure(int httpCode, String errorMessage) {
            Logger2.logVerbose("NHS", "requestWriteReply fail..");
        }
    };

    /**
     * For a top-level comment, copies the new content into the row with the same objectId and
     * redraws selectedPosition. For a sub-reply, refetches the parent's sub-replies through
     * requestSubReplyList.
     */
    ApiCallback.Listener updateCallback=new ApiCallback.Listener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                if(ResponseParser.isSuccess(response)) {
                    Logger2.logDebug("NHS", "requestUpdateReply success.. "+response.toString());
                    if(!isSubReply) {//댓글 수정
                        Logger2.logTrace("댓글 수정 성공");
                        ItemResponse itemResponse = new Gson().fromJson(response.toString(), ItemResponse.class);
                        Comment modifiedReply = itemResponse.getCommentView();
                        // Matches the row by objectId, not by position; only the content string is
                        // copied.
                        for(Comment item : replies) {
                            if(TextUtils.equals(item.getObjectId(), modifiedReply.getObjectId())) {
                                item.setContent(modifiedReply.getContent());
                                break;
                            }
                        }
                        adapter.updateReply(replies, selectedPosition);
                    }
                    else {//대댓글 수정
                        Logger2.logTrace("대댓글 수정 성공");
                        // requestSubReplyList works on replies[selectedPosition], so
                        // selectedPosition must be the parent's row while parentId names that
                        // parent.
                        requestSubReplyList(selectedReply.getParentId());
                    }
                    // The success toast, input clearing and collapse run for both branches.
                    String responseMessage = getResources().getString(R.string.msg_reply_modify);
                    showToast(responseMessage);
                    binding.editReply.setText("");
                    editor.clear();

                    resetInputView();
                }
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "requestUpdateReply.. e=" + e.getMessage());
            }
        }

        @Override
        public void onFailure(int httpCode, String errorMessage) {
            Logger2.logVerbose("NHS", "requestUpdateReply fail..");
        }
    };

    public void setStatusBarColor2() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Focuses the input, hides the top button, shows the dim overlay and swaps the collapsed
     * layoutInput0 for the expanded layoutInput1, then asks for the soft keyboard.
     */
    public void showInputKeyboard() {
        binding.editReply.requestFocus();
        if(binding.btnTop.getVisibility()==View.VISIBLE)
            binding.btnTop.setVisibility(View.GONE);
        binding.bgBlack.setVisibility(View.VISIBLE);
        binding.layoutInput0.setVisibility(View.INVISIBLE);
        binding.layoutInput1.setVisibility(View.VISIBLE);
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
                showSoftInput(binding.editReply, InputMethodManager.SHOW_IMPLICIT);

        // inputActive turns true only after 500 ms. A back press inside that window goes to the
        // draft check instead of just collapsing.
        new Handler().postDelayed(()-> setInputActive(), 500);
    }

    /**
     * Hides the keyboard if inputActive, then restores the collapsed layout. tvReplyHint keeps
     * whatever preview text it had.
     */
    public void resetInputView() {
        hideInput();
        binding.bgBlack.setVisibility(View.GONE);
        binding.layoutInput0.setVisibility(View.VISIBLE);
        binding.layoutInput1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        try {
            // With landingType "R" it finishes and opens VideoPlayerActivity for the same cSeq.
            // Otherwise the first press collapses an active input, a non-empty input asks through
            // the cancel dialog, and an empty input leaves with a slide-down animation.
            if(!TextUtils.isEmpty(landingType) && landingType.equals("R")) {
                super.onBackPressed();

                // Started after super.onBackPressed has begun finishing this screen.
                Intent intent2 = new Intent(this, VideoPlayerActivity.class);
                intent2.putExtra("cSeq", cSeq);
                startActivity(intent2);
            }
            else {
                if(inputActive){
                    resetInputView();
                }
                else{
                    if(TextUtils.isEmpty(binding.editReply.getText().toString())) {
                        super.onBackPressed();
                        overridePendingTransition(0, R.anim.disappear_to_bottom);
                    }
                    else {
                        showCancelDialog();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "onBackPressed.. e=" + e.getMessage());
            // Any exception falls back to the default back behaviour, so the screen can still be
            // left.
            super.onBackPressed();
        }
    }

    /**
     * OK reopens the input with its text kept. Cancel clears the text, collapses the input, keeps
     * the keyboard hidden and runs onBackPressed again.
     */
    private void showCancelDialog() {
        try {
            MessageDialog dialog=new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onOk() {
                    showInputKeyboard();
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onCancel() {
                    binding.editReply.setText("");
                    resetInputView();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // The text is now empty and resetInputView has cleared inputActive, so this
                    // call takes the empty-input branch and finishes.
                    onBackPressed();
                }
            });
            dialog.showCustomAlert(getResources().getString(R.string.dialog_reply_stop_title_2));
            dialog.setCancelText(getResources().getString(R.string.dialog_reply_stop_cancel_2));
            dialog.setOkText(getResources().getString(R.string.dialog_reply_stop_ok_2));
            dialog.show();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showReplyCancelDialog.. e=" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_black:
                Logger2.logDebug("NHS", "백그라운드 영역 클릭");
                // Only collapses when the overlay is showing.
                if(binding.bgBlack.getVisibility() == View.VISIBLE) {
                    resetInputView();
                }
                break;
            case R.id.btn_back:
                Logger2.logDebug("NHS", "상단 뒤로가기 버튼");
                onBackPressed();
                break;
            case R.id.btn_refresh:
                Logger2.logDebug("NHS", "새로고침");
                // The progress bar stays until a successful list response hides it.
                if(binding.progressBar.getVisibility() == View.GONE)
                    binding.progressBar.setVisibility(View.VISIBLE);
                requestReplyListSort(
                        PrefUtils.getString(getApplicationContext(), REPLY_SORT_TYPE),
                        false);
                break;
            case R.id.btn_sort_relevance:
                Logger2.logDebug("NHS", "관련도순으로 정렬");
                // Reloads page one in the chosen order. requestReplyListSort stores the sort, and
                // the icons are updated right after.
                requestReplyListSort(ATTENTION, false);
                updateSortButtons(ATTENTION);
                break;
            case R.id.btn_sort_new:
                Logger2.logDebug("NHS", "최신순으로 정렬");
                requestReplyListSort(NEW, false);
                updateSortButtons(NEW);
                break;
            case R.id.btn_sort_old:
                Logger2.logDebug("NHS", "과거순으로 정렬");
                requestReplyListSort(OLD, false);
                updateSortButtons(OLD);
                break;
            case R.id.btn_top:
                Logger2.logDebug("NHS", "탑 버튼");
                binding.recyclerViewReply.scrollToPosition(0);
                break;
            case R.id.layout_input_0:
                Logger2.logDebug("NHS", "입력창 활성");
                showInputKeyboard();
                break;
            case R.id.layout_input_1:
                Logger2.logDebug("NHS", "입력창(활성) 영역 클릭");
                break;
            case R.id.btn_reply_send:
            case R.id.btn_reply_send_2:
                Logger2.logDebug("NHS", "댓글 작성");
                // Needs non-empty text and more than 10000 ms since the last write. For example,
                // lastWriteTime 50000 and now 58000 gives 8000, so the limit toast shows; exactly
                // 10000 is also refused.
                if(!TextUtils.isEmpty(binding.editReply.getText().toString())) {
                    if (10000 < SystemClock.elapsedRealtime()-lastWriteTime) {
                        writeReply();

                        // writeReply already hides the keyboard. This restores the collapsed
                        // layout only while inputActive is still true.
                        if(inputActive)
                            resetInputView();
                    }
                    else {
                        showToast(getResources().getString(R.string.toast_reply_limit_message));
                    }
                }
                break;
        }
    }

    /**
     * Reads the first clipboard item's text; an empty clipboard throws and is only logged.
     * Returning false lets the EditText's own long-press handling run.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.edit_reply:
                Logger2.logDebug("NHS", "입력창 롱 클릭");
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    CharSequence pasteData = clipboard.getPrimaryClip().getItemAt(0).getText();

                    ClipData clipData = ClipData.newPlainText("text", pasteData);
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches are never consumed here.
        return false;
    }

    /**
     * Only acts while inputActive, which it clears before hiding the keyboard by editReply's
     * window token.
     */
    private void hideInput() {
        if(inputActive) {
            inputActive=false;
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.editReply.getWindowToken(), 0);
        }
    }

    /**
     * Reads the member id, resets the change flags, and copies cSeq and landingType only when
     * their extras are non-empty; otherwise they stay "".
     */
    private void getIntentData() {
        try {
            mSeq = UserSession.getMemberSeq(getApplicationContext());
            listChanged =false;
            replyDeleted = false;
            Intent intent = getIntent();
            if (!TextUtils.isEmpty(intent.getStringExtra("cSeq")))
                cSeq = intent.getStringExtra("cSeq");
            if (!TextUtils.isEmpty(intent.getStringExtra("fromActivity")))
                intent.getStringExtra("fromActivity");
            if (!TextUtils.isEmpty(intent.getStringExtra("landingType")))
                landingType = intent.getStringExtra("landingType");
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "getIntentData.. e="+e.getMessage());
        }
    }

    /**
     * Each handler records selectedReply and, where it has one, selectedPosition for later API
     * callbacks. onLikeChanged starts an edit, onEditClicked asks to delete, onDeleteClicked loads
     * more sub-replies, onSortChanged collapses them, onMenuClicked starts a reply,
     * onReportClicked shares and onMentionClicked reports.
     */
    ReplyAdapter2.ReplyListener replyItemListener=new ReplyAdapter2.ReplyListener() {
        @Override
        public void onLikeChanged(Comment reply, int position, boolean isSubReply) {
            if(isSubReply)
                Logger2.logDebug("NHS", "대댓글 수정 클릭");
            else
                Logger2.logDebug("NHS", "댓글 수정 클릭");

            selectedReply = reply;
            // Rebuilds the comment's text, including mentions, in the editor before the selection
            // fields are set; restoreReplyText does not read them.
            restoreReplyText(reply);
            selectedPosition = position;
            NewReplyActivity.this.isSubReply = isSubReply;
            // Makes the next send an update rather than a new write.
            isModifying = true;
        }

        @Override
        public void onEditClicked(Comment reply, int position, boolean isSubReply) {
            if(isSubReply)
                Logger2.logDebug("NHS", "대댓글 삭제 클릭");
            else
                Logger2.logDebug("NHS", "댓글 삭제 클릭");

            selectedReply = reply;
            // The dialog is shown before selectedPosition and isSubReply are set. Both are set
            // synchronously, before OK can be tapped.
            showDeleteDialog(reply);
            selectedPosition = position;
            NewReplyActivity.this.isSubReply = isSubReply;
        }

        @Override
        public void onDeleteClicked(Comment reply, int position) {
            selectedReply = reply;
            selectedPosition = position;

            // On the first tap (clickCount 0), any preview children are cleared so the server
            // pages replace them. For example, with 2 previews they are cleared and page 1 is
            // requested; the next tap requests page 2 and appends.
            if(0 == replies.get(selectedPosition).getClickCount()
                    && null != replies.get(selectedPosition).getSubComments().getList()
                    && 0 < replies.get(selectedPosition).getSubComments().getList().size()) {
                replies.get(selectedPosition).getSubComments().getList().clear();
            }

            // The incremented clickCount is the page index that requestSubReplyMore sends.
            replies.get(selectedPosition).setClickCount(
                    replies.get(selectedPosition).getClickCount()+1);
            requestSubReplyMore();
        }

        @Override
        public void onSortChanged(int position) {
            // Collapses the thread. viewMore goes back to "Y", nextCount to the full subCount,
            // clickCount to 0, and the loaded children are cleared.
            replies.get(position).setViewMore("Y");
            replies.get(position).setNextCount(replies.get(position).getSubCount());
            replies.get(position).setClickCount(0);

            if(0 < replies.get(position).getSubComments().getList().size()) {
                replies.get(position).getSubComments().getList().clear();
            }

            Logger2.logDebug("NHS", "[대댓글 숨기기]"
                    + " position=" + position
                    + " reply=" + replies.get(position).getContent()
                    + " size=" + replies.get(position).getSubComments().getList().size()
                    + " clickCnt=" + replies.get(position).getClickCount()
                    + " subCnt=" + replies.get(position).getSubCount()
                    + " nextCnt=" + replies.get(position).getNextCount()
                    + " viewMore=" + replies.get(position).getViewMore());

            adapter.updateReply(replies, position);
        }

        @Override
        public void onMenuClicked(Comment reply, int position, int replyDepth) {
            Logger2.logDebug("NHS", "답글달기");
            // Ignores the tap when the editor already holds a mention of this author, so repeated
            // taps add no duplicate mention.
            if(!editor.hasMention(reply.getMessageSeq())) {
                selectedReply = reply;
                doReplyToReply(reply);
                selectedPosition = position;
                // Tells writeReply which parent ids to send for this reply.
                NewReplyActivity.this.replyDepth = replyDepth;
            }
        }

        @Override
        public void onWriteReplyClicked() {
        }

        @Override
        public void onProfileOpened(Comment reply) {
            Logger2.logDebug("NHS", "프로필 화면으로 이동");
            openProfile(reply, TAB_LIKE);
        }

        @Override
        public void onReportClicked(Comment reply) {
            try {
                // Shares the comment through UserSession with the type "reply".
                UserSession.getInstance().share(NewReplyActivity.this,
                        "reply", UserSession.getInstance().toShareItem(reply));
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "e="+e.getMessage());
            }
        }

        @Override
        public void onLikesClicked(Comment reply) {
            Logger2.logDebug("NHS", "좋아요 리스트 화면으로 이동");
            selectedReply = reply;
            // Opens the like list with the comment's commentSeq as cSeq and its objectId as oid.
            openReplyLikeList(reply.getCommentSeq(), reply.getObjectId());
        }

        @Override
        public void onMentionClicked(Comment reply) {
            Logger2.logDebug("NHS", "댓글 신고");
            selectedReply = reply;
            showReportDialog(reply);
        }
    };

    private void showDeleteDialog(Comment reply) {
        // ReplyDeleteDialogListener keeps this activity and the reply, and sends the delete on OK.
        MessageDialog dialog=new MessageDialog(this, new ReplyDeleteDialogListener(this, reply));
        dialog.showCustomAlert(getResources().getString(R.string.message_delete_reply));
        dialog.setOkText(getResources().getString(R.string.button_ok));
        dialog.setCancelText(getResources().getString(R.string.button_cancel));
        dialog.show();
    }

    /**
     * Rebuilds a saved comment in the editor for editing. Plain text goes in one character at a
     * time, and each mention token is replaced in order by insertMention with the nickname from
     * getMentions.
     */
    private void restoreReplyText(Comment reply) {
        if(reply==null)
            return;

        showInputKeyboard();
        editor.clear();

        int mIndexS = 0;
        int mIndexE = 0;
        String contents = reply.getContent();
        // With content "hi @{:MS<42>ME:} there" and one mention "Ann": indexS is 3, "hi " is
        // inserted, the token becomes mention "@Ann", and " there" is left for the tail step.
        if(0 < reply.getMentions().size()) {
            for (int i = 0; i < reply.getMentions().size(); i++) {
                // mention tokens are written as @{:MS<...>ME:}
                mIndexS = contents.indexOf("@{:MS<");
                // The +5 moves mIndexE past ">ME:}", so it marks the first character after the
                // token.
                mIndexE = contents.indexOf(">ME:}") + 5;
                if (0 <= mIndexS) {
                    String plain = contents.substring(0, mIndexS);
                    char[] chars = plain.toCharArray();
                    for (char ch : chars) {
                        // Each character is appended at the editor's current end.
                        editor.insertText(editor.toString().length(), String.valueOf(ch));
                    }
                    editor.insertMention(editor.toString().length() + 1,
                            reply.getMentions().get(i).getMSeq(),
                            "@" + contents.substring(mIndexS + 6, mIndexE - 5).replace(
                                    contents.substring(mIndexS + 6, mIndexE - 5), reply.getMentions().get(i).getNickname()));
                    // Cuts the processed part, so the next indexOf finds the next token.
                    contents = contents.substring(mIndexE);
                }
            }
        }

        // Appends the text after the last mention, or the whole content when there are no
        // mentions.
        if(0 < contents.length()) {
            char[] chars2 = contents.toCharArray();
            for (char ch : chars2) {
                editor.insertText(editor.toString().length(), String.valueOf(ch));
            }
        }
        editor.refresh();

        InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard after the content is rebuilt.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void doReplyToReply(Comment reply) {
        try {
            Logger2.logDebug("NHS", "doReplyReply.."
                    +" mSeq="+mSeq+", itemNewReply.mSeq="+reply.getMessageSeq()
                    +", itemNewReply.nickname="+reply.getNickname());
            // Opens the input and clears its text, then inserts a mention of the comment's author.
            showInputKeyboard();
            binding.editReply.setText("");

            int offset = (0 < binding.editReply.getSelectionEnd())?
                    binding.editReply.getSelectionEnd() + 1:0;
            editor.insertMention(offset, reply.getMessageSeq(), "@" + reply.getNickname());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * On OK it reports the comment by cSeq, mSeq and objectId. Success shows the completion toast
     * and failure shows the server message; cancel does nothing.
     */
    private void showReportDialog(Comment reply) {
        MessageDialog dialog=new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {
                try {
                    HouseApi.reportContents(new ApiCallback.Listener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if(ResponseParser.isSuccess(response)) {
                                    String responseMessage = getResources().getString(R.string.message_report_completed);
                                    showToast(responseMessage);
                                }
                            } catch (Exception e) {
                                Logger2.logVerbose("NHS", "e="+e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Toast.makeText(NewReplyActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Logger2.logVerbose("NHS", "onFailed.. code="+code+", msg="+msg);
                        }
                    }, cSeq, mSeq, reply.getObjectId());
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e="+e.getMessage());
                }
            }

            @Override
            public void onCancel() { }
        });
        dialog.showNewAlert(getResources().getString(R.string.message_report_reply));
        dialog.show();
    }

    /**
     * Picks one of three sends from the shared state. An update goes out when editing your own
     * comment. A sub-reply goes out when not editing and the editor mentions selectedReply's
     * author. Anything else is a top-level write. It sets isSubReply for writeCallback.
     */
    private void writeReply() {
        try {
            if (!TextUtils.isEmpty(binding.editReply.getText().toString())) {

                hideInput();

                // This local mSeq, read from the "member_mseq" preference, hides the field of the
                // same name inside this method.
                String mSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
                String pSeq = null;
                String ppSeq = null;

                // The author check compares member ids without regard to case.
                if(isModifying && null!=selectedReply
                        && mSeq.equalsIgnoreCase(selectedReply.getMessageSeq())) {
                    Logger2.logDebug("NHS", "doWriteReply.. 댓글 수정");
                    // Cleared before sending, so the following send is not treated as an edit.
                    isModifying = false;

                    HouseApi.updateReply(updateCallback,
                            selectedReply.getObjectId(),
                            editor.toJsonObject());
                    // Returning skips the write call; updateCallback handles the result.
                    return;
                }
                else if(!isModifying && null != selectedReply
                        && editor.hasMention(selectedReply.getMessageSeq())) {
                    isSubReply = true;
                    // At depth 1 the selected comment is the parent. At depth 2 the parent is the
                    // selected comment's parent, and ppSeq is the selected sub-reply.
                    switch (replyDepth) {
                        case SUB_REPLY_DEPTH_ONE:
                            //대댓글
                            Logger2.logDebug("NHS", "doWriteReply.. 댓글의 답글달기(대댓글)");
                            pSeq = selectedReply.getObjectId();
                            break;
                        case SUB_REPLY_DEPTH_TWO:
                            //대대댓글
                            Logger2.logDebug("NHS", "doWriteReply.. 대댓글의 답글달기(대댓글의 대댓글)");
                            pSeq = selectedReply.getParentId();
                            ppSeq = selectedReply.getObjectId();
                            break;
                        default:
                            // Any other depth sends nothing.
                            return;
                    }
                }
                else {
                    Logger2.logDebug("NHS", "doWriteReply.. 댓글 작성");
                    isSubReply = false;
                }
                // pSeq and ppSeq stay null for a top-level comment.
                HouseApi.writeReply(writeCallback, cSeq, mSeq, pSeq, ppSeq, editor.toJsonObject());
            }
            else {
                // Empty input shows the hint string as a toast and refocuses the field.
                Toast.makeText(this, getResources().getString(R.string.hint_reply), Toast.LENGTH_SHORT).show();
                binding.editReply.requestFocus();
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "doWriteReply.. e=" + e.getMessage());
        }
    }

    /**
     * Restores the saved draft only when its commentSeq equals the current cSeq. With mentions it
     * rebuilds tvReplyHint, showing mentions in the hint colour, and the editor. Without mentions
     * it puts the plain text into the preview and the EditText, with the cursor at the end.
     */
    private void getReply() {
        try {
            String replyContent = "";
            String textPlaceholder = "";
            String newContent = "";

            if(null != PrefKeys.getSavedReply(getApplicationContext())) {
                // A saved draft replaces the empty Comment that onCreate created.
                selectedReply = PrefKeys.getSavedReply(getApplicationContext());
            }
            if(!TextUtils.isEmpty(selectedReply.getCommentSeq())
                    && cSeq.equals(selectedReply.getCommentSeq())) {
                replyContent = selectedReply.getContent();
                if (selectedReply.getMentions() != null && selectedReply.getMentions().size() > 0) {
                    Logger2.logDebug("NHS", "getReply.. content=" + replyContent + ", mentionList=" + selectedReply.getMentions().size());
                    binding.tvReplyHint.setText("");
                    editor.clear();
                    int indexS = 0;
                    int indexE = 0;
                    for (int i = 0; i < selectedReply.getMentions().size(); i++) {
                        indexS = replyContent.indexOf("@{:MS<");
                        indexE = replyContent.indexOf(">ME:}") + 5;
                        // When an end token comes before the start token, it searches forward for
                        // the next one. For "a>ME:}b@{:MS<7>ME:}", indexS is 7 and indexE starts
                        // at 6, then moves to 19.
                        while(indexS>indexE) {
                            indexE = replyContent.indexOf(">ME:}", indexE);
                            if(indexE < 0)
                                break;
                            indexE += 5;
                        }
                        // A token without a valid end is skipped, and replyContent is not advanced
                        // for it.
                        if (indexS >= 0 && indexE - 5 >= indexS + 6) {
                            String str = replyContent.substring(indexS + 6, indexE - 5).replace(
                                    replyContent.substring(indexS + 6, indexE - 5),
                                    selectedReply.getMentions().get(i).getNickname());

                            // The text after the token becomes replyContent for the next mention
                            // and, after the loop, the tail.
                            textPlaceholder = replyContent.substring(indexE);

                            SpannableString ss = new SpannableString("@" + str);
                            // The colour span applies only to the preview; the editor gets a plain
                            // mention.
                            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.hint_message_color));
                            ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            binding.tvReplyHint.append(replyContent.substring(0, indexS));
                            binding.tvReplyHint.append(ss);

                            char[] chars = replyContent.substring(0, indexS).toCharArray();
                            for (char ch : chars) {
                                editor.insertText(editor.toString().length(), String.valueOf(ch));
                            }

                            editor.insertMention(editor.toString().length() + 1,
                                    selectedReply.getMentions().get(i).getMSeq(), "@" + str);
                            replyContent = textPlaceholder;
                        }
                    }

                    // The tail goes to both the preview and the editor.
                    if (0 < textPlaceholder.length()) {
                        binding.tvReplyHint.append(textPlaceholder);
                        char[] chars3 = textPlaceholder.toCharArray();
                        for (char ch : chars3) {
                            editor.insertText(editor.toString().length(), String.valueOf(ch));
                        }
                    }
                    editor.refresh();
                } else {
                    Logger2.logDebug("NHS", "getReply.. content=" + replyContent);
                    binding.tvReplyHint.setText(replyContent);
                    newContent = replyContent;
                    binding.editReply.setText(newContent);
                    // Puts the cursor after the restored text.
                    binding.editReply.setSelection(binding.editReply.getText().length());
                }
            }
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "getReply.. e="+e.getMessage());
        }
    }

    /**
     * Called from onDestroy to save the input as a draft. When the editor mentions selectedReply's
     * author, the editor's content and mention list are saved; otherwise currentInputText is saved
     * with cSeq and no mentions.
     */
    private void setReply() {
        try {
            String logMessage;
            if(editor.hasMention(selectedReply.getMessageSeq())) {
                // toJsonObject is read once for "content" and again for "mentionList". Each
                // mention copies its mSeq and nickname.
                String content = editor.toJsonObject().getString("content");
                selectedReply.setContent(content);
                ArrayList<ItemMention> mentions = new ArrayList<>();
                JSONArray mentionArray = editor.toJsonObject().getJSONArray("mentionList");
                for (int i = 0; i < mentionArray.length(); i++) {
                    ItemMention mention = new ItemMention();
                    mention.setMSeq(mentionArray.getJSONObject(i).getString("mSeq"));
                    mention.setNickname(mentionArray.getJSONObject(i).getString("nickname"));
                    mentions.add(mention);
                }
                selectedReply.setMentions(mentions);
                logMessage = "setReply.. content=" + selectedReply.getContent()
                        + ", mentionList=" + selectedReply.getMentions().size();
            }
            else {
                // Only this branch stamps cSeq; the mention branch keeps the commentSeq
                // selectedReply already had, and getReply matches on that.
                selectedReply.setCommentSeq(cSeq);
                selectedReply.setContent(currentInputText);
                selectedReply.setMentions(null);
                logMessage = "setReply.. content=" + selectedReply.getContent();
            }
            Logger2.logDebug("NHS", logMessage);
            PrefKeys.saveReply(getApplicationContext(), selectedReply);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setReply.. e=" + e.getMessage());
        }
    }

    /**
     * Returns the text that starts one character after the first ">ME:}". For "@{:MS<7>ME:} hello"
     * the token starts at 7, so substring(13) gives "hello". When the token ends the string,
     * substring throws and "" is returned.
     */
    private String extractContent(String content) {
        String extracted = "";
        if(TextUtils.isEmpty(content))
            return extracted;

        try {
            extracted = content.substring(content.indexOf(">ME:}") + 6);
        } catch (Exception e) {
            Logger2.logNote(e.getMessage());
        }

        return extracted;
    }

    /**
     * Turns one sort icon on and the others off. Any unknown type falls to ATTENTION through the
     * default label.
     */
    private void updateSortButtons(String type) {
        switch(type) {
            case ATTENTION:
            default:
                binding.btnSortRelevance.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_relevance_on));
                binding.btnSortNew.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_new_off));
                binding.btnSortOld.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_old_off));
                break;
            case NEW:
                binding.btnSortRelevance.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_relevance_off));
                binding.btnSortNew.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_new_on));
                binding.btnSortOld.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_old_off));
                break;
            case OLD:
                binding.btnSortRelevance.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_relevance_off));
                binding.btnSortNew.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_new_off));
                binding.btnSortOld.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_type_old_on));
                break;
        }
    }

    /**
     * Hides the keyboard through whichever view has focus; without a focused view it does nothing.
     */
    private void hideKeyboard() {
        Logger2.logDebug("NHS", "hideKeyboard..");
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "hideKeyboard.. e="+e.getMessage());
        }
    }

    private void setInputActive() {
        inputActive=true;
    }

    private void hideToast() {
        try {
            binding.layoutToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
            binding.layoutToast.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e="+e.getMessage());
        }
    }

    /**
     * Colours the text from the first "+" to the end pink; "Saved +10" makes "+10" pink. The toast
     * slides up and is hidden 3000 ms later.
     */
    @SuppressLint("SetTextI18n")
    final void showToast(String message) {
        try {
            if(message.contains("+")) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)),
                        message.indexOf("+"), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvToast.setText(ssb);
            }
            else {
                binding.tvToast.setText(message);
            }

            binding.layoutToast.setVisibility(View.VISIBLE);
            binding.layoutToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));

            Handler handler = new Handler();
            // Every call posts its own hide. A second toast within 3 s is hidden when the first
            // toast's timer fires.
            handler.postDelayed(()-> hideToast(), 3000);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showToast.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            UserSession.getInstance().onAppRestart(this);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "NewReplyActivity onRestart.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            UserSession.getInstance().onAppStop(getApplicationContext());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "NewReplyActivity onStop.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the draft after super.onDestroy, while binding and editor are still set.
        setReply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. getIntentData sets cSeq, setupRecycler creates the editor and adapter
        // that bindListeners and getReply need, and the repository must exist before the first
        // list request.
        getSupportActionBar().hide();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_reply);
        viewModel=new ViewModelProvider(this).get(ReplyViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        getIntentData();
        setupRecycler();
        setStatusBarColor2();
        bindListeners();

        // getReply and setReply both dereference selectedReply.
        if(null==selectedReply) {
            selectedReply = new Comment();
        }
        getReply();

        if(repository==null)
            repository = new ApiClient(this.getApplicationContext());

        // The first load is always ATTENTION, and requestReplyListSort stores that as the sort
        // preference.
        requestReplyListSort(ATTENTION, false);
    }

    /**
     * Fetches the placeholder texts for cSeq. They are applied only if the preview is empty, so a
     * restored draft or typed text stays. A null response, failure or exception uses
     * setDefaultPlaceholder.
     */
    private void requestInputPlaceholder() {
        try {
            repository.requestInputPlaceholder(new ResponseListener<InputPlaceholder>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(InputPlaceholder reply) {
                    try {
                        if(null!=reply) {
                            Logger2.logDebug("NHS",
                                    "[success] requestInputPlaceholder.. response=" +reply.toString());

                            placeholderText = reply.getDefaultMessage();
                            hintText = reply.getInsertMessage();

                            // defaultMessage comes from the placeholder response's addPoint and
                            // becomes the toast for longer writes.
                            defaultMessage = reply.getAddPoint();

                            if(TextUtils.isEmpty(binding.tvReplyHint.getText().toString())) {
                                binding.editReply.setHint(hintText);
                                binding.tvReplyHint.setText(placeholderText);
                            }
                        }
                        else {
                            Logger2.logVerbose("NHS", "requestInputPlaceholder.. data is null");
                            setDefaultPlaceholder();
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "[Exception] requestInputPlaceholder.. e="+e.getMessage());
                        setDefaultPlaceholder();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger2.logVerbose("NHS", "[Fail] requestInputPlaceholder");
                    setDefaultPlaceholder();
                }
            }, cSeq);
        } catch (Exception e) {
            Logger2.logVerbose("NHS",
                    "[Exception] requestInputPlaceholder.. e="+e.getMessage());
            setDefaultPlaceholder();
        }
    }

    private void requestReplyList(String sortingOrder, boolean more, String lastCommentId) {
        try {
            repository.requestReplyList(new ResponseListener<CommentReplies>() {
                @Override
                public void onResponse(CommentReplies response) {
                    // Cleared on every response, so paging can resume even after an error result.
                    loading = false;
                    try {
                        if (null != response) {
                            // Only result "1" updates the screen; other results leave it as it
                            // was.
                            if (TextUtils.equals("1", response.getResult())) {
                                Logger2.logDebug("NHS", "requestReplyList success.. " + response.toString());

                                // Each successful page also refreshes the placeholder texts.
                                requestInputPlaceholder();

                                if (binding.progressBar.getVisibility() == View.VISIBLE)
                                    binding.progressBar.setVisibility(View.GONE);

                                // A totalCount of "0" counts as empty even when replies came back.
                                if (null == response.getReplies()
                                        || 0 == response.getReplies().size()
                                        || TextUtils.equals("0", response.getTotalCount())) {
                                    // An empty extra page stops scroll paging and keeps the list
                                    // already shown. An empty first page shows the no-comment
                                    // layout.
                                    if (more) {
                                        hasMore = false;
                                        binding.layoutSort.setVisibility(View.VISIBLE);
                                        binding.layoutReplyDefault.setVisibility(View.GONE);
                                        binding.layoutReplyList.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.layoutSort.setVisibility(View.GONE);
                                        binding.layoutReplyDefault.setVisibility(View.VISIBLE);
                                        binding.layoutReplyList.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.layoutSort.setVisibility(View.VISIBLE);
                                    binding.layoutReplyDefault.setVisibility(View.GONE);
                                    binding.layoutReplyList.setVisibility(View.VISIBLE);

                                    replyListResponse = response;
                                    replyCount = response.getTotalCount();

                                    // The count view updates only for a positive total.
                                    if (!TextUtils.isEmpty(replyCount) && 0 < Integer.parseInt(replyCount)) {
                                        viewModel.getReplyCount().setValue(
                                                UserSession.getInstance().formatCount(Integer.parseInt(replyCount)));
                                    }

                                    if (null != response.getReplies() && 0 < response.getReplies().size()) {
                                        // For 20 loaded rows and a page of 10, rangeStart is 20
                                        // and rangeEnd is 29, which addReplies uses when paging.
                                        int rangeStart = replies.size();
                                        for (Comment item : response.getReplies()) {
                                            replies.add(item);
                                        }
                                        int rangeEnd = replies.size() - 1;

                                        // Every row, including earlier ones, gets nextCount reset
                                        // to its subCount.
                                        for (int i = 0; i < replies.size(); i++) {
                                            replies.get(i).setNextCount(replies.get(i).getSubCount());
                                        }

                                        if (more) {
                                            adapter.addReplies(replies, rangeStart, rangeEnd);
                                        } else {
                                            adapter.setReplies(replies);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "requestReplyList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    loading = false;
                    Logger2.logVerbose("NHS", "requestReplyList fail..");
                }
            }, cSeq, sortingOrder, pageNumber, lastCommentId);
        } catch(Exception e) {
            // Reset here too, so a request that throws does not block paging.
            loading = false;
            Logger2.logVerbose("NHS", "requestReplyList.. e="+e.getMessage());
        }
    }

    /**
     * A "more" request raises pageNumber, and after a local write or delete it also sends the last
     * loaded objectId. A fresh load resets the page to 1, re-enables paging and clears replies
     * right away. loading is set before sending, and the sort is stored after.
     */
    private void requestReplyListSort(String sortingOrder, boolean more) {
        try {
            String lastCommentId = "";
            if (more) {
                pageNumber = pageNumber + 1;
                if(listChanged || replyDeleted) {
                    lastCommentId = replies.get(replies.size() - 1).getObjectId();
                }
            } else {
                pageNumber = 1;
                hasMore = true;
                if (replies.size() > 0) {
                    replies.clear();
                }
            }
            loading = true;
            requestReplyList(sortingOrder, more, lastCommentId);
            PrefUtils.putString(this, REPLY_SORT_TYPE, sortingOrder);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestReplyListSort.. e=" + e.getMessage());
        }
    }

    /**
     * Refetches the sub-replies of the row at selectedPosition after a sub-reply edit or delete.
     * clickCount is raised to at least 1 and sent as the page.
     */
    final void requestSubReplyList(String parentSeq) {
        try {
            if(0 == replies.get(selectedPosition).getClickCount()) {
                replies.get(selectedPosition).setClickCount(1);
            }

            repository.requestSubReplyList(new ResponseListener<CommentData>() {
                @Override
                public void onResponse(CommentData response) {
                    try {
                        if (null != response) {
                            if (TextUtils.equals("1", response.getResult())) {
                                Logger2.logDebug("NHS", "requestSubReplyList success.. " + response.toString());
                                // A total of 0 means no comments remain, so the parent row is
                                // removed and the empty layout shows.
                                if(0 == response.getTotalCount()) {
                                    viewModel.getReplyCount().setValue("");
                                    for(int i=0; i<replies.size(); i++) {
                                        if(TextUtils.equals(replies.get(i).getObjectId(), parentSeq)) {
                                            replies.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.setReplies(replies);

                                    //댓글 없는 경우
                                    binding.layoutSort.setVisibility(View.GONE);
                                    binding.layoutReplyDefault.setVisibility(View.VISIBLE);
                                    binding.layoutReplyList.setVisibility(View.GONE);
                                }
                                else {
                                    replyListResponse.setTotalCount(String.valueOf(response.getTotalCount()));
                                    viewModel.getReplyCount().setValue(
                                            UserSession.getInstance().formatCount(response.getTotalCount()));

                                    // A parent marked deleted (deleteFlag "Y") is removed once it
                                    // has no sub-replies left.
                                    if(0 == response.getSubCnt()
                                            && TextUtils.equals("Y", replies.get(selectedPosition).getDeleteFlag())) {
                                        for(int i=0; i<replies.size(); i++) {
                                            if(TextUtils.equals(replies.get(i).getObjectId(), parentSeq)) {
                                                replies.remove(i);
                                                break;
                                            }
                                        }
                                        adapter.setReplies(replies);
                                    }
                                    else {
                                        // Sets viewMore from the sub count: 0 gives "E", 1 gives
                                        // "N", and more gives "Y".
                                        if (0 == response.getSubCnt())
                                            replies.get(selectedPosition).setViewMore("E");
                                        else if (1 != response.getSubCnt())
                                            replies.get(selectedPosition).setViewMore("Y");
                                        else
                                            replies.get(selectedPosition).setViewMore("N");

                                        replies.get(selectedPosition).setNextCount(response.getNextCnt());
                                        replies.get(selectedPosition).setSubComments(response.getSubComments());
                                        replies.get(selectedPosition).setSubCount(response.getSubCnt());

                                        // The last-page flag is set on the sub-comments object
                                        // that was just stored.
                                        replies.get(selectedPosition).getSubComments().setIsLastPage(response.getIsLastPage());

                                        adapter.updateReply(replies, selectedPosition);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "requestSubReplyList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger2.logVerbose("NHS", "requestSubReplyList fail..");
                }
            }, cSeq, parentSeq, replies.get(selectedPosition).getClickCount());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestSubReplyList.. e="+e.getMessage());
        }
    }

    /**
     * Fetches the next page of the thread at selectedPosition, using the stored sort and
     * clickCount as the page. Results are appended to the row's children and nextCount is updated.
     */
    private void requestSubReplyMore() {
        try {
            String threadId = replies.get(selectedPosition).getObjectId();
            String sortingOrder = PrefUtils.getString(getApplicationContext(), REPLY_SORT_TYPE);
            int clickCount = replies.get(selectedPosition).getClickCount();

            repository.requestNewSubReplyMore(new ResponseListener<SubCommentData>() {
                @Override
                public void onResponse(SubCommentData response) {
                    if(null!=response) {
                        try {
                            Logger2.logDebug("NHS", "requestSubReplyMore success.. " + response.toString());
                            List<Comment> replyList = response.getSubComments().getList();
                            // The response is applied to whichever row selectedPosition names when
                            // it arrives.
                            replies.get(selectedPosition).setNextCount(response.getSubComments().getNextCnt());

                            if (null != replyList && replyList.size() > 0) {
                                for(int i=0; i<replyList.size(); i++) {
                                    replies.get(selectedPosition).getSubComments().getList().add(replyList.get(i));
                                }
                            }

                            Logger2.logDebug("NHS", "[대댓글 더보기]"
                                    + " position=" + selectedPosition
                                    + " reply=" + replies.get(selectedPosition).getContent()
                                    + " size=" + replies.get(selectedPosition).getSubComments().getList().size()
                                    + " clickCnt=" + replies.get(selectedPosition).getClickCount()
                                    + " subCnt=" + replies.get(selectedPosition).getSubCount()
                                    + " nextCnt=" + replies.get(selectedPosition).getNextCount()
                                    + " viewMore=" + replies.get(selectedPosition).getViewMore());

                            adapter.updateReply(replies, selectedPosition);
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestSubReplyMore.. e=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger2.logVerbose("NHS", "requestSubReplyMore fail");
                }
            }, cSeq, threadId, sortingOrder, clickCount);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestSubReplyMore.. e=" + e.getMessage());
        }
    }

    /**
     * Uses the built-in hint string only while the preview is empty.
     */
    private void setDefaultPlaceholder() {
        try {
            if(TextUtils.isEmpty(binding.tvReplyHint.getText().toString())) {
                String placeholder = getResources().getString(R.string.hint_reply);
                binding.editReply.setHint(placeholder);
                binding.tvReplyHint.setText(placeholder);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setDefaultInputPlaceholder.. e=" + e.getMessage());
        }
    }

    @SuppressLint("SetTextI18n")
    private void openProfile(Comment reply, String tab) {
        try {
            Intent intent = new Intent(this, ProfileNewActivity.class);
            // Passes the author's member seq, nickname and tab code as extras.
            intent.putExtra("fromSeq", reply.getMessageSeq());
            intent.putExtra("title", reply.getNickname());
            intent.putExtra("listViewType", tab);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startProfile.. e=" + e.getMessage());
        }
    }

    private void openReplyLikeList(String commentSeq, String replySeq) {
        try {
            Intent intent=new Intent(this, ReplyLikeListActivity.class);
            intent.putExtra("cSeq", commentSeq);
            intent.putExtra("oid", replySeq);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Opens the like list with a slide-in from the right.
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startReplyLikeList.. e=" + e.getMessage());
        }
    }
}

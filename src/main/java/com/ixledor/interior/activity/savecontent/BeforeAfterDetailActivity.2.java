package com.ixledor.interior.activity.savecontent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.LinearLayoutManagerWrapper;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemPickDescription;
import com.ixledor.interior.model.ScrapItem;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Detail screen for a before/after post. It shows the post, its comments and goods, like, scrap
 * and share actions, and a menu that differs for the post's owner.
 */
public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    public class BeforeAfterViewHolder extends RecyclerView.ViewHolder {

        public ImageView horizontalImage;
        public View leftPadding;
        public View rightPadding;
        public TextView beforeText;

        public BeforeAfterViewHolder(View itemView) {
            super(itemView);
            horizontalImage = itemView.findViewById(R.id.ba_horizontal_row_view);
            leftPadding = itemView.findViewById(R.id.ba_left_pading_row);
            rightPadding = itemView.findViewById(R.id.ba_right_pading_row);
            beforeText = itemView.findViewById(R.id.ba_horizontal_row_before_text);
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public View paddingLeft;
        public View bottomPadding;
        public RelativeLayout rowLayout;
        public ImageView goodsImage;
        public TextView titleText;
        public TextView percentText;
        public TextView priceText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            paddingLeft = itemView.findViewById(R.id.pading_layout_01);
            bottomPadding = itemView.findViewById(R.id.pading_layout_02);
            rowLayout = itemView.findViewById(R.id.row_layout);
            goodsImage = itemView.findViewById(R.id.imageView);
            titleText = itemView.findViewById(R.id.goods_title);
            percentText = itemView.findViewById(R.id.goods_percent);
            priceText = itemView.findViewById(R.id.goods_price);
        }
    }

    private LinearLayout backButton;
    private LinearLayout closeButton;
    private ImageView headerImage;
    private RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    private TextView countText;
    private RelativeLayout bottomPanel;
    private LinearLayout likeLayout;
    private LinearLayout scrapLayout;
    private RelativeLayout optionLayout;
    private LinearLayout inputLayout;
    private EditText commentInput;
    private TextView statusText;
    private RelativeLayout bottomLayout;
    private String contentSeq = "";
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<ItemPickDescription> commentItems = new ArrayList<>();
    private CommentAdapter commentAdapter2;
    private MentionEditor mentionHelper;
    private ListView listView;
    private ContentListAdapter mentionAdapter;
    private GoodsAdapter goodsAdapter = new GoodsAdapter();
    private ArrayList<GoodsItem> goodsItems = new ArrayList<>();
    private LinearLayout actionLayout;
    private LinearLayout emptyLayout;
    private TextView beforeTab;
    private TextView afterTab;
    private TextView beforeAfterTab;
    private TextView allTab;

    private int page = 1;
    private int pageSize = 10;
    private int itemCount = 0;
    private int selectedIndex = 0;
    private int editMode = 0;
    /**
     * isLoading and isLastPage act as flags, and a next page loads only while both are 0.
     */
    private int isLoading = 0;
    private int isLastPage = 0;
    private String savedText = "";

    private AlertDialog shareDialog;

    /**
     * Results of share tracking are ignored in both success and error.
     */
    ApiCallback reportCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject response) {}

        @Override
        public void onError(int errorCode, String errorMessage) {}
    };

    private ArrayList<ScrapItem> scrapItems = new ArrayList<>();
    private int scrapPage = 1;

    private AlertDialog deleteDialog;
    private ArrayList<AttachmentItem> attachments = new ArrayList<>();

    /**
     * Sets which menu entries are visible for modes 0 to 3. Any other mode leaves every entry as
     * it was.
     */
    private void updateTabVisibility(int mode) {
        if (mode != 0) {
            if (mode == 1) {
                countText.setVisibility(View.GONE);
                beforeTab.setVisibility(View.VISIBLE);
                afterTab.setVisibility(View.VISIBLE);
                beforeAfterTab.setVisibility(View.GONE);
                allTab.setVisibility(View.GONE);
            } else if (mode == 2) {
                countText.setVisibility(View.VISIBLE);
                beforeTab.setVisibility(View.GONE);
                afterTab.setVisibility(View.VISIBLE);
                beforeAfterTab.setVisibility(View.GONE);
                allTab.setVisibility(View.GONE);
            } else if (mode == 3) {
                countText.setVisibility(View.GONE);
                beforeTab.setVisibility(View.GONE);
                afterTab.setVisibility(View.GONE);
                beforeAfterTab.setVisibility(View.VISIBLE);
                allTab.setVisibility(View.VISIBLE);
            }
        } else {
            countText.setVisibility(View.GONE);
            beforeTab.setVisibility(View.VISIBLE);
            afterTab.setVisibility(View.GONE);
            beforeAfterTab.setVisibility(View.VISIBLE);
            allTab.setVisibility(View.VISIBLE);
        }
    }

    private void loadComments() {
        attachments.clear();
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            // The detail request uses the first content item. If the list is empty, the exception
            // is caught and no request is made, but attachments have already been cleared.
            HouseApi.getContentsDetail(refreshCallback, contentItems.get(0).contentsSeq, memberSeq, "etx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showActionDialog(int type, String message) {
        String dialogTitle;
        String content;
        String positiveButtonText;
        String negativeButtonText;

        if (type == 0) {
            dialogTitle = "알림";
            content = "글을 삭제 하시겠습니까?";
            positiveButtonText = "예";
            negativeButtonText = "아니오";
        } else if (type == 1) {
            dialogTitle = "게시글 신고하기";
            content = "이 게시글을 정말로 신고하시겠습니까?\n(반복적인 허위신고는 제재조치의 사유가 될 수 있습니다.)";
            positiveButtonText = "신고하기";
            negativeButtonText = "취소";
        } else {
            dialogTitle = "댓글 신고하기";
            content = "이 댓글을 정말로 신고하시겠습니까?\n(반복적인 허위신고는 제재조치의 사유가 될 수 있습니다.)";
            positiveButtonText = "신고하기";
            negativeButtonText = "취소";
        }

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Negative goes
                // straight to dismiss, positive starts the task and then dismisses, and any other
                // value returns with the dialog still open.
                if (which != -2) {
                    if (which != -1) {
                        return;
                    }
                    // Type 0 deletes the post. Type 1 reports with flag 0 and any other type
                    // reports with flag 1, and `message` is passed through unchanged.
                    if (type == 0) {
                        new DeleteContentTask().execute(new String[0]);
                    } else if (type == 1) {
                        new ReportCommentTask(message, 0).execute(new String[0]);
                    } else {
                        new ReportCommentTask(message, 1).execute(new String[0]);
                    }
                }
                // This dismisses the dialog held in the field, which is the one most recently
                // built by showActionDialog.
                shareDialog.dismiss();
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BeforeAfterDetailActivity.this);
        dialogBuilder.setTitle(dialogTitle);
        dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        dialogBuilder.setMessage(content).setPositiveButton(positiveButtonText, clickListener).setNegativeButton(negativeButtonText, clickListener);
        shareDialog = dialogBuilder.create();
        // The dialog cannot be cancelled, so it closes only through the click listener above.
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    private void showDeletedDialog() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button exists, and it closes this screen along with the
                // dialog.
                if (which == -1) {
                    deleteDialog.dismiss();
                    finish();
                }
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BeforeAfterDetailActivity.this);
        dialogBuilder.setTitle("알림");
        dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        dialogBuilder.setMessage("삭제 되었거나 없는 게시물입니다.").setPositiveButton("확인", clickListener);
        deleteDialog = dialogBuilder.create();
        deleteDialog.setCancelable(false);
        deleteDialog.show();
    }

    private int findAtSignIndex(int end, String text) {
        try {
            return text.substring(0, end).lastIndexOf("@");
        } catch (Exception e) {
            return -1;
        }
    }

    private void shareContent(String shareUrl, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        // Only the URL is shared, as plain text.
        shareIntent.putExtra("android.intent.extra.TEXT", shareUrl);
        startActivity(Intent.createChooser(shareIntent, "공유"));
        try {
            // Logging happens once the chooser is started, whatever the user picks, and only when
            // contentSeq is non-empty.
            if (contentSeq.length() > 0) {
                sendActionLog("G", contentSeq, "E");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void linkifyText(TextView textView, final String text, final int type) {
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    if (type == 0) {
                        // Hashtag text is searched without '#' and line breaks, so "#sofa\n"
                        // searches for "sofa".
                        String cleanText = text.replace("#", "").replace("\n", "");
                        NavigationHelper.getInstance().startSearchResult(getApplicationContext(), BeforeAfterDetailActivity.this, cleanText);
                    } else {
                        String urlText = text;
                        if (!urlText.startsWith("http://") && !urlText.startsWith("https://") && !urlText.startsWith("www.")) {
                            urlText = "http://" + text;
                        }
                        NavigationHelper instance = NavigationHelper.getInstance();
                        // The web view is started from the static DetailActivity instance, not
                        // from this activity.
                        DetailActivity detailActivity = DetailActivity.detailActivity;
                        instance.startWebViewSinglePlain(detailActivity, detailActivity, urlText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = type != 0 ? getApplicationContext().getResources().getColor(R.color.hashtag_color) : getApplicationContext().getResources().getColor(R.color.hashtag_color);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), 17);

        // Links containing Korean text or not starting like a plain address are shown without a span
        if (type == 1 && (text.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*") || !text.matches(".[a-z A-Z]+.*"))) {
            // Both branches append rather than set text, so anything already in the view stays and
            // each call adds to it.
            textView.append(text);
        } else {
            textView.append(spannableString);
        }
    }

    private void sendActionLog(String type, String contentSeq, String action) {
        try {
            // The share log is sent for the first item's writer. If the list is empty, the
            // exception is caught and nothing is sent.
            HouseApi.trackShare(reportCallback, contentItems.get(0).writerSeq, type, contentSeq, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        contentAdapter = new ContentAdapter();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                finish();
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resetting to 0 makes the before, after and all-tab handlers dispatch actions
                    // 0 to 3 rather than 5 to 7.
                    itemCount = 0;
                    String memberSeq = contentItems.get(0).writerSeq;
                    // The owner of the first item gets menu mode 0 and everyone else gets mode 1.
                    // If the list is empty or writerSeq is null, the exception is caught and no
                    // popup is shown.
                    if (memberSeq.equals(UserSession.getMemberSeq(getApplicationContext()))) {
                        updateTabVisibility(0);
                    } else {
                        updateTabVisibility(1);
                    }
                    // The popup is animated in only when the menu is gone, so repeated taps do not
                    // restart it.
                    if (actionLayout.getVisibility() == View.GONE) {
                        PopupAnimator.getInstance().showPopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                            @Override
                            public void onAnimationFinished(View view, Object arg1, Object arg2) {
                            }
                        });
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (IndexOutOfBoundsException e3) {
                    e3.printStackTrace();
                }
            }
        });

        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the input from the bottom panel always starts a new comment, not an
                // edit.
                editMode = 0;
                inputLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                commentInput.requestFocus();
                ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(2, 1);
            }
        });

        commentInput.addTextChangedListener(searchWatcher);

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // "Y" means the post is already liked and sends flag 1. Any other value sends
                    // flag 0.
                    if (contentItems.get(0).likeYn.equals("Y")) {
                        new LikeTask(contentItems.get(0).writerSeq, 1).execute(new String[0]);
                    } else {
                        new LikeTask(contentItems.get(0).writerSeq, 0).execute(new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        scrapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrap paging restarts from page 1 with an empty list before every load.
                scrapPage = 1;
                if (scrapItems != null) {
                    scrapItems.clear();
                }
                Logger2.logDebug("scraptime", "onClick : " + System.currentTimeMillis());
                loadScraps();
            }
        });

        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String seq = contentSeq;
                    shareContent("https://share.example/contents/" + seq + "?from=shr", contentItems.get(0).contentText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and leaves the input panel open. Otherwise the
                // keyboard and panel are hidden before the request starts.
                if (commentInput.getText().toString().length() > 0) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    inputLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (editMode == 0) {
                        new PostCommentTask().execute(new String[0]);
                    } else {
                        try {
                            // In edit mode the commentSeq comes from the content item at
                            // selectedIndex. If that index is out of range, the exception is
                            // caught and no edit is sent.
                            new EditTask(contentItems.get(selectedIndex).commentSeq).execute(new String[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(getApplicationContext(), "내용을 입력해 주세요.", 0).show();
                }
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionLayout.getVisibility() == View.VISIBLE) {
                    PopupAnimator.getInstance().hidePopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        }
                    });
                }
            }
        });

        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        handleMenuAction(4);
                    }
                });
            }
        });

        beforeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        handleMenuAction(0);
                    }
                });
            }
        });

        afterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        // With itemCount 0 this sends action 1, otherwise action 5. The two tabs
                        // below pair 2 with 6 and 3 with 7 in the same way.
                        if (itemCount == 0) {
                            handleMenuAction(1);
                        } else {
                            handleMenuAction(5);
                        }
                    }
                });
            }
        });

        beforeAfterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        if (itemCount == 0) {
                            handleMenuAction(2);
                        } else {
                            handleMenuAction(6);
                        }
                    }
                });
            }
        });

        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        if (itemCount == 0) {
                            handleMenuAction(3);
                        } else {
                            handleMenuAction(7);
                        }
                    }
                });
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Orientation 1 is RecyclerView.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contentAdapter);

        mentionHelper = new MentionEditor(this, commentInput, listView, "BA");
        mentionAdapter = new ContentListAdapter();
        listView.setAdapter(mentionAdapter);

        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(getApplicationContext(), 1, false);
        recyclerView.setLayoutManager(wrapper);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (totalItemCount > 0) {
                    // Loads the next page when the list comes near its end
                    int totalMinusTwo = totalItemCount - 2;
                    // Fires only when the first visible position plus the visible child count
                    // equals the item count minus two exactly. For example, with 20 items, 4
                    // visible children and first visible position 14, 14 + 4 = 18 = 20 - 2, so
                    // page `page` is requested. Both flags must be 0.
                    if (firstVisibleItem + visibleItemCount == totalMinusTwo && isLoading == 0 && isLastPage == 0) {
                        new ListLoadTask(page, pageSize, 99).execute(new String[0]);
                    }
                }
            }
        });
    }
}

package com.ixledor.interior.activity.savecontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.activity.SearchActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ImageLabelView_BA;
import com.ixledor.interior.dialog.ScrapCreateDialog2;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemDetail;
import com.ixledor.interior.model.ItemPickDescription;
import com.ixledor.interior.model.LabelItem;
import com.ixledor.interior.model.ScrapItem;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one post. Most actions read contentItems.get(0) for the post's seq, author and
 * image, so they assume the list has been filled.
 */
public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    /**
     * Holds the views of one profile row, looked up by id. Each cast throws if the layout gives
     * that id a different view type.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout profileBgLayout;
        public ImageView profileBg;
        public CircleImageView profileIcon;
        public ImageView reactionIcon;

        public ProfileViewHolder(View view) {
            super(view);
            // 아이템 뷰에 있는 뷰들을 변수에 연결.
            profileBgLayout = (RelativeLayout) view.findViewById(R.id.profileBg_layout);
            profileBg = (ImageView) view.findViewById(R.id.imgProfileBg);
            profileIcon = (CircleImageView) view.findViewById(R.id.imgProfileIcon);
            reactionIcon = (ImageView) view.findViewById(R.id.img_reactionType);
        }
    }

    public static ArrayList<String> arr_DetailView_Copy = new ArrayList<>();
    private TextView beforeTab;
    private TextView afterTab;
    private TextView allTab;
    private TextView beforeAfterTab;
    private AppEventsLogger analyticsLogger;
    private ArrayList<String> keywordList;
    private ScrapDialog scrapDialog;
    private HttpClient httpClient;
    private ScrapCreateDialog2 folderDialog;
    private LinearLayout backButton;
    private LinearLayout closeButton;
    private ImageView headerImage;
    private AlertDialog deleteDialog;
    private RecyclerView recyclerView;
    private AlertDialog shareDialog;
    private CommentAdapter commendAdapter;
    private BeforeAfterImageAdapter beforeAfterAdapter;
    private ContentAdapter contentAdapter;
    private MentionEditor mentionHelper;
    private ListView listView;
    private ContentListAdapter mentionAdapter;
    private LinearLayout inputLayout;
    private EditText commentInput;
    private TextView statusText;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomPanel;
    private RelativeLayout bottomLayout2;
    private ImageView closeImage;
    private LinearLayout optionLayout;
    private LinearLayout emptyLayout;
    private LinearLayout likeLayout;
    private LinearLayout scrapLayout;
    private TextView countText;
    private String contentSeq = "";
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<ItemPickDescription> mentionItems = new ArrayList<>();
    private ArrayList<ItemDetail> imageItems = new ArrayList<>();
    private GoodsAdapter goodsAdapter = new GoodsAdapter();
    private ArrayList<GoodsItem> galleryList = new ArrayList<>();
    private GalleryImageAdapter goodsAdapter2 = new GalleryImageAdapter();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();
    private RelatedGoodsAdapter relatedGoodsAdapter = new RelatedGoodsAdapter();
    private int page = 1;
    private int pageSize = 10;
    private int itemCount = 0;
    private int selectedIndex = 0;
    private int editMode = 0;
    private int isLoading = 0;
    private int isLastPage = 0;
    private String targetSeq = "";
    private int loadState = 0;

    /**
     * Watches the comment input and searches for a mention keyword that ends at the cursor.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger2.logDebug("받은 텍스트 값", ":" + s.toString());
            Logger2.logDebug("받은 텍스트 값", "start:" + start);
            Logger2.logDebug("받은 텍스트 값", "before:" + before);
            Logger2.logDebug("받은 텍스트 값", "count:" + count);

            // Suggestions are dropped on every change, so old matches never outlive the text they
            // came from.
            mentionItems.clear();

            // Only the selection end is used. At position 0 there is nothing before the cursor, so
            // no search runs.
            final int cursorPosition = commentInput.getSelectionEnd();
            if (cursorPosition > 0) {
                int anchor = findAtSignIndex(cursorPosition, s.toString());

                if (anchor >= 0) {
                    // The keyword runs from anchor up to the cursor, with every "@" removed. For
                    // example, in "hi @ki" with anchor 3 and cursor 6, the keyword is "ki".
                    String keyword = s.subSequence(anchor, cursorPosition)
                            .toString()
                            .replace("@", "");

                    Logger2.logDebug("키워드 추출", ": " + keyword);

                    try {
                        // contentItems.get(0) throws when no post is loaded, and the catch below
                        // absorbs it, so no search runs then.
                        new KeywordSearchTask(
                                UserSession.getUserSeq(getApplicationContext()),
                                contentItems.get(0).postSeq,
                                "" + keyword
                        ).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            if (mentionItems.size() > 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Ignores both the result and the error.
     */
    ApiCallback noOpCallback = new ApiCallback() {
        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }
    };

    /**
     * Routes a tapped image label. Shop labels open a store page or a server lookup. All other
     * labels go to keyword history and the search results screen.
     */
    ImageLabelView_BA.OnImageLabelListener labelClickListener = new ImageLabelView_BA.OnImageLabelListener() {
        @Override
        public void onLabelClick(LabelItem label) {
            Logger2.logDebug("mallType_", "" + label.toString() + ":");
            // The match is case-insensitive, so "y" also counts. A null or any other value takes
            // the keyword path further down.
            if (label.shopYn != null && label.shopYn.equalsIgnoreCase("Y")) {

                if (label.mallType != null && label.mallType.equalsIgnoreCase("house")) {
                    try {
                        // Appending "" turns a null goodsUrl into "null", so startsWith returns
                        // false instead of throwing. Store detail pages on either host open in the
                        // multi web view, and every other URL opens in the single one.
                        if ((label.goodsUrl + "").startsWith("https://store.roomshare.example/goods/detail.do") || (label.goodsUrl + "").startsWith("https://dev-store.roomshare.example/goods/detail.do")) {
                            try {
                                NavigationHelper.getInstance().startWebViewMultiPlain(getApplicationContext(), BeforeAfterDetailActivity.this, label.goodsUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            NavigationHelper.getInstance().startWebViewSinglePlain(getApplicationContext(), BeforeAfterDetailActivity.this, label.goodsUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    try {
                        // The literal string "null" and an empty string both count as no link. A
                        // null linkSeq throws here and the outer catch swallows it, so the tap
                        // then does nothing.
                        if (!label.linkSeq.equals("null") && label.linkSeq.length() != 0) {
                            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                            if (label != null) {
                                intent.putExtra("title", label.title);
                                try {
                                    // An empty or all-space searchWord falls back to the title, so
                                    // "  " sends the title. A null searchWord throws, and the
                                    // extra is left unset.
                                    intent.putExtra("searchword", (label.searchWord.length() == 0 || label.searchWord.replace(" ", "").equals("")) ? label.title : label.searchWord);
                                } catch (Exception e) {

                                }

                                intent.putExtra("mapid", label.mapId);
                                intent.putExtra("tSeq", label.tagSeq);
                                intent.putExtra("cSeq", contentSeq);

                                intent.putExtra("imageSeq", label.imageSeq);
                            }
                            startActivity(intent);
                            overridePendingTransition(
                                    R.anim.appear_from_right,
                                    R.anim.disappear_to_left
                            );
                        } else {
                            try {
                                // With no link, the server is asked to resolve the label's search
                                // word. The arguments are positional.
                                HouseApi.searchContents(
                                        new ApiCallback() {
                                            @Override
                                            public void onError(int code, String msg) {
                                                AppConstants.showToast("" + msg, getApplicationContext());
                                            }

                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                try {
                                                    Logger2.logDebug("결과다", " : " + jsonObject.toString());
                                                    if (jsonObject == null)
                                                        return;
                                                    int res = ResponseParser.getIntFromString(jsonObject, "res");
                                                    String msg = ResponseParser.getString2(jsonObject, "msg");
                                                    String brand = "";
                                                    String product = "";

                                                    int from = 0;

                                                    // from ends as 2 when res is not 1, which shows the
                                                    // server message. It ends as 1 only when both brand
                                                    // and product are non-empty. res 1 with either field
                                                    // empty leaves 0, and nothing happens.
                                                    if (res != 1) {
                                                        from = 2;
                                                    } else {
                                                        try {
                                                            brand = ResponseParser.getString2(jsonObject, "brand");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            brand = "";
                                                        }
                                                        try {
                                                            product = ResponseParser.getString2(jsonObject, "product");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            product = "";
                                                        }

                                                        if (brand.length() > 0 && product.length() > 0) {
                                                            from = 1;
                                                        }
                                                    }

                                                    if (from == 0) {

                                                    } else if (from == 1) {
                                                        // Opens the search screen already filled with the
                                                        // resolved brand and product.
                                                        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        intent.putExtra("get_brand_data", brand);
                                                        intent.putExtra("get_product_data", product);
                                                        startActivity(intent);
                                                    } else {
                                                        // 0 은 검색안함 1: 검색성공  2: 검색실패
                                                        AppConstants.showToast("" + msg, getApplicationContext());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        },
                                        contentItems.get(0).userSeq, label.mapId, label.searchWord, "", contentSeq, "", 1, "", "", "", "", ""
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Shop labels return here, so they never enter the saved keyword history.
                return;
            }

            // Non-shop labels are recorded before the search screen opens.
            saveKeyword(label.title);

            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            if (label != null) {
                intent.putExtra("title", label.title);
                try {
                    intent.putExtra("searchword", (label.searchWord.length() == 0 || label.searchWord.replace(" ", "").equals("")) ? label.title : label.searchWord);
                } catch (Exception e) {

                }
                intent.putExtra("mapid", label.mapId);
                intent.putExtra("tSeq", label.tagSeq);
                intent.putExtra("cSeq", contentSeq);

                intent.putExtra("imageSeq", label.imageSeq);

            }
            startActivity(intent);
            overridePendingTransition(
                    R.anim.appear_from_right,
                    R.anim.disappear_to_left
            );

        }
    };

    /**
     * Folder rows are added page by page and shared with the scrap dialog. Nothing in this class
     * clears them.
     */
    private ArrayList<ScrapItem> scrapItems = new ArrayList<>();
    private int scrapPage = 1;
    private ArrayList<AttachmentItem> attachments = new ArrayList<>();

    /**
     * Only logs the response. No screen state changes.
     */
    ApiCallback refreshCallback = new ApiCallback() {
        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

            if (jsonObject != null)
                Logger2.logDebug("detail", "새로 고침 데이터@@" + jsonObject.toString());
        }
    };

    /**
     * Keeps recent search words newest first, with no duplicates and at most 30 entries.
     */
    private void saveKeyword(String keyword) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        boolean found = false;
        for (int i = 0; i < keywordList.size(); i++) {
            // The match ignores case, and the stored entry takes the new spelling. The break right
            // after remove/add keeps the loop index from running past the changed list.
            if (keywordList.get(i).equalsIgnoreCase(keyword)) {
                // 이미 있는 검색어는 맨 앞으로 옮긴다
                keywordList.remove(i);
                keywordList.add(0, keyword);
                found = true;
                break;
            }
        }
        if (!found) {
            // 최대 30개까지 보관
            if (keywordList.size() >= 30) {
                keywordList.remove(keywordList.size() - 1);
            }
            keywordList.add(0, keyword);
        }
        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Needs contentItems to hold the post, and it shows whatever scrapItems has gathered so far.
     */
    private void showScrapDialog() {
        Logger2.logDebug("listOfScraps detail size", "" + scrapItems.size());
        scrapDialog = new ScrapDialog(this, new ScrapDialog.OnScrapListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFolderSelected(String folderSeq) {
                addScrap(folderSeq);
            }

            @Override
            public void onCreateFolder() {
                showCreateFolderDialog();
            }
        }, UserSession.getUserSeq(getApplicationContext()), contentItems.get(0).postSeq);
        scrapDialog.setItems(scrapItems);
        scrapDialog.show();
    }

    private void startScrap() {
        requestScrap();
    }

    private void showCreateFolderDialog() {
        folderDialog = new ScrapCreateDialog2(this, new ScrapCreateDialog2.OnCreateListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onCreate(String folderName, String folderDescription) {
                createFolderAndScrap(folderName, folderDescription);
            }
        }, UserSession.getUserSeq(getApplicationContext()), contentItems.get(0).postSeq);
        folderDialog.initLayout();
        folderDialog.show();
    }

    /**
     * Loads folders one page at a time by calling itself. The dialog opens only when a page comes
     * back with res 1 and an empty list.
     */
    private void loadScrapFolders() {
        try {
            HouseApi.getScrapFolderList(new ApiCallback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            JSONArray list = ResponseParser.getJSONArray(jsonObject, "list");
                            if (res == 1 && list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    ScrapItem item = ResponseParser.parseScrapItem(list.getJSONObject(i));
                                    Logger2.logDebug("detail_scrap", item.toString() + ": \n");
                                    scrapItems.add(item);
                                }
                                // 빈 칸을 채우기 위한 항목
                                ScrapItem emptyItem = new ScrapItem();
                                emptyItem.setData("", "", "", "", "", "", "", "", 0, 0, "", "");
                                // The blank placeholder goes in front only on the first page.
                                // Later pages append after any padding already added.
                                if (scrapPage == 1) {
                                    scrapItems.add(0, emptyItem);
                                }
                                Logger2.logDebug("00000", "" + scrapItems.size());
                                int size = scrapItems.size();
                                // Pads to 9 rows. For example, 3 folders plus the placeholder make
                                // 4, and 5 more blanks bring it to 9. A second page of 2 folders
                                // then lands after them, giving 11.
                                if (scrapItems.size() < 9) {
                                    for (int i = 0; i < 9 - size; i++) {
                                        // The same placeholder object is added each time, so a
                                        // change to one blank row shows in all of them.
                                        scrapItems.add(emptyItem);
                                        Logger2.logDebug("000001", "" + scrapItems.size());
                                    }
                                }
                                Logger2.logDebug("000002", "" + scrapItems.size());
                                scrapPage += 1;
                                // The next page is requested before anything is shown. An error,
                                // or res other than 1, ends the chain with no dialog.
                                loadScrapFolders();
                            } else if (res == 1 && (list == null || list.length() == 0)) {
                                showScrapDialog();
                            } else {
                                Logger2.logDebug("detail_scrap", "E N D");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, UserSession.getUserSeq(getApplicationContext()), scrapPage);
        } catch (Exception e) {
        }
    }

    private void openProfile() {
        Intent intent = new Intent(this, ProfileNewActivity.class);
        intent.putExtra("title", contentItems.get(0).nickname);
        intent.putExtra("fromSeq", contentItems.get(0).userSeq);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right,
                R.anim.disappear_to_left);
    }

    /**
     * Creates a folder, scraps the post into it, then closes both dialogs and reloads the detail.
     */
    private void createFolderAndScrap(String folderName, String folderDescription) {
        try {
            HouseApi.addScrapToNewFolder(new ApiCallback() {
                @Override
                public void onError(int code, String msg) {
                    new ToastHelper(getApplicationContext())
                            .show(getResources().getString(R.string.kakao_story_error), 1);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            // keeps the JSONException handler below valid
                            if (false) {
                                throw (JSONException) null;
                            }
                            if (ResponseParser.getIntFromString(jsonObject, "res") == 1) {
                                new ToastHelper(getApplicationContext())
                                        .show(getResources().getString(R.string.scrap_add_success), 1);
                                // Either dialog may never have been opened, hence the null checks.
                                if (scrapDialog != null) {
                                    scrapDialog.updateItems(scrapItems);
                                    scrapDialog.dismiss();
                                }
                                if (folderDialog != null) {
                                    folderDialog.dismiss();
                                }
                                refreshDetail();
                                // Flag read elsewhere so that the profile list reloads after a new
                                // scrap.
                                PrefUtils.putBoolean(getApplicationContext(),
                                        "need_profilelist_refresh", true);
                            } else {
                                new ToastHelper(getApplicationContext())
                                        .show(getResources().getString(R.string.kakao_story_error), 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new ToastHelper(getApplicationContext())
                                    .show(getResources().getString(R.string.kakao_story_error), 1);
                        }
                    }
                }
            }, UserSession.getUserSeq(getApplicationContext()), folderName, contentItems.get(0).postSeq, folderDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the post to an existing folder. A failed request shows nothing, while a failed response
     * shows the server message.
     */
    private void addScrap(String folderSeq) {
        try {
            HouseApi.addScrap(new ApiCallback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                refreshDetail();
                                new ToastHelper(getApplicationContext())
                                        .show(getResources().getString(R.string.scrap_add_success), 1);
                            } else {
                                new ToastHelper(getApplicationContext())
                                        .show(msg.toString(), 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures show the exception text itself.
                            new ToastHelper(getApplicationContext())
                                    .show(e.toString(), 1);
                        }
                    }
                }
            }, folderSeq, contentItems.get(0).postSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu codes: 0 share, 1 and 3 confirmation dialogs, 2 edit post, 4 reply, 5 confirmation for
     * the selected comment, 6 edit comment, 7 report comment. Codes 4 to 7 act on
     * contentItems.get(selectedIndex).
     */
    private void onMenuSelected(int menu) {
        int index = 0;
        if (menu == 0) {
            // The share link is built from contentSeq with a "from=shr" query.
            shareContent("https://roomshare.example/contents/" + contentSeq + "?from=shr", contentItems.get(0).imageUrl);
        } else if (menu == 1) {
            showConfirmDialog(1, "");
        } else if (menu == 2) {
            Logger2.logDebug("게시글", " 수정하기");
            // The writer screen reads the post from this static list. Clearing it first leaves
            // only this post in it.
            AppConstants.arr_ba_detail_mainData_copy.clear();
            AppConstants.arr_ba_detail_mainData_copy.addAll(contentItems);
            Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWrite.class);
            intent.putExtra("get_write_type", 1);
            // The result comes back under BE_AF_DETATIL_MODIFY.
            startActivityForResult(intent, AppConstants.BE_AF_DETATIL_MODIFY);
        } else if (menu == 3) {
            showConfirmDialog(0, "");
        } else if (menu == 4) {
            // 댓글 작성자를 멘션으로 넣고 입력창을 연다
            mentionHelper.clear();
            mentionHelper.refresh();
            // Reply mode. Code 6 sets 1 instead, after refilling the input.
            editMode = 0;
            inputLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            commentInput.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            commentInput.requestFocus();
            Logger2.logDebug("댓글 유저 리스트 눌림", " : " + contentItems.get(selectedIndex).nickname);
            // The mention goes in at the cursor and uses the selected comment's author, not the
            // post author.
            mentionHelper.insertMention(commentInput.getSelectionEnd(), contentItems.get(selectedIndex).commentUserSeq,
                    contentItems.get(selectedIndex).commentNickname);
            mentionHelper.refresh();
            mentionAdapter.notifyDataSetChanged();
        } else if (menu == 5) {
            showConfirmDialog(2, contentItems.get(selectedIndex).commentSeq);
        } else if (menu == 6) {
            // 기존 댓글 내용을 멘션과 함께 입력창에 다시 채운다
            mentionHelper.clear();
            mentionHelper.refresh();
            inputLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            commentInput.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            Logger2.logDebug("확인" + selectedIndex, " : " + contentItems.get(selectedIndex).commentText);
            // Rebuilds the input from stored text. For example, in "hi @{:MS<kim>ME:} ok", start
            // is 3 and end is 17. The name runs from 9 to 12 ("kim"), and " ok" is what remains.
            String text = contentItems.get(selectedIndex).commentText;
            if (contentItems.get(selectedIndex).mentionList.size() > 0) {
                for (int i = 0; i < contentItems.get(selectedIndex).mentionList.size(); i++) {
                    // Markers are paired with mentionList entries in order. Once no marker is
                    // left, the remaining entries are skipped, and any extra markers stay as plain
                    // text.
                    int start = text.indexOf("@{:MS<");
                    int end = text.indexOf(">ME:}") + 5;
                    if (start >= 0) {
                        for (char ch : text.substring(0, start).toCharArray()) {
                            MentionEditor editor = mentionHelper;
                            editor.insertText(editor.toString().length(), String.valueOf(ch));
                        }
                        MentionEditor editor = mentionHelper;
                        int position = editor.toString().length() + 1;
                        String userSeq = contentItems.get(selectedIndex).mentionList.get(i).userSeq;
                        start += 6;
                        int nameEnd = end - 5;
                        // The replace always yields the list's nickname, so the displayed name
                        // comes from mentionList, not from the text inside the marker.
                        editor.insertMention(position, userSeq, text.substring(start, nameEnd)
                                .replace(text.substring(start, nameEnd), contentItems.get(selectedIndex).mentionList.get(i).nickname));
                        // Drops everything up to and including the marker, so the next indexOf
                        // finds the next one.
                        text = text.substring(end);
                    }
                }
            }
            // Text after the last marker is appended one character at a time at the end.
            if (text.length() > 0) {
                char[] chars = text.toCharArray();
                int length = chars.length;
                for (; index < length; index++) {
                    char ch = chars[index];
                    MentionEditor editor = mentionHelper;
                    editor.insertText(editor.toString().length(), String.valueOf(ch));
                }
            }
            mentionHelper.refresh();
            editMode = 1;
        } else if (menu == 7) {
            // Reports the selected comment by its seq.
            new CommentReportTask(contentItems.get(selectedIndex).commentSeq).execute(new String[0]);
        }
    }
}

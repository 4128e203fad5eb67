/*
 * Drives the second step of composing a post: a ListView whose header holds subject chips or a
 * star rating, whose rows pair each chosen photo with its own text field, and whose footer holds a
 * writing guide. Photos come from the shared AppDataStore and texts from preferences, and
 * photoList and textList are kept parallel by index. SelectPhotoActivity and
 * AddPostActivityStepOne are launched with this state and bring it back through onNewIntent.
 * Upload runs startUpload, then uploadImage3 once per photo (resize, rotate, upload), then
 * submitPost, then uploadCallback, which clears the shared state and opens the new post. A failed
 * post submit stores a draft through PrefKeys, which restoreSavedData reads back when the activity
 * is started with the save_load extra.
 */
package com.ixledor.interior.activity.savecontent;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.WebViewSingleActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.content.MainContentFragment;
import com.ixledor.interior.content.MainContentFragment2;
import com.ixledor.interior.custom.ImageLabelView;
import com.ixledor.interior.dialog.CategoryDialog;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.dialog.NormalAlertDialog;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ItemGallery;
import com.ixledor.interior.model.ItemPickGroupDetail;
import com.ixledor.interior.model.ItemPost;
import com.ixledor.interior.model.OrderItem;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Lives between photo selection and post detail, and shares state with those screens through
 * AppDataStore statics and PrefUtils keys such as "contentsTextList", "ncSeq" and
 * "selected_photo_count". Most exits reset those keys so that the next compose starts empty.
 */
public class AddPostActivityStepTwo extends BaseActivity {

    /**
     * Filled with the body text stored in AppDataStore's third string when the activity opens in
     * edit mode.
     */
    private EditText contentsEditText = null;
    /**
     * One ItemPost per photo row; getCount of the adapter returns its size. In uploadImage3 each
     * entry receives the server filename, width and height after its upload succeeds.
     */
    private ArrayList<ItemPost> photoList = null;
    /**
     * Index i holds the text typed under photo i, so it must stay at least as long as photoList.
     * ContentTextWatcher writes into it by index, and removePhoto removes from both lists at the
     * same position.
     */
    private ArrayList<String> textList = null;
    /**
     * The five size option layouts; each carries its own index as a tag, which pyeongClickListener
     * reads back.
     */
    private LinearLayout itemLayouts[] = null;
    private int pyeongLayoutIds[] = {R.id.layoutPyeong_1, R.id.layoutPyeong_2, R.id.layoutPyeong_3, R.id.layoutPyeong_4, R.id.layoutPyeong_5};
    /**
     * Parallel to pyeongLayoutIds: the string at index i is what selectPyeong saves under the
     * "pyeong" preference when layout i is chosen.
     */
    private int pyeongStringIds[] = {R.string.code_pyeong_1, R.string.code_pyeong_2, R.string.code_pyeong_3, R.string.code_pyeong_4, R.string.code_pyeong_5};
    /**
     * Four dividers for five size layouts. selectPyeong hides divider i when layout i or layout
     * i+1 is selected.
     */
    private ImageView lineImages[] = null;
    private int lineImageIds[] = {R.id.imgLine_1, R.id.imgLine_2, R.id.imgLine_3, R.id.imgLine_4};
    /**
     * Post id read from AppDataStore's second string; a non-empty value in edit mode makes
     * submitPost modify that post. A successful submit replaces it with the cSeq returned by the
     * server.
     */
    private String cSeq = "";
    private boolean editMode = false;
    private ProgressDialog progressDialog = null;
    /**
     * Width in pixels of the default display, passed to ImageLabelView.configure; it stays 0 if
     * reading the display throws.
     */
    private int displayWidth = 0;
    /**
     * Stays "" unless the launching intent carries a non-empty "ncSeq". It is sent with a new post
     * and forwarded to the photo screens.
     */
    private String ncSeq = "";
    private Dialog loadingDialog = null;
    private InputMethodManager inputMethodManager;
    /**
     * density, screenWidthPixels and maxRowDp are set once in onCreate. maxRowDp is the screen
     * width in dp, the row budget for wrapping subject chips.
     */
    private float density = 0;
    private float screenWidthPixels = 0;
    private float maxRowDp = 0;
    /**
     * Code of the chosen subject. The finish button uploads only when it is non-empty, so a store
     * review presets it in onCreate.
     */
    private String subjectCode = null;
    /**
     * Comma-joined labels for the saved size, space, place and style codes; it stays null when
     * none of them matched a known code.
     */
    private String selectedText = null;
    /**
     * houseCode and placeCode are set only when the saved code matched a known one, or from the
     * category dialog. initSubjectViews shows selectedText only when both are non-null.
     */
    private String houseCode = null;
    private String placeCode = null;
    private ArrayList<String> styleList = null;
    private String selectedHouseSeq;
    private String selectedSubjectName = null;
    private String selectedHouseName;
    private ListView listView = null;
    private RelativeLayout subjectLayout;
    private LinearLayout storeReviewLayout;
    private RatingBar ratingBar;
    private PhotoListAdapter photoAdapter = null;
    private View headerView = null;
    /**
     * Parallel to subjectList: chip i shows subjectList entry i, so a chip's index gives its code.
     */
    private ArrayList<TextView> subjectViews = null;
    private List<CodeItem> subjectList;
    private ApiClient subjectApi;
    private TextView keywordTextView = null;
    private boolean isStoreReview = false;
    private OrderItem storeReviewData;
    /**
     * Guards against starting a second upload chain while one is running; startUpload clears it
     * and failure paths set it back.
     */
    private boolean canUpload = true;
    /**
     * While false, finish() asks for confirmation before leaving. It is set on cancel, after a
     * successful post and in onDestroy.
     */
    private boolean uploadFinished = false;
    private String starRating;
    private TextView finishTextView;
    private CardView uploadCardView;
    private String memberSeq;
    private CallbackManager callbackManager;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer instance's reference is not wiped.
     */
    public static AddPostActivityStepTwo addPostActivityStepTwo;


    /**
     * The tag is the Integer index set on each size layout in onCreate, so it maps straight to the
     * entries of pyeongStringIds.
     */
    View.OnClickListener pyeongClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = (Integer) v.getTag();
            selectPyeong(type);
        }
    };

    /**
     * Worked example for index 1: layout 1 gets the selected background, all the others lose
     * theirs, dividers 0 and 1 are hidden and dividers 2 and 3 stay visible. The length check on
     * lineImages covers the fifth layout, which has no divider of its own.
     */
    private void selectPyeong(int index) {
        for (int i = 0; i < itemLayouts.length; i++) {
            if (index == i) {
                String pyeong = getResources().getString(pyeongStringIds[i]);

                // The chosen size label persists in preferences under "pyeong" as soon as it is
                // tapped; nothing else in this file reads that key.
                PrefUtils.putString(getApplicationContext(), "pyeong", pyeong);

                itemLayouts[i].setBackgroundResource(R.drawable.write_selectarea);
            } else {
                itemLayouts[i].setBackgroundDrawable(null);
            }

            if (lineImages.length > i) {
                if (index == i || index - 1 == i) {
                    lineImages[i].setVisibility(View.INVISIBLE);
                } else {
                    lineImages[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Setup order matters here: the views and lists that loadContents and the adapter use are
     * created before those methods run, and restoreSavedData runs last so a draft replaces
     * whatever loadContents put in the lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post_step_two);
        getWindow().setStatusBarColor(Color.WHITE);


        // The client must exist before requestSubjectData. Its response runs initSubjectViews,
        // which reads headerView, density, maxRowDp and finishTextView, all assigned further down
        // in this method.
        if (subjectApi == null) {
            subjectApi = new ApiClient(getApplicationContext());
        }

        requestSubjectData();

        Tracker t = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        t.setScreenName("AddPostActivityStepTwo");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        addPostActivityStepTwo = this;
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        // Only a non-empty extra replaces ncSeq, so an absent extra leaves it as "" rather than
        // null.
        if (getIntent().getStringExtra("ncSeq") != null && getIntent().getStringExtra("ncSeq").length() > 0) {

            ncSeq = getIntent().getStringExtra("ncSeq");
        }
        Logger2.logDebug("INTENT_NCSEQ", ncSeq == null ? "null" : ncSeq + "  ;");
        isStoreReview = getIntent().getBooleanExtra("storeReview", false);


        ImageView imgBtnClose = (ImageView) findViewById(R.id.imgBtnClose);
        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If reading the display throws, displayWidth keeps its default of 0 and the error is only
        // printed.
        try {
            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            displayWidth = display.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }

        memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // Example: a 1080 px wide screen at density 3.0 gives maxRowDp 360, which initSubjectViews
        // uses as the row width for subject chips.
        density = getResources().getDisplayMetrics().density;
        screenWidthPixels = metrics.widthPixels;
        maxRowDp = (int) ((float) screenWidthPixels / (float) density);

        contentsEditText = (EditText) findViewById(R.id.editContents);

        photoList = new ArrayList<ItemPost>();
        textList = new ArrayList<String>();


        if (getIntent().getStringExtra("subject") != null && getIntent().getStringExtra("subject").toString().length() > 0) {
            subjectCode = getIntent().getStringExtra("subject").toString();
        }

        // In edit mode the body text is restored from AppDataStore, so this screen can reopen an
        // existing post for changes.
        editMode = getIntent().getBooleanExtra("editmode", false);

        if (editMode) {
            String postContent = AppDataStore.getThirdString();

            if (postContent != null && editMode) {
                contentsEditText.setText(postContent);
            }
        }

        // A store review skips the subject chips: subjectCode is fixed here so the finish button's
        // check passes. The order data and the star string come from AppDataStore and the intent.
        if (isStoreReview) {
            subjectCode = "1605";
            storeReviewData = AppDataStore.getPostData();

            if (getIntent().getStringExtra("star") != null && getIntent().getStringExtra("star").length() > 0) {
                starRating = getIntent().getStringExtra("star");
            }
        }


        //getKeywordFromSharedPreference
        styleList = new ArrayList<>();
        // Rebuilds the keyword summary from the codes saved under the "contents…List" preference
        // keys. Each code is looked up in a parallel code/label array pair in AppConstants2, and a
        // matching label is appended to textBuffer.
        ArrayList<String> savedStyleList = PrefUtils.getStringList(getApplicationContext(), "contentsStyleList");
        String pyeongPrefs = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        String placePrefs = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        ArrayList<String> styleSingleList = new ArrayList<>();
        String pyeong = "";
        String place = "";
        String space = "";


        if (pyeongPrefs != null && PrefUtils.getString(getApplicationContext(), "contentsPyeongList").length() > 0) {
            pyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        }
        if (PrefUtils.getStringList(getApplicationContext(), "contentsStyleList") != null && PrefUtils.getStringList(getApplicationContext(), "contentsStyleList").size() > 0) {
            styleList = PrefUtils.getStringList(getApplicationContext(), "contentsStyleList");
            styleSingleList = styleList;
        }
        if (PrefUtils.getString(getApplicationContext(), "contentsPlaceList") != null && PrefUtils.getString(getApplicationContext(), "contentsPlaceList").length() > 0) {
            place = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        }
        // The saved subject keyword is reset to empty each time this screen opens.
        PrefUtils.putString(getApplicationContext(), "contentsSubjectList", "");
        if (PrefUtils.getString(getApplicationContext(), "contentsSpaceList") != null && PrefUtils.getString(getApplicationContext(), "contentsSpaceList").length() > 0) {
            space = PrefUtils.getString(getApplicationContext(), "contentsSpaceList");
        }


        // Example: a size code equal to PYEONG_CODES[i] and a place code equal to PLACE_CODES[k],
        // with no space code, produce "PYEONG_STRING[i], PLACE_STRING[k]" and set houseCode and
        // placeCode. A code matching nothing adds no label.
        StringBuffer textBuffer = new StringBuffer();
        if (pyeong.length() > 0) {
            for (int i = 0; i < AppConstants2.PYEONG_CODES.length; i++) {
                if (pyeong.equalsIgnoreCase(AppConstants2.PYEONG_CODES[i])) {
                    houseCode = pyeong;
                    textBuffer.append(AppConstants2.PYEONG_STRING[i]);

                }
            }
        }
        if (space.length() > 0) {
            for (int i = 0; i < AppConstants2.SPACE_CODES.length; i++) {
                if (space.equalsIgnoreCase(AppConstants2.SPACE_CODES[i])) {
                    if (pyeong.length() > 0) {
                        textBuffer.append(", ");
                    }
                    textBuffer.append(AppConstants2.SPACE_STRING[i]);
                }
            }
        }


        if (place.length() > 0) {
            for (int i = 0; i < AppConstants2.PLACE_CODES.length; i++) {
                if (place.equalsIgnoreCase(AppConstants2.PLACE_CODES[i])) {
                    placeCode = place;
                    if (pyeong.length() > 0 || space.length() > 0) {
                        textBuffer.append(", ");
                    }
                    textBuffer.append(AppConstants2.PLACE_STRING[i]);
                }
            }
        }
        if (styleSingleList != null && styleSingleList.size() > 0) {
            for (int i = 0; i < styleSingleList.size(); i++) {
                for (int j = 0; j < AppConstants2.STYLELIST_CODES.length; j++) {
                    if (styleSingleList.get(i).equalsIgnoreCase(AppConstants2.STYLELIST_CODES[j])) {
                        if (pyeong.length() > 0 || space.length() > 0 || place.length() > 0) {
                            textBuffer.append(", ");
                        }
                        textBuffer.append(AppConstants2.STYLELIST_STRING[j]);
                    }
                }
            }
        }
        // A null selectedText makes initSubjectViews leave the keyword text as it is in the
        // layout.
        if (textBuffer.toString().length() > 0) {
            selectedText = textBuffer.toString();
        }


        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        listView = (ListView) findViewById(R.id.listView);
        // Position 0 of the list is this header with the subject chips or the rating bar, so photo
        // rows start at position 1.
        headerView = getLayoutInflater().inflate(R.layout.list_view_header_step_two, null, false);
        listView.addHeaderView(headerView);


        //add footer
        View footerView = getLayoutInflater().inflate(R.layout.footer_reviewguide, null, false);
        // The footer's guide section starts as laid out, and tapping its title row expands or
        // collapses it through toggleSection.
        final LinearLayout adviceContentsLL = (LinearLayout) footerView.findViewById(R.id.reviewAdviceContentsLL);
        final RelativeLayout adviceRL = (RelativeLayout) footerView.findViewById(R.id.reviewAdviceRL);
        final ImageView adviceIV = (ImageView) footerView.findViewById(R.id.reviewAdviceIV);
        final TextView adviceContentsTV = (TextView) footerView.findViewById(R.id.adviceContentsTV);
        final TextView adviceContents2TV = (TextView) footerView.findViewById(R.id.adviceContents2TV);
        final TextView adviceContents3TV = (TextView) footerView.findViewById(R.id.adviceContents3TV);
        // Adds the underline flag to the existing paint flags so the policy link text looks like a
        // link.
        adviceContents2TV.setPaintFlags(adviceContents2TV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        adviceContentsTV.setText(HtmlCompat.fromHtml(getResources().getString(R.string.adviceContents), HtmlCompat.FROM_HTML_MODE_COMPACT));
        adviceContents3TV.setText(HtmlCompat.fromHtml(getResources().getString(R.string.adviceContents2), HtmlCompat.FROM_HTML_MODE_COMPACT));
        adviceRL.setOnClickListener(v -> toggleSection(adviceContentsLL, adviceIV, v));
        adviceContents2TV.setOnClickListener(v -> openPolicy(v));
        listView.addFooterView(footerView);



        // The adapter reads photoList and textList from this activity, so loadContents and
        // onNewIntent replace those lists and then call notifyDataSetChanged.
        photoAdapter = new PhotoListAdapter(getApplicationContext());

        listView.setAdapter(photoAdapter);
        listView.setItemsCanFocus(true);
        // When the soft keyboard hides, list focus is cleared so no row's text field keeps the
        // cursor.
        KeyboardVisibilityEvent.setEventListener(
                this,
                visible -> onKeyboardVisibilityChanged(visible));

        LinearLayout listLayout = (LinearLayout) findViewById(R.id.list_layout);
        finishTextView = (TextView) findViewById(R.id.tvFinish);
        uploadCardView = (CardView) findViewById(R.id.uploadCV);

        // The upload button's colours show whether a subject is chosen; tapping a subject chip
        // switches them to the enabled colours.
        if (!TextUtils.isEmpty(subjectCode)) {
            finishTextView.setTextColor(getResources().getColor(R.color.hfff));
            uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h108));

        } else {
            finishTextView.setTextColor(getResources().getColor(R.color.h006));
            uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h003));
        }


        // Without a subject the tap only warns. After 500 ms the list scrolls to position 0, the
        // header that holds the subject chips.
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectCode != null && subjectCode.length() > 0) {
                    startUpload();
                } else {
                    hideKeyboard();
                    ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                    toastHelper.show(getResources().getString(R.string.please_select_type), Toast.LENGTH_SHORT);
                    Handler handler = new Handler();

                    Runnable r = new Runnable() {
                        public void run() {
                            listView.smoothScrollToPosition(0);
                        }
                    };

                    handler.postDelayed(r, 500);
                }


            }
        });

        // Any scroll state above idle, that is touch scrolling or a fling, hides the keyboard so
        // it does not cover the rows.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Logger2.logDebug("onScroll", scrollState + "   :  ");

                if (scrollState > 0) {

                    Logger2.logDebug("tempEditText", scrollState + "   :   not null");

                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Each size layout is tagged with its index, which pyeongClickListener casts back to an
        // Integer.
        itemLayouts = new LinearLayout[5];

        for (int i = 0; i < itemLayouts.length; i++) {
            itemLayouts[i] = (LinearLayout) findViewById(pyeongLayoutIds[i]);
            itemLayouts[i].setTag(i);
            itemLayouts[i].setOnClickListener(pyeongClickListener);
        }

        lineImages = new ImageView[4];

        for (int i = 0; i < lineImages.length; i++) {
            lineImages[i] = (ImageView) findViewById(lineImageIds[i]);
        }

        // Edit mode uses this id to decide between modifying and writing a post in submitPost.
        cSeq = AppDataStore.getSecondString();

        // A cancelable dialog holding only a progress spinner, themed with HouseDialog.
        loadingDialog = new Dialog(this, R.style.HouseDialog);
        ProgressBar progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingDialog.addContentView(progressBar, layoutParams);
        loadingDialog.setCancelable(true);

        // Size option 1 is selected on every start, which also writes its label to the "pyeong"
        // preference.
        selectPyeong(1);//default

        // Runs after the adapter and listView exist, since it notifies the adapter and scrolls the
        // list.
        loadContents();


        // getStringExtra returns null when "save_load" is absent, so equals throws and the catch
        // simply skips the restore.
        try {

            if (getIntent().getStringExtra("save_load").equals("Y")) {
                restoreSavedData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Resets the shared compose state (photo count, item posts, photos, saved texts, post data and
     * the "ncSeq" preference) so that a later compose does not pick up this one's leftovers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        PrefUtils.putBoolean(getApplicationContext(), "AddPostActivityStepTwo", false);

        PrefUtils.putInt(getApplicationContext(), "selected_photo_count", 0);

        AppDataStore.setItemPosts(null);
        AppDataStore.setPhotos(null);

        textList.clear();

        PrefUtils.putStringList(getApplicationContext(), "contentsTextList", textList);
        uploadFinished = true;
        AppDataStore.setPostData(null);

        PrefUtils.putString(AddPostActivityStepTwo.this, "ncSeq", "");
        if (addPostActivityStepTwo == this) {
            addPostActivityStepTwo = null;
        }
    }

    /**
     * Runs when this instance is brought back by a new intent, for example after photos are added
     * or edited. It re-reads the texts from preferences and the photos from AppDataStore, then
     * pads textList.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.logDebug("listOfTexts NOT NULL newIntent", "" + PrefUtils.getStringList(getApplicationContext(), "contentsTextList"));
        if (PrefUtils.getStringList(getApplicationContext(), "contentsTextList") != null && PrefUtils.getStringList(getApplicationContext(), "contentsTextList").size() > 0) {
            textList = PrefUtils.getStringList(getApplicationContext(), "contentsTextList");
            Logger2.logDebug("listOfTexts NOT NULL newIntent", textList.get(0));
        }
        photoList = AppDataStore.getItemPosts();
        if (photoList.size() > 0) {

            // Example: 3 photos and the texts ["a"]: i=0 keeps "a", i=1 and i=2 append "", giving
            // three entries so ContentTextWatcher's set(index) stays in range.
            if (textList == null || textList.size() < photoList.size()) {
                for (int i = 0; i < photoList.size(); i++) {
                    if (textList.size() <= i || textList.get(i).length() == 0) {
                        textList.add("");
                    }
                }
            }
        }

        if (photoAdapter != null) {

            photoAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Texts come from preferences when present, otherwise from the content of AppDataStore's item
     * groups. Photos come from AppDataStore's item posts, otherwise they are rebuilt from the same
     * item groups.
     */
    private void loadContents() {
        Logger2.logDebug("listOfTexts NOT NULL", "" + PrefUtils.getStringList(getApplicationContext(), "contentsTextList"));
        if (PrefUtils.getStringList(getApplicationContext(), "contentsTextList") != null && PrefUtils.getStringList(getApplicationContext(), "contentsTextList").size() > 0) {
            textList = PrefUtils.getStringList(getApplicationContext(), "contentsTextList");
            Logger2.logDebug("listOfTexts NOT NULL", textList.size() + "");
        } else {
            ArrayList<ItemDetail2> listOfDetails = AppDataStore.getItemGroups();
            if (listOfDetails != null && listOfDetails.size() > 0) {
                for (int i = 0; i < listOfDetails.size(); i++) {

                    ItemDetail2 itemDetail = listOfDetails.get(i);


                    textList.add(itemDetail.content);

                }
            }
            Logger2.logDebug("listOfTexts NULL", textList.size() + "");
        }
        photoList = AppDataStore.getItemPosts();
        if (photoList == null || photoList.size() == 0) {
            Logger2.logDebug("listOfItems NULL", "null");

            photoList = new ArrayList<>();

            ArrayList<ItemDetail2> listOfDetails = AppDataStore.getItemGroups();
            if (listOfDetails != null && listOfDetails.size() > 0) {
                Logger2.logDebug("99999 AddPostActivityOne", "listOfDetails : " + listOfDetails.size());

                for (int i = 0; i < listOfDetails.size(); i++) {

                    ItemDetail2 itemDetail = listOfDetails.get(i);


                    // Example: an imageUrl ending in "/a/b/photo.jpg" gives tempFilename
                    // "photo.jpg"; a null URL leaves it "".
                    String image_url = itemDetail.imageUrl;

                    String tempFilename = "";
                    String[] temp;
                    if (image_url != null) {
                        temp = image_url.split("/");
                        if (temp != null && temp.length > 0) {
                            tempFilename = temp[temp.length - 1];
                        }
                    }

                    int width = itemDetail.width;
                    int height = itemDetail.height;
                    String img_seq = itemDetail.imageSeq;

                    // The loop index becomes the ItemPost index, so rebuilt posts are numbered 0,
                    // 1, 2… in item group order.
                    ItemPost item = new ItemPost(i, image_url, tempFilename, width, height, img_seq, itemDetail.listOfTag);


                    photoList.add(item);
                }
            }

        } else {

            Logger2.logDebug("listOfItems NOT NULL", "null");
        }

        if (photoList != null && photoList.size() > 0) {

            // Same padding as in onNewIntent: each photo gets a text slot so later set(index)
            // calls do not go past the end.
            if (textList == null || textList.size() < photoList.size()) {
                for (int i = 0; i < photoList.size(); i++) {
                    if (textList.size() <= i || textList.get(i).length() == 0) {
                        textList.add("");
                    }
                }
            }
        }

        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

        listView.smoothScrollToPosition(0);
    }

    /**
     * The canUpload flag lets only one chain run at a time; it is set back to true when there is
     * nothing to upload and on the failure paths. Progress is shown before the first photo is
     * processed.
     */
    private void startUpload() {
        uploadIndex = 0;
        if (canUpload) {
            canUpload = false;
        } else {
            return;
        }

        if (photoList != null && photoList.size() > 0) {
            progressDialog = ProgressDialog.show(this, getResources().getString(R.string.message_uploading_image_title), getResources().getString(R.string.message_uploading_image));

            uploadImage3();
        } else {
            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
            toastHelper.show(getResources().getString(R.string.message_data_is_null), Toast.LENGTH_LONG);

            canUpload = true;
            return;
        }
    }

    /**
     * Cursor shared by uploadImage3 and its callbacks. The callbacks read it to know which photo
     * the server answered for, so it must not change while a request is in flight.
     */
    private int uploadIndex = 0;

    /**
     * Processes the photo at uploadIndex, uploads it and, on success, calls itself for the next
     * index; after the last photo it calls submitPost. Each step waits for the previous upload's
     * callback, so photos go up one at a time and in order.
     */
    private void uploadImage3() {
        Logger2.logDebug("uploadImage", "###"+ " " + uploadIndex + "   " + photoList.size());

        try {
            if (photoList.size() > uploadIndex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Example: the second of five photos shows "2/5" followed by the progress
                    // message resource.
                    String message = (uploadIndex + 1) + "/" + photoList.size() + getResources().getString(R.string.message_uploading_image_now);
                    progressDialog.setMessage(message);
                }

                String imgPath = "";

                // In edit mode a photo that already has a server image name is skipped without
                // uploading. If it is the last one, the chain goes straight to submitPost.
                if (editMode && photoList.get(uploadIndex).getImageNm().length() > 0) {
                    if (uploadIndex + 1 < photoList.size()) {
                        uploadIndex++;
                        uploadImage3();
                    } else {
                        submitPost(editMode);
                    }

                    return;
                }

                // Temp files, such as camera shots, are reduced and rotated in place: the result
                // overwrites the same temp filename and that path is uploaded.
                if (photoList.get(uploadIndex).isTempFile()) {

                    Logger2.logDebug("uploadImage camera", "###"+ " " + uploadIndex + "   " + photoList.size());

                    File tempImage = UserSession.getInstance().getTempFile(getApplicationContext(), photoList.get(uploadIndex).getTempFilename());

                    if (tempImage.exists()) {

                        try {
                            ItemPost targetItem = photoList.get(uploadIndex);

                            int max = 0;
                            int sampleSize;
                            Bitmap bm;

                            if (targetItem.getWidth() > targetItem.getHeight()) {
                                max = targetItem.getWidth();
                            } else {
                                max = targetItem.getHeight();
                            }
                            // Integer division picks the decode sample size: max 5000 gives 2, max
                            // 9000 gives 4 (9000/2000 = 4), max 13000 gives 6. A larger sample
                            // size decodes a smaller bitmap for the rescale that follows.
                            if (max / 2000 <= 3) {
                                sampleSize = 2;
                            } else if (max / 2000 > 3 && max / 2000 <= 5) {
                                sampleSize = 4;
                            } else {
                                sampleSize = 6;
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = sampleSize;

                            bm = BitmapFactory.decodeFile(tempImage.getPath(), options);
                            // The longer side is scaled to 2000 and the other side keeps the
                            // ratio: 4000x3000 becomes 2000x1500, 3000x4000 becomes 1500x2000. The
                            // 2000L literal keeps the multiplication in long arithmetic.
                            if (max > 2000) {
                                int originalWidth = targetItem.getWidth();
                                int originalHeight = targetItem.getHeight();

                                int widthToFitScreen;
                                int heightToFitScreen;

                                if (max == targetItem.getWidth()) {
                                    widthToFitScreen = 2000;
                                    heightToFitScreen = (int) (originalHeight * 2000L / originalWidth);
                                } else {
                                    heightToFitScreen = 2000;
                                    widthToFitScreen = (int) (originalWidth * 2000L / originalHeight);
                                }
                                ExifInterface exif = new ExifInterface(tempImage.getPath());
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                int rotate = ImageUtils.getExifRotation(orientation);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotate);


                                // For a 90 or 270 degree EXIF rotation the target size is swapped
                                // before rotating. A 2000x1500 target is scaled to 1500x2000 and
                                // the rotation then yields 2000x1500.
                                if (rotate == 90 || rotate == 270) {
                                    bm = Bitmap.createScaledBitmap(bm, heightToFitScreen, widthToFitScreen, true);
                                } else {
                                    bm = Bitmap.createScaledBitmap(bm, widthToFitScreen, heightToFitScreen, true);

                                }
                                if (rotate != 0) {
                                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                                }
                                // Tag coordinates are rescaled by the same width ratio as the
                                // photo, so tags stay over the same spot of the smaller image.
                                scaleItemPositions(uploadIndex, photoList.get(uploadIndex).getWidth(), widthToFitScreen);
                            } else {
                                ExifInterface exif = new ExifInterface(tempImage.getPath());
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                int rotate = ImageUtils.getExifRotation(orientation);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotate);

                                if (rotate != 0) {
                                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                                }
                            }

                            // Saved at quality 90 over the original temp name, so the path read
                            // below points at the processed image.
                            UserSession.getInstance().saveBitmap(getApplicationContext(), bm, 90, photoList.get(uploadIndex).getTempFilename());

                            bm.recycle();


                        } catch (Exception e) {

                            e.printStackTrace();

                            Logger2.logTrace("uploadImage() : " + e.toString());
                        }

                    } else {
                        // A missing temp file is only logged; the chain still goes on to upload
                        // that path.
                        Logger2.logNote("File not exist");
                    }

                    imgPath = UserSession.getInstance().getTempFile(getApplicationContext(), photoList.get(uploadIndex).getTempFilename()).getPath();
                } else {
                    ItemPost targetItem = photoList.get(uploadIndex);

                    int max = 0;

                    if (targetItem.getWidth() > targetItem.getHeight()) {
                        max = targetItem.getWidth();
                    } else {
                        max = targetItem.getHeight();
                    }
                    Logger2.logTrace("largeSize : " + max);
                    // Gallery photos larger than 2000 on their longer side are resized and rotated
                    // into "house_<index>.jpg" in the temp area. Smaller ones are uploaded
                    // straight from their URI.
                    if (max > 2000) {
                        File tempImage = null;
                        try {
                            tempImage = new File(targetItem.getImageUri());

                            int sampleSize;
                            Bitmap bm;

                            if (max / 2000 <= 3) {
                                sampleSize = 2;
                            } else if (max / 2000 > 3 && max / 2000 <= 5) {
                                sampleSize = 4;
                            } else {
                                sampleSize = 6;
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = sampleSize;

                            bm = BitmapFactory.decodeFile(tempImage.getPath(), options);

                            int originalWidth = targetItem.getWidth();
                            int originalHeight = targetItem.getHeight();

                            int widthToFitScreen;
                            int heightToFitScreen;

                            if (max == targetItem.getWidth()) {
                                widthToFitScreen = 2000;
                                heightToFitScreen = (int) (originalHeight * 2000L / originalWidth);
                            } else {
                                heightToFitScreen = 2000;
                                widthToFitScreen = (int) (originalWidth * 2000L / originalHeight);
                            }
                            ExifInterface exif = new ExifInterface(tempImage.getPath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            int rotate = ImageUtils.getExifRotation(orientation);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotate);

                            Logger2.logTrace("DST : " + widthToFitScreen + " , " + heightToFitScreen + "(" + targetItem.getWidth() + "," + targetItem.getHeight() + ")  exif : " + rotate + "   : " + sampleSize + " bm size" + bm.getWidth() + " , " + bm.getHeight());

                            if (rotate == 90 || rotate == 270) {
                                bm = Bitmap.createScaledBitmap(bm, heightToFitScreen, widthToFitScreen, true);
                            } else {
                                bm = Bitmap.createScaledBitmap(bm, widthToFitScreen, heightToFitScreen, true);

                            }
                            if (rotate != 0) {
                                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                            }
                            scaleItemPositions(uploadIndex, targetItem.getWidth(), widthToFitScreen);

                            // The name is derived from uploadIndex, so each photo in one upload
                            // gets its own file and a retry of the same index reuses it.
                            String filename = "house_" + uploadIndex + ".jpg";

                            UserSession.getInstance().saveBitmapNamed(getApplicationContext(), bm, filename, 90);


                            imgPath = UserSession.getInstance().getTempFile(getApplicationContext(), filename).getPath();
                            bm.recycle();

                        } catch (Exception e) {

                            // Unlike the temp file branch, a failure here stops the chain:
                            // progress is dismissed, an error toast is shown and canUpload is
                            // restored so the user can tap again.
                            e.printStackTrace();

                            Logger2.logTrace("uploadImage() : " + e.toString());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                            toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            canUpload = true;
                            return;
                        }

                    } else {
                        imgPath = targetItem.getImageUri();
                    }
                }

                // The upload callbacks decide the next step: retry the same index, stop, advance,
                // or move on to posting.
                HouseApi.uploadContentImage(new ApiCallback() {
                    @Override
                    public void onFailed(int resCode, String message) {
                        Logger2.logNote("onFailed : " + resCode + " : " + message);
                        canUpload = true;
                        // OK in the retry dialog calls uploadImage3 again with the same
                        // uploadIndex, so photos uploaded earlier are not sent again. Cancel marks
                        // the flow finished so that leaving skips the confirmation dialog.
                        UserSession.getInstance().showMessageDialog(AddPostActivityStepTwo.this, new MessageDialog.MessageDialogListener() {
                            public void onOk() {
                                uploadImage3();
                            }

                            public void onCancel() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                uploadFinished = true;
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            Logger2.logTrace("data : " + data.toString());
                            if (data != null) {
                                int res = ResponseParser.getIntFromString(data, "res");

                                // On res 1 the server's filename and size replace the photo's
                                // values; the post request carries these with photoList.
                                if (res == 1) {
                                    String filename = ResponseParser.getString2(data, "filename");
                                    int height = ResponseParser.getIntOrDefault(data, "height", 0);
                                    int width = ResponseParser.getIntOrDefault(data, "width", 0);

                                    photoList.get(uploadIndex).setImageNm(filename);
                                    photoList.get(uploadIndex).setHeight(height);
                                    photoList.get(uploadIndex).setWidth(width);

                                    if (uploadIndex + 1 < photoList.size()) {
                                        uploadIndex++;
                                        uploadImage3();
                                    } else {
                                        submitPost(editMode);
                                    }
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                    toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                            toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                        canUpload = true;
                    }
                }, imgPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rescales the tag positions of a photo to its resized dimensions
    private void scaleItemPositions(int index, int srcSize, int dstSize) {
        // Example: a source width of 4000 resized to 2000 gives scale 2, so a tag point at (800,
        // 600) becomes (400, 300) and its label position is halved the same way. The scale > 0
        // check skips the loop when srcSize is 0.
        float scale = (float) srcSize / dstSize;

        if (photoList != null && photoList.size() > index && scale > 0.0) {
            ItemPost item = photoList.get(index);
            if (item.getTags() != null && item.getTags().size() > 0) {
                for (int i = 0; i < item.getTags().size(); i++) {
                    ImageTag itemTag = item.getTags().get(i);


                    int x = (int) ((float) itemTag.pointX / scale);
                    int y = (int) ((float) itemTag.pointY / scale);

                    int left = (int) ((float) itemTag.labelX / scale);
                    int top = (int) ((float) itemTag.labelY / scale);
                    itemTag.pointX = x;
                    itemTag.pointY = y;

                    itemTag.labelX = left;

                    itemTag.labelY = top;


                    // The changed tag is inserted at i and the old entry, pushed to i + 1, is then
                    // removed, so the tag list keeps its length and order.
                    item.getTags().add(i, itemTag);

                    item.getTags().remove(i + 1);
                }
            }
        }
    }

    /**
     * Sends the post once every photo is uploaded: it rereads the saved space, place and size
     * codes and chooses between modifying and writing. The first text entry is sent as the first
     * text argument and the whole textList is sent as well.
     */
    private void submitPost(boolean editMode) {
        if (progressDialog != null && progressDialog.isShowing()) {
            String message = getResources().getString(R.string.message_uploading_contents);
            progressDialog.setMessage(message);
        }

        String pyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        String space = PrefUtils.getString(getApplicationContext(), "contentsSpaceList");
        String place = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        String type = textList.get(0);

        try {


            // Modify is used only when in edit mode with a non-empty cSeq; otherwise a new post is
            // written together with ncSeq.
            if (editMode && cSeq != null && cSeq.length() > 0) {

                sendWriteEvent(memberSeq, "mod");

                // When houseCode is "0000" the size code is sent as an empty string; any other
                // value, including null, sends the saved size code.
                if (!TextUtils.isEmpty(houseCode) && houseCode.equalsIgnoreCase("0000")) {

                    HouseApi.requestContentsModify(uploadCallback, cSeq, memberSeq, textList.get(0), "1", "", space, photoList, textList, subjectCode, styleList, place, storeReviewData, Float.toString(ratingBar.getRating()));

                } else {

                    HouseApi.requestContentsModify(uploadCallback, cSeq, memberSeq, textList.get(0), "1", pyeong, space, photoList, textList, subjectCode, styleList, place, storeReviewData, Float.toString(ratingBar.getRating()));

                }

            } else {

                sendWriteEvent(memberSeq, "reg");

                if (!TextUtils.isEmpty(houseCode) && houseCode.equalsIgnoreCase("0000")) {
                    HouseApi.requestContentsWrite(uploadCallback, memberSeq, textList.get(0), "1", "", space, photoList, ncSeq, textList, subjectCode, styleList, place, storeReviewData, Float.toString(ratingBar.getRating()));

                } else {
                    HouseApi.requestContentsWrite(uploadCallback, memberSeq, textList.get(0), "1", pyeong, space, photoList, ncSeq, textList, subjectCode, styleList, place, storeReviewData, Float.toString(ratingBar.getRating()));

                }

            }
        }catch (Exception e){
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
            toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Shared by both the write and the modify request.
     */
    ApiCallback uploadCallback = new ApiCallback() {

        @Override
        public void onFailed(int resCode, String message) {
            // Failure offers a retry of submitPost only, since the photos are already on the
            // server. A draft is saved right away, whichever button the user then picks.
            Logger2.logNote("onFailed : " + resCode + " : " + message);

            UserSession.getInstance().showMessageDialog(AddPostActivityStepTwo.this, new MessageDialog.MessageDialogListener() {
                public void onOk() {
                    submitPost(editMode);
                }

                public void onCancel() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    uploadFinished = true;
                }
            });
            saveTemporaryData();

        }

        @Override
        public void onSuccess(JSONObject data) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Logger2.logTrace("data : " + data.toString());

            try {
                int res = ResponseParser.getIntFromString(data, "res");
                String msg = ResponseParser.getString2(data, "msg");
                // On res 1 the shared selection state is cleared, profile and home lists are
                // flagged for refresh and the new cSeq is kept. The screen then opens the post:
                // with share info when the server returned "shortenUrl", as a plain detail
                // otherwise.
                if (res == 1) {
                    PrefUtils.putInt(getApplicationContext(), "selected_photo_count", 0);

                    AppDataStore.setSelectedIndex(0);
                    AppDataStore.setItemPosts(null);
                    AppDataStore.setPhotos(null);
                    AppDataStore.setItemGroups(null);
                    AppDataStore.getInstance().setSelectedPhotos(null);
                    PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);

                    PrefUtils.putBoolean(getApplicationContext(), "need_homelist_refresh", true);

                    String cSeqTemp = ResponseParser.getString2(data, "cSeq");
                    cSeq = cSeqTemp;
                    AppDataStore.setPostData(null);

                    String shareUrl = ResponseParser.getString2(data, "shortenUrl");
                    if (shareUrl != null && shareUrl.length() > 0) {
                        String title = ResponseParser.getString2(data, "eventMsg");
                        String imgUrl = ResponseParser.getString2(data, "imageUrl");
                        int imgWidth = ResponseParser.getIntOrMinus(data, "width");
                        int imgHeight = ResponseParser.getIntOrMinus(data, "height");

                        AppDataStore.getInstance().clearSelectedPhotos();
                        textList.clear();

                        PrefUtils.putStringList(getApplicationContext(), "contentsTextList", textList);
                        PrefUtils.putString(AddPostActivityStepTwo.this, "ncSeq", "");
                        NavigationHelper.getInstance().startDetailWithShareInfo(AddPostActivityStepTwo.this, AddPostActivityStepTwo.this, cSeq, shareUrl, title, imgUrl, imgWidth, imgHeight);
                        UserSession.getInstance().clearCache(getApplicationContext());
                        // uploadFinished is set before finish() so the override closes the screen
                        // without the confirmation dialog.
                        uploadFinished = true;
                        finish();
                    } else {
                        textList.clear();
                        PrefUtils.putStringList(getApplicationContext(), "contentsTextList", textList);
                        NavigationHelper.getInstance().startDetailOrBeforeAfter(AddPostActivityStepTwo.this, AddPostActivityStepTwo.this, cSeq, "new", 0);
                        UserSession.getInstance().clearCache(getApplicationContext());
                        uploadFinished = true;
                        finish();
                    }
                    // Example: "0@5" becomes "1@5" because the first part is "0" and the second is
                    // not; any other value, such as "2@5" or "0@0", becomes "3@0".
                    MainContentFragment.sRefrCheckComm = MainContentFragment.sRefrCheckComm.split("@")[0].equals("0") && !MainContentFragment.sRefrCheckComm.split("@")[1].equals("0") ? 1 + "@" + MainContentFragment.sRefrCheckComm.split("@")[1] : 3 + "@" + 0;

                    MainContentFragment2.sRefrCheckReview = 3 + "@" + 0;

                } else {
                    // A non-1 result shows the server message together with the raw response and
                    // keeps the screen open.
                    ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                    toastHelper.show(msg + "\n" + data.toString(), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();

                ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }
    };


    /**
     * Opens the picker straight away when both storage permissions are already granted; otherwise
     * it requests both under request code 1, which onRequestPermissionsResult handles.
     */
    @TargetApi(23)
    private void requestStoragePermission() {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openSelectPhoto();
        } else {

            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Only request code 1 is handled, and only the first result, for read access, is checked. An
     * empty result array, as from an interrupted request, does nothing.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openSelectPhoto();
                } else {
                    showPermissionDialog();
                }
        }
    }

    /**
     * Hands the current photos and texts to SelectPhotoActivity through AppDataStore and
     * preferences. The selected index is set to the current count so new picks are numbered after
     * the existing photos; the picker's result comes back through onNewIntent.
     */
    public void openSelectPhoto() {
        Logger2.logDebug("99999 intent", photoList.size() + " : " + editMode + "  :  " + textList.size());

        AppDataStore.getInstance().clearSelectedPhotos();
        AppDataStore.setPhotos(null);
        AppDataStore.setSelectedIndex(photoList.size());
        AppDataStore.setItemPosts(photoList);

        PrefUtils.putStringList(getApplicationContext(), "contentsTextList", textList);

        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("isfirst", false);
        intent.putExtra("selectedPhoto", photoList.size());
        intent.putExtra("editmode", true);
        intent.putExtra("fromActivity", "AddPostActivityStepTwo");
        if (subjectCode != null && subjectCode.length() > 0) {
            intent.putExtra("subject", subjectCode);
        }
        if (ncSeq != null && ncSeq.length() > 0) {
            intent.putExtra("ncSeq", ncSeq);
        }

        if(isStoreReview){
            intent.putExtra("storeReview", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Leaving while uploadFinished is false shows a two-button confirmation. Its positive action
     * clears the shared state, sets uploadFinished and calls finish() again, which then takes the
     * else branch.
     */
    @Override
    public void finish() {
        if (!uploadFinished) {
            NormalAlertDialog dialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener() {
                @Override
                public void onPositive() {
                    PrefUtils.putInt(getApplicationContext(), "selected_photo_count", 0);
                    AppDataStore.setItemPosts(null);
                    AppDataStore.setPhotos(null);
                    AppDataStore.getInstance().clearSelectedPhotos();
                    textList.clear();

                    PrefUtils.putStringList(getApplicationContext(), "contentsTextList", textList);
                    uploadFinished = true;
                    AppDataStore.setPostData(null);

                    PrefUtils.putString(AddPostActivityStepTwo.this, "ncSeq", "");
                    finish();
                    overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                }

                @Override
                public void onNegative() {

                }
            });
            dialog.showTwoButtonAlert(getResources().getString(R.string.dialog_video_upload_close_title), getResources().getString(R.string.dialog_video_upload_close_msg), "확인", "취소");
            dialog.show();
        } else {
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
            super.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.logDebug("FirebaseAnalytics", "AddPostActivityStepTwo");
        Bundle params = new Bundle();
        params.putString("screen_name", "AddPostActivityStepTwo");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
    }

    /**
     * The "AddPostActivityStepTwo" preference is true only between onStart and onStop, and
     * onDestroy sets it false again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        PrefUtils.putBoolean(getApplicationContext(), "AddPostActivityStepTwo", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        PrefUtils.putBoolean(getApplicationContext(), "AddPostActivityStepTwo", false);
    }

    /**
     * Needs a focused view for a window token; with nothing focused the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View focusedView = getCurrentFocus();

        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Collapsing hides the guide content at once; expanding shows it and scrolls the list after
     * 250 ms.
     */
    private void toggleSection(LinearLayout contentView, ImageView arrow, View v) {
        boolean isVisible = !(contentView.getVisibility() == View.GONE);
        if (isVisible) {
            arrow.setImageResource(R.drawable.ic_arrow_down);
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.ic_arrow_up);
            listView.postDelayed(new Runnable() {
                public void run() {
                    listView.smoothScrollToPosition(listView.getMaxScrollAmount());
                }
            }, 250L);
        }
    }

    /**
     * Both buttons end with finish(), which still shows the leave confirmation while
     * uploadFinished is false.
     */
    private void showPermissionDialog() {
        NormalAlertDialog dialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener() {
            @Override
            public void onPositive() {
                openAppSettings();
                finish();
            }

            @Override
            public void onNegative() {
                finish();
            }
        });
        dialog.showVerticalAlert(false, getResources().getString(R.string.permission_dlg_title), getResources().getString(R.string.permission_dlg_msg), "권한 허용하러 가기", "취소");
        dialog.show();
    }

    /**
     * Reads photoList and textList from the activity directly, so it never keeps copies of its
     * own.
     */
    public class PhotoListAdapter extends BaseAdapter {

        private Context context = null;

        /**
         * Holder of the row built most recently; refocusAfterDelay focuses its text field.
         */
        PhotoItemHolder currentHolder = null;

        public PhotoListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Waits 300 ms, for example after a subject chip is tapped, then scrolls to position 1,
         * the first photo row after the header, and opens the keyboard on the held text field.
         */
        public void refocusAfterDelay() {
            new Handler().postDelayed(() -> focusCurrentEditText(), 300L);
        }

        private void focusCurrentEditText() {
            if (currentHolder != null) {
                listView.smoothScrollToPosition(1);
                currentHolder.editText.setFocusableInTouchMode(true);
                currentHolder.editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(currentHolder.editText, 0);
            }
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Remove photo
         *
         * @param position
         */
        private void removePhoto(int position) {
            // Keeps the gallery selection, the selected temp photos, the item groups, photoList
            // and textList in step when one photo is removed. The gallery entries are renumbered
            // so the remaining selection order has no gap.
            int i = 0;
            boolean removedByName = false;
            int selectIndex = photoList.get(position).getIndex();
            ArrayList<ItemGallery> listOfPhotos = AppDataStore.getPhotos();
            if (listOfPhotos != null && listOfPhotos.size() > position) {
                for (i = 0; i < listOfPhotos.size(); i++) {
                    ItemGallery galleryItem = listOfPhotos.get(i);
                    int index = galleryItem.getSelectIdx();
                    // Example: removing selectIdx 2 from a selection 0..4 clears and unselects
                    // that entry, turns 3 into 2 and 4 into 3.
                    if (index == selectIndex) {
                        listOfPhotos.get(i).setSelectIdx(-1);
                        listOfPhotos.get(i).setSelected(false);
                    } else if (index > selectIndex) {
                        listOfPhotos.get(i).setSelectIdx(index - 1);
                    }
                }
                AppDataStore.setPhotos(listOfPhotos);
                AppDataStore.setSelectedIndex(AppDataStore.getSelectedIndex() - 1);
                // Temp photos are matched by filename in the selected photos list. When a match is
                // removed, the removal by position further down is skipped.
                if (photoList.get(position).isTempFile()) {
                    ArrayList<ItemGallery> listOfTempPhotos = AppDataStore.getInstance().getSelectedPhotos();
                    if (listOfTempPhotos != null && listOfTempPhotos.size() > 0) {
                        int JdeleteIndex = -1;
                        for (int j = 0; j < listOfTempPhotos.size(); j++) {
                            if (photoList.get(position).getTempFilename().equalsIgnoreCase(listOfTempPhotos.get(j).getTempFilename())) {
                                JdeleteIndex = j;
                            }
                        }
                        if (JdeleteIndex >= 0) {

                            listOfTempPhotos.remove(JdeleteIndex);
                            removedByName = true;
                        }
                        AppDataStore.getInstance().setSelectedPhotos(listOfTempPhotos);
                    }
                }
            } else {
                Logger2.logVerbose("AddPostActivityStepTwo", "listOfPhotos == null || listOfPhotos.size() == 0");
            }

            if (photoList.size() > position) {
                ArrayList<ItemDetail2> listOfDetails = AppDataStore.getItemGroups();
                if (listOfDetails != null && listOfDetails.size() > position) {
                    listOfDetails.remove(position);
                    Logger2.logDebug("99999 Detail", "" + AppDataStore.getItemGroups().size());
                }

                // photoList and textList lose the same position, so the texts still belong to
                // their photos after the removal.
                photoList.remove(position);
                textList.remove(position);
                AppDataStore.setItemPosts(photoList);
                AppDataStore.setPhotos(null);
                AppDataStore.setItemGroups(listOfDetails);

                notifyDataSetChanged();
            }

            // Without a filename match, the selected photos entry at the same position is removed
            // instead.
            listOfPhotos = AppDataStore.getInstance().getSelectedPhotos();
            if (!removedByName && listOfPhotos != null && listOfPhotos.size() > position) {
                listOfPhotos.remove(position);
                AppDataStore.getInstance().setSelectedPhotos(listOfPhotos);
                for (i = 0; i < listOfPhotos.size(); i++) {
                    Logger2.logDebug("imgtest two", listOfPhotos.get(i).toString());
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (photoList.size() > position) {
                // A row is built and bound for every call, since a recycled view would keep
                // another position's image, watcher and delete tag. All listener and text binding
                // happens in this branch.
                if (convertView == null || convertView.getTag() instanceof PhotoItemHolder) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_view_step_two, parent, false);
                    currentHolder = new PhotoItemHolder();
                    currentHolder.imageLabelView = (ImageLabelView) convertView.findViewById(R.id.imgLabelView);
                    currentHolder.editText = (AppCompatEditText) convertView.findViewById(R.id.editText);
                    currentHolder.addPhotoLayout = (LinearLayout) convertView.findViewById(R.id.add_photo_layout);
                    currentHolder.addPhotoCardView = (CardView) convertView.findViewById(R.id.addPhotoCV);
                    currentHolder.deleteButton = (FrameLayout) convertView.findViewById(R.id.imgDelete);

                    convertView.setTag(currentHolder);
                    final PhotoItemHolder holder = currentHolder;
                    final ItemPost item = photoList.get(position);
                    // The product is checked so that a zero width or height never divides below.
                    // Example: a 4000x3000 photo on a 1080 px screen gets a 1080x810 view.
                    if (item.getWidth() * item.getHeight() > 0) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentHolder.imageLabelView.getLayoutParams();
                        lp.width = (int) screenWidthPixels;
                        lp.height = (int) ((float) item.getHeight() * (float) screenWidthPixels / (float) item.getWidth());
                        currentHolder.imageLabelView.setLayoutParams(lp);
                    }

                    // Images load from one of three sources: a temp file, a remote URL, or a local
                    // URI. Local images larger than 2000 on either side are loaded at a reduced
                    // size.
                    if (item.isTempFile()) {
                        Logger2.logDebug("isEditmode", "isTempFile");
                        Glide.with(context)
                                .load(UserSession.getInstance().getTempFile(getApplicationContext(), item.getTempFilename()))

                                .thumbnail(0.5f)

                                .into(currentHolder.imageLabelView
                                        .getImageView());

                        if (item.getTags().size() > 0) {
                            currentHolder.imageLabelView.drawTags(item.getTags());
                            currentHolder.imageLabelView.setTagVisible(true);
                            currentHolder.imageLabelView.configure(displayWidth, item.getWidth(), item.getHeight(), null);
                            currentHolder.imageLabelView.drawTags(item.getTags());
                        }
                    } else if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
                        Logger2.logDebug("isEditmode", "getImage_url");
                        Glide.with(context)
                                .load(item.getImageUrl())

                                .into(currentHolder.imageLabelView
                                        .getImageView());

                        if (item.getTags().size() > 0) {
                            currentHolder.imageLabelView.drawTags(item.getTags());
                            currentHolder.imageLabelView.setTagVisible(true);
                            currentHolder.imageLabelView.configure(displayWidth, item.getWidth(), item.getHeight(), null);
                            currentHolder.imageLabelView.drawTags(item.getTags());
                        }
                    } else {
                        Logger2.logDebug("isEditmode", "Local Images...");
                        if (item.getWidth() > 0 && item.getHeight() > 0) {
                            if (item.getWidth() <= 2000 && item.getHeight() <= 2000) {
                                Glide.with(context)
                                        .load(item.getImageUri())
                                        .apply(RequestOptions.overrideOf(item.getWidth(), item.getHeight()))
                                        .thumbnail(0.8f)
                                        .into(currentHolder.imageLabelView
                                                .getImageView());
                            } else {
                                // wideFlag is true when the width is not greater than the height.
                                // Example: 3000x4000 loads at 1500x2000, while 4000x3000 takes the
                                // other branch and loads at 2000x1500.
                                boolean wideFlag = false;
                                if (item.getWidth() > item.getHeight()) {
                                    wideFlag = false;
                                } else {
                                    wideFlag = true;

                                }

                                if (wideFlag) {
                                    int dst_width = (int) (item.getWidth() * 2000L / item.getHeight());
                                    Glide.with(context)
                                            .load(item.getImageUri())
                                            .apply(RequestOptions.overrideOf(dst_width, 2000))

                                            .thumbnail(0.5f)

                                            .into(currentHolder.imageLabelView
                                                    .getImageView());
                                } else {
                                    int dst_height = (int) (item.getHeight() * 2000L / item.getWidth());
                                    Glide.with(context)
                                            .load(item.getImageUri())
                                            .apply(RequestOptions.overrideOf(2000, dst_height))

                                            .thumbnail(0.5f)

                                            .into(currentHolder.imageLabelView
                                                    .getImageView());
                                }
                            }
                        } else {
                            Glide.with(context)
                                    .load(item.getImageUri())

                                    .thumbnail(0.5f)

                                    .into(currentHolder.imageLabelView
                                            .getImageView());
                        }

                        if (item.getTags().size() > 0) {
                            currentHolder.imageLabelView.drawTags(item.getTags());
                            currentHolder.imageLabelView.setTagVisible(true);
                            currentHolder.imageLabelView.configure(displayWidth, item.getWidth(), item.getHeight(), null);
                            currentHolder.imageLabelView.drawTags(item.getTags());
                        }
                    }

                    if (position == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentHolder.editText.getLayoutParams();
                    }

                    // Saved text is restored into the field. The line count is checked in a posted
                    // runnable so it is read after the field has laid out its text.
                    if (textList != null && textList.size() > 0) {
                        if (textList.size() > position) {
                            if (textList.get(position) != null && textList.get(position).length() > 0) {
                                currentHolder.editText.setText(textList.get(position));

                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == 0) {
                                            Logger2.logDebug("edittext_line", holder.editText.getLineCount() + "");

                                            // The first row's field grows to wrap its content at 8
                                            // or more lines; the other rows do so at 4 or more.
                                            if (holder.editText.getLineCount() >= 8) {
                                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.editText.getLayoutParams();
                                                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                                holder.editText.setLayoutParams(lp);
                                            } else {
                                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.editText.getLayoutParams();
                                            }
                                        } else {
                                            Logger2.logDebug("edittext_line", holder.editText.getLineHeight() + "");

                                            if (holder.editText.getLineCount() >= 4) {
                                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.editText.getLayoutParams();
                                                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                                holder.editText.setLayoutParams(lp);
                                            } else {
                                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.editText.getLayoutParams();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }


                    // Each row gets a watcher tied to its position, so typing writes into the
                    // matching textList entry.
                    final ContentTextWatcher textWatcher = new ContentTextWatcher();
                    textWatcher.bind(context, position, currentHolder.editText);
                    currentHolder.editText.addTextChangedListener(textWatcher);


                    // Only the last row shows the add photo control, which allows adding while
                    // fewer than 15 photos are present.
                    if (position == photoList.size() - 1) {
                        currentHolder.addPhotoLayout.setVisibility(View.VISIBLE);

                    } else {
                        currentHolder.addPhotoLayout.setVisibility(View.GONE);

                    }
                    currentHolder.addPhotoCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (photoList.size() < 15) {
                                // On Android 6.0 and later the storage permissions are checked
                                // first; earlier versions open the picker directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestStoragePermission();
                                } else {
                                    openSelectPhoto();
                                }
                            } else {
                                ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                toastHelper.show(getResources().getString(R.string.select_image_max), Toast.LENGTH_SHORT);
                            }

                        }
                    });
                    // Tapping a photo saves the current texts to preferences and opens step one in
                    // edit mode, with this row's position passed as a string "index".
                    currentHolder.imageLabelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger2.logDebug("99999 listOfTexts", textList.get(0) + "  :  " + photoList.get(0).toString() + "  :  " + (AppDataStore.getItemPosts() != null && AppDataStore.getItemPosts().size() > 0 ? AppDataStore.getItemPosts().get(0).toString() : "00"));

                            PrefUtils.putStringList(getApplicationContext(), "contentsTextList", textList);

                            Intent intent = new Intent(context, AddPostActivityStepOne.class);

                            intent.putExtra("editmode", true);
                            intent.putExtra("index", Integer.toString(position));
                            intent.putExtra("fromActivity", "AddPostActivityStepTwo");
                            if (subjectCode != null && subjectCode.length() > 0) {
                                intent.putExtra("subject", subjectCode);
                            }
                            if (ncSeq != null && ncSeq.length() > 0) {
                                intent.putExtra("ncSeq", ncSeq);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                        }
                    });

                    // add handler for remove button
                    currentHolder.deleteButton.setTag(Integer.valueOf(position));
                    // The position comes from the button's tag. At least one photo must remain, so
                    // the last one cannot be deleted.
                    currentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            int index = (Integer) v.getTag();
                            if (photoList.size() > 1) {
                                removePhoto(index);
                            } else {
                                ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                toastHelper.show(getResources().getString(R.string.message_data_is_not_null), Toast.LENGTH_LONG);
                            }
                        }
                    });
                    currentHolder.editText.setTag(Integer.valueOf(position));
                    final PhotoItemHolder focusHolder = currentHolder;

                    // Tapping the field focuses it and shows the keyboard.
                    currentHolder.editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag().equals(position)) {
                                v.requestFocus();
                                UIUtil.showKeyboard(AddPostActivityStepTwo.this.getBaseContext(), focusHolder.editText);
                            } else {
                                v.clearFocus();
                                UIUtil.hideKeyboard(AddPostActivityStepTwo.this);
                            }
                        }
                    });
                } else {
                    currentHolder = (PhotoItemHolder) convertView.getTag();
                }
            }

            return convertView;
        }
    }

    /**
     * Photo item holder
     */
    class PhotoItemHolder {
        /**
         * Views of one photo row, kept as the row's tag and as the adapter's currentHolder.
         */
        ImageLabelView imageLabelView = null;
        AppCompatEditText editText = null;
        FrameLayout deleteButton = null;
        LinearLayout addPhotoLayout = null;
        CardView addPhotoCardView = null;
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        if (!visible) {
            listView.clearFocus();
        }
    }

    /**
     * Working copy of the saved drafts list that saveTemporaryData builds before writing it back
     * through PrefKeys.
     */
    private ArrayList<ItemPickGroupDetail> savedDataList = new ArrayList<ItemPickGroupDetail>();
    /**
     * Number of the draft being written; 0 for the first draft ever saved, otherwise taken from
     * the loaded draft or the stored counter plus one.
     */
    private int saveIndex = 0;
    /**
     * Read from the "get_write_type" extra; 2 means the draft loaded at "load_index" is
     * overwritten instead of a new draft being added.
     */
    private int writeType = 0;

    /**
     * Binds to one row position; the bind must happen before the watcher is added, since
     * afterTextChanged uses the bound index and field.
     */
    public class ContentTextWatcher implements TextWatcher {

        private int index = 0;
        private EditText editText = null;

        public void bind(Context context, int index, EditText editText) {
            this.index = index;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText != null) {
                // Switching the field to wrap content on every change lets it grow as lines are
                // typed.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                editText.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = editText.getText().toString();
            Logger2.logDebug("listOfTexts ", "index : " + index + "  text : " + value);
            // Needs textList to have an entry at index, which the padding in loadContents and
            // onNewIntent ensures.
            textList.set(index, value);
        }

    }

    /**
     * Replaces the lists with the draft at "save_data_index" (default 0). The draft's tags list
     * holds the per-photo texts, because saveTemporaryData stores textList there.
     */
    private void restoreSavedData() {
        photoList.clear();
        textList.clear();

        photoList.addAll(PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(getIntent().getIntExtra("save_data_index", 0)).posts);

        textList.addAll(PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(getIntent().getIntExtra("save_data_index", 0)).tags);

        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Records a "reg" or "mod" event for the member before the post request. Failures and parse
     * errors are ignored, so the event never blocks posting.
     */
    private void sendWriteEvent(String mSeq, String type) {


        try {

            HouseApi.saveClick(new ApiCallback() {
                @Override
                public void onFailed(int resCode, String msg) {
                }

                @Override
                public void onSuccess(JSONObject data) {

                    if (data != null) {
                        int res = 0;
                        try {

                            res = ResponseParser.getIntFromString(data, "res");
                            String msg = ResponseParser.getString2(data, "msg");

                            Logger2.logDebug("sevaClick", data.toString() + " , mSeq = " + mSeq + " ,  type = " + type);

                        } catch (Exception e) {
                        }

                    }


                }

            }, mSeq, type);

        } catch (Exception e) {
        }

    }

    /**
     * Stores the current photos and texts as a named draft under PrefKeys.SAVE_WRITE_DATA_PHOTO
     * and keeps the SAVE_WRITE_DATA_NO_PHOTO counter at the highest draft number used. Only null
     * pointer errors are caught here.
     */
    private void saveTemporaryData() {

        try {
            writeType = getIntent().getIntExtra("get_write_type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()) == null) {

                ItemPickGroupDetail saveData = new ItemPickGroupDetail();
                saveData.tags.addAll(textList);
                saveData.index = saveIndex;
                saveData.code = "0";
                Date formatTime = Calendar.getInstance().getTime();
                saveData.name = new SimpleDateFormat("저장일 yyyy.MM.dd  HH:mm:ss", Locale.getDefault()).format(formatTime);
                copyItemsInto(saveData);
                savedDataList.add(saveData);

            } else {
                savedDataList.clear();

                if (PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()) != null) {
                    savedDataList.addAll(PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()));
                }


                // Example: counter "4" and writeType 0 give saveIndex 5. If no draft has index 5
                // the new one is appended, otherwise that draft is replaced; the counter then
                // becomes "5".
                if (writeType == 2) {
                    saveIndex = savedDataList.get(getIntent().getIntExtra("load_index", 0)).index;
                } else {
                    saveIndex = Integer.parseInt(PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO_PHOTO + "")) + 1;
                }
                String listIndex = "";
                try {
                    for (int i = 0; i < savedDataList.size(); i++) {
                        if (savedDataList.get(i).index == saveIndex) {
                            listIndex = i + "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                ItemPickGroupDetail saveData = new ItemPickGroupDetail();
                saveData.tags.addAll(textList);
                saveData.index = saveIndex;
                saveData.code = "0";
                Date formatTime = Calendar.getInstance().getTime();
                saveData.name = new SimpleDateFormat("저장일 yyyy.MM.dd  HH:mm:ss", Locale.getDefault()).format(formatTime);


                copyItemsInto(saveData);
                if (!listIndex.equals("")) {
                    savedDataList.set(Integer.parseInt(listIndex), saveData);
                } else {
                    savedDataList.add(saveData);
                }

                PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).clear();

            }

            PrefKeys.saveList(savedDataList, PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext());


            // The counter only grows: it is written when it is missing or lower than saveIndex.
            if (PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO_PHOTO) != null) {
                if (Integer.parseInt(PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO_PHOTO)) < saveIndex) {
                    PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO_PHOTO + "", saveIndex + "");

                }
            } else {
                PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO_PHOTO + "", saveIndex + "");
            }

            Toast toast = Toast.makeText(getApplicationContext(), "네트워크 오류로 인해 임시 저장 되었습니다.", Toast.LENGTH_SHORT);

            toast.show();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds new ItemPost and ImageTag objects field by field, so the draft holds no reference to
     * the live rows. Each field is copied under its own try, so one failing getter does not stop
     * the rest.
     */
    private void copyItemsInto(ItemPickGroupDetail savedData) {
        for (int i = 0; i < photoList.size(); i++) {
            ItemPost post = new ItemPost();
            try {
                post.setIndex(photoList.get(i).getIndex());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setImageUrl(photoList.get(i).getImageUrl());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setImageId(photoList.get(i).getImageId());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setFileSize(photoList.get(i).getFileSize());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setImageNm(photoList.get(i).getImageNm());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setWidth(photoList.get(i).getWidth());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setHeight(photoList.get(i).getHeight());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setTempFile(photoList.get(i).isTempFile());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setImageUri(photoList.get(i).getImageUri());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setTempFilename(photoList.get(i).getTempFilename());

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.setImageSeq(photoList.get(i).getImageSeq());

            } catch (Exception e) {

                e.printStackTrace();
            }

            // Each saved post also carries the subject code in title, ncSeq in description and the
            // store review flag in hasFooter.
            try {
                post.title = subjectCode;

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.description = ncSeq;

            } catch (Exception e) {

                e.printStackTrace();
            }
            try {
                post.hasFooter = isStoreReview;

            } catch (Exception e) {

                e.printStackTrace();
            }

            for (int j = 0; j < photoList.get(i).getTags().size(); j++) {
                ImageTag tag = new ImageTag();
                try {
                    tag.index = photoList.get(i).getTags().get(j).index;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.label = photoList.get(i).getTags().get(j).label;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.type = photoList.get(i).getTags().get(j).type;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.labelX = photoList.get(i).getTags().get(j).labelX;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.labelY = photoList.get(i).getTags().get(j).labelY;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.colorText = photoList.get(i).getTags().get(j).colorText;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.labelHeight = photoList.get(i).getTags().get(j).labelHeight;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.labelWidth = photoList.get(i).getTags().get(j).labelWidth;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.pointX = photoList.get(i).getTags().get(j).pointX;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.pointY = photoList.get(i).getTags().get(j).pointY;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.mapid = photoList.get(i).getTags().get(j).mapid;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.searchKeyword = photoList.get(i).getTags().get(j).searchKeyword;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.tSeq = photoList.get(i).getTags().get(j).tSeq;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.tagText = photoList.get(i).getTags().get(j).tagText;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.goodsNo = photoList.get(i).getTags().get(j).goodsNo;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.pmappedYn = photoList.get(i).getTags().get(j).pmappedYn;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.mallType = photoList.get(i).getTags().get(j).mallType;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.linkUrl = photoList.get(i).getTags().get(j).linkUrl;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.colorBg = photoList.get(i).getTags().get(j).colorBg;

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    tag.houseUrl = photoList.get(i).getTags().get(j).houseUrl;

                } catch (Exception e) {

                    e.printStackTrace();
                }

                post.getTags().add(tag);

            }
            savedData.posts.add(post);
        }
    }

    /**
     * Runs after the subject list arrives. In store review mode the subject area is hidden and the
     * rating bar shows the passed star value in edit mode, or 5 otherwise. The chips are laid out
     * in rows that fit the screen width.
     */
    private void initSubjectViews() {
        subjectLayout = (RelativeLayout) headerView.findViewById(R.id.layoutSubject);
        storeReviewLayout = (LinearLayout) headerView.findViewById(R.id.storeReview_layout);
        ratingBar = (RatingBar) headerView.findViewById(R.id.ratingBar);

        if (isStoreReview) {
            subjectLayout.setVisibility(View.GONE);
            storeReviewLayout.setVisibility(View.VISIBLE);

            if (editMode && isNotEmpty(starRating)) {
                ratingBar.setRating(Float.parseFloat(starRating));
            } else {
                ratingBar.setRating(5);

            }
        } else {
            subjectLayout.setVisibility(View.VISIBLE);
            storeReviewLayout.setVisibility(View.GONE);

        }
        RelativeLayout layoutHouseCategory = (RelativeLayout) headerView.findViewById(R.id.layoutKeyword);
        keywordTextView = (TextView) headerView.findViewById(R.id.keywordTextView);

        // This local LinearLayout shadows the subjectLayout field; the chip rows are added to it.
        LinearLayout subjectLayout = (LinearLayout) headerView.findViewById(R.id.subject_layout);
        subjectViews = new ArrayList<>();
        LinearLayout innerLayout = null;
        float cost = 0;

        final String subjectName_1 = getResources().getString(R.string.subject_1);
        final String subjectName_2 = getResources().getString(R.string.subject_2);
        final String subjectName_3 = getResources().getString(R.string.subject_3);
        final String subjectName_4 = getResources().getString(R.string.subject_4);
        final String subjectName_5 = getResources().getString(R.string.subject_5);
        final String subjectName_6 = getResources().getString(R.string.subject_6);
        final String subjectName_7 = getResources().getString(R.string.subject_7);
        final String subjectName_8 = getResources().getString(R.string.subject_8);
        final String subjectCode_1 = getResources().getString(R.string.subject_code_1);
        final String subjectCode_2 = getResources().getString(R.string.subject_code_2);
        final String subjectCode_3 = getResources().getString(R.string.subject_code_3);
        final String subjectCode_4 = getResources().getString(R.string.subject_code_4);
        final String subjectCode_5 = getResources().getString(R.string.subject_code_5);
        final String subjectCode_6 = getResources().getString(R.string.subject_code_6);
        final String subjectCode_7 = getResources().getString(R.string.subject_code_7);
        final String subjectCode_8 = getResources().getString(R.string.subject_code_8);


        if (selectedText != null && selectedText.length() > 0) {

            if (houseCode != null && placeCode != null) {

                keywordTextView.setText(selectedText);
            } else {

                keywordTextView.setText(getResources().getString(R.string.select_house_text));

            }

        }

        // The category dialog reports its choice to onHouseSelected, which updates the keyword
        // text and the house, place and style codes.
        layoutHouseCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    CategoryDialog categoryDialog = new CategoryDialog(AddPostActivityStepTwo.this, (houseSeq, hCode, hName, pCode, listOfCodes, roomName, versionName1, ItemName2, versionName2, ItemName3) -> onHouseSelected(houseSeq, hCode, hName, pCode, listOfCodes, roomName, versionName1, ItemName2, versionName2, ItemName3), "AddPostActivityStepTwo");
                    categoryDialog.initViews();
                    categoryDialog.show();
                } catch (Exception e) {

                    Logger2.logVerbose("ABC", "e=" + e.getMessage());
                }
            }
        });

        for (CodeItem subject : subjectList) {
            TextView textView = new TextView(getApplicationContext());
            textView.setText(subject.getTitle());
            textView.setTextSize(12);
            float width = textView.getPaint().measureText(subject.getTitle());

            // Each chip costs its text width in dp plus 28. With maxRowDp 360 the row ends at 336:
            // chips of 100 dp cost 128, then 256; the third reaches 384, so cost resets to 0, a
            // new row starts and cost becomes 128 again.
            cost += width / density + 28.0F;

            // start a new row once the current one is full
            if (cost >= maxRowDp - 24) {
                cost = 0;
            }

            // The first chip also starts a row, because the container has no children yet even
            // though cost is not 0.
            if (cost == 0 || subjectLayout.getChildCount() == 0) {
                if (cost == 0) {
                    cost += (width / density + 28.0F);
                }

                innerLayout = new LinearLayout(getApplicationContext());

                subjectLayout.addView(innerLayout);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) (6 * density);

                innerLayout.setLayoutParams(layoutParams);
            }

            TextView keywordView = new TextView(getApplicationContext());
            keywordView.setText(subject.getTitle());
            keywordView.setTextSize(12);
            keywordView.setTag(subject.getCode());
            keywordView.setTextColor(getResources().getColor(R.color.h012));
            keywordView.setPadding((int) (10 * density), (int) (7 * density), (int) (10 * density), (int) (7 * density));
            keywordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_filter_space_selected));

            innerLayout.addView(keywordView);
            subjectViews.add(keywordView);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keywordView.getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (4 * density), 0);
            keywordView.setLayoutParams(layoutParams);

            // A chip whose title matches selectedSubjectName is drawn selected when the chips are
            // rebuilt.
            if (selectedSubjectName != null && subject.getTitle().equalsIgnoreCase(selectedSubjectName)) {
                keywordView.setSelected(true);
                keywordView.setTextColor(getResources().getColor(R.color.hfff));
            } else {
                keywordView.setSelected(false);
                keywordView.setTextColor(getResources().getColor(R.color.h012));

            }

            String name = subject.getTitle();
            // Selection is matched by title, and subjectCode is taken from subjectList at the same
            // index, which relies on subjectViews and subjectList being parallel. Choosing any
            // subject also switches the upload button to its enabled colours.
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedSubjectName = name;

                    for (int i = 0; i < subjectViews.size(); i++) {
                        if (subjectViews.get(i).getText().toString().equalsIgnoreCase(name)) {
                            subjectCode = subjectList.get(i).getCode();
                            subjectViews.get(i).setSelected(true);
                            subjectViews.get(i).setTextColor(getResources().getColor(R.color.hfff));

                            try{

                            photoAdapter.refocusAfterDelay();

                            }catch (Exception e){
                            }
                        } else {
                            subjectViews.get(i).setSelected(false);
                            subjectViews.get(i).setTextColor(getResources().getColor(R.color.h012));
                        }
                    }

                    finishTextView.setTextColor(getResources().getColor(R.color.hfff));
                    uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h108));


                }
            });
        }

        // Preselects the chip whose code equals subjectCode, as set from the intent or by store
        // review mode.
        if (subjectCode != null && subjectCode.length() > 0) {

            for (int j = 0; j < subjectViews.size(); j++) {
                if (subjectList.get(j).getCode().equalsIgnoreCase(subjectCode)) {
                    subjectViews.get(j).setSelected(true);
                    subjectViews.get(j).setTextColor(getResources().getColor(R.color.hfff));

                } else {
                    subjectViews.get(j).setSelected(false);
                    subjectViews.get(j).setTextColor(getResources().getColor(R.color.h012));

                }
            }
        }


    }


    /**
     * The five name parts are joined without separators. An empty result shows the placeholder and
     * leaves the current codes unchanged.
     */
    private void onHouseSelected(String houseSeq, String hCode, String hName, String pCode, ArrayList<String> listOfCodes, String roomName, String versionName1, String ItemName2, String versionName2, String ItemName3) {
        try {

            String text = roomName + versionName1 + ItemName2 + versionName2 + ItemName3;

            if (text != null && text.length() > 0) {
                keywordTextView.setText(roomName + versionName1 + ItemName2 + versionName2 + ItemName3);
                selectedHouseSeq = houseSeq;
                houseCode = hCode;
                selectedHouseName = hName;
                placeCode = pCode;
                styleList = listOfCodes;
            } else {

                keywordTextView.setText(getResources().getString(R.string.select_house_text));

            }
        } catch (Exception e) {

            Logger2.logVerbose("ABC", "e=" + e.getMessage());
        }

    }

    /**
     * The chips are built only when the response's res is "1"; otherwise the header keeps no chips
     * and no rating bar setup.
     */
    private void requestSubjectData() {
        try {
            subjectApi.requestTagSubjectList(new ResponseListener<TagListResult>() {

                @Override
                public void onResponse(TagListResult result) {
                    Logger2.logDebug("TAG", "[Success] request SubjectData");
                    if (result != null && result.getRes().equals("1")) {
                        subjectList = result.getList();
                        initSubjectViews();
                    } else {
                        Logger2.logVerbose("TAG", "SubjectData is null");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger2.logVerbose("TAG", "[Fail] request SubjectData");
                }
            });
        } catch (Exception e) {
            Logger2.logVerbose("TAG", "e=" + e.getMessage());
        }
    }

    /**
     * Opens the community policy page in WebViewSingleActivity, titled from the string resource.
     */
    private void openPolicy(View v) {
        Intent intent = new Intent(this, WebViewSingleActivity.class);
        intent.putExtra("url", "https://app.example/contents/policy");
        intent.putExtra("title", getResources().getString(R.string.title_community_policy));
        startActivity(intent);
    }
}

/*
 * Screen for writing the post that goes with a video: body text, hashtags, product tags, a subject
 * and space category, a star rating for review-type posts, and one location. It handles a new
 * upload, or an edit of an existing post when modifyYn is "Y". onCreate and onNewIntent load
 * intent extras and preference-backed selections into fields. Before opening screens such as
 * product-tag search, buildContentParams saves a snapshot of the form to preferences so it can be
 * restored on return. A new post goes through finishUpload, requestUploadUrl, VideoUploadTask (an
 * HTTP PUT of the file) and updateContentInfo; an edit goes through updateVideoContent, after
 * loadModifyContent has fetched the stored post as the baseline for the modified flag.
 */
package com.ixledor.interior.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.HashTagAdapter;
import com.ixledor.interior.adapter.SelectedProductTagAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ProgressHttpEntity;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.HashTagData;
import com.ixledor.interior.model2.HashTagItem;
import com.ixledor.interior.model2.PlaceInfo;
import com.ixledor.interior.model2.ProductTag;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.model2.UploadVideoResult;
import com.ixledor.interior.model2.VideoContent;
import com.ixledor.interior.model2.VideoDataResult;
import com.ixledor.interior.model2.VideoUpload;
import com.ixledor.interior.binding.PostWriteBinding;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.EditorConfigurator;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.CategoryDialog;
import com.ixledor.interior.dialog.NormalAlertDialog;
import com.ixledor.interior.model.OrderItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings;
import ly.img.android.pesdk.ui.activity.EditorBuilder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 동영상 컨텐츠 업로드 Activity
 */
public class VideoContentUploadActivity extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener, RatingBar.OnRatingBarChangeListener {

    public static final String EVENT = "event";
    /**
     * Write type compared case-insensitively with the SAVE_WRITE_TYPE preference. When it matches,
     * buildContentParams forces the subject code to SUBJECT_CODES[1], and setLayoutVisibility
     * switches to the rating layout if an order is attached.
     */
    public static final String REVIEW = "review";
    /**
     * Write type stored in SAVE_WRITE_TYPE when a non-edit upload passes the subject check, so
     * later reads no longer treat the draft as a review.
     */
    public static final String COMMUNITY = "community";

    /**
     * Extra key under which the place picker, started with request code 1001, returns its
     * PlaceInfo parcelable.
     */
    public static final String RESULT_PLACE_DATA = "result_place_data";

    private PostWriteBinding binding;
    private Context context;

    /**
     * Editor configuration created in openVideoEditor; its load and save settings are filled in
     * before the editor is launched with request code 1.
     */
    private ly.img.android.sdk.EditorState editor;
    /**
     * Path of the video being posted. It comes from the intent, is replaced after the editor
     * returns, and is read for the thumbnail, the file name and the body of the upload.
     */
    private String filePath;
    /**
     * Last path segment of filePath. It is sent as the filename parameter when an upload URL is
     * requested, and passed to the place picker.
     */
    private String fileName;

    /**
     * Content type passed unchanged to FileEntity for the PUT body, and forwarded to the screens
     * this activity opens.
     */
    private String contentType;
    private ApiClient contentsApi;
    /**
     * Holds the normalized hashtag text in the form "#tag1 #tag2 " that is written back into the
     * hashtag field; it is cleared and rebuilt on each normalization.
     */
    private StringBuilder hashTagBuilder;
    /**
     * Plain hashtag strings copied from hashTags in buildContentParams for the request body.
     */
    private ArrayList<String> hashTagCodes;
    /**
     * Current hashtags parsed from the hashtag field, without the leading "#"; collectHashTags
     * rebuilds the list each time the field text is read.
     */
    private ArrayList<HashTagItem> hashTags;
    /**
     * Server suggestions shown in the hashtag RecyclerView; replaced in full on each successful
     * suggestion response.
     */
    private ArrayList<HashTagItem> hashTagSuggestions;
    /**
     * Full text of the hashtag field as of the last change notification.
     */
    private String hashTagInput = "";
    private HashTagAdapter hashTagAdapter;
    /**
     * Style codes parsed from the "contentsStyleList" preference by restoreSavedParams, or set
     * from the category dialog.
     */
    private ArrayList<String> styleCodeList;
    private String styleCodeText;
    private ArrayList<String> styleNameList;
    private String styleNameText;
    private String contents;
    private List<CodeItem> subjects;
    /**
     * Product tags attached to the post. Intent extras or server data replace the whole list, so
     * it may be null until buildContentParams creates an empty one.
     */
    private ArrayList<ProductTag> productTags;
    private SelectedProductTagAdapter productTagAdapter;
    /**
     * Location tags. A place picker result replaces the content so the list holds one entry, while
     * edit mode assigns the server's list.
     */
    private List<PlaceInfo> places = new ArrayList<>();
    /**
     * Post loaded from the server in edit mode, used by checkModified as the baseline. It is null
     * for a new post, and then checkModified only refreshes the button.
     */
    private VideoContent videoContent;
    private String fromActivity;
    private InputMethodManager inputMethodManager;
    /**
     * "Y" means an existing post (cSeq) is being edited: the video cannot be changed and uploading
     * requires the modified flag. Any other value means a new post.
     */
    private String modifyYn = "N";
    private String memberSeq;
    /**
     * Id of the post being edited; sent as clientSeq and used to fetch the post in
     * loadModifyContent.
     */
    private String cSeq;
    /**
     * Filled from the loaded item's filename in edit mode, and passed to buildContentParams as the
     * filename when the edit is sent.
     */
    private String contentSeq;
    private String ncSeq;
    private String summaryText;

    /**
     * Last value read from the SAVE_WRITE_TYPE preference; it is re-read in onCreate,
     * setLayoutVisibility and buildContentParams.
     */
    private String saveWriteType;
    /**
     * The review fields hold order data copied from AppDataStore's OrderItem. buildContentParams
     * sends them back as ordNo, goodsNo, goodsNm, shopNo and amount.
     */
    private String reviewTitle = "";
    private String reviewCode = "";
    private String reviewCategory = "";
    private String reviewDetail = "";
    /**
     * "Y" when the post is a review tied to an order. It decides the rating layout, the upload
     * button colors, and whether star is sent.
     */
    private String reviewYn = "N";
    private String reviewNote = "";
    /**
     * Rating as text, defaulting to "5.0". It is parsed with Float.parseFloat when shown, and sent
     * only when reviewYn is "Y".
     */
    private String star = "5.0";

    /**
     * Set by onGlobalLayout; finishUpload hides the keyboard only when it is true.
     */
    private boolean keyboardVisible = false;
    /**
     * Becomes true once any edit is detected. No code in this class sets it back to false, so in
     * edit mode the upload button stays enabled after the first change.
     */
    private boolean modified = false;

    /**
     * Builds the screen in a fixed order: intent extras into fields, listeners, preference-backed
     * category selections, hashtags, then product tags. Product tags must come before the
     * product-tag-search restore below, because that setup creates productTagAdapter. Review data,
     * the thumbnail and the edit-mode state follow. All of this sits in one try block, so an
     * exception stops the remaining setup, while setLayoutVisibility and the later calls still
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_content_upload);
        getWindow().setStatusBarColor(Color.WHITE);

        // The application context is kept for API calls, preferences and Glide loads that can run
        // after this screen has been left.
        context = getApplicationContext();
        if(contentsApi == null) {
            contentsApi = new ApiClient(context);
        }

        if(inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // 필드에 포커스를 주지 않으면 키보드가 보여지지 않도록 한다.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(binding.textEditText.getWindowToken(), 0);
        }


        try {
            //로그인 회원번호
            memberSeq = UserSession.getMemberSeq(context);

            // Each extra overwrites its field only when non-empty, so a missing extra keeps the
            // field's default, such as modifyYn "N".
            if(!TextUtils.isEmpty(getIntent().getStringExtra("filePath"))) {
                filePath = getIntent().getStringExtra("filePath");

            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("contentType"))) {
                contentType = getIntent().getStringExtra("contentType");
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("contents"))) {
                contents = getIntent().getStringExtra("contents");
            }
            // star is reset before the extra is read, so every new screen starts at five stars
            // unless the caller passes a rating.
            star = "5.0";
            if(!TextUtils.isEmpty(getIntent().getStringExtra("star"))) {
                star = getIntent().getStringExtra("star");
            }

            if(!TextUtils.isEmpty(getIntent().getStringExtra("fromActivity"))) {
                fromActivity = getIntent().getStringExtra("fromActivity");
            }

            if(!TextUtils.isEmpty(getIntent().getStringExtra("ncSeq"))) {
                ncSeq = getIntent().getStringExtra("ncSeq");
            }

            if(!TextUtils.isEmpty(getIntent().getStringExtra("modifyYn"))) {
                modifyYn = getIntent().getStringExtra("modifyYn");
            }

            if(!TextUtils.isEmpty(getIntent().getStringExtra("cSeq"))) {
                cSeq = getIntent().getStringExtra("cSeq");
            }

            // Listeners are attached before the setText calls below, so restoring the body text
            // also runs its text watcher and checkModified.
            bindListeners();

            // 내용 저장을 위해 SharedPreferences에 들어 있는 값들을 불러온다.
            restoreSavedParams();

            //Setup HashTags
            setupHashTags(getIntent());

            //Setup ProductTags
            setupProductTags(getIntent());

            if(!TextUtils.isEmpty(contents)) {
                //EditText
                binding.textEditText.setText(contents);
            }

            // A non-numeric star string makes parseFloat throw, which jumps to the catch and skips
            // the rest of this block.
            if(!TextUtils.isEmpty(star)) {
                binding.ratingBar.setRating(Float.parseFloat(star));
            }

            // Returning from product-tag search restores the VideoContent that buildContentParams
            // saved before leaving. Its filename holds the local video path at that point, so
            // Glide loads the thumbnail from that path.
            if(!TextUtils.isEmpty(fromActivity) && fromActivity.equals("ProductTagSearchActivity")) {
                VideoContent content = PrefKeys.loadVideoContent(getApplicationContext());

                if(!TextUtils.isEmpty(content.getFilename())) {
                    //이미지 로딩
                    Glide.with(getApplicationContext())
                            .load(content.getFilename())
                            .into(binding.thumbnailIcon);
                }

                if(!TextUtils.isEmpty(content.getContents())) {
                    //EditText
                    binding.textEditText.setText(content.getContents());
                }
                // Product tags from the snapshot go straight into the adapter. The hashtag text
                // comes from the separate string saved by saveHashTagText, with the cursor placed
                // at its end.
                if(content.getTagGoodsList() != null && content.getTagGoodsList().size() > 0) {
                    //Product Tags
                    productTagAdapter.setProducts(content.getTagGoodsList());
                }
                //Set EditText
                binding.hashTagEditText.setText(PrefKeys.loadHashTagText(getApplicationContext()));
                //Set Cursor
                binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());
                binding.hashTagEditText.setTextColor(getResources().getColor(R.color.h012));
            }

            // 업로드 타입 체크하기
            saveWriteType = PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_TYPE);
            // Review data is cleared on every create and refilled only when the write type is
            // review and AppDataStore holds an order. Values from an earlier review are therefore
            // not kept unless an order is present again.
            reviewYn = "N";
            reviewTitle = "";
            reviewCode = "";
            reviewCategory = "";
            reviewDetail = "";
            reviewNote = "";
            if(!TextUtils.isEmpty(saveWriteType)) {
                if("review".equalsIgnoreCase(saveWriteType)) {
                    OrderItem orderItem = AppDataStore.getPostData();
                    if(orderItem != null) {
                        reviewYn = "Y";
                        // Order fields map ordNo to reviewTitle, goodsNo to reviewCode, goodsNm to
                        // reviewCategory, shopNo to reviewDetail and amount to reviewNote;
                        // buildContentParams reverses this mapping.
                        reviewTitle = orderItem.ordNo;
                        reviewCode = orderItem.goodsNo;
                        reviewCategory = orderItem.goodsNm;
                        reviewDetail = orderItem.shopNo;
                        reviewNote = orderItem.amount;
                    }
                }
            }

            if(!TextUtils.isEmpty(filePath)) {
                // Splitting on "/" and taking the last token: "/a/b/clip.mp4" gives ["", "a", "b",
                // "clip.mp4"], so fileName is "clip.mp4".
                String[] token = filePath.split("/");
                fileName = token[token.length - 1];
                //Thumbnail
                setThumbnail(filePath);
            }

            // In edit mode the video is fixed. The thumbnail is dimmed to alpha 100 of 255 and
            // made unclickable, the change section is hidden, and the upload button starts muted
            // until an edit sets modified.
            if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")) {
                // 동영상 수정 시 게시물 정보 API 호출하기
                loadModifyContent(getIntent());

                binding.thumbnailIcon.setImageAlpha(100);
                binding.thumbnailIcon.setFocusable(false);
                binding.thumbnailIcon.setClickable(false);

                // 동영상 수정 시 동영상 수정 버튼 비활성화
                binding.layoutSection1.setVisibility(View.GONE);
                binding.videoChangeButton.setTextColor(getResources().getColor(R.color.alpha_light_gray2));
                // 수정 시 btn_upload Color 바꾸기 (비활성화)
                setUploadButtonColor(false);
            }else{

                // New posts get a fully opaque, clickable thumbnail so the video can be picked
                // again, and the change button is shown.
                binding.thumbnailIcon.setImageAlpha(255);
                binding.thumbnailIcon.setFocusable(true);
                binding.thumbnailIcon.setClickable(true);

                // 동영상 수정 버튼 활성화
                binding.layoutSection1.setVisibility(View.VISIBLE);
                binding.videoChangeButton.setTextColor(getResources().getColor(R.color.black));

            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[onCreate] e=" + e.getMessage());
        }
        // Called outside the try block, so the layout sections are set even if setup failed; it
        // also resets the upload button to muted. The subject request that follows is
        // asynchronous, and the chips are built only when it succeeds.
        setLayoutVisibility();

        // 카테고리 리스트 조회하기
        requestSubjects();

        //가이드라인 '커뮤니티 가이드라인' - 밑줄 처리
        binding.adviceContents2TV.setPaintFlags(binding.adviceContents2TV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The advice strings are resources holding HTML markup, rendered here in compact mode.
        binding.adviceContentsTV.setText(HtmlCompat.fromHtml(getResources().getString(R.string.adviceContents), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.adviceContents3TV.setText(HtmlCompat.fromHtml(getResources().getString(R.string.adviceContents2), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Wires every click target to onClick, the rating bar to onRatingChanged, and the hashtag
     * field to onFocusChange and onKey. The hashtag text watcher is attached separately in
     * setupHashTags.
     */
    private void bindListeners() {
        // Every layout pass of the root view calls onGlobalLayout, which is how keyboardVisible
        // stays current.
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);       // 키보드 상태 감지를 위해

        binding.closeIcon.setOnClickListener(this);                                     // 닫기 버튼
        binding.uploadTV.setOnClickListener(this);                                      // 업로드 버튼
        binding.thumbnailIcon.setOnClickListener(this);                                 // 이미지 버튼
        binding.videoChangeButton.setOnClickListener(this);                             // 동영상 수정하기

        // 글 입력하기
        binding.textEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            // Each keystroke in the body copies the full text into contents and reruns
            // checkModified, so the upload button follows edits in edit mode.
            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    contents = charSequence.toString();
                    checkModified();
                } catch(Exception e) {
                    Logger2.logVerbose("NHS", "[onTextChanged] e=" + e.getMessage());
                }
            }
            @Override public void afterTextChanged(Editable editable) {}
        });

        // 제품태그 입력하기 화면 보여주기
        binding.productTagLayout.setOnClickListener(this);
        binding.productTagMoreLayout.setOnClickListener(this);

        // 평점주기
        binding.ratingBar.setOnRatingBarChangeListener(this);

        // 스페이스 선택
        binding.spaceLayout.setOnClickListener(this);

        // 해시 태그 영역 포커스 여부 변화 통지를 받는다.
        binding.hashTagEditText.setOnFocusChangeListener(this);
        // 키 입력 발생 통지를 받는다.
        binding.hashTagEditText.setOnKeyListener(this);

        //위치 정보 추가 열기
        binding.locationLayout.setOnClickListener(this);

        //위치 정보 추가/삭제
        binding.locationIcon.setOnClickListener(this);

        //리뷰 가이드보기
        binding.adviceContents2TV.setOnClickListener(this);
        binding.reviewAdviceRelativeLayout.setOnClickListener(this);
    }

    /**
     * Hides the soft keyboard when a finger is lifted or moved outside the focused EditText, then
     * passes the event on, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();

        // The event passes straight through when nothing is focused, the action is neither up nor
        // move, the focus is not an EditText, or the focused view's class is a web view class.
        if (v == null || (ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_MOVE)  || (!(v instanceof EditText)) || v.getClass().getName().startsWith("android.webkit.")) {
            return super.dispatchTouchEvent(ev);
        }

        int[] sourceCoordinates = new int[2];
        v.getLocationOnScreen(sourceCoordinates);

        // Converts the raw screen point into the view's parent coordinates. With the view's left
        // at 20 in its parent and at 50 on screen, a touch at raw x 45 gives 45 + 20 - 50 = 15,
        // which is left of 20 and therefore outside.
        float x = ev.getRawX() + v.getLeft() - sourceCoordinates[0];
        float y = ev.getRawY() + v.getTop() - sourceCoordinates[1];

        if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 동영상 수정 버튼 (btn_video_change) 클릭 시 VideoEditor 열기
     * @param source 원본 동영상 Uri
     */
    public void openVideoEditor(Uri source) {
        Logger2.logDebug("NHS", "openVideoEditor.. inputSource=" + source.toString());
        // The editor is launched only on API 18 or higher; on older devices the call only logs and
        // nothing opens.
        if (Build.VERSION.SDK_INT >= 18) {
            // 동영상을 사용하려면 안드로이드 버전 4.3 이상
            this.editor = EditorConfigurator.getInstance().createEditorConfig();

            try {
                this.editor.getState(LoadSettings.class).setSource(source);

                // 저장경로 setup
                String outputPath = Environment.DIRECTORY_DCIM + "/house";
                // The pattern gives a 14-digit stamp, with hh as the 12-hour field. The name is
                // stored in AppDataStore so onActivityResult can rebuild the output path after the
                // editor returns.
                String outputFilename = "house_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
                AppDataStore.setFirstString(outputFilename);

                // The DCIM/house folder is created when absent, before the editor is told to write
                // there.
                File destFolder = new File(outputPath);
                if(!destFolder.exists()){
                    destFolder.mkdirs();
                }

                this.editor.getState(VideoEditorSaveSettings.class).configureOutput(outputPath, outputFilename);

                //Open VideoEditor, RequestCode 1
                EditorBuilder builder = new EditorBuilder(this);
                builder.withSettingsList(this.editor);  // 동영상/이미지 변환을 위한 에디터 설정 리스트
                // Request code 1 is the code onActivityResult checks for the editor's saved or
                // canceled result.
                builder.startEditorForResult(this, 1);
            } catch (Exception e) {
                // Configuration or launch errors are only logged, and the screen stays as it is.
                Logger2.logVerbose("NHS", "[openVideoEditor] e=" + e.getMessage());
            }
        } else {
            Logger2.logDebug("NHS", "Video support needs Android 4.3");
        }
    }

    /**
     * Handles two results, 1001 from the place picker and 1 from the video editor. Each is checked
     * independently, and the base class is called last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 위치 태그용 Place API 연동하기
        if (Activity.RESULT_OK == resultCode) {
            if (1001 == requestCode) {
                if (data != null) {

                    // The previous place is dropped first, so the list holds only the newly chosen
                    // place.
                    if (places != null && places.size() > 0) {
                        places.clear();
                    }

                    // get the selected's Place
                    places.add((PlaceInfo) data.getParcelableExtra(RESULT_PLACE_DATA));
                    if(places != null && places.size() > 0) {
                        Logger2.logDebug("NHS", "[위치 추가] title=" + places.get(0).getPlaceName() + " snippet=" + places.get(0).getAddress());
                        // Display rule: a name alone shows the name, an address alone shows the
                        // address, and otherwise the name goes in the main line and the address in
                        // the snippet line, even when both are empty.
                        if(!TextUtils.isEmpty(places.get(0).getPlaceName()) && TextUtils.isEmpty(places.get(0).getAddress())) {
                            binding.locationSnippetTV.setVisibility(View.GONE);
                            binding.locationTV.setText(places.get(0).getPlaceName()); //set placeName
                        } else if(TextUtils.isEmpty(places.get(0).getPlaceName()) && !TextUtils.isEmpty(places.get(0).getAddress())) {
                            binding.locationSnippetTV.setVisibility(View.GONE);
                            binding.locationTV.setText(places.get(0).getAddress());      //set placeAddress
                        } else {
                            binding.locationSnippetTV.setVisibility(View.VISIBLE);
                            binding.locationTV.setText(places.get(0).getPlaceName());
                            binding.locationSnippetTV.setText(places.get(0).getAddress());
                        }

                        // 삭제 버튼
                        Glide.with(getApplicationContext()).load(R.drawable.ic_delete).into(binding.locationIcon);

                        // 수정 시 btn_upload Color 바꾸기
                        if(TextUtils.equals("Y", modifyYn)){
                            // Adding a location counts as an edit in edit mode and enables the
                            // upload button. The delete icon set just above, together with a label
                            // that no longer reads "add location", makes the next icon tap remove
                            // the location.
                            modified = true;
                            setUploadButtonColor(true);
                        }
                    }
                }
            }
        }

        // VideoEditor 결과
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Editor has saved a video.
            Logger2.logDebug("NHS", "RESULT_OK, VESDK_RESULT");

            // Reads the editor's source and result URIs from the returned intent.
            ly.img.android.geometry.EditorResult result = new ly.img.android.geometry.EditorResult(data);

            Uri sourceUri = result.getSourceUri();
            Uri resultUri = result.getResultUri();

            // 원본 경로
            Logger2.logDebug("NHS", "Source video is located here " + sourceUri);

            // 수정된 경로
            Logger2.logDebug("NHS", "Result video is located here " + resultUri);

            // show image thumbnail
            Glide.with(context).load(resultUri)
                    .placeholder(R.drawable.default_image)
                    .into(binding.thumbnailIcon);

            // setup real filepath
            try {
                String outputPath = Environment.DIRECTORY_DCIM + "/house";

                File destFolder = new File(outputPath);
                if(!destFolder.exists()){
                    destFolder.mkdirs();
                }

                new File(outputPath, AppDataStore.getFirstString());
                // Rebuilds the editor's output as the external storage root + "/DCIM/house/" + the
                // stored name + ".mp4". This path becomes the file uploaded later.
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/house/" + AppDataStore.getFirstString() + ".mp4";
                Logger2.logDebug("NHS", "filePath=" + filePath);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "e=" + e.getMessage());
            }
        }
        // On cancel the editor still reports its source, and filePath is set to that URI's string
        // form.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1) {
            // Editor was canceled
            Logger2.logDebug("NHS", "RESULT_CANCELED, VESDK_RESULT");
            try {
                ly.img.android.geometry.EditorResult result = new ly.img.android.geometry.EditorResult(data);
                Uri sourceUri = result.getSourceUri();
                Logger2.logDebug("NHS", "Source video is located here " + sourceUri);

                filePath = sourceUri.toString();
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "RESULT_CANCELED.. e=" + e.getMessage());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back does not leave directly; it opens the same close confirmation as the close button,
     * whose message says changes are discarded in edit mode.
     */
    @Override
    public void onBackPressed() {
        String title;
        String msg;
        if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")) {
            title = getResources().getString(R.string.dialog_video_upload_close_title);
            msg = "수정하신 내용은 저장되지 않습니다.";
        } else {
            title = getResources().getString(R.string.dialog_video_upload_close_title);
            msg = getResources().getString(R.string.dialog_video_upload_close_msg);
        }
        showConfirmDialog("closeCheck", title, msg);
    }

    /**
     * Dispatches, by view id, the click targets registered in bindListeners.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        String title;
        String msg;

        switch (v.getId()) {
            case R.id.btn_close:

                if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")) {
                    title = getResources().getString(R.string.dialog_video_upload_close_title);
                    msg = "수정하신 내용은 저장되지 않습니다.";
                } else {
                    title = getResources().getString(R.string.dialog_video_upload_close_title);
                    msg = getResources().getString(R.string.dialog_video_upload_close_msg);
                }


                showConfirmDialog("closeCheck", title, msg);
                break;

            // Upload rules: in edit mode nothing happens until modified is true. Otherwise a
            // review with an attached order uploads at once. Any other post needs a subject, and
            // its write type is set to community before it is sent.
            case R.id.btn_upload:
                //수정 일때, 수정이 되었을 경우만 upload
                if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y") ) {
                    if(!modified) {
                        return;
                    }
                } else {
                    // 업로드 타입 체크하기
                    if(!TextUtils.isEmpty(saveWriteType)) {
                        if("review".equalsIgnoreCase(saveWriteType)) {
                            if(!TextUtils.isEmpty(reviewYn) && reviewYn.equalsIgnoreCase("Y")) {
                                finishUpload();
                                return;
                            }
                        }
                    }

                    //주제가 선택되었는지 체크하고 선택되었을때만 업로드하도록 한다.
                    if (TextUtils.isEmpty(subjectCode)) {
                        // subjectCode is empty until the category dialog, a chip tap (through
                        // setSubjectButtonColor) or the edit-mode preference restore sets it. This
                        // one-button dialog only informs the user.
                        title = getResources().getString(R.string.dialog_input_space_info_msg);
                        msg = "";
                        showConfirmDialog("uploadCheck", title, msg);
                        return;
                    }
                    
                    //커뮤니티로 선택 저장
                    PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_TYPE, COMMUNITY);
                }

                //Go to write screen
                finishUpload();
                break;

            // Before leaving for product-tag search, the hashtags are collected and
            // buildContentParams saves a VideoContent snapshot with filePath as its filename;
            // onCreate reads that snapshot back on return.
            case R.id.layout_product_tag:
            case R.id.btn_product_tag_more:

                //Save ProductTags, HashTags, Contents of EditText
                collectHashTags();

                // Save params for videoContent
                buildContentParams(filePath);

                //To ProductTag Search
                intent = new Intent(this, ProductTagSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("filePath", filePath);
                intent.putExtra("contentType", contentType);
                intent.putExtra("fromActivity", "VideoContentUploadActivity");
                intent.putExtra("contents", contents);
                intent.putExtra("star", star);
                intent.putExtra("modifyYn", modifyYn);

                // In edit mode the temp codes are the loaded originals. onNewIntent reads the same
                // keys back, so startSelectSpace can still compare choices against the loaded
                // post.
                intent.putExtra("tempSubjectCode", tempSubjectCode);
                intent.putExtra("tempPyeongCode", tempPyeongCode);
                intent.putExtra("tempSpaceCode", tempSpaceCode);
                intent.putExtra("tempPlaceCode", tempPlaceCode);
                intent.putStringArrayListExtra("tempStyleCodeList", tempStyleCodeList);

                intent.putParcelableArrayListExtra("productTags", productTags);
                intent.putParcelableArrayListExtra("hashTags", hashTags);
                startActivity(intent);
                overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                break;
            case R.id.layout_space:
                startSelectSpace();
                break;
            // The location label doubles as state. While it equals the "add location" string, a
            // tap opens the place picker; otherwise the tap resets the label, hides the snippet
            // and restores the add icon.
            case R.id.iv_location:
                //삭제
                if(TextUtils.equals(getResources().getText(R.string.text_add_location), binding.locationTV.getText().toString())) {
                    Logger2.logDebug("NHS", "위치 추가");
                    //위치 정보 추가 열기
                    Intent location_intent = new Intent(this, PlaceAutocompleteActivity.class);
                    startActivityForResult(location_intent, 1001);
                } else {
                    Logger2.logDebug("NHS", "추가된 위치 삭제");
                    binding.locationTV.setText(getResources().getText(R.string.text_add_location));
                    binding.locationSnippetTV.setVisibility(View.GONE);

                    //추가 버튼
                    Glide.with(getApplicationContext()).load(R.drawable.ic_go).into(binding.locationIcon);

                    // 수정 시 btn_upload Color 바꾸기
                    if(TextUtils.equals("Y", modifyYn)){
                        modified = true;
                        setUploadButtonColor(true);
                    }
                }
                break;
            // The row only opens the picker. Once a location is set, it is removed through the
            // icon.
            case R.id.layout_location:
                if(TextUtils.equals(getResources().getText(R.string.text_add_location), binding.locationTV.getText().toString())) {
                    Logger2.logDebug("NHS", "위치 추가");
                    //위치 정보 추가 열기
                    Intent intent1 = new Intent(this, PlaceAutocompleteActivity.class);
                    intent1.putExtra("fileName", fileName);
                    startActivityForResult(intent1, 1001);
                } else {
                    Logger2.logDebug("NHS", "위치 추가되어 있음");
                }
                break;
            // In edit mode the video cannot be swapped, and a dialog says so. Otherwise the draft
            // is saved as for product tags and the photo picker opens.
            case R.id.iv_thumbnail:
                //수정 일때는 안됨
                if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y") ) {
                    title = getResources().getString(R.string.app_name);
                    msg = "영상의 변경을 원하실 경우 새로운 글을 작성해주세요.";
                    showConfirmDialog("modifyCheck", title, msg);

                } else {
                    //Save ProductTags, HashTags, Contents of EditText
                    collectHashTags();

                    // Save params for videoContent
                    buildContentParams(filePath);

                    //To SelectPhoto Search
                    intent = new Intent(this, SelectPhotoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("contentType", contentType);
                    intent.putExtra("fromActivity", "VideoContentUploadActivity");
                    intent.putExtra("contents", contents);
                    intent.putExtra("star", star);
                    intent.putParcelableArrayListExtra("productTags", productTags);
                    intent.putParcelableArrayListExtra("hashTags", hashTags);
                    startActivity(intent);
                    overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                }
                break;
            case R.id.btn_video_change: // 동영상 수정하기
                // Uri.parse on the current filePath, which is a plain path or, after an editor
                // cancel, a URI string.
                openVideoEditor(Uri.parse(filePath));
                break;
            case R.id.adviceContents2TV: {
                Intent intent1 = new Intent(this, WebViewSingleActivity.class);
                intent1.putExtra("url", "https://app.example/contents/policy");
                intent1.putExtra("title", getResources().getString(R.string.title_community_policy));
                startActivity(intent1);
                break;
            }
            // Toggles the review advice section and its arrow. The scroll to the bottom is posted
            // 250 ms later so it runs after the newly shown section has been laid out.
            case R.id.reviewAdviceRL:
                if(binding.reviewAdviceContentsLayout.getVisibility() == View.GONE){
                    binding.reviewAdviceContentsLayout.setVisibility(View.VISIBLE);
                    binding.reviewAdviceIcon.setImageResource(R.drawable.ic_arrow_up);
                    binding.nestedScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 250L);
                }else{
                    binding.reviewAdviceIcon.setImageResource(R.drawable.ic_arrow_down);
                    binding.reviewAdviceContentsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Clears the hashtags and writes the empty list to preferences, so a later draft does not
     * start with this one's tags; exceptions are only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // 필드에 포커스를 주지 않으면 키보드가 보여지지 않도록 한다.
            if (inputMethodManager.isAcceptingText()) {
                inputMethodManager.hideSoftInputFromWindow(binding.textEditText.getWindowToken(), 0);
            }

            // saveHashtag 값이 남아있지 않도록 처리
            if(hashTags.size() > 0) {
                hashTags.clear();
            }
            PrefKeys.saveHashTags(getApplicationContext(), hashTags);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[onDestroy] e=" + e.getMessage());
        }
    }

    /**
     * When the hashtag field gains focus, the cursor moves to the end and the keyboard is
     * requested for that field.
     */
    @Override
    public void onFocusChange(View view, boolean flag) {
        if(view.getId() == R.id.et_hash_tag) {
            if(flag) {
                // Set Cursor
                binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());

                inputMethodManager.showSoftInput(binding.hashTagEditText, 0);
            }
        }
    }

    /**
     * Records on each layout pass whether the input method is accepting text; finishUpload uses
     * this to decide whether to hide the keyboard.
     */
    @Override
    public void onGlobalLayout() {
        try {
            if(inputMethodManager == null) {
                inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager.isAcceptingText()) {
                // 키보드가 활성화 상태일 때
                Logger2.logDebug("NHS", "[onGlobalLayout] 키패드 활성");
                keyboardVisible = true;
            } else {
                // 키보드가 비활성화 상태일 때
                Logger2.logDebug("NHS", "[onGlobalLayout] 키패드 비활성");
                keyboardVisible = false;
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[onGlobalLayout] e=" + e.getMessage());
        }
    }

    /**
     * On an Enter key-down in the hashtag field the text is normalized. "#sofa  #wood" is
     * collected as ["sofa", "", "wood"], the empty entry is removed, and the field becomes "#sofa
     * #wood ". Returning true consumes the key so no newline is entered; every other key, and
     * every key-up, returns false.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handledHere = false;

        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:  // 키가 눌려졌을 때
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        try {
                            Logger2.logDebug("NHS", "[onKey] Enter key Action");
                            // collect HashTags
                            collectHashTags();

                            // EditText 내용 다시 만들기
                            hashTagBuilder.setLength(0);
                            // Drops entries left empty by double spaces before the text is
                            // rebuilt.
                            for (int i = 0; i < hashTags.size(); i++) {
                                if (hashTags.get(i).getHashTag().equals("")) {
                                    hashTags.remove(i);
                                }
                            }
                            for (int i = 0; i < hashTags.size(); i++) {
                                hashTagBuilder.append("#" + hashTags.get(i).getHashTag() + " ");
                            }

                            if(!TextUtils.isEmpty(hashTagBuilder.toString())) {
                                //Set EditText
                                binding.hashTagEditText.setText(hashTagBuilder.toString());
                                //Set Cursor
                                binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());
                                binding.hashTagEditText.setTextColor(getResources().getColor(R.color.h012));
                            } else {
                                binding.hashTagEditText.setText("");
                            }

                            // 키보드 내리기
                            inputMethodManager.hideSoftInputFromWindow(binding.textEditText.getWindowToken(), 0);
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "[onKey] e=" + e.getMessage());
                        }
                        handledHere = true;
                        break;
                    default:
                        handledHere = false;
                        break;
                }
                break;
            default:
                break;
        }
        return handledHere;
    }

    /**
     * Runs when this activity receives a new intent, for example on return from the product-tag or
     * photo screens. Unlike onCreate, each extra is assigned even when absent, so missing values
     * become null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if(inputMethodManager == null) {
                inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager.isAcceptingText()) {
                inputMethodManager.hideSoftInputFromWindow(binding.textEditText.getWindowToken(), 0);
            }

            fromActivity = intent.getStringExtra("fromActivity");
            modifyYn = intent.getStringExtra("modifyYn");

            tempSubjectCode = intent.getStringExtra("tempSubjectCode");
            tempPyeongCode = intent.getStringExtra("tempPyeongCode");
            tempSpaceCode = intent.getStringExtra("tempSpaceCode");
            tempPlaceCode = intent.getStringExtra("tempPlaceCode");
            tempStyleCodeList = intent.getStringArrayListExtra("tempStyleCodeList");

            contents = intent.getStringExtra("contents");
            star = intent.getStringExtra("star");

            if(!TextUtils.isEmpty(contents)) {
                //EditText
                binding.textEditText.setText(contents);
            }

            if(!TextUtils.isEmpty(star)) {
                binding.ratingBar.setRating(Float.parseFloat(star));
            }

            // In edit mode the post is fetched again, and loadModifyContent reapplies product tags
            // from this intent when fromActivity is product-tag search. New posts take product
            // tags from the intent directly.
            if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")) {
                // 동영상 수정 시 게시물 정보 API 호출하기
                loadModifyContent(intent);
            }else{
                setupProductTags(intent);
            }

            setupHashTags(intent);
            // Category selections are reread from preferences last, after the intent data, to
            // refresh the summary text.
            restoreSavedParams();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[onNewIntent] e=" + e.getMessage());
        }
    }

    /**
     * Stores the rating as text, so 4.5 becomes "4.5"; it is sent as star for reviews.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        star = String.valueOf(v);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // UserSession is told the app returned to the foreground, matching the onAppStop call
            // in onStop; errors are only logged.
            UserSession.getInstance().onAppRestart(this);
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "VideoContentUploadActivity onRestart.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            UserSession.getInstance().onAppStop(getApplicationContext());
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "VideoContentUploadActivity onStop.. e=" + e.getMessage());
        }
    }

    //===============================================================================================
    //
    //                                      CUSTOM METHODS
    //
    //===============================================================================================

    //Select Space Type
    private String subjectCode;             //주제 코드
    /**
     * Codes and display names for the four single-choice categories. The codes live in preferences
     * under keys such as "contentsSubjectList", and restoreSavedParams, the category dialog and
     * buildContentParams copy them into these fields.
     */
    private String subjectName;             //주제 이름
    private String pyeongCode;              //평수 코드
    private String pyeongName;              //평수 이름
    private String spaceCode;               //스페이스 코드
    private String spaceName;               //스페이스 이름
    private String placeCode;               //장소 코드
    private String placeName;               //장소 이름

    /**
     * Originals loaded from the server in edit mode; startSelectSpace compares new choices against
     * them to set modified.
     */
    private String tempSubjectCode;
    private String tempPyeongCode;
    private String tempSpaceCode;
    private String tempPlaceCode;
    private ArrayList<String> tempStyleCodeList;

    //flexbox
    private float density = 0;
    /**
     * Screen width in pixels and the content width in dp, filled in buildSubjectViews and used to
     * wrap the subject chips into rows.
     */
    private float screenWidthPx = 0;
    private float contentWidthDp = 0;
    /**
     * One chip per subject, added in the same order as subjects, so index i in both lists refers
     * to the same subject.
     */
    private ArrayList<TextView> subjectViews = new ArrayList<>();
    /**
     * Title and code of the last tapped chip; the title decides which chip is drawn selected.
     */
    private String selectedSubjectName = null;
    private String selectedSubjectCode = null;

    /**
     * Lays the subject chips out in rows. Each chip's width is estimated in dp, and a new
     * horizontal LinearLayout starts whenever the running width reaches the content width minus
     * 24. On a 1080 px screen at density 3.0 the content width is 360 dp and the limit 336. Chips
     * whose text measures 60 dp add 88 each, so the fourth reaches 352; the counter resets and
     * that chip opens a new row, counting its own 88.
     */
    private void buildSubjectViews() {
        LinearLayout subjectLayout = (LinearLayout)findViewById(R.id.subject_layout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        density = getResources().getDisplayMetrics().density;
        screenWidthPx = displayMetrics.widthPixels;
        contentWidthDp = (int)(screenWidthPx / density);

        float curLineWidth = 0;
        LinearLayout linearLayout = null;

        // In edit mode, building the chips sets modified.
        if(TextUtils.equals("Y", modifyYn)) {
            modified = true;
        }

        for(CodeItem subject :subjects) {

            // This TextView only supplies a Paint at the chip's 12 sp size for measuring; the chip
            // actually added to the row is textView2.
            TextView textView = new TextView(getApplicationContext());
            textView.setText(subject.getTitle());
            textView.setTextSize(12);

            Paint paint = textView.getPaint();
            float textWidth = paint.measureText(subject.getTitle());
            float textWidthDp = textWidth/density;

            curLineWidth += textWidthDp + 24 + 4;

            if(curLineWidth >= contentWidthDp - 24) {
                curLineWidth = 0;
            }

            // The first chip opens a row because the container has no children yet.
            if(curLineWidth == 0 || subjectLayout.getChildCount() == 0) {
                if (curLineWidth == 0) {
                    float textWidth2 = paint.measureText(subject.getTitle());
                    float textWidthDp2 = textWidth2/density;
                    curLineWidth += textWidthDp2 + 24 + 4;
                }
                // Linear Layout 생성
                linearLayout = new LinearLayout(getApplicationContext());
                // Linear Layout 추가
                subjectLayout.addView(linearLayout);

                // LinearLayout 속성 설정
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
                // Each row gets a 6 dp bottom margin. The row's LayoutParams exist only after
                // addView, which is why the row is added before they are read.
                params.bottomMargin = (int)(density * 6);
                linearLayout.setLayoutParams(params);
            }

            TextView textView2 = new TextView(getApplicationContext());
            textView2.setText(subject.getTitle());
            textView2.setTextSize(12);
            textView2.setTag(subject.getCode());
            textView2.setTextColor(getResources().getColor(R.color.h012));
            textView2.setPadding((int)(density * 10),(int)(density * 7),(int)(density * 10),(int)(density * 7));
            textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_filter_space_selected));
            linearLayout.addView(textView2);
            subjectViews.add(textView2);
            // As with the row, the chip's params are read after addView and given a 4 dp right
            // margin as the gap between chips.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textView2.getLayoutParams();
            params.setMargins(0,0,(int)(density * 4),0);
            textView2.setLayoutParams(params);

            // When a subject was chosen earlier, its chip is drawn selected, with white text.
            if(selectedSubjectName != null) {
                if(subject.getTitle().equalsIgnoreCase(selectedSubjectName)) {
                    textView2.setSelected(true);
                    textView2.setTextColor(getResources().getColor(R.color.hfff));
                } else {
                    textView2.setSelected(false);
                    textView2.setTextColor(getResources().getColor(R.color.h012));
                }
            } else {
                textView2.setSelected(false);
                textView2.setTextColor(getResources().getColor(R.color.h012));
            }

            // A tap selects by title: each chip whose subject title matches is selected and its
            // code is saved in preferences, and all others are deselected. setSubjectButtonColor
            // then reads that preference back into subjectCode.
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedSubjectName = subject.getTitle();
                    for(int i=0; i<subjectViews.size(); i++) {
                        if(subjects.get(i).getTitle().equalsIgnoreCase(subject.getTitle())) {
                            selectedSubjectCode = subjects.get(i).getCode();
                            subjectViews.get(i).setSelected(true);
                            subjectViews.get(i).setTextColor(getResources().getColor(R.color.hfff));

                            //주제 선택버튼 색상 바꾸기
                            PrefUtils.putString(context, "contentsSubjectList", selectedSubjectCode);
                            setSubjectButtonColor(selectedSubjectCode); // 업로드 버튼 칼라 바꾸기
                        } else {
                            subjectViews.get(i).setSelected(false);
                            subjectViews.get(i).setTextColor(getResources().getColor(R.color.h012));
                        }
                    }

                }
            });
        }
    }

    /**
     * Requests the subject list. Only a non-null response whose res is "1" stores subjects and
     * builds the chips; other responses and failures are only logged.
     */
    private void requestSubjects() {
        try {
            contentsApi.requestTagSubjectList(new ResponseListener<TagListResult>() {
                @Override
                public void onResponse(TagListResult data) {
                    Logger2.logDebug("TAG", "[Success] request SubjectData");
                    if(data != null && data.getRes().equals("1")) {
                        subjects = data.getList();
                        buildSubjectViews();
                    } else {
                        Logger2.logVerbose("TAG", "SubjectData is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("TAG", "[Fail] request SubjectData");
                }
            });
        } catch (Exception e) {
            Logger2.logVerbose("TAG", "e=" + e.getMessage());
        }
    }

    /**
     * Creates the hashtag lists on first use and attaches a new suggestion adapter. It loads
     * non-empty tags from the intent's "hashTags" extra into the field as "#a #b ", and attaches
     * the watcher that normalizes the text on a space and requests suggestions.
     */
    private void setupHashTags(Intent intent) {
        if(hashTags == null) {
            hashTags = new ArrayList<>();
        }
        if(hashTagBuilder == null) {
            hashTagBuilder = new StringBuilder();
        }
        if(hashTagCodes == null) {
            hashTagCodes = new ArrayList<>();
        }
        if(hashTagSuggestions == null) {
            hashTagSuggestions = new ArrayList<>();
        }

        hashTagAdapter = new HashTagAdapter(getApplicationContext(), hashTagSuggestions);
        binding.recyclerHashTag.setAdapter(hashTagAdapter);
        // When the extra is absent or empty, the current list and the field text are left as they
        // are.
        ArrayList<HashTagItem> intentHashTags = intent.getParcelableArrayListExtra("hashTags");
        if(intentHashTags != null && intentHashTags.size() > 0) {
            if(hashTags.size() > 0) {
                hashTags.clear();
            }
            for(int i=0; i<intentHashTags.size(); i++) {
                // hashTag가 공백이면 추가하지 않음
                if(!TextUtils.isEmpty(intentHashTags.get(i).getHashTag())) {
                    hashTags.add(intentHashTags.get(i));
                }
            }

            hashTagBuilder.setLength(0);
            for (int i = 0; i < hashTags.size(); i++) {
                if (hashTags.get(i).getHashTag().equals("")) {
                    hashTags.remove(i);
                }
            }
            for (int i = 0; i < hashTags.size(); i++) {
                hashTagBuilder.append("#" + hashTags.get(i).getHashTag() + " ");
            }

            if(!TextUtils.isEmpty(hashTagBuilder.toString())) {
                //Set EditText
                binding.hashTagEditText.setText(hashTagBuilder.toString());
                //Set Cursor
                binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());
                binding.hashTagEditText.setTextColor(getResources().getColor(R.color.h012));
            } else {
                binding.hashTagEditText.setText("");
            }
        }

        binding.hashTagEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = binding.hashTagEditText.getText().toString();
                hashTagInput = charSequence.toString();
                // The changed tail, from the edit position to the end. Typing a space at the end
                // of "#sofa wood" gives start 10 and searchText " ".
                String searchText = charSequence.subSequence(start, charSequence.length()).toString();

                boolean sameStr = false;
                // sameStr is true when the changed tail is the whole text, which for a non-empty
                // text means the change started at position 0.
                if(hashTagInput.equals(searchText)) {
                    sameStr = true;
                }

                // 입력 후 키패드에서 Space Key를 눌렀을 때 현재 EditText에 있는 내용으로부터 해시태그 목록과 hashTagBuilder를 다시 만든다.
                if(before < count) {
                    if (searchText.equals(" ")) {
                        String[] str;
                        if (text.contains("#")) {
                            text = text.replace("#", "");
                            str = text.split(" ");
                        } else {
                            str = text.split(" ");
                        }
                        if (hashTags.size() > 0) {
                            hashTags.clear();
                        }
                        for (int i = 0; i < str.length; i++) {
                            if(!TextUtils.isEmpty(str[i])) {
                                hashTags.add(new HashTagItem(str[i]));
                            }
                        }
                        checkModified();

                        // EditText 내용 다시 만들기
                        hashTagBuilder.setLength(0);
                        for (int i = 0; i < hashTags.size(); i++) {
                            hashTagBuilder.append("#" + hashTags.get(i).getHashTag() + " ");
                        }

                        if (!TextUtils.isEmpty(hashTagBuilder.toString())) {
                            //Set EditText
                            binding.hashTagEditText.setText(hashTagBuilder.toString());
                            //Set Cursor
                            binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());
                            binding.hashTagEditText.setTextColor(getResources().getColor(R.color.h012));
                        } else {
                            binding.hashTagEditText.setText("");
                        }
                        //Save HashTagString
                        PrefKeys.saveHashTagText(getApplicationContext(), hashTagBuilder.toString());
                    }
                }

                // An empty field hides the suggestion list.
                if(TextUtils.isEmpty(charSequence) && TextUtils.isEmpty(searchText)) {
                    if (binding.recyclerHashTag.getVisibility() == View.VISIBLE) {
                        binding.recyclerHashTag.setVisibility(View.GONE);
                    }
                } else {
                    // Insertions (count > 0) request suggestions, with searchText as the query; an
                    // edit that only removes characters hides the list.
                    if ((!sameStr || sameStr && start == 0) && count > 0) {
                        try {
                            contentsApi.requestHashTagList(new ResponseListener<HashTagData>() {
                                @Override
                                public void onResponse(HashTagData data) {
                                    if (data != null && data.getList().size() > 0) {
                                        Logger2.logDebug("NHS", "[Success] request HashTagData");
                                        // Suggestions are replaced in full, and the list is shown
                                        // only when the response has entries.
                                        if (hashTagSuggestions.size() > 0) {
                                            hashTagSuggestions.clear();
                                        }
                                        for (int i = 0; i < data.getList().size(); i++) {
                                            hashTagSuggestions.add(data.getList().get(i));
                                        }
                                        hashTagAdapter.setHashTags(hashTagSuggestions);

                                        if (binding.recyclerHashTag.getVisibility() == View.GONE) {
                                            binding.recyclerHashTag.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (binding.recyclerHashTag.getVisibility() == View.VISIBLE) {
                                            binding.recyclerHashTag.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Logger2.logVerbose("NHS", "[Fail] request HashTagData");
                                }
                            }, searchText);
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "e=" + e.getMessage());
                        }
                    } else {
                        if (binding.recyclerHashTag.getVisibility() == View.VISIBLE) {
                            binding.recyclerHashTag.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override public void afterTextChanged(Editable editable) {}
        });

        // Tapping a suggestion replaces the tag being typed through addHashTag.
        hashTagAdapter.setOnHashTagClickListener(hashTag -> {
            addHashTag(hashTag);
        });
    }

    /**
     * Replaces the tag being typed with the tapped suggestion. "#sofa #wo" is collected as
     * ["sofa", "wo"], "wo" is dropped, "wood" is appended, and the field becomes "#sofa #wood ". A
     * suggestion already present is not added again and a toast is shown, but the partial tag is
     * still removed. With an empty field, remove(-1) throws and the catch leaves the field
     * unchanged.
     */
    private void addHashTag(HashTagItem hashTag) {
        try {
            //Collect HashTags
            collectHashTags();

            // 입력 중이던 마지막 항목은 제거한다.
            hashTags.remove(hashTags.size()-1);
            boolean isExist = false; // 해시태그 중복 선택 처리
            for(int i=0; i<hashTags.size(); i++) {
                if(hashTags.get(i).getHashTag().equals(hashTag.getHashTag())) {
                    isExist = true;
                    break;
                }
            }

            if(isExist) {
                Toast.makeText(context, getResources().getString(R.string.duplicate_hash_tag), Toast.LENGTH_SHORT).show();
            } else {
                hashTags.add(hashTag);
            }

            // EditText 내용 다시 만들기
            hashTagBuilder.setLength(0);
            for (int i = 0; i < hashTags.size(); i++) {
                hashTagBuilder.append("#" + hashTags.get(i).getHashTag() + " ");
            }
            if (!TextUtils.isEmpty(hashTagBuilder.toString())) {
                //Set EditText
                binding.hashTagEditText.setText(hashTagBuilder.toString());
                //Set Cursor
                binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());
                binding.hashTagEditText.setTextColor(getResources().getColor(R.color.h012));
            } else {
                binding.hashTagEditText.setText("");
            }

            // Save HashTagString
            PrefKeys.saveHashTagText(getApplicationContext(), hashTagBuilder.toString());

            // Hide recyclerView after HashTag addition
            if (binding.recyclerHashTag.getVisibility() == View.VISIBLE) {
                binding.recyclerHashTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * Rebuilds hashTags from the field text by deleting every "#" and splitting on single spaces.
     * split drops trailing empty strings, but a double space yields an empty tag, which the
     * callers that rebuild the text remove. It then reruns checkModified and saves the list to
     * preferences.
     */
    private void collectHashTags() {
        try {
            if(hashTags.size() > 0) {
                hashTags.clear();
            }

            String collectedText = binding.hashTagEditText.getText().toString();

            String[] str;
            if (!TextUtils.isEmpty(collectedText)) {
                if (collectedText.contains("#")) {
                    collectedText = collectedText.replace("#", "");
                }
                str = collectedText.split(" ");
                for (int i = 0; i < str.length; i++) {
                    hashTags.add(new HashTagItem(str[i]));
                }
            }
            checkModified();

            //Save HashTags
            PrefKeys.saveHashTags(getApplicationContext(), hashTags);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[curHashTags] e=" + e.getMessage());
        }
    }

    // 수정할 컨텐츠와 비교해서 내용, 해시태그, 제품태그가 바뀌었는지 체크한다.
    private void checkModified() {
        // Compares edits with the post loaded in edit mode. modified is set when the body text
        // differs, when a current hashtag is not among the saved hashtags, or when a current
        // product's goods name is not among the saved ones. Comparisons test membership, so order
        // changes do not count. In edit mode the button color then follows modified.
        try {
            VideoContent content = videoContent;
            if (content != null) {
                if (!content.getContents().equals(contents)) {
                    modified = true;
                }

                ArrayList currentHashTags = new ArrayList<>();
                for (int i = 0; i < hashTags.size(); i++) {
                    currentHashTags.add(hashTags.get(i).getHashTag());
                }
                for (int i = 0; i < currentHashTags.size(); i++) {
                    if (!videoContent.getHashTags().contains(currentHashTags.get(i))) {
                        modified = true;
                        break;
                    }
                }

                ArrayList savedProductCodes = new ArrayList<>();
                for (int i = 0; i < videoContent.getTagGoodsList().size(); i++) {
                    savedProductCodes.add(videoContent.getTagGoodsList().get(i).getGoodsName());
                }
                ArrayList currentProductCodes = new ArrayList<>();
                if (productTags != null) {
                    for (int i = 0; i < productTags.size(); i++) {
                        currentProductCodes.add(productTags.get(i).getGoodsName());
                    }
                }
                for (int i = 0; i < currentProductCodes.size(); i++) {
                    if (!savedProductCodes.contains(currentProductCodes.get(i))) {
                        modified = true;
                        break;
                    }
                }
            }

            if (modifyYn.equals("Y")) {
                setUploadButtonColor(modified);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[checkModified] e=" + e.getMessage());
        }
    }

    /**
     * Attaches a new adapter, then takes the product list from the intent's "productTags" extra,
     * which may be null, reruns checkModified and updates the section through
     * refreshProductTagView. The adapter is created with the previous empty list and receives the
     * new list only through setProducts, and only when that list is non-empty.
     */
    private void setupProductTags(Intent intent) {
        if(productTags == null) {
            productTags = new ArrayList<>();
        }
        if(productTags.size() > 0) {
            productTags.clear();
        }

        try {
            // Product Tag
            productTagAdapter = new SelectedProductTagAdapter(getApplicationContext(), productTags);
            binding.recyclerProductTag.setAdapter(productTagAdapter);

            // Get the product Tag list if any
            productTags = intent.getParcelableArrayListExtra("productTags");

            checkModified();

            if(productTags != null && productTags.size() > 0) {
                // Used to Populate recyclerView
                productTagAdapter.setProducts(productTags);
            }

            refreshProductTagView();

            productTagAdapter.setOnItemClickListener(new SelectedProductTagAdapter.OnSelectedProductClickListener() {
                @Override
                public void onItemSelected(ProductTag product) {

                }
            });
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[setProductTag] e=" + e.getMessage());
        }
    }

    /**
     * With products, the placeholder text is hidden and the list shown; more than three adds a
     * "+N" badge, so five products show "+2". With none, only the placeholder shows.
     */
    private void refreshProductTagView() {
        if(productTags != null && productTags.size() > 0) {
            binding.productTagTV.setVisibility(View.GONE);
            binding.productListLayout.setVisibility(View.VISIBLE);
            if(productTags.size() > 3) {
                binding.productTagMoreLayout.setVisibility(View.VISIBLE);

                String strCount = "+" + (productTags.size() - 3);
                binding.moreCountTV.setText(strCount);
                binding.moreTV.setText(getResources().getString(R.string.more));
            } else {
                binding.productTagMoreLayout.setVisibility(View.GONE);
            }
        } else {
            binding.productTagTV.setVisibility(View.VISIBLE);
            binding.productListLayout.setVisibility(View.GONE);
        }
    }

    // 업로드 타입에 따라 레이아웃 보여주기
    private void setLayoutVisibility() {
        // Chooses sections by write type. A non-review post shows product tags and hides the
        // rating. A review with an order shows the rating and hides product tags, space and
        // subject. A review without an order shows product tags and subject and hides rating and
        // space. The location row is shown in all three cases, and the upload button starts muted.
        try {
            saveWriteType = PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_TYPE);
            Logger2.logDebug("NHS", "setLayoutVisibility.. type=" + saveWriteType);
            if(TextUtils.isEmpty(saveWriteType) || !saveWriteType.equals(REVIEW)) {
                binding.productTagLayout.setVisibility(View.VISIBLE);
                binding.ratingLayout.setVisibility(View.GONE);
            } else if(!TextUtils.isEmpty(reviewYn) && reviewYn.equalsIgnoreCase("Y")) {
                binding.productTagLayout.setVisibility(View.GONE);
                binding.ratingLayout.setVisibility(View.VISIBLE);
                binding.spaceLayout.setVisibility(View.GONE);
                binding.subjectLayout.setVisibility(View.GONE);
            } else {
                binding.productTagLayout.setVisibility(View.VISIBLE);
                binding.ratingLayout.setVisibility(View.GONE);
                binding.spaceLayout.setVisibility(View.GONE);
                binding.subjectLayout.setVisibility(View.VISIBLE);
            }
            binding.locationLayout.setVisibility(View.VISIBLE);
            setUploadButtonColor(false);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setLayoutVisibility.. e=" + e.getMessage());
        }
    }

    /**
     * Reloads the category choices from preferences and maps each code to its display name through
     * the parallel CODES and STRING arrays in AppConstants2. It writes a comma-separated summary
     * into spaceTV, or the input_space prompt when nothing is set. The subject is read only in
     * edit mode; a new post clears the saved subject, so one must be chosen again.
     */
    private void restoreSavedParams() {
        if(styleCodeList == null ) {
            styleCodeList = new ArrayList<>();
        }
        if(styleNameList == null) {
            styleNameList = new ArrayList<>();
        }

        // 코드가 목록에 없으면 첫 번째 이름을 사용한다.
        if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y") ) {
            //Subject
            subjectCode = PrefUtils.getString(context, "contentsSubjectList");
            if (!TextUtils.isEmpty(subjectCode)) {
                int i = 0;
                for (i=0; i<AppConstants2.SUBJECT_CODES.length; i++) {
                    if (subjectCode.equals(AppConstants2.SUBJECT_CODES[i])) {
                        break;
                    }
                }
                if (i >= AppConstants2.SUBJECT_CODES.length) {
                    i = 0;
                }
                subjectName = AppConstants2.SUBJECT_STRING[i];
            }
        }else {
            PrefUtils.putString(context, "contentsSubjectList", "");
        }

        //Pyeong
        pyeongCode = PrefUtils.getString(context, "contentsPyeongList");
        if(!TextUtils.isEmpty(pyeongCode)) {
            int i = 0;
            for (i=0; i<AppConstants2.PYEONG_CODES.length; i++) {
                if (pyeongCode.equals(AppConstants2.PYEONG_CODES[i])) {
                    break;
                }
            }
            if (i >= AppConstants2.PYEONG_CODES.length) {
                i = 0;
            }
            pyeongName = AppConstants2.PYEONG_STRING[i];
        }
        //Space
        spaceCode = PrefUtils.getString(context, "contentsSpaceList");
        if(!TextUtils.isEmpty(spaceCode)) {
            int i = 0;
            for (i=0; i<AppConstants2.SPACE_CODES.length; i++) {
                if (spaceCode.equals(AppConstants2.SPACE_CODES[i])) {
                    break;
                }
            }
            if (i >= AppConstants2.SPACE_CODES.length) {
                i = 0;
            }
            spaceName = AppConstants2.SPACE_STRING[i];
        }
        //Place
        placeCode = PrefUtils.getString(context, "contentsPlaceList");
        if(!TextUtils.isEmpty(placeCode)) {
            int i = 0;
            for (i=0; i<AppConstants2.PLACE_CODES.length; i++) {
                if (placeCode.equals(AppConstants2.PLACE_CODES[i])) {
                    break;
                }
            }
            if (i >= AppConstants2.PLACE_CODES.length) {
                i = 0;
            }
            placeName = AppConstants2.PLACE_STRING[i];
        }

        //StyleList
        styleCodeText = PrefUtils.getString(context, "contentsStyleList");
        // The stored style text is stripped of brackets and quotes and split on commas, so a value
        // like ["A","B"] becomes "A,B" and then the codes A and B. Each code is looked up in
        // STYLELIST_CODES, and the matching names are joined as "nameA, nameB".
        if(!TextUtils.isEmpty(styleCodeText)) {
            styleCodeText = styleCodeText.replace("[", "").replace("]", "").replace("\"", "");

            if(styleCodeList.size() > 0) {
                styleCodeList.clear();
            }
            String[] styles = styleCodeText.split(",");
            for(int i=0; i<styles.length; i++) {
                //StyleCodeList
                styleCodeList.add(styles[i]);
            }

            if(styleNameList.size() > 0) {
                styleNameList.clear();
            }
            for (int i=0; i<styleCodeList.size(); i++) {
                for(int j=0; j<AppConstants2.STYLELIST_CODES.length; j++) {
                    if(styleCodeList.get(i).equals(AppConstants2.STYLELIST_CODES[j])) {
                        styleNameList.add(AppConstants2.STYLELIST_STRING[j]);
                    }
                }
            }
            //StyleNameList
            styleNameText = styleNameList.toString().replace("[", "").replace("]", "");
        }

        summaryText = getResources().getString(R.string.input_space);
        StringBuilder summaryBuilder = new StringBuilder();
        // The summary joins the present parts in the order subject, pyeong, space, place, styles,
        // with ", " before each part that follows an earlier one. For example, only space and
        // place give "space, place".
        if(!TextUtils.isEmpty(subjectName)) {
            summaryBuilder.append(subjectName);
        }
        if(!TextUtils.isEmpty(pyeongName)) {
            if(TextUtils.isEmpty(subjectName)) {
                summaryBuilder.append(pyeongName);
            } else {
                summaryBuilder.append(", " + pyeongName);
            }
        }
        if(!TextUtils.isEmpty(spaceName)) {
            if(TextUtils.isEmpty(subjectName) && TextUtils.isEmpty(pyeongName)) {
                summaryBuilder.append(spaceName);
            } else {
                summaryBuilder.append(", " + spaceName);
            }
        }
        if(!TextUtils.isEmpty(placeName)) {
            if(TextUtils.isEmpty(subjectName) && TextUtils.isEmpty(pyeongName) && TextUtils.isEmpty(spaceName)) {
                summaryBuilder.append(placeName);
            } else {
                summaryBuilder.append(", " + placeName);
            }
        }
        if(!TextUtils.isEmpty(styleNameText)) {
            if(TextUtils.isEmpty(subjectName) && TextUtils.isEmpty(pyeongName) && TextUtils.isEmpty(spaceName) && TextUtils.isEmpty(placeName)) {
                summaryBuilder.append(styleNameText);
            } else {
                summaryBuilder.append(", " + styleNameText);
            }
        }

        if(!TextUtils.isEmpty(summaryBuilder.toString())) {
            summaryText = summaryBuilder.toString();
        } else {
            summaryText = getResources().getString(R.string.input_space);
        }

        //set Multiple Value
        binding.spaceTV.setText(summaryText);

    }

    /**
     * 동영상 썸네일 표시
     * @param videoPath Video Path
     */
    private void setThumbnail(String videoPath) {
        // Grabs a MINI_KIND frame from the file at videoPath with ThumbnailUtils and hands the
        // bitmap to Glide, with default_image as the placeholder.
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            Glide.with(context).load(bitmap).placeholder(R.drawable.default_image).into(binding.thumbnailIcon);
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "[setThumbnail] e=" + e.getMessage());
        }
    }

    /**
     * Colors the upload button from the subject saved in preferences and copies that code into
     * subjectCode. The active colors are used when a subject is set, the muted colors otherwise.
     */
    private void setSubjectButtonColor(String stringSubjectCode) {
        subjectCode = PrefUtils.getString(context, "contentsSubjectList");
        Logger2.logDebug("NHS", "[setUploadTextColor] isMsadasodify=");
        if(!TextUtils.isEmpty(subjectCode)) {
            binding.uploadTV.setTextColor(getResources().getColor(R.color.hfff));
            binding.uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h108));
        }else{
            binding.uploadTV.setTextColor(getResources().getColor(R.color.h006));
            binding.uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h003));
        }
    }
    // 업로드 버튼 칼라 처리
    private void setUploadButtonColor(boolean modify) {
        // For a review with an order, only the text turns white and the card color is left
        // unchanged. Otherwise the button is active only when reviewYn is "N" and modify is true,
        // and muted in every other case, including a null reviewYn.
        Logger2.logDebug("NHS", "[setUploadTextColor] isModify=" + modify + ", reviewYn=" + reviewYn);

        if(!TextUtils.isEmpty(reviewYn) && reviewYn.equals("Y")) {
            binding.uploadTV.setTextColor(getResources().getColor(R.color.hfff));
        } else {
            if(!TextUtils.isEmpty(reviewYn) && reviewYn.equals("N") && modify) {
                binding.uploadTV.setTextColor(getResources().getColor(R.color.hfff));
                binding.uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h108));
            } else {
                binding.uploadTV.setTextColor(getResources().getColor(R.color.h006));
                binding.uploadCardView.setCardBackgroundColor(getResources().getColor(R.color.h003));
            }
        }
    }

    //확인 팝업
    private void showConfirmDialog(String args, String title, String message) {
        // args selects the dialog: "closeCheck" and "modifyCheck" show two buttons, and
        // "uploadCheck" shows one button with no message. Only a positive answer on "closeCheck"
        // acts: it clears the hashtags, then finishes in edit mode or opens the main screen
        // otherwise.
        NormalAlertDialog alertDialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener() {


            @Override
            public void onPositive() {

                if (!TextUtils.isEmpty(args) && args.equals("closeCheck")) {
                    // saveHashtag 값이 남아있지 않도록 처리
                    if(hashTags.size() > 0) {
                        hashTags.clear();
                    }

                    if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")) {
                        //수정 일때 끝내기
                        finish();
                    }else {
                        //메인
                        Intent intent = new Intent(VideoContentUploadActivity.this, MainContentsActivity.class);
                        intent.putExtra("fromActivity", "VideoContentUploadActivity");
                        startActivity(intent);
                        overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_bottom);
                    }
                } else if (!TextUtils.isEmpty(args) && args.equals("uploadCheck")) {

                } else if (!TextUtils.isEmpty(args) && args.equals("modifyCheck")) {

                }
            }

            @Override
            public void onNegative() {

            }
        });

        if (!TextUtils.isEmpty(args) && args.equals("closeCheck")) {
            alertDialog.showTwoButtonAlert(title, message, "확인", "취소");
        } else if (!TextUtils.isEmpty(args) && args.equals("uploadCheck")) {
            alertDialog.showAlert(title, "", "확인");
        } else if (!TextUtils.isEmpty(args) && args.equals("modifyCheck")) {
            alertDialog.showTwoButtonAlert(title, message, "확인", "취소");
        }
        alertDialog.show();
    }

    // 스페이스 선택
    private void startSelectSpace() {
        // Opens the category dialog. Its callback stores every code and name in fields and the
        // subject code in preferences, and shows the chosen names concatenated in spaceTV. In edit
        // mode, a changed code or a style missing from the loaded list sets modified and recolors
        // the button; new posts recolor from the saved subject instead.
        try {
            CategoryDialog dialog = new CategoryDialog(this, new CategoryDialog.FilterListener() {
                @Override
                public void onFilterSelected(String type_subject, String type_pyeong, String type_space, String type_place, ArrayList<String> type_style, String subject, String pyeong, String space, String place, String style) {
                    // 주제 코드 저장
                    PrefUtils.putString(context, "contentsSubjectList", type_subject);

                    // Select Space Type
                    subjectCode = type_subject;
                    subjectName = subject;
                    pyeongCode = type_pyeong;
                    pyeongName = pyeong;
                    spaceCode = type_space;
                    spaceName = space;
                    placeCode = type_place;
                    placeName = place;

                    styleCodeList = type_style;
                    styleNameText = style;

                    // Style codes as one comma-separated string: the list ["A","B"] prints as "[A,
                    // B]" and becomes "A, B".
                    styleCodeText = type_style.toString().replace("[", "").replace("]","").replace("\"","");

                    summaryText = getResources().getString(R.string.input_space);
                    StringBuilder summaryBuilder = new StringBuilder();
                    if(!TextUtils.isEmpty(subject)) {
                        summaryBuilder.append(subject);
                    }
                    if(!TextUtils.isEmpty(pyeong)) {
                        summaryBuilder.append(pyeong);
                    }
                    if(!TextUtils.isEmpty(space)) {
                        summaryBuilder.append(space);
                    }
                    if(!TextUtils.isEmpty(place)) {
                        summaryBuilder.append(place);
                    }
                    if(!TextUtils.isEmpty(style)) {
                        summaryBuilder.append(style);
                    }


                    if(!TextUtils.isEmpty(summaryBuilder.toString())) {
                        summaryText = summaryBuilder.toString();
                    } else {
                        summaryText = getResources().getString(R.string.input_space);
                    }
                    // 선택된 값을 여기에 표시
                    binding.spaceTV.setText(summaryText);

                    // 수정 시 btn_upload Color 바꾸기 (변경되었을때만 활성화)
                    if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")){
                        // A category counts as changed only when both the new and the original
                        // code are non-empty and differ, so choosing a value where the original
                        // had none does not set modified.
                        if(!TextUtils.isEmpty(subjectCode) && !TextUtils.isEmpty(tempSubjectCode) && !subjectCode.equals(tempSubjectCode)) {
                            modified = true;
                        }

                        if(!TextUtils.isEmpty(pyeongCode) && !TextUtils.isEmpty(tempPyeongCode) && !pyeongCode.equals(tempPyeongCode)) {
                            modified = true;
                        }

                        if(!TextUtils.isEmpty(spaceCode) && !TextUtils.isEmpty(tempSpaceCode) && !spaceCode.equals(tempSpaceCode)) {
                            modified = true;
                        }

                        if(!TextUtils.isEmpty(placeCode) && !TextUtils.isEmpty(tempPlaceCode) && !placeCode.equals(tempPlaceCode)) {
                            modified = true;
                        }

                        for(int i=0; i<type_style.size(); i++) {
                            if(!tempStyleCodeList.contains(type_style.get(i))) {
                                modified = true;
                                break;
                            }
                        }

                        setUploadButtonColor(modified);
                    } else {
                        setSubjectButtonColor(subjectName); // 주제 선택처리
                    }
                }
            }, "VideoContentUploadActivity");
            dialog.initViews();
            dialog.show();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[startSelectSpace] e=" + e.getMessage());
        }
    }

    //Final Upload
    private void finishUpload() {
        // Starts the network work, either the edit request or the upload-URL request that chains
        // the file upload and the info post. It then opens the main screen with CLEAR_TOP without
        // waiting, so results are reported only by logs and toasts. The edit request builds its
        // parameters before the hashtag list is cleared here, and the later new-post parameters
        // are rebuilt from the field text by collectHashTags.
        if(!TextUtils.isEmpty(modifyYn) && modifyYn.equals("Y")) {
            updateVideoContent(cSeq);
        } else {
            // 1. 업로드 URL 조회하기 (from AWS)
            requestUploadUrl();
        }

        // 키보드 열린 상태로 뒤로가기 처리
        if(keyboardVisible) {
            inputMethodManager.hideSoftInputFromWindow(binding.textEditText.getWindowToken(), 0);
        }

        // saveHashtag 값이 남아있지 않도록 처리
        if(hashTags.size() > 0) {
            hashTags.clear();
        }
        PrefKeys.saveHashTags(getApplicationContext(), hashTags);

        //메인
        Intent intent = new Intent(this, MainContentsActivity.class);
        if(TextUtils.isEmpty(modifyYn) || modifyYn.equals("N")) {
            // New posts pass "notification" true to the main screen; edits do not.
            intent.putExtra("notification", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_bottom);
    }

    /**
     * 수정하기일 경우
     * @param cSeq
     */
    private void updateVideoContent(String cSeq) {
        // Sends the edited post with contentSeq as the filename; the parameters are built when the
        // call is made. A non-null response opens the player for cSeq.
        try {
            contentsApi.requestModifyVideoContent(new ResponseListener<VideoDataResult>() {
                @Override
                public void onResponse(VideoDataResult data) {
                    try {
                        if(data != null) {
                            Logger2.logDebug("NHS", "[Success] 영상 컨텐츠 수정");
                            Intent intent = new Intent(VideoContentUploadActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("cSeq", cSeq);
                            intent.putExtra("from", "VideoContentUploadActivity");
                            startActivity(intent);
                        } else {
                            Logger2.logVerbose("NHS", "영상 컨텐츠 수정.. data is null");
                        }
                    } catch(Exception e) {
                        Logger2.logVerbose("NHS", "영상 컨텐츠 수정.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] 영상 컨텐츠 수정.. " + t.getMessage());
                }
            }, buildContentParams(contentSeq));
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "영상 컨텐츠 수정.. e=" + e.getMessage());
        }
    }

    // 수정할 영상 컨텐츠 데이터 조회
    private void loadModifyContent(Intent intent) {
        // Fetches the post by cSeq and stores it as videoContent, the baseline for checkModified,
        // along with contentSeq and reviewYn. On return from product-tag search only the product
        // tags are reapplied from the intent. Otherwise the response fills the thumbnail, text,
        // rating or subject layout, product tags, categories, hashtags and location.
        try {
            //request ModifyPost
            contentsApi.requestVideoContentData(new ResponseListener<VideoDataResult>() {
                @Override
                public void onResponse(VideoDataResult data) {
                    try {
                        if(data != null) {
                            Logger2.logDebug("NHS", "[Success] 수정할 영상 컨텐츠 데이터.. response=" + data.toString());
                            videoContent = data.getItem();

                            contentSeq = data.getItem().getFilename();
                            reviewYn = data.getItem().getReviewYn();

                            if(!TextUtils.isEmpty(fromActivity) && fromActivity.equals("ProductTagSearchActivity")) {
                                //setup product tags
                                setupProductTags(intent);
                            } else {
                                String filename = data.getItem().getImageUrl();
                                //이미지 로딩
                                if(!TextUtils.isEmpty(filename)) {
                                    Glide.with(context)
                                            .load(filename)
                                            .placeholder(R.drawable.default_image)
                                            .into(binding.thumbnailIcon);
                                }

                                //EditText
                                String contents = data.getItem().getContents();
                                if(!TextUtils.isEmpty(contents)) {
                                    //EditText
                                    binding.textEditText.setText(contents);
                                }

                                //showing rating_bar when reviewYn is 'Y'
                                if(data.getItem().getReviewYn().equalsIgnoreCase("Y")) {
                                    binding.subjectLayout.setVisibility(View.GONE);
                                    binding.ratingLayout.setVisibility(View.VISIBLE);
                                    if(data.getItem().getStar() != null) {
                                        binding.ratingBar.setRating(Float.parseFloat(data.getItem().getStar()));
                                    }
                                } else {
                                    binding.ratingLayout.setVisibility(View.GONE);
                                    binding.subjectLayout.setVisibility(View.VISIBLE);
                                }

                                // 1. Product Tags
                                productTags = data.getItem().getTagGoodsList();
                                if(productTags != null && productTags.size() > 0) {
                                    //Populate Recycler View
                                    productTagAdapter.setProducts(productTags);
                                }
                                // 2. Show ProductTagLayout
                                refreshProductTagView();

                                // 3. Subject
                                String subjectCode = data.getItem().getSubjectCode();
                                // Local names such as subjectCode and styleCodeList shadow the
                                // fields. The fields are updated only through the preferences that
                                // restoreSavedParams reads afterwards.
                                if(!TextUtils.isEmpty(subjectCode)) {
                                    tempSubjectCode = subjectCode;
                                    PrefUtils.putString(context, "contentsSubjectList", subjectCode);
                                    if (subjectCode != null && subjectCode.length() > 0) {
                                        //주제
                                        for (int i = 0; i < subjectViews.size(); i++) {
                                            // Chips can be marked only if requestSubjects has
                                            // already built them; before that, subjectViews is
                                            // empty and the loop does nothing.
                                            if (subjects.get(i).getCode().equalsIgnoreCase(subjectCode)) {
                                                subjectViews.get(i).setSelected(true);
                                                subjectViews.get(i).setTextColor(getResources().getColor(R.color.hfff));
                                            } else {
                                                subjectViews.get(i).setSelected(false);
                                                subjectViews.get(i).setTextColor(getResources().getColor(R.color.h012));
                                            }
                                        }
                                    }
                                }
                                String pyeongCode = data.getItem().getPyeongCode();
                                if(!TextUtils.isEmpty(pyeongCode)) {
                                    tempPyeongCode = pyeongCode;
                                    PrefUtils.putString(context, "contentsPyeongList", pyeongCode);
                                }
                                String spaceCode = data.getItem().getSpaceCode();
                                if(!TextUtils.isEmpty(spaceCode)) {
                                    tempSpaceCode = spaceCode;
                                    PrefUtils.putString(context, "contentsSpaceList", spaceCode);
                                }
                                String placeCode = data.getItem().getPlaceCode();
                                if(!TextUtils.isEmpty(placeCode)) {
                                    tempPlaceCode = placeCode;
                                    PrefUtils.putString(context, "contentsPlaceList", placeCode);
                                }

                                // 4. Style
                                ArrayList<String> styleCodeList = data.getItem().getStyleCodes();
                                // The loaded styles become the originals for startSelectSpace's
                                // comparison, or an empty list when the post has none. Once every
                                // code is in preferences, restoreSavedParams refreshes the summary
                                // from them.
                                tempStyleCodeList = new ArrayList<>();
                                if(styleCodeList != null) {
                                    tempStyleCodeList = styleCodeList;
                                    PrefUtils.putStringList(context, "contentsStyleList", styleCodeList);
                                }
                                // 저장된 값으로 화면 갱신
                                restoreSavedParams();

                                // 5. HashTags
                                ArrayList hashTags = new ArrayList();
                                ArrayList<String> hashTagList = data.getItem().getHashTags();
                                for(int i=0; i<hashTagList.size(); i++) {
                                    hashTags.add(new HashTagItem(hashTagList.get(i)));
                                }

                                if(hashTags.size() > 0) {
                                    if(VideoContentUploadActivity.this.hashTags.size() > 0) {
                                        VideoContentUploadActivity.this.hashTags.clear();
                                    }
                                    for(int i=0; i<hashTags.size(); i++) {
                                        // hashTag가 공백이면 추가하지 않음
                                        if(!TextUtils.isEmpty(((HashTagItem) hashTags.get(i)).getHashTag())) {
                                            VideoContentUploadActivity.this.hashTags.add((HashTagItem) hashTags.get(i));
                                        }
                                    }

                                    hashTagBuilder.setLength(0);
                                    for (int i = 0; i < VideoContentUploadActivity.this.hashTags.size(); i++) {
                                        if (VideoContentUploadActivity.this.hashTags.get(i).getHashTag().equals("")) {
                                            VideoContentUploadActivity.this.hashTags.remove(i);
                                        }
                                    }
                                    for (int i = 0; i < VideoContentUploadActivity.this.hashTags.size(); i++) {
                                        hashTagBuilder.append("#" + VideoContentUploadActivity.this.hashTags.get(i).getHashTag() + " ");
                                    }

                                    if(!TextUtils.isEmpty(hashTagBuilder.toString())) {
                                        //Set EditText
                                        binding.hashTagEditText.setText(hashTagBuilder.toString());
                                        //Set Cursor
                                        binding.hashTagEditText.setSelection(binding.hashTagEditText.getText().length());
                                        binding.hashTagEditText.setTextColor(getResources().getColor(R.color.h012));
                                    } else {
                                        binding.hashTagEditText.setText("");
                                    }
                                }

                                // 6. Location Tag
                                if(data.getItem().isLocation()) {
                                    //locations
                                    if(places != null && places.size() > 0) {
                                        places.clear();
                                    }
                                    // The server's list replaces places. A place with a name shows
                                    // it with the address as a snippet; otherwise the address is
                                    // shown alone.
                                    places = data.getItem().getLocations();
                                    if(places != null && places.size() > 0) {
                                        Logger2.logDebug("NHS", "수정할 영상 컨텐츠 데이터.. location=" + places.get(0).toString());
                                        if(TextUtils.isEmpty(places.get(0).getPlaceName())) {
                                            binding.locationSnippetTV.setVisibility(View.GONE);
                                            binding.locationTV.setText(places.get(0).getAddress());      //set placeAddress
                                        } else {
                                            binding.locationSnippetTV.setVisibility(View.VISIBLE);
                                            binding.locationTV.setText(places.get(0).getPlaceName());
                                            binding.locationSnippetTV.setText(places.get(0).getAddress());
                                        }

                                        //삭제버튼
                                        Glide.with(getApplicationContext()).load(R.drawable.ic_delete).into(binding.locationIcon);
                                    }
                                }
                            }
                        } else {
                            Logger2.logVerbose("NHS", "수정할 영상 컨텐츠 데이터.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "수정할 영상 컨텐츠 데이터.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] 수정할 영상 컨텐츠 데이터..");
                }
            }, cSeq);
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "수정할 영상 컨텐츠 데이터.. e=" + e.getMessage());
        }
    }

    // 1. 업로드 URL 조회하기 (from AWS)
    private void requestUploadUrl() {
        // filename, mseq
        HashMap<String, String> params = new HashMap<>();
        // First upload step: asks for an upload target using the member seq and fileName. On
        // success VideoUploadTask PUTs the file at filePath; on failure a toast is shown.
        params.put("mseq", memberSeq);
        params.put("filename", fileName);
        contentsApi.requestVideoUploadUrl(new ResponseListener<VideoUpload>() {
            @Override
            public void onResponse(VideoUpload data) {
                if(data != null) {
                    Logger2.logDebug("NHS", "[Success] 영상 업로드 URL 조회 (from AWS).." +
                            "\nFilename=" + data.getFilename() +
                            "\nKey=" + data.getKey());
                    // 2. Video Upload
                    new VideoUploadTask(filePath, contentType).execute(data);
                } else {
                    Logger2.logVerbose("NHS", "data is null");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.logVerbose("NHS", "[Fail] 영상 업로드 URL 조회 (from AWS)");
                Toast.makeText(context, context.getString(R.string.video_upload_failed), Toast.LENGTH_SHORT).show();
            }
        }, params);
    }

    /**
     * Background PUT of the local video file to the upload URL from the server, followed by the
     * content-info request for the filename that came back. doInBackground returns "success" for
     * HTTP 200, "fail" for any other status, and "" when the file does not exist or an exception
     * is caught.
     */
    class VideoUploadTask extends AsyncTask<VideoUpload, String, String> {
        private String filePath;
        private String contentType;

        public VideoUploadTask(String filePath, String contentType) {
            this.filePath = filePath;
            this.contentType = contentType;
        }

        @Override
        protected String doInBackground(VideoUpload... params) {
            // result stays "" when an exception is caught, and onPostExecute treats that as a
            // failure.
            String result = "";
            try {
                String uploadUrl = params[0].getUploadUrl();
                String filename = params[0].getFilename();
                File uploadfile = new File(filePath);
                if (uploadfile.exists()) {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPut httpPut = new HttpPut(uploadUrl);
                    // The file is sent as the body with the stored content type, wrapped in
                    // ProgressHttpEntity, whose listener here does nothing.
                    FileEntity entity = new FileEntity(uploadfile, contentType);
                    ProgressHttpEntity.ProgressListener progressListener = new ProgressHttpEntity.ProgressListener() {
                        @Override
                        public void onProgress(float progress) {
                        }
                    };
                    HttpEntity progressHttpEntity = new ProgressHttpEntity(entity, progressListener);
                    httpPut.setEntity(progressHttpEntity);
                    // execute the request
                    HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPut);

                    // Only status 200 counts as success; the request itself goes through
                    // FirebasePerfHttpClient.execute on the plain HttpClient.
                    int statusCode = response.getStatusLine().getStatusCode();

                    // The metadata request starts from this background thread, and only after a
                    // 200 response.
                    if (statusCode == 200) {
                        Logger2.logDebug("NHS", "[Success] 영상 파일 업로드.. statusCode=" + statusCode);
                        result = "success";

                        // 3. Update Contents
                        updateContentInfo(filename);
                    }  else {
                        Logger2.logVerbose("NHS", "[Fail] 영상 파일 업로드.. statusCode=" + statusCode);
                        result = "fail";
                    }
                } else {
                    result = "";
                }
            } catch (ClientProtocolException e) {
                Logger2.logVerbose("NHS", "ClientProtocolException=" + e.getMessage());
            } catch (IOException e) {
                Logger2.logVerbose("NHS", "IOException=" + e.getMessage());
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "Exception=" + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any result but "success" (a failed upload, a missing file or an exception) is shown
            // to the user, who has already left this screen.
            if(!"success".equals(result)) {
                Toast.makeText(context, context.getString(R.string.video_upload_failed), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            try {
                Logger2.logDebug("NHS", "onProgressUpdate.. " + values[0]);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "[onProgressUpdate] e=" + e.getMessage());
            }
        }
    }

    // 3. 컨텐츠 정보 업로드
    private void updateContentInfo(String filename) {
        // Last upload step: posts the metadata built by buildContentParams, using the server's
        // filename. Success is only logged; failure shows a toast.
        try {
            contentsApi.uploadVideoContentInfo(new ResponseListener<UploadVideoResult>() {
                @Override
                public void onResponse(UploadVideoResult data) {
                    if(data != null) {
                        Logger2.logDebug("NHS", "[Success] 영상 컨텐츠 정보 업로드.. cSeq=" + data.getClientSeq());
                    } else {
                        Logger2.logVerbose("NHS", "영상 컨텐츠 정보 업로드.. data is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] 영상 컨텐츠 정보 업로드");
                    Toast.makeText(context, context.getString(R.string.video_upload_failed), Toast.LENGTH_SHORT).show();
                }
            }, buildContentParams(filename));
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "영상 컨텐츠 정보 업로드.. e=" + e.getMessage());
        }
    }

    /**
     * Builds a VideoContent from fields and preferences, turning each empty value into null; it
     * saves the result to preferences and returns it, or returns null if anything throws. It has
     * side effects: it rereads the category codes into their fields, calls collectHashTags,
     * creates productTags when null, and for the review write type forces subjectCode to
     * SUBJECT_CODES[1] and stores it.
     */
    private VideoContent buildContentParams(String filename) {
        VideoContent videoContent = null;
        try {
            videoContent = new VideoContent();

            if(!TextUtils.isEmpty(cSeq)) {
                videoContent.setClientSeq(cSeq);
            } else {
                videoContent.setClientSeq(null);
            }

            if(!TextUtils.isEmpty(memberSeq)) {
                videoContent.setMessageSeq(memberSeq);
            } else {
                videoContent.setMessageSeq(null);
            }

            if(!TextUtils.isEmpty(filename)) {
                videoContent.setFilename(filename);
            } else {
                videoContent.setFilename(null);
            }

            saveWriteType = PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_TYPE);
            // For reviews the subject is fixed, both in the request and in the saved preference,
            // whatever was chosen before.
            if(!TextUtils.isEmpty(saveWriteType)) {
                if (REVIEW.equalsIgnoreCase(saveWriteType)) {
                    subjectCode = AppConstants2.SUBJECT_CODES[1];
                    PrefUtils.putString(context, "contentsSubjectList", subjectCode);
                }
            }
            //subjectCode
            if(!TextUtils.isEmpty(subjectCode)) {
                videoContent.setSubjectCode(subjectCode);
            } else {
                subjectCode = PrefUtils.getString(getApplicationContext(), "contentsSubjectList");
                if(TextUtils.isEmpty(subjectCode)) {
                    videoContent.setSubjectCode(null);
                } else {
                    videoContent.setSubjectCode(subjectCode);
                }
            }

            //pyeongCode
            pyeongCode = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
            if(!TextUtils.isEmpty(pyeongCode)) {
                videoContent.setPyeongCode(pyeongCode);
            } else {
                videoContent.setPyeongCode(null);
            }
            //spaceCode
            spaceCode = PrefUtils.getString(getApplicationContext(), "contentsSpaceList");
            if(!TextUtils.isEmpty(spaceCode)) {
                videoContent.setSpaceCode(spaceCode);
            } else {
                videoContent.setSpaceCode(null);
            }
            //placeCode
            placeCode = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
            if(!TextUtils.isEmpty(placeCode)) {
                videoContent.setPlaceCode(placeCode);
            } else {
                videoContent.setPlaceCode(null);
            }
            //styleCodes
            styleNameList = PrefUtils.getStringList(getApplicationContext(), "contentsStyleList");
            // The list from "contentsStyleList" is held in styleNameList and sent as the style
            // codes; its text form is kept in styleCodeText.
            if(styleNameList.size() > 0) {
                videoContent.setStyleCodes(styleNameList);
                //Save String Params to modifyVideoContent
                styleCodeText = styleNameList.toString();
            } else {
                videoContent.setStyleCodes(null);
            }

            //Contents
            if(!TextUtils.isEmpty(contents)) {
                videoContent.setContents(contents);
            } else {
                videoContent.setContents(null);
            }

            //hashTags
            if(hashTagCodes == null) {
                hashTagCodes = new ArrayList<>();
            }
            if (hashTagCodes.size() > 0) {
                hashTagCodes.clear();
            }

            // HashTags 가져오기
            collectHashTags();

            // The hashtags come from the field text collected just above, so hashTagCodes matches
            // what the user sees.
            for (int i = 0; i < hashTags.size(); i++) {
                hashTagCodes.add(hashTags.get(i).getHashTag());
            }

            if(hashTagCodes.size() > 0) {
                videoContent.setHashTags(hashTagCodes);
            }else {
                videoContent.setHashTags(null);
            }

            //productTagList
            if(productTags == null ) {
                productTags = new ArrayList<>();
            }
            if(productTags.size() > 0) {
                videoContent.setTagGoodsList(productTags);
            } else {
                videoContent.setTagGoodsList(null);
            }

            //reviewCode
            if(!TextUtils.isEmpty(reviewCode)) {
                videoContent.setGoodsNo(reviewCode);
            }else {
                videoContent.setGoodsNo(null);
            }

            //reviewCategory
            if(!TextUtils.isEmpty(reviewCategory)) {
                videoContent.setGoodsNm(reviewCategory);
            }else {
                videoContent.setGoodsNm(null);
            }

            //reviewDetail
            if(!TextUtils.isEmpty(reviewDetail)) {
                videoContent.setShopNo(reviewDetail);
            }else {
                videoContent.setShopNo(null);
            }

            //star
            if(reviewYn.equalsIgnoreCase("Y") && !TextUtils.isEmpty(star)) {
                // star is sent only when reviewYn is "Y" and a rating is present.
                videoContent.setStar(star);
            }else {
                videoContent.setStar(null);
            }

            //reviewYn
            if(!TextUtils.isEmpty(reviewYn)) {
                videoContent.setReviewYn(reviewYn);
            }else {
                videoContent.setReviewYn(null);
            }

            //reviewTitle
            if(!TextUtils.isEmpty(reviewTitle)) {
                videoContent.setOrdNo(reviewTitle);
            }else {
                videoContent.setOrdNo(null);
            }

            //reviewNote
            if(!TextUtils.isEmpty(reviewNote)) {
                videoContent.setAmount(reviewNote);
            }else {
                videoContent.setAmount(null);
            }

            //Chat Room
            if(!TextUtils.isEmpty(ncSeq)) {
                videoContent.setNcSeq(ncSeq);
            } else {
                videoContent.setNcSeq(null);
            }

            // Locations
            if(places != null && places.size() > 0) {
                // Locations are set only when present; otherwise the new object keeps its own
                // value.
                videoContent.setLocations(places);
            }

            // The saved snapshot is what onCreate reads back after product-tag search, including
            // the filename passed in.
            Logger2.logDebug("NHS", "[영상 컨텐츠 정보] Params=" + videoContent.toString());

            //Save videoContent.
            PrefKeys.saveVideoContent(getApplicationContext(), videoContent);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[videoContentInfo] e=" + e.getMessage());
            videoContent = null;
        }
        return videoContent;
    }
}

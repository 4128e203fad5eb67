/*
 * Runs the first step of composing a post: a ViewPager of photos where the user taps a spot to
 * attach a product tag. onCreate reads the intent extras, then initData fills tagItems from the
 * item posts, item groups or selected photos held in AppDataStore. Each page binds one ItemPost to
 * an ImagelabelEditView. A tap saves the position and view and opens AddTagActivity with request
 * code 100, and onActivityResult places the returned label at that saved spot. Going forward
 * writes tagItems back to AppDataStore and starts AddPostActivityStepTwo; going back returns to
 * SelectPhotoActivity or just finishes.
 */
package com.ixledor.interior.activity.savecontent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.custom.ImagelabelEditView;
import com.ixledor.interior.custom.LockableScrollView;
import com.ixledor.interior.dialog.NormalAlertDialog;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ItemGallery;
import com.ixledor.interior.model.ItemPost;

import java.util.ArrayList;

/**
 * The click listener, the inner adapter and the label listener all read and write the fields
 * below, so they share one state for the life of the screen.
 */
public class AddPostActivityStepOne extends BaseActivity {

    private ViewPager viewPager = null;
    private TagPagerAdapter pagerAdapter = null;

    /**
     * Backs the pager with one ItemPost per page; getCount and the page counter read its size
     * live, and it is handed to AppDataStore before AddTagActivity or step two opens.
     */
    private ArrayList<ItemPost> tagItems = null;
    /**
     * Filled in initData with the same ItemPost objects added to tagItems; here it is only read by
     * the back-press log.
     */
    private ArrayList<ItemPost> originalTagItems = null;
    private TextView countView = null;
    private ImageView photoPreviousButton;
    private ImageView photoNextButton = null;
    /**
     * Set by a canvas tap together with pendingTagX and pendingTagY, and read in onActivityResult
     * to place the returned label, so they must stay as set until that result arrives.
     */
    private ImagelabelEditView pendingTagView;
    private int pendingTagX;
    private int pendingTagY;

    private LinearLayout touchNotiLayout;

    private Dialog progressDialog = null;

    /**
     * Passed to every label view's bind; it stays 0 if reading the display throws.
     */
    private int displayWidth = 0;

    /**
     * Becomes true only in goToStepTwo, which makes finish() skip its own left-slide transition.
     */
    private boolean goingNext = false;
    private boolean editMode = false;
    /**
     * Page index string from the intent; onCreate parses it with Integer.parseInt, and in edit
     * mode its presence stops initData from appending selected photos.
     */
    private String startIndex = null;
    private String ncSeq;
    private String subject = null;
    /**
     * When it equals "SelectPhotoActivity", ignoring case, both the previous button and back press
     * return to photo selection.
     */
    private String fromActivity = null;
    private boolean storeReview = false;
    /**
     * A value of "Y" makes goToSelectPhoto drop the last page before leaving.
     */
    private String photoStartCheck = "";


    /**
     * One listener serves the previous, close, next and both photo arrow views, and it branches on
     * the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.tvPrevious:
                    // A non-empty fromActivity other than SelectPhotoActivity makes this button do
                    // nothing; only an absent or empty one cancels and closes.
                    if ( fromActivity != null && fromActivity.length() > 0)
                    {
                        if ( fromActivity.equalsIgnoreCase("SelectPhotoActivity"))
                        {
                            goToSelectPhoto();
                        }
                    } else
                    {
                        // goingNext is cleared so the overridden finish() also runs the left-slide
                        // transition.
                        setResult(RESULT_CANCELED);
                        goingNext = false;
                        finish();
                        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                    }
                    break;
                case R.id.imgClose:
                    onBackPressed();
                    break;
                case R.id.tvNext:
                    goToStepTwo();
                    break;

                case R.id.imgPhotoPrevious:

                    // Arrows clamp to the page range: on page 0 previous stays on 0, and with 3
                    // items on page 2 next stays on 2; either press also hides the touch hint.
                    int currentPage = viewPager.getCurrentItem();
                    if(currentPage > 0){
                        currentPage--;
                    }
                    viewPager.setCurrentItem(currentPage);
                    if(touchNotiLayout.getVisibility() == View.VISIBLE){
                        touchNotiLayout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.imgPhotoNext:
                    int currentPage2 = viewPager.getCurrentItem();
                    if(currentPage2 < tagItems.size() - 1){
                        currentPage2 ++;
                    }
                    viewPager.setCurrentItem(currentPage2);
                    if(touchNotiLayout.getVisibility() == View.VISIBLE){
                        touchNotiLayout.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    };

    /**
     * Fills in any missing image sizes, publishes the list, resets the long value and description
     * in AppDataStore, then starts AddTagActivity with the tap position; request code 100 is the
     * one onActivityResult checks for.
     */
    private void openAddTagScreen(int pX, int pY)
    {
        for ( int i = 0; i < tagItems.size(); i++)
        {
            // Items with a width or height of 0 are measured through updateSize, so the next
            // screen gets real dimensions.
            if (tagItems.get(i).getWidth() == 0 || tagItems.get(i).getHeight() ==0) {
                tagItems.get(i).updateSize(getApplicationContext(), tagItems.get(i));
            }
        }

        AppDataStore.setItemPosts(tagItems);

        AppDataStore.setLongValue(0L);
        AppDataStore.setDescription(null);

        Intent i = new Intent(this, AddTagActivity.class);
        i.putExtra("pX", pX);
        i.putExtra("pY", pY);

        startActivityForResult(i, 100);
    }

    /**
     * Pages are inflated on demand, one per tagItems entry, and torn down with their drawables
     * released when the pager drops them.
     */
    private class TagPagerAdapter extends PagerAdapter
    {
        private LayoutInflater inflater = null;

        public TagPagerAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Walks the view tree depth first, clearing backgrounds and image drawables and detaching
         * children; any exception is printed and swallowed, so a partly recycled page never stops
         * the pager.
         */
        public void recycleView(View v)
        {

            if(v == null){
                return;
            }
            try{
                v.setBackgroundDrawable(null);

                if(v instanceof ViewGroup)
                {
                    ViewGroup vg = (ViewGroup)v;
                    int childCount = vg.getChildCount();
                    int i;
                    for( i = 0; i < childCount; i++)
                    {
                        recycleView(vg.getChildAt(i));
                    }

                    // AdapterView throws UnsupportedOperationException from removeAllViews, so its
                    // children are recycled but left attached.
                    if (v instanceof AdapterView<?>)
                    {
                        // nothing
                    }
                    else
                    {
                        vg.removeAllViews();
                    }
                }

                if(v instanceof ImageView)
                {
                    ((ImageView)v).setImageDrawable(null);
                }

            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void destroyItem(View container, int position, Object view)
        {
            try
            {
                // The page is taken out of the pager first and then stripped, so the pager never
                // holds a page with its drawables cleared.
                View pagerView = (View) view;
                ((ViewPager) container).removeView(pagerView);
                recycleView(pagerView);
            } catch(Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public int getCount()
        {
            // Reads tagItems at call time, so a notifyDataSetChanged call picks up changes to the
            // list.
            return tagItems.size();
        }

        @Override
        public Object instantiateItem(View container, int position)
        {
            // The inflated page is the key object that instantiateItem returns, which
            // isViewFromObject then matches by identity.
            View cv = inflater.inflate(R.layout.layout_image_add_tag, null);
            ((ViewPager)container).addView(cv, 0);

            LockableScrollView scrollView = (LockableScrollView) findViewById(R.id.scrollView_tag_lockSc);
            ImagelabelEditView tagImageView = (ImagelabelEditView) findViewById(R.id.imgLabelEditView);
            tagImageView.setScrollView(scrollView);

            try
            {
                // bind gets this position's ItemPost, the display width and tagListener, and
                // buildLabelViews draws the post's existing tags; if either throws, the error is
                // printed and the page is still returned.
                tagImageView.bind(tagItems.get(position), displayWidth, tagListener);
                tagImageView.buildLabelViews();

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return cv;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Page and key are the same object, so plain reference equality is enough.
            return v == obj;
        }


        // ================================
        // Labeling Events
        // ================================
        ImagelabelEditView.OnImageLabelListener tagListener = new ImagelabelEditView.OnImageLabelListener() {
            // A tap is accepted only while the view holds fewer than 10 tags: a view with 9 opens
            // the add-tag screen, and one with 10 shows the label_limit toast instead.
            @Override
            public void onCanvasTapped(final ImagelabelEditView view, int x, int y)
            {
                if(touchNotiLayout.getVisibility() == View.VISIBLE){
                    touchNotiLayout.setVisibility(View.GONE);
                }
                if(view.getTagCount() < 10)
                {
                    // startActivityForResult returns at once, so pendingTagView is set before any
                    // result can be delivered on the main thread.
                    pendingTagX=x;
                    pendingTagY=y;
                    openAddTagScreen(x, y);
                    pendingTagView = view;
                }  else
                {
                    String labelCountLimit = getResources().getString(R.string.label_limit);
                    new ToastHelper(getApplicationContext()).show(labelCountLimit, Toast.LENGTH_LONG);
                }
            }

            // Asks for confirmation in a two-button alert; the positive answer deletes the tag at
            // the clicked position, and the negative answer leaves everything as it is.
            @Override
            public void onLabelClicked(final ImagelabelEditView view, ImageTag tag, final int position)
            {
                NormalAlertDialog alert = new NormalAlertDialog(AddPostActivityStepOne.this, new NormalAlertDialog.NormalAlertListener() {
                    @Override
                    public void onPositive() {
                        view.deleteTag(position);
                    }

                    @Override
                    public void onNegative() {

                    }
                });

                alert.showTwoButtonAlert("태그 삭제", "선택하신 태그를 삭제하시겠습니까?",
                        "확인", "취소");
                alert.show();
            }
        };

    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Extras are read before initData because initData depends on editMode and startIndex, and
        // the adapter is set after initData so its first getCount sees the filled list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post_step_one);
        Window window = this.getWindow();
        window.setStatusBarColor(Color.WHITE);

        // Sends a Google Analytics screen view for this screen once per creation.
        Tracker t = ((HouseApplication)getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        t.setScreenName("AddPostActivityStepOne");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        RelativeLayout previousBtn = (RelativeLayout)findViewById(R.id.tvPrevious);
        TextView nextBtn = (TextView)findViewById(R.id.tvNext);
        ImageView closeBtn = (ImageView)findViewById(R.id.imgClose);
        countView = (TextView)findViewById(R.id.tvCount);
        photoPreviousButton = (ImageView)findViewById(R.id.imgPhotoPrevious);
        photoNextButton= (ImageView) findViewById(R.id.imgPhotoNext);
        touchNotiLayout = (LinearLayout) findViewById(R.id.touch_noti_layout);

        previousBtn.setOnClickListener(clickListener);
        closeBtn.setOnClickListener(clickListener);
        nextBtn.setOnClickListener(clickListener);
        photoPreviousButton.setOnClickListener(clickListener);
        photoNextButton.setOnClickListener(clickListener);


        // Builds a cancelable dialog whose only content is a wrap-sized spinner.
        progressDialog = new Dialog(this, R.style.HouseDialog);

        ProgressBar pb = new ProgressBar(this);
        progressDialog.addContentView(pb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressDialog.setCancelable(true);

        try {
            // getStringExtra returns null when the extra is absent, so photoStartCheck can be
            // null; goToSelectPhoto checks for that.
            photoStartCheck = getIntent().getStringExtra("photo_start_check");
        } catch (NullPointerException e) {
            e.printStackTrace();
            photoStartCheck = "";
        }

        // Only a non-empty index is kept, so an empty string behaves like no start page.
        if( getIntent().getStringExtra("index") != null && getIntent().getStringExtra("index").length() > 0)
        {
            startIndex = getIntent().getStringExtra("index");
            Logger2.logDebug("indexPage", startIndex);
        }

        if ( getIntent().getStringExtra("subject") != null && getIntent().getStringExtra("subject").toString().length() > 0)
        {
            subject = getIntent().getStringExtra("subject").toString();
        }

        // Coming from SelectPhotoActivity shows the previous button, sets the next text to "다음"
        // and hides close. Any other non-empty value hides previous, shows close and sets "완료".
        // With no value the layout's defaults stay.
        if ( getIntent().getStringExtra("fromActivity") != null && getIntent().getStringExtra("fromActivity").toString().length() > 0)
        {
            fromActivity = getIntent().getStringExtra("fromActivity").toString();
            if (fromActivity.equalsIgnoreCase("SelectPhotoActivity"))
            {
                previousBtn.setVisibility(View.VISIBLE);
                nextBtn.setText("다음");
                closeBtn.setVisibility(View.GONE);
            }else
            {
                previousBtn.setVisibility(View.GONE);
                nextBtn.setText("완료");
                closeBtn.setVisibility(View.VISIBLE);
            }
        }

        // Defaults to false, and goToStepTwo forwards it only when it is true.
        storeReview = getIntent().getBooleanExtra("storeReview", false);

        if ( getIntent().getStringExtra("ncSeq") != null && getIntent().getStringExtra("ncSeq").length() > 0)
        {
            ncSeq = getIntent().getStringExtra("ncSeq");
        }

        Logger2.logDebug("INTENT_NCSEQ", ncSeq == null ? "null" : ncSeq +"  ;");

        // Both lists start empty, which is what lets initData's first branch copy the stored item
        // posts.
        tagItems = new ArrayList<ItemPost>();
        originalTagItems = new ArrayList<ItemPost>();
        initData();

        viewPager = (ViewPager)findViewById(R.id.tag_search_viewPager);
        pagerAdapter = new TagPagerAdapter(getApplicationContext());
        viewPager.setAdapter(pagerAdapter);

        // The counter is 1-based: selecting index 2 of 5 pages shows "3 / 5". Any scroll or
        // selection also hides the touch hint.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(touchNotiLayout.getVisibility() == View.VISIBLE){
                    touchNotiLayout.setVisibility(View.GONE);
                }
                countView.setText((position + 1) + " / " + tagItems.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(touchNotiLayout.getVisibility() == View.VISIBLE){
                    touchNotiLayout.setVisibility(View.GONE);
                }
            }
        });

        // The string must be numeric or parseInt throws NumberFormatException; the counter is set
        // after the jump so it shows the start page.
        if(isNotEmpty(startIndex))
        {
            viewPager.setCurrentItem(Integer.parseInt(startIndex));
        }

        countView.setText((viewPager.getCurrentItem()+1) + " / " + tagItems.size());


    }

    /**
     * Fills tagItems from up to three sources in AppDataStore, in order: the stored item posts,
     * then in edit mode with no stored posts the item groups, then the selected gallery photos.
     */
    private void initData()
    {
        try
        {
            Display display = getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // Absent means false, so a plain create flow never reads the item groups.
        editMode = intent.getBooleanExtra("editmode", false);

        if ( AppDataStore.getItemPosts() != null && tagItems.size() == 0)
        {
            // Each stored post is copied through ItemPost's copy constructor, and the same copy
            // goes into both tagItems and originalTagItems.
            for (int j = 0; j < AppDataStore.getItemPosts().size(); j++)
            {
                ItemPost object = new ItemPost(AppDataStore.getItemPosts().get(j));
                Logger2.logDebug("99999 listOfTag", AppDataStore.getItemPosts().get(j).getTags().toString());
                tagItems.add(object);
                originalTagItems.add(object);
            }

        }
        // Counts the copied posts so the non-edit branch below can skip that many selected photos.
        int index_Start = tagItems.size();

        Logger2.logDebug("99999 AddPostActivityOne1", "isEditMode : " + editMode);
        // Nothing was stored, so the list is rebuilt from scratch: in edit mode from the item
        // groups plus the selected photos, otherwise from the selected photos alone.
        if (tagItems == null || tagItems.size() == 0)
        {
            tagItems = new ArrayList<ItemPost>();
            if (editMode)
            {
                Logger2.logDebug("99999 AddPostActivityOne2", "isEditMode : " + editMode + "  listOfItems  :  null");

                AppDataStore.getSecondString();
                AppDataStore.getThirdString();
                ArrayList<ItemDetail2> listOfDetails = AppDataStore.getItemGroups();
                if (listOfDetails != null && listOfDetails.size() > 0)
                {
                    Logger2.logDebug("99999 AddPostActivityOne", "listOfDetails : " + listOfDetails.size());
                    for (int j = 0; j < listOfDetails.size(); j++)
                    {
                        ItemDetail2 detail = listOfDetails.get(j);
                        String imageName = "";
                        String imageUrl = detail.imageUrl;
                        String [] imgArry;
                        // The image name is the last path segment of the URL, so ".../a/b.jpg"
                        // gives "b.jpg"; a null URL leaves it empty.
                        if (imageUrl != null && (imgArry = imageUrl.split("/")) != null && imgArry.length > 0) {
                            imageName = imgArry[imgArry.length - 1];
                        }
                        int width = detail.width;
                        int height = detail.height;
                        String imageSeq = detail.imageSeq;
                        ArrayList<ImageTag> listOfTag = detail.listOfTag;
                        // The loop position j becomes the post's index, in the order the groups
                        // are stored.
                        ItemPost post = new ItemPost(j, imageUrl, imageName, width, height, imageSeq,listOfTag);
                        tagItems.add(post);

                    }
                }

                // Newly picked gallery photos are appended after the existing images.
                ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();
                Logger2.logDebug("99999 AddPostActivityOne", "listOfSelectedPhotos : " + listOfSelectedPhotos.size());
                if ( listOfSelectedPhotos != null)
                {
                    for ( int i1 = 0; i1 < listOfSelectedPhotos.size(); i1++)
                    {
                        int index = listOfSelectedPhotos.get(i1).getSelectIdx();
                        String data = listOfSelectedPhotos.get(i1).getData();
                        long imgId = listOfSelectedPhotos.get(i1).getImageId();
                        long fileSize = listOfSelectedPhotos.get(i1).getFileSize();
                        boolean tempFile = listOfSelectedPhotos.get(i1).isTempFile();
                        String tempFilename = listOfSelectedPhotos.get(i1).getTempFilename();
                        // Builds a post from the gallery data only; the selection index comes from
                        // the photo, not from its place in the list.
                        ItemPost itemPost = new ItemPost(index, data, imgId,fileSize,tempFile,tempFilename);
                        tagItems.add(itemPost);

                    }
                }
            }else {
                Logger2.logDebug("99999 AddPostActivityOne3", "isEditMode : " + editMode + "  listOfItems  :  null");
                ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();
                if ( listOfSelectedPhotos != null)
                {
                    for ( int i1 = 0; i1 < listOfSelectedPhotos.size(); i1++)
                    {
                        int index = listOfSelectedPhotos.get(i1).getSelectIdx();
                        String data = listOfSelectedPhotos.get(i1).getData();
                        long imgId = listOfSelectedPhotos.get(i1).getImageId();
                        long fileSize = listOfSelectedPhotos.get(i1).getFileSize();
                        boolean tempFile = listOfSelectedPhotos.get(i1).isTempFile();
                        String tempFilename = listOfSelectedPhotos.get(i1).getTempFilename();
                        ItemPost itemPost = new ItemPost(index, data, imgId,fileSize,tempFile,tempFilename);
                        tagItems.add(itemPost);

                    }
                }
            }

        } else {
            if (editMode)
            {
                Logger2.logDebug("99999 AddPostActivityOne4", "isEditMode : " + editMode + "  listOfItems  :  not null");
                // In edit mode with stored posts, selected photos are appended only when no start
                // page was given.
                if (startIndex == null || startIndex.length() == 0) {
                    AppDataStore.getSecondString();
                    AppDataStore.getThirdString();
                    ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();
                    if (listOfSelectedPhotos != null) {
                        Logger2.logDebug("AddPostActivityStepOne.initData()", "listOfSelectedPhotos  : " + (listOfSelectedPhotos.isEmpty() ? "empty" : listOfSelectedPhotos.get(0).toString()) + "  :  " + editMode);
                        for (int i = 0; i < listOfSelectedPhotos.size(); i++) {
                            int index = listOfSelectedPhotos.get(i).getSelectIdx();
                            String data = listOfSelectedPhotos.get(i).getData();
                            long imgId = listOfSelectedPhotos.get(i).getImageId();
                            long fileSize = listOfSelectedPhotos.get(i).getFileSize();
                            boolean tempFile = listOfSelectedPhotos.get(i).isTempFile();
                            String tempFilename = listOfSelectedPhotos.get(i).getTempFilename();
                            ItemPost itemPost = new ItemPost(index, data, imgId, fileSize, tempFile, tempFilename);
                            tagItems.add(itemPost);
                            Logger2.logDebug("AddPostActivityStepOne.initData()", "### " + i + " : " + itemPost.toString());

                        }
                    }
                }

            } else {
                Logger2.logDebug("99999 AddPostActivityOne4", "isEditMode : " + editMode + "  listOfItems  :  not null");
                ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();
                if (listOfSelectedPhotos != null) {
                    // Starting at index_Start skips the first selected photos: with 3 stored posts
                    // and 5 selected photos, only photos 3 and 4 are added.
                    for (int i = index_Start; i < listOfSelectedPhotos.size(); i++) {
                        int index = listOfSelectedPhotos.get(i).getSelectIdx();
                        String data = listOfSelectedPhotos.get(i).getData();
                        long imgId = listOfSelectedPhotos.get(i).getImageId();
                        long fileSize = listOfSelectedPhotos.get(i).getFileSize();
                        boolean tempFile = listOfSelectedPhotos.get(i).isTempFile();
                        String tempFilename = listOfSelectedPhotos.get(i).getTempFilename();
                        ItemPost itemPost = new ItemPost(index, data, imgId, fileSize, tempFile, tempFilename);
                        tagItems.add(itemPost);

                    }
                }
            }

        }

        // Logs every resulting post for debugging.
        for ( int j = 0; j < tagItems.size(); j++)
        {
            Logger2.logDebug("addpostone", tagItems.get(j).toString());
        }
    }

    private void goToStepTwo()
    {
        // Set first so the overridden finish() skips the left slide and keeps the right-slide
        // transition set here.
        goingNext = true;
        for (int j = 0; j < tagItems.size(); j++)
        {
            if (tagItems.get(j).getWidth() == 0 || tagItems.get(j).getHeight() == 0) {
                tagItems.get(j).updateSize(getApplicationContext(), tagItems.get(j));
            }
        }

        // Step two reads the posts, with their sizes now filled in, from AppDataStore, after the
        // same resets openAddTagScreen does.
        AppDataStore.setItemPosts(tagItems);

        AppDataStore.setLongValue(0L);
        AppDataStore.setDescription(null);

        Intent intent = new Intent(this, AddPostActivityStepTwo.class);
        // editmode is always forwarded, while subject, ncSeq and storeReview are added only when
        // set.
        intent.putExtra("editmode", editMode);
        if ( subject != null && subject.length() > 0)
        {
            intent.putExtra("subject", subject);
        }

        if (ncSeq != null && ncSeq.length() > 0)
        {
            intent.putExtra("ncSeq", ncSeq);
        }

        if (storeReview)
        {
            intent.putExtra("storeReview", storeReview);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        finish();
    }

    public void goToSelectPhoto()
    {
        // When photoStartCheck is "Y" the last page is dropped, so with 4 pages the selection
        // screen is told 3 are already chosen.
        if(photoStartCheck != null && photoStartCheck.equals("Y")){
            tagItems.remove(tagItems.size() -1);
        }

        // The same count goes into AppDataStore as the selected index and into the intent as
        // "selectedPhoto"; tagItems itself is not written back here.
        AppDataStore.setSelectedIndex(tagItems.size());
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("isfirst", false);
        intent.putExtra("fromActivity", "AddPostActivityStepOne");
        intent.putExtra("selectedPhoto", tagItems.size());
        intent.putExtra("editmode", editMode);
        if ( subject != null && subject.length() > 0)
        {
            intent.putExtra("subject", subject);
        }

        if (ncSeq != null && ncSeq.length() > 0)
        {
            intent.putExtra("ncSeq", ncSeq);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        finish();
    }

    @Override
    public void finish() {
        // Adds the back-style transition unless the screen is moving forward to step two.
        if(!goingNext && !goingNext) {
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
        super.finish();
    }

    // ============================================
    // BackPress Event
    // ============================================
    @Override
    public void onBackPressed() {

        // Back does the same as the previous button when the screen was opened from
        // SelectPhotoActivity; otherwise it logs the first item of each list and finishes without
        // calling setResult.
        if ( fromActivity != null && fromActivity.equalsIgnoreCase("SelectPhotoActivity"))
        {
            goToSelectPhoto();
        } else
        {
            Logger2.logDebug("99999 listOfTag", "templistOfTag  : " + (originalTagItems != null && originalTagItems.size() > 0 ? originalTagItems.get(0).toString() : "00")+
                    "   listOfTag  : " + (tagItems != null && tagItems.size() > 0 ? tagItems.get(0).toString() : "00"));

            finish();

        }
    }

    // ================================
    // Activity Lifecycle
    // ================================
    @Override
    protected void onResume()
    {
        super.onResume();
        // Logs a Firebase screen_view event on every resume, not only on first creation.
        Logger2.logDebug("FirebaseAnalytics", "AddPostActivityStepOne");
        Bundle params = new Bundle();
        params.putString("screen_name", "AddPostActivityStepOne");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Logger2.logDebug("확인", " : onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts Google Analytics activity reporting here, and onStop reports the stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 100 with non-null data is used; anything else
        // leaves the page unchanged.
        if ( resultCode == RESULT_OK && requestCode == 100)
        {
            if ( data != null)
            {
                Logger2.logTrace("activityForResult TAG : " + data.getDataString());
                // A label needs a non-empty goodsNm; without one nothing is added.
                if ( data.getStringExtra("goodsNm") != null && data.getStringExtra("goodsNm").length() > 0)
                {
                    String label = data.getStringExtra("goodsNm");
                    // With no goodsNo the label is added with hasLink false and an empty link;
                    // both branches use the saved tap position.
                    boolean hasLink = false;
                    String link = "";
                    if ( data.getStringExtra("goodsNo") != null && data.getStringExtra("goodsNo").length() > 0)
                    {
                        hasLink = true;
                        link = data.getStringExtra("goodsNo");
                        pendingTagView.addLabel(label, pendingTagX, pendingTagY, 7, hasLink, link);
                    }else
                    {
                        pendingTagView.addLabel(label, pendingTagX, pendingTagY, 7, hasLink, link);
                    }
                    // Tells the adapter the data changed so the pager refreshes after the new
                    // label.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

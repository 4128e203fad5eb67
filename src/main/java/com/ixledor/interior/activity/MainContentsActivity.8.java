package com.ixledor.interior.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.common.AppState;
import com.ixledor.interior.custom.CustomViewPagerWebview;
import com.ixledor.interior.model.StoreItem;
import java.util.ArrayList;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.d_2 {

    private static final String TAG = "MainContentsActivity";

    public static ArrayList<StoreItem> listOfStoreSubItem;
    private ArrayList<String> profileNames = null;

    private RelativeLayout bottomLayout, emptyLayout, searchLayout2, bottomLayout3;
    private RecyclerView recyclerView;
    private LinearLayout footerLayout2;
    private Animation slideAnimation = null;

    public static CustomViewPagerWebview webview_viewPager;
    private TabLayout tabLayout;

    private boolean backPressedOnce = false;  //두번 백키 탭하여 앱종료를 위한 플래그

    private int pageNo = 1;         // 리스트 데이터 요청에 사용하는 변수
    private int pageSize = 20;
    private String keyword = "";
    private String sortType = "pop";    // pop:인기순
    private String searchKeyword = "";  //필터 키워드 API 전달용
    private String pyungFilter = "";  //필터 키워드 API 전달용
    private String housingFilter = "";  //필터 키워드 API 전달용
    private String styleFilter = "";  //필터 키워드 API 전달용

    private String currentKeyword = "";
    private int currentTab = 0;

    private ImageView cartIcon, badgeIcon, cartIcon3, cartIcon4;
    private TextView badgeText2, alarmCountText3, subtitleText;

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1: //두번 백키 탭 확인용 타이머
                    backPressedOnce = false;
                    break;
            }
        }
    };

    public void setViewPagerPageLimit(){
        try{
            // Keeps one page per sub item alive off screen. If the list or pager is not set yet,
            // the exception is only logged.
            webview_viewPager.setOffscreenPageLimit(MainContentsActivity.listOfStoreSubItem.size());
        }catch(Exception e){
            Log.e(TAG, "setViewPagerPageLimit.. e=" + e.getMessage());
        }

    }


    private static final int PICK_FILTER = 10000;


    /**
     * Hands the URL to whichever app handles ACTION_VIEW. startActivity throws if no app can open
     * it.
     */
    public void openUrl(String openUrl) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(openUrl));
        startActivity(intent);

    }

    public void showNavigationArrows(){

        cartIcon.setVisibility(View.VISIBLE);
        badgeIcon.setVisibility(View.VISIBLE);
        cartIcon3.setVisibility(View.VISIBLE);
        cartIcon4.setVisibility(View.VISIBLE);

    }



    private ArrayList<String> categoryNames = null;
    private ArrayList<String> interiorNames = null;
    private ArrayList<String> colorList = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK from the PICK_FILTER request with a non-null intent rebuilds the
        // filters and reloads.
        if (resultCode == RESULT_OK && requestCode == PICK_FILTER && intent != null) {
            ArrayList<String> cateArray = intent.getStringArrayListExtra("space");
            // Each local list is cleared even when its extra is missing. AppState is updated only
            // for a non-empty list, so an empty selection leaves the stored AppState filter as it
            // was.
            categoryNames.clear();
            if(cateArray != null) {
                if (cateArray.size() > 0) {
                    categoryNames.addAll(cateArray);
                    AppState.setSpaceFilters(categoryNames);
                }
            }

            ArrayList<String> interArray = intent.getStringArrayListExtra("pyung");
            interiorNames.clear();
            if(interArray != null) {
                if (interArray.size() > 0) {
                    interiorNames.addAll(interArray);
                    AppState.setPyungFilters(interiorNames);
                }
            }

            ArrayList<String> colorArray = intent.getStringArrayListExtra("housing");
            colorList.clear();
            if(colorArray != null) {
                if (colorArray.size() > 0) {
                    colorList.addAll(colorArray);
                    AppState.setHousingFilters(colorList);
                }
            }

            ArrayList<String> profileArray = intent.getStringArrayListExtra("style");
            profileNames.clear();
            if(profileArray != null) {
                if (profileArray.size() > 0) {
                    profileNames.addAll(profileArray);
                    AppState.setStyleFilters(profileNames);
                }
            }

            // The list is scrolled back to the top because the reload below starts again from page
            // 1.
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0,0);

            //키워드 조립
            pageNo = 1;
            pageSize = 20;
            keyword = "";
            searchKeyword = buildSpaceFilterString(categoryNames);
            pyungFilter = buildPyeongFilterString(interiorNames);
            housingFilter = getHousingFilterString(colorList);
            styleFilter = buildStyleFilterString(profileNames);
            currentKeyword = "";
            currentTab = 0;

            //데이터 호출
            requestMainContentData(
                    buildRequestParams(pageNo, pageSize, keyword, sortType,
                            searchKeyword, pyungFilter, housingFilter, styleFilter, "", 0)
            );

        }

        // super runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

        // The double-press exit applies only while emptyLayout is hidden. While it is shown, back
        // closes the intro popup instead of leaving.
        if(emptyLayout.getVisibility()==View.GONE){

            if (!backPressedOnce) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_finish_backpress).toString(),
                        Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                // Message 1 clears the flag after 3000 ms, so the second back press exits only if
                // it comes within 3 seconds of the first.
                uiHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                super.onBackPressed();
            }

        }else{

            logTabIntroPopUp("close");
            closeIntroPopUp();

        }
    }

    @Override
    public void onClick(View v) {

        // Only btn_point is handled. Other clicks do nothing.
        if (v.getId() == R.id.btn_point) {
            openProfile();
        }

    }


}

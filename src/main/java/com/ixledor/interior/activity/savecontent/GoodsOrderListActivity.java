/*
 * Shows the signed-in user's store goods orders in a paged list, so that the user can pick one to
 * review before going on to SelectPhotoActivity. HouseApi.getStoreGoodsList delivers each page to
 * apiCallback, which fills orderItems. orderItems is the list the OrderListAdapter was built with.
 * The scroll listener asks for the next page when the list end is reached, and the loading flag
 * keeps requests from overlapping. Tapping an order's radio control marks it as the only
 * selection, hands it to AppDataStore and opens the photo screen with review extras. The next
 * button opens the same screen without them. On Android M and up, onCreate also requests storage
 * permissions, and if read access is denied a dialog offers the app settings before this screen
 * closes.
 */
package com.ixledor.interior.activity.savecontent;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.OrderListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.custom.ItemClickSupport;
import com.ixledor.interior.dialog.NormalAlertDialog;
import com.ixledor.interior.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsOrderListActivity extends BaseActivity {

    private RelativeLayout backLayout, nextLayout, titleLayout;
    private TextView nextTextView;
    private RecyclerView recyclerView;
    private TextView noItemTextView = null;
    private OrderListAdapter adapter;

    // data
    private boolean loading = false;
    /**
     * page is 1-based and is raised before each follow-up request; totalCount holds the server's
     * count from the latest response and caps paging.
     */
    private int page = 1, totalCount = 0;

    private ArrayList<OrderItem> orderItems;
    /**
     * selectedIndex is only meaningful while hasSelection is true; both are recomputed on every
     * radio click.
     */
    private int selectedIndex = 0;
    private boolean hasSelection = false;
    private LinearLayout skipNotiLayout;
    /**
     * getStringExtra returns null when the extra is absent, so ncSeq may be null; the
     * TextUtils.isEmpty checks before putExtra cover both null and "".
     */
    private String ncSeq = "";


    ApiCallback.Listener apiCallback = new ApiCallback.Listener() {
        @Override
        public void onFailure(int ret, String msg) {
            loading = false;
            // Undoes the scroll listener's page++ so the next scroll asks for the same page again.
            // If page 1 fails, page drops to 0 and totalCount stays 0, so the scroll check never
            // fires another request.
            page--;
        }

        @Override
        public void onSuccess(JSONObject obj) {
            loading = false;
            if (obj != null) {
                Logger2.logDebug("requestStoreOrderList", obj.toString());
                // A first-page response replaces the list; later pages append to it.
                if (page == 1) {
                    orderItems.clear();
                }
                try {
                    int resultCode = ResponseParser.getIntOrMinus(obj, "res");
                    // totalCount is stored before the result code is checked, so a non-success
                    // response still updates the paging limit.
                    totalCount = ResponseParser.getIntOrMinus(obj, "totalCount");

                    // Only res == 1 is handled; any other code leaves the list and the views as
                    // they were.
                    if (resultCode == 1) {
                        JSONArray array = ResponseParser.optArray(obj, "list");
                        if (array != null && array.length() > 0) {
                            titleLayout.setVisibility(View.VISIBLE);
                            skipNotiLayout.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                OrderItem orderItem = ResponseParser.parseGoodsItem(array.getJSONObject(i));
                                orderItems.add(orderItem);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page only switches to the empty-state views when nothing
                            // was loaded earlier, so an empty tail page keeps the rows already
                            // shown.
                            if (orderItems.size() <= 0) {
                                titleLayout.setVisibility(View.GONE);
                                skipNotiLayout.setVisibility(View.VISIBLE);
                                noItemTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Items parsed before the exception stay in orderItems, and
                    // notifyDataSetChanged is not reached; the empty state appears only when the
                    // list is still empty.
                    if (orderItems.size() <= 0) {
                        titleLayout.setVisibility(View.GONE);
                        noItemTextView.setVisibility(View.VISIBLE);
                        skipNotiLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back_layout:
                    onBackPressed();
                    break;
                case R.id.btn_next_layout:
                    goToSelectPhoto();
                    break;

                default:
                    break;
            }
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: with 20 items, 5 attached children and first visible position 15, 20 <= 5 +
            // 15, so the end is reached.
            boolean isEnd = layoutManager.getItemCount() <= (visibleItemCount + layoutManager.findFirstVisibleItemPosition());
            // With totalCount 45 and 20 items loaded, page goes from 1 to 2; loading then blocks
            // further triggers until the callback runs.
            if (!loading && isEnd && orderItems.size() < totalCount) {
                page++;
                loadOrderList();
            }
        }
    };

    /**
     * Adapter radio callback: it flips the clicked item and clears all others, so at most one item
     * is ever selected.
     */
    OrderListAdapter.OrderClickListener radioListener = new OrderListAdapter.OrderClickListener() {

        @Override
        public void onOrderClick(int position) {
            Logger2.logDebug("onClickRadioBtn", position + "");
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem item = orderItems.get(i);
                if (i == position) { // 선택된 아이템 선택상태 전환
                    item.selected = (!orderItems.get(i).selected);
                } else {  // 나머지 아이템 선택해제
                    item.selected = false;
                }
            }
            adapter.setOrders(orderItems);
            adapter.notifyDataSetChanged();

            hasSelection = false;
            // Because at most one item is selected, this scan leaves selectedIndex at that item
            // when one exists.
            for (int i = 0; i < orderItems.size(); i++) {
                if (orderItems.get(i).selected) {
                    hasSelection = true;
                    selectedIndex = i;
                }
            }

            if (hasSelection) {
                // Marks the order for review and publishes it through AppDataStore for the next
                // screen to read.
                orderItems.get(selectedIndex).setReviewYn("Y");
                nextTextView.setText("다음");
                AppDataStore.setPostData(orderItems.get(selectedIndex));
            } else { // 선택된 상품이 없음
                nextTextView.setText("건너뛰기");
            }
            // Navigates and finishes on every radio click, whether the click selected or cleared
            // the item.
            goToSelectPhotoWithReview();
        }
    };

    /**
     * Asks for both storage permissions under request code 1 when either is missing; the outcome
     * arrives in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {

        String permission1 = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission2 = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

        boolean permissionCheck1 = (checkSelfPermission(permission1) == PackageManager.PERMISSION_GRANTED);
        boolean permissionCheck2 = (checkSelfPermission(permission2) == PackageManager.PERMISSION_GRANTED);

        if (permissionCheck1 == false || permissionCheck2 == false) {

            // the rationale results are not used; the permissions are requested either way
            if (!shouldShowRequestPermissionRationale(permission1)) {
                shouldShowRequestPermissionRationale(permission2);
            }

            String[] permissions = new String[2];
            permissions[0] = permission1;
            permissions[1] = permission2;

            // This code must match the requestCode check in onRequestPermissionsResult.
            int targetCode = 1;

            requestPermissions(permissions, targetCode);
        }
    }

    /**
     * Like goToSelectPhoto, but also sends isfirst, selectedPhoto, editmode and storeReview;
     * finish() removes this screen from the back stack, and the transition override after it still
     * sets the slide animations.
     */
    private void goToSelectPhotoWithReview() {
        Intent intent = new Intent(GoodsOrderListActivity.this, SelectPhotoActivity.class);
        if (!TextUtils.isEmpty(ncSeq)) {
            intent.putExtra("ncSeq", ncSeq);
        }
        intent.putExtra("isfirst", true);
        intent.putExtra("selectedPhoto", 0);
        intent.putExtra("editmode", false);
        intent.putExtra("storeReview", true);
        intent.putExtra("fromActivity", "GoodsOrderListActivity");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    private void goToSelectPhoto() {
        Intent intent = new Intent(GoodsOrderListActivity.this, SelectPhotoActivity.class);
        if (!TextUtils.isEmpty(ncSeq)) {
            intent.putExtra("ncSeq", ncSeq);
        }
        intent.putExtra("fromActivity", "GoodsOrderListActivity");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    private void loadOrderList() {
        try {
            // The flag is set before the call so the scroll listener cannot start a second
            // request. It is cleared by either callback, or here if the call itself throws.
            loading = true;
            HouseApi.getStoreGoodsList(apiCallback, page);
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
        }

    }

    private void showPermissionDialog() {
        // Both buttons close this screen; the positive one opens the app settings first.
        NormalAlertDialog permissionDlg = new NormalAlertDialog(GoodsOrderListActivity.this, new NormalAlertDialog.NormalAlertListener() {
            @Override
            public void onNegative() {
                finish();

            }

            @Override
            public void onPositive() {
                openAppSettings();
                finish();

            }
        });
        permissionDlg.showVerticalAlert(false, getResources().getString(R.string.permission_dlg_title), getResources().getString(R.string.permission_dlg_msg), "권한 허용하러 가기", "취소");
        permissionDlg.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsorderlist);
        // Clears any earlier post data, so going on with the next button carries no order.
        AppDataStore.setPostData(null);

        getWindow().setStatusBarColor(0xFFFFFFFF);

        try {
            ncSeq = getIntent().getStringExtra("ncSeq");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before the adapter and before loadOrderList, since the adapter is built with
        // this list and the callback writes into it.
        orderItems = new ArrayList<>();
        backLayout = (RelativeLayout) findViewById(R.id.btn_back_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.btn_next_layout);
        nextTextView = (TextView) findViewById(R.id.textView_next);
        noItemTextView = (TextView) findViewById(R.id.noItemTextView);
        noItemTextView.setVisibility(View.GONE);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        skipNotiLayout = (LinearLayout) findViewById(R.id.skip_noti_layout);


        backLayout.setOnClickListener(clickListener);
        nextLayout.setOnClickListener(clickListener);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (adapter == null) {
            adapter = new OrderListAdapter(getApplicationContext(), radioListener, orderItems);
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setOnScrollListener(scrollListener);

        // Row taps toggle the selection the same way as the radio callback, but they don't
        // navigate, don't update hasSelection and don't touch AppDataStore.
        ItemClickSupport itemClickSupport = ItemClickSupport.attach(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                for (int i = 0; i < orderItems.size(); i++) {
                    OrderItem item = orderItems.get(i);
                    if (i == position) {
                        item.selected = (!orderItems.get(i).selected);
                    } else {
                        item.selected = false;
                    }
                    orderItems.set(i, item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The first page is requested before any permission result is known; the list loads
        // regardless of the outcome.
        loadOrderList();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestStoragePermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only grantResults[0], the read permission, decides. An empty results array, as from an
        // interrupted request, shows no dialog.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            showPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}

/*
 * Shows a three-column grid of space categories, each with an icon, a name and an optional point
 * label, and passes the chosen space code on to SelectPhotoActivity. onCreate resets the shared
 * AppDataStore selection state and the selected photo count. It then builds the grid at once on
 * older platforms, or from API 23 on only after storage permission is granted. setupSpaceGrid
 * reads an optional ncSeq extra and matches the point summary held in
 * MainContentsActivity.itemPointSummary against each space code. It wires both the grid adapter
 * and a row of fixed text buttons to openSelectPhoto, which stores the space, starts the photo
 * screen and finishes this one; closing or going back instead clears the stored ncSeq.
 */
package com.ixledor.interior.activity.savecontent;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ClickGuard;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.ItemPointSummary;

import java.util.ArrayList;

public class SelectSpaceActivity extends BaseActivity {

    /**
     * Fixed text buttons; index i is tagged with spaceCodeIds[i], so the button at index 0 carries
     * code_space_0.
     */
    private int[] spaceButtonIds = {R.id.tvBtnSpace_1, R.id.tvBtnSpace_2, R.id.tvBtnSpace_3, R.id.tvBtnSpace_4,
            R.id.tvBtnSpace_5, R.id.tvBtnSpace_6, R.id.tvBtnSpace_7, R.id.tvBtnSpace_8, R.id.tvBtnSpace_9,
            R.id.tvBtnSpace_10, R.id.tvBtnSpace_11};

    /**
     * Space codes in grid order; their count sets the adapter's item count and the number of
     * entries built into pointValues, and the chosen one is saved as the "space" preference.
     */
    private int[] spaceCodeIds = {R.string.code_space_0, R.string.code_space_1, R.string.code_space_2, R.string.code_space_3,
            R.string.code_space_4, R.string.code_space_5, R.string.code_space_6, R.string.code_space_7,
            R.string.code_space_8, R.string.code_space_9, R.string.code_space_10, R.string.code_space_11};


    /**
     * Icons indexed by adapter position; only the first spaceCodeIds.length entries are ever
     * bound.
     */
    private int[] spaceIcons = {R.drawable.ic_house, R.drawable.ic_livingroom, R.drawable.ic_bedroom, R.drawable.ic_kitchen, R.drawable.ic_bathroom,
            R.drawable.ic_terrace, R.drawable.ic_kids, R.drawable.ic_studyroom, R.drawable.ic_dressroom, R.drawable.ic_door,
            R.drawable.ic_stair, R.drawable.ic_free_share, R.drawable.ic_etc};


    /**
     * Display names indexed by adapter position, parallel to spaceCodeIds.
     */
    private int[] spaceNameIds = {R.string.category_space_0, R.string.category_space_1, R.string.category_space_2, R.string.category_space_3,
            R.string.category_space_4, R.string.category_space_5, R.string.category_space_6, R.string.category_space_7,
            R.string.category_space_8, R.string.category_space_9, R.string.category_space_10, R.string.category_space_11};


    private TextView[] spaceButtons = null;
    private RecyclerView spaceList = null;
    private SpaceAdapter spaceAdapter = null;
    /**
     * Set only from a non-empty "ncSeq" extra; otherwise stays null and is not forwarded.
     */
    private String ncSeq;

    /**
     * One entry per space code in the same order, holding the matching description or the literal
     * "null"; stays empty when there are no summary items, which hides every point label.
     */
    private ArrayList<String> pointValues;
    /**
     * Taken from the static summary; remains null when the summary or its list is absent.
     */
    private ArrayList<ItemPointSummary.ItemPointSpaceDesc> pointItems;

    /**
     * Builds the grid at once when both read and write storage are granted; otherwise asks for
     * both, and the grid is built later from onRequestPermissionsResult.
     */
    @TargetApi(23)
    private void requestStoragePermission() {
        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            setupSpaceGrid();
        } else {
            // the rationale result is not used; the permissions are always requested
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Request code 1 must match the check in onRequestPermissionsResult, or the result is
            // ignored and the grid is never built.
            requestPermissions(new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Must run after setContentView because it looks up views; reached once, either from onCreate
     * or from a granted permission result.
     */
    private void setupSpaceGrid() {
        if (getIntent().getExtras() != null) {
            // An empty extra is treated like a missing one, leaving ncSeq null.
            if (getIntent().getStringExtra("ncSeq") != null && getIntent().getStringExtra("ncSeq").length() > 0)
                ncSeq = getIntent().getStringExtra("ncSeq");
        }

        pointValues = new ArrayList<>();
        if (MainContentsActivity.itemPointSummary != null) {
            if (MainContentsActivity.itemPointSummary.spaceDescList != null) {
                pointItems = MainContentsActivity.itemPointSummary.spaceDescList;// 각 카테고리 별 point 값 가져오기
            }
        }
        if (pointItems != null) {
            if (pointItems.size() > 0) {
                // The outer loop walks the codes so pointValues stays aligned with adapter
                // positions; the first summary item whose title equals the code, ignoring case,
                // wins. For example, a summary title matching code_space_2 puts its description at
                // pointValues index 2, while a code with no match gets "null".
                for (int i = 0; i < spaceCodeIds.length; i++) {
                    String s = null;
                    for (int j = 0; j < pointItems.size(); j++) {
                        if (pointItems.get(j).title.equalsIgnoreCase(getResources().getString(spaceCodeIds[i]))) {
                            s = pointItems.get(j).description;
                            break;
                        }
                    }
                    if (s != null) {
                        pointValues.add(s);
                    } else {
                        // "null" is a sentinel string that onBindViewHolder checks to hide the
                        // point label.
                        pointValues.add("null");
                    }
                }
            }
        }

        // Three columns to match the adapter, which sizes each item to a third of the stored
        // screen width.
        GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
        spaceList = (RecyclerView) findViewById(R.id.recyclerView);
        // A stored width of zero or less leaves itemParams null, so cells keep their layout sizes.
        spaceAdapter = new SpaceAdapter(getApplicationContext(), PrefUtils.getInt(getApplicationContext(), "screen_width"));
        spaceList.setLayoutManager(glm);
        spaceList.setAdapter(spaceAdapter);

        spaceButtons = new TextView[spaceButtonIds.length];
        for (int i = 0; i < spaceButtons.length; i++) {
            spaceButtons[i] = (TextView) findViewById(spaceButtonIds[i]);
            // The tag carries the space code so the shared click handler can read it back from
            // whichever view was clicked.
            spaceButtons[i].setTag(getResources().getString(spaceCodeIds[i]));
            spaceButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click goes through ClickGuard, and the space is opened only from its
                    // callback.
                    ClickGuard.getInstance().guard(view, new ClickGuard.ClickCallback() {
                        @Override
                        public void onClicked(View v, Object obj1, Object obj2) {
                            String space = (String) v.getTag();
                            openSelectPhoto(space);
                            Logger2.logDebug("select_space", space);
                        }
                    });
                }
            });
        }

        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickGuard.getInstance().guard(v, new ClickGuard.ClickCallback() {
                    @Override
                    public void onClicked(View v, Object obj1, Object obj2) {
                        // Clears the stored ncSeq before closing, the same as onBackPressed.
                        PrefUtils.putString(SelectSpaceActivity.this, "ncSeq", "");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Only grantResults[0], the read permission result, decides; an empty result array counts as a
     * denial and shows the dialog.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupSpaceGrid();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * Keeps the thumbnail, select button, name, point label and container of one list_view_space
     * cell for reuse by the adapter.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private View selectedView;
        private Button selectButton;

        private TextView spaceText;
        private TextView spacePoint;
        private RelativeLayout spaceLayout;

        public SpaceViewHolder(View itemView, RelativeLayout layout, ImageView thumbView, RelativeLayout layoutIndex, View viewSelected,
                               TextView tvIndex, Button buttonSelected, TextView spaceText, TextView spacePoint, RelativeLayout spaceLayout) {
            super(itemView);
            this.thumb = thumbView;
            this.selectedView = viewSelected;
            this.selectButton = buttonSelected;
            this.spaceText = spaceText;
            this.spacePoint = spacePoint;
            this.spaceLayout = spaceLayout;
        }

        /**
         * Looks up every cell view by id and passes them to the constructor, which stores the ones
         * the getters expose.
         */
        public static SpaceViewHolder create(View itemView) {
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            ImageView thumbView = (ImageView) itemView.findViewById(R.id.imgThumb);
            RelativeLayout layoutIndex = (RelativeLayout) itemView.findViewById(R.id.layoutIndex);
            View viewSelected = (View) itemView.findViewById(R.id.viewSelected);
            TextView tvIndex = (TextView) itemView.findViewById(R.id.tvIndex);
            Button buttonSelected = (Button) itemView.findViewById(R.id.spaceViewSelected);
            TextView spaceText = (TextView) itemView.findViewById(R.id.spaceText);
            TextView spacePoint = (TextView) itemView.findViewById(R.id.spacePoint);
            RelativeLayout spaceLayout = (RelativeLayout) itemView.findViewById(R.id.space_layout);
            return new SpaceViewHolder(itemView, layout, thumbView, layoutIndex, viewSelected, tvIndex, buttonSelected, spaceText, spacePoint, spaceLayout);
        }

        public ImageView getThumb() {
            return thumb;
        }

        public TextView getSpacePoint() {
            return spacePoint;
        }

        public TextView getSpaceText() {
            return spaceText;
        }

        public Button getSelectButton() {
            return selectButton;
        }

        public RelativeLayout getSpaceLayout() {
            return spaceLayout;
        }
    }

    /**
     * Without the permission the grid is never built; cancelling finishes the activity, while OK
     * only dismisses the dialog.
     */
    private void showPermissionDeniedDialog() {
        MessageDialog dlg = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {
                finish();
            }
        });

        dlg.showOneButtonAlert(getResources().getString(R.string.permission_dlg_title), getResources().getString(R.string.permission_dlg_msg), false);
        dlg.show();
    }

    /**
     * Inner class so it can read the activity's arrays and pointValues directly; it tracks a
     * single highlighted position.
     */
    public class SpaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context = null;
        private int selectedIndex = 0;
        private RelativeLayout.LayoutParams itemParams = null;
        /**
         * Stays false until the first tap, so no background is overridden before then.
         */
        private boolean highlighted = false;
        /**
         * Set on the first accepted tap and not reset in this class, so later taps on this adapter
         * are ignored.
         */
        private boolean clickLocked = false;

        public SpaceAdapter(Context context, int width) {
            this.context = context;
            selectedIndex = 0;
            // Each cell gets a third of the width and a fixed 118 dp height with 1 px margins; for
            // example, 1080 becomes 360 px per cell.
            if (width > 0) {
                width = width / 3;
                itemParams = new RelativeLayout.LayoutParams(width, ImageUtils.dpToPx(context, 118));
                itemParams.leftMargin = 1;
                itemParams.rightMargin = 1;
                itemParams.topMargin = 1;
                itemParams.bottomMargin = 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View postView = inflater.inflate(R.layout.list_view_space, parent, false);
            RecyclerView.ViewHolder viewHolder = SpaceViewHolder.create(postView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SpaceViewHolder vh = (SpaceViewHolder) holder;

            // One shared LayoutParams object is applied to both the container and the button of
            // every cell.
            if (itemParams != null) {
                vh.getSpaceLayout().setLayoutParams(itemParams);
                vh.getSelectButton().setLayoutParams(itemParams);
            }
            Glide.with(context).load(spaceIcons[position]).into(vh.getThumb());

            vh.getSpaceText().setText(spaceNameIds[position]);

            try {
                // Any exception while filling the point label is printed and binding goes on.
                if (pointValues.size() > 0) {
                    if (!pointValues.get(position).equalsIgnoreCase("null")) {
                        vh.getSpacePoint().setVisibility(View.VISIBLE);
                        vh.getSpacePoint().setText(pointValues.get(position));
                    } else {
                        vh.getSpacePoint().setVisibility(View.GONE);
                    }
                } else {
                    vh.getSpacePoint().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once a tap has happened, the selected cell gets upload_click and every other bound
            // cell gets scrap_box.
            if (highlighted) {
                if (selectedIndex == position) {
                    vh.getSelectButton().setBackground(context.getResources().getDrawable(R.drawable.upload_click));
                } else {
                    vh.getSelectButton().setBackground(context.getResources().getDrawable(R.drawable.scrap_box));
                }
            }

            vh.getSelectButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old selection first, paints this button at once, then moves
                    // selectedIndex and redraws the new one before opening the photo screen, which
                    // finishes this activity.
                    if (position < spaceCodeIds.length && !clickLocked) {
                        clickLocked = true;
                        notifyItemChanged(selectedIndex);
                        vh.getSelectButton().setBackground(context.getResources().getDrawable(R.drawable.upload_click));
                        selectedIndex = position;
                        highlighted = true;
                        notifyItemChanged(selectedIndex);
                        String space = getResources().getString(spaceCodeIds[selectedIndex]);
                        openSelectPhoto(space);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count follows spaceCodeIds, 12 entries.
            return spaceCodeIds.length;
        }

    }

    /**
     * Saves the space code as a preference, then starts SelectPhotoActivity as a first, non-edit
     * pick with photo 0 selected and names this activity as the caller.
     */
    private void openSelectPhoto(String space) {
        PrefUtils.putString(getApplicationContext(), "space", space);

        Intent activityIntent = new Intent(SelectSpaceActivity.this, SelectPhotoActivity.class);
        activityIntent.putExtra("isfirst", true);
        activityIntent.putExtra("selectedPhoto", 0);
        activityIntent.putExtra("editmode", false);
        activityIntent.putExtra("fromActivity", "SelectSpaceActivity");
        // sNcSeq only feeds the log: null is logged as "null", any other value with "  ;"
        // appended.
        String sNcSeq = null;
        if (ncSeq != null && ncSeq.length() > 0)
            activityIntent.putExtra("ncSeq", ncSeq);
        sNcSeq = ncSeq;
        if (sNcSeq == null) {
            sNcSeq = "null";
        } else {
            sNcSeq += "  ;";
        }
        Logger2.logDebug("INTENT_NCSEQ", sNcSeq);
        startActivity(activityIntent);

        // Applied after startActivity; the overridden finish() below then sets its own transition.
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        finish();
    }

    /**
     * Every close path, including the one in openSelectPhoto, goes through here and gets the
     * slide-out-bottom exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_bottom2);
    }

    /**
     * Going back clears the stored ncSeq before closing.
     */
    @Override
    public void onBackPressed() {
        PrefUtils.putString(this, "ncSeq", "");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_area);

        // Sends a screen view for this activity to the app tracker.
        Tracker t = ((HouseApplication) this.getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        t.setScreenName("SelectSpaceActivity");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        // Clears shared selection state and the photo count so the photo screen starts empty.
        AppDataStore.setSelectedIndex(0);
        AppDataStore.setItemPosts(null);
        AppDataStore.setPhotos(null);
        AppDataStore.setItemGroups(null);

        PrefUtils.putInt(getApplicationContext(), "selected_photo_count", 0);

        // Runtime permissions apply from API 23 (M); below that the grid is built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            setupSpaceGrid();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees the visible period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a Firebase screen_view each time the screen resumes, not only on creation.
        Logger2.logDebug("FirebaseAnalytics", "SelectSpaceActivity");

        Bundle params = new Bundle();
        params.putString("screen_name", "SelectSpaceActivity");

        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
    }
}

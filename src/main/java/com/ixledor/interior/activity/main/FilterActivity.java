/*
 * Lets the user pick filter values in four groups (space, pyung, housing, style) and hands the
 * chosen lists back to the activity that started it. onCreate builds the list view and adapter
 * first, then loadFilters reads the four starting lists from the launching intent and gives them
 * to the adapter. The adapter reports taps through filterListener, whose four callbacks each
 * toggle one value in one list, pass that list back to the adapter and refresh rows. The OK and
 * reset buttons return all four lists with RESULT_OK, while the close button finishes without
 * setting a result.
 */
package com.ixledor.interior.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.FilterAdapter;
import com.ixledor.interior.listener.StringEventListener;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView = null;
    private FilterAdapter adapter = null;
    private ImageView closeButton = null;
    private TextView initTextView = null;
    private TextView okTextView = null;

    /**
     * The four selection lists are shared by this activity, the adapter and the result intent.
     * After loadFilters they are not null, which the listener callbacks and onClick rely on.
     */
    ArrayList<String> spaceFilters = null;
    ArrayList<String> pyungFilters = null;
    ArrayList<String> housingFilters = null;
    ArrayList<String> styleFilters = null;

    /**
     * 필터 선택 이벤트 리스너
     */
    StringEventListener filterListener = new StringEventListener() {

        // Each callback toggles membership: a value already in its list is removed, otherwise it
        // is appended. With styleFilters holding [A], selecting A empties it, while selecting B
        // makes it [A, B]. onSelect works on the style list and refreshes only adapter row 3.
        @Override
        public void onSelect(String filter) {
            if (styleFilters.contains(filter)) {
                styleFilters.remove(filter);
            } else {
                styleFilters.add(filter);
            }
            adapter.setSelectedStyles(styleFilters);
            adapter.notifyItemChanged(3);
        }

        // onDelete, onEdit and onShare apply the same toggle to the pyung, space and housing
        // lists. Each refreshes three rows starting at position 0, which is rows 0 to 2.
        @Override
        public void onDelete(String filter) {
            if (pyungFilters.contains(filter)) {
                pyungFilters.remove(filter);
            } else {
                pyungFilters.add(filter);
            }
            adapter.setSelectedSizes(pyungFilters);
            adapter.notifyItemRangeChanged(0, 3);
        }

        @Override
        public void onEdit(String filter) {
            if (spaceFilters.contains(filter)) {
                spaceFilters.remove(filter);
            } else {
                spaceFilters.add(filter);
            }
            adapter.setSelectedSpaces(spaceFilters);
            adapter.notifyItemRangeChanged(0, 3);
        }

        @Override
        public void onShare(String filter) {
            if (housingFilters.contains(filter)) {
                housingFilters.remove(filter);
            } else {
                housingFilters.add(filter);
            }
            adapter.setSelectedHousings(housingFilters);
            adapter.notifyItemRangeChanged(0, 3);
        }
    };


    /**
     * Puts the lists under the same keys that loadFilters reads from the launching intent, so the
     * result has the same shape this screen accepts as input.
     */
    private void sendResult() {
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra("space", spaceFilters);
        returnIntent.putStringArrayListExtra("pyung", pyungFilters);
        returnIntent.putStringArrayListExtra("housing", housingFilters);
        returnIntent.putStringArrayListExtra("style", styleFilters);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Must run after initViews, because it uses the adapter created there. A missing extra becomes
     * an empty list, so a launch with no extras starts with nothing selected and the toggle
     * callbacks get a non-null list.
     */
    private void loadFilters() {
        spaceFilters = getIntent().getStringArrayListExtra("space");
        pyungFilters = getIntent().getStringArrayListExtra("pyung");
        housingFilters = getIntent().getStringArrayListExtra("housing");
        styleFilters = getIntent().getStringArrayListExtra("style");

        if (spaceFilters == null) {
            spaceFilters = new ArrayList<>();
        }
        if (pyungFilters == null) {
            pyungFilters = new ArrayList<>();
        }
        if (housingFilters == null) {
            housingFilters = new ArrayList<>();
        }
        if (styleFilters == null) {
            styleFilters = new ArrayList<>();
        }

        adapter.setSelectedSpaces(spaceFilters);
        adapter.setSelectedSizes(pyungFilters);
        adapter.setSelectedHousings(housingFilters);
        adapter.setSelectedStyles(styleFilters);

        adapter.notifyDataSetChanged();
    }

    /**
     * 뷰 초기화
     */
    private void initViews() {

        // setting recycle view
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The null checks build the adapter and the list view once per instance; the adapter
        // receives the filled display metrics and the shared listener.
        if (adapter == null) {
            adapter = new FilterAdapter(this, displayMetrics, filterListener);
        }

        if (recyclerView == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }


        closeButton = (ImageView) findViewById(R.id.closeBtn);
        initTextView = (TextView) findViewById(R.id.initTextView);
        okTextView = (TextView) findViewById(R.id.okTextView);

        closeButton.setOnClickListener(this);
        initTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
    }

    /**
     * Every exit, from any button, uses no enter animation and slides this screen out downward.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, R.anim.disappear_to_bottom);
    }

    @Override
    public void onClick(View v) {
        // OK and reset share one path. Reset first empties all four lists and redraws the adapter,
        // and then both call sendResult, so reset returns four empty lists while OK returns the
        // current picks.
        switch (v.getId()) {
            case R.id.okTextView:
            case R.id.initTextView: {
                if (v.getId() == R.id.initTextView) {
                    spaceFilters.clear();
                    pyungFilters.clear();
                    housingFilters.clear();
                    styleFilters.clear();
                    adapter.setSelectedSpaces(spaceFilters);
                    adapter.setSelectedSizes(pyungFilters);
                    adapter.setSelectedHousings(housingFilters);
                    adapter.setSelectedStyles(styleFilters);
                    adapter.notifyDataSetChanged();
                }
                sendResult();
                break;
            }
            // Close skips sendResult, so the caller receives Activity.RESULT_CANCELED with no
            // data.
            case R.id.closeBtn: {
                finish();
                overridePendingTransition(0, R.anim.disappear_to_bottom);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        initViews();
        loadFilters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

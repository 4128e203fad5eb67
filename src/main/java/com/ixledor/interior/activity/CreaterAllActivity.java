/*
 * Shows a list of creator items, handed over by the launching Intent, in a RecyclerView, and opens
 * a profile screen for whichever item is tapped. onCreate wires the layout, back button, list and
 * adapter. Each tap goes through openProfile, which starts ProfileNewActivity with that item's
 * title and sequence value.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.adapter.CreaterAdapter;
import com.ixledor.interior.model.item.CreaterItem;

import java.util.ArrayList;

public class CreaterAllActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CreaterAdapter adapter;
    private ArrayList<CreaterItem> items;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is hidden because the layout supplies its own btn_back control, which
        // closes the screen through onBackClicked.
        getSupportActionBar().hide();

        setContentView(R.layout.activity_creater_all);

        recyclerView = findViewById(R.id.recycler_creater);
        TextView titleTv = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(v -> onBackClicked(v));

        // The caller must put the list under the extra key "items"; the adapter is built on this
        // very list.
        items = getIntent().getParcelableArrayListExtra("items");

        adapter = new CreaterAdapter(getApplicationContext(), items);
        recyclerView.setAdapter(adapter);

        // Each tapped item is passed to openProfile, so every row leads to the same profile
        // screen, keyed by that item's data.
        adapter.setOnItemClickListener(item -> openProfile(item));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void openProfile(CreaterItem item) {
        Intent intent = new Intent(CreaterAllActivity.this, ProfileNewActivity.class);
        // The extras travel under the keys "title" and "fromSeq", which the receiving activity
        // reads by these exact names.
        intent.putExtra("title", item.getTitle());
        intent.putExtra("fromSeq", item.getFromSeq());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}

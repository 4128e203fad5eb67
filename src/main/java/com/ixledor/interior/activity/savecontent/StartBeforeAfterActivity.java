/*
 * Shows a fixed grid of twelve space categories and, on a tap, opens the before/after write screen
 * for the chosen space. onCreate copies the space summaries from
 * MainContentsActivity.itemPointSummary_ba into pointSummaries before setUpSpaces builds the grid,
 * because setUpSpaces marks each cell whose code matches a summary title with that summary's
 * description. A tap shows a check overlay for 500 ms, clears
 * StartBeforeAfterActivityWrite.arrBaMW and starts that screen with ncSeq, write type 0 and the
 * cell's code. The static b_a_Activity_arr lists this screen from onCreate until onDestroy.
 */
package com.ixledor.interior.activity.savecontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.model.ItemDisplay;
import com.ixledor.interior.model.ItemPointSummary;

import java.util.ArrayList;

public class StartBeforeAfterActivity extends BaseActivity {

		private LinearLayout  closeButton;
		private GridView spaceGrid;
		private SpaceAdapter spaceAdapter;

		/**
		 * One entry per grid cell, added in index order, so a grid position is also the index
		 * here; text holds the space code sent to the write screen.
		 */
		private ArrayList<ItemDisplay> spaces = new ArrayList<ItemDisplay>();
		private ArrayList<ItemPointSummary.ItemPointSpaceDesc> pointSummaries = new ArrayList<ItemPointSummary.ItemPointSpaceDesc>();

		
		private String ncSeq = "";
	    /**
	     * Public and static so other classes can reach it. Each onCreate clears it and adds this
	     * instance, and onDestroy removes it again.
	     */
	    public static ArrayList<Activity> b_a_Activity_arr = new ArrayList<Activity>();
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_start_before_after);

			try{
				// getStringExtra returns null when the extra is absent, so ncSeq can become null
				// here and is then passed on as null.
				ncSeq = getIntent().getStringExtra("ncSeq");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Clearing before the add at the end of onCreate leaves only the newest instance
			// listed, even if an earlier one is still alive.
			b_a_Activity_arr.clear();
			
			try{
				// If the shared summary or its list is null, the exception is caught and
				// pointSummaries stays empty, so no cell gets a hint.
				for(int i = 0 ; i < MainContentsActivity.itemPointSummary_ba.spaceDescList.size() ; i++){
					pointSummaries.add(MainContentsActivity.itemPointSummary_ba.spaceDescList.get(i));
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			// findViews must run first because setUpSpaces dereferences closeButton and spaceGrid.
			findViews();
			setUpSpaces();
			
			b_a_Activity_arr.add(StartBeforeAfterActivity.this);
		}
		
		


		private void findViews(){
			closeButton = (LinearLayout) findViewById(R.id.close_image_btn);

			spaceGrid = (GridView) findViewById(R.id.ba_space_gridView);
		}


		private void setUpSpaces(){

			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
			
			int i = 0;
			// Builds exactly twelve cells; each starts not enabled, not selected and with an empty
			// hint.
			for (i = 0; i < 12 ; i++) {
				ItemDisplay item1 = new ItemDisplay();

				String id = i + ""; 
				item1.enabled = false;
				item1.hint = "";
				item1.selected = false ;

				// The index fixes each cell's label, code and icon, e.g. i = 3 gets code "1103".
				if (i == 0) {
					item1.label = "전체공간";
					item1.text = "1112";
					item1.icon = getResources().getDrawable((R.drawable.ic_house));
				} else if (i == 1) {
					item1.label = "거실";
					item1.text = "1101";
					item1.icon = getResources().getDrawable((R.drawable.ic_livingroom));
				} else if (i == 2) {
					item1.label = "방/침실";
					item1.text = "1102";
					item1.icon = getResources().getDrawable((R.drawable.ic_bedroom));
				} else if (i == 3) {
					item1.label = "주방";
					item1.text = "1103";
					item1.icon = getResources().getDrawable((R.drawable.ic_kitchen));
				} else if (i == 4) {
					item1.label = "욕실";
					item1.text = "1104";
					item1.icon = getResources().getDrawable((R.drawable.ic_bathroom));
				} else if (i == 5) {
					item1.label = "발코니";
					item1.text = "1105";
					item1.icon = getResources().getDrawable((R.drawable.ic_terrace));
				} else if (i == 6) {
					item1.label = "아이방";
					item1.text = "1106";
					item1.icon = getResources().getDrawable((R.drawable.ic_kids));
				} else if (i == 7) {
					item1.label = "서재";
					item1.text = "1107";
					item1.icon = getResources().getDrawable((R.drawable.ic_studyroom));
				} else if (i == 8) {
					item1.label = "드레스룸";
					item1.text = "1108";
					item1.icon = getResources().getDrawable((R.drawable.ic_dressroom));
				} else if (i == 9) {
					item1.label = "현관/복도";
					item1.text = "1109";
					item1.icon = getResources().getDrawable((R.drawable.ic_door));
				} else if (i == 10) {
					item1.label = "원룸/복층";
					item1.text = "1110";
					item1.icon = getResources().getDrawable((R.drawable.ic_stair));
				}else if (i == 11) {
						item1.label = "기타";
					item1.text = "1111";
					item1.icon = getResources().getDrawable((R.drawable.ic_etc));
					}


				// Marks the cell when a summary title equals its code. A summary titled "1103"
				// selects the cell at index 3 and sets its hint to that summary's description. A
				// null description becomes the text "null" through + "", and a later matching
				// summary overwrites the hint.
				int length1 = pointSummaries.size();
				for (int qz = 0; qz < length1; qz++) {
					try{
						if (item1.text.equals(pointSummaries.get(qz).title)) {
							try{
								item1.hint = pointSummaries.get(qz).description + "";
							}catch(Exception e){
								e.printStackTrace();
							}
							try{
								item1.selected = true ;
								
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				spaces.add(item1);
			}

			spaceAdapter = new SpaceAdapter();
			spaceGrid.setAdapter(spaceAdapter);

			spaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
 					// enabled only drives the check overlay in getView. It is set before launching
 					// so the tap is visible, then reset by the delayed runnable below.
 					spaces.get(position).enabled = true ;
					spaceAdapter.notifyDataSetChanged();
					
					// The write screen's shared list is emptied before each launch so it starts
					// without entries from a previous visit.
					StartBeforeAfterActivityWrite.arrBaMW.clear();
					
					Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWrite.class);
					
					
					try{
						intent.putExtra("ncSeq", ncSeq);
					}catch(Exception e){
						e.printStackTrace();
					}
					
					intent.putExtra("get_write_type", 0);
					
					// Passes the cell's space code, not its label or position.
					intent.putExtra("ba_select_space", "" + spaces.get(position).text);
					
					startActivity(intent);	
					
					// The Handler is created on the UI thread inside the click callback, so the
					// reset after 500 ms runs there and may safely touch the adapter.
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							spaces.get(position).enabled = false ;
							spaceAdapter.notifyDataSetChanged();
						}
					}, 500);	
				}
			});

			spaceAdapter.notifyDataSetChanged();

		}


		class SpaceAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return spaces.size();
			}

			@Override
			public Object getItem(int position) {
				return spaces.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Reuses a recycled row through the SpaceViewHolder kept in its tag and only inflates
			 * and looks up views for a new row.
			 */
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				View row = view;
				SpaceViewHolder holder;
				if (row == null) {
					holder = new SpaceViewHolder();
					LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
					row = inflater.inflate(R.layout.activity_start_before_after_row, null);
					LinearLayout spaceButton = (LinearLayout) row.findViewById(R.id.ba_space_btn);
					holder.spaceImage = (ImageView) row.findViewById(R.id.ba_space_image);
					holder.spaceName = (TextView) row.findViewById(R.id.ba_space_text);
					
					holder.pointText = (TextView) row.findViewById(R.id.space_btn_point_text);
					
					holder.checkLayout = (LinearLayout) row.findViewById(R.id.ba_space_btn_check_layout);

					row.setTag(holder);

				} else {
					holder = (SpaceViewHolder) row.getTag();
				}
				holder.spaceImage.setImageDrawable(spaces.get(position).icon);
				try{
					holder.spaceName.setText(spaces.get(position).label);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Both visibilities are set on every bind because a recycled row keeps whatever
				// the previous position left.
				if(spaces.get(position).selected){
					holder.pointText.setVisibility(View.VISIBLE);
					try{
						holder.pointText.setText(spaces.get(position).hint);
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
				else{
					holder.pointText.setVisibility(View.GONE);
				}
				
				// The check layout is shown only during the 500 ms after a tap.
				if(spaces.get(position).enabled){
					holder.checkLayout.setVisibility(View.VISIBLE);
				}
				else{
					holder.checkLayout.setVisibility(View.GONE);
				}

				return row;
			}

			class SpaceViewHolder {
				ImageView spaceImage;
				TextView spaceName;
				TextView pointText;
				LinearLayout checkLayout;
			}
		}
		
		
		
		@Override
		public void finish() {

			super.finish();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		/**
		 * Back behaves like the close button.
		 */
		@Override
		public void onBackPressed() {
			finish();
		}


		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		protected void onDestroy() {
			// Removes this instance from the shared list before the base teardown, matching the
			// add in onCreate.
			b_a_Activity_arr.remove(StartBeforeAfterActivity.this);
			super.onDestroy();
		}
		

}

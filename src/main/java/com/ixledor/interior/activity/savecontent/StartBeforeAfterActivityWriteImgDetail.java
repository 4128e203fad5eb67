/*
 * Shows a pager of before/after images held in the static lists of StartBeforeAfterActivityWrite,
 * and lets the user delete images and place labels on them. onCreate reads the extras, bindViews
 * finds the views, and setupContent copies the entries into items, wires the buttons and attaches
 * DetailPagerAdapter. A canvas tap stores the point and opens AddTagActivity, and onActivityResult
 * adds the label at that point on the tapped view. A delete edits the shared copy list and
 * relaunches this screen at an adjusted page. Next writes the copies back into arrBaMW; Previous
 * and Back only finish.
 */
package com.ixledor.interior.activity.savecontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.custom.ImagelabelEditView_BA;
import com.ixledor.interior.dialog.TagRemoveDialog;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.LabelItem;

import java.util.ArrayList;

public class StartBeforeAfterActivityWriteImgDetail extends BaseActivity {

	private RelativeLayout previousButton;
	private TextView countText;
	private TextView nextButton;
	private ImageView previousImage;
	private ImageView nextImage;
	private LinearLayout touchNotiLayout;

	/**
	 * "29990" makes the screen page over in_arrBaHPdata_copy as plain images; any other value
	 * pages over in_arrBaMW_copy with label editing.
	 */
	private String detailType = "";
	private ViewPager viewPager;
	private DetailPagerAdapter pagerAdapter = null;
	/**
	 * Page shown first, read from the select_count extra, or 0 when the extra is absent.
	 */
	private int currentIndex = 0;

	/**
	 * The tap point is kept across the AddTagActivity round trip, and onActivityResult places the
	 * new label at this point.
	 */
	private int pendingX = 0;
	private int pendingY = 0;
	/**
	 * The label view that last took a tap under the label limit; onActivityResult adds the
	 * returned label to it.
	 */
	private ImagelabelEditView_BA tagEditView;
	/**
	 * Holds one copy per in_arrBaMW_copy entry, including the first and last entries, so an index
	 * in this list matches an index in that list.
	 */
	private ArrayList<BeforeAfterItem2> items = new ArrayList<BeforeAfterItem2>();
	// The label copies of a screen that relaunches after a delete, taken up by the new screen.
	private static ArrayList<BeforeAfterItem2> keptItems = null;

	public StartBeforeAfterActivityWriteImgDetail() {

	}

	/**
	 * Hides the touch hint on any page change or scroll state change, and keeps the "page/total"
	 * text in step with the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (touchNotiLayout.getVisibility() == View.VISIBLE)
				touchNotiLayout.setVisibility(View.GONE);
			if (detailType.equals("29990"))
				countText
						.setText((position + 1) + "/" + pagerAdapter.getCount());
			else {
				// Handles the placeholder case left after the only page is deleted: three entries
				// whose middle imagePath is empty show "0/0", matching a count of 0 from getCount.
				if (4 > StartBeforeAfterActivityWrite.in_arrBaMW_copy.size()
						&& StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(1).imagePath.equals(""))
					countText.setText("0/0");
				else
					countText.setText((position + 1) + "/"
							+ pagerAdapter.getCount());
				;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (touchNotiLayout.getVisibility() == View.VISIBLE)
				touchNotiLayout.setVisibility(View.GONE);
		}

	};

	/**
	 * Pager over one of two shared lists. For the "29990" type, each page is an entry of
	 * in_arrBaHPdata_copy. Otherwise page p is entry p + 1 of in_arrBaMW_copy, because the first
	 * and last entries are not pages.
	 */
	class DetailPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		public DetailPagerAdapter() {
		}

		@Override
		public int getCount() {
			// Example: five entries in in_arrBaMW_copy give 3 pages. Three entries with an empty
			// middle imagePath give 0.
			if (detailType.equals("29990"))
				return StartBeforeAfterActivityWrite.in_arrBaHPdata_copy.size();
			else {
				if (StartBeforeAfterActivityWrite.in_arrBaMW_copy.size() == 3
						&& StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(1).imagePath.equals(""))
					return 0;
				else
					return StartBeforeAfterActivityWrite.in_arrBaMW_copy.size() - 2;
			}
		}

		/**
		 * instantiateItem returns the page view itself as the key, so an identity check is enough.
		 */
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			container.invalidate();
		}

		/**
		 * One listener is shared by every page, and the view passed in tells which page's editor
		 * fired.
		 */
		ImagelabelEditView_BA.OnImageLabelListener tagListener = new ImagelabelEditView_BA.OnImageLabelListener() {

			@Override
			public void onLabelClick(final ImagelabelEditView_BA view,
					final LabelItem tagItem, final int index) {
				 // The label is removed only after TagRemoveDialog reports a confirm. Cancelling
				 // the dialog leaves it in place.
				 final TagRemoveDialog removeDlg = new TagRemoveDialog(StartBeforeAfterActivityWriteImgDetail.this,
	                        new TagRemoveDialog.OnConfirmListener() {
	                   		@Override
	                   		public void onConfirm() {
	                   			 view.removeLabel(index);
		                    }
	                });
				removeDlg.setupViews();
				removeDlg.show();
			}

			@Override
			public void onCanvasTap(ImagelabelEditView_BA view, int x, int y) {
				if (touchNotiLayout.getVisibility() == View.VISIBLE)
					touchNotiLayout.setVisibility(View.GONE);
				// Each image takes at most 10 labels. With getTagCount at 10, a tap shows the
				// label_limit toast and opens no editor.
				if (view.getTagCount() < 10) {
					pendingX = x;
					pendingY = y;
					openTagEditor(x, y);
					// This is set after the editor is started, but the result is delivered later,
					// so onActivityResult sees this view.
					tagEditView = view;
				} else {
					new ToastHelper(getApplicationContext()).show(getResources()
							.getString(R.string.label_limit),
							Toast.LENGTH_LONG);
				}
			}
		};

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page inflates a fresh row layout, and both the plain ImageView and the label
			// editor are found in it.
			inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View convertView = inflater
					.inflate(
							R.layout.activity_start_before_after_write_img_detail_row,
							container, false);
			final ImageView deleteButton = (ImageView) convertView
					.findViewById(R.id.ba_detail_del_btn);
			final ImageView imageview = (ImageView) convertView
					.findViewById(R.id.ba_detail_imageview);
			final ImagelabelEditView_BA tagEdit = (ImagelabelEditView_BA) convertView
					.findViewById(R.id.ba_detail_image_edit_tag);
			if (detailType.equals("29990")) {
				imageview.setVisibility(View.VISIBLE);
				tagEdit.setVisibility(View.GONE);
				String url ="";
				// URLs starting with "http" load as they are. Any other value is treated as a
				// local path and prefixed with "file:", so "/x/a.jpg" loads as "file:/x/a.jpg".
				if (StartBeforeAfterActivityWrite.in_arrBaHPdata_copy.get(position).imageUrl
						.startsWith("http")) {
				     url = StartBeforeAfterActivityWrite.in_arrBaHPdata_copy
							.get(position).imageUrl;
				} else {
					 url = "file:"
							+ StartBeforeAfterActivityWrite.in_arrBaHPdata_copy
									.get(position).imageUrl;
				}
				
				
				Glide.with(getApplicationContext())
				.load(url)
				.into(imageview);

			} else {
				imageview.setVisibility(View.GONE);
				// items is built in the same order as in_arrBaMW_copy, so the same + 1 offset
				// applies. items is only filled for the non-"29990" type.
				tagEdit.setItem(items.get(position+1),
						getWindowManager().getDefaultDisplay().getWidth(),
						tagListener);

				// A remote image keeps its editor hidden until labels are drawn 300 ms later. A
				// local image draws its labels and shows them at once.
				if (items.get(position+1).imagePath.startsWith("http")) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							tagEdit.drawLabels();
							tagEdit.setVisibility(View.VISIBLE);
						}
					}, 300);
				} else {
					tagEdit.drawLabels();
					tagEdit.setVisibility(View.VISIBLE);
				}
			}

			// A delete never refreshes the pager in place: it edits the shared list and then
			// relaunches this screen on the page chosen below.
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Blocks a second tap from removing another entry before the relaunch.
					deleteButton.setClickable(false);
					if (detailType.equals("29990"))
						StartBeforeAfterActivityWrite.in_arrBaHPdata_copy
								.remove(position);
					else {
						// At three entries or fewer (one page plus the two ends), the entry is
						// replaced by a blank "mid" entry at index 1, so the list keeps three
						// entries and getCount returns 0. items and keptItems are not touched
						// here, so the next screen rebuilds its copies from the list.
						if (StartBeforeAfterActivityWrite.in_arrBaMW_copy.size() <= 3) {
							StartBeforeAfterActivityWrite.in_arrBaMW_copy
									.remove(position+ 1);
							BeforeAfterItem2 nullAreaItemData = new BeforeAfterItem2();
							nullAreaItemData.viewType = "mid";
							nullAreaItemData.content = "";
							nullAreaItemData.imagePath = "";
							nullAreaItemData.afterImageSeq = "";
							nullAreaItemData.idx = "";
							nullAreaItemData.filename = "";
							StartBeforeAfterActivityWrite.in_arrBaMW_copy
									.add(1, nullAreaItemData);
						} else {
							// Removing at the same index in both lists keeps items aligned with
							// in_arrBaMW_copy. The trimmed items list is passed to the next screen
							// through keptItems, so label edits carry over.
							StartBeforeAfterActivityWrite.in_arrBaMW_copy
									.remove(position + 1 );
							items.remove(position + 1);
							keptItems = items;
						}
					}

					Intent intent = new Intent(getApplicationContext(),
							StartBeforeAfterActivityWriteImgDetail.class);
					intent.putExtra("detail_type", "" + detailType);

					// Page for the relaunched screen: it stays on the same position, which now
					// holds the next entry, unless that position is past the end. Example: six
					// entries (4 pages), deleting position 3 leaves 5 entries, 3 >= 3, so it opens
					// page 2. Deleting position 1 opens page 1.
					int tempCount = 0;
					if (detailType.equals("29990")) {
						if (position >= StartBeforeAfterActivityWrite.in_arrBaHPdata_copy
								.size())
							tempCount = position - 1;
						else
							tempCount = position;
					} else {
						if (position >= StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.size() - 2)
							tempCount = position - 1;
						else
							tempCount = position;
					}

					intent.putExtra("select_count", tempCount);
					pagerAdapter.notifyDataSetChanged();
					// No animation on the launch and no pending transition after finish, so the
					// relaunch looks like the same screen being refreshed.
					startActivity(intent
							.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
					overridePendingTransition(0, 0);

				}
			});

			container.addView(convertView);

			return convertView;
		}

	}

	/**
	 * Must run before setupContent, because setupContent and every listener use these fields.
	 */
	private void bindViews() {
		previousButton = (RelativeLayout) findViewById(R.id.ba_img_detail_tvPrevious);
		countText = (TextView) findViewById(R.id.ba_img_detail_tvCount);
		previousImage = (ImageView) findViewById(R.id.ba_img_detail_imgPhotoPrevious);
		nextImage = (ImageView) findViewById(R.id.ba_img_detail_imgPhotoNext);
		viewPager = (ViewPager) findViewById(R.id.ba_img_detail_viewPager);
		nextButton = (TextView) findViewById(R.id.ba_img_detail_tvNext);
		touchNotiLayout = (LinearLayout) findViewById(R.id.ba_touch_noti_layout);

	}

	/**
	 * For the non-"29990" type, each entry and its labels are copied into items. Label edits then
	 * go to the copies, and they reach arrBaMW only when Next is pressed. After a delete, the
	 * relaunched screen takes up the copies of the screen before it, so the label edits carry over.
	 */
	private void setupContent() {
		// The touch hint appears only on the label-editing type.
		if (!detailType.equals("29990")) {
			touchNotiLayout.setVisibility(View.VISIBLE);

			for (int i = 0; i < StartBeforeAfterActivityWrite.in_arrBaMW_copy
					.size(); i++) {
				final BeforeAfterItem2 item = new BeforeAfterItem2();
				item.viewType = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).viewType;
				item.stringText = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).stringText;
				item.pyeong = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).pyeong;
				item.place = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).place;
				item.space = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).space;
				// styleList is created only when there is a style to add, so it stays null when
				// the source list is null or empty.
				if (StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).styleList != null) {
					for (int k = 0; k < StartBeforeAfterActivityWrite.in_arrBaMW_copy
							.get(i).styleList.size(); k++) {

						if (item.styleList == null) {
							item.styleList = new ArrayList<String>();
						}

						item.styleList.add(StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).styleList.get(k));
					}
				}

				item.subjectType = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).subjectType;
				// beforeList is only merged when the source list is not null. A null pointer
				// thrown here is logged and the copy goes on.
				try {
					if (StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).beforeList != null)
						item.beforeList.addAll(StartBeforeAfterActivityWrite.in_arrBaMW_copy
							.get(i).beforeList);
				} catch(NullPointerException e){
					e.printStackTrace();
				}
				item.contentTitle = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).contentTitle;
				item.content = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).content;
				item.imagePath = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).imagePath;
				// The bitmap load is asynchronous, so imgWidth and imgHeight are filled in when
				// the bitmap arrives, not by the time setupContent returns. A failure to start the
				// load is logged and the copy goes on.
				try {
					// 원본 이미지 라벨 그리기용부분
					Glide.with(
									getApplicationContext()
											.getApplicationContext())
							.asBitmap()
							.load(StartBeforeAfterActivityWrite.in_arrBaMW_copy
									.get(i).imagePath)
							.into(new SimpleTarget<Bitmap>(){
								@Override
								public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
									int width = bitmap.getWidth();
									int height = bitmap.getHeight();
									item.imgWidth = width;
									item.imgHeight = height;
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
				item.afterImageSeq = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).afterImageSeq;
				item.idx = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).idx;
				item.filename = StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).filename;
				// Each label is rebuilt as a new LabelItem, so adding or removing labels on the
				// copies leaves the source lists as they were until Next.
				if (StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(i).labelList
						.size() > 0) {
					for (int m = 0; m < StartBeforeAfterActivityWrite.in_arrBaMW_copy
							.get(i).labelList.size(); m++) {
						LabelItem tagItem = new LabelItem();
						tagItem.page = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).page;
						tagItem.page = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).page;
						tagItem.index = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).index;
						tagItem.colorBg = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).colorBg;
						tagItem.colorText = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).colorText;

						tagItem.labelX = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).labelX;
						tagItem.labelY = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).labelY;
						tagItem.labelWidth = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).labelWidth;
						tagItem.labelHeight = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).labelHeight;
						tagItem.linkUrl = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).linkUrl;
						tagItem.pointX = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).pointX;
						tagItem.pointY = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).pointY;
						tagItem.sort = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).sort;
						tagItem.tagText = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).tagText;
						tagItem.searchKeyword = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).searchKeyword;
						tagItem.pmappedYn = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).pmappedYn;
						tagItem.mapid = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).mapid;
						tagItem.tSeq = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).tSeq;
						tagItem.imageSeq = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).imageSeq;
						tagItem.mallType = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).mallType;
						tagItem.houseUrl = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).houseUrl;
						tagItem.goodsNo = StartBeforeAfterActivityWrite.in_arrBaMW_copy
								.get(i).labelList.get(m).goodsNo;

						item.labelList.add(tagItem);
					}
				}
				items.add(item);
			}
			// Copies from a screen that relaunched after a delete replace the ones just built. The
			// static is cleared, so only one launch takes them up.
			if (keptItems != null) {
				items = keptItems;
				keptItems = null;
			}
		}

		// Closes without writing anything back, so label edits made on this screen are dropped.
		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		previousImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchNotiLayout.getVisibility() == View.VISIBLE)
					touchNotiLayout.setVisibility(View.GONE);
				// Steps back only from page 1 or later.
				if (viewPager.getCurrentItem() > 0)
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});

		nextImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchNotiLayout.getVisibility() == View.VISIBLE)
					touchNotiLayout.setVisibility(View.GONE);
				// Steps forward while the current page is below the page count.
				if (viewPager.getCurrentItem() < pagerAdapter.getCount())
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});

		pagerAdapter = new DetailPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// The listener runs only on page changes, so the first count text is written here from
		// currentIndex, with the same "0/0" placeholder rule.
		String count = "";

		if (detailType.equals("29990")) {
			count = "" + StartBeforeAfterActivityWrite.in_arrBaHPdata_copy.size();
			countText.setText((currentIndex + 1) + "/" + count);
		} else {
			count = "" + (StartBeforeAfterActivityWrite.in_arrBaMW_copy.size() - 2);
			if (4 > StartBeforeAfterActivityWrite.in_arrBaMW_copy.size()
					&& StartBeforeAfterActivityWrite.in_arrBaMW_copy.get(1).imagePath.equals(""))
				countText.setText("0/0");
			else
				countText.setText((currentIndex + 1) + "/" + count);
		}

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// For the "29990" type, the copied list replaces beforeList of entry 0 in arrBaMW.
				// The copy is then cleared.
				if (detailType.equals("29990")) {
					StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList.clear();
					StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList
							.addAll(StartBeforeAfterActivityWrite.in_arrBaHPdata_copy);
					StartBeforeAfterActivityWrite.in_arrBaHPdata_copy.clear();
				} else {
					// arrBaMW takes the entries of the copy list, which already reflect deletes,
					// and the copy list is then emptied.
					StartBeforeAfterActivityWrite.arrBaMW.clear();
					StartBeforeAfterActivityWrite.arrBaMW
							.addAll(StartBeforeAfterActivityWrite.in_arrBaMW_copy);
					StartBeforeAfterActivityWrite.in_arrBaMW_copy.clear();
					// items is index-aligned with the list just copied, so entry i takes the
					// labels edited on copy i. Only "mid" entries have their labels replaced.
					for (int i = 0; i < items.size(); i++) {
						if (StartBeforeAfterActivityWrite.arrBaMW.get(i).viewType.equals("mid")) {
							StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList
									.clear();
							for (int j = 0; j < items.get(i).labelList.size(); j++) {
								final LabelItem mfsTagItem = new LabelItem();
								// Each field is copied in its own try, so one failing field is
								// logged and the rest of the label is still copied.
								try {
									mfsTagItem.page = items.get(i).labelList.get(j).page;
									mfsTagItem.index = items.get(i).labelList.get(j).index;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.colorBg = items.get(i).labelList.get(j).colorBg;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.colorText = items.get(i).labelList.get(j).colorText;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.labelX = items.get(i).labelList.get(j).labelX;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.labelY = items.get(i).labelList.get(j).labelY;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.labelWidth = items.get(i).labelList.get(j).labelWidth;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.labelHeight = items.get(i).labelList.get(j).labelHeight;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.linkUrl = items.get(i).labelList.get(j).linkUrl;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.pointX = items.get(i).labelList.get(j).pointX;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.pointY = items.get(i).labelList.get(j).pointY;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.sort = items.get(i).labelList.get(j).sort;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.tagText = items.get(i).labelList.get(j).tagText;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.searchKeyword = items.get(i).labelList.get(j).searchKeyword;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.pmappedYn = items.get(i).labelList.get(j).pmappedYn;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.mapid = items.get(i).labelList.get(j).mapid;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.tSeq = items.get(i).labelList.get(j).tSeq;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.imageSeq = items.get(i).labelList.get(j).imageSeq;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.mallType = items.get(i).labelList.get(j).mallType;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.houseUrl = items.get(i).labelList.get(j).houseUrl;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mfsTagItem.goodsNo = items.get(i).labelList.get(j).goodsNo;
								} catch (Exception e) {
									e.printStackTrace();
								}

								// The rebuilt label goes into arrBaMW, so the writing screen sees
								// the edits after this screen finishes.
								StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList
										.add(mfsTagItem);
							}
						}
					}
				}

				finish();

			}

		});

		viewPager.setCurrentItem(currentIndex);

		
	}
	
	/**
	 * Passes the tap point as pX and pY to AddTagActivity. The same point is also kept in pendingX
	 * and pendingY for the result.
	 */
	private void openTagEditor(int x, int y)
	{
		final Intent searchIntent = new Intent(getApplicationContext(),
				AddTagActivity.class);
		searchIntent.putExtra("pX", x);
        searchIntent.putExtra("pY", y);
		// The request code 7000 must match the check in onActivityResult.
		startActivityForResult(searchIntent, 7000);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * The order matters: the layout is set before bindViews looks up views, and the extras are
	 * read before setupContent uses detailType and currentIndex.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start_before_after_write_img_detail);
		try{
		detailType = getIntent().getStringExtra("detail_type");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		try{
		currentIndex = getIntent().getIntExtra("select_count", 0);
		}catch(NullPointerException e){
			e.printStackTrace();
		}

		bindViews();
		setupContent();
	}

	/**
	 * Back works like Previous: it finishes without writing the copies into arrBaMW.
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * A label is added only for RESULT_OK on request 7000 with non-null data and a non-empty
	 * goodsNm. A non-empty goodsNo is passed with true, otherwise false and "" are passed. The
	 * adapter is then notified so the pages rebind.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 7000) {

				if (data != null) {
					Logger2.logTrace("activityForResult TAG : "+ data.getDataString());

					if (data.getStringExtra("goodsNm") != null
							&& data.getStringExtra("goodsNm").length() > 0) {
						// 제품명
						String goodsNm = data.getStringExtra("goodsNm");

						// 제품번호
						if (data.getStringExtra("goodsNo") != null
								&& data.getStringExtra("goodsNo").length() > 0)
							tagEditView.addLabel(goodsNm, pendingX, pendingY,
									7, true,
									data.getStringExtra("goodsNo"));
						else
							tagEditView.addLabel(goodsNm, pendingX, pendingY,
									7, false, "");
						pagerAdapter.notifyDataSetChanged();
					}

				}
			}

		}
	}

}

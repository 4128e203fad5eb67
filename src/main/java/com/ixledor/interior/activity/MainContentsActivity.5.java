package com.ixledor.interior.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.savecontent.GoodsOrderListActivity;
import com.ixledor.interior.activity.savecontent.SaveWraitDataListActivity;
import com.ixledor.interior.activity.savecontent.SaveWraitDataListActivityNormal;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.api.ApiClient;
import com.ixledor.interior.api.JsonParser;
import com.ixledor.interior.api.callback.ApiCallback;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ItemClickSupport;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.model.ContentInfo;
import com.ixledor.interior.manager.BadgeManager;
import com.ixledor.interior.model.StoreItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen that hosts the store sub-menu tabs, the start-up popup pager, the saved-draft dialog
 * and the upload notifications. Several helpers reuse shared fields instead of allocating, so
 * their results are overwritten by the next call.
 */
public class MainContentsActivity  extends ShareTargetActivity  
		implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener 
{
	public static ArrayList<StoreItem> listOfStoreSubItem;

	private RelativeLayout loadingLayout, footerLayout, headerLayout, bannerLayout2, alarmLayout2, bottomLayout, emptyLayout,
							searchLayout2;
	private LinearLayout footerLayout2, bottomLayout5;
	private DrawerLayout drawerLayout;

	private ImageView arrowImage;
	private TabLayout tabLayout;
	private TextView titleText, subtitleText, countText, alarmCountText, alarmCountText2, badgeText, closeButton1,
					emptyText, alarmCountText3;

	private ViewPager bannerPager;

	private View rootView;
	private WebView webView;
	private RecyclerView keywordRecycler, mainRecycler, recyclerView, storeViewPager;

	private int pageNo = 1;
	private int pageSize = 20;
	private int currentPage;
	private String searchKeyword = "";
	private ArrayList<String> brandList = null;
	private ArrayList<String> priceList = null;
	private ArrayList<String> styleFilterList = null;
	private Animation slideAnimation = null;
	private float density = 0.0f;

	private ContentListAdapter contentListAdapter;
	private ArrayList<BannerItem> itemList;
	private List<ContentInfo> contentList;
	private HashMap<String, Object> requestParams;

	private int retryCount = 0;
	private int lastItemIndex = 0;
	private boolean isBottomVisible = false;
	private boolean isLoading = false;

	private BadgeManager badgeManager;
	public Map<String, String> paramMap = null;

	/* 메인화면 시작 팝업 */
	private IntroPopupAdapter introPopupAdapter;
	public ArrayList<IntroPopupItem> introPopupItems;

	public interface LikeListener {
		public void onItemSelected(int pos, int origin);
	}

	private MainListAdapter mainListAdapter;

	/**
	 * 검색 파라미터 치환관리
	 */
	private String buildPyeongFilterString(ArrayList<String> brandPyeongTitle) {
		// Maps each title to its code and joins them with ", ". For example codes 01 and 03 give
		// "[01, 03]", then "01, 03". Null or empty input gives "". A null code becomes the text
		// "null". On an exception the error is logged and "" is returned.
		String result = "";
		try {
			// priceList is rebuilt on every call and keeps the codes from the last call.
			if (priceList == null) priceList = new ArrayList<>();
			priceList.clear();

			if (brandPyeongTitle != null && brandPyeongTitle.size() > 0) {
				for (String item : brandPyeongTitle) {
					priceList.add(UserSession.getPyeongCode(item));
				}
			}

			if (priceList.size() > 0) {
				result = priceList.toString().replace("[", "").replace("]", "");
			}
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getRequestPyungFilterString.. e=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 검색 파라미터 치환관리
	 */
	private String buildSpaceFilterString(ArrayList<String> brandSpaceTitle) {
		// Same rules as the pyeong filter. The space codes are kept in brandList.
		String result = "";
		try {
			if (brandList == null) brandList = new ArrayList<>();
			brandList.clear();

			if (brandSpaceTitle != null && brandSpaceTitle.size() > 0) {
				for (String item : brandSpaceTitle) {
					brandList.add(UserSession.getSpaceCode(item));
				}
			}

			if (brandList.size() > 0) {
				result = brandList.toString().replace("[", "").replace("]", "");
			}
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getRequestSpaceFilterString.. e=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 검색 파라미터 치환관리
	 */
	private String buildStyleFilterString(ArrayList<String> brandStyleTitle) {
		// Same rules as the pyeong filter, with the codes kept in styleFilterList.
		String result = "";
		try {
			if (styleFilterList == null) styleFilterList = new ArrayList<>();
			styleFilterList.clear();

			if (brandStyleTitle != null && brandStyleTitle.size() > 0) {
				for (String item : brandStyleTitle) {
					styleFilterList.add(UserSession.getStyleCode(item));
				}
			}

			if (styleFilterList.size() > 0) {
				result = styleFilterList.toString().replace("[", "").replace("]", "");
			}
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getRequestStyleFilterString.. e=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 리스트 요청 파라미터 치환관리 (값이 있는 항목만 담음)
	 */
	private HashMap<String, Object> buildRequestParams(int p, int c, String lastSeq, String subjectCode,
													   String spaceCodes, String pyeongCodes, String placeCodes,
													   String styleCodes, String rc, int ri) {
		// Returns the same shared map on every call, cleared first, so a map held from an earlier
		// call changes too. Zero or negative ints and null or empty strings are left out, so the
		// server never sees those keys.
		if (requestParams == null) requestParams = new HashMap<>();
		requestParams.clear();

		if (p > 0) requestParams.put("p", p);
		if (c > 0) requestParams.put("c", c);
		if (!TextUtils.isEmpty(lastSeq)) requestParams.put("lastSeq", lastSeq);
		if (!TextUtils.isEmpty(subjectCode)) requestParams.put("subjectCode", subjectCode);
		if (!TextUtils.isEmpty(spaceCodes)) requestParams.put("spaceCodes", spaceCodes);
		if (!TextUtils.isEmpty(pyeongCodes)) requestParams.put("pyeongCodes", pyeongCodes);
		if (!TextUtils.isEmpty(placeCodes)) requestParams.put("placeCodes", placeCodes);
		if (!TextUtils.isEmpty(styleCodes)) requestParams.put("styleCodes", styleCodes);
		if (!TextUtils.isEmpty(rc)) requestParams.put("rc", rc);
		if (ri > 0) requestParams.put("ri", ri);

		return requestParams;
	}

	/**
	 * 저장된 작성 데이터 안내 창
	 */
	private void showSaveDataDialog(final int mode) {
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.dialog_get_save_data_noti, null);
			final AlertDialog showImageDialog = new AlertDialog.Builder(this, R.style.NewDialog).create();
			TextView cancelButton = (TextView)v.findViewById(R.id.dialog_no_btn);
			TextView confirmButton = (TextView)v.findViewById(R.id.dialog_yes_btn);
			
			showImageDialog.setCancelable(true);
			showImageDialog.setView(v);

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					if (mode == 0) {
						
						startSelectPhotoActivity();

						// The flag guard stops a repeat slide when the panel is already hidden.
						// Hiding moves it down 120dp over 180 ms.
						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
						// 분석
						trackTabTap("pho", "");

					} else {
						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
					}
					showImageDialog.dismiss();
				}
			});

			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					
					if (mode == 0) {

						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
						intent = new Intent(getApplicationContext(), SaveWraitDataListActivityNormal.class);
					} else {
						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
						intent = new Intent(getApplicationContext(), SaveWraitDataListActivity.class);
					}

					// Both draft lists start with type 0 and an empty write code.
					intent.putExtra("start_type", 0);
					intent.putExtra("write_code", "");
					startActivity(intent);

					showImageDialog.dismiss();
				}
			});

			showImageDialog.show();
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getSaveDataNotiDialog.. e=" + e.getMessage());
		}
	}

	/**
	 * 상품 주문 리스트 요청
	 */
	private void requestStoreOrderList() {
		try {

			// Any non-null response opens the order list whatever its content; only a null
			// response falls back to photo selection. A failure is only logged.
			ApiClient.getStoreOrderList(new ApiCallback() {
				@Override
				public void onFailed(int code, String errorMsg) {
					Log.e("MainContentsActivity", "requestStoreOrderList onFailed..");
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					
					if (response != null) {
						Log.d("MainContentsActivity", "requestStoreOrderList onSuccess.. data=" + response.toString());
						
						try {
							// 리스트 화면으로 이동시킴
							Intent intent = new Intent(MainContentsActivity.this, GoodsOrderListActivity.class);
							startActivity(intent);
						} catch (Exception e) {
							Log.e("MainContentsActivity", "requestStoreOrderList.. e=" + e.getMessage());
						}
					} else {
						startSelectPhotoActivity();
					}
				}
			}, 1);
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getStoreOrderListData.. e=" + e.getMessage());
		}
	}

	/**
	 * 메인화면 실행시 팝업 표시
	 */
	private void initStartPopUp() {
		try {

				// The drawer stays locked closed while the popup is up, so every close path below
				// has to unlock it again.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				emptyLayout = findViewById(R.id.open_popup_layout);
				bannerPager = findViewById(R.id.intro_popup_viewpager);
				closeButton1 = findViewById(R.id.open_popup_close_01);
				emptyText = findViewById(R.id.open_popup_close_02);
				footerLayout2 = findViewById(R.id.event_page_count_layout);
				alarmCountText3 = findViewById(R.id.event_page_count_text);

				emptyLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 비어있는곳을 터치하면 팝업을 종료함
						logTabIntroPopUp("close");
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						closeIntroPopUp();
					}
				});

				closeButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						logTabIntroPopUp("stop");
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						closeIntroPopUp();
						// Only the close button records the day. Tapping outside or the second
						// close text just hides the popup.
						saveIntroPopUpDay();
					}
				});

				emptyText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						logTabIntroPopUp("close");
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						closeIntroPopUp();
					}
				});

				bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i1) {

					}

					@Override
					public void onPageSelected(int i) {
						// The counter is 1-based, so page index 0 of 3 items reads "1/3".
						alarmCountText3.setText((i + 1) + "/" + introPopupItems.size());
					}

					@Override
					public void onPageScrollStateChanged(int i) {

					}
				});

				introPopupAdapter = new IntroPopupAdapter();
				// The adapter is attached while the list is still empty; the load task starts only
				// after that.
				introPopupItems = new ArrayList<IntroPopupItem>();

				bannerPager.setAdapter(introPopupAdapter);

				new IntroPopupLoadTask().execute();
		} catch (Exception e) {
			Log.e("MainContentsActivity", "setStartPopUp.. e=" + e.getMessage());
		}

	}

	/**
	 * 스토어탭 메뉴를 요청해서 화면 갱신
	 */
	private void refreshStoreView() {
		try {
			ApiClient.getStoreSubmenu(new ApiCallback() {
				@Override
				public void onFailed(int code, String errorMsg) {
					loadingLayout.setVisibility(View.GONE);
					Log.e("MainContentsActivity", "requesStoreSubmenu onFailed..");
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response != null) {
							// Any "res" other than 1 leaves the views untouched, and the loading
							// layout is not hidden on that path.
							if (JsonParser.getInt(response, "res") == 1) {
								Log.d("MainContentsActivity", "requesStoreSubmenu onSuccess..");
								
								JSONArray jsonArray = JsonParser.getJSONArray(response, "item");
								StoreItem item;

								// Items are appended to the shared static list, which this method
								// does not clear. Only the first item of a response is created
								// selected.
								for (int i=0; i<jsonArray.length(); i++) {
									item = new StoreItem();
									String menuNo = JsonParser.getString(jsonArray.getJSONObject(i), "mnNo");
									String menuName = JsonParser.getString(jsonArray.getJSONObject(i), "mnNm");
									String tagName = JsonParser.getString(jsonArray.getJSONObject(i), "inpath");
									String menuUrl = JsonParser.getString(jsonArray.getJSONObject(i), "landingUrl");
									item.setData(menuNo, menuName, menuUrl, tagName, i == 0);
									listOfStoreSubItem.add(item);	// 메뉴 하나씩 추가
								}
								
								// 스토어 메뉴 영역 표시
								loadingLayout.setVisibility(View.VISIBLE);

								/* 어댑터 초기화 해주고 추가 해주기 */
								if (mainListAdapter == null) mainListAdapter = new MainListAdapter(getApplicationContext(), listOfStoreSubItem, subMenuMoveListener);

								// The recycler and its adapter are bound only once; later
								// refreshes reuse them and just notify the change.
								if (storeViewPager == null) {
									storeViewPager = findViewById(R.id.store_viewpager);
									storeViewPager.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
									storeViewPager.setAdapter(mainListAdapter);
								}


								ItemClickSupport.addTo(storeViewPager).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
									@Override
									public void onItemClicked(RecyclerView recyclerView, int position, View v) {
										if (subMenuMoveListener != null) {
											// The listener runs before retryCount is reassigned,
											// so its second argument is the previously selected
											// index, not the clicked one.
											subMenuMoveListener.onItemSelected(position, retryCount);
										}

										for (int i = 0; i < listOfStoreSubItem.size(); i++) {
											StoreItem temp = listOfStoreSubItem.get(i);

											if (i == position) {
												temp.isSelected = true;
												v.setSelected(true);
											} else {
												temp.isSelected = false;
												v.setSelected(false);
											}
										}

										// retryCount holds the selected tab index; the first load
										// below reads it, so a refresh reopens the last chosen
										// tab.
										retryCount = position;

										if (!AppConstants.MAIN_USE_VIEWPAGER) {
											// The second argument of WebView.loadUrl is sent as
											// extra HTTP request headers.
											webView.loadUrl(listOfStoreSubItem.get(position).landingUrl, paramMap);
										}

										mainListAdapter.notifyDataSetChanged();

										// 분석
										trackTabTap(listOfStoreSubItem.get(retryCount).inPath, listOfStoreSubItem.get(retryCount).menuNo);
									}
								});



								if (!AppConstants.MAIN_USE_VIEWPAGER) {
									// If the menu array came back empty, get(retryCount) throws;
									// the catch below then hides the menu area.
									webView.loadUrl(listOfStoreSubItem.get(retryCount).landingUrl, paramMap);
								}

								mainListAdapter.notifyDataSetChanged();

								if (AppConstants.MAIN_USE_VIEWPAGER) {
									bottomLayout.setVisibility(View.VISIBLE);
									initStoreTabs();
								} else {
									bottomLayout.setVisibility(View.GONE);
								}
							}
						}
					} catch (Exception e) {
						loadingLayout.setVisibility(View.GONE);
						Log.e("MainContentsActivity", "e=" + e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			loadingLayout.setVisibility(View.GONE);
			Log.e("MainContentsActivity", "setStoreViewRefresh.. e=" + e.getMessage());
		}
	}


	/************************************************************************************************
	 ** 알림창 표시요청
	 ************************************************************************************************/
	private void showNotification() {
		try {
			// 노티피케이션 매니저 얻기
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// 인텐트 생성
			Intent intent = new Intent(this, MainContentsActivity.class);

			// 새 태스크로 시작하고 기존 태스크의 액티비티는 모두 없앰
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// FLAG_CANCEL_CURRENT cancels any pending intent already made with request code 0
			// before this one is created.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			// Builder를 구성
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.j(getResources().getString(R.string.app_name));
			builder.i(getResources().getString(R.string.video_upload));
			builder.h(pendingIntent);
			builder.r(getResources().getString(R.string.app_name));
			builder.o(R.drawable.noti_icon);
			builder.d(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); 			// 기본 알림음
			builder.a().defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			builder.a().flags |= Notification.FLAG_AUTO_CANCEL;

			// Notification 객체생성
			Notification notificationV16 = builder.a();

			// Id 0 is shared with showNotification26, so each call replaces the notification shown
			// before.
			notificationManager.notify(0, notificationV16);
		} catch (Exception e) {
			Log.e("MainContentsActivity", "[showNotification] e=" + e.getMessage());
		}
	}

	/************************************************************************************************
	 ** 리모델링 마이페이지 화면으로 이동
	 ************************************************************************************************/
	private void openRemodelMyPage(int numberOfPage) {
		try {
			Intent intent = new Intent(MainContentsActivity.this, WebviewMultiRemodelingActivity.class);
			intent.putExtra("url", "https://web.example/scrap/list");
			intent.putExtra("currentItem", numberOfPage);
			startActivity(intent);
			// Must follow startActivity directly for the slide from right to take effect.
			overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		} catch (Exception e) {
			Log.e("MainContentsActivity", "goRemodelMyPage.. e=" + e.getMessage());
		}
	}

	/************************************************************************************************
	 ** 알림창 표시요청 (알림 채널 사용)
	 ************************************************************************************************/
	@TargetApi(26)
	private void showNotification26() {
		try {
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
			// Creating a channel with an existing id does not reset its importance, so a change
			// here does not reach installs that already have the channel. The id must match the
			// one passed to the builder.
			notificationManager.createNotificationChannel(new NotificationChannel("house_channel",
					getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

			Intent intent = new Intent(this, MainContentsActivity.class);
			// Opening the notification restarts this screen in a new task and clears the
			// activities in the old one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "house_channel");
			builder.f("house_channel");
			builder.o(R.drawable.noti_icon);
			builder.j(getResources().getString(R.string.app_name));
			builder.i(getResources().getString(R.string.video_upload));
			builder.h(pendingIntent);
			builder.d(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			builder.r(getResources().getString(R.string.app_name));
			builder.g(getResources().getColor(R.color.notification_icon));
			builder.n(0);
			builder.setVibrate(new long[]{1L, 1L, 1L});
			builder.e("msg");
			builder.a().defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			builder.a().flags |= Notification.FLAG_AUTO_CANCEL;

			notificationManager.notify(0, builder.a());
		} catch (Exception e) {
			Log.e("MainContentsActivity", "[showNotification26] e=" + e.getMessage());
		}
	}
}

package com.ixledor.interior.activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.criteo.events.p;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.IxleDorSettingActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PageLauncher;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.SeqEncoder;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.WebBridgeBase;
import com.ixledor.interior.custom.CustomSwipeToRefresh;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.item.StoreSubItem;
import com.ixledor.interior.mainlist.StoreWebviewFragment;
import com.ixledor.interior.mainlist.CartFragment;
import com.ixledor.interior.mainlist.HomeFragment;
import com.ixledor.interior.mainlist.MainContentFragment;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.mainlist.HomeContentTwoFragment;
import com.ixledor.interior.mainlist.MainRemodelingFragment;
import com.ixledor.interior.mainlist.BeforeAfterListFragment;
import com.ixledor.interior.mainlist.DetailFragment;
import com.ixledor.interior.mainlist.ContentFragment;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Currency;

import k.a.a.j0.j_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {

    public static ArrayList<StoreSubItem> listOfStoreSubItem;

    private AppEventsLogger appEventsLogger;
	public static k_2 analyticsTracker;	// Google Analytics
	private j_2 eventTracker;	// http client for background
    private KeywordAdapter keywordAdapter;
    private ArrayList<BannerItem> itemList;
    private CartFragment cartFragment = null;
    public RelativeLayout cartCountLayout;
    public TextView cartCountText;
    private HomeContentTwoFragment couponFragment = null;
    public RelativeLayout couponCountLayout;
    public TextView couponCountText;
    private ArrayList<StoreWebviewFragment> menuItems = new ArrayList<StoreWebviewFragment>();
	private HomeFragment ideaFragment;
	private AlarmFragment reviewFragment;
    private MainContentFragment thirdFragment;
    private BeforeAfterListFragment beforeAfterListFragment;

    private MainRemodelingFragment constructFragment = null;
    private DetailFragment alarmFragment = null;
    private ContentFragment alarmFragment2 = null;

    private TextView titleText;
    private TextView subtitleText;
    private MainListAdapter bannerAdapter;
    private ImageView badgeIcon;
    private ImageView cartIcon;

    private TabLayout tabLayout;
    private ImageView arrowImage;
    private RelativeLayout headerLayout;

    private RelativeLayout bannerLayout2;
    private RecyclerView recyclerView;
    private View rootView;

    private RelativeLayout cartNavLayout3;
    private TextView badgeText2;
    private ImageView cartIcon3;

    private RelativeLayout cartNavLayout4;
    private ImageView cartIcon4;
    private TextView countText;

    private ProgressBar progressBar;
    private RelativeLayout orderButtonLayout;

    private LinearLayout footerLayout2;
    private RelativeLayout likeGoodsLayout;
    private TextView alarmCountText3;
    private TextView alarmTab2Text = null;

    private RelativeLayout searchLayout;
    private RelativeLayout storeHeaderLayout;
    private CustomSwipeToRefresh swipeRefresh;

    public static Context mContext;
    public static MainContentsActivity mainContentsActivity;

    public TextView orderCountText;
    public RelativeLayout orderCountLayout;

    private RelativeLayout bottomTabUploadLayout = null;
    private Animation slideAnimation = null;

    private RelativeLayout popupLayout;
    private IntroPopupAdapter introPopupAdapter;
    public ArrayList<IntroPopupItem> introPopupItems;

    public boolean isRefreshing;

    private int currentTab;
    private int pageSize = 20;
    private String keyword = "";
    private String category = "";
    private String landingUrl = "";
    public Dialog progressDialog = null;
    private float lastTouchY = 0.0F;
    private boolean isFirstResume = true;
    private boolean isPopupLoaded = false;
    String pushUrl = "";

    /**
     * Message what == 1 clears isBackPressed. Every other message code is ignored.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                MainContentsActivity.this.isBackPressed = false;
            }
        }
    };

    /**
     * Each fragment is saved under a fixed key, and the restore side must use the same keys. Only
     * fragments that are non-null and added are saved, since putFragment needs a fragment attached
     * to this manager.
     */
    @Override
    protected void onSaveInstanceState(Bundle instanceState) {
	    super.onSaveInstanceState(instanceState);

	    if(cartFragment != null && cartFragment.isAdded()) {
		    getSupportFragmentManager().putFragment(instanceState, "fragment1", cartFragment);
	    }

        if(couponFragment != null && couponFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragment2", couponFragment);
        }

        if(thirdFragment != null && thirdFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragment3", thirdFragment);

        }

        if(beforeAfterListFragment != null && beforeAfterListFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "mainStartBeforeAfterListViewFragment", beforeAfterListFragment);
        }

        if(ideaFragment != null && ideaFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "mainContentFragmentIdea", ideaFragment);
        }

        if(reviewFragment != null && reviewFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "mainContentFragmentReview", reviewFragment);
        }

        if(alarmFragment != null && alarmFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragmentAlarm", alarmFragment);
        }

        if(alarmFragment2 != null && alarmFragment2.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragmentAlarm2", alarmFragment2);
        }

        if(constructFragment != null && constructFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragmentConstruct", constructFragment);
        }

        try {

            // Store tab fragments are keyed by position, e.g. "mainStoreWebviewFragmentArr2" for
            // index 2, so the restored order must match menuItems.
            for(int i = 0;i < menuItems.size();i++) {

                if(menuItems.get(i) != null && menuItems.get(i).isAdded()) {
                    getSupportFragmentManager().putFragment(instanceState, "mainStoreWebviewFragmentArr" + i, menuItems.get(i));
                }
            }

        }catch(Exception e) {

            Log.e("MainContentsActivity", "e=" + e.getMessage());
        }

	    // An empty bundle is always written under "save_bundle".
	    Bundle saveState = new Bundle();
	    instanceState.putBundle("save_bundle", saveState);
    }

	@Override
	protected void onStart() {
		super.onStart();

		try {

			PrefUtils.putBoolean(getApplicationContext(), "need_reaction_refresh", false);

			//알림바 제거
			NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			// Every start clears all of this app's notifications and resets the launcher badge to
			// 0.
			notificationManager.cancelAll();
			AppConstants.updateBadgeCount(this, 0);

			// main_refresh is a one-shot flag. It is cleared before the refresh so the refresh
			// runs once per request, and if cartFragment is null the request is dropped.
			if(PrefUtils.getBoolean(getApplicationContext(), "main_refresh") == true) {

				PrefUtils.putBoolean(getApplicationContext(), "main_refresh", false);
				if(cartFragment != null) {

					cartFragment.refresh();
				}
			}

			// This only asks the VM to collect garbage; the collection may not happen right away.
			Runtime.getRuntime().gc();

		}catch(Exception e) {

			Log.e("MainContentsActivity", "onStart.. e=" + e.getMessage());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

        try {
            // The banner handler is released on every stop. bannerAdapter is null if the banner
            // list was never set up.
            if (bannerAdapter != null) {
                bannerAdapter.releaseBannerHandler();
            }
        }catch(Exception e) {
            Log.e("MainContentsActivity", "onStop.. e=" + e.getMessage());
        }
	}

	public void openProfile() {

		 try {

             Intent intent = new Intent(MainContentsActivity.this, ProfileNewActivity.class);
             // Opens the current user's own profile: the nickname as the title and the member seq
             // as fromSeq.
             intent.putExtra("title", UserSession.getNickname(getApplicationContext()));
             intent.putExtra("fromSeq", UserSession.getMemberSeq(getApplicationContext()));
			 startActivity(intent);

		 }catch(Exception e) {

			 Log.e("MainContentsActivity", "goProfile.. e=" + e.getMessage());
		 }
	}

    public void showDialog() {

        try {

            // Showing a dialog on a finishing activity makes the window manager throw, so this is
            // skipped. A null progressDialog, or one already showing, is left as it is.
            if(isFinishing() == false) {

                if(progressDialog != null && progressDialog.isShowing() == false) {

                    progressDialog.show();
                }
            }

        }catch(Exception e) {

            Log.e("MainContentsActivity", "showDialog.. e=" + e.getMessage());
        }
    }

	public void openProfileSetting() {

        try {

            Intent intent = new Intent(MainContentsActivity.this, IxleDorSettingActivity.class);
            startActivity(intent);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "goProfileSetting.. e=" + e.getMessage());
        }
	}

    public void openRemodelWebview(String url) {

	    try {

		    Intent intent = new Intent(MainContentsActivity.this, WebViewRemodelingActivity.class);
		    intent.putExtra("url", url);
		    startActivity(intent);

		    // The slide animation must be set right after startActivity to apply to this
		    // transition.
		    overridePendingTransition (R.anim.appear_from_right, R.anim.disappear_to_left);

	    }catch(Exception e) {

		    Log.e("MainContentsActivity", "goRemodelWebview.. e=" + e.getMessage());
	    }
    }

	/**
	 * A true lock disables navigation and false enables it. The change is posted to uiHandler
	 * because JavaScript bridge calls arrive off the main thread.
	 */
	@JavascriptInterface
	public void setSwipeLock(final boolean isLock) {

		try {

			new Thread(new Runnable() {
				@Override
				public void run() {

					mainContentsActivity.uiHandler.post(new Runnable() {
						@Override
						public void run() {

							if(isLock == true) {

								setNavigationEnabled(false);

							}else {

								setNavigationEnabled(true);
							}
						}
					});
				}
			}).start();

		}catch(Exception e) {

			Log.e("MainContentsActivity", "setSwipeLock.. e=" + e.getMessage());
		}
	}

    public void openSingleWebview(String url) {

        try {

            PageLauncher.getInstance().openSingleWebview(this, this, url);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "goSingleWebview.. e=" + e.getMessage());
        }
    }

    public void openStore(String url) {

        try {

            PageLauncher.getInstance().openStore(this, this, url);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "goStore.. e=" + e.getMessage());
        }
    }

    class AnalyticsWebInterface extends WebBridgeBase {

        AnalyticsWebInterface(Context c) {

            super(c);
        }

        /**
         * All three counts follow the same rule: a value above zero shows its badge with that
         * number, and zero or a negative value hides it.
         */
        @JavascriptInterface
        public void setStoreCount(final int cartCnt, final int couponCnt, final int orderCnt) {

            try {

                // Bridge methods run on the WebView's background thread, so all view changes are
                // posted to the main thread through the static activity's handler.
                mainContentsActivity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(cartCnt > 0) {

                            cartCountLayout.setVisibility(View.VISIBLE);

                            cartCountText.setText(cartCnt + "");

                        }else {

                            cartCountLayout.setVisibility(View.GONE);
                        }

                        if(couponCnt > 0) {

                            couponCountLayout.setVisibility(View.VISIBLE);

                            couponCountText.setText(couponCnt + "");

                        }else {

                            couponCountLayout.setVisibility(View.GONE);
                        }

                        if(orderCnt > 0) {

                            orderCountLayout.setVisibility(View.VISIBLE);

                            orderCountText.setText(orderCnt + "");

                        }else {

                            orderCountLayout.setVisibility(View.GONE);
                        }
                    }
                });

            }catch(Exception e) {

                Log.e("AnalyticsWebInterface", "setStoreCount.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void setCartCount(final int cartCnt) {

            try {

                mainContentsActivity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(cartCnt > 0) {

                            mainContentsActivity.showStoreBadges();

                        }else {

                            mainContentsActivity.hideStoreBadges();
                        }

                        // The count and the cartRefresh flag are stored after the badges change.
                        // They are kept for code that reads these preferences later.
                        PrefUtils.putInt(MainContentsActivity.this.getApplicationContext(), "cartCount", cartCnt);
                        PrefUtils.putBoolean(MainContentsActivity.this.getApplicationContext(), "cartRefresh", true);
                    }
                });

            } catch (Exception e) {

                Log.e("AnalyticsWebInterface", "setCartCount.. e=" + e.getMessage());
            }
        }

	    /**
	     * Called from the web page when the side layout is opened or closed.
	     */
	    @JavascriptInterface
	    public void isOpenSideLayout(final boolean isOpen) {

		    try {

			    mainContentsActivity.uiHandler.post(new Runnable() {
				    @Override
				    public void run() {

					    // The side-layout state is kept in isRefreshing and passed with page 0 to
					    // handlePageVisibility.
					    isRefreshing = isOpen;

					    mainContentsActivity.handlePageVisibility(0, isRefreshing);
				    }
			    });

		    }catch(Exception e) {

			    Log.e("AnalyticsWebInterface", "isOpenSideLayout.. e=" + e.getMessage());
		    }
	    }

	    /**
         * @param id
         * @param price
         * @param quantity
         */
        @JavascriptInterface
        public void addGoodsToCartCriteo(final String id, final int price, final int quantity) {

            try {

                mainContentsActivity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Criteo and Adbrix get the same id, price and quantity, both in KRW.
                        // Adbrix gets a fixed product name because the page sends no name.
                        com.criteo.events.t.a criteoProduct = new com.criteo.events.t.a(id, price, quantity);
                        com.criteo.events.d_2 addToCartEvent = new com.criteo.events.d_2(criteoProduct);
                        addToCartEvent.h(Currency.getInstance("KRW"));
                        HouseApplication.criteoEventService.j(addToCartEvent);

                        IgawCommerceProductModel adbrixProduct = new IgawCommerceProductModel()
                                .setProductID(id)
                                .setProductName("상품").setPrice(price)
                                .setQuantity(quantity)
                                .setCurrency(IgawCommerce.Currency.KR_KRW);

                        IgawAdbrix.Commerce.addToCart(MainContentsActivity.this.getApplicationContext(), adbrixProduct);
                    }
                });

            } catch (Exception e) {

                Log.e("AnalyticsWebInterface", "addGoodsToCartCriteo.. e=" + e.getMessage());
            }
        }

        /**
         * @param lst products as "id-price" entries joined by '#'
         */
        @JavascriptInterface
        public void listView(final String lst) {

            try {

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<com.criteo.events.t.b> criteoItems = new ArrayList<com.criteo.events.t.b>();

                        String id = "";

                        // Entries are split on '#' and each one on '-': "a-1000#b-2500" gives (a,
                        // 1000.0) and (b, 2500.0). The list event is sent only if at least one
                        // entry was parsed.
                        String products[] = lst.split("#");

                        if(products != null && products.length > 0) {

                            for (int i = 0; i < products.length; i++) {

                                String product[] = products[i].split("-");

                                id = product[0];
                                double price = Double.parseDouble(product[1]);

                                criteoItems.add(new com.criteo.events.t.b(id, price));
                            }
                        }

                        if(criteoItems.size() > 0) {

                            p listEvent = new p(criteoItems);
                            listEvent.g(Currency.getInstance("KRW"));
                            HouseApplication.criteoEventService.m(listEvent);
                        }
                    }
                });

            } catch (Exception e) {

                Log.e("AnalyticsWebInterface", "listView.. e=" + e.getMessage());
            }
        }

	    /**
	     * This bridge version passes isLock straight to setNavigationEnabled. The activity-level
	     * setSwipeLock passes the opposite value.
	     */
	    @JavascriptInterface
	    public void setSwipeLock(final boolean isLock) {

	    	try {

	    		mainContentsActivity.uiHandler.post(new Runnable() {
				    @Override
				    public void run() {

				    	mainContentsActivity.setNavigationEnabled(isLock);
				    }
			    });

		    } catch (Exception e) {

			    Log.e("AnalyticsWebInterface", "setSwipeLock.. e=" + e.getMessage());
		    }
	    }
    }

    /**
     * Loads the intro popup list.
     */
    public class IntroPopupLoadTask extends AsyncTask<String, Void, String> {

        String response = "";

        public IntroPopupLoadTask() {

            eventTracker = null;
            eventTracker = new k.a.a.p0.h.k_2();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                eventTracker = new k.a.a.p0.h.k_2();

                String url = AppConstants.INTRO_POPUP_LIST;
                k.a.a.j0.t.g_2 request = new k.a.a.j0.t.g_2(url + "");
                // Any newline in the encoded member seq is stripped so the mseq header value stays
                // on a single line.
                request.addHeader("mseq", "" + new SeqEncoder().encode(UserSession.getMemberSeq(getApplicationContext())).replaceAll("\n", ""));

                // doInBackground always returns null, so the body is handed to onPostExecute only
                // through the response field. If any exception is caught below, response stays "",
                // new JSONObject("") throws, and that run shows no popup.
                response = k.a.a.v0.f_2.c(eventTracker.c(request).d());

            }catch (UnsupportedEncodingException e) {
                Log.e("MainContentsActivity", "UnsupportedEncodingException=" + e.getMessage());
            }catch(k.a.a.j0.f_2 e) {
                Log.e("MainContentsActivity", "ClientProtocolException=" + e.getMessage());
            }catch(IOException e) {
                Log.e("MainContentsActivity", "IOException=" + e.getMessage());
            }catch(Exception e) {
                Log.e("MainContentsActivity", "Exception=" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {

                // The "s" argument is always null here; the parsed body comes from the response
                // field set in doInBackground.
                JSONObject jsonObject = new JSONObject(response);

                IntroPopupItem item;

                // Only res "1" counts as success; any other value only logs. A missing "res",
                // "list" or item key throws, and that item and the rest of the list are skipped.
                if(jsonObject.getString("res").equals("1")) {

                    JSONArray subArray = new JSONArray(jsonObject.getString("list"));

                    if(subArray.length() > 0) {

                        for(int i = 0;i < subArray.length();i++) {

                            item = new IntroPopupItem();

                            // planNo goes to code (used for click logging), imageUrl to label (the
                            // image shown) and landingUrl to value (the click target). The title
                            // is read but not stored.
                            item.code = subArray.getJSONObject(i).getString("planNo");
                            String title = subArray.getJSONObject(i).getString("title");
                            item.label = subArray.getJSONObject(i).getString("imageUrl");
                            item.value = subArray.getJSONObject(i).getString("landingUrl");

                            introPopupItems.add(item);
                        }

                        introPopupAdapter.notifyDataSetChanged();

                        // The page counter only appears with two or more popups, e.g. three items
                        // show "1/3".
                        if(introPopupItems.size() > 1) {

                            alarmCountText3.setText("1/" + introPopupItems.size());
                            footerLayout2.setVisibility(View.VISIBLE);

                        }else {

                            footerLayout2.setVisibility(View.GONE);
                        }

                        showIntroPopUpIfNeeded();
                    }

                }else {

                    Log.e("MainContentsActivity", "인트로 팝업 리스트를 가져올 수 없습니다.");
                }

            }catch(Exception e) {

                Log.e("MainContentsActivity", "e=" + e.getMessage());
            }

            super.onPostExecute(s);
        }
    }

    public class PopupImageHolder {
        public ImageView image;
    }

    class IntroPopupAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public IntroPopupAdapter() {

            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return introPopupItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // The row is inflated without a parent and added to the container by hand. destroyItem
            // removes that same view, which is why isViewFromObject compares by identity.
            View view = inflater.inflate(R.layout.activity_main_popup_image_row, null);

            final PopupImageHolder holder = new PopupImageHolder();

            holder.image = (ImageView)view.findViewById(R.id.open_popup_img);

            Glide.with(mContext).load(introPopupItems.get(position).label).into(holder.image);

            holder.image.setOnClickListener(view2 -> {

                onPopupClick(position, view2);
            });


            container.addView(view);

            return view;
        }

        private void onPopupClick(int position, View view) {

            try {

                // The click is logged before the link is checked, so a popup with an empty landing
                // URL is still logged but opens nothing.
                logTabIntroPopUp(introPopupItems.get(position).code);

                String link = introPopupItems.get(position).value;

                if(!TextUtils.isEmpty(link)) {

                    Log.d("MainContentsActivity", "[IntroPopUp Click] landingUrl=" + link);
                    Intent intent;
                    // Links containing "goods/detail" open WebViewMultiActivity with
                    // get_activity_type 0. All other links open WebViewSingleActivity.
                    if(link.contains("goods/detail")) {
                        intent = new Intent(getApplicationContext(), WebViewMultiActivity.class);
                        intent.putExtra("get_activity_type", 0);
                    } else {
                        intent = new Intent(getApplicationContext(), WebViewSingleActivity.class);
                    }
                    intent.putExtra("url", introPopupItems.get(position).value);
                    startActivity(intent);
                }

            }catch(Exception e) {

                Log.e("MainContentsActivity", "[IntroPopUp Click] e=" + e.getMessage());
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View pView, Object pObject) {
            return pView == pObject;
        }

    }

    class IntroPopupItem {
        public String code;
        public String label;
        public String value;
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView titleView;

        public ImageView indicatorView;

        public RowViewHolder(View view, RelativeLayout container, TextView titleView, ImageView indicatorView) {

            super(view);

            this.container = container;
            this.titleView = titleView;

            this.indicatorView = indicatorView;
        }

        public static RowViewHolder bind(View view) {

            RelativeLayout container = (RelativeLayout)view.findViewById(R.id.container);
            TextView titleView = (TextView)view.findViewById(R.id.textView);
            ImageView indicatorView = (ImageView)view.findViewById(R.id.imageView);

            return new RowViewHolder(view, container, titleView, indicatorView);
        }
    }

    public interface LikeListener {
        void onItemSelected(int section, int offset);
    }

    /**
     * getItem reads menuItems while getCount and getPageTitle read listOfStoreSubItem, so both
     * lists must have the same length and order, or paging hits an index out of range.
     */
    class StorePagerAdapter extends androidx.fragment.app.t {

        public StorePagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return menuItems.get(position);
        }

        @Override
        public int getCount() {

            return listOfStoreSubItem.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return listOfStoreSubItem.get(position).title;
        }

        /**
         * Returns POSITION_NONE so that every page is recreated on notifyDataSetChanged.
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }
    }

    /**
     * All four cart and badge icons are hidden together. showStoreBadges is the counterpart used
     * when the cart count is above zero.
     */
    public void hideStoreBadges() {

        cartIcon.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.GONE);
        cartIcon3.setVisibility(View.GONE);
        cartIcon4.setVisibility(View.GONE);
    }

    /**
     * @param isLanding
     */
    public void showStoreLanding(boolean isLanding) {

        try {

			showPage(0x1, isLanding);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "storeLanding.. e=" + e.getMessage());
        }
    }

	public void syncLike(int goodsSeq, int type) {

	    try {

		    // constructFragment is null until the remodeling fragment exists. The resulting
		    // exception is caught and logged, so the like is not synced there.
		    constructFragment.syncLike2(goodsSeq, type);

	    }catch (Exception e) {

		    Log.e("MainContentsActivity", "syncLike.. e=" + e.getMessage());
	    }
	}
}

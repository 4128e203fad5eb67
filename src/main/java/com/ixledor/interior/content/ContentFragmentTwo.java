/*
 * Shows a paged feed of content items in a one-column staggered grid with pull-to-refresh, and
 * handles like, author-follow, brand-follow and scrap actions for its rows. refresh resets the
 * paging cursor and calls loadList, and listCallback adds each response to items, the list the
 * adapter draws. The scroll listener asks for the next page when the end is reached and the last
 * response was not empty. Row actions store the tapped position in a field before their
 * asynchronous call, and the matching callback reads it back to update that row. The scrap flow
 * reads scrap pages one after another until an empty page arrives, then opens ScrapDialog, which
 * leads to addScrap or to ScrapCreateDialog2 and shareToStory.
 */
package com.ixledor.interior.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.ScrapCreateDialog2;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemBrand;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.model.ProductItem;
import com.ixledor.interior.model.ScrapItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixledor.interior.api.ApiCallback;

public class ContentFragmentTwo extends Fragment {

    /**
     * Set in onCreateView to the most recently created instance, so other classes can reach the
     * fragment through this static.
     */
    public static ContentFragmentTwo mainContentFragmentTwo = null;
    public RecyclerView recycler = null;
	private ContentListAdapter adapter = null;
	private SwipeRefreshLayout swipeRefresh = null;
	/**
	 * Same list object the adapter was built with, so changes here show after
	 * notifyDataSetChanged. It grows across pages and is cleared only when a page-1 response
	 * arrives.
	 */
	private ArrayList<ItemList> items = null;
	/**
	 * Holds only the items of the latest response, because loadList clears it before each request.
	 * Its size decides both further paging and the adapter's banner flag.
	 */
	private ArrayList<ItemList> loadedItems = null;
	private ArrayList<ItemBanner> banners = null;
	/**
	 * Row whose more button was tapped. Its cSeq goes with addScrap, createScrap and both dialogs,
	 * and an empty string is sent instead while it is null.
	 */
	private ItemList selectedItem = null;
	private String memberSeq = null;
	/**
	 * Paging cursor made of page, lastSeq and lastTimestamp. refresh resets it to 1, "" and "",
	 * and each list response overwrites the two strings for the next request.
	 */
	private int page = 1;
	private String lastSeq = "";
	private String lastTimestamp = "";
	/**
	 * Static, set in onCreateView to the current date formatted as yyyy-MM-dd.
	 */
	public static String today;
	private String hasFollowing = "N";
	/**
	 * likePosition is shared by likeItem and unlikeItem, likeToggleIndex by toggleLike, and
	 * toggleIndex by toggleScrap. Each callback uses its index to find the row, because the API
	 * callbacks carry no position.
	 */
	private int likePosition = 0;
	private int likeToggleIndex = 0;
	private int toggleIndex = 0;
	/**
	 * Vertical scroll offset in pixels, refreshed on every scroll event and compared with 200 in
	 * openSection.
	 */
	private int scrollOffset = 0;

    /**
     * Makes checkNewWrites run only after the first successful list response.
     */
    private Boolean firstLoad = true;
	
	private ArrayList<ScrapItem> scrapList = null;
	/**
	 * 1-based page for getMyScraps. onMoreClick resets it and each non-empty page raises it by
	 * one.
	 */
	private int scrapPage = 1;

	private MainContentsActivity.PageListener pagingListener = null;

	private ScrapDialog scrapDialog;
	private ScrapCreateDialog2 storyDialog;
	
	/**
	 * Opens the scrap picker over everything loadScrapDetail gathered. Picking a scrap calls
	 * addScrap, making a new one opens the story dialog on top, and cancelling does nothing.
	 */
	private void showScrapDialog(){
		Logger2.logDebug("listOfScraps detail size", scrapList.size()+"");
		String iSeq = "";
		if (selectedItem != null)
			iSeq = selectedItem.cSeq;
		scrapDialog = new ScrapDialog(getActivity(), new ScrapDialog.ScrapListener() {
			@Override
			public void onCancel() {}

			@Override
			public void onSelect(String mapSeq) {
				addScrap(mapSeq);
			}

			@Override
			public void onMakeNew() {
				showStoryDialog();
			}
		}, UserSession.getMemberSeq(getActivity()), iSeq);
		scrapDialog.initDialog(scrapList);
		scrapDialog.show();
	}
    /**
     * The scrap dialog can stay open under this one, so closing it resets that dialog's buttons.
     * Submitting passes the message and the chosen flag to shareToStory. setupViews runs before
     * show.
     */
    private void showStoryDialog() {
        String iSeq = "";
        if (selectedItem != null)
            iSeq = selectedItem.cSeq;
        storyDialog = new ScrapCreateDialog2(getActivity(), new ScrapCreateDialog2.CreateListener() {

            @Override
            public void onClose() {
                if (scrapDialog != null){
                    scrapDialog.resetButtonColor();
                }
            }

            @Override
            public void onSubmit(String msg, String selected) {
                shareToStory(msg, selected);
            }

        }, UserSession.getMemberSeq(getContext()), iSeq);
        storyDialog.setupViews();
        storyDialog.show();
    }
	/**
	 * Calls addMyLike with the seq passed by onFollowClick, which is the row's mSeq. On res 1 it
	 * sets followYn to "Y" on the row at likePosition and redraws every row; any other res toasts
	 * the server's msg. Failures are ignored.
	 */
	private void likeItem(String seq, int position) {
		try{
			likePosition = position;
			HouseApi.addMyLike(new ApiCallback() {
				@Override
				public void onFailed(int reason, String error) {

				}

				@Override
				public void onSuccess(JSONObject json) {
					try {
						Logger2.logDebug("doMemberLike 2", "onSuccess : "+json.toString());
						if(json != null) {
							int res = ResponseParser.getIntFromString(json, "res");
							String msg = ResponseParser.getString2(json, "msg");
							if(res == 1) {
								items.get(likePosition).followYn = "Y";
								adapter.notifyDataSetChanged();
							} else {
								new ToastHelper(getContext()).show(msg, Toast.LENGTH_LONG);
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}, seq);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads scrap pages one at a time, calling itself after each non-empty page. For example, page
	 * 1 returns 3 scraps: a placeholder goes to index 0, making 4, then 5 placeholders pad the
	 * list to 9. Page 2 returns nothing, so the dialog opens with those 9 entries. On failure or a
	 * res other than 1, no dialog opens.
	 */
	private void loadScrapDetail() {
		try {

			HouseApi.getMyScraps(new ApiCallback() {
				@Override
				public void onFailed(int reason, String error) {

				}

				@Override
				public void onSuccess(JSONObject json) {
					if (json != null) {
						try {
							int res = ResponseParser.getIntFromString(json, "res");
							ResponseParser.getString2(json, "msg");
							JSONArray listJson = ResponseParser.optArray(json, "list");
							if (res == 1 && listJson != null && listJson.length() > 0) {
								for (int i = 0; i < listJson.length(); i++) {
									ScrapItem scrapItem = ResponseParser.parseSpace(listJson.getJSONObject(i));
									Logger2.logDebug("detail_scrap", scrapItem.toString() + ": \n");
									scrapList.add(scrapItem);
								}
								// add dummy at top
								ScrapItem dummyItem = new ScrapItem();
								// Placeholder entry with empty strings and zero counts. This one
								// instance is used both for the top slot and for every padding
								// slot.
								dummyItem.set("", "", "", "", "", "", "", "", 0, 0, "", "");
								// The top placeholder is added only after the first page, so later
								// pages append after it.
								if (scrapPage == 1) {
									scrapList.add(0, dummyItem);
								}
								Logger2.logDebug("00000", scrapList.size() + "");
								int scrapNumber = scrapList.size();
								// Pads to 9 entries. After page 1 the list always holds at least
								// 9, so later pages never pad.
								if(scrapList.size()<9){
									for(int i = 0; i < 9-scrapNumber; i++){
										scrapList.add(dummyItem);
										Logger2.logDebug("000001", scrapList.size() + "");
									}
								}
								Logger2.logDebug("000002", scrapList.size() + "");
								scrapPage++;
								loadScrapDetail();
							} else if (res == 1 && (listJson == null || listJson.length() == 0)) {
								showScrapDialog();
							} else {
								Logger2.logDebug("detail_scrap", "E N D");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, memberSeq, scrapPage);
		} catch (Exception ex) {

		}
	}

	/**
	 * Creates a scrap from the message and the public flag, using the selected item's cSeq. On res
	 * 1 it shows a success toast, passes scrapList to the scrap dialog, closes both dialogs and
	 * sets the preference need_profilelist_refresh. Failures, other res values and JSON errors all
	 * toast the kakao_story_error string.
	 */
	private void shareToStory(String message, String publicFlag) {
		try {
			String iSeq = "";
			if (selectedItem != null)
				iSeq = selectedItem.cSeq;
			HouseApi.createScrap(new ApiCallback() {
				@Override
				public void onFailed(int reason, String error) {
					new ToastHelper(getContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
				}

				@Override
				public void onSuccess(JSONObject json) {
					if (json != null) {
						try {
							int res = ResponseParser.getIntFromString(json, "res");
							ResponseParser.getString2(json, "msg");
							if (res == 1) {
								new ToastHelper(getContext()).show(getResources().getString(R.string.scrap_add_success), Toast.LENGTH_LONG);
								if (scrapDialog != null) {
									scrapDialog.updateScraps(scrapList);
									scrapDialog.dismiss();
								}
								if (storyDialog != null) {
									storyDialog.dismiss();
								}
								PrefUtils.putBoolean(getContext(), "need_profilelist_refresh", true);
							} else {
								new ToastHelper(getContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
							}
						} catch (JSONException ignored) {
							ignored.printStackTrace();
							new ToastHelper(getContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					}
				}
			}, UserSession.getMemberSeq(getContext()), message, iSeq, publicFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the selected item to the scrap chosen in the dialog by mapSeq. The dialog stays open,
	 * and the result shows only as a toast: success text, the server msg, or the exception text.
	 */
	private void addScrap(String mapSeq) {
		try {
			String iSeq = "";
			if (selectedItem != null)
				iSeq = selectedItem.cSeq;
			HouseApi.addScrap(new ApiCallback() {
				@Override
				public void onFailed(int reason, String error) {

				}

				@Override
				public void onSuccess(JSONObject json) {
					if (json != null) {
						try {
							int res = ResponseParser.getIntFromString(json, "res");
							String msg = ResponseParser.getString2(json, "msg");
							if (res == 1) {
								new ToastHelper(getContext()).show(getResources().getString(R.string.scrap_add_success), Toast.LENGTH_LONG);
							} else {
								new ToastHelper(getContext()).show(msg.toString(), Toast.LENGTH_LONG);
							}
						} catch (Exception e) {
							e.printStackTrace();
							new ToastHelper(getContext()).show(e.toString(), Toast.LENGTH_LONG);
						}
					}
				}
			}, mapSeq, iSeq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the row's current likedYn so the server knows which way to toggle. likeCallback then
	 * flips the flag locally.
	 */
	private void toggleLike(String seq, int position) {
		try {
			likeToggleIndex = position;
			boolean liked = items.get(position).likedYn;
			HouseApi.toggleLike(likeCallback, memberSeq, seq, liked);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void loadList() {
		try {
			// Cleared before the request so that, once the response arrives, it holds only that
			// page. Scroll events in between see it empty and do not request again.
			loadedItems.clear();
			HouseApi.getPopularContents(listCallback, memberSeq, page, lastSeq, lastTimestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Despite the name, this sends unfollowBrand when followYn is "Y" and followBrand otherwise.
     * toggleCallback flips followYn at toggleIndex only on success.
     */
    private void toggleScrap(ItemList item, int position) {
		try {
			toggleIndex = position;
			if (item.followYn.equals("Y")) {
				HouseApi.unfollowBrand(toggleCallback, memberSeq, item.itemBrand.brandSeq);
			} else {
				HouseApi.followBrand(toggleCallback, memberSeq, item.itemBrand.brandSeq);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Handles every list page. Old rows stay on screen during a refresh because items is cleared
     * only when the page-1 response arrives. Both success and failure stop the refresh spinner.
     */
    ApiCallback listCallback = new ApiCallback() {

		@Override
		public void onFailed(int reason, String error) {
			Logger2.logDebug("------ onFailed", reason + "  :  " + error + " ;; ");
			swipeRefresh.setRefreshing(false);
		}

		@Override
		public void onSuccess(JSONObject json) {
            Logger2.logDebug("------ onSuccess two", json.toString() + " ;; ");
            try {
                if (page == 1)
                    items.clear();
                if (json != null) {
                    int res = ResponseParser.getIntFromString(json, "res");
                    if (res == 1) {
                        JSONObject listObj = ResponseParser.optObject(json, "list");
                        JSONArray listArr = ResponseParser.optArray(listObj, "item");
                        // These values become the cursor sent with the next page request.
                        lastSeq = ResponseParser.getString2(json, "lastSeq");
                        lastTimestamp = ResponseParser.getString2(json, "lastTimestamp");
						hasFollowing = ResponseParser.getString2(json, "hasFollowingYn");
						// The server's hasFollowingYn value decides whether the adapter shows a
						// header row.
						adapter.setHasHeaderRow(hasFollowing);
                        if (listArr != null && listArr.length() > 0) {
                            for (int i = 0; i < listArr.length(); i++) {
                                ItemList item = ResponseParser.parseContent(listArr.getJSONObject(i));
                                items.add(item);
                                loadedItems.add(item);
                            }
                        }
                    }
                }
                // The banner shows only when this response added at least one item, so an empty
                // page hides it.
                if (loadedItems != null && loadedItems.size() > 0){
					Logger2.logDebug("000000000000", "true");
					adapter.setHasBanner(true);
				}else{
					Logger2.logDebug("000000000000", "false");
					adapter.setHasBanner(false);
				}
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            swipeRefresh.setRefreshing(false);
            if(firstLoad) {
				firstLoad = false;
				// Runs after items holds the first page, because checkNewWrites reads
				// items.get(0).
				checkNewWrites();
			}
		}
	};

	/**
	 * On res 1 it stores the server's count as cLikeCnt and flips likedYn for the row at
	 * likeToggleIndex. Errors are dropped without a message.
	 */
	ApiCallback likeCallback = new ApiCallback() {

		@Override
		public void onFailed(int reason, String error) {

		}

		@Override
		public void onSuccess(JSONObject json) {
			if (json != null) {
				try {
					int res = ResponseParser.getIntFromString(json, "res");
					int likeCount = ResponseParser.getIntFromString(json, "count");
					ResponseParser.getString2(json, "msg");
					if (res == 1) {
						if (items.get(likeToggleIndex).likedYn == false) {
							items.get(likeToggleIndex).cLikeCnt = likeCount;
							items.get(likeToggleIndex).likedYn = true;
						} else {
							items.get(likeToggleIndex).cLikeCnt = likeCount;
							items.get(likeToggleIndex).likedYn = false;
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {

				}
			}
		}
	};


	ApiCallback toggleCallback = new ApiCallback() {

		@Override
		public void onFailed(int reason, String error) {

		}

		@Override
		public void onSuccess(JSONObject json) {
			if (json != null) {
				try {
					int res = ResponseParser.getIntFromString(json, "res");
					ResponseParser.getIntFromString(json, "count");
					ResponseParser.getString2(json, "msg");
					if (res == 1) {
						// This local variable hides the selectedItem field, which stays unchanged.
						// The row's followYn flips between "Y" and "N".
						ItemList selectedItem = items.get(toggleIndex);
						if (selectedItem != null) {
							selectedItem.followYn = selectedItem.followYn.equals("Y")
									? "N" : "Y";
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {

				}
			}
		}
	};
	/**
	 * Adapter callbacks for row, banner, tag and button taps. Each tracked tap sends an analytics
	 * event with a category, action and label before it acts.
	 */
	ContentListAdapter.ContentClickListener itemListener = new ContentListAdapter.ContentClickListener() {

		@Override
		public void onContentClick(final ItemList itemList) {
			Tracker tracker = MainContentsActivity.analyticsTracker;
			HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory("MainList_2");
			eventBuilder.setAction("Click_list2");
			eventBuilder.setLabel("goto_detail");
			tracker.send(eventBuilder.build());
			// Opens the detail screen for the row's cSeq, passing "2" along with the row's from
			// and beforeAfterYn values.
			MainContentsActivity.mainContentsActivity.goDetail(itemList.cSeq, null, "2", itemList.from, itemList.beforeAfterYn);
		}

		@Override
		public void onShareClick(final ItemList itemList) {
			Tracker tracker = MainContentsActivity.analyticsTracker;
			HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory("MainList_2");
			eventBuilder.setAction("Click_list2");
			eventBuilder.setLabel("user_profile");
			tracker.send(eventBuilder.build());
			String brand = itemList.byName;
			String byMseq = itemList.mSeq;
            try {
                NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), brand, byMseq);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBannerClick(final ItemBanner bnrItem) {

            // Reports the click to the server separately from the landing navigation that follows.
            clickBanner(bnrItem.bnSeq);
			String landingType = bnrItem.landingType;
			String landingKey = bnrItem.landingKey;
            MainContentsActivity.mainContentsActivity.handleBannerClick(landingType, landingKey);

        }

        @Override
        public void onLikeClick(ImageView ivw, ItemList itemList, int position) {
            Logger2.logDebug("likeCount onClickLike", itemList.cSeq + "  :  " + position+"");
            Tracker tracker = MainContentsActivity.analyticsTracker;
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_2");
            eventBuilder.setAction("Click_list2");
            eventBuilder.setLabel("like_contents");
            tracker.send(eventBuilder.build());

            // A selected icon means the row is liked. Unliking sends the request at once. Liking
            // plays the shrink animation first and sends the request when it finishes, so position
            // is captured final for that later call.
            if (ivw.isSelected()) {
                ivw.setSelected(false);
                toggleLike(itemList.cSeq, position);
            } else {
                ivw.setSelected(true);
                PopupAnimator.getInstance().startDismissShrink(ivw, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View child, Object arg1, Object arg2) {
                        toggleLike(itemList.cSeq, position);
                    }
                }, "like");
            }
        }

    @Override
    public void onFollowClick(final ItemList itemList, final int position) {
		likeItem(itemList.mSeq, position);

    }
	@Override
	public void onUnfollowClick(final ItemList itemList, final int position) {
		unlikeItem(itemList.mSeq, position);

	}

        @Override
        public void onUserClick(ProductItem prodItem) {
            // Only rows with a non-empty storeLink open the store.
            if (!UserSession.getInstance().isEmpty(prodItem.storeLink)) {
                try {
                    Tracker tracker = MainContentsActivity.analyticsTracker;
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("MainList_1");
                    eventBuilder.setAction("Click_list1");
                    eventBuilder.setLabel("goto_goods");
                    tracker.send(eventBuilder.build());

					Logger2.logDebug("---------", prodItem.storeLink);
                    MainContentsActivity.mainContentsActivity.openStore(prodItem.storeLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTagClick(ItemBrand brand) {
            // Inserts the brand's brandSeq into a fixed brand-info address and opens it in the
            // in-app web view.
            final String url = String.format("https://store.brandshop.example/brand/info.do?id=%s", brand.brandSeq);
            try {
                NavigationHelper.getInstance().startWebViewMulti(getActivity(), getActivity(), url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentLongClick(ItemList itemList, int position) {
			toggleScrap(itemList, position);
        }

        @Override
        public void onMoreClick(ItemList itemList) {

            // selectedItem is set first because the later scrap calls read its cSeq. The page and
            // list are reset so the dialog shows only freshly loaded scraps.
            selectedItem = itemList;
            scrapPage = 1;
            scrapList.clear();
            Logger2.logDebug("scraptime", "onClick : "+System.currentTimeMillis());
            loadScrapDetail();
        }
    };

	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            pagingListener.onPageSelected2(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // count is the number of attached child views, total is the adapter's item count, and
            // positions[0] is the first visible position. The array needs a slot for each span,
            // and this layout has only one.
            int count = recyclerView.getChildCount();
            int total = recyclerView.getLayoutManager().getItemCount();
            int[] positions = new int[2];
            positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(positions);

            // Loads more once the first visible position plus the visible count reaches the total.
            // For example, with total 20, first 14 and count 6, 20 > 20 is false, so the next page
            // is requested.
            if (total > positions[0] + count) {
            } else {
                if (items != null && loadedItems != null) {
                    // An empty last page stops further paging until refresh fills loadedItems
                    // again.
                    if (loadedItems != null && loadedItems.size() > 0) {
                        page++;
                        loadList();
                    }
                }
            }
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            if (pagingListener != null) {
                pagingListener.onPageScrolled2(positions[0], dx, dy);
            }
        }
    };

	/**
	 * Compares the seq stored in preferences with the first item's cSeq, both parsed as ints. When
	 * they differ, it flags unread count slot 4 and stores the new seq. For example, stored "0"
	 * and first cSeq "1523" differ, so "1523" is saved. A missing value is first saved as "0".
	 */
	private void checkNewWrites() {
		String member_check;
		try {
			member_check = PrefKeys.getString(getActivity(), PrefKeys.SAVE_WRITES_NEWS_F);
		} catch (Exception e){
			e.printStackTrace();
			member_check = "";
		}
		if (member_check == null) {
			PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITES_NEWS_F, "0");
			member_check = "0";
		}
		if (items.size() != 0 && Integer.parseInt(member_check) != Integer.parseInt(items.get(0).cSeq)) {
			MainContentsActivity.setUnreadCount(4, Boolean.TRUE);
			PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITES_NEWS_F, items.get(0).cSeq+"");
		}
	}
	/**
	 * Mirror of likeItem: removeMyLike on the same seq, and on res 1 followYn becomes "N" at
	 * likePosition.
	 */
	private void unlikeItem(String seq, int position) {
		try{
			likePosition = position;
			HouseApi.removeMyLike(new ApiCallback() {
				@Override
				public void onFailed(int reason, String error) {

				}

				@Override
				public void onSuccess(JSONObject json) {
					try {
						Logger2.logDebug("doMemberLike 2", "onSuccess : "+json.toString());
						if(json != null) {
							int res = ResponseParser.getIntFromString(json, "res");
							String msg = ResponseParser.getString2(json, "msg");
							if(res == 1) {
								items.get(likePosition).followYn = "N";
								adapter.notifyDataSetChanged();
							} else {
								new ToastHelper(getContext()).show(msg, Toast.LENGTH_LONG);
							}
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}, seq);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a banner click with the member seq, the banner seq and the constant 2. The response
	 * is only logged.
	 */
	public void clickBanner(String seq){

        try {
            HouseApi.trackBannerClick(new ApiCallback() {
                @Override
                public void onFailed(int reason, String error) {

                }

                @Override
                public void onSuccess(JSONObject json) {
                    Logger2.logDebug("bannerClick two", json.toString());
                }
            }, memberSeq, seq, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Restarts paging from the first page. Existing rows are replaced when the page-1 response
	 * arrives.
	 */
	public void refresh() {
		page = 1;
		lastSeq = "";
		lastTimestamp = "";
		loadList();
	}

    /**
     * Logs the section banner only while the list is scrolled less than 200 pixels from the top.
     */
    public void openSection(String section) {
        if (scrollOffset < 200) {
            MainContentsActivity.mainContentsActivity.logBanner(section,1);
        }
    }

	public void scrollToTop() {
		if (recycler != null) recycler.scrollToPosition(0);
	}

	/** Called by MainContentsActivity when it is destroyed: the list lets go of its adapter. */
	public void release() {
		if (recycler != null) recycler.setAdapter(null);
	}

	/**
	 * The scroll listener forwards scroll state and positions to this listener.
	 */
	public void setPagingListener(MainContentsActivity.PageListener listener) {
		this.pagingListener = listener;
	}

	public void clearAdapterState() {
		if (adapter != null) {
			// Asks the adapter to recycle its held state. It does nothing before onCreateView has
			// built the adapter.
			adapter.recycleAll();
		}
	}


	/**
	 * Creates the lists before the adapter because the adapter keeps the items reference. It takes
	 * the banner list from the activity and reads memberSeq from preferences. The first load is
	 * posted to run 1000 ms later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_content_two, container, false);
		mainContentFragmentTwo = this;
		items = new ArrayList<>();
		loadedItems = new ArrayList<>();
		banners = new ArrayList<>();
		banners = MainContentsActivity.mainContentsActivity.getBannerList();
		scrapList = new ArrayList<>();

		// One vertical column. The scroll listener casts the layout manager to
		// StaggeredGridLayoutManager, so this type must be kept.
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
		recycler.setLayoutManager(layoutManager);

		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		int topOffset = ImageUtils.dpToPx(getActivity(), 10);
		// set the offset refresh icon appears at
        swipeRefresh.setProgressViewOffset(true, topOffset*4, topOffset*9);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// refresh
                refresh();
			}
		});
		adapter = new ContentListAdapter(getActivity(), items,banners, itemListener);
		recycler.setAdapter(adapter);
		recycler.setOnScrollListener(scrollListener);

		// This seq drives the list, like, follow, scrap-page and banner calls, while the dialogs
		// and createScrap use UserSession.getMemberSeq.
		memberSeq = PrefUtils.getString(getActivity(), "member_mseq");
		today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());

		MainContentsActivity.mainContentsActivity.uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refresh();
			}
		}, 1000);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before refreshing so one request triggers only one reload.
		if (PrefUtils.getBoolean(getActivity(), "need_homelist_refresh")) {
			PrefUtils.putBoolean(getActivity(), "need_homelist_refresh", false);
			refresh();
		}
		// After returning from a detail screen opened from this list, copies the like count and
		// liked state that the activity kept in statics into the row at clickItemIndex2.
		if (MainContentsActivity.isGoDetail2) {
			MainContentsActivity.isGoDetail2 = false;
			items.get(MainContentsActivity.clickItemIndex2).cLikeCnt = MainContentsActivity.likeCount2;
			items.get(MainContentsActivity.clickItemIndex2).likedYn = MainContentsActivity.likeYn;

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// super receives a new bundle that holds outState under the key fragment2, and outState
		// itself gets no new entries here.
		Bundle newState = new Bundle();
		newState.putBundle("fragment2", outState);
		super.onSaveInstanceState(newState);
	}
}

/*
 * Shows one event post (a header with image, texts, a thumbnail feed and up to two action buttons)
 * above a paged list of replies, and lets the user write, edit, delete, report and mention-tag
 * replies. onCreate wires the views and calls loadEvent. eventListener then binds the event
 * through bindEvent, configures both buttons and starts loadReplies, and reaching the list bottom
 * fetches further pages into the shared replyItems list. The long-press menu sets selectedReply,
 * and that field decides whether sendReply updates an existing reply or writes a new one. The
 * reply toolbar slides away while the list is dragged and returns when it settles, and a small
 * queue collapses overlapping requests to the latest one.
 */
package com.ixledor.interior.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.savecontent.GoodsOrderListActivity;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.activity.savecontent.StartBeforeAfterActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.EventDetailAdapter;
import com.ixledor.interior.adapter.FeedAdapter;
import com.ixledor.interior.adapter.MentionAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.ContentItem2;
import com.ixledor.interior.model.EventItem;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ItemMention;
import com.ixledor.interior.model.ItemReply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetailActivity extends BaseActivity {
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static EventDetailActivity mEventDetailActivity;
	private ListView listView, mentionList;
	private ProgressBar progressBar;
	private RelativeLayout eventButtonLayout;
	private TextView eventButton, eventButton2;
	private LinearLayout bottomLayout;
	private ImageView marginBottomView;
	private EditText replyEdit;
	private TextView replySendView;
	private EventDetailAdapter replyAdapter;
	private MentionAdapter mentionAdapter;
	private View headerView, footerView;
	private MentionEditor mentionHelper;
	private TextView replyView, deleteView, modifyView, reportView;
	private RecyclerView recyclerView;
    private FeedAdapter thumbAdapter;
    private RelativeLayout menuContainer,portfolioMoreLayout;
    private LinearLayout menuLayout;
	private ArrayList<ContentItem2> thumbItems;
	private ArrayList<ItemMention> mentionItems;
	private ArrayList<ItemDetail2> replyList;
	private ArrayList<ItemReply> replyItems;
	private ItemReply selectedReply;
	private EventItem eventDetail, eventInfo;
	private Dialog loadingDialog;
	/**
	 * Static and read from the "screen_width" preference in onCreate, defaulting to 0 when absent;
	 * bindEvent uses it as the display width of the header image.
	 */
	private static int screenWidth;
	private int scrollIndex = 0;
	private int pendingIndex = 0;
	/**
	 * Reply total reported by the server, set by replyListListener; comparing it with
	 * replyItems.size() tells whether more pages remain.
	 */
	private int totalCount = 0;
	/**
	 * 1-based reply page that loadReplies asks for; every path that rebuilds the list from scratch
	 * resets it to 1 before reloading.
	 */
	private int pageNo = 1;
	/**
	 * True from loadReplies until a reply callback returns, so the burst of onScroll calls fired
	 * at the bottom triggers only one page request.
	 */
	private boolean replyLoading;
    private boolean menuBusy, mentionShown, animating;
	/**
	 * replyTop comes from the "replyTop" intent extra; a non-empty value makes the first event
	 * load scroll down to the replies once.
	 */
	private String memberSeq, eventSeq, replyTop = "", fromSource = "";
    /**
     * Read from the event response and starts as "0"; eventButtonListener uses it to choose which
     * screen the main event button opens.
     */
    private String buttonType = "0";
    /**
     * Mirrors the event's replyYn; while false, toolbar animation requests hide the toolbar and
     * footer parts instead of animating.
     */
    private boolean showReplies = false;

    private LinearLayout replyToolbar;
    private Animation appearAnim, disappearAnim;
    /**
     * Queue of requested toolbar states whose head is the animation currently playing; the end
     * listeners drain it down to the newest request.
     */
    private ArrayList<Boolean> pendingToolbarStates = new ArrayList<>();
	View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A tap on the dimmed container outside the menu and a tap on Cancel behave the same:
			// the selection is dropped and the menu fades out.
			case R.id.layoutMenuContainer:
				selectedReply = null;
				hideReplyMenu(false);
				break;
			case R.id.tvMenuCancel:
				selectedReply = null;
				hideReplyMenu(false);
				break;
			case R.id.tvMenuReplyDelete:
				deleteReply();
				break;
			case R.id.tvMenuReplyModify:
                modifyReply();
				break;
			case R.id.tvMenuReplyReply:
                replyToReply();
				break;
			case R.id.tvMenuReplyReport:
				reportReply();
				break;
			case R.id.portfolio_more_layout:
				try {
					// Opens the contest screen for the ncSeq of the event that bindEvent stored in
					// eventInfo; any exception is only printed.
					NavigationHelper.getInstance().startContestActivity(EventDetailActivity.this,EventDetailActivity.this,eventInfo.ncSeq);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Dragging the list hides the reply toolbar and letting it settle shows it again,
                // both through the queued animation below.
                case SCROLL_STATE_TOUCH_SCROLL: {
                    playToolbarAnimation(false);
                    break;
                }

                case SCROLL_STATE_IDLE: {
                    playToolbarAnimation(true);
                    break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The last visible row is the last adapter row, header and footer included; e.g. first
            // 20, 5 visible, 25 total gives true.
            boolean reachBottom = totalItemCount == firstVisibleItem + visibleItemCount;
            if (!replyLoading && reachBottom) {
                // Example: totalCount 25 with 10 replies loaded moves pageNo from 1 to 2 and
                // requests the next page; with all 25 loaded nothing happens.
                if (totalCount > replyItems.size()) {
                    pageNo++;
                    loadReplies();
                }
            }
        }
    };

	ApiCallback eventListener = new ApiCallback() {

		@Override
		public void onSuccess(JSONObject response) {
			try {
                if(response != null) {
                    // res must be 1 and a "news" object must be present before the event is parsed
                    // and bound; otherwise an error toast is shown.
                    int res = ResponseParser.getIntFromString(response, "res");
                    String msg = ResponseParser.getString2(response, "msg");

                    JSONObject result = ResponseParser.optObject(response, "news");
					// buttonType is read in its own try so a failure here keeps the previous value
					// and does not stop the event from being bound.
					try {
						buttonType = ResponseParser.getString2(result, "buttonType");
					} catch (Exception e) {
					}


					if (res == 1 && result != null) {
                        eventDetail = ResponseParser.parseNotification(result, null);
                        bindEvent(eventDetail);
                    } else {
                        new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                }

                // The replyList rows are handed to the adapter and redrawn on every response,
                // before the button setup below.
                replyAdapter.setEvents(replyList);
                replyAdapter.notifyDataSetChanged();

				// 이벤트 정보에서 event 가져오기 2

				String event_button_master = eventDetail.landType;
				String event_button_status = eventDetail.enabledYn;

				// Only landType "G" shows the main event button; any other value or null hides
				// both the layout and the button.
				if(event_button_master != null && event_button_master.equalsIgnoreCase("G")){
					eventButtonLayout.setVisibility(View.VISIBLE);
					eventButton.setVisibility(View.VISIBLE);
					// Any status other than "N" gives the active colours and wires
					// eventButtonListener; "N" greys the button and attaches no listener here.
					if(!event_button_status.equalsIgnoreCase("N")){
						// 진행중인 이벤트
						eventButton.setBackgroundResource(R.color.event_btn_bg_color);
						eventButton.setTextColor(getResources().getColor(R.color.white));
						eventButton.setOnClickListener(eventButtonListener);

					}else{
						// 종료된 이벤트
						eventButton.setBackgroundResource(R.drawable.btn_profile_off);
						eventButton.setTextColor(getResources().getColor(R.color.white_selected));


					}
				}else{
					eventButtonLayout.setVisibility(View.GONE);
					eventButton.setVisibility(View.GONE);
				}


				// The second button appears only when btnDisplayYn is "Y"; its caption comes from
				// btnText and its action from btnLandType.
				if(eventDetail.btnDisplayYn != null && eventDetail.btnDisplayYn.equalsIgnoreCase("Y")){
					eventButton2.setVisibility(View.VISIBLE);
					eventButton2.setText(eventDetail.btnText);

					// 앱 설치
					if(eventDetail.btnLandType != null && eventDetail.btnLandType.equalsIgnoreCase("A")){

						eventButton2.setBackgroundResource(R.color.event_btn_bg_color);
						eventButton2.setTextColor(getResources().getColor(R.color.white));

						eventButton2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								try {

									// Every active branch of the second button first reports the
									// click with countButtonClick and logs "ev2" with the event's
									// ncSeq before navigating.
									countButtonClick();
                                    UserSession.logEvent("ev2",eventDetail.ncSeq,"");
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW); // 다른 앱에게 보낸다.
									intent.setData(Uri.parse("market://details?id="+ "com.ixledor.interior"));
									startActivity(intent);

								}catch (NullPointerException e){
									e.printStackTrace();
								}

							}
						});

					}else if(eventDetail.btnLandType != null && eventDetail.btnLandUrl != null && eventDetail.btnLandUrl.length() > 0){

						eventButton2.setBackgroundResource(R.color.event_btn_bg_color);
						eventButton2.setTextColor(getResources().getColor(R.color.white));

						final String url = eventDetail.btnLandUrl;

						// Type "W" hands the URL to whatever external app handles ACTION_VIEW for
						// it.
						if(eventDetail.btnLandType.equalsIgnoreCase("W")){

							eventButton2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									countButtonClick();
                                    UserSession.logEvent("ev2",eventDetail.ncSeq,"");
									try {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW); // 다른 앱에게 보낸다.
										intent.setData(Uri.parse(url));
										startActivity(intent);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

						}else if(eventDetail.btnLandType.equalsIgnoreCase("C") ){

							eventButton2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									try {
										countButtonClick();
                                        UserSession.logEvent("ev2",eventDetail.ncSeq,"");
										// Type "C" treats the URL as the target of a detail or
										// before/after screen, opened with source tag "ntp" and
										// index 0.
										NavigationHelper.getInstance().startDetailOrBeforeAfter(EventDetailActivity.this,EventDetailActivity.this,url,"ntp",0);

									}catch (Exception e){
										e.printStackTrace();
									}

								}
							});

						}else if(eventDetail.btnLandType.equalsIgnoreCase("S") ){

							eventButton2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									try {
										countButtonClick();
                                        UserSession.logEvent("ev2",eventDetail.ncSeq,"");
										// Type "S" opens a user scrapline screen for the URL,
										// passing the current member's memberSeq and two empty
										// strings.
										NavigationHelper.getInstance().startUserScrapline(EventDetailActivity.this,EventDetailActivity.this, url, memberSeq,"","");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

						}else if(eventDetail.btnLandType.equalsIgnoreCase("IW") ){

							eventButton2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									countButtonClick();
                                    UserSession.logEvent("ev2",eventDetail.ncSeq,"");
									try {
										// Type "IW" stays in the app: URLs containing the goods
										// detail path open the multi web view, all others the
										// single one.
										if (url.contains("goods/detail.do?")) {
											NavigationHelper.getInstance().startWebViewMultiPlain(EventDetailActivity.this, EventDetailActivity.this, url);
										} else {
											NavigationHelper.getInstance().startWebViewSinglePlain(EventDetailActivity.this, EventDetailActivity.this, url);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

						}
					}else{
						eventButton2.setBackgroundResource(R.drawable.btn_profile_off);
						eventButton2.setTextColor(getResources().getColor(R.color.white_selected));

					}

				}else {
					eventButton2.setVisibility(View.GONE);
				}


				//-- 이벤트 정보에서 event 가져오기 2


                showReplies = eventDetail.replyYn;
				// Replies are fetched only for events that allow them; showReplies, set just
				// above, also controls whether the toolbar animates.
				if (eventDetail != null && eventDetail.replyYn) {
					loadReplies();
				}

                // replyTop is emptied before scrolling so later event loads in this screen do not
                // scroll down again.
                if (replyTop.length() > 0) {
                    replyTop = "";
                    scrollToReplies();
                }
			} catch (Exception e) {
				e.printStackTrace();
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
			}

			// The loading dialog is dismissed after the try block so both the success path and the
			// caught-exception path close it.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onError(int responseCode, String errorMessage) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
		}
	};

	ApiCallback replyListListener = new ApiCallback() {

		@Override
		public void onSuccess(JSONObject response) {
			try {
				if (response != null) {
				    Logger2.logDebug("event replyList", response.toString());
					int res = ResponseParser.getIntFromString(response, "res");
					totalCount = ResponseParser.getIntFromString(response,
							"totalCount");
					String msg = ResponseParser
							.getString2(response, "msg");
					// Parsed replies are appended rather than replacing the list, so successive
					// pages accumulate in replyItems.
					JSONArray result = ResponseParser.optArray(response, "list");

					if (result != null) {
						ItemReply reply = null;
						for (int i = 0; i < result.length(); i++) {
	    					reply = ResponseParser
	    							.parseComment(result.getJSONObject(i));
	    					replyItems.add(reply);
	    				}

					}
				}
				// Only pages after the first nudge the list down by 100 dp over 1000 ms, revealing
				// the rows just appended under the footer.
				boolean scroll = pageNo > 1;
				
				replyAdapter.setReplies(replyItems);
				replyAdapter.setReplyCount(totalCount);
				replyAdapter.notifyDataSetChanged();
				
				if(scroll) {
					listView.smoothScrollBy(ImageUtils.dpToPx(getApplicationContext(), 100), 1000);
				}

				// The footer stays visible while the server reports more replies than are loaded,
				// e.g. 25 total with 20 loaded.
				if (totalCount > replyItems.size()) {
					footerView.setVisibility(View.VISIBLE);
				} else {
					footerView.setVisibility(View.GONE);
				}

				// The bottom layout inside the footer is shown only once at least one reply is
				// loaded.
				if (replyItems.size() > 0) {
					bottomLayout.setVisibility(View.VISIBLE);
				} else {
					bottomLayout.setVisibility(View.GONE);
				}


				

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The loading flag is cleared even when parsing threw, so a later scroll to the bottom
			// can retry the page.
			replyLoading = false;
		}

		@Override
		public void onError(int responseCode, String errorMessage) {
			replyLoading = false;
		}
	};

	EventDetailAdapter.ReplyListener replyItemListener = new EventDetailAdapter.ReplyListener() {

		@Override
		public void onItemLongClick(ItemReply reply) {
			selectedReply = reply;
			// A reply is the user's own when its author mSeq matches the logged-in memberSeq,
			// ignoring case; own replies get delete and modify, others reply and report.
			boolean isMine = memberSeq.equalsIgnoreCase(reply.mSeq);
            showReplyMenu(true, isMine);
		}

		@Override
		public void onReplyButtonClick(ItemReply reply) {

			// The author is mentioned only if the editor does not already hold a mention of them,
			// so repeated taps add no duplicate mention.
			if (!mentionHelper.hasMention(reply.mSeq)) {
				selectedReply = reply;
				boolean isMine = memberSeq.equalsIgnoreCase(reply.mSeq);
				replyToReply();
			}
		}

		@Override
		public void onItemClick(ItemReply reply) {
			// This local memberSeq is the reply author's, shadowing the field, and together with
			// the nickname it opens that author's profile.
			String nickName = reply.nickname;
			String memberSeq = reply.mSeq;

            try {
                NavigationHelper.getInstance().startProfileNewTitled(EventDetailActivity.this, EventDetailActivity.this, nickName,memberSeq);
            } catch (Exception e) {
                e.printStackTrace();
            }
			
		}
	};


	/**
	 * Used by onResume; it only logs the item's likeYn value from the response and does nothing on
	 * error.
	 */
	ApiCallback likeListener = new ApiCallback() {

		@Override
		public void onSuccess(JSONObject response) {
			try {
                Logger2.logDebug("결과 확인"," : "+ response.toString());

                if (response != null) {
					JSONObject item = ResponseParser.optObject(response,
							"item");

                    Logger2.logDebug("좋아요 확인"," : "+ item.getString("likeYn"));

				}
				} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int responseCode, String errorMessage) {
			
		}
	};

	ApiCallback replySendListener = new ApiCallback() {

		@Override
		public void onSuccess(JSONObject response) {

			if (response != null) {
				try {
					int res = ResponseParser.getIntFromString(response, "res");
					int result = ResponseParser.getIntFromString(response,
							"result");

					// Either res or result equal to 1 counts as success; any other response is
					// shown raw in a toast.
					if (res == 1 || result == 1) {
						replyEdit.setText("");
						pageNo = 1;
						// The list is emptied and page 1 refetched so the new or edited reply
						// appears in server order, and clearing selectedReply makes the next send
						// a new reply.
						replyItems.clear();
						selectedReply = null;
						mentionHelper.clear();
						loadReplies();
						replyAdapter.notifyDataSetChanged();
					} else {
                        new ToastHelper(getApplicationContext()).show(response.toString(), Toast.LENGTH_LONG);
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onError(int responseCode, String errorMessage) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Forwards the typed query to requestMentions, which refreshes the mention suggestion list.
	 */
	public void searchMentions(String newText) {
		requestMentions(newText);
	}

	/*
	 * Delete Reply
	 */
	private void deleteReply() {
		// Asks for confirmation first; Cancel only drops the selection, while OK deletes the reply
		// whose oid selectedReply holds.
		final MessageDialog messageDialog = new MessageDialog(this,
				new MessageDialog.MessageDialogListener() {
					@Override
					public void onCancel() {
						selectedReply = null;
					}

					@Override
					public void onOk() {
						try {
							if (loadingDialog != null) {
								loadingDialog.show();
							}
							String replyOid = selectedReply.oid;

							HouseApi.deleteNewsReply(new ApiCallback() {

								@Override
								public void onSuccess(JSONObject response) {
									try {
										// On success the menu closes and the list is rebuilt from
										// page 1 so the deleted reply disappears; on failure the
										// server's msg is shown.
										if (ResponseParser.isSuccess(response)) {
											hideReplyMenu(false);

											new ToastHelper(getApplicationContext())
													.show(getResources()
                                                            .getString(R.string.message_contents_delete_completed),
                                                            Toast.LENGTH_LONG);

											pageNo = 1;
											replyItems.clear();
											loadReplies();
										} else {
											String msg = ResponseParser
													.getString2(response,
															"msg");
                                            new ToastHelper(getApplicationContext()).show(msg,Toast.LENGTH_LONG);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The selection is dropped whatever the outcome, so the menu
									// must be reopened before another action.
									selectedReply = null;
									if (loadingDialog != null) {
										loadingDialog.dismiss();
									}
								}

								@Override
								public void onError(int responseCode,
										String errorMessage) {
									selectedReply = null;
									if (loadingDialog != null) {
										loadingDialog.dismiss();
									}

                                    new ToastHelper(getApplicationContext()).show(errorMessage,Toast.LENGTH_LONG);
								}
							}, replyOid);
						} catch (Exception e) {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							e.printStackTrace();
						}
					}
				});
		messageDialog.showTitleMessage(
                getResources().getString(R.string.title_delete),
                getResources().getString(R.string.message_delete_reply));
		messageDialog.show();
	}

	/*
	 * Modify Reply
	 */
	private void modifyReply() {
		// Loads the selected reply's text into the editor for editing; selectedReply stays set so
		// the next sendReply calls updateNewsReply with its oid.
		if (selectedReply != null) {
			hideReplyMenu(false);
			ItemReply reply = selectedReply;
			String oriReply = reply.content;
			// One pass per mention listed in reply.replies, each consuming the next mention marker
			// in the content, in order.
			if (reply.replies.size() > 0) {
				for (int k = 0; k < reply.replies.size(); k++) {
					int division, end;

					// Example: for "hi @{:MS<x>ME:} ok" the marker starts at 3 and its closing
					// part at 10, so end is 15, middle is "x" and front is "hi ".
					division = oriReply.indexOf("@{:MS<");
					end = oriReply.indexOf(">ME:}") + 5;

					if (division >= 0) {
						String front = oriReply.substring(0, division);
						String middle = oriReply.substring(division + 6, end - 5);
						// Text before the marker is typed into the editor one character at a time,
						// always at its current end.
						char tempFront[] = front.toCharArray();
						for (char temp : tempFront) {
							mentionHelper.insertText(mentionHelper.toString().length(),
									String.valueOf(temp));
						}

						// The consumed prefix and marker are cut off, leaving " ok" in the example
						// for the next pass or the tail below.
						oriReply = oriReply.substring(end);
						// The marker's inner text is replaced by the nickname from the matching
						// replies entry, inserted as a mention for that member.
						mentionHelper.insertMention((mentionHelper.toString().length() + 1),
								reply.replies.get(k).getMSeq(), middle.replace(middle, reply.replies.get(k).getNickname()));
					}
				}
			}

			// Whatever follows the last marker is appended the same way, character by character.
			if (oriReply.length() > 0) {
				char temp[] = oriReply.toCharArray();
				for (char tempInput : temp) {
					mentionHelper.insertText(mentionHelper.toString().length(),
							String.valueOf(tempInput));
				}

			}
			mentionHelper.refresh();
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard so the user can edit right away.
			im.toggleSoftInput(0, 0);
		}
	}

	/*
	 * Reply to Reply
	 */
	private void replyToReply() {
		// Focuses the editor and forces the keyboard open before inserting the mention at the
		// cursor.
		replyEdit.requestFocus();
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
		hideReplyMenu(false);
		
		Logger2.logDebug("replyreply", memberSeq+"  :  "+selectedReply.mSeq+ "  :  "+selectedReply.nickname);
		mentionHelper.insertMention(replyEdit.getSelectionEnd(), selectedReply.mSeq, selectedReply.nickname);
		// Clearing the selection keeps the next sendReply on the write path, so the answer is
		// posted as a new reply rather than an edit.
		selectedReply = null;
	}

	/*
	 * Report Reply
	 */
	private void reportReply() {
		try {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Reports the selected reply by its oid together with this event's eventSeq and the
			// current memberSeq.
			String replyOid = selectedReply.oid;

			HouseApi.reportNews(new ApiCallback() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (ResponseParser.isSuccess(response)) {
							hideReplyMenu(false);

							new ToastHelper(getApplicationContext()).show(
                                    getResources().getString(R.string.message_report_completed),Toast.LENGTH_LONG);

						} else {
							String msg = ResponseParser.getString2(response, "msg");
                            new ToastHelper(getApplicationContext()).show(msg,Toast.LENGTH_LONG);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// As with delete, the selection is cleared after success, failure or error
					// alike.
					selectedReply = null;
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}

				@Override
				public void onError(int responseCode, String errorMessage) {
					selectedReply = null;
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

                    new ToastHelper(getApplicationContext()).show(errorMessage,Toast.LENGTH_LONG);
				}
			}, eventSeq, memberSeq, replyOid);
		} catch (Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			e.printStackTrace();
		}
	}

	/*
	 * Reply Send
	 */
	private void sendReply() {
		try {
			// Whitespace-only text counts as empty and shows the reply hint instead of sending.
			if (isNotEmpty(replyEdit.getText().toString().trim())) {

				if (loadingDialog != null) {
					loadingDialog.show();
				}

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
				// A remaining selection means modifyReply loaded an existing reply, so it is
				// updated by oid; otherwise a new reply is written for this event and member.
				if (!(selectedReply == null)) {
					String replyOid = selectedReply.oid;
					// The payload is the JSON that MentionEditor builds from the text and its
					// mentions.
					HouseApi.updateNewsReply(replySendListener, replyOid, mentionHelper.buildJson());
				} else {
					HouseApi.writeNewsReply(replySendListener, eventSeq,
							memberSeq, mentionHelper.buildJson());
				}

			} else {
                new ToastHelper(EventDetailActivity.this).show(getResources().getString(R.string.hint_reply),Toast.LENGTH_LONG);
				replyEdit.requestFocus();
			}
		} catch (Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			e.printStackTrace();
		}
	}

	private void loadEvent(String eventSeq) {
		// pageNo is reset before anything else so the reply load that follows the event starts at
		// page 1.
		pageNo = 1;

		// A null or empty event id only shows the error toast; no request is made and eventSeq
		// keeps its previous value.
		if (eventSeq != null && eventSeq.length() > 0) {
			this.eventSeq = eventSeq;

			if (loadingDialog != null) {
				loadingDialog.show();
			}
			try {
				// fromSource, the intent's "from" extra, is passed along with the event and member
				// ids.
				HouseApi.getEventDetail(eventListener, eventSeq, memberSeq, fromSource);
			} catch (Exception e) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error),Toast.LENGTH_LONG);
				e.printStackTrace();
			}
		} else {
			new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error),Toast.LENGTH_LONG);
		}
	}

	private void loadReplies() {
		// The flag is raised before the request so the scroll listener ignores further bottom hits
		// until a callback clears it.
		replyLoading = true;
		try {
			if (eventSeq != null) {
				HouseApi.getNewsReplies(replyListListener, eventSeq, pageNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A request that throws immediately clears the flag again, since no callback will
			// arrive to do it.
			replyLoading = false;
		}

	}

    private void scrollToReplies() {
        try {
            // Position 0 is the list header, so this targets the row just past the header and the
            // replyList entries.
            listView.smoothScrollToPosition(1 + replyList.size());
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // The further 100 dp scroll is posted to run 500 ms later, once the first has moved.
            listView.postDelayed(() -> listView.smoothScrollBy(ImageUtils.dpToPx(getApplicationContext(), 100), 1000), 500);
        }
    }

	private void bindEvent(EventItem event) {
		// A null event leaves the header content unchanged; only the bottom margin below is still
		// updated.
		if (event != null) {
			eventInfo = event;
			ImageView eventImage = (ImageView) headerView.findViewById(R.id.imgThumb);
			TextView tvTitle = (TextView) headerView.findViewById(R.id.tvTitle);
			TextView tvSubTitle = (TextView) headerView.findViewById(R.id.tvSubTitle);
			TextView tvContents = (TextView) headerView.findViewById(R.id.tvContents);

			// The image is shown unless contType is "C", and only when imageUrl is non-empty.
			if (!"C".equalsIgnoreCase(event.contType) && event.imageUrl != null && event.imageUrl.length() != 0) {
				eventImage.setVisibility(View.VISIBLE);

				// Width and height arrive as strings; a non-numeric value throws, and
				// eventListener's catch reports it with the error toast.
				int itemWidth  = Integer.parseInt(event.imageWidth);
                int itemHeight  = Integer.parseInt(event.imageHeight);

                // Scale down images taller than the GPU's maximum texture size
                if(itemHeight > PrefUtils.getIntOrDefault(this.getApplicationContext(), "max_texture_size", 0)) {
                    // Example: 1000x5000 with a 4096 limit and 56 dp equal to 168 px gives height
                    // 3928 and width 1000*3928/5000 = 785.
                    itemWidth = itemWidth * (PrefUtils.getIntOrDefault(this.getApplicationContext(), "max_texture_size", 0) - ImageUtils.dpToPx(getApplicationContext(), 56))/itemHeight;
                    itemHeight = PrefUtils.getIntOrDefault(this.getApplicationContext(), "max_texture_size", 0) - ImageUtils.dpToPx(getApplicationContext(), 56);
                }

                ImageUtils.dpToPx(getApplicationContext(), 10);
                int mEventScreenWidth = screenWidth;
                // Display height keeps the aspect ratio at full screen width, e.g. 1080*3928/785 =
                // 5404 px with integer division.
                int mEventScreenHeight = (mEventScreenWidth * itemHeight) / itemWidth;


				eventImage.setLayoutParams(new LinearLayout.LayoutParams(mEventScreenWidth,mEventScreenHeight));

				// Glide is told to decode at the possibly reduced itemWidth x itemHeight, while
				// the view itself is sized to the screen width.
				Glide.with(this).load(event.imageUrl)
						.apply(RequestOptions.overrideOf(itemWidth ,itemHeight))
						.into(eventImage);

			} else {
				eventImage.setVisibility(View.GONE);
			}

			if (event.title != null && event.title.length() > 0) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(event.title);
			} else {
				tvTitle.setVisibility(View.GONE);
			}

			if (event.subTitle != null && event.subTitle.length() > 0) {
				tvSubTitle.setVisibility(View.VISIBLE);
				tvSubTitle.setText(event.subTitle);
			} else {
				tvSubTitle.setVisibility(View.GONE);
			}

			if (event.contents != null && event.contents.length() > 0) {
				tvContents.setVisibility(View.VISIBLE);
				tvContents.setText(event.contents);
			} else {
				tvContents.setVisibility(View.GONE);
			}

			// The thumbnail adapter only gets the event's items when there is at least one; an
			// empty or null list leaves it as it was.
			thumbItems = event.contentItems;

			if (thumbItems != null && thumbItems.size() > 0) {
				thumbAdapter.setItems(thumbItems);
			}
		}
		marginBottomView = (ImageView) headerView
				.findViewById(R.id.marginbottom);

		// The header's bottom spacer is shown only while no replies are loaded, and hidden once
		// some are.
		if(replyItems != null && replyItems.size()>0){
			marginBottomView.setVisibility(View.GONE);
		}else{
			marginBottomView.setVisibility(View.VISIBLE);
		}
	}

	

	/*
	 * Reply Toolbar Related
	 */
	Animation.AnimationListener appearListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		// Fires when the slide-in ends; it fixes the final visibility and then starts the newest
		// queued request, if any.
		@Override
		public void onAnimationEnd(Animation animation) {
			replyToolbar.setVisibility(View.VISIBLE);
			animating = false;

			// The head of the queue is the animation that just finished; after removing it, older
			// pending requests are dropped so only the latest is played.
			if (pendingToolbarStates.size() > 0) {
				pendingToolbarStates.remove(0);
			}

			if (pendingToolbarStates.size() > 0) {
				while(pendingToolbarStates.size() > 1) {
					pendingToolbarStates.remove(0);
				}

				// Example: queue [false, true, false, true] becomes [true, false, true] after
				// removal, then [true]; true is taken out and re-queued by playToolbarAnimation.
				boolean next = pendingToolbarStates.get(0);
				pendingToolbarStates.remove(0);
				playToolbarAnimation(next);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	Animation.AnimationListener disappearListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Same queue handling as the appear listener, but the toolbar ends INVISIBLE so it
			// keeps its layout space.
			replyToolbar.setVisibility(View.INVISIBLE);
			animating = false;

			if (pendingToolbarStates.size() > 0) {
				pendingToolbarStates.remove(0);
			}

			if (pendingToolbarStates.size() > 0) {
				while(pendingToolbarStates.size() > 1) {
					pendingToolbarStates.remove(0);
				}

				boolean next = pendingToolbarStates.get(0);
				pendingToolbarStates.remove(0);
				playToolbarAnimation(next);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

    /**
     * Queues the request and starts it only when no animation is running; the end listeners pick
     * up what was queued meanwhile.
     */
    private void playToolbarAnimation(boolean appear) {
        try {
            if(showReplies) {
                pendingToolbarStates.add(appear);
                if (animating) {
                    return;
                }

                // The toolbar is made visible before either animation starts so the slide can be
                // seen even when hiding.
                replyToolbar.setVisibility(View.VISIBLE);
                if (appear) {
                    replyToolbar.setAnimation(appearAnim);
                    replyToolbar.startAnimation(appearAnim);
                } else {
                    replyToolbar.setAnimation(disappearAnim);
                    replyToolbar.startAnimation(disappearAnim);
                }

                // Stays true until an animation listener's onAnimationEnd clears it.
                animating = true;

            } else {
                // With replies disabled the toolbar and the footer's progress bar and bottom
                // layout are removed instead of animated.
                replyToolbar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}


	/*
	 * Reply Menu
	 */
	private void hideReplyMenu(boolean cancel){
		// Passes its argument through as the show flag; every call in this class passes false,
		// which fades the menu out.
		showReplyMenu(cancel, false);
	}

	private void showReplyMenu(boolean show, boolean mine){
		// Calls arriving while a fade runs are ignored; the PopupAnimator callback clears menuBusy
		// when the fade finishes.
		if(menuBusy) return;

		menuBusy = true;

		if(show) {			
			// Own replies offer delete and modify; other members' replies offer reply and report.
			if(mine) {
				deleteView.setVisibility(View.VISIBLE);
				modifyView.setVisibility(View.VISIBLE);
				replyView.setVisibility(View.GONE);
				reportView.setVisibility(View.GONE);
			} else {
                deleteView.setVisibility(View.GONE);
                modifyView.setVisibility(View.GONE);
				replyView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.VISIBLE);
            }

            PopupAnimator.getInstance().showWithFade(getApplicationContext(), menuContainer, menuLayout, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object source, Object parent) {
                    menuBusy = false;
                }
            });
		}
		else {
            PopupAnimator.getInstance().hideWithFade(getApplicationContext(), menuContainer, menuLayout, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object source, Object parent) {
                    menuBusy = false;
                }
            });
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		try {
            Logger2.logDebug("FirebaseAnalytics", "EventActivity");
            Bundle params = new Bundle();
            params.putString("screen_name", "EventActivity" );
            // Each resume logs a screen_view event, then refreshes the content item at
            // pendingIndex when that index lies inside the event's list.
            FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);

			int setSize = eventInfo.contentItems.size();
			boolean isUpdate =  setSize> pendingIndex;

			if(isUpdate) {

				ContentItem2 task = eventInfo.contentItems.get(pendingIndex);
				// The member id is read from preferences again here rather than taken from the
				// memberSeq field.
				String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
				HouseApi.requestContentsDetail(likeListener, task.cSeq, memberSeq,
						task.from);
			}
		}
	catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openPhotoSelect() {
		// The write type "event" and the event's ncSeq are saved to preferences as well as passed
		// as an extra to the photo selection screen.
		PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_TYPE, "event");
		PrefUtils.putString(EventDetailActivity.this,"ncSeq",eventSeq);
		Intent intent = new Intent(this, SelectPhotoActivity.class);

		intent.putExtra("ncSeq",eventSeq);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	private void openBeforeAfter() {
		Intent intent = new Intent(this, StartBeforeAfterActivity.class);
		// Opens the before/after start screen for this event, sliding in from the bottom.
		intent.putExtra("ncSeq",eventSeq);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_bottom2, R.anim.no_change);
	}

	private void openGoodsOrders() {
		Intent intent = new Intent(this, GoodsOrderListActivity.class);
		// Opens the goods order list for this event's ncSeq.
		intent.putExtra("ncSeq",eventSeq);
		startActivity(intent);
	}

	// 버튼 클릭 수 저장
	private void countButtonClick() {
		try {
			// Reports one click of the second event button for this event; the response is only
			// logged and errors are ignored.
			HouseApi.countNewsButtonClick(new ApiCallback() {
				@Override
				public void onSuccess(JSONObject response) {
					if (response != null) {
						try {
							int res = ResponseParser.getIntFromString(response, "res");
							Logger2.logDebug("buttonClickCount res", res + "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onError(int responseCode, String errorMessage) {
				}
			}, eventSeq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	//버튼클릭수 카운팅

	

	/*
	 * Mention Functions
	 */
	private void requestMentions(String query) {
		try {
			// Old suggestions are dropped before the request, and again when the response arrives,
			// so results from an earlier query are replaced.
			mentionItems.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HouseApi.getNewsMentions(new ApiCallback() {
				@Override
				public void onSuccess(JSONObject response) {
					mentionItems.clear();
					if (response != null) {
						try {
							int res = ResponseParser.getIntFromString(response, "res");
							String msg = ResponseParser.getString2(response, "msg");
							JSONArray list = ResponseParser.optArray(response, "list");

							// With res 1, a non-empty list fills and shows the suggestions and an
							// empty one hides them; other res values show msg in a toast.
							if (res == 1) {
								if (list.length() > 0) {
									for (int i = 0; i < list.length(); i++) {
										ItemMention temp = ResponseParser.parseMentionUser(list.getJSONObject(i));
										mentionItems.add(temp);
									}
									mentionShown = true;
									mentionList.setVisibility(View.VISIBLE);
									mentionAdapter.notifyDataSetChanged();
								} else {
									mentionShown = false;
									mentionList.setVisibility(View.GONE);
								}
							} else {
                                new ToastHelper(getApplicationContext()).show(msg.toString(),Toast.LENGTH_LONG);
							}

						} catch (Exception e) {
							e.printStackTrace();
                            new ToastHelper(getApplicationContext()).show(e.toString(),Toast.LENGTH_LONG);
						}
					}
				}

				@Override
				public void onError(int responseCode, String errorMessage) {
				}
			}, memberSeq, eventSeq, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	MentionAdapter.OnMentionClickListener mentionSelectListener = new MentionAdapter.OnMentionClickListener() {
		@Override
		public void onMentionClick(ItemMention temp) {
			final String mSeq = temp.getMSeq();
			final String nickname = temp.getNickname();

			String front = replyEdit.getText().toString();

			// The chosen member is inserted as a mention at the cursor, then the suggestion list
			// is cleared and hidden.
			mentionHelper.insertMention(replyEdit.getSelectionEnd(), mSeq, nickname);

			mentionShown = false;
			mentionItems.clear();
			mentionList.setVisibility(View.GONE);
		}
	};

	public void clearMentions() {
		// Empties the suggestion data without touching the list's visibility.
		mentionItems.clear();
	}

	public void hideMentions() {
		// Hides the suggestion list but keeps its data.
		mentionShown = false;
		mentionList.setVisibility(View.GONE);
	}

	/*
	 * Android Callbacks
	 */
	@Override
	public void onBackPressed() {
		try {
            // The keyboard is hidden first on every back press.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);

            // While suggestions are showing, back only closes them and the screen stays open.
            if (mentionShown) {
                mentionShown = false;
                mentionList.setVisibility(View.GONE);
                return;
            }

            try {
                if(HouseApplication.activities != null && HouseApplication.activities.size() > HouseApplication.activities.size() - 1) {
                    // Removes the last entry of the shared activity list, which onCreate appended
                    // for this screen, before finishing.
                    HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            finish();
            // Closes with a left-to-right slide.
            overridePendingTransition(R.anim.appear_from_left,R.anim.disappear_to_right);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		mEventDetailActivity = this;
		setAllIconsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		// Each new instance is appended to the shared activity list.
		if(HouseApplication.activities != null)
            HouseApplication.activities.add(this);

		// When the list grows past four entries the oldest activity is finished and removed, e.g.
		// a fifth entry closes the first.
		if(HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
		}

		// Start Google Analytics
		Tracker t = ((HouseApplication)getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);

		// Reports the screen view to the app tracker under the name "EventActivity".
		t.setScreenName("EventActivity");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// memberSeq identifies the logged-in user for ownership checks, reports and writes.
		memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
		replyList = new ArrayList<ItemDetail2>();
		replyItems = new ArrayList<ItemReply>();
		mentionItems = new ArrayList<ItemMention>();

		listView = (ListView) findViewById(R.id.listMain);
		listView.setScrollingCacheEnabled(false);
		headerView = getLayoutInflater().inflate(R.layout.list_header_event,
				null, false);
		footerView = getLayoutInflater().inflate(
				R.layout.list_view_footer_event, null, false);
		// Header and footer are added before setAdapter, as older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		
		// The footer stays hidden until a reply page reports that more replies remain.
		footerView.setVisibility(View.GONE);

		// The adapter gets the same replyList and replyItems instances that the callbacks fill, so
		// notifyDataSetChanged is enough to refresh it.
		replyAdapter = new EventDetailAdapter(this, replyList, replyItems,
                replyItemListener);
		listView.setAdapter(replyAdapter);
		listView.setOnScrollListener(scrollListener);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
		bottomLayout = (LinearLayout) footerView.findViewById(R.id.bottom_layout);
		replyEdit = (EditText) findViewById(R.id.editReply);
		replySendView = (TextView) findViewById(R.id.tvReplySend);
		// The send button shares eventButtonListener, which dispatches on the view id to
		// sendReply.
		replySendView.setOnClickListener(eventButtonListener);

		replyToolbar = (LinearLayout)findViewById(R.id.layoutReplyToolbar);
        appearAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.appear_ad);
        disappearAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.disappear_ad);
        // These listeners drive the toolbar queue; both animations must have them or the queue
        // never drains.
        appearAnim.setAnimationListener(appearListener);
        disappearAnim.setAnimationListener(disappearListener);

		if (thumbItems == null)
			thumbItems = new ArrayList<ContentItem2>();

		recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerview);

		thumbAdapter = new FeedAdapter(getApplicationContext(), thumbItems);
		recyclerView.setAdapter(thumbAdapter);

		thumbAdapter.setClickListener(new FeedAdapter.FeedClickListener() {
			@Override
			public void onItemClick(ContentItem2 item) {
				Intent intent = new Intent(EventDetailActivity.this,
						ProfileNewActivity.class);
				intent.putExtra("title", item.nickname);
				intent.putExtra("fromSeq", item.mSeq);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

			@Override
			public void onProfileClick(ContentItem2 item) {
				try{
					// The profile callback opens videos in the player with the event as context;
					// other items go through MainContentsActivity only when its static instance
					// exists.
					if (item.isVideo()) {

						Intent intent = new Intent(EventDetailActivity.this, VideoPlayerActivity.class);
						intent.putExtra("cSeq", item.cSeq);
						intent.putExtra("from", item.from);
						intent.putExtra("fromActivity", "EventDetailActivity");

						intent.putExtra("type","evt");
						intent.putExtra("val",eventSeq);

						startActivity(intent);
					} else {
						MainContentsActivity mainContentsActivity = MainContentsActivity.mainContentsActivity;
						if (mainContentsActivity != null) {
							mainContentsActivity.goDetail(item.cSeq, null, "1", item.from, item.beforeAfterYn);
						}
					}

				}catch (Exception e){
					Logger2.logVerbose("NHS", "e="+e.getMessage());
				}


			}
		});

		RelativeLayout contestRelativeLayout = (RelativeLayout)headerView.findViewById(R.id.contestRelativeLayout);
		portfolioMoreLayout = (RelativeLayout)headerView.findViewById(R.id.portfolio_more_layout);
		// The "more" layout shares menuClickListener, which routes its id to the contest screen.
		portfolioMoreLayout.setOnClickListener(menuClickListener);
		// 이벤트 버튼
		eventButton = (TextView) headerView.findViewById(R.id.btn_event);
		eventButtonLayout = (RelativeLayout) headerView.findViewById(R.id.btn_event_layout);
		eventButton2 = (TextView) headerView.findViewById(R.id.btn_event2);

		menuContainer = (RelativeLayout)findViewById(R.id.layoutMenuContainer);
		menuLayout = (LinearLayout)findViewById(R.id.layoutMenu);
     	deleteView = (TextView)findViewById(R.id.tvMenuReplyDelete);
     	modifyView = (TextView)findViewById(R.id.tvMenuReplyModify);
     	replyView = (TextView)findViewById(R.id.tvMenuReplyReply);
     	reportView = (TextView)findViewById(R.id.tvMenuReplyReport);
     	
     	TextView cancelView = (TextView)findViewById(R.id.tvMenuCancel);
     	// Every menu view uses the same listener, which switches on the view id.
     	menuContainer.setOnClickListener(menuClickListener);
     	cancelView.setOnClickListener(menuClickListener);
     	deleteView.setOnClickListener(menuClickListener);
        modifyView.setOnClickListener(menuClickListener);
        reportView.setOnClickListener(menuClickListener);
        replyView.setOnClickListener(menuClickListener);

		mentionList = (ListView)findViewById(R.id.mentionList);
		mentionAdapter = new MentionAdapter(this, mentionItems,
				mentionSelectListener);
		mentionList.setAdapter(mentionAdapter);
		// MentionEditor manages mention spans in replyEdit and the suggestion list under the
		// "news" type.
		mentionHelper = new MentionEditor(this, replyEdit, mentionList, "news");


		// Shared loading spinner; being cancelable lets the user dismiss it before a request
		// returns.
		loadingDialog = new Dialog(this, R.style.HouseDialog);
		loadingDialog.addContentView(new ProgressBar(this),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingDialog.setCancelable(true);



		screenWidth = PrefUtils.getIntOrDefault(getApplicationContext(), "screen_width", 0);

		// The event id comes from the "ncSeq" extra, and a missing "replyTop" extra becomes an
		// empty string so the later length check is safe.
		String sendeventSeq = getIntent().getStringExtra("ncSeq");
		fromSource = getIntent().getStringExtra("from");
		if (getIntent().getStringExtra("replyTop") != null)
			replyTop = getIntent().getStringExtra("replyTop");
		else
			replyTop = "";

		loadEvent(sendeventSeq);

		final View activityRootView = findViewById(R.id.activityRoot);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Treats the keyboard as closed when the window is less than a quarter
						// taller than the content, e.g. 2000 vs 1900 gives 100 < 500, and hides
						// suggestions then.
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
						if (heightDiff < activityRootView.getRootView()
								.getHeight() / 4) {
							mentionList.setVisibility(View.GONE);
						} else if (mentionItems != null
								&& mentionItems.size() > 0) {
							mentionList.setVisibility(View.VISIBLE);

						}
					}
				}); // Detect when keyboard is opened / closed

		final RequestOptions cornerOptions8 = new RequestOptions()
				.transform(new CenterCrop(),
						new RoundedCorners(ImageUtils.dpToPx(this, 8)));
		final RequestOptions cornerOptions4 = new RequestOptions()
				.transform(new CenterCrop(),
						new RoundedCorners(ImageUtils.dpToPx(this, 4)));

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
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	View.OnClickListener eventButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The main event button and the reply send button both route through this listener by
			// view id.
			switch (view.getId()) {
				case R.id.btn_event:
					Logger2.logDebug("로그 확인" ," : 이벤트 타입은 : " + buttonType + "\n" + "이벤트번호는" + eventSeq);
					try {
						// buttonType "1" opens before/after, "2" the goods orders, and "0" or any
						// other value the photo selection; each logs "ev1" afterwards.
						if (buttonType.equals("0")) {
							openPhotoSelect();
						}else if (buttonType.equals("1")) {
							openBeforeAfter();
						}else if (buttonType.equals("2")) {
							openGoodsOrders();
						}else {
							openPhotoSelect();
						}
						UserSession.logEvent("ev1",eventSeq,"");
					}catch(Exception e) {
						// If opening the chosen screen throws, the click is still logged and the
						// photo selection is opened as a fallback.
						UserSession.logEvent("ev1",eventSeq,"");
						openPhotoSelect();
					}
					break;
				case R.id.tvReplySend:
					sendReply();
					break;
			}
		}
	};
}

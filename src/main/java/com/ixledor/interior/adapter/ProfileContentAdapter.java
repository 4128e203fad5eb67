/*
 * Drives a RecyclerView laid out by a StaggeredGridLayoutManager as a profile screen. Position 0
 * is a full-width header, the card rows map to items at position minus one, and a trailing
 * full-width footer row exists only while hasMore is true. The view type of a card row depends on
 * currentTab: the MY_SCRAP tab binds CardViewHolder layouts, whose style listType then chooses,
 * and the other tabs bind VideoViewHolder rows. Header values are pushed in through setHeaderData
 * and setTab and only show up when rows are rebound. Clicks are forwarded to
 * ContentActionListener, and like toggles update the row at once before sending
 * HouseApi.toggleLike.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.CardViewHolder;
import com.ixledor.interior.viewholder.ProfileViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.viewholder.VideoViewHolder;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.InterestCategoryDialog;
import com.ixledor.interior.model.ItemList;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class ProfileContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type codes returned by getItemViewType; onCreateViewHolder matches them one by one and
	 * throws for any other value.
	 */
	private static final int TYPE_CARD_SCRAP = 1;
	private static final int TYPE_HEADER = 2;
	private static final int TYPE_FOOTER = 3;
	private static final int TYPE_CARD = 4;

	private Context context;
	private ArrayList<ItemList> items;
	/**
	 * While true, getItemCount adds one row after the last item, and isFooter recognises exactly
	 * that position.
	 */
	private boolean hasMore = true;
	/**
	 * Width in pixels read from preferences; 0 leaves headerParams, thumbParams and cardParams
	 * unset in the constructor and skips every size branch that checks screenWidth > 0.
	 */
	private int screenWidth = 0;
	/**
	 * Default that the constructor replaces with 5dp converted to pixels.
	 */
	private int margin = 5;
	private int gutter = 0;

	/**
	 * Layout params built from screenWidth; several are reassigned during binding, so they hold
	 * whatever the last bind created.
	 */
	private RelativeLayout.LayoutParams headerParams;
	private FrameLayout.LayoutParams thumbParams;
	private RelativeLayout.LayoutParams scrapLayoutParams;
	private RelativeLayout.LayoutParams cardParams;
	/**
	 * Selected header tab; it decides both the header tab styling and the view type of every card
	 * row.
	 */
	private ProfileListType currentTab = ProfileListType.MY_CONTENT;
	/**
	 * Passed back in onItemClick and compared case-insensitively with "NM" and "NL" to choose the
	 * scrap-tab card style.
	 */
	private String listType = null;
	private ContentActionListener listener = null;
	private FragmentManager fragmentManager;

	/**
	 * Header values stored by setHeaderData and read only when position 0 is bound.
	 */
	private String headerImageUrl;
	private String bannerUrl;
	private String likeCount;
	private String followerCount;
	private String scrapCount;
	private int points;
	private String subtitle;
	/**
	 * Passed through UserSession.normalizeColor before Color.parseColor to tint the creator icon.
	 */
	String themeColor;
	boolean showBadge;
	String badgeText;
	/**
	 * Shared by all rows: onLikeToggled sets it and sendLikeRequest reads it when the request is
	 * built, as the cancel flag.
	 */
	boolean likeCancelled;

	/**
	 * Header tabs; MY_SCRAP switches card rows to TYPE_CARD_SCRAP, and the other two use
	 * TYPE_CARD.
	 */
	public enum ProfileListType {
		MY_CONTENT, MY_SCRAP, LIKE_CONTENT
	}

	/**
	 * Chooses VISIBLE or GONE for the header's modify layout.
	 */
	private boolean showEditButton;

	/**
	 * Callbacks from header controls and card rows; every call site checks the listener for null
	 * first, so a null listener makes those taps no-ops.
	 */
	public interface ContentActionListener {
		public abstract void onItemClick(ItemList data, String listType);
		public abstract void onReplyClick(ItemList data);
		public abstract void onPointClick();
		public abstract void onTab1Click();
		public abstract void onTab2Click();
		public abstract void onTab3Click();
		public abstract void onScrapClick(ItemList itemList);
		public abstract void onFollowClick();
		public abstract void onFollowListClick();
	}

	/**
	 * Converts dp margins to pixels and derives fixed sizes from screenWidth; for example, with
	 * screenWidth 1080 and margin 15px, the header is 1080 by 432, a thumbnail is (1080 - 90) / 2
	 * = 495 wide and 1080 * 3 / 4 = 810 high, and cards get that height with full width.
	 */
	public ProfileContentAdapter(Context context,
								 ArrayList<ItemList> items, ContentActionListener listener, String listType, FragmentManager fragmentManager) {
		this.context = context;
		this.items = items;
		this.listType = listType;
		this.listener = listener;
		this.fragmentManager = fragmentManager;

		margin = ImageUtils.dpToPx(context, 5);
		gutter = ImageUtils.dpToPx(context, 1);
		screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

		new RoundedCornersTransformation(ImageUtils.dpToPx(this.context, 5), 0);

		if (screenWidth > 0) {
			headerParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 2.5));

			int viewWidth = (screenWidth - (margin * 6)) / 2;
			int viewHeight = (screenWidth * 3) / 4;
			thumbParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);

			cardParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
			cardParams.leftMargin = margin;
			cardParams.rightMargin = margin;
			cardParams.topMargin = margin;
		}
	}

	/**
	 * With 10 items and hasMore true, positions run 0 to 11, and 11 equals 10 + 1, so it is the
	 * footer; an empty or null list never has one.
	 */
	private boolean isFooter(int position) {
		if (items != null && items.size() > 0 && items.size() + 1 == position) {
			return true;
		}

		return false;
	}

	private boolean isHeader(int position) {
		if( position == 0 ) {
			return true;
		}

		return false;
	}

	/**
	 * Changes the count returned by getItemCount, so the adapter has to be notified for the footer
	 * row to appear or go.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public int getItemCount() {
		// A null or empty list yields a single row, the header, whatever hasMore is.
		if (items == null || items.size() == 0) {return 1; }
		return items.size() + 1 + (hasMore ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// Header and footer are checked before the tab, so they keep their own types on every tab.
		if (isHeader(position)) return TYPE_HEADER;
		if (isFooter(position)) return TYPE_FOOTER;
		if (currentTab == ProfileListType.MY_SCRAP) {
			return TYPE_CARD_SCRAP;
		}
		return TYPE_CARD;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast requires the StaggeredGridLayoutManager; header and footer span all columns,
		// and cards take one column.
		StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
		if ( isHeader(position) ) {
			layoutParams.setFullSpan(true);
			final ProfileViewHolder profileHolder = (ProfileViewHolder)holder;

			String name = UserSession.getNickname(context);
			try {
				// Any exception from styling the nickname is printed and ignored, leaving the name
				// text as it was.
				CharSequence spanned = UserSession.getStyledNickname(context, name, 13);
				profileHolder.getUserName().setText(spanned);
			} catch (Exception e) {e.printStackTrace();}

			profileHolder.getUserSeq().setText("#" + UserSession.getMemberSeq(context));

			// Shown or hidden on each bind, so a recycled header never keeps the previous state.
			if (showEditButton) {
				profileHolder.getModifyLayout().setVisibility(View.VISIBLE);
			} else {
				profileHolder.getModifyLayout().setVisibility(View.GONE);
			}

			if (showBadge) {
				profileHolder.getCreatorLevel().setVisibility(View.VISIBLE);
				profileHolder.getCreatorIcon().setVisibility(View.VISIBLE);
				// SRC_IN tints the icon with the theme colour while keeping its shape.
				profileHolder.getCreatorIcon().setColorFilter(Color.parseColor(UserSession.normalizeColor(themeColor)), PorterDuff.Mode.SRC_IN);
				profileHolder.getCreatorLevel().setText(badgeText+"");
			} else {
				profileHolder.getCreatorIcon().setVisibility(View.GONE);
				profileHolder.getCreatorLevel().setVisibility(View.GONE);
			}

			// Loads the profile image center-cropped with 40dp rounded corners; on failure the
			// listener sets a fallback drawable chosen by grade key and returns true, so Glide
			// does not apply its own failure handling to the view.
			if (headerImageUrl != null && headerImageUrl.length() > 0) {

				Glide.with(context)
						.load(headerImageUrl)
						.apply(new RequestOptions()
								.transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(context, 40)))
						)
						.listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								profileHolder.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(
										UserSession.getGradeKey(context)));
								return true;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								// Returning false lets Glide place the loaded drawable into the
								// view as usual.
								return false;
							}
						}).into(profileHolder.getProfileIcon());

			} else {

				// Without a profile URL, the same grade-based fallback drawable used on load
				// failure is shown.
				profileHolder.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(
						UserSession.getGradeKey(context)));
			}

			// The header background is sized to screenWidth by screenWidth / 2.5 from the
			// constructor.
			profileHolder.getProfileBackground().setLayoutParams(headerParams);

			// 로그인 한 사용자 포인트 표시
			profileHolder.getPointLayout().setVisibility(View.VISIBLE);
			// Groups digits with the locale separator, so 1234567 points appear as "1,234,567P".
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###");
			profileHolder.getPointText().setText(decimalFormat.format(points) + "P");
			profileHolder.getPointDetail().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPointClick();
					}
				}
			});

			// The banner is loaded only for a non-empty URL; otherwise the view keeps whatever
			// image it already had.
			if (bannerUrl != null && bannerUrl.length()>0) {
				Glide.with(context)
						.load(bannerUrl)
						.apply(new RequestOptions()
								.transform(new CenterCrop())
						)
						.into(profileHolder.getProfileBackground());
			}

			// 사용자 상세 설명 표시
			profileHolder.getUserDescription().setVisibility(View.VISIBLE);
			profileHolder.getUserDescription().setText(subtitle);


			// A null count is parsed as 0, but the label still gets the raw string. Below 9999 the
			// string is shown as is; up to 999998 it becomes thousands, 12345 / 1000 = 12 giving
			// "12k"; higher values use millions, 2500000 giving "2m". The integer division
			// truncates before Math.round, so 12999 also gives "12k".
			int count = Integer.parseInt(followerCount == null ? "0" : followerCount);
			if (count < 9999) {
				profileHolder.getViewLabel().setText(followerCount);
			} else {
				String labelText;
				if (count < 999999) {
					labelText = Math.round(count / 1000) + "k";
				} else {
					labelText = Math.round(count / 1000000) + "m";
				}
				profileHolder.getViewLabel().setText(labelText);
			}

			// The scrap count goes to the like label, with the same thresholds as above.
			count = Integer.parseInt(scrapCount == null ? "0" : scrapCount);
			if (count < 9999) {
				profileHolder.getLikeLabel().setText(scrapCount);
			} else {
				String labelText;
				if (count < 999999) {
					labelText = Math.round(count / 1000) + "k";
				} else {
					labelText = Math.round(count / 1000000) + "m";
				}
				profileHolder.getLikeLabel().setText(labelText);
			}

			// The like count goes to the follow text, with the same thresholds as above.
			count = Integer.parseInt(likeCount == null ? "0" : likeCount);
			if (count < 9999) {
				profileHolder.getFollowText().setText(likeCount);
			} else {
				String labelText;
				if (count < 999999) {
					labelText = Math.round(count / 1000) + "k";
				} else {
					labelText = Math.round(count / 1000000) + "m";
				}
				profileHolder.getFollowText().setText(labelText);
			}

			// 탭 선택
			if (currentTab == ProfileListType.MY_CONTENT) {
				// Exactly one tab is selected and bold, matching currentTab.
				profileHolder.getTab1Text().setSelected(true);
				profileHolder.getTab2Text().setSelected(false);
				profileHolder.getTab3Text().setSelected(false);

				profileHolder.getTab1Text().setTypeface( null, Typeface.BOLD );
				profileHolder.getTab2Text().setTypeface( null, Typeface.NORMAL );
				profileHolder.getTab3Text().setTypeface( null, Typeface.NORMAL );

			} else if (currentTab == ProfileListType.MY_SCRAP) {
				profileHolder.getTab1Text().setSelected(false);
				profileHolder.getTab2Text().setSelected(true);
				profileHolder.getTab3Text().setSelected(false);

				profileHolder.getTab1Text().setTypeface( null, Typeface.NORMAL );
				profileHolder.getTab2Text().setTypeface( null, Typeface.BOLD );
				profileHolder.getTab3Text().setTypeface( null, Typeface.NORMAL );

			} else if (currentTab == ProfileListType.LIKE_CONTENT) {
				profileHolder.getTab1Text().setSelected(false);
				profileHolder.getTab2Text().setSelected(false);
				profileHolder.getTab3Text().setSelected(true);

				profileHolder.getTab1Text().setTypeface( null, Typeface.NORMAL );
				profileHolder.getTab2Text().setTypeface( null, Typeface.NORMAL );
				profileHolder.getTab3Text().setTypeface( null, Typeface.BOLD );
			}

			// 탭 이벤트 설정
			profileHolder.getFollowLayout().setOnClickListener(tabClickListener);
			// All header controls share tabClickListener, which dispatches on the clicked view's
			// id.
			profileHolder.getTab1Layout().setOnClickListener(tabClickListener);
			profileHolder.getTab2Layout().setOnClickListener(tabClickListener);
			profileHolder.getTab3Layout().setOnClickListener(tabClickListener);
			profileHolder.getModifyButton().setOnClickListener(tabClickListener);
			profileHolder.getSubjectText().setOnClickListener(tabClickListener);

		} else if ( isFooter(position) ) {
			// The footer is only made full-span; its ProgressViewHolder content is not touched
			// here.
			layoutParams.setFullSpan(true);

		} else {
			layoutParams.setFullSpan(false);
			// Card rows read items at position - 1 because the header takes position 0.
			if( currentTab.equals(ProfileListType.MY_SCRAP) ) {
				final int index = position - 1;
				CardViewHolder cardHolder = (CardViewHolder) holder;
				cardHolder.getLikeButtonImage().setVisibility(View.GONE);

				// A listType other than "NM" or "NL" shows the scrap card layout; those two values
				// show the regular card layout inside the same CardViewHolder.
				if (!listType.equalsIgnoreCase("NM") && !listType.equalsIgnoreCase("NL")) {
					// 기존 아이템 보여주기
					ItemList mItem = items.get(index);

					// Only one of the two layouts is visible, so a recycled holder never shows
					// both.
					cardHolder.getCardLayout().setVisibility(View.GONE);
					cardHolder.getScrapCardLayout().setVisibility(View.VISIBLE);

					// 이전 표시 이미지 제거
					cardHolder.getThumbnailImage2().setImageBitmap(null);

					// The old bitmap is removed so a recycled card does not briefly show the
					// previous item; clearMemory then empties Glide's memory cache on every bind
					// of this kind.
					Glide.get(context).clearMemory();

					// These stay 0 unless screenWidth and the item's dimensions are all positive,
					// and then the image loads without a size override.
					int scrapWidth = 0;
					int scrapHeight = 0;
					if (screenWidth > 0 && (mItem.width > 0 && mItem.height > 0)) {
						// Half the screen width at a 4:3 ratio, so 1080 gives 540 by 405, whatever
						// the item's own aspect ratio.
						scrapWidth = screenWidth / 2;
						scrapHeight = scrapWidth * 3 / 4;
						scrapLayoutParams = new RelativeLayout.LayoutParams(scrapWidth, scrapHeight);
						cardHolder.getLabelImageLayout2().setLayoutParams(scrapLayoutParams);

						cardParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, scrapHeight);
						cardParams.leftMargin = margin;
						cardParams.rightMargin = margin;
						cardParams.topMargin = margin;
						cardHolder.getRoundLayout2().setLayoutParams(cardParams);

					}

					// The product of both sizes is positive only when the size branch above ran.
					if (mItem.imageUrl.length() > 0) {

						if (scrapWidth* scrapHeight > 0) {
							Glide.with(context)
									.load(mItem.imageUrl)
									.apply(RequestOptions.overrideOf(scrapWidth, scrapHeight))
									.into(cardHolder.getThumbnailImage2());
						} else {
							Glide.with(context)
									.load(mItem.imageUrl)
									.into(cardHolder.getThumbnailImage2());
						}
					}

					cardHolder.getProfileBgImage2().setImageResource(ProfileImageMapper.getInstance().
							getProfileDrawableAlt(mItem.mColor));

					cardHolder.getUserNameText2().setText(mItem.mNickname);
					cardHolder.getDateText2().setText(
							UserSession.getInstance().formatDate(context, mItem.regDt));
					// This label shows followingCount, and its selected state follows likedYn.
					cardHolder.getLikeCountText2().setText(mItem.followingCount);

					cardHolder.getLikeCountText2().setSelected(mItem.likedYn);
					cardHolder.getContentsLikeLayout2().setSelected(mItem.likedYn);
					cardHolder.getScrapNameText().setText(mItem.title);

					// The item is read from the tag at click time, so the listener always reports
					// the item currently bound to this recycled view.
					cardHolder.getContainerLayout2().setTag(mItem);
					cardHolder.getContainerLayout2().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ItemList itemItem = (ItemList) v.getTag();

							if (listener != null) {
								listener.onScrapClick(itemItem);
							}
						}
					});

				} else {
					final int itemIndex = position - 1;
					ItemList mItem = items.get(itemIndex);

					cardHolder.getCardLayout().setVisibility(View.VISIBLE);
					cardHolder.getScrapCardLayout().setVisibility(View.GONE);

					// 이전 표시 이미지 제거
					cardHolder.getThumbnailImage().setImageBitmap(null);

					Glide.get(context).clearMemory();
					// Without a screen width or item dimensions, no image is requested, and the
					// thumbnail stays cleared.
					if (screenWidth > 0 && (mItem.width > 0 && mItem.height > 0)) {
						// The height keeps the item's aspect ratio; with gutter 3px and
						// screenWidth 1080, the width is (1080 - 165) / 2 = 457, and an 800 by
						// 1200 item gets 457 * 1200 / 800 = 685.
						int cellWidth = (screenWidth - gutter * 55) / 2;
						int cellHeight = (cellWidth * mItem.height) / mItem.width;
						thumbParams = new FrameLayout.LayoutParams(cellWidth, cellHeight);
						cardHolder.getThumbnailImage().setLayoutParams(thumbParams);
						cardHolder.getBoxImage().setLayoutParams(thumbParams);

						cardParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
						cardParams.leftMargin = margin;
						cardParams.rightMargin = margin;
						cardHolder.getRoundLayout().setLayoutParams(cardParams);

						if (mItem.imageUrl.length() > 0) {
							if (cellWidth * cellHeight > 0) {
								Glide.with(context)
										.load(mItem.imageUrl)
										.apply(RequestOptions.overrideOf(cellWidth, cellHeight))
										.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
										.into(cardHolder.getThumbnailImage());
							} else {
								Glide.with(context)
										.load(mItem.imageUrl)
										.apply(RequestOptions.centerCropTransform())
										.into(cardHolder.getThumbnailImage());
							}
						}
					}

					// The line image uses whatever thumbParams last held: this bind's cell size
					// when the size branch ran, or the constructor's or an earlier bind's params
					// otherwise.
					cardHolder.getLineImage().setLayoutParams(thumbParams);


					// 카드 타입
					if (mItem.contType.equalsIgnoreCase("F")) {
						// Type "F" shows the featured tag and also a subject dot; each known type
						// code picks a circle drawable and subject string, and an unknown or empty
						// code falls back to the yellowgreen circle with subject_7.
						cardHolder.getContentTypeLayout().setVisibility(View.VISIBLE);
						cardHolder.getTypeIconImage().setImageDrawable(context.getResources().getDrawable(R.drawable.timeline_tag_featured));
						cardHolder.getTypeTextView().setText("추천");

						if ( mItem.type != null && mItem.type.length() > 0) {
							cardHolder.getContentsTypeContainer().setVisibility(View.VISIBLE);

							switch (mItem.type) {
								case "1601" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_red));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_1));
									break;
								case "1602" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_blue));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_2));
									break;
								case "1603" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_purple));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_3));
									break;
								case "1604" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_green));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_4));
									break;
								case "1605" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellow));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_5));
									break;
								case "1606" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_wine));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_6));
									break;
								case "1608" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_orange));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_8));
									break;
								case "1609" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_indiepink));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_9));
									break;
								case "1610" :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_deepgreen));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_10));
									break;
								default :
									cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellowgreen));
									cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_7));
									break;
							}
						} else {
							cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellowgreen));
							cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_7));
						}


					} else {
						// 일반컨텐츠
						if (mItem.contType.equalsIgnoreCase("S")) {
							// S-상품추천
							cardHolder.getContentTypeLayout().setVisibility(View.VISIBLE);
							// Type "S" replaces the tag with the store icon and productType text
							// and hides the subject dot container.
							cardHolder.getTypeIconImage().setImageDrawable(context.getResources().getDrawable(R.drawable.store_img));
							cardHolder.getTypeTextView().setText(mItem.productType);
							cardHolder.getContentsTypeContainer().setVisibility(View.GONE);
						} else {
							// Other content hides the tag and shows only the subject dot, mapped
							// from the same type codes.
							cardHolder.getContentTypeLayout().setVisibility(View.GONE);

							if (mItem.type != null && mItem.type.length() > 0) {
								cardHolder.getContentsTypeContainer().setVisibility(View.VISIBLE);

								switch (mItem.type) {
									case "1601" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_red));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_1));
										break;
									case "1602" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_blue));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_2));
										break;
									case "1603" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_purple));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_3));
										break;
									case "1604" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_green));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_4));
										break;
									case "1605" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellow));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_5));
										break;
									case "1606" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_wine));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_6));
										break;
									case "1608" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_orange));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_8));
										break;
									case "1609" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_indiepink));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_9));
										break;
									case "1610" :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_deepgreen));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_10));
										break;
									default :
										cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellowgreen));
										cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_7));
										break;
								}
							} else {
								cardHolder.getTypeImage().setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellowgreen));
								cardHolder.getTypeText().setText(context.getResources().getString(R.string.subject_7));
							}
						}
					}

					// 사용자 정보
					cardHolder.getUserNameText().setVisibility(View.VISIBLE);
					cardHolder.getProfileBgImage().setImageResource(ProfileImageMapper.getInstance().
							getProfileDrawableAlt(mItem.mColor));

					cardHolder.getUserNameText().setText("");
					// The whole nickname is bolded, and then the cleared view gets it appended.
					SpannableStringBuilder builder = new SpannableStringBuilder(mItem.mNickname);
					builder.setSpan(new StyleSpan(Typeface.BOLD), 0, mItem.mNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					cardHolder.getUserNameText().append(builder);

					cardHolder.getUserNameText().setLineSpacing(ImageUtils.dpToPx(context, 6), (float)1.0);
					// The empty listener makes the name clickable, so taps on it are taken by the
					// name itself and do nothing.
					cardHolder.getUserNameText().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					// Titles are hidden when cContents is empty, so no blank gap is left.
					if (mItem.cContents.length() > 0) {
						cardHolder.getTitleText().setVisibility(View.VISIBLE);
						cardHolder.getTitleText().setText(mItem.cContents);
					} else {
						cardHolder.getTitleText().setVisibility(View.GONE);
					}

					// 하단 영역 표시
					cardHolder.getContentsLikeContainer().setVisibility(View.VISIBLE);
					// Reply and like counts are shown as plain integers, with no k/m shortening.
					cardHolder.getCommentCountText().setText(Integer.toString(mItem.cReplyCnt));
					cardHolder.getLikeCountText().setText(Integer.toString(mItem.cLikeCnt));
					cardHolder.getLikeCountText().setSelected(mItem.likedYn);
					cardHolder.getContentsLikeLayout().setSelected(mItem.likedYn);

					cardHolder.getRoundLayout().setTag(mItem);
					// This listener sends listType with the item, unlike the video rows, which
					// send an empty string.
					cardHolder.getRoundLayout().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ItemList mItem = (ItemList) v.getTag();

							if (listener != null) {
								listener.onItemClick(mItem, listType);
							}
						}
					});
				}

			} else {

				// The range and null checks leave the row as it was recycled when the index has no
				// item.
				final int index = position - 1;
				if (items != null && items.size() > index) {
					ItemList mItem = items.get(index);
					if (mItem != null) {
						Logger2.logDebug("NHS", "mItem=" + mItem.toString());

						VideoViewHolder mHolder = (VideoViewHolder) holder;
						// Each lambda captures this bind's item, so the listeners are replaced on
						// every bind.
						mHolder.thumbnail.setOnClickListener(v -> onContentClicked(mItem, v));
						mHolder.userProfile.setOnClickListener(v -> onThumbClicked(mItem, v));
						mHolder.userNickname.setOnClickListener(v -> onTitleClicked(mItem, v));
						mHolder.likeButton.setOnClickListener(v -> onLikeToggled(mHolder, mItem, v));

						// clipToOutline crops the thumbnail to the rounded background's outline.
						GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.background_rounding);
						mHolder.thumbnail.setBackground(drawable);
						mHolder.thumbnail.setClipToOutline(true);


						// 썸네일 사이즈 조정
						int pixel = ImageUtils.dpToPx(context, 22);
						// 화면 너비 1/2단 -> 양쪽 패딩 픽셀 값
						int halfScreen = (screenWidth / 2) - (2 * pixel);

						// 컨테이너 넓이
						double conWidth = halfScreen;
						// 이미지 넓이
						double contentWidth = mItem.width;
						// 이미지 높이
						double contentHeight = mItem.height;

						// 이미지 비율에 맞춘 높이
						double calcWidth = (contentHeight * conWidth) / contentWidth;
						// 컨테이너 높이
						double conHeight = 0;

						// The height is the larger of the half-column width and the aspect-correct
						// height. With screenWidth 1080 and 22dp = 66px, the width is 540 - 132 =
						// 408. A 1000 by 750 item gives 306, so 408 is used and the cell is
						// square; an 800 by 1200 item gives 612.
						if (conWidth > calcWidth) {
							conHeight = conWidth;
						} else {
							conHeight = (contentHeight * conWidth) / contentWidth;
						}

						int height = (int) conHeight;

						// The container and the thumbnail get the same height, and requestLayout
						// applies it to recycled views.
						ViewGroup.LayoutParams lpContainer = mHolder.contentLayout.getLayoutParams();
						lpContainer.height = height;
						mHolder.contentLayout.requestLayout();

						ViewGroup.LayoutParams lpImg = mHolder.thumbnail.getLayoutParams();
						lpImg.height = height;
						mHolder.thumbnail.requestLayout();

						// 동영상일 경우 재생시간 표시하기
						if( mItem.isVideo == true ) {
							// Both branches load the same image; only the duration label differs.
							Glide.with(context).load(mItem.imageUrl).into(mHolder.thumbnail);
							mHolder.videoTime.setVisibility(View.VISIBLE);
							mHolder.videoTime.setText(mItem.prettyDuration);

						} else {
							Glide.with(context).load(mItem.imageUrl).into(mHolder.thumbnail);
							mHolder.videoTime.setVisibility(View.GONE);
						}

						// 상품 정보가 있는 경우에 taggable 보여주기
						if( mItem.hasGoods == true ) {
							// The store icon marks items with goods attached.
							mHolder.storeIcon.setVisibility(View.VISIBLE);
						} else {
							mHolder.storeIcon.setVisibility(View.GONE);
						}

						// 스크랩 메시지 표시
						String scrapMessage = mItem.cContents;
						// An empty message is cleared as well as hidden, so recycled text cannot
						// reappear.
						if (!TextUtils.isEmpty(scrapMessage)) {
							mHolder.title.setText(scrapMessage);
							mHolder.title.setVisibility(View.VISIBLE);
						} else {
							mHolder.title.setText("");
							mHolder.title.setVisibility(View.GONE);
						}

						// 사용자 이름
						String userName = mItem.mNickname;
						// The nickname is also a click target that opens replies.
						mHolder.userNickname.setText(userName);

						// 프로필 아이콘 표시
						int profileId = new ProfileImageMapper().getProfileDrawable(mItem.mColor);

						// The mapped drawable is shown until thumbImageUrl loads, and it stays
						// when nothing loads.
						Glide.with(context)
								.load(mItem.thumbImageUrl)
								.placeholder(profileId)
								.into(mHolder.userProfile);

						// 좋아요
						mHolder.likeButton.setSelected(mItem.isLikedYn());
						// The selected state and the icon are both set, because onLikeToggled
						// reads isSelected to decide the direction.
						if (mItem.isLikedYn()) {
							mHolder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
						} else {
							mHolder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
						}

						// 조회수 표시
						DecimalFormat decFormt = new DecimalFormat("#,###,###,###");
						// The count is grouped like the points, so 1234 becomes "1,234" between
						// the head and footer text.
						String head = "조회수 ";
						String footer = "회";
						String cReadCnt = decFormt.format(mItem.cReadCnt);
						String label2 = head + cReadCnt + footer;
						mHolder.readCount.setText(label2);
					}
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		Context parentContext = parent.getContext();
		RecyclerView.ViewHolder layout = null;

		// Each view type inflates its own layout; the header and footer do not depend on the tab.
		if ( viewType == TYPE_CARD_SCRAP ) {
			view = LayoutInflater.from(parentContext).inflate(
					R.layout.list_view_card_scrap, parent, false);
			layout = CardViewHolder.bind(view);

		} else if ( viewType == TYPE_HEADER ) {
			view = LayoutInflater.from(parentContext).inflate(
					R.layout.list_view_profile_header, parent, false);
			layout = ProfileViewHolder.create(view);

		} else if ( viewType == TYPE_FOOTER ) {
			view = LayoutInflater.from(parentContext).inflate(
					R.layout.list_view_footer, parent, false);
			layout = ProgressViewHolder.create(view);

		} else if( viewType == TYPE_CARD ) {
			view = LayoutInflater.from(parentContext)
						.inflate(R.layout.item_main_content, parent, false);
			layout = new VideoViewHolder(view);

		} else {
			// Reached only if getItemViewType returns a code outside the four constants.
			throw new RuntimeException("There is no type that matches the type "
					+ viewType + " + make sure your using types correctly");
		}

		return layout;
	}

	/**
	 * Only type is stored, while pageNo and counts are not used; the new value is used on the next
	 * bind or click.
	 */
	public void setListType(int pageNo, int counts, String type) {
		listType = type;
	}

	// Event Listener
	private void onContentClicked(ItemList data, View v) {
		// Sends an empty listType, while scrap-tab cards send the stored listType.
		if( listener != null ) {
			listener.onItemClick(data, "");
		}
	}

	private void onThumbClicked(ItemList data, View v) {
		// The profile thumbnail and the nickname both lead to onReplyClick.
		if( listener != null ) {
			listener.onReplyClick(data);
		}
	}

	private void onTitleClicked(ItemList data, View v) {
		if( listener != null ) {
			listener.onReplyClick(data);
		}
	}

	// 좋아요 업데이트 하기
	private void onLikeToggled(VideoViewHolder holder, final ItemList item, View view) {
		// The direction comes from the button's selected state. An unlike updates the UI and item
		// and sends the request at once. A like updates them at once but sends only after the
		// shrink animation ends, and likeCancelled is reset to false there because another row may
		// have set the shared flag meanwhile.
		if (holder.likeButton.isSelected()) {
			likeCancelled = true;
			holder.likeButton.setSelected(false);
			holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
			item.setLikedYn(false);

			sendLikeRequest(context, item.cSeq);

		} else {
			likeCancelled = false;
			holder.likeButton.setSelected(true);
			holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
			item.setLikedYn(true);

			PopupAnimator animator = PopupAnimator.getInstance();
			animator.startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
				@Override
				public void onAnimationFinished(View view, Object param1, Object param2) {
					likeCancelled = false;
					sendLikeRequest(context, item.cSeq);
				}
			}, "like");
		}
	}

	private void sendLikeRequest(Context context, String seq) {
		try {
			// The shared flag is copied at call time and passed as the cancel argument.
			boolean cancel = likeCancelled;
			HouseApi.toggleLike(
					new ApiCallback() {
						@Override
						public void onFailed(int resultCode, String error) {
							Logger2.logVerbose("NHS", "requestLickContents onFailed.. resultCode=" + resultCode + ", error=" + error);
						}

						@Override
						public void onSuccess(JSONObject data) {
							// Responses are only logged; the button and item state set by
							// onLikeToggled stay as they are either way.
							if (data != null) {
								try {
									Logger2.logDebug("NHS", "requestLickContents onSuccess.. data=" + data);
								} catch (Exception ex) {
									Logger2.logVerbose("NHS", "requestLickContents.. e=" + ex.getMessage());
								}
							}
						}
					}, UserSession.getMemberSeq(context), seq, cancel);
		} catch (Exception e) {
			Logger2.logVerbose("NHS", "requestLickContents.. e=" + e.getMessage());
		}
	}


	/**
	 * Keeps only some arguments: the scrap and like labels take the ...Text variants, and the
	 * follower label takes artistFollower. userNo, categoryText, the plain count strings,
	 * followerCountText and the registration values are not stored; the header shows the new
	 * values after it is rebound.
	 */
	public void setHeaderData(String userNo, String profileUrl, String backgroundUrl, String categoryText, String statusText,
							  String scrapCountText, String scrapCount, String likeCountText, String likeCount, String followerCountText,
							  String followerCount, String regMonthText, String month, String regDateText, String regDate, int normalPoint, String color, boolean isBadge, String badgerText,
							  String artistFollower, boolean showButton) {

		this.headerImageUrl = profileUrl;
		this.bannerUrl = backgroundUrl;
		this.subtitle = statusText;
		this.scrapCount = scrapCountText;
		this.likeCount = likeCountText;
		this.followerCount = artistFollower;
		this.points = normalPoint;
		this.themeColor = color;
		this.showBadge = isBadge;
		this.badgeText = badgerText;
		this.showEditButton = showButton;


	}

	/**
	 * Changes getItemViewType for every card row, so existing holders of the old type are replaced
	 * only after the adapter is notified.
	 */
	public void setTab(ProfileListType tab) {
		currentTab = tab;
	}


	// 헤더의 탭, 버튼 클릭 처리
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();

            switch (viewId) {
                case R.id.textTab_1_layout:
                    if( listener != null ) {
						listener.onTab1Click();
					}
                    break;
                case R.id.textTab_2_layout:
					if( listener != null ) {
						listener.onTab2Click();
					}
                    break;
                case R.id.textTab_3_layout:
					if( listener != null ) {
						listener.onTab3Click();
					}
                    break;
				case R.id.btn_modify:
					if( listener != null ) {
						listener.onFollowClick();
					}
					break;
				// The interest dialog is shown through fragmentManager even when listener is null.
				case R.id.subjectTV:
					// 관심주제 변경
					InterestCategoryDialog.newInstance().show(fragmentManager, "dialog");
					break;
				case R.id.follow_layout:
					if( listener != null ) {
						listener.onFollowListClick();
					}
            }
        }
    };

}

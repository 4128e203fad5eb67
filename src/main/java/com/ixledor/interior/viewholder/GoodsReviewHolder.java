/*
 * Keeps references to the views of one list row that holds a goods-review area and a
 * community-detail area. The review area has three review slots, each with an image, title, rate,
 * price, original price and cart text; the community area has counts, reaction markers, a profile
 * and three nested RecyclerViews. The static create finds each view by resource id inside the
 * row's root view and passes them by position to the constructor, which stores the ones the
 * getters return. Binding code then reaches those same view objects through the getters; nothing
 * here sets text, images, listeners or adapters.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.HorizontalListView;

/**
 * Every field is assigned once in the constructor and never changed afterwards, so each getter
 * returns the view found when the holder was created, or null if that lookup found nothing.
 */
public class GoodsReviewHolder extends RecyclerView.ViewHolder {
	/**
	 * Root of the review area, looked up under R.id.goodsReviewLayout.
	 */
	private RelativeLayout goodsReviewLayout;

	/**
	 * One image per review slot; slot n comes from the id ending in _item_detail_0n, and the same
	 * numbering holds for the title, rate, price and original-price fields below.
	 */
	private ImageView reviewImage1, reviewImage2, reviewImage3;

	private TextView goodsTitle1, goodsRate1, goodsPrice1, goodsOriginPrice1;
	private TextView goodsTitle2, goodsRate2, goodsPrice2, goodsOriginPrice2;
	private TextView goodsTitle3, goodsRate3, goodsPrice3, goodsOriginPrice3;
	/**
	 * Cart labels for the three slots, from add_goods_cart_text_01 to _03.
	 */
	private TextView cartText1,cartText2,cartText3;
	private LinearLayout addViewLayout;
	/**
	 * Divider views for slots one and two only, from goodsReviewRow_mid_line_detail_01 and _02;
	 * slot three has no such field.
	 */
	private View midLine1,midLine2;

	/**
	 * The first slot's container comes from add_goods_review_item_detail_01, while slots two and
	 * three use the goodsReviewRow_item_detail_02 and _03 layouts stored just below.
	 */
	private RelativeLayout reviewItemLayout1;

	private RelativeLayout reviewRowLayout2,reviewRowLayout3;

	/**
	 * Container found under add_goods_review_list_layout.
	 */
	private LinearLayout reviewListLayout;

	/**
	 * Like, comment and read counters from tvLikeCnt, tvCommentCnt and tvReadCnt.
	 */
	private TextView likeCountText, commentCountText, readCountText;
	/**
	 * Line images from last_line and last_line_02.
	 */
	private ImageView  lastLineImage, lastLine2Image;
	private LinearLayout likeLayout,goodsLayout;
	/**
	 * Custom horizontal list found under R.id.marker_layout.
	 */
	private HorizontalListView markerList;

	/**
	 * Nested lists from R.id.listView, listView2 and listView3; no layout manager or adapter is
	 * attached here, so the binding code has to set both before any item is laid out.
	 */
	private RecyclerView  listView, listView2, listView3;

	/**
	 * Community-detail containers from recommend_layout, contents_layout, recommendTitle_layout,
	 * contentsTitle_layout and recation_layout.
	 */
	private RelativeLayout recommendLayout, contentsLayout, recommendTitleLayout, contentsTitleLayout, reactionLayout;

	private ImageView profileIconImage, moreGrayImage;

	/**
	 * userNameText comes from R.id.userName, recommendTitleText from recommendTitle and
	 * reactionCountText from reaction_count.
	 */
	private TextView userNameText, recommendTitleText, reactionCountText;

	private LinearLayout detailListLayout;

	/**
	 * Parameters are matched purely by position and many share a type, so swapping two arguments
	 * in create still compiles and wires the wrong view; the argument list there must keep this
	 * exact order.
	 */
	public GoodsReviewHolder(View view, RelativeLayout goodsREviewLayout
			,ImageView revImage, TextView revGoodsTitle, TextView revGoodsRate, TextView revGoodsPrice, TextView revGoodsOriginPrice
			,LinearLayout revStarLayout, TextView revGoodsAvgStar
			,LinearLayout likeLayout, TextView likeCountText, TextView commentCountText, TextView readCountText ,ImageView lastLineImage, ImageView lastLine2Image, RelativeLayout reactionLayout
			,HorizontalListView markerList, TextView reactionCountText, ImageView moreGrayView, ImageView moreGrayImage, LinearLayout dlistLayout
			,LinearLayout goodsLayout, RecyclerView list1, RelativeLayout contentsLayout, RelativeLayout profileBgLayout,
								ImageView profileBgImage, ImageView profileIconImage, TextView userNameText, TextView showAll
			, RecyclerView list2, RelativeLayout recommendLayout, TextView recommendTitleText, TextView showAll2, RecyclerView list3
			, RelativeLayout replyLayout, TextView replyCountText, RelativeLayout contentsTitleLayout, RelativeLayout recommendTitleLayout
			, LinearLayout reviewListLayout
			, RelativeLayout reviewItemLayout1, ImageView revImage1, TextView cartText1, RelativeLayout titleLayout1, TextView revGoodsTitle1, LinearLayout reviewGoodsContentLayout1
			, TextView revGoodsRate1, TextView revGoodsPrice1, TextView revGoodsOriginPrice1, View mLine1
			, RelativeLayout revRowLayout2, ImageView revImage2, TextView cartText2, RelativeLayout titleLayout2, TextView revGoodsTitle2, LinearLayout reviewGoodsContentLayout2
			, TextView revGoodsRate2, TextView revGoodsPrice2, TextView revGoodsOriginPrice2, View mLine2
			, RelativeLayout revRowLayout3, ImageView revImage3, TextView cartText3, RelativeLayout titleLayout3, TextView revGoodsTitle3, LinearLayout reviewGoodsContentLayout3
			, TextView revGoodsRate3, TextView revGoodsPrice3, TextView revGoodsOriginPrice3, LinearLayout addViewLayout
			) {
		
		// RecyclerView.ViewHolder stores the root as itemView and throws IllegalArgumentException
		// if it is null.
		super(view);
		// addViewLayout is the last parameter but is assigned first; the order of these
		// assignments does not matter because each one only copies a reference.
		this.addViewLayout = addViewLayout;
		
		/**================ review layout=============================*/
		goodsReviewLayout = goodsREviewLayout;
		this.reviewItemLayout1 = reviewItemLayout1;
		this.reviewListLayout = reviewListLayout;
		
		//image
		reviewImage1 = revImage1;
		reviewImage2 = revImage2;
		reviewImage3 = revImage3;
		
		//cartText
		this.cartText1 = cartText1;
		this.cartText2 = cartText2;
		this.cartText3 = cartText3;
		
		//title
		goodsTitle1 = revGoodsTitle1;
		goodsTitle2 = revGoodsTitle2;
		goodsTitle3 = revGoodsTitle3;

		goodsRate1 = revGoodsRate1;
		goodsRate2 = revGoodsRate2;
		goodsRate3 = revGoodsRate3;
		goodsPrice1 = revGoodsPrice1;
		goodsPrice2 = revGoodsPrice2;
		goodsPrice3 = revGoodsPrice3;
		goodsOriginPrice1 = revGoodsOriginPrice1;
		goodsOriginPrice2 = revGoodsOriginPrice2;
		goodsOriginPrice3 = revGoodsOriginPrice3;

		reviewRowLayout2 = revRowLayout2;
		reviewRowLayout3 = revRowLayout3;

		midLine1 = mLine1;
		midLine2 = mLine2;
		
        this.goodsLayout = goodsLayout;
		/**===========================================================*/
		
		/**================ comunity detail =============================*/
		this.likeCountText = likeCountText;
		this.commentCountText = commentCountText;
		this.readCountText = readCountText;
		this.lastLineImage=lastLineImage;
		this.lastLine2Image=lastLine2Image;
		this.reactionLayout=reactionLayout;
		this.markerList= markerList;
		this.reactionCountText= reactionCountText;
		this.moreGrayImage=moreGrayImage;
		detailListLayout=dlistLayout;
		this.likeLayout=likeLayout;
		
		listView = list1;
		listView2 = list2;
		listView3 = list3;
		
		this.contentsLayout = contentsLayout;
		this.recommendLayout = recommendLayout;
		this.recommendTitleLayout = recommendTitleLayout;
		this.contentsTitleLayout = contentsTitleLayout;
		
		this.profileIconImage = profileIconImage;
		this.userNameText = userNameText;
		this.recommendTitleText = recommendTitleText;
		/**=================================================================*/
	}
	
	/**
	 * Each findViewById searches the given row's view tree and returns null when the id is absent,
	 * so the row must be inflated from a layout holding these ids; a view of another type makes
	 * its cast throw ClassCastException.
	 */
	public static GoodsReviewHolder create(View view) {
		
		//review
		RelativeLayout gReviewLayout = (RelativeLayout) view.findViewById(R.id.goodsReviewLayout);
		ImageView reviewImage = (ImageView) view.findViewById(R.id.reviewImageView);
		TextView goodsTitle = (TextView) view.findViewById(R.id.reviewGoodsTitle);
		TextView goodsRate = (TextView) view.findViewById(R.id.reviewGoodsRate);
		TextView goodsPrice = (TextView) view.findViewById(R.id.reviewGoodsPrice);
		TextView goodsOriginPrice = (TextView) view.findViewById(R.id.reviewGoodsOriginPrice);
		LinearLayout reivewStarLayout = (LinearLayout) view.findViewById(R.id.review_star_layout);
		TextView reviewGoodsAvgStar = (TextView) view.findViewById(R.id.review_goods_avgStar);

		LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
		TextView likeCountText = (TextView) view.findViewById(R.id.tvLikeCnt);
		TextView commentCountText = (TextView) view.findViewById(R.id.tvCommentCnt);
		TextView readCountText = (TextView) view.findViewById(R.id.tvReadCnt);
		ImageView lastLineImage = (ImageView) view.findViewById(R.id.last_line);
		ImageView lastLine2Image = (ImageView) view.findViewById(R.id.last_line_02);
		RelativeLayout reactionLayout = (RelativeLayout) view.findViewById(R.id.recation_layout);
		HorizontalListView markerList = (HorizontalListView) view.findViewById(R.id.marker_layout);
		TextView reactionCountText = (TextView) view.findViewById(R.id.reaction_count);
		// Two similarly named lookups: the view under more_gray goes to the moreGrayView
		// parameter, while the one under clickView becomes the moreGrayImage field, so
		// getMoreGrayImage returns the clickView view.
		ImageView moregrayImage = (ImageView) view.findViewById(R.id.more_gray);
		ImageView moreGrayImage = (ImageView) view.findViewById(R.id.clickView);
		LinearLayout viewdetailListLayout = (LinearLayout) view.findViewById(R.id.detailList_layout);


		LinearLayout gLayout = (LinearLayout) view.findViewById(R.id.goods_layout);

		
		RecyclerView list1 = (RecyclerView)view.findViewById(R.id.listView);
		
		RelativeLayout cLayout = (RelativeLayout) view.findViewById(R.id.contents_layout);
		
		RelativeLayout pBgLayout = (RelativeLayout) view.findViewById(R.id.profileBg_layout);
		ImageView pBgImage = (ImageView) view.findViewById(R.id.imgProfileBg);
		ImageView pIconImage = (ImageView) view.findViewById(R.id.imgProfileIcon);
		TextView userName = (TextView) view.findViewById(R.id.userName);
		TextView showAll = (TextView) view.findViewById(R.id.showAll);
		
		RecyclerView list2 = (RecyclerView)view.findViewById(R.id.listView2);
		RelativeLayout rLayout = (RelativeLayout) view.findViewById(R.id.recommend_layout);
		TextView recommendTitle = (TextView) view.findViewById(R.id.recommendTitle);
		TextView showAll2 = (TextView) view.findViewById(R.id.showAll2);
		
		RecyclerView list3 = (RecyclerView)view.findViewById(R.id.listView3);
		
		RelativeLayout rpLayout = (RelativeLayout) view.findViewById(R.id.reply_Layout);
		TextView replyCount = (TextView) view.findViewById(R.id.replyCount);
		RelativeLayout cTLayout = (RelativeLayout) view.findViewById(R.id.contentsTitle_layout);
		RelativeLayout rTLayout = (RelativeLayout) view.findViewById(R.id.recommendTitle_layout);
		
		
		// The list layout is passed as reviewListLayout and the item layout as reviewItemLayout1.
		LinearLayout addGoodsReviewLayout = (LinearLayout) view.findViewById(R.id.add_goods_review_list_layout);
		RelativeLayout addGoodsReviewLayoutItemDetail1 = (RelativeLayout) view.findViewById(R.id.add_goods_review_item_detail_01);

		//reviewImage
		ImageView revImage1 = (ImageView) view.findViewById(R.id.reviewImageView_item_detail_01);
		ImageView revImage2 = (ImageView) view.findViewById(R.id.reviewImageView_item_detail_02);
		ImageView revImage3 = (ImageView) view.findViewById(R.id.reviewImageView_item_detail_03);

		//cartText
        TextView ct1 = (TextView)view.findViewById(R.id.add_goods_cart_text_01);
        TextView ct2 = (TextView)view.findViewById(R.id.add_goods_cart_text_02);
        TextView ct3 = (TextView)view.findViewById(R.id.add_goods_cart_text_03);

        RelativeLayout titlelayout1=  (RelativeLayout)view.findViewById(R.id.titleLayout_item_detail_01);
        RelativeLayout titlelayout2=  (RelativeLayout)view.findViewById(R.id.titleLayout_item_detail_02);
        RelativeLayout titlelayout3=  (RelativeLayout)view.findViewById(R.id.titleLayout_item_detail_03);

		TextView revGoodsTitle1 = (TextView)view.findViewById(R.id.reviewGoodsTitle_item_detail_01);
		LinearLayout reviewGoodsContentLayout1 = (LinearLayout) view.findViewById(R.id.reviewGoodsContentLinearLayout_item_detail_01);

		TextView revGoodsTitle2 = (TextView)view.findViewById(R.id.reviewGoodsTitle_item_detail_02);
		LinearLayout reviewGoodsContentLayout2 = (LinearLayout) view.findViewById(R.id.reviewGoodsContentLinearLayout_item_detail_02);

		TextView revGoodsTitle3 = (TextView)view.findViewById(R.id.reviewGoodsTitle_item_detail_03);
		LinearLayout reviewGoodsContentLayout3 = (LinearLayout) view.findViewById(R.id.reviewGoodsContentLinearLayout_item_detail_03);

		TextView revGoodsRate1 = (TextView)view.findViewById(R.id.reviewGoodsRate_item_detail_01);
		TextView revGoodsPrice1 = (TextView)view.findViewById(R.id.reviewGoodsPrice_item_detail_01);
		TextView revGoodsOriginPrice1 = (TextView)view.findViewById(R.id.reviewGoodsOriginPrice_item_detail_01);
		// Only slots one and two have a mid line; slot three's lookups stop at the original price.
		View mLine1 = view.findViewById(R.id.goodsReviewRow_mid_line_detail_01);

		// Slots two and three get a row layout of their own here, while slot one's container is
		// the item layout found above.
		RelativeLayout revGoodsReviewRowLayout2 = (RelativeLayout)view.findViewById(R.id.goodsReviewRow_item_detail_02);
		TextView revGoodsRate2 = (TextView)view.findViewById(R.id.reviewGoodsRate_item_detail_02);
		TextView revGoodsPrice2 = (TextView)view.findViewById(R.id.reviewGoodsPrice_item_detail_02);
		TextView revGoodsOriginPrice2 = (TextView)view.findViewById(R.id.reviewGoodsOriginPrice_item_detail_02);
		View mLine2 = view.findViewById(R.id.goodsReviewRow_mid_line_detail_02);

		RelativeLayout revGoodsReviewRowLayout3 = (RelativeLayout)view.findViewById(R.id.goodsReviewRow_item_detail_03);
		TextView revGoodsRate3 = (TextView)view.findViewById(R.id.reviewGoodsRate_item_detail_03);
		TextView revGoodsPrice3 = (TextView)view.findViewById(R.id.reviewGoodsPrice_item_detail_03);
		TextView revGoodsOriginPrice3 = (TextView)view.findViewById(R.id.reviewGoodsOriginPrice_item_detail_03);



		LinearLayout aviewLayout = (LinearLayout) view.findViewById(R.id.goodsReviewRow_item_add_view_detail);
		// From addGoodsReviewLayout on, arguments run slot by slot: each group opens with its item
		// or row layout, then image, cart text, title layout, title, content layout, rate, price
		// and original price; slots one and two end with their mid line, and aviewLayout closes
		// the list as addViewLayout.
		return new GoodsReviewHolder(view, gReviewLayout
				,reviewImage,goodsTitle,goodsRate,goodsPrice,goodsOriginPrice, reivewStarLayout,reviewGoodsAvgStar
				,likeLayout, likeCountText, commentCountText, readCountText, lastLineImage, lastLine2Image, reactionLayout
				,markerList, reactionCountText, moregrayImage, moreGrayImage, viewdetailListLayout
				,gLayout, list1, cLayout, pBgLayout, pBgImage, pIconImage, userName, showAll
				, list2, rLayout, recommendTitle, showAll2, list3
				, rpLayout, replyCount, cTLayout, rTLayout,
				addGoodsReviewLayout
				,addGoodsReviewLayoutItemDetail1
				,revImage1
				,ct1
				,titlelayout1
				,revGoodsTitle1
				,reviewGoodsContentLayout1
				,revGoodsRate1
				,revGoodsPrice1
				,revGoodsOriginPrice1
				,mLine1
				,revGoodsReviewRowLayout2
				,revImage2
				,ct2
				,titlelayout2
				,revGoodsTitle2
				,reviewGoodsContentLayout2
				,revGoodsRate2
				,revGoodsPrice2
				,revGoodsOriginPrice2
				,mLine2
				,revGoodsReviewRowLayout3
				,revImage3
				,ct3
				,titlelayout3
				,revGoodsTitle3
				,reviewGoodsContentLayout3
				,revGoodsRate3
				,revGoodsPrice3
				,revGoodsOriginPrice3
				,aviewLayout
		);
	}

	/**
	 * View found under R.id.recation_layout.
	 */
	public RelativeLayout getReactionLayout() {
		return reactionLayout;
	}
	public TextView getRecommendTitleText() { return recommendTitleText; }
	public RelativeLayout getRecommendTitleLayout() { return recommendTitleLayout; }
	public RelativeLayout getRecommendLayout() { return recommendLayout; }
	public TextView getGoodsOriginPrice1() { return goodsOriginPrice1; }
	public TextView getGoodsOriginPrice2() { return goodsOriginPrice2; }
	public TextView getGoodsOriginPrice3() { return goodsOriginPrice3; }
	
	public TextView getGoodsPrice1() { return goodsPrice1; }
	public TextView getGoodsPrice2() { return goodsPrice2; }
	public TextView getGoodsPrice3() { return goodsPrice3; }
	
	public TextView getGoodsRate1() { return goodsRate1; }
	public TextView getGoodsRate2() { return goodsRate2; }
	public TextView getGoodsRate3() { return goodsRate3; }
	
	public TextView getGoodsTitle1() { return goodsTitle1; }
	public TextView getGoodsTitle2() { return goodsTitle2; }
	public TextView getGoodsTitle3() { return goodsTitle3; }
	
	public ImageView getReviewImage1() { return reviewImage1; }
	public ImageView getReviewImage2() { return reviewImage2; }
	public ImageView getReviewImage3() { return reviewImage3; }
	
	public TextView getCommentCountText() { return commentCountText; }
	public TextView getLikeCountText() { return likeCountText; }
	public TextView getReadCountText() { return readCountText; }
	
	public TextView getUserNameText() { return userNameText; }
	
	public TextView getCartText1() { return cartText1; }
	public TextView getCartText2() { return cartText2; }
	public TextView getCartText3() { return cartText3; }

	/**
	 * Container for slot one; slots two and three are reached through getReviewRowLayout2 and
	 * getReviewRowLayout3.
	 */
	public RelativeLayout getReviewItemLayout1() { return reviewItemLayout1; }
	public LinearLayout getReviewListLayout(){
		return reviewListLayout;
	}
	public ImageView getMoreGrayImage(){
		return moreGrayImage;
	}

	public RelativeLayout getContentsTitleLayout() { return contentsTitleLayout; }
	public RelativeLayout getContentsLayout() { return contentsLayout; }

	/**
	 * View found under R.id.detailList_layout.
	 */
	public LinearLayout getDetailListLayout() { return detailListLayout; }

	public RelativeLayout getGoodsReviewLayout() { return goodsReviewLayout; }
	public LinearLayout getAddViewLayout() { return addViewLayout; }
	
	public RelativeLayout getReviewRowLayout2() { return reviewRowLayout2; }
	public RelativeLayout getReviewRowLayout3() { return reviewRowLayout3; }
	public View getMidLine1() { return midLine1; }
	public View getMidLine2() { return midLine2; }
	
	public LinearLayout getGoodsLayout() { return goodsLayout; }
	public ImageView getProfileIconImage() { return profileIconImage; }
	
	public ImageView getLastLineImage() { return lastLineImage; }
	public ImageView getLastLine2Image() { return lastLine2Image; }
	public LinearLayout getLikeLayout() { return likeLayout; }
	
	public RecyclerView getListView() { return listView; }
	public RecyclerView getListView2() { return listView2; }
	public RecyclerView getListView3() { return listView3; }
	
	public HorizontalListView getMarkerList() { return markerList; }
	public TextView getReactionCountText() { return reactionCountText; }
}

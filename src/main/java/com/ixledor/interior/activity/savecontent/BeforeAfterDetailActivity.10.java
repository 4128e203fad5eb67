package com.ixledor.interior.activity.savecontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.activity.DetailImageViewActivity_BA;
import com.ixledor.interior.activity.SearchActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.custom.ImageLabelView_BA;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.ContentItem;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public class BeforeAfterDetailActivity extends BaseFragmentActivity {

	public static ArrayList<String> arr_DetailView_Copy = new ArrayList<String>();

	private HttpClient m_NetworkClient;
	private ImageView m_CoverImageView;
	private RecyclerView m_RecyclerView;
	private BeforeAfterImageAdapter m_BeforeAfterAdapter;
	private MentionEditor m_MentionEditor;

	private RelativeLayout m_MainLayout;

	private GalleryImageAdapter m_GalleryImageAdapter = new GalleryImageAdapter();
	private RelatedGoodsAdapter m_MyListAdapter = new RelatedGoodsAdapter();


	private LinearLayout userLayout1, userLayout2;

	private String m_ContentSeq = "";
	private ArrayList<ContentItem> m_ContentList = new ArrayList<>();

	private String getPostId = "";

	private ArrayList<AttachmentItem> m_AttachmentList = new ArrayList<>();

	public class BeforeAfterViewHolder extends RecyclerView.ViewHolder {


		public BeforeAfterViewHolder(View v) {
			super(v);
			this.horizontalImage = v.findViewById(R.id.ba_horizontal_row_view);

			this.leftPadding = v.findViewById(R.id.ba_left_pading_row);
			this.rightPadding = v.findViewById(R.id.ba_right_pading_row);
			this.beforeText = v.findViewById(R.id.ba_horizontal_row_before_text);
		}

		public ImageView horizontalImage;
		public TextView beforeText;
		public View leftPadding;
		public View rightPadding;
	}


	public class BeforeAfterImageAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder> {
		private Context m_Context;

		@Override
		public int getItemCount() {
			return m_ContentList.get(0).imageList.size();
		}

		@Override
		public void onBindViewHolder(final BeforeAfterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
			if (!m_ContentList.get(0).imageList.get(position).photoUrl.equals("")) {

				if (position == 0) {
					holder.leftPadding.setVisibility(View.VISIBLE);
					holder.rightPadding.setVisibility(View.GONE);
					holder.beforeText.setVisibility(View.VISIBLE);
				} else {
					if (m_ContentList.get(0).imageList.size() == position + 1) {
						holder.leftPadding.setVisibility(View.GONE);
						holder.rightPadding.setVisibility(View.VISIBLE);
					} else {
						holder.leftPadding.setVisibility(View.GONE);
						holder.rightPadding.setVisibility(View.GONE);
					}
					holder.beforeText.setVisibility(View.GONE);
				}

				Glide.with(m_Context).load(m_ContentList.get(0).imageList.get(position).photoUrl).into(holder.horizontalImage);
			}

			holder.horizontalImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BeforeAfterDetailActivity.this, DetailImageViewActivity_BA.class);
					arr_DetailView_Copy.clear();
					arr_DetailView_Copy = new ArrayList<String>();
					for (int i = 0; i < m_ContentList.get(0).imageList.size(); i++) {
						try {
							arr_DetailView_Copy.add(m_ContentList.get(0).imageList.get(i).photoUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					intent.putExtra("viewNo", position);
					startActivity(intent);
					overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_hold);
				}
			});
		}

		@Override
		public BeforeAfterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.activity_start_before_after_write_horizontal_row, parent, false);
			m_Context = parent.getContext();
			return new BeforeAfterViewHolder(v);
		}
	}

	public class HorizontalImageHolder extends RecyclerView.ViewHolder {
		public HorizontalImageHolder(View v) {
			super(v);
			this.horizontalImage = v.findViewById(R.id.ba_horizontal_row_view);
		}

		public ImageView horizontalImage;
	}

	private class GoodsRowAdapter extends RecyclerView.Adapter<HorizontalImageHolder> {
		private Context m_Context;
		private ContentItem m_ContentItem;

		public GoodsRowAdapter(ContentItem _Item) {
			m_ContentItem = _Item;
		}

		@Override
		public int getItemCount() {
			return m_ContentItem.goodsList.size();
		}

		@Override
		public void onBindViewHolder(final HorizontalImageHolder holder, @SuppressLint("RecyclerView") final int position) {
			try {
				if (!m_ContentItem.goodsList.get(position).imageUrl.equals("")) {
					Glide.with(m_Context).load(m_ContentItem.goodsList.get(position).imageUrl).into(holder.horizontalImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.horizontalImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (m_ContentItem.goodsList.get(position).goodsId.equals("null") || m_ContentItem.goodsList.get(position).goodsId.length() == 0) {
							try {
								HouseApi.searchContents(new ApiCallback() {
													 @Override
													 public void onFailure(int statusCode, String errorResponse) {
														 AppConstants.showToast("" + errorResponse, m_Context);
													 }

													 @Override
													 public void onSuccess(JSONObject response) {
														 try {
															 Logger2.logDebug("", "" + response.toString());
														 } catch (Exception e) {
															 e.printStackTrace();
															 return;
														 }
														 if (response == null) {

														 } else {
															 // 0: nothing to show, 1: open the search screen, 2: show the server message
															 int nStatus = 0;
															 String product = "";
															 String brand = "";
															 String message = "";
															 try {
																 nStatus = ResponseParser.getIntFromString(response, "res");
																 message = ResponseParser.getString2(response, "msg");
																 if (nStatus == 1) {
																	 try {
																		 brand = ResponseParser.getString2(response, "brand");
																	 } catch (Exception ex) {
																		 ex.printStackTrace();
																	 }
																	 try {
																		 product = ResponseParser.getString2(response, "product");
																	 } catch (Exception ex) {
																		 ex.printStackTrace();
																	 }
																	 if (brand.length() > 0 && product.length() > 0)
																		 nStatus = 1;
																	 else nStatus = 0;
																 } else {
																	 nStatus = 2;
																 }

																 if (nStatus == 0) {

																 } else if (nStatus == 1) {
																	 Intent intent = new Intent(m_Context, SearchActivity.class);
																	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																	 intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
																	 intent.putExtra("get_brand_data", brand);
																	 intent.putExtra("get_product_data", product);
																	 m_Context.startActivity(intent);
																 } else {
																	 AppConstants.showToast("" + message, m_Context);
																 }
															 } catch (Exception e) {
																 e.printStackTrace();
															 }
														 }
													 }
												 },
										m_ContentList.get(0).code,
										m_ContentItem.goodsList.get(position).keyword,
										m_ContentItem.goodsList.get(position).goodsName, "",
										m_ContentSeq, "",
										1, "", "",
										"", "",
										"");

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							NavigationHelper.getInstance().startWebViewMultiPlain(getApplicationContext(), BeforeAfterDetailActivity.this, m_ContentItem.goodsList.get(position).goodsUrl);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});


		}

		@Override
		public HorizontalImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.activity_start_before_after_write_horizontal_row, parent, false);

			m_Context = parent.getContext();
			return new HorizontalImageHolder(v);
		}
	}

	public class CommentViewHolder extends RecyclerView.ViewHolder {
		public ImageView userPhoto;
		public TextView userName;
		public TextView dayCount;
		public TextView newsButton;

		public TextView titleText;
		public RecyclerView horizontalList1;
		public RecyclerView horizontalList2;
		public TextView contentText;
		public TextView tagText;
		public RelativeLayout reactionLayout;
		public RecyclerView horizontalList3;
		public TextView reactionCountText;
		public ImageView reactionMoreButton;
		public LinearLayout interiorLayout;
		public RecyclerView interiorList;
		public LinearLayout nominationLayout;
		public LinearLayout nominationViewButton;
		public TextView nominationText;
		public RecyclerView horizontalList5;
		public TextView replyCountText;
		public LinearLayout replyLayout;
		public ImageView replyImage;
		public TextView replyName;
		public TextView replyContent;
		public TextView replyDate;
		public TextView replyButton;
		public View pointView;
		public LinearLayout addGoodsLayout;
		public View reactionTopLine;
		public TextView addGoodsTitle;
		public ImageView addGoodsImage;

		public TextView goodsAvgStar;
		public TextView goodsRate;
		public TextView goodsPrice;
		public TextView goodsOriginPrice;

		public TextView goodCountText;
		public TextView repCountText;
		public TextView viewCountText;
		public ImageLabelView_BA photoLabelView;
		public LinearLayout userContentLayout;
		public ImageView userContentImage;
		public TextView userContentText;
		public RecyclerView horizontalList4;
		public LinearLayout addViewLayout;

		public CommentViewHolder(View v, int viewType) {
			super(v);
			this.userPhoto = v.findViewById(R.id.bf_detail_user_photo_imageview);
			this.userName = v.findViewById(R.id.bf_detail_user_name_textview);
			this.dayCount = v.findViewById(R.id.bf_detail_day_count_textview);
			this.newsButton = v.findViewById(R.id.bf_detail_news_btn_textview);

			this.titleText = v.findViewById(R.id.bf_detail_title_text);

			this.horizontalList1 = v.findViewById(R.id.bf_detail_horizontal_recyclerView_01);
			this.photoLabelView = v.findViewById(R.id.ba_detail_photo_imgLabelview);
			this.horizontalList2 = v.findViewById(R.id.ba_detail_horizontal_recyclerView_02);
			this.tagText = v.findViewById(R.id.ba_detail_tag_textview);
			this.contentText = v.findViewById(R.id.ba_detail_content_textview);
			this.addGoodsLayout = v.findViewById(R.id.ba_content_add_goods_layout);
			TextView reviewGoodsContentLinearLayoutText = v.findViewById(R.id.ba_content_add_goods_text);
			this.reactionTopLine = v.findViewById(R.id.ba_detail_reac_layout_top_line);
			this.addGoodsImage = v.findViewById(R.id.ba_content_add_goods_imageview);
			this.addGoodsTitle = v.findViewById(R.id.ba_content_add_goods_title);
			LinearLayout reviewGoodsContentLinearLayout = v.findViewById(R.id.reviewGoodsContentLinearLayout);
			this.goodsRate = v.findViewById(R.id.ba_content_add_goods_reviewGoodsRate);
			this.goodsPrice = v.findViewById(R.id.ba_content_add_goods_reviewGoodsPrice);
			this.goodsOriginPrice = v.findViewById(R.id.ba_content_add_goods_reviewGoodsOriginPrice);
			LinearLayout reviewStarLayout = v.findViewById(R.id.review_star_layout);
			this.goodsAvgStar = v.findViewById(R.id.ba_content_add_goods_review_goods_avgStar);
			LinearLayout goodAndRepelinearLayout = v.findViewById(R.id.ba_content_good_rep_layout);

			this.goodCountText = v.findViewById(R.id.ba_content_good_count_text);
			this.repCountText = v.findViewById(R.id.ba_content_rep_count_text);
			this.viewCountText = v.findViewById(R.id.ba_content_view_count_text);
			this.reactionLayout = v.findViewById(R.id.ba_detail_reac_layout);
			this.horizontalList3 = v.findViewById(R.id.ba_detail_horizontal_recyclerView_03);
			this.reactionCountText = v.findViewById(R.id.ba_detail_content_reac_count);
			this.reactionMoreButton = v.findViewById(R.id.ba_detail_content_reac_more_btn);
			this.interiorLayout = v.findViewById(R.id.ba_detail_content_interior_layout);
			TextView interiorTextView = v.findViewById(R.id.ba_detail_content_interior_sub_title_text);
			this.interiorList = v.findViewById(R.id.ba_detail_content_interior_recyclerView);
			this.userContentLayout = v.findViewById(R.id.ba_detail_content_user_content_layout);
			this.userContentImage = v.findViewById(R.id.ba_detail_content_user_imageview);
			this.userContentText = v.findViewById(R.id.ba_detail_content_user_text);
			this.addViewLayout = v.findViewById(R.id.ba_detail_content_addview_layout);
			this.horizontalList4 = v.findViewById(R.id.ba_detail_horizontal_recyclerView_04);
			this.nominationLayout = v.findViewById(R.id.ba_detail_content_nomination_layout);
			this.nominationViewButton = v.findViewById(R.id.ba_detail_content_nomination_view_btn);
			this.nominationText = v.findViewById(R.id.ba_detail_content_nomination_text);
			this.horizontalList5 = v.findViewById(R.id.ba_detail_horizontal_recyclerView_05);
			this.replyCountText = v.findViewById(R.id.ba_detail_repl_count_text);
			this.replyLayout = v.findViewById(R.id.ba_detail_content_repl_layout);
			this.replyImage = v.findViewById(R.id.ba_detail_content_repl_image);
			this.replyName = v.findViewById(R.id.ba_detail_content_repl_name);
			this.replyContent = v.findViewById(R.id.ba_detail_content_repl_content);
			this.replyDate = v.findViewById(R.id.ba_detail_content_repl_date);
			this.replyButton = v.findViewById(R.id.ba_detail_content_repl_btn);
			this.pointView = v.findViewById(R.id.ba_point_view);
		}
	}

	public class DetailContentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
		private Context m_Context;
	}
}

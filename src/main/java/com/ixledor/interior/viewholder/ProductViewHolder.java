/*
 * Fills one product card from a CornerGoods record. The image is loaded with Glide, a tap forwards
 * the store link to the main-list listener, and each text view is shown only when its field has a
 * value. create looks the views up once. bindData runs on every bind and first hides every text
 * view, so nothing from an earlier product stays visible on a reused holder. A null goods leaves
 * the card as it was.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.CornerGoods;

import java.text.DecimalFormat;

public class ProductViewHolder extends RecyclerView.ViewHolder {
	private LinearLayout linearLayout = null;
	private ImageView contentImageView = null;
	private TextView titleView = null;
	private TextView discountView = null;
	private TextView priceView = null;
	private TextView sellView = null;
	private TextView creationView = null;

	public ProductViewHolder(View itemView, LinearLayout linearLayout, ImageView contentImageView, TextView titleView, TextView discountView, TextView priceView, TextView sellView, TextView creationView) {
		super(itemView);
		this.linearLayout = linearLayout;
		this.contentImageView = contentImageView;
		this.titleView = titleView;
		this.discountView = discountView;
		this.priceView = priceView;
		this.sellView = sellView;
		this.creationView = creationView;
	}

	public static ProductViewHolder create(View view) {
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		ImageView contentImageView = (ImageView) view.findViewById(R.id.contentImageView);
		TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
		TextView discountView= (TextView) view.findViewById(R.id.discountTextView);
		TextView priceView= (TextView) view.findViewById(R.id.priceTextView);
		TextView sellView = (TextView) view.findViewById(R.id.sellTextView);
		TextView creationView = (TextView) view.findViewById(R.id.creationTextView);

		return new ProductViewHolder(view, linearLayout, contentImageView, titleView, discountView, priceView, sellView, creationView);
	}

	public void bindData(final Context context, final CornerGoods goods, final MainListAdapter.MainItemListener listener) {
		if(goods != null) {
			RequestOptions options = new RequestOptions();
			// Center crop runs before rounding, so the corners are cut from the cropped frame. The
			// corner radius is ImageUtils.dpToPx(context, 4).
			options.transforms(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(context, 4)));

			Glide.with(context).load(goods.imageUrl).apply(options).into(contentImageView);


			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is checked when the card is tapped, not at bind time, so a null
					// listener gives a card that ignores taps instead of crashing.
					if(listener != null) {
						listener.onPopularClick(goods.storeLink);
					}
				}
			});

			titleView.setVisibility(View.GONE);
			discountView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
			sellView.setVisibility(View.GONE);
			creationView.setVisibility(View.GONE);

			if(UserSession.getInstance().isEmpty(goods.goodsNm) == false) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(goods.goodsNm);
			}


			if(UserSession.getInstance().isEmpty(goods.discountYn) == false) {
				// The discount shows only when discountYn is "Y" in either case. discountRate is
				// displayed as given, with no formatting.
				if(goods.discountYn.equalsIgnoreCase("Y")) {
					discountView.setVisibility(View.VISIBLE);
					discountView.setText(goods.discountRate);
				}
			}

			if(UserSession.getInstance().isEmpty(goods.price) == false) {
				priceView.setVisibility(View.VISIBLE);
				// price must hold a plain integer string, because parseInt throws
				// NumberFormatException for anything else, such as "12,000" or a value above
				// Integer.MAX_VALUE. The pattern groups digits in threes, so 1234567 is shown as
				// "1,234,567".
				int price = Integer.parseInt(goods.price);
				DecimalFormat formatter = new DecimalFormat("#,###,###,###");
				String strResult = formatter.format(price);
				priceView.setText(strResult);
			}

			if(UserSession.getInstance().isEmpty(goods.desc1) == false) {
				sellView.setVisibility(View.VISIBLE);
				sellView.setText(goods.desc1);
			}

			if(UserSession.getInstance().isEmpty(goods.desc2) == false) {
				creationView.setVisibility(View.VISIBLE);
				creationView.setText(goods.desc2);
			}
		}

	}
}

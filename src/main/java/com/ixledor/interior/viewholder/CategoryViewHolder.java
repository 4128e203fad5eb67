/*
 * Holds a row of ten room-category tiles, a description line and one extra layout. create looks
 * each child up by id once and the constructor only stores them. bindData, called after create,
 * gives each tile a click handler that forwards to the matching RoomCategoryListener callback,
 * then rebuilds the description with a coloured bold phrase. With a null listener nothing is wired
 * and the description is left untouched.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.listener.RoomCategoryListener;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
	/**
	 * The ten tile containers, one per room category. Each becomes a click target in bindData,
	 * which calls setOnClickListener on all of them without a null check, so every one must be
	 * found by create.
	 */
	private RelativeLayout livingroomLayout	= null;
	private RelativeLayout bedroomLayout = null;
	private RelativeLayout kitchenLayout = null;
	private RelativeLayout bathroomLayout = null;
	private RelativeLayout terraceLayout = null;
	private RelativeLayout kidsLayout = null;
	private RelativeLayout studyroomLayout = null;
	private RelativeLayout dressroomLayout = null;
	private RelativeLayout doorLayout = null;
	private RelativeLayout communityLayout = null;
	private TextView descView = null;


	/**
	 * bindData does not touch this layout; the caller reaches it through getOldPickTopLayout.
	 */
	private LinearLayout oldPickTopLayout = null;

	public CategoryViewHolder(View itemView, RelativeLayout livingroomLayout, RelativeLayout bedroomLayout, RelativeLayout kitchenLayout
	, RelativeLayout bathroomLayout, RelativeLayout terraceLayout, RelativeLayout kidsLayout, RelativeLayout studyroomLayout, RelativeLayout dressroomLayout, RelativeLayout doorLayout
	, RelativeLayout communityLayout, TextView descView, LinearLayout oldPickTopLayout) {
		super(itemView);
		this.livingroomLayout = livingroomLayout;
		this.bedroomLayout = bedroomLayout;
		this.kitchenLayout = kitchenLayout;
		this.bathroomLayout = bathroomLayout;
		this.terraceLayout = terraceLayout;
		this.kidsLayout = kidsLayout;
		this.studyroomLayout = studyroomLayout;
		this.dressroomLayout = dressroomLayout;
		this.doorLayout = doorLayout;
		this.communityLayout = communityLayout;
		this.descView = descView;
		this.oldPickTopLayout = oldPickTopLayout;
	}

	/**
	 * Looks up every child by id in the given row view and builds the holder. findViewById returns
	 * null for an id the layout lacks, and that null is stored as is, to fail later in bindData.
	 */
	public static CategoryViewHolder create(View view) {
		RelativeLayout livingroomLayout = (RelativeLayout) view.findViewById(R.id.livingroomRelativeLayout);
		RelativeLayout bedroomLayout = (RelativeLayout) view.findViewById(R.id.bedroomRelativeLayout);
		RelativeLayout kitchenLayout = (RelativeLayout) view.findViewById(R.id.kitchenRelativeLayout);
		RelativeLayout bathroomLayout = (RelativeLayout) view.findViewById(R.id.bathroomRelativeLayout);
		RelativeLayout terraceLayout = (RelativeLayout) view.findViewById(R.id.terraceRelativeLayout);
		RelativeLayout kidsLayout = (RelativeLayout) view.findViewById(R.id.kidsRelativeLayout);
		RelativeLayout studyroomLayout = (RelativeLayout) view.findViewById(R.id.studyroomRelativeLayout);
		RelativeLayout dressroomLayout = (RelativeLayout) view.findViewById(R.id.dressroomRelativeLayout);
		RelativeLayout doorLayout = (RelativeLayout) view.findViewById(R.id.doorRelativeLayout);
		RelativeLayout communityLayout = (RelativeLayout) view.findViewById(R.id.communityRelativeLayout);
		TextView descView = (TextView) view.findViewById(R.id.descTextView);

		LinearLayout oldPickTopLayout = (LinearLayout) view.findViewById(R.id.old_pick_top_layout);

		return new CategoryViewHolder(view, livingroomLayout, bedroomLayout, kitchenLayout, bathroomLayout, terraceLayout, kidsLayout, studyroomLayout, dressroomLayout, doorLayout, communityLayout, descView, oldPickTopLayout);
	}

	public LinearLayout getOldPickTopLayout() {
		return oldPickTopLayout;
	}

	/**
	 * mContext supplies the colour resource for the description. Calling this again replaces the
	 * earlier click handlers, because a view keeps only one OnClickListener.
	 */
	public void bindData(Context mContext, final RoomCategoryListener listener) {
		if(listener != null) {
			livingroomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onLivingroomClick();
				}
			});

			bedroomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onBedroomClick();
				}
			});

			kitchenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onKitchenClick();
				}
			});

			bathroomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onBathroomClick();
				}
			});

			terraceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onTerraceClick();
				}
			});

			kidsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onKidsClick();
				}
			});

			studyroomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onStudyroomClick();
				}
			});

			dressroomLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onDressroomClick();
				}
			});

			doorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onDoorClick();
				}
			});

			communityLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    listener.onCommunityClick();
				}
			});

			// descView is cleared before append, so rebinding a reused holder shows the text once
			// instead of adding it after the old text.
			descView.setText("");

			// the part between the {<@} and {@>} markers is coloured and bold, then the markers are removed
			SpannableStringBuilder builder = new SpannableStringBuilder("{<@}인테리어 아이디어{@>}가\n더 필요하신가요?");
			// In the marked string the opening marker occupies 0..3, the nine-character phrase
			// 4..12 and the closing marker 13..16, so the range 0..13 covers the opening marker
			// and the phrase. Once both markers are removed the spans shrink with the text to
			// 0..9, exactly the phrase.
			builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_tab_text_title)) , 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The closing marker goes first so the opening marker's range 0..4 stays valid.
			// Deleting 0..4 first would shift the closing marker to 9..13, and delete(13, 17)
			// would then cut four characters of the following text and leave the marker in place.
			builder.delete(13, 17);
			builder.delete(0, 4);
			descView.append(builder);
		}
	}
}

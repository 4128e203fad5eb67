/*
 * Full-screen DialogFragment that shows a list of ScrapItem entries in a grid and lets the user
 * pick one or start a new one. Grid position 0 is always a create tile, and tapping it calls
 * onMakeNew at once. Tapping a titled item only marks it and records its index in the static
 * positions field; the OK button then confirms that item's sSeq through ScrapSelectListener.
 * ScrapAdapter sizes each cell to a third of a stored screen width and loads images with Glide.
 * The static fields are shared by every instance and are reset by the three-argument constructor
 * and by updateItems.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.HeaderGridView;
import com.ixledor.interior.model.ScrapItem;

import java.util.ArrayList;

public class ScrapSelectDialog extends DialogFragment implements android.view.View.OnClickListener {
	private Fragment tagFragment = null;
	private DialogFragment parentDialog = null;

	private Context context = null;

	private HeaderGridView gridView = null;
	private ImageView closeButton = null;
	private TextView okButton = null;

	private ScrapAdapter adapter = null;
	/**
	 * Last clicked grid position. It is static, so it outlives the instance; 0 means nothing has
	 * been chosen or the create tile was tapped.
	 */
	public static int positions = 0;

	/**
	 * Parallel lists that selectItem indexes by grid position to toggle the selection marks. The
	 * three-argument constructor recreates them.
	 */
	public static ArrayList<ImageView> selects;
	public static ArrayList<View> selects_round;
	/**
	 * Pixel value of 20 dp, subtracted from the stored screen width before that width is divided
	 * by three in getView.
	 */
	public static int dp20 = 0;

	private ArrayList<ScrapItem> items = null;

	private ScrapSelectListener listener = null;

	public interface ScrapSelectListener {
		void onScrapSelected(String scrapId);

		void onMakeNew();
	}

	/**
	 * The no-argument form leaves the context, the listener and the static lists untouched;
	 * onCreateView later takes the context from the activity.
	 */
	public ScrapSelectDialog() {
		items = new ArrayList<ScrapItem>();
	}

	public ScrapSelectDialog(Context ctx, ScrapSelectListener l, ArrayList<ScrapItem> i) {
		context = ctx;

		listener = l;

		items = new ArrayList<ScrapItem>();
		selects = new ArrayList<ImageView>();
		selects_round = new ArrayList<View>();

		// The caller's list replaces the empty one just made, so this dialog shares that list
		// object with the caller.
		items = i;

		positions = 0;

		// dp20 is recomputed with this context and is read by the static adapter.
		dp20 = ImageUtils.dpToPx(context, 20);
	}

	/**
	 * Must be called after onCreateView, which creates the adapter. It resets the chosen position
	 * and points both this dialog and the adapter at the new list.
	 */
	public void updateItems(ArrayList<ScrapItem> i) {
		positions = 0;
		items = i;
		adapter.items = items;
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The position is stored before any checks, so even a click on an untitled placeholder
			// replaces an earlier choice. For example, with 3 items, tapping cell 5 leaves
			// positions at 5, and OK then does nothing.
			positions = position;

			if (positions != 0) {
				// Only an existing item with a non-empty title gets the highlight: every visible
				// child is cleared, the clicked one is selected, and the OK button takes the
				// tab_selected color.
				if (items.size() > positions && items.get(positions).title.length() > 0) {
					for (int c = 0; c < parent.getChildCount(); c++) {
						parent.getChildAt(c).setSelected(false);
					}
					v.setSelected(true);
					okButton.setBackgroundColor(context.getResources().getColor(R.color.tab_selected));
				}
			}

			// selectItem runs for every click, including position 0, where it triggers onMakeNew.
			selectItem(positions);
		}
	};

	/**
	 * Position 0 calls onMakeNew. A titled item toggles the marks in selects and selects_round so
	 * that only the index equal to position stays selected; e.g. position 2 selects index 2 and
	 * clears every other index. Other positions do nothing.
	 */
	public void selectItem(int position) {
		ScrapItem selectedItem = null;

		if (items.size() > position) {
			selectedItem = items.get(position);
		}

		if (position == 0) {
			if (listener != null) {
				listener.onMakeNew();
			}
		} else if (selectedItem != null && selectedItem.title.length() > 0) {
			for (int i=0; i<selects.size(); i++) {
				ImageView img = selects.get(i);

				if (i == position) {
					img.setSelected(true);
					selects_round.get(i).setSelected(true);
				} else {
					img.setSelected(false);
					selects_round.get(i).setSelected(false);
				}
			}
		}
	}

	/**
	 * Being static, the adapter holds no reference to the dialog; it reads dp20 from the outer
	 * class's static field.
	 */
	public static class ScrapAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<ScrapItem> items;
		private int itemWidth = 0;

		public ScrapAdapter(Context c, ArrayList<ScrapItem> i, ScrapSelectListener l) {
			context = c;

			items = i;

			itemWidth = ImageUtils.dpToPx(context, 4);
			// The final itemWidth is the screen_width preference, which defaults to 0 when absent.
			itemWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

			LayoutInflater li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Returns the list size, or 9 when the list is null or empty, so the grid still shows nine
		 * placeholder cells.
		 */
		public int getCount() {
			int count = 0;

			if (items != null) {
				count = items.size();
			}

			if (count <= 0) {
				count = 9;
			}

			return count;
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ScrapDialog.ScrapViewHolder holder = null;

			ScrapItem item = null;

			// Positions past the end of the list, possible because getCount pads to 9, leave item
			// null and fall through to the placeholder branch.
			if (items.size() > position) {
				item = items.get(position);
			}

			// A new row is inflated both when convertView is null and when it already carries a
			// holder tag.
			if (convertView == null || convertView.getTag() != null) {
				LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.row_scrap_contents, null);

				holder = new ScrapDialog.ScrapViewHolder();

				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.typeText = (TextView) convertView.findViewById(R.id.text_type);
				holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.contTypeLayout);
				holder.selectView = (ImageView) convertView.findViewById(R.id.select);
				holder.roundView = (View) convertView.findViewById(R.id.round);
				// The select mark's tag records the position this row was first built for.
				holder.selectView.setTag(position);

				// 정사각형으로 만들기 위해 가로 값을 동일하게 적용
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.roundView.getLayoutParams();
				// For example, a screen_width of 1080 and a dp20 of 60 give 340 by 340 pixels;
				// integer division drops any remainder.
				params.width = (itemWidth - dp20) / 3;
				params.height = (itemWidth - dp20) / 3;
				holder.roundView.setLayoutParams(params);

				convertView.setTag(holder);
			} else {
				holder = (ScrapDialog.ScrapViewHolder) convertView.getTag();
			}

			// One rounded-corner transformation with a 20 dp radius and no margin is built on each
			// call and applied to the Glide request below.
			jp.wasabeef.glide.transformations.RoundedCornersTransformation r	= new jp.wasabeef.glide.transformations.RoundedCornersTransformation(ImageUtils.dpToPx(context, 20), 0);

			// Position 0 is always the create tile, with no type row and a fixed label, whatever
			// items holds at index 0.
			if (position == 0) {
				holder.typeLayout.setVisibility(View.GONE);
				holder.typeText.setText("만들기");

				FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
				frameParams.width = (itemWidth - dp20) / 3;
				frameParams.height = (itemWidth - dp20) / 3;
				holder.imageView.setLayoutParams(frameParams);

				Glide.with(context)
						.load(R.drawable.scrap_icon_make_new)
						.apply(RequestOptions.bitmapTransform(r))
						.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
						.apply(RequestOptions.noAnimation())
						.into(holder.imageView);
			} else if (item != null && item.title.length() > 0) {
				holder.typeLayout.setVisibility(View.VISIBLE);
				holder.typeText.setText(item.title);

				FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
				frameParams.width = (itemWidth - dp20) / 3;
				frameParams.height = (itemWidth - dp20) / 3;
				holder.imageView.setLayoutParams(frameParams);

				// Glide keeps both the source and the transformed image in its disk cache, and
				// noAnimation skips the fade-in.
				Glide.with(context)
						.load(item.imageUrl)
						.apply(RequestOptions.bitmapTransform(r))
						.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
						.apply(RequestOptions.noAnimation())
						.into(holder.imageView);
			} else {
				// Missing or untitled items show the no_image drawable and no type row.
				holder.typeLayout.setVisibility(View.GONE);

				FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
				frameParams.width = (itemWidth - dp20) / 3;
				frameParams.height = (itemWidth - dp20) / 3;
				holder.imageView.setLayoutParams(frameParams);

				Glide.with(context)
						.load(R.drawable.no_image)
						.apply(RequestOptions.bitmapTransform(r))
						.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
						.apply(RequestOptions.noAnimation())
						.into(holder.imageView);

				convertView.setClickable(true);
			}

			return convertView;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.close :
				// Close dismisses the fragment held under tag "tag", which is looked up in
				// onCreateView, and sends no callback.
				parentDialog.dismiss();
				break;

			case R.id.ok :
				// Confirmation needs a chosen index from 1 to items.size() - 1 and an item whose
				// sSeq UserSession does not report as empty. For example, with 4 items, positions
				// 1 to 3 pass, while 0 or 4 do nothing.
				if (positions > 0 && positions < items.size()) {
					ScrapItem dialogClickItem = items.get(positions);

					if (dialogClickItem != null && !UserSession.getInstance().isEmpty(dialogClickItem.sSeq)) {
						if (listener != null) {
							// Without a listener nothing happens and the dialog stays open. With
							// one, the dialog is dismissed before the sequence is handed over.
							dismiss();

							listener.onScrapSelected(dialogClickItem.sSeq);
						}
					}
				}
				break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_scrap_video, container, false);

		if (context == null) {
			context = getActivity();
		}
		
		// The "tag" lookup needs the host to be a FragmentActivity, and the cast assumes that
		// fragment is a DialogFragment.
		tagFragment = getActivity().getSupportFragmentManager().findFragmentByTag("tag");
		parentDialog = (DialogFragment)tagFragment;
		
	    setCancelable(true);

	    LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.root_layout);
		gridView = (HeaderGridView) rootView.findViewById(R.id.gridView);
	    closeButton = (ImageView) rootView.findViewById(R.id.close);
	    okButton = (TextView) rootView.findViewById(R.id.ok);

		adapter = new ScrapAdapter(context, items, listener);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

	    return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			// This runs in onStart, once the dialog window exists, so the window fills the screen
			// over a transparent background.
			dialog.getWindow().setLayout(width, height);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
}

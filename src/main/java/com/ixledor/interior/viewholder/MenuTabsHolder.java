/*
 * Connects six tab areas of a menu row (place, community, contest, cart, store and remodeling) to
 * a ShortcutInfo callback. create finds each RelativeLayout by id and hands them to the
 * constructor in that order. setClickListeners, called once the holder exists, gives every area a
 * listener that forwards the tap to the matching ShortcutInfo method.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.listener.ShortcutInfo;

public class MenuTabsHolder extends RecyclerView.ViewHolder {
	private RelativeLayout placeLayout = null;
	private RelativeLayout communityLayout = null;
	private RelativeLayout contestLayout = null;
	private RelativeLayout cartLayout = null;
	private RelativeLayout storeLayout = null;
	private RelativeLayout remodelingLayout = null;

	/**
	 * The six layouts are matched by position and share one type, so create must pass them in the
	 * order place, community, contest, cart, store, remodeling.
	 */
	public MenuTabsHolder(View view, RelativeLayout place, RelativeLayout comm, RelativeLayout cont, 
			RelativeLayout cart, RelativeLayout store, RelativeLayout rem) {
		super(view);
		placeLayout = place;
		communityLayout = comm;
		contestLayout = cont;
		cartLayout = cart;
		storeLayout = store;
		remodelingLayout = rem;
	}
	
	public static MenuTabsHolder create(View view) {
		RelativeLayout rlyt01 = (RelativeLayout)view.findViewById(R.id.placeRelativeLayout);
		RelativeLayout rlyt02 = (RelativeLayout)view.findViewById(R.id.communityRelativeLayout);
		RelativeLayout rlyt03 = (RelativeLayout)view.findViewById(R.id.contestRelativeLayout);
		RelativeLayout rlyt04 = (RelativeLayout)view.findViewById(R.id.cartRelativeLayout);
		RelativeLayout rlyt05 = (RelativeLayout)view.findViewById(R.id.storeRelativeLayout);
		RelativeLayout rlyt06 = (RelativeLayout)view.findViewById(R.id.remodelingRelativeLayout);
		
		return new MenuTabsHolder(view, rlyt01, rlyt02, rlyt03, rlyt04, rlyt05, rlyt06);
	}

	/**
	 * With a null shortcutInfo nothing is attached and any listeners from an earlier call stay in
	 * place; a non-null one replaces each area's listener, since a View keeps a single
	 * OnClickListener. A layout missing from the row leaves its field null, and then
	 * setOnClickListener throws NullPointerException.
	 */
	public void setClickListeners(Context context, final ShortcutInfo shortcutInfo) {
		if(shortcutInfo != null) {
			placeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shortcutInfo.onPlaceClick();
				}
			});
			communityLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shortcutInfo.onCommunityClick();
				}
			});
			contestLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shortcutInfo.onContestClick();
				}
			});
			cartLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shortcutInfo.onCartClick();
				}
			});
			storeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shortcutInfo.onStoreClick();
				}
			});
			remodelingLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shortcutInfo.onRemodelClick();
				}
			});
		}
	}
}

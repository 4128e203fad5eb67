/*
 * Keeps the three views of a row that shows an ImageLabelView with a title and a nested
 * RecyclerView. create finds them under imgLabelView, tvTitle and listView_tag_02 in the row and
 * passes them to the constructor. The getters return them unchanged, and no adapter or layout
 * manager is attached to the list here.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.ImageLabelView;

public class ImageLabelHolder extends RecyclerView.ViewHolder {
	private ImageLabelView imageLabel = null;
	private TextView titleView = null;
	private RecyclerView listView = null;

	public ImageLabelHolder(View view, ImageLabelView iv, TextView tv, RecyclerView rv) {
		super(view);
		imageLabel = iv;
		titleView = tv;
		listView = rv;
	}
	
	public static ImageLabelHolder create(View view) {
		ImageLabelView iv = (ImageLabelView)view.findViewById(R.id.imgLabelView);
		TextView tv = (TextView)view.findViewById(R.id.tvTitle);
		RecyclerView rv = (RecyclerView)view.findViewById(R.id.listView_tag_02);
		
		return new ImageLabelHolder(view, iv, tv, rv);
	}

	public ImageLabelView getImageLabelView() { return imageLabel; }
	public RecyclerView getRecyclerView() { return listView; }
	public TextView getTitleView() { return titleView; }
}

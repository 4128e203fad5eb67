/*
 * Shows device gallery images in a three-column grid and lets the user pick them in order, up to
 * 30, or just one in single-select mode. The constructor sizes each square cell from the parent
 * width. Binding loads the thumbnail through a MediaStore content URI with Glide and installs a
 * click handler that toggles selection. The shared state is each ItemGallery's selected flag and
 * select index plus the adapter's selectedCount, which must match the number of selected photos.
 * setSelectedCount and resetSelection let the caller keep these in step when it supplies its own
 * list.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.VideoIndexViewHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.ItemGallery;

import java.util.ArrayList;

public class PhotoSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context             context         = null;

    private ArrayList<ItemGallery> photos = null;
    private int selectedCount = 0;
    private RelativeLayout.LayoutParams itemParams = null;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private boolean singleSelect = false;

    public PhotoSelectAdapter(Context context, ArrayList<ItemGallery> photos, int parentWidth) {
        this.context    = context;
        this.photos     = photos;
        this.selectedCount = 0;

        // Without a positive width, itemParams stays null and itemWidth and itemHeight stay 0, so
        // cells keep the sizes from their layout.
        if (parentWidth > 0) {
            int pixel = ImageUtils.dpToPx(context, 1);
            // Each of the three columns loses 1 dp of margin on both sides. With a width of 1080
            // px and 1 dp = 3 px, this gives (1080 - 18) / 3 = 354, and 3 × (354 + 6) fills
            // exactly 1080.
            int realSize = (parentWidth - pixel * 2 * 3) / 3;

            this.itemParams = new RelativeLayout.LayoutParams(realSize, realSize);
            this.itemParams.leftMargin = pixel;
            this.itemParams.rightMargin = pixel;
            this.itemParams.topMargin = pixel;
            this.itemParams.bottomMargin = pixel;

            this.itemWidth = realSize;
            this.itemHeight= realSize;
        }
    }


    private void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return  photos != null && photos.size() != 0 ? photos.size() : 0;
    }

    public void resetSelection() {
        this.selectedCount = 0;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoIndexViewHolder vh = (VideoIndexViewHolder)holder;

        // A position past the end of the current list binds nothing.
        if (photos.size() > position) {
            final ItemGallery gallery = photos.get(position);

            if (this.itemParams != null) {
                vh.getThumbImage().setLayoutParams(itemParams);
                vh.getSelectedView().setLayoutParams(itemParams);
            }

            // Builds a content URI for this image id among the external MediaStore images.
            String galleryPath = "content://media/external/images/media/" + gallery.getImageId();

            RequestBuilder<Drawable> reqBuilder;

            // Photos with no size get a placeholder image and, in the click handler, cannot be
            // selected.
            if (gallery.getFileSize() <= 0L) {
                reqBuilder = Glide.with(this.context).load(R.drawable.icon_photo_no);
            }
            else {
                reqBuilder = Glide.with(this.context).load(galleryPath);
            }

            reqBuilder.apply(RequestOptions.overrideOf(itemWidth, itemHeight))
                    .apply(RequestOptions.centerCropTransform())
                    .into(vh.getThumbImage());

            vh.getThumbImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photos.get(position).getFileSize() > 0L) {
                        boolean nextSelected = !photos.get(position).isSelected();

                        int selectLimit = (singleSelect) ? 1 : 30;

                        // Deselecting is always allowed; selecting needs selectedCount below the
                        // limit, which is 1 in single-select mode and 30 otherwise.
                        if (nextSelected && selectedCount < selectLimit || !nextSelected) {
                            photos.get(position).setSelected(nextSelected);
                            if (nextSelected) {
                                // The new photo takes the next index, so indices run from 0 to
                                // count − 1 in the order the photos were picked.
                                photos.get(position).setSelectIdx(selectedCount);
                                selectedCount++;
                                Logger2.logDebug("selected_count", "" + selectedCount);
                            }
                            else {
                                // Suppose A = 0, B = 1 and C = 2 are selected. Deselecting B
                                // stores removeIdx 1, and the loop below moves C to 1, leaving a
                                // count of 2 and no gap in the order.
                                int removeIdx = photos.get(position).getSelectIdx();

                                photos.get(position).setSelectIdx(-1);

                                // Shift down the order of photos selected after the removed one
                                for (int i = 0; i < photos.size(); i++) {
                                    if (photos.get(i).isSelected() && photos.get(i).getSelectIdx() > removeIdx) {
                                        int selectIdx = photos.get(i).getSelectIdx();
                                        photos.get(i).setSelectIdx(selectIdx - 1);
                                    }
                                }

                                selectedCount--;
                            }
                            // Redraws all cells so that every shifted index badge is updated.
                            refresh();
                        } else if (singleSelect) {
                            new ToastHelper(context).show(context.getResources().getString(R.string.select_image_select_one_mode_max), Toast.LENGTH_SHORT);
                        } else {
                            // Message for reaching the 30-photo cap in multi-select mode.
                            new ToastHelper(context).show("이미지는 한번에 30개 까지 선택이 가능합니다", Toast.LENGTH_SHORT);
                        }
                    } else {
                        new ToastHelper(context).show(context.getResources().getString(R.string.can_not_use_image), Toast.LENGTH_SHORT);
                    }
                }
            });

            if (photos.get(position).isSelected()) {
                // Shown numbers are 1-based: select index 0 displays as 1.
                vh.getIndexText().setText(Integer.toString(photos.get(position).getSelectIdx() + 1));
                vh.getIndexLayout().setVisibility(View.VISIBLE);
                vh.getSelectedView().setVisibility(View.VISIBLE);
            } else {
                vh.getIndexText().setText("");
                vh.getIndexLayout().setVisibility(View.GONE);
                vh.getSelectedView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View videoIndexView = inflater.inflate(R.layout.list_view_photo, parent, false);
        return VideoIndexViewHolder.create(videoIndexView);
    }

    public void setPhotos(ArrayList<ItemGallery> photos) {
        this.photos = photos;
    }

    public void setSelectedCount(int count) { this.selectedCount = count; }
}

/*
 * Shows gallery images in a three-column grid for choosing one profile photo. The constructor
 * derives a square cell size and 4 dp margins from the parent width. Binding loads each image
 * through a MediaStore content URI with Glide, center-cropped, and installs a click handler that
 * toggles the tapped photo and clears the one at selectedPosition. Selection lives in each
 * ItemGallery's selected flag, and selectedPosition remembers the last tapped index. selectedCount
 * changes only through setSelectedCount and resetSelection, and any value of 1 or more blocks new
 * selections.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.VideoIndexViewHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.model.ItemGallery;

import java.util.ArrayList;

public class ProfilePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context                 context         = null;
    private ArrayList<ItemGallery> photos = null;
    private int selectedCount = 0;
    private RelativeLayout.LayoutParams itemParams = null;
    private int selectedPosition = 0;

    public ProfilePhotoAdapter(Context context, ArrayList<ItemGallery> photos, int parentWidth) {
        this.context    = context;
        this.photos     = photos;
        this.selectedCount = 0;

        if (parentWidth > 0) {
            int pixel = ImageUtils.dpToPx(context, 1);
            // Each of the three cells has 4 dp of margin on both sides, 24 dp in all, while 28 dp
            // are subtracted. With a width of 1080 px and 1 dp = 3 px, this gives (1080 - 84) / 3
            // = 332 px per cell.
            int size = (parentWidth - pixel * 28) / 3;
            this.itemParams = new RelativeLayout.LayoutParams(size, size);
            this.itemParams.leftMargin = pixel * 4;
            this.itemParams.rightMargin = pixel * 4;
            this.itemParams.topMargin = pixel * 4;
            this.itemParams.bottomMargin = pixel * 4;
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

    public void setPhotos(ArrayList<ItemGallery> photos) {
        this.photos = photos;
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoIndexViewHolder vh = (VideoIndexViewHolder)holder;

        if (photos.size() > position) {
            final ItemGallery gallery = photos.get(position);

            if (this.itemParams != null) {
                vh.getThumbImage().setLayoutParams(itemParams);
                // The index layout is given the same size and margins as the thumbnail.
                vh.getIndexLayout().setLayoutParams(itemParams);
            }

            String galleryPath = "content://media/external/images/media/" + gallery.getImageId();

            // Every photo is loaded by URI, with no file-size check or placeholder.
            Glide.with(this.context).load(galleryPath).apply(new RequestOptions().centerCrop())
                    .into(vh.getThumbImage());

            vh.getThumbImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean nextSelected = !photos.get(position).isSelected();

                    // Single selection: deselect the previously selected photo
                    if (nextSelected && selectedCount < 1 || !nextSelected) {
                        photos.get(position).setSelected(nextSelected);
                        // The bound check skips clearing when selectedPosition lies past the end
                        // of a shorter replacement list. Tapping the same photo again only toggles
                        // that photo.
                        if (position != selectedPosition && selectedPosition < photos.size())
                            photos.get(selectedPosition).setSelected(false);
                        refresh();
                        // Remembers the tapped index, starting from 0, as the photo to clear on
                        // the next tap elsewhere.
                        selectedPosition = position;
                    }
                }
            });

            // Only the index layout is made visible here; the selected view is hidden when the
            // photo is unselected but is never shown by this method.
            if (photos.get(position).isSelected()) {
                vh.getIndexLayout().setVisibility(View.VISIBLE);
            }
            else {
                vh.getIndexLayout().setVisibility(View.GONE);
                vh.getSelectedView().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View videoIndexView = inflater.inflate(R.layout.list_view_profile_photo, parent, false);
        return VideoIndexViewHolder.create(videoIndexView);
    }
}

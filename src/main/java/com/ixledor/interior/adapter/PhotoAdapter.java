/*
 * Draws each ItemGallery as a Glide thumbnail from its MediaStore content URI, sized to a third of
 * the parent width, with the pick number shown over selected photos. Picking state lives in the
 * items (selected flag and zero-based selectIdx) and in selectedCount; toggle and clearSelection
 * keep these in step. Items with a size of zero or less show a placeholder, and a tap on one only
 * shows a message. Tapping a video does not pick it: openVideo stores the file name and starts the
 * upload screen with the draft fields this adapter holds.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ixledor.interior.activity.VideoContentUploadActivity;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.ItemGallery;
import com.ixledor.interior.model2.HashTagItem;
import com.ixledor.interior.model2.ProductTag;
import com.ixledor.interior.viewholder.VideoIndexViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The gallery grid of SelectPhotoActivity: MediaStore photos and videos in three square columns.
 * A photo is picked or unpicked and numbered in the order of picking; a video opens the video post
 * screen with the draft fields the picker was given.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO */
    private static final int MEDIA_TYPE_VIDEO = 3;
    /**
     * The most photos that can be picked at once; select-one mode lowers this to 1.
     */
    private static final int SELECT_LIMIT = 30;

    private Context context;
    private ArrayList<ItemGallery> items;
    private String fromActivity;
    private ArrayList<ProductTag> productTags;
    private ArrayList<HashTagItem> hashTags;
    private String contents;
    private String star;
    private String ncSeq;
    private boolean selectOneMode = false;
    /**
     * How many items are picked; it is also the selectIdx the next pick receives.
     */
    private int selectedCount = 0;
    private RelativeLayout.LayoutParams itemParams = null;
    /**
     * Zero, with itemParams null, when no positive parent width was given; cells then keep the
     * layout's sizes.
     */
    private int itemSize = 0;

    public PhotoAdapter(Context context, ArrayList<ItemGallery> items, int parentWidth, String fromActivity,
                        ArrayList<ProductTag> productTags, ArrayList<HashTagItem> hashTags, String contents, String star) {
        this.context = context;
        this.items = items;
        this.fromActivity = fromActivity;
        this.productTags = productTags;
        this.hashTags = hashTags;
        this.contents = contents;
        this.star = star;
        if (parentWidth > 0) {
            int pixel = ImageUtils.dpToPx(context, 1);
            // Example: parentWidth 1080 with 1dp = 3px gives (1080 - 18) / 3 = 354. Each cell is
            // 354 square with 3px margins on every side, so three cells fill 3 × 360 = 1080.
            itemSize = (parentWidth - pixel * 2 * 3) / 3;
            itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            itemParams.setMargins(pixel, pixel, pixel, pixel);
        }
    }

    public void setItems(ArrayList<ItemGallery> items) {
        // Does not notify and does not reset selectedCount; the grid shows the new list at the
        // next notify or rebind.
        this.items = items;
    }

    public void setNcSeq(String ncSeq) {
        this.ncSeq = ncSeq;
    }

    public void setSelectOneMode(boolean selectOneMode) {
        // Only changes the limit checked at the next pick; photos already picked stay picked.
        this.selectOneMode = selectOneMode;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        // toggle uses this as the next index, so it should equal the number of selected items, or
        // the numbering skips or repeats.
        this.selectedCount = selectedCount;
    }

    /** Unpicks every item. */
    public void clearSelection() {
        // With a null list, the count is still reset to 0.
        if (items != null) {
            for (ItemGallery item : items) {
                item.setSelected(false);
                item.setSelectIdx(-1);
            }
        }
        selectedCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_photo, parent, false);
        return VideoIndexViewHolder.create(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoIndexViewHolder vh = (VideoIndexViewHolder) holder;
        final ItemGallery item = items.get(position);
        if (itemParams != null) {
            vh.getThumbImage().setLayoutParams(itemParams);
            vh.getSelectedView().setLayoutParams(itemParams);
        }
        boolean video = item.getMediaType() == MEDIA_TYPE_VIDEO;
        String uri = (video ? "content://media/external/video/media/" : "content://media/external/images/media/") + item.getImageId();
        // A size of zero or less shows icon_photo_no instead of loading the URI.
        RequestBuilder<Drawable> request = item.getFileSize() <= 0L
                ? Glide.with(context).load(R.drawable.icon_photo_no)
                : Glide.with(context).load(uri);
        request.apply(RequestOptions.overrideOf(Math.max(itemSize, 1), Math.max(itemSize, 1)))
                .apply(RequestOptions.centerCropTransform())
                .into(vh.getThumbImage());

        vh.getThumbImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before the video test, so an empty video file is refused as well.
                if (item.getFileSize() <= 0L) {
                    new ToastHelper(context).show(context.getResources().getString(R.string.can_not_use_image), Toast.LENGTH_SHORT);
                    return;
                }
                if (item.getMediaType() == MEDIA_TYPE_VIDEO) {
                    openVideo(item);
                    return;
                }
                toggle(item);
            }
        });

        if (item.isSelected()) {
            // selectIdx is zero-based and shown plus one, so the first pick shows "1".
            vh.getIndexText().setText(Integer.toString(item.getSelectIdx() + 1));
            vh.getIndexLayout().setVisibility(View.VISIBLE);
            vh.getSelectedView().setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so an unpicked row must clear the number and overlays a picked
            // row may have left.
            vh.getIndexText().setText("");
            vh.getIndexLayout().setVisibility(View.GONE);
            vh.getSelectedView().setVisibility(View.GONE);
        }
    }

    private void toggle(ItemGallery item) {
        boolean select = !item.isSelected();
        int limit = selectOneMode ? 1 : SELECT_LIMIT;
        // Only picking is limited; unpicking always goes through. Example: in select-one mode with
        // one photo picked, tapping another shows the limit message until the first is unpicked.
        if (select && selectedCount >= limit) {
            new ToastHelper(context).show(selectOneMode
                    ? context.getResources().getString(R.string.select_image_select_one_mode_max)
                    : context.getResources().getString(R.string.select_image_max), Toast.LENGTH_SHORT);
            return;
        }
        item.setSelected(select);
        if (select) {
            // The new pick takes the current count as its index, then the count grows.
            item.setSelectIdx(selectedCount);
            selectedCount++;
        } else {
            // Example: A=0, B=1 and C=2 are picked; unpicking B moves C to 1 and the count to 2,
            // so the numbers shown stay 1..n with no gap.
            int removed = item.getSelectIdx();
            item.setSelectIdx(-1);
            for (ItemGallery other : items) {
                if (other.isSelected() && other.getSelectIdx() > removed) {
                    other.setSelectIdx(other.getSelectIdx() - 1);
                }
            }
            selectedCount--;
        }
        // The whole grid is redrawn because other items' numbers may have changed.
        notifyDataSetChanged();
    }

    /** Opens the video post screen with the picked video, as SelectPhotoActivity does for a recorded one. */
    private void openVideo(ItemGallery item) {
        File videoFile = new File(item.getData());
        // The file name is stored in AppDataStore before the upload screen starts.
        AppDataStore.setFirstString(videoFile.getName());
        Intent intent = new Intent(context, VideoContentUploadActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an upload screen already in the task instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("filePath", videoFile.getPath());
        intent.putExtra("contentType", item.getMimeType());
        intent.putExtra("contents", contents);
        intent.putExtra("star", star);
        intent.putExtra("fromActivity", "SelectPhotoActivity");
        intent.putExtra("ncSeq", ncSeq);
        // "N" when the picker was opened from the video upload screen, "Y" otherwise.
        intent.putExtra("isFirst", "VideoContentUploadActivity".equals(fromActivity) ? "N" : "Y");
        intent.putParcelableArrayListExtra("productTags", productTags);
        intent.putParcelableArrayListExtra("hashTags", hashTags);
        context.startActivity(intent);
        // The slide transition applies only when the context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }
}

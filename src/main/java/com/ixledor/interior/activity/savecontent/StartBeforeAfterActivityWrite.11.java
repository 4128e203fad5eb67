package com.ixledor.interior.activity.savecontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.model.BeforeAfterDetail;
import com.ixledor.interior.model.BeforeAfterItem2;
import java.util.ArrayList;

/**
 * The adapters below bind and edit rows of the static arrBaMW in place, so row positions must
 * match its indexes.
 */
public class StartBeforeAfterActivityWrite extends BaseActivity {

    /**
     * Static, so the list stays shared across instances and with any class that reads it.
     */
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>(); // save data row item.
    /**
     * Refilled on each photo click so the detail screen sees a snapshot of the current photo list.
     */
    public static ArrayList<BeforeAfterDetail> in_arrBaHPdata_copy = new ArrayList<>();
    private DetailAdapter adapter2;
    private String currentKey = "";
    /**
     * The request codes are also sent as the "detail_type" extra, so they must stay distinct.
     */
    private int afterDetailRequest = 99990;
    private int beforeDetailRequest = 89990;

    // edit text Save row recyclerview
    private class TitleWatcher implements TextWatcher {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so the row always holds the full current text.
            arrBaMW.get(position).title = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class ContentWatcher implements TextWatcher {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            arrBaMW.get(position).content = s.toString();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public class BeforeAfterRowAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder> {

        private Context context;

        @Override
        public BeforeAfterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Check viewType to return the type layout.
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_start_before_after_write_row_top, parent, false);
            } else if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_start_before_after_write_row_mid, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_start_before_after_write_row_bottom, parent, false);
            }
            context = parent.getContext();
            return new BeforeAfterViewHolder(view, new ContentWatcher(), new TitleWatcher());
        }

        @Override
        public int getItemViewType(int position) {
            // "top" gives 0, "mid" 1, "bottom" 2; any other value falls back to the top layout. A
            // null rowType throws.
            return arrBaMW.get(position).rowType.equals("top") ? 0 :
                    (arrBaMW.get(position).rowType.equals("mid") ? 1 :
                    (arrBaMW.get(position).rowType.equals("bottom") ? 2 : 0));

        }

        @Override
        public int getItemCount() {
            return arrBaMW.size();
        }
    }

    public class HorizontalPhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public HorizontalPhotoHolder(View v) {
            super(v);
            photo = (ImageView) v.findViewById(R.id.ba_horizontal_row_view);
        }
    }

    /**
     * Shows only the photos of row 0; getItemCount throws while arrBaMW is empty.
     */
    public class DetailAdapter extends RecyclerView.Adapter<HorizontalPhotoHolder> {
        private Context context;

        @Override
        public HorizontalPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_start_before_after_write_horizontal_row, parent, false);
            context = parent.getContext();
            return new HorizontalPhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(HorizontalPhotoHolder holder, @SuppressLint("RecyclerView") final int position) {

            // load image by glide
            if (!arrBaMW.get(0).photoList.get(position).imagePath.equals("")) {
                // Paths starting with "http" load as URLs; others get a "file:" prefix, e.g.
                // "/sdcard/a.jpg" becomes "file:/sdcard/a.jpg".
                if (arrBaMW.get(0).photoList.get(position).imagePath.startsWith("http")) {
                    Glide.with(context)
                            .load(arrBaMW.get(0).photoList.get(position).imagePath)
                            .into(holder.photo);

                } else {
                    String strPhoto = "file:" + arrBaMW.get(0).photoList.get(position).imagePath;
                    Glide.with(context)
                            .load(strPhoto)
                            .into(holder.photo);
                }

            }

            // detail image click
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWriteImgDetail.class);
                    // Clear before copying so photos from an earlier click don't pile up.
                    in_arrBaHPdata_copy.clear();
                    in_arrBaHPdata_copy.addAll(arrBaMW.get(0).photoList);
                    // Sent as a string, e.g. "89990", while the request code stays an int.
                    intent.putExtra("detail_type", beforeDetailRequest + "");
                    intent.putExtra("select_count", position);
                    startActivityForResult(intent, beforeDetailRequest);

                }
            });
        }

        @Override
        public int getItemCount() {
            return arrBaMW.get(0).photoList.size();
        }
    }

}

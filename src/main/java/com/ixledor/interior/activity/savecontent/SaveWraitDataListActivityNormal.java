/*
 * Lists drafts of posts stored in preferences under SAVE_WRITE_DATA_PHOTO, and lets the user
 * reopen or delete each one. onCreate copies the stored list into savedPosts, which the adapter
 * uses for both the row count and the row content. Tapping a row opens a yes/no dialog. On yes,
 * that draft's photos are read again from preferences, missing sizes are filled in, the photos are
 * handed over through AppDataStore, AddPostActivityStepTwo starts with the draft's index, and this
 * screen finishes. Deleting a row removes it from savedPosts and writes the shorter list back to
 * preferences.
 */
package com.ixledor.interior.activity.savecontent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.model.ItemPickGroupDetail;
import com.ixledor.interior.model.ItemPost;

import java.util.ArrayList;

public class SaveWraitDataListActivityNormal extends BaseActivity {



    /**
     * In-memory copy of the stored drafts; positions in this list are the indexes passed to
     * showLoadDialog and used by delete.
     */
    private ArrayList<ItemPickGroupDetail> savedPosts = new ArrayList<>();
    /**
     * Photos of the draft being opened; stays null until the positive button is pressed.
     */
    private ArrayList<ItemPost> photoList = null;

    private LinearLayout closeButton;
    private RecyclerView recyclerView;
    private SaveWriteDataAdapter adapter;
    /**
     * The index is a position in the stored list, which is read again from preferences here rather
     * than taken from savedPosts.
     */
    private void showLoadDialog(final int index) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // A new list on each load, so photos from an earlier press are not carried
                        // over.
                        photoList = new ArrayList<ItemPost>();
                        // If the draft's posts are null, nothing is handed over and only a toast
                        // is shown.
                        if(PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(index).posts !=null){
                            photoList.addAll(PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(index).posts);
                            // images saved without a known size are measured again before editing
                            for(int i=0;i<photoList.size();i++){
                                if(photoList.get(i).getWidth() == 0 || photoList.get(i).getHeight() == 0 ){
                                    photoList.get(i).updateSize(getApplicationContext(), photoList.get(i));
                                }
                            }
                            // The photos travel through the static AppDataStore rather than the
                            // intent; the long value and the description are reset to 0 and null
                            // alongside them.
                            AppDataStore.setItemPosts(photoList);
                            AppDataStore.setLongValue(0L);
                            AppDataStore.setDescription(null);
                            // The extras carry editmode false, write type 2 and save_load "Y";
                            // both load_index and save_data_index hold the same draft index.
                            Intent intent = new Intent(SaveWraitDataListActivityNormal.this, AddPostActivityStepTwo.class);
                            intent.putExtra("editmode", false);
                            intent.putExtra("get_write_type", 2);
                            intent.putExtra("load_index", index);
                            // Each optional extra sits in its own try, so an empty photo list or a
                            // null field only skips that extra. A null title makes length() throw
                            // before the null check runs, so no subject is added.
                            try {
                                if(photoList.get(0).title.length()>0 || photoList.get(0).title != null){
                                    intent.putExtra("subject",photoList.get(0).title);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if(photoList.get(0).description.length()>0 || photoList.get(0).description != null){
                                    intent.putExtra("ncSeq",photoList.get(0).description);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // storeReview is added only when the first photo's hasFooter is
                                // true; false leaves the extra absent.
                                if(photoList.get(0).hasFooter){
                                    intent.putExtra("storeReview",photoList.get(0).hasFooter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("save_load","Y");
                            intent.putExtra("save_data_index",index);
                            startActivity(intent);
                            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                            // This screen finishes after starting the editor.
                            finish();

                        }else {
                            AppConstants.showToast("데이터를 불러올 수 없습니다.", getApplicationContext());
                        }


                        break;
                    // The negative button does nothing beyond the shared dismiss below.
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                    default:
                        // Any other button value returns without dismissing the dialog.
                        return;
                }
                // Dismisses through the field, which points to the dialog most recently created by
                // showLoadDialog.
                SaveWraitDataListActivityNormal.this.dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("알림");
        builder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        builder.setMessage("저장 글을 불러오시겠습니까?")
                .setPositiveButton("예", listener).setNegativeButton("아니오", listener);
        // Kept in a field so the listener above can dismiss it after a button press.
        dialog =  builder.create();
        // Being cancelable, back or an outside tap closes the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.show();
    }
    private AlertDialog dialog;
    private void setupList() {


        // The adapter holds no data of its own; it reads savedPosts from the activity.
        adapter = new SaveWriteDataAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        closeButton = (LinearLayout)findViewById(R.id.close_save_write_data_btn_btn);
        recyclerView = (RecyclerView)findViewById(R.id.save_write_data_list);

    }
    @Override
    public void onBackPressed() {
        // Back behaves the same as the close button: the activity finishes with no dialog.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_write_data_list);
        bindViews();
        try {
            // A null stored list shows a toast and leaves savedPosts empty, so the list shows no
            // rows; any exception while loading is printed and the screen still opens.
            if(PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()) !=null){
                savedPosts.addAll(PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()));
            }else{
                Toast.makeText(getApplicationContext(), "저장 된 글이 없습니다.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // setupList runs after loading so the adapter's first count already includes the loaded
        // drafts.
        setupList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once per inflated row so binding does not look them up again.
     */
    public class SaveWriteDataRowHolder extends RecyclerView.ViewHolder {


        public TextView typeText;
        public TextView titleText;
        public TextView dateText;
        public TextView deleteButton;
        public ImageView image;
        public LinearLayout selectLayout;
        public SaveWriteDataRowHolder(View itemView) {
            super(itemView);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.save_write_data_row_select);
            image = (ImageView) itemView.findViewById(R.id.save_write_data_row_iamge);
            typeText = (TextView) itemView.findViewById(R.id.save_write_data_row_type);
            titleText = (TextView) itemView.findViewById(R.id.save_write_data_row_title);
            dateText = (TextView) itemView.findViewById(R.id.save_write_data_row_date);
            deleteButton = (TextView) itemView.findViewById(R.id.save_write_data_row_del);
        }
    }

    public class SaveWriteDataAdapter extends RecyclerView.Adapter<SaveWriteDataRowHolder> {

        @Override
        public void onBindViewHolder(SaveWriteDataRowHolder holder, final int position) {

            // Both listeners are set again on every bind and hold the position from that bind.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After removal, notifyDataSetChanged rebinds every row, so each row's
                    // listeners pick up its new position.
                    savedPosts.remove(position);
                    PrefKeys.saveList(savedPosts, PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext());
                    adapter.notifyDataSetChanged();
                }
            });

            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   showLoadDialog(position);
                }
            });

            try {
                // The first photo of the draft is the row image, loaded as a string URI with the
                // launcher icon as the thumbnail. A draft with no posts, or an empty post list,
                // throws here; the exception is printed and the image is left as it was.
                ItemPost userData = savedPosts.get(position).posts.get(0);
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(userData.getImageUri()+"")
                        .thumbnail(com.bumptech.glide.Glide.with(holder.image).load(getResources().getDrawable(R.drawable.ic_launcher)))
                        .into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Code "0" and code "1" each get their own label; any other code, such as "2", gets
            // the third label.
            if(savedPosts.get(position).code.equals("0"))holder.typeText.setText("커뮤니티 글쓰기");else
            if(savedPosts.get(position).code.equals("1"))holder.typeText.setText("비포애프터 글쓰기");else
            holder.typeText.setText("사용기 글쓰기");
            // The date field shows the draft's name value as text.
            holder.dateText.setText(""+savedPosts.get(position).name);
            String title = "";
            // The title check reads the first tag from the list stored in preferences at this
            // position, while the shown text comes from savedPosts. A tag of length 0 shows the
            // placeholder title instead.
            int titleCheck = PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(position).tags.get(0).length();


            if(titleCheck>0){
                title += savedPosts.get(position).tags.get(0);
            }else{
                title = "제목이 없습니다.";
            }
            holder.titleText.setText(title);
        }

        @Override
        public SaveWriteDataRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_save_write_data_list_row, parent, false);
            // Each row is inflated without being attached, because the RecyclerView adds it to its
            // parent itself.
            return new SaveWriteDataRowHolder(v);
        }

        @Override
        public int getItemCount() {
            return savedPosts.size();
        }
    }

    @Override
    protected void onDestroy() {
        // No cleanup is done beyond the superclass; the dialog and list are not released here.
        super.onDestroy();
    }
}

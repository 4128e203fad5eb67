/*
 * Lists drafts that were saved earlier, read from preferences under PrefKeys.SAVE_WRITE_DATA as
 * ItemPickGroup entries. savedWrites holds the loaded entries, and the inner adapter binds each
 * one to a row with a thumbnail, a type label chosen by code, the name and the title. Deleting a
 * row removes it from savedWrites and writes the whole list back to preferences. Selecting a row
 * asks for confirmation, then opens StartBeforeAfterActivityWrite with the row's index, sets a
 * result and closes this screen.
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

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.model.ItemPickGroup;

import java.util.ArrayList;

public class SaveWraitDataListActivity extends BaseActivity {

    private LinearLayout closeButton;
    private AlertDialog dialog;
    private RecyclerView listView;


    /**
     * In-memory copy of the stored drafts; its order matches the preference list, because every
     * delete writes this list back in full.
     */
    private ArrayList<ItemPickGroup> savedWrites = new ArrayList<>();
    private SaveWriteDataAdapter adapter;

    /**
     * thisIndex is the adapter position captured when the row was bound.
     */
    private void showLoadDialog(final int thisIndex){
        DialogInterface.OnClickListener neverListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = null;
                // Only the positive button acts; the negative button just falls through to
                // dismiss.
                switch(which) {

                    case DialogInterface.BUTTON_POSITIVE:

                        intent = new Intent(  getApplicationContext(), StartBeforeAfterActivityWrite.class ) ;
                        intent.putExtra("get_write_type",2);
                        // The index refers to the stored draft list, which mirrors savedWrites.
                        intent.putExtra("load_index",thisIndex);

                        startActivity(intent);
                        // Sets the temp-save result code for the calling screen before finishing.
                        setResult(AppConstants.BE_AF_DETATIL_TEMP_SAVE_RESULT);
                        finish();

                        break;
                }

                dialog.dismiss();    //닫기
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("알림");        // 제목 설정
        builder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));        // 아이콘 설정
        builder.setMessage("저장 글을 불러오시겠습니까?")        // 메세지 설정
                .setPositiveButton("예", neverListener)
                .setNegativeButton("아니오", neverListener);

        dialog = builder.create();
        // Cancelable, so back or an outside tap closes the dialog without loading anything.
        dialog.setCancelable(true);

        dialog.show();

    }

    /**
     * Must run after bindViews, since it uses listView and closeButton.
     */
    private void setupList(){
        adapter = new SaveWriteDataAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(  this  ) ;
        linearLayoutManager.setOrientation( RecyclerView.VERTICAL ) ;
        listView.setLayoutManager( linearLayoutManager ) ;
        listView.setAdapter( adapter ) ;


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews(){
        closeButton =(LinearLayout) findViewById(R.id.close_save_write_data_btn_btn);
        listView = (RecyclerView) findViewById(R.id.save_write_data_list);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_write_data_list);

        bindViews();

        try {
            // A null result means nothing is stored: a toast is shown and the list stays empty.
            // Any exception while loading also leaves it empty.
            if( PrefKeys.loadArrayList(PrefKeys.SAVE_WRITE_DATA,   getApplicationContext())!=null){
                savedWrites.addAll(PrefKeys.loadArrayList(PrefKeys.SAVE_WRITE_DATA,   getApplicationContext()));
            }
            else{
                Toast.makeText(  getApplicationContext(),"저장 된 글이 없습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupList();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class SaveWriteDataAdapter extends RecyclerView.Adapter<SaveWriteDataViewHolder> {
        @Override
        public SaveWriteDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.activity_save_write_data_list_row,parent, false) ;
            return new SaveWriteDataViewHolder( view ) ;
        }

        @Override
        public void onBindViewHolder(SaveWriteDataViewHolder holder, final int position) {


            holder.deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry, persists the shortened list and rebinds every row, so the
                    // remaining rows get listeners with their new positions.
                    savedWrites.remove(position);
                    PrefKeys.saveArrayList(savedWrites, PrefKeys.SAVE_WRITE_DATA,   getApplicationContext());
                    adapter.notifyDataSetChanged();
                }
            });

            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadDialog(position);
                }
            });
            // Thumbnail choice: the first before-image URL of items[0] is preferred, then
            // items[1].imagePath. For example, an empty imageUrl and imagePath "/a.jpg" give
            // "/a.jpg".
            String url = "";
            try {

                if(savedWrites.get(position).items.get(0).beforeList !=null){
                    // The items.size() > 1 check guards the items.get(1) below in this branch
                    // only.
                    if(savedWrites.get(position).items.get(0).beforeList.size()>0 && savedWrites.get(position).items.size()>1){

                        if(savedWrites.get(position).items.get(0).beforeList.get(0).imageUrl.length()>0){
                            url = savedWrites.get(position).items.get(0).beforeList.get(0).imageUrl;
                        }else{
                            url = "";
                        }
                        if(savedWrites.get(position).items.get(1).imagePath.length()>0){
                            if(url.length()==0){
                                url = savedWrites.get(position).items.get(1).imagePath;
                            }

                        }else{

                            if(url.length()==0){
                                url ="";
                            }
                        }

                    }else{
                        url="";

                    }

                }else{
                    // With no before list and a single item, get(1) throws; the catch leaves url
                    // as "".
                    if(savedWrites.get(position).items.get(1).imagePath.length()>0){
                        url = savedWrites.get(position).items.get(1).imagePath;
                    }else{
                        url ="";

                    }
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }

            // The launcher drawable is loaded as the thumbnail request, so it shows while url
            // loads or when url is "".
            Glide.with(  getApplicationContext() )
                    .load(""+url).thumbnail(
                    Glide.with( holder.imageView ).
                            load( getResources().getDrawable(R.drawable.ic_launcher) ))
                    .into( holder.imageView );




            // Codes "0" and "1" have their own labels; any other code, including a missing match,
            // gets the third label.
            if(savedWrites.get(position).code.equals("0")){
                holder.typeTextView.setText("커뮤니티 글쓰기");
            }
            else if (savedWrites.get(position).code.equals("1")){
                holder.typeTextView.setText("비포애프터 글쓰기");
            }
            else{
                holder.typeTextView.setText("사용기 글쓰기");
            }
            // The draft's name field is what fills the date view.
            holder.dateTextView.setText("" +savedWrites.get(position).name);
            // The title length is read from a fresh load of the preferences, not from savedWrites,
            // so both must hold the same entry at this position.
            int countText = PrefKeys.loadArrayList(PrefKeys.SAVE_WRITE_DATA,   getApplicationContext()).get(position).items.get(0).contentTitle.length();

            // An empty title shows a placeholder text instead.
            holder.titleTextView.setText( (countText >0) ? "" +savedWrites.get(position).items.get(0).contentTitle : "제목이 없습니다." );
        }

        @Override
        public int getItemCount() {
            return savedWrites.size();
        }
    }

    /**
     * Holds the row's views, looked up once per created view and reused on each bind.
     */
    public class SaveWriteDataViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout selectLayout;
        public ImageView imageView;
        public TextView typeTextView;
        public TextView titleTextView;
        public TextView dateTextView;
        public TextView deleteTextView;


        public SaveWriteDataViewHolder(View itemView) {
            super(itemView);
            selectLayout = (LinearLayout)itemView.findViewById(R.id.save_write_data_row_select);
            imageView = (ImageView)itemView.findViewById(R.id.save_write_data_row_iamge);
            typeTextView = (TextView)itemView.findViewById(R.id.save_write_data_row_type);
            titleTextView =(TextView) itemView.findViewById(R.id.save_write_data_row_title);
            dateTextView = (TextView)itemView.findViewById(R.id.save_write_data_row_date);
            deleteTextView = (TextView)itemView.findViewById(R.id.save_write_data_row_del);

        }
    }
}

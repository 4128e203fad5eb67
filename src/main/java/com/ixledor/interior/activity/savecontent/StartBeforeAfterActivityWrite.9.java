package com.ixledor.interior.activity.savecontent;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.custom.ImageLabelView_BA;
import com.ixledor.interior.model.BeforeAfterItem2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;

public class StartBeforeAfterActivityWrite extends BaseActivity {
    /**
     * This list is static, so it is shared by every instance of this activity and outlives any
     * single one. Watchers and tasks index into it directly.
     */
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>();

    private HttpClient httpClient;
    private ProgressDialog progressDialog = null;

    private HorizontalPhotoAdapter adapter2;
    private String photoPath = "";
    private RecyclerView recyclerView;
    private int
        currentIndex = 0,
        beforeSaveRequest = (int) (99990);
    public ArrayList<String>
            beforePaths = new ArrayList<>(),
            afterPaths = new ArrayList<>();

    private class TitleWatcher implements TextWatcher
    {
        private int position = 0;
        @Override
        public void afterTextChanged(Editable s)
        {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int
                count, int after)
        {

        }
        @Override
        public void onTextChanged(CharSequence getString, int start, int
                before, int count)
        {
            // This stores the whole current text, not the delta. position must be set through
            // setPosition when an item is bound, or edits land on item 0.
            StartBeforeAfterActivityWrite.this.arrBaMW.get(position).title = getString.toString();
        }

        public void setPosition(int pos)
        {
            position = pos;
        }
    }
    private class ContentWatcher implements TextWatcher
    {

        private int position = 0;
        @Override

        public void afterTextChanged(Editable s)
        {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int
                count, int after)
        {

        }
        @Override
        public void onTextChanged(CharSequence getString, int start, int
                before, int count)
        {
            // Same rule as the title: this replaces midContent with the full text of the item at
            // position.
            StartBeforeAfterActivityWrite.this.arrBaMW.get(position).midContent = getString.toString();


        }

        public void setPosition(int pos) {
            position = pos;
        }
    }

    public class BeforeAfterViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout statusButton;
        public TextView statusText;
        public LinearLayout selectThemLayout;
        /**
         * The array holds eleven slots, one for each select button id below.
         */
        public TextView[] buttons = new TextView[11];
        public LinearLayout titleLayout;
        public LinearLayout beforeAddPhotoButton;
        public LinearLayout horizontalLayout;
        public RecyclerView photoList;
        public LinearLayout afterAddPhotoButton;
        public ImageLabelView_BA afterLabelView;
        public EditText
                titleEdit,
                midContentEdit;
        public LinearLayout photoRemoveLayout;
        public ImageView photoRemoveButton;
        public LinearLayout bottomAddPhotoButton;
        public TitleWatcher titleWatcher;
        public ContentWatcher midWatcher;


        public BeforeAfterViewHolder(View itemView, ContentWatcher contentWatcher, TitleWatcher titleWatcher)
        {
            super(itemView);


            statusButton = (LinearLayout) itemView.findViewById(R.id.get_space_status_01_btn);
            statusText = (TextView) itemView.findViewById(R.id.get_space_status_01_text);

            selectThemLayout = (LinearLayout) itemView.findViewById(R.id.ba_select_them_layout);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.ba_title_layout);
            buttons[0] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_01);
            buttons[1] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_02);
            buttons[2] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_03);
            buttons[3] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_04);
            buttons[4] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_05);
            buttons[5] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_06);
            buttons[6] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_07);
            buttons[7] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_08);
            buttons[8] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_09);
            buttons[9] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_10);
            buttons[10] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_11);

            titleEdit = (EditText) itemView.findViewById(R.id.ba_title_edittext);

            beforeAddPhotoButton = (LinearLayout) itemView.findViewById(R.id.before_add_photo_btn);

            horizontalLayout = (LinearLayout) itemView.findViewById(R.id.ba_write_horizontal_layout);
            photoList = (RecyclerView) itemView.findViewById(R.id.ba_write_horizontal_recyclerView);

            afterAddPhotoButton = (LinearLayout) itemView.findViewById(R.id.after_photo_add_btn);
            afterLabelView = (ImageLabelView_BA) itemView.findViewById(R.id.after_photo_add_imageview_imgLabelView);

            midContentEdit = (EditText) itemView.findViewById(R.id.ba_mid_content_et);
            photoRemoveLayout = (LinearLayout) itemView.findViewById(R.id.ba_photo_remove_layout);
            photoRemoveButton = (ImageView) itemView.findViewById(R.id.ba_photo_remove_btn);

            bottomAddPhotoButton = (LinearLayout) itemView.findViewById(R.id.ba_bottom_add_photo_btn);

            // Each watcher is attached once per holder. Rebinding a recycled holder must call
            // setPosition rather than add another listener.
            this.titleWatcher = titleWatcher;
            // Views may be missing from some item layouts, so every attach checks for null first.
            if (titleEdit != null) {
                titleEdit.addTextChangedListener(this.titleWatcher);
            }
            midWatcher = contentWatcher;
            if(midContentEdit != null)
            {
                midContentEdit.addTextChangedListener(midWatcher);
            }


            // The horizontal photo strip is set up only when both views exist in this layout.
            if(horizontalLayout != null && photoList != null)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                photoList.setLayoutManager(layoutManager);
                // adapter2 is read when the holder is created. If it is still null then, this
                // strip has no adapter.
                photoList.setAdapter(adapter2);
            }
        }



    }


    public class SaveTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            try
            {
                // A dialog is shown here only when one was created earlier and is no longer
                // showing. When progressDialog is null, no dialog appears.
                if(progressDialog != null  && !progressDialog.isShowing())
                {
                    progressDialog = ProgressDialog.show(StartBeforeAfterActivityWrite.this, getResources().getString(R.string.message_uploading_image_title), getResources().getString(R.string.message_uploading_image));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ImageProcessTask extends AsyncTask<String, Void, String>
    {

        /**
         * Clearing before reassigning also empties the old list objects, so anything still holding
         * a reference from an earlier run sees them empty rather than stale paths. The fresh lists
         * are what this task fills.
         */
        public ImageProcessTask()
        {
            beforePaths.clear();
            afterPaths.clear();

            beforePaths = new ArrayList<String>();
            afterPaths = new ArrayList<String>();
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // This replaces any earlier dialog reference with the one shown for this run.
            progressDialog = ProgressDialog.show(StartBeforeAfterActivityWrite.this, getResources().getString(R.string.message_uploading_image_title), getResources().getString(R.string.message_uploading_image));
        }

        @Override
        protected String doInBackground(String... params)
        {

            try
            {
                // Only the first item supplies "before" photos. If arrBaMW is empty, get(0)
                // throws, the outer catch takes it, and the mid loop below is skipped too.
                if(arrBaMW.get(0).photos.size() > 0)
                {
                    for(int j = 0; j < arrBaMW.get(0).photos.size(); ++j)
                    {
                        // Paths starting with "http" are skipped and never reach beforePaths.
                        if(arrBaMW.get(0).photos.get(j).path.startsWith("http") == false)
                        {
                            int pointIndex = arrBaMW.get(0).photos.get(j).path.lastIndexOf(".");
                            String str = arrBaMW.get(0).photos.get(j).path.substring(pointIndex + 1);
                            // Only the exact extensions "gif" and "GIF" are skipped, so "Gif" is
                            // still processed. With no dot, lastIndexOf gives -1 and the whole
                            // path is compared.
                            if(str.equals("gif") == false && str.equals("GIF") == false)
                            {
                                // This catch is per photo: a missing file or a null bitmap only
                                // drops this entry, and the loop continues.
                                try
                                {

                                    String getPathMW = "";

                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        options.inJustDecodeBounds = true;
                                        // The bounds-only pass reads just the size. The stream is
                                        // reopened because the first one has been consumed.
                                        InputStream test = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(0).photos.get(j).path)));
                                        BitmapFactory.decodeStream(test, null, options);
                                        test.close();

                                        // The second pass decodes the full bitmap, and its real
                                        // width and height choose the branch below.
                                        options.inJustDecodeBounds = false;
                                        InputStream test2 = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(0).photos.get(j).path)));
                                        Bitmap chake = BitmapFactory.decodeStream(test2, null, options);

                                        // images larger than 1080px are resized before upload
                                        if(chake.getWidth() > 1080 || chake.getHeight() > 1080)
                                        {
                                            // Any non-empty value only marks that a resize is
                                            // needed; the content of the string is never read.
                                            getPathMW = "0";
                                        }

                                        if(getPathMW.equals("") == false)
                                        {
                                            String path = "";

                                            try
                                            {
                                                path = resizeAndSaveImage(getApplicationContext(),  Uri.fromFile(new File(arrBaMW.get(0).photos.get(j).path))).getPath();
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            // If the resize threw, path is still empty and the
                                            // photo is left out of beforePaths entirely rather
                                            // than falling back to the original file.
                                            if(path.equals("") == false)
                                            {
                                                beforePaths.add(path);
                                            }
                                        }
                                        else
                                        {
                                            beforePaths.add(arrBaMW.get(0).photos.get(j).path);
                                        }


                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Only items whose type is "mid" and that have a non-empty midPhoto feed
                // afterPaths. They are added in list order, so afterPaths may be shorter than the
                // number of mid items.
                for(int j = 0; j < arrBaMW.size(); ++j)
                {

                    if(arrBaMW.get(j).type.equals("mid"))
                    {
                        if(arrBaMW.get(j).midPhoto.length() > 0)
                        {
                            if(arrBaMW.get(j).midPhoto.startsWith("http") == false)
                            {
                                int pointIndex = arrBaMW.get(j).midPhoto.lastIndexOf(".");
                                String str = arrBaMW.get(j).midPhoto.substring(pointIndex + 1);
                                if(str.equals("gif") == false && str.equals("GIF") == false)
                                {
                                    try
                                    {
                                        String getPathMW = "";

                                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                                        options2.inJustDecodeBounds = true;
                                        InputStream test = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(j).midPhoto)));
                                        BitmapFactory.decodeStream(test, null, options2);
                                        test.close();

                                        options2.inJustDecodeBounds = false;
                                        InputStream test2 = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(j).midPhoto)));
                                        Bitmap chake = BitmapFactory.decodeStream(test2, null, options2);

                                        // images larger than 1080px are resized before upload
                                        if(chake.getWidth() > 1080 || chake.getHeight() > 1080)
                                        {
                                            getPathMW = "0";
                                        }

                                        if(getPathMW.equals("") == false)
                                        {
                                            String path = "";

                                            try
                                            {
                                                path = resizeAndSaveImage(getApplicationContext(), Uri.fromFile(new File(arrBaMW.get(j).midPhoto))).getPath();
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            // As above, a failed resize drops this photo from
                                            // afterPaths instead of keeping the original path.
                                            if(path.equals("") == false)
                                            {
                                                afterPaths.add(path);
                                            }

                                            // Integer division floors the ratio. For example, a
                                            // 2500 x 1800 image gives 2500/1080 = 2 with
                                            // orientation "0", and a 1200 x 1500 image gives
                                            // 1500/1080 = 1 with orientation "1". The longer side
                                            // is over 1080 here, so scale is at least 1. Equal
                                            // sides count as "0".
                                            int scaleMW;
                                            if(chake.getWidth() >= chake.getHeight())
                                            {
                                                scaleMW = (int)(chake.getWidth()/1080);
                                                Logger2.logDebug("가로가", " 더 김");
                                                arrBaMW.get(j).orientation = "0";
                                            }
                                            else
                                            {
                                                scaleMW = (int)(chake.getHeight()/1080);
                                                arrBaMW.get(j).orientation = "1";
                                                Logger2.logDebug("세로가", " 더 김");
                                            }

                                            // Scale and orientation are written only when the
                                            // image was resized. Smaller images keep whatever
                                            // values the item already had.
                                            arrBaMW.get(j).scale = scaleMW;
                                        }
                                        else
                                        {
                                            afterPaths.add(arrBaMW.get(j).midPhoto);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }


                                }
                            }

                        }

                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String str)
        {
            super.onPostExecute(str);


            for(int j = 0; j < beforePaths.size(); ++j)
            {
                Logger2.logDebug("확인 비포 이미지 주소", " : " + beforePaths.get(j));
            }
            for(int j = 0; j < afterPaths.size(); ++j)
            {
                Logger2.logDebug("확인 애프터 이미지 주소", " : " + afterPaths.get(j));
            }

                // SaveTask always starts after processing, even when both path lists are empty.
                new SaveTask().execute();

        }
    }

    public class BeforeAfterAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder>{

        private Context context;

    }

}

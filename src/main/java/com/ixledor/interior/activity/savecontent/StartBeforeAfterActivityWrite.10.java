package com.ixledor.interior.activity.savecontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.PickPhotoActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.dialog.CategoryDialog;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemPickGroup;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;

public class StartBeforeAfterActivityWrite extends PickPhotoActivity {

    public static ArrayList<BeforeAfterItem2> in_arrBaMW_copy = new ArrayList<>();
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>();
    private String errorMessage = null;
    private int beforeSaveRequest = 99990;

    private ArrayList<ItemPickGroup> stages = new ArrayList<>();
    private int beforeDetailRequest = 89990;
    private int afterDetailRequest = 89991;
    private String pendingMessage = "";
    private HttpClient httpClient;
    private LinearLayout mainLayout;
    private TextView titleView;
    private TextView infoView;
    private RecyclerView recyclerView;
    private BeforeAfterAdapter adapter;
    private PhotoAdapter photoAdapter;
    private String draftText = "";
    private int currentIndex = 0;
    private int mode = 0;

    private class TitleWatcher implements TextWatcher {
        private int position;

        public void setPosition(int i) {
            this.position = i;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String obj = charSequence.toString();
            StartBeforeAfterActivityWrite.arrBaMW.get(this.position).title = obj;
        }
    }

    private class ContentWatcher implements TextWatcher {
        private int position;

        public void setPosition(int i) {
            this.position = i;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String obj = charSequence.toString();
            StartBeforeAfterActivityWrite.arrBaMW.get(this.position).content = obj;
        }
    }

    public class BeforeAfterAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder> {
        private Context context;

        @Override
        public void onBindViewHolder(final BeforeAfterViewHolder holder, @SuppressLint({"RecyclerView"}) final int i) {

            if (StartBeforeAfterActivityWrite.arrBaMW.get(i).type.equals("top")) {
                holder.statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        CategoryDialog dialog = new CategoryDialog(StartBeforeAfterActivityWrite.this,
                                new CategoryDialog.FilterListener() {
                                    @Override
                                    public void onFilterSelected(String filter, String space, String housetype, String category, ArrayList<String> item, String m1,
                                                                 String m2, String m3, String m4, String m5) {
                                        errorMessage = (m1 + m2 + m3 + m4 + m5);
                                        StartBeforeAfterActivityWrite.arrBaMW.get(0).status = (m1 + m2 + m3 + m4 + m5);

                                        adapter.notifyDataSetChanged();

                                        String finalStatus = m1 + m2 + m3 + m4 + m5;
                                        if (finalStatus != null && finalStatus.length() > 0) {

                                            arrBaMW.get(0).space = space;
                                            arrBaMW.get(0).category = category;

                                            arrBaMW.get(0).items.clear();
                                            for (int i = 0; i < item.size(); i++) {
                                                arrBaMW.get(0).items.add(item.get(i));
                                                Logger2.logDebug("", "" + item.get(i));
                                            }

                                        }
                                    }
                                }, ""
                        );
                        dialog.initViews();
                        dialog.show();
                    }
                });
                if(mode == 0){
                    if (errorMessage != null) {
                        if (errorMessage.length() <= 0) {
                            holder.statusText.setText("" + getResources().getString(R.string.select_house_text));
                        }else {
                            arrBaMW.get(0).status = errorMessage;
                            holder.statusText.setText("" + arrBaMW.get(0).status);
                        }

                    }
                }else {
                    Logger2.logDebug("",""+arrBaMW.get(0).status);
                    if (arrBaMW.get(0).status.length() <= 0) {
                        holder.statusText.setText("" + getResources().getString(R.string.select_house_text));
                    }else {
                        holder.statusText.setText("" + arrBaMW.get(0).status);
                    }
                }

                Logger2.logDebug("",""+ arrBaMW.get(0).selectedOption);

                // Highlight the button that matches the stored selection
                if (StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption == null ||  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.length() <= 0) {
                    for (int i2 = 0; i2 < holder.buttons.length; i2++) {
                        holder.buttons[i2].setTextColor(Color.parseColor(""));
                        holder.buttons[i2].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i3 = 0; i3 < holder.buttons.length; i3++) {
                        if (i3 == 0) {
                            holder.buttons[i3].setTextColor(Color.parseColor(""));
                            holder.buttons[i3].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i3].setTextColor(Color.parseColor(""));
                            holder.buttons[i3].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i4 = 0; i4 < holder.buttons.length; i4++) {
                        if (i4 == 1) {
                            holder.buttons[i4].setTextColor(Color.parseColor(""));
                            holder.buttons[i4].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i4].setTextColor(Color.parseColor(""));
                            holder.buttons[i4].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i5 = 0; i5 < holder.buttons.length; i5++) {
                        if (i5 == 2) {
                            holder.buttons[i5].setTextColor(Color.parseColor(""));
                            holder.buttons[i5].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i5].setTextColor(Color.parseColor(""));
                            holder.buttons[i5].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i6 = 0; i6 < holder.buttons.length; i6++) {
                        if (i6 == 3) {
                            holder.buttons[i6].setTextColor(Color.parseColor(""));
                            holder.buttons[i6].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i6].setTextColor(Color.parseColor(""));
                            holder.buttons[i6].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i7 = 0; i7 < holder.buttons.length; i7++) {
                        if (i7 == 4) {
                            holder.buttons[i7].setTextColor(Color.parseColor(""));
                            holder.buttons[i7].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i7].setTextColor(Color.parseColor(""));
                            holder.buttons[i7].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i8 = 0; i8 < holder.buttons.length; i8++) {
                        if (i8 == 5) {
                            holder.buttons[i8].setTextColor(Color.parseColor(""));
                            holder.buttons[i8].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i8].setTextColor(Color.parseColor(""));
                            holder.buttons[i8].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i9 = 0; i9 < holder.buttons.length; i9++) {
                        if (i9 == 6) {
                            holder.buttons[i9].setTextColor(Color.parseColor(""));
                            holder.buttons[i9].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i9].setTextColor(Color.parseColor(""));
                            holder.buttons[i9].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i10 = 0; i10 < holder.buttons.length; i10++) {
                        if (i10 == 7) {
                            holder.buttons[i10].setTextColor(Color.parseColor(""));
                            holder.buttons[i10].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i10].setTextColor(Color.parseColor(""));
                            holder.buttons[i10].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i11 = 0; i11 < holder.buttons.length; i11++) {
                        if (i11 == 8) {
                            holder.buttons[i11].setTextColor(Color.parseColor(""));
                            holder.buttons[i11].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i11].setTextColor(Color.parseColor(""));
                            holder.buttons[i11].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                    for (int i12 = 0; i12 < holder.buttons.length; i12++) {
                        if (i12 == 9) {
                            holder.buttons[i12].setTextColor(Color.parseColor(""));
                            holder.buttons[i12].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[i12].setTextColor(Color.parseColor(""));
                            holder.buttons[i12].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else{
                    if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).selectedOption.equals("")) {
                        for (int i13 = 0; i13 < holder.buttons.length; i13++) {
                            if (i13 == 10) {
                                holder.buttons[i13].setTextColor(Color.parseColor(""));
                                holder.buttons[i13].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i13].setTextColor(Color.parseColor(""));
                                holder.buttons[i13].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }

                }

                holder.buttons[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 0) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 1) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[2].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 2) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[3].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 3) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[4].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 4) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[5].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 5) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });

                holder.buttons[6].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 6) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[7].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 7) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[8].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 8) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[9].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 9) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[10].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).selectedOption = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 10) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                if (StartBeforeAfterActivityWrite.arrBaMW.get(0).title.length() > 0) {
                    holder.titleEdit.setText("" + StartBeforeAfterActivityWrite.arrBaMW.get(0).title);
                } else {
                    holder.titleEdit.setText("");
                }
                holder.beforeAddPhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPhotoSelect("");
                    }
                });
                if (StartBeforeAfterActivityWrite.arrBaMW.get(0).photos.size() == 0) {
                    holder.horizontalLayout.setVisibility(View.GONE);
                } else {
                    holder.horizontalLayout.setVisibility(View.VISIBLE);
                }
                holder.titleWatcher.setPosition(holder.getAdapterPosition());
                holder.titleEdit.setText("" + StartBeforeAfterActivityWrite.arrBaMW.get(holder.getAdapterPosition()).title);
            }
            else if (StartBeforeAfterActivityWrite.arrBaMW.get(i).type.equals("mid")) {
                holder.afterAddPhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPhotoSelect("");
                    }
                });
                holder.midWatcher.setPosition(holder.getAdapterPosition());
                holder.midContentEdit.setText("" + StartBeforeAfterActivityWrite.arrBaMW.get(holder.getAdapterPosition()).content);
                if (!arrBaMW.get(i).imagePath.equals("")) {
                    holder.afterAddPhotoButton.setVisibility(View.GONE);
                    holder.afterLabelView.setVisibility(View.VISIBLE);
                    holder.photoRemoveLayout.setVisibility(View.VISIBLE);

                    final int w = PrefUtils.getIntOrDefault(getApplicationContext(),"", 0);
                    holder.afterLabelView.setImageBitmap(null);
                    holder.afterLabelView.clearTagViews();
                    if (arrBaMW.get(i).imagePath.startsWith("")) {
                        Glide.with(context).load(arrBaMW.get(i).imagePath).into(holder.afterLabelView.getImageView());
                        holder.afterLabelView.setImageSize(w, StartBeforeAfterActivityWrite.arrBaMW.get(i).imageWidth, StartBeforeAfterActivityWrite.arrBaMW.get(i).imageHeight, null);
                        if (!(StartBeforeAfterActivityWrite.arrBaMW.get(i).tags == null || StartBeforeAfterActivityWrite.arrBaMW.get(i).tags.size() <= 0)) {
                            holder.afterLabelView.setTagList(StartBeforeAfterActivityWrite.arrBaMW.get(i).tags);
                        }
                        holder.afterLabelView.setTag(arrBaMW.get(i));
                    } else {

                        String str;
                        if (!arrBaMW.get(i).imagePath.startsWith("")) {
                            str = "" + arrBaMW.get(i).imagePath;
                        } else {
                            str = "" + arrBaMW.get(i).imagePath;
                        }
                        Glide.with(context).load(str).into(holder.afterLabelView.getImageView());
                        Glide.with(context.getApplicationContext()).asBitmap().load(str).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                holder.afterLabelView.setTagVisible(true);
                                holder.afterLabelView.setImageSize(w, width, height, null);
                                holder.afterLabelView.setTagList(StartBeforeAfterActivityWrite.arrBaMW.get(i).tags);
                                holder.afterLabelView.setTag(StartBeforeAfterActivityWrite.arrBaMW.get(i));
                                Logger2.logDebug("", "" + width);
                                Logger2.logDebug("", "" + height);
                            }
                        });
                    }
                } else {
                    holder.afterAddPhotoButton.setVisibility(View.VISIBLE);
                    holder.afterLabelView.setVisibility(View.GONE);
                    holder.photoRemoveLayout.setVisibility(View.GONE);
                }
                holder.photoRemoveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (arrBaMW.size() < 4) {
                            arrBaMW.get(1).type = "mid";
                            arrBaMW.get(1).imageId = "";
                            arrBaMW.get(1).imagePath = "";
                            arrBaMW.get(1).imageUrl = "";
                            arrBaMW.get(1).thumbUrl = "";
                            arrBaMW.get(1).uploadKey = "";
                            arrBaMW.get(1).content = "";
                            arrBaMW.get(1).tags.clear();
                        } else {
                            arrBaMW.remove(i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                holder.afterLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWriteImgDetail.class);
                        in_arrBaMW_copy.clear();
                        in_arrBaMW_copy.addAll(StartBeforeAfterActivityWrite.arrBaMW);
                        try {
                            for (int i = 0; i < in_arrBaMW_copy.size(); i++) {
                                if (in_arrBaMW_copy.get(i).type.equals("min")) {
                                    in_arrBaMW_copy.get(i).tags.addAll(StartBeforeAfterActivityWrite.arrBaMW.get(i).tags);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("", "" + afterDetailRequest);
                        intent.putExtra("", i - 1);
                        startActivityForResult(intent, afterDetailRequest);
                    }
                });
            }
            else if (StartBeforeAfterActivityWrite.arrBaMW.get(i).type.equals("")) {
                holder.bottomAddPhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPhotoSelect("");
                    }
                });
            }
            if (StartBeforeAfterActivityWrite.arrBaMW.get(i).type.equals("top")) {
                Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                if (pendingMessage.equals("")) {
                    holder.statusButton.startAnimation(shakeAnim);
                } else if (pendingMessage.equals("")) {
                    holder.selectThemLayout.startAnimation(shakeAnim);
                } else if (pendingMessage.equals("")) {
                    holder.titleLayout.startAnimation(shakeAnim);
                } else if (!pendingMessage.equals("")) {
                    return;
                } else {
                    holder.beforeAddPhotoButton.startAnimation(shakeAnim);
                }
                pendingMessage = "";
            } else if (StartBeforeAfterActivityWrite.arrBaMW.get(i).type.equals("mid")) {
                Animation shakeAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                if (!pendingMessage.equals("")) {
                    return;
                }
                holder.afterAddPhotoButton.startAnimation(shakeAnim2);
                pendingMessage = "";
            }
        }

    }

}

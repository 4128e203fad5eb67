/*
 * Shows a full-screen grid of scrap folders and reports the user's choice through ScrapListener.
 * The tile at data index 0 asks for a new folder; any other titled tile can be highlighted and
 * then confirmed with the ok button. initDialog must run first: it inflates the layout, resets the
 * shared static selection state, adds a header row and builds a ScrapAdapter over the given list.
 * updateScraps later swaps that list in. The static positions field carries the selection: the
 * item click listener writes it, getView reads it to re-highlight a newly inflated cell, and
 * onClick reads it to pick the scrap's sSeq.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.HeaderGridView;
import com.ixledor.interior.model.ScrapItem;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScrapDialog extends Dialog implements View.OnClickListener {

    public interface ScrapListener {
        void onMakeNew();

        void onSelect(String id);

        void onCancel();
    }

    /**
     * Data index of the highlighted scrap, with 0 meaning no selection because index 0 is the
     * create tile. It is static, so every dialog instance and the adapter share it.
     */
    public static int positions = 0;
    /**
     * Select and round views indexed by adapter position, filled by getView as cells are inflated.
     * Only initDialog clears them, so they outlive a dismissed dialog.
     */
    public static ArrayList<ImageView> selects = new ArrayList<ImageView>();
    public static ArrayList<View> selects_round = new ArrayList<View>();
    /**
     * Set in initDialog. ScrapAdapter subtracts it from the screen width before dividing by three,
     * so it must be set before the first getView.
     */
    public static int dp20 = 0;
    /**
     * Select and round views of the cell that getView last highlighted from positions. The click
     * listener clears both when a different tile is chosen.
     */
    public static View tempView1 = null;
    public static View tempView2 = null;

    private ScrapListener listener = null;
    private Context context = null;
    private View header = null;
    private ScrapAdapter adapter = null;
    /**
     * Both lists end up referring to the caller's list from initDialog; updateScraps replaces only
     * scraps.
     */
    private ArrayList<ScrapItem> allScraps = null;
    private ArrayList<ScrapItem> scraps = null;
    private HeaderGridView gridView = null;
    private ImageView closeButton = null;
    private TextView okButton = null;
    private int columnCount = 1;
    private boolean loading = false;
    private LinearLayout rootLayout = null;

    public ScrapDialog(Context context, ScrapListener listener, String mallName, String productName) {
        super(context, R.style.CategoryDialog);

        this.context = context;
        this.listener = listener;
    }

    /**
     * Requires initDialog to have run, since adapter is otherwise null. The selection resets so
     * that an old index does not point into the new list. The enclosing class may write the
     * adapter's private field directly.
     */
    public void updateScraps(ArrayList<ScrapItem> scraps) {
        positions = 0;
        this.scraps = scraps;
        adapter.scraps = scraps;

        adapter.notifyDataSetChanged();
    }

    public void initDialog(ArrayList<ScrapItem> scraps) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_scrap);
        setCancelable(true);

        // These statics outlive earlier dialogs, so they are cleared before a new grid is built.
        positions = 0;
        selects.clear();
        selects_round.clear();

        dp20 = ImageUtils.dpToPx(context,20);

        Logger2.log("scraptime", "init : " + HouseApplication.formatTime(System.currentTimeMillis()));

        allScraps = new ArrayList<ScrapItem>();
        this.scraps = new ArrayList<ScrapItem>();
        // The dialog fields and the adapter all hold the caller's list itself. Later changes the
        // caller makes show up after notifyDataSetChanged.
        this.scraps = scraps;
        this.allScraps = scraps;

        int status_bar_height = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and the
        // height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = context.getResources().getDimensionPixelSize(resourceId);
        }

        Logger2.log("status_bar_height",status_bar_height+"");
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        param.width = PrefUtils.getInt(context, "screen_width");
        // For example, a stored height of 1920 with a 72 px status bar gives a root height of
        // 1840.
        param.height = PrefUtils.getInt(context, "screen_height") - status_bar_height;
        rootLayout.setLayoutParams(param);
        TextView headerText = null;

        header = getLayoutInflater().inflate(R.layout.scrap_header, null, false);
        headerText = (TextView) header.findViewById(R.id.title);
        closeButton = (ImageView) findViewById(R.id.close);

        gridView = (HeaderGridView) findViewById(R.id.gridView);
        gridView.addHeaderView(header);

        // Setting a listener makes the header clickable, so taps on it are consumed here and do
        // nothing.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The listener is passed in, but the adapter does not keep it.
        adapter = new ScrapAdapter(context, scraps, listener);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        okButton = (TextView) findViewById(R.id.ok);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header row occupies the first numColumns positions of the grid.
            positions = position - gridView.getNumColumns();
            Logger2.log("scrap_OnItemClickListener", "" + gridView.getNumColumns());
            // For example, with 3 columns a tap at grid position 5 gives index 2. Index 0, the
            // create tile, and out-of-range indexes skip the highlight.
            if (positions != 0 && scraps.size() > positions) {
                if (scraps.get(positions).title.length() > 0) {
                    view.setSelected(true);
                    // Colours the ok button as active while a titled scrap is chosen.
                    okButton.setBackgroundColor(context.getResources().getColor(R.color.tab_selected));

                    try {
                        if (tempView1 != null) {
                            // The tag is the adapter position that getView stored on the select
                            // view. The catch logs a failed parse or a missing tag.
                            int select = Integer.parseInt(tempView1.getTag().toString());
                            if (select != positions) {
                                Logger2.log("scrap_test", positions + "  :  " + tempView1.getTag().toString());
                                tempView1.setSelected(false);
                                tempView2.setSelected(false);
                                tempView1 = null;
                                tempView2 = null;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even when the guard above failed, so tapping the create tile reaches onMakeNew
            // inside selectPosition.
            selectPosition(positions);
        }
    };

    /**
     * Caches the cell's child views so that getView can reach them through the cell's tag.
     */
    public static class ScrapViewHolder {
        public ImageView imageView;
        public TextView typeText;
        public LinearLayout typeLayout;
        public View roundView;
        public ImageView selectView;
    }

    /**
     * Index 0 always calls onMakeNew. Any other index highlights only a titled item, by walking
     * selects and selecting just entry position and clearing every other entry. An index only
     * matches a cell whose views getView stored at that slot.
     */
    public void selectPosition(int position) {
        ScrapItem item = null;
        if (scraps.size() > position) {
            item = (ScrapItem) scraps.get(position);
        }

        if (position == 0) {
            if (listener != null) {
                listener.onMakeNew();
            }
        } else {
            if (item != null && item.title.length() > 0) {
                for (int i = 0; i < selects.size(); i++) {
                    ImageView select = selects.get(i);
                    if (i == position) {
                        select.setSelected(true);
                        selects_round.get(i).setSelected(true);
                        Logger2.log("scrap_select true", selects.get(i).getTag().toString() + " , " + i + "  :  " + selects.get(i).isSelected());
                    } else {
                        select.setSelected(false);
                        selects_round.get(i).setSelected(false);
                        Logger2.log("scrap_select false", selects.get(i).getTag().toString() + " , " + i + "  :  " + selects.get(i).isSelected());
                    }
                }
            }
        }
    }

    /**
     * Restores the ok button to the unselected colour, undoing the colour the click listener sets.
     */
    public void resetButtonColor() {
        okButton.setBackgroundColor(context.getResources().getColor(R.color.scrap_btn_unselect));
    }

    public static class ScrapAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<ScrapItem> scraps = null;
        /**
         * Holds the full stored screen width, or 0 when none is stored. Each cell is (itemSize -
         * dp20) / 3 square: for example, a width of 1080 with dp20 at 60 gives 340 px.
         */
        private int itemSize = 0;

        public ScrapAdapter(Context context, ArrayList<ScrapItem> scraps, ScrapListener listener) {
            this.context = context;
            this.scraps = scraps;

            int padding = ImageUtils.dpToPx(context, 4);
            itemSize = PrefUtils.getIntOrDefault(context, "screen_width", 0);


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            int count = 0;
            if (scraps != null) {
                count = scraps.size();
            }



            // Show placeholder cells while there are no scraps.
            if (count <= 0) {
                // With an empty or null list, position 0 still shows the create tile and the rest
                // show the no_image placeholder.
                count = 9;
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            return scraps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScrapItem item = null;
            // item stays null for positions past the end of the list, which drops the cell to the
            // placeholder branch.
            if (scraps.size() > position) {
                item = (ScrapItem) scraps.get(position);
            }

            ScrapViewHolder holder = null;

            if (convertView != null && convertView.getTag() == null) {
                holder = (ScrapViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_scrap_contents, null);

                holder = new ScrapViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.typeText = (TextView) convertView.findViewById(R.id.text_type);
                holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.contTypeLayout);
                holder.selectView = (ImageView) convertView.findViewById(R.id.select);
                holder.roundView = (View) convertView.findViewById(R.id.round);
                // The click listener reads this tag to tell which cell tempView1 belongs to.
                holder.selectView.setTag(position);

                // Replaces the stored views for a position already seen, or inserts new ones while
                // fewer views than scraps are stored.
                if (position < selects.size()) {
                    selects.set(position, holder.selectView);
                    selects_round.set(position, holder.roundView);
                } else if(selects.size() < scraps.size())
                {
                    selects.add(position, holder.selectView);
                    selects_round.add(position, holder.roundView);
                }

                // Re-applies the current selection to a freshly inflated cell and remembers its
                // views in tempView1 and tempView2.
                if (positions != 0) {
                    if (positions == position) {
                        holder.selectView.setSelected(true);
                        holder.roundView.setSelected(true);
                        tempView1 = holder.selectView;
                        tempView2 = holder.roundView;
                    }
                }



                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.roundView.getLayoutParams();
                param.width = (itemSize - dp20) / 3;
                param.height = (itemSize - dp20) / 3;

                holder.roundView.setLayoutParams(param);

                convertView.setTag(holder);
            }
            // The corners are rounded by 20 dp with no margin; the same transform serves all three
            // branches.
            RoundedCornersTransformation roundedCornerTransform = new RoundedCornersTransformation(ImageUtils.dpToPx(context, 20), 0);
            // Position 0 is always the create tile, whatever scrap sits at index 0.
            if (position == 0) {
                holder.typeLayout.setVisibility(View.GONE);
                holder.typeText.setText("만들기");
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                param.width = (itemSize - dp20) / 3;
                param.height = (itemSize - dp20) / 3;
                holder.imageView.setLayoutParams(param);
                Glide.with(context)
                        .load(R.drawable.scrap_icon_make_new)
                        .apply(RequestOptions.bitmapTransform(roundedCornerTransform))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.noAnimation())
                        .into(holder.imageView);
            } else if (item != null && item.title.length() > 0) {

                holder.typeLayout.setVisibility(View.VISIBLE);
                Logger2.log("000003", item.imageUrl);
                holder.typeText.setText(item.title);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                param.width = (itemSize - dp20) / 3;
                param.height = (itemSize - dp20) / 3;
                holder.imageView.setLayoutParams(param);
                Glide.with(context)
                        .load(item.imageUrl)
                        .apply(RequestOptions.bitmapTransform(roundedCornerTransform))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.noAnimation())
                        .into(holder.imageView);
            } else {
                holder.typeLayout.setVisibility(View.GONE);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                param.width = (itemSize - dp20) / 3;
                param.height = (itemSize - dp20) / 3;
                holder.imageView.setLayoutParams(param);
                Glide.with(context)
                        .load(R.drawable.no_image)
                        .apply(RequestOptions.bitmapTransform(roundedCornerTransform))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.noAnimation())
                        .into(holder.imageView);
            }
            return convertView;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnPopupCancel also calls onCancel, while close only dismisses.
            case R.id.btnPopupCancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.close:
                dismiss();
                break;

            case R.id.ok:
                Logger2.log("listOfScraps size", "" + scraps.size());
                // Requires a real selection (index above 0 and in range) and a non-empty sSeq as
                // judged by UserSession.isEmpty. The dialog dismisses before onSelect runs.
                if (positions > 0 && positions < scraps.size()) {
                    ScrapItem item = scraps.get(positions);
                    if (item != null && !UserSession.getInstance().isEmpty(item.sSeq)) {
                        if (listener != null) {
                            dismiss();
                            listener.onSelect(item.sSeq);
                        }
                    }
                }
                break;

            case R.id.btnPopupOk:
                // Confirms using positions as it stands, with only a non-empty list checked.
                if (scraps.size() > 0) {
                    if (listener != null) {
                        dismiss();
                        listener.onSelect(scraps.get(positions).sSeq);
                    }
                }


                break;
            default:
                break;
        }
    }

}

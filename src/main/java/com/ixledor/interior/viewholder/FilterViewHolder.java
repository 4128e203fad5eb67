/*
 * Builds a wrapping grid of tappable keyword or filter chips inside filterLayout. bind clears the
 * layout and measures each label's width in dp with a text paint. It then packs the chips into
 * horizontal LinearLayouts, opening a new row when the running width reaches the screen width less
 * 12 dp. Keyword chips get a "#" prefix and fixed styling, while filter chips turn selected and
 * pink when their label is in selectedItems. Each tap passes the label to the StringEventListener
 * method chosen by actionType, or to the StringCallback when no listener is given.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.listener.StringEventListener;

import java.util.ArrayList;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    LinearLayout filterLayout = null;
    /**
     * The TextViews added during the current bind, in order; the list is cleared at the start of
     * each bind.
     */
    private ArrayList<TextView> keywordViews = null;

    public FilterViewHolder(View view, LinearLayout filterLayout) {
        super(view);
        this.filterLayout = filterLayout;
    }

    /**
     * Case-insensitive membership test that scans the whole list; a null list gives false.
     */
    private boolean containsIgnoreCase(String str, ArrayList<String> strings)
    {
        boolean retVal = false;
        if(strings != null) {
            for (String s : strings) {
                if (str.equalsIgnoreCase(s)) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    public static FilterViewHolder create(View view, Context context) {
        LinearLayout filterLayout = (LinearLayout) view.findViewById(R.id.filterLinearLayout);
        return new FilterViewHolder(view, filterLayout);
    }

    /**
     * An empty items list skips everything, so the chips from the previous bind stay on screen.
     * actionType 1 to 4 select onEdit, onDelete, onShare and onSelect; any other value makes taps
     * do nothing while a listener is set.
     */
    public void bind(final Context context, boolean isKeyword, ArrayList<String> items, ArrayList<String> selectedItems, final int actionType, final DisplayMetrics displayMetrics, final StringEventListener listener, final StringCallback callback) {
        if (items.size() > 0) {
            if (keywordViews == null) {
                keywordViews = new ArrayList<TextView>();
            }
            keywordViews.clear();
            filterLayout.removeAllViews();
            // dp values turned into pixels: a 4 dp gap between chips, 10 dp horizontal and 7 dp
            // vertical padding. Wrapping is tracked in dp instead, with a fixed 28 dp added to
            // each chip's width.
            int margin = (int) (4.0f * context.getResources().getDisplayMetrics().density);
            int padding = (int) (10.0f * context.getResources().getDisplayMetrics().density);
            int padding2 = (int) (7.0f * context.getResources().getDisplayMetrics().density);
            float lineWidth = 0;
            int residualWidthMax;
            float density = context.getResources().getDisplayMetrics().density;
            float addPadding = 14.0f * 2.0f;
            int i = 0;
            // Screen width in dp, which sets the limit for one row.
            int width_max = (int) (displayMetrics.widthPixels / density);
            LinearLayout llayout = null;
            for (final String keyword : items) {
                String keyword_ = keyword;
                if (isKeyword) {
                    keyword_ = "#" + keyword_;
                }
                TextView text = null;
                if (keywordViews.size() > i)
                    text = keywordViews.get(i);

                // 버턴이 없으면
                if (text == null) {
                    text = new TextView(context);
                    text.setText(keyword);
                    if (isKeyword) {
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    } else {
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                    residualWidthMax = 12;
                    Paint textPaint = text.getPaint();
                    // measureText gives the label width in pixels, including any "#", and dividing
                    // by density turns it into dp. Example on a 360 dp screen: the limit is 348.
                    // Four chips of 100 dp run to 100, 200, 300 and then 400 ≥ 348, so the fourth
                    // chip resets the count, opens a new row and starts that row at 100.
                    float width = textPaint.measureText(keyword_);
                    width = (width / density) + addPadding;
                    lineWidth += width;
                    // 한 줄 폭을 넘으면 새 줄 시작
                    if (lineWidth >= (width_max - residualWidthMax)) {
                        lineWidth = 0;
                    }
                    // A row is also opened for the first chip, because filterLayout has no
                    // children yet even though lineWidth is not 0.
                    if (lineWidth == 0 || filterLayout.getChildCount() == 0) {
                        if (lineWidth == 0) lineWidth += width;
                        llayout = new LinearLayout(context);
                        filterLayout.addView(llayout);
                        // addView gives the row the parent's default LinearLayout.LayoutParams,
                        // which the cast relies on; 8 dp of space goes below each row.
                        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) llayout.getLayoutParams();
                        LinearLayout.LayoutParams params = layoutParam;
                        params.bottomMargin = (int) (8.0f * context.getResources().getDisplayMetrics().density);
                        llayout.setLayoutParams(params);
                    }

                    if (llayout != null) {
                        // The chip added to the row is a new TextView that shows keyword_ (with
                        // "#" for keywords) and is tagged with that label.
                        text = new TextView(context);
                        text.setText(keyword_);
                        if (isKeyword) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        } else {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        }
                        text.setTag(keyword_);
                        text.setPadding(padding, padding2, padding, padding2);
                        if (isKeyword) {
                            text.setTextColor(context.getResources().getColor(R.color.keyword_text_color));
                            text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_keyword));
                        } else {
                            text.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
                            text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_filter_space_selected));
                        }
                        llayout.addView(text);
                        keywordViews.add(text);
                        // A 4 dp right margin separates the chips within a row.
                        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) text.getLayoutParams();
                        LinearLayout.LayoutParams params = layoutParam;
                        params.setMargins(0, 0, margin, 0);
                        text.setLayoutParams(params);
                    } else {
                        text = null;
                    }
                }


                // Styling and the click handler are applied here for each chip. Filter chips
                // compare keyword_ with selectedItems ignoring case; keyword_ has no "#" for them,
                // so the raw item is compared.
                if(text != null) {
                    if (isKeyword) {
                        text.setTextColor(context.getResources().getColor(R.color.keyword_text_color));
                        text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_keyword));
                    } else {
                        if(containsIgnoreCase(keyword_, selectedItems))
                        {
                            text.setSelected(true);
                            text.setTextColor(context.getResources().getColor(R.color.pink));
                        }
                        else
                        {
                            text.setSelected(false);
                            text.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
                        }
                    }
                    // The handler reports the label held in text_, so keyword taps arrive with
                    // their "#".
                    final String text_ = keyword_;
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                if (actionType == 1) {
                                    listener.onEdit(text_);
                                } else if (actionType == 2) {
                                    listener.onDelete(text_);
                                } else if (actionType == 3) {
                                    listener.onShare(text_);
                                } else if (actionType == 4) {
                                    listener.onSelect(text_);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onConfirm(text_);
                                }
                            }
                        }
                    });
                }

                i++;
            }
        }

    }
}

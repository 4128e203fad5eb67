/*
 * A horizontally flippable tag label. The layout inflated in initViews supplies a background, a
 * text view and two icons, and the setters only store state until setLabelColor applies it.
 * setLabelColor picks the background from pmappedYn and, when mirror is set, flips the label with
 * a negative horizontal scale; both icons end up hidden. setText shortens the caption before
 * showing it. Each time layout produces a new size, onLayout passes the size, the offset from
 * setOffset, the start point and the shown text to the registered OnLabelAddListener, so the owner
 * can place the label from its real measurements.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;

public class TagLabelView extends RelativeLayout {

    private Context context = null;

    /**
     * Size seen at the previous onLayout; a relayout with an unchanged size does not call the
     * listener again.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    private Point canvasPoint = null;
    /**
     * May stay null; onLayout then reports the start point as (0,0).
     */
    private Point startPoint = null;


    private TextView tagText;
    private ImageView tagIcon;
    private ImageView tagIconFront;
    private RelativeLayout tagBackLayout;

    private OnLabelAddListener onLabelAddListener = null;

    private int tagIndex = 0;
    private boolean pmappedYn = false;
    private boolean mirror = false;

    private int screenWidth=0;

    /**
     * Receives the laid-out width w and height h, the setOffset values as rx and ry, the start
     * point as x and y, and the caption as getText returns it.
     */
    public interface OnLabelAddListener {
        void onLabelAdd(TagLabelView v, int w, int h, int rx, int ry, int x, int y, String text);
    }

    private int offsetX = 0;
    private int offsetY = 0;

    public TagLabelView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;

        // Attaching to this view puts the inflated children inside it, so the findViewById calls
        // below resolve them here; each field is then used without a null check.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_label, this, true);

        tagBackLayout = (RelativeLayout) findViewById(R.id.tag_back_layout);
        tagText = (TextView) findViewById(R.id.tag_textView);
        tagIcon = (ImageView) findViewById(R.id.tag_icon_image);
        tagIconFront = (ImageView) findViewById(R.id.tag_icon_image_front);

    }

    /**
     * Reads mirror and pmappedYn, so setMirror and setPmappedYn must be called before this for the
     * label to match them.
     */
    public void setLabelColor(int position, int bgColor) {
        int choice = 0;
        // There is no break, so the last matching index wins and 0 stays when nothing matches; for
        // example, a colour found at indexes 1 and 4 gives 4.
        for (int i = 0; i < AppConstants2.COLOR_LABEL_BG.length; i++) {
            if (bgColor == AppConstants2.COLOR_LABEL_BG[i]) {
                choice = i;
            }

        }

        if (mirror) {
            // A scale of -1 mirrors each of these views horizontally around its pivot.
            tagBackLayout.setScaleX(-1);
            tagIcon.setScaleX(-1);
            tagText.setScaleX(-1);
            tagIcon.setVisibility(View.GONE);
            // In both branches, pmappedYn true selects the ixledor_products background and false
            // selects other_companies_products.
            if (pmappedYn) {
                tagBackLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ixledor_products));
            } else {
                tagBackLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.other_companies_products));
            }
            tagIconFront.setVisibility(View.GONE);
        } else {

            tagIconFront.setVisibility(View.GONE);


            if (!pmappedYn) {
                tagIcon.setVisibility(View.GONE);
                tagBackLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.other_companies_products));

            } else {

                tagBackLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ixledor_products));
                tagIcon.setVisibility(View.GONE);
            }

        }


        Logger2.logDebug("태그 타입",":"+choice+"mirror"+mirror+ "pmappedYn" +pmappedYn);
    }

    /**
     * These values are reported as rx/ry in the next onLabelAdd call.
     */
    public void setOffset(int ox, int oy) {
        this.offsetX = ox;
        this.offsetY = oy;
    }

    /**
     * canvasPoint is null until setCanvasPoint runs, so this and getCanvasPointY throw
     * NullPointerException if called earlier.
     */
    public int getCanvasPointX() {
        return canvasPoint.x;
    }

    public int getCanvasPointY() {
        return canvasPoint.y;
    }

    public boolean getMirror() {
        return mirror;
    }

    public boolean getPmappedYn() {
        return pmappedYn;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public int getTagIndex() {
        return tagIndex;
    }

    /**
     * Returns the shown text after setText's newline replacement and cut, not the string that was
     * passed in.
     */
    public String getText() {
        return tagText.getText().toString();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Fires when width or height differs from the last recorded pair. Since both
        // start at 0, the first layout with a nonzero size always fires.
        if (lastWidth != (r - l) || lastHeight != (b - t)) {
            lastWidth = r - l;
            lastHeight = b - t;
            // A null startPoint is reported as (0,0).
            int pivotX = 0;
            int pivotY = 0;
            if (startPoint != null) {
                pivotX = startPoint.x;
                pivotY = startPoint.y;
            }
            // Changing only the start point, offset or text does not reach the listener; only a
            // new size does.
            if (onLabelAddListener != null) {
                onLabelAddListener.onLabelAdd(this, lastWidth, lastHeight, offsetX, offsetY, pivotX, pivotY, getText());
            }
        }
        // The callback runs before super.onLayout positions the children.
        super.onLayout(changed, l, t, r, b);
    }

    public void setCanvasPoint(Point canvasPoint) {
        this.canvasPoint = canvasPoint;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setOnLabelAddListener(OnLabelAddListener onLabelAddListener) {
        this.onLabelAddListener = onLabelAddListener;
    }

    public void setPmappedYn(boolean pmappedYn) {
        this.pmappedYn = pmappedYn;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    /**
     * str must not be null. Newlines become spaces, then anything past 11 characters is replaced
     * by "...": "Living room sofa" (16 characters) shows as "Living room...", which is 14
     * characters.
     */
    public void setText(String str) {

        if (str.contains("\n" )) {
            str = str.replace("\n" , " ");
        }

        if (str.length() > 11) {
            str = str.substring(0, 11) + "...";
        }

        tagText.setText(str);
        TextView textTemp=new TextView(context);
        textTemp.setText(str);


        // Reads the stored screen width, with 0 when the preference is absent, and only logs it
        // here.
        screenWidth= PrefUtils.getIntOrDefault(context,"screenwidth_density",0);


        Logger2.logDebug("screenWidth",screenWidth+" ");

    }
}

/*
 * A RelativeLayout that shows a photo at a fixed canvas width and overlays a clickable label for
 * each tag, placed from coordinates given in image pixels. The caller sets the sizes through
 * configure or setImageAndCanvasSize, which size the ImageView and store the canvas size; drawTags
 * then scales each tag's point with toCanvasX and toCanvasY, builds a TagLabelView and adds it to
 * labelCanvas. A click on a label plays a press animation and then passes the tag to
 * OnImageLabelListener. When TagLabelView reports a label position, updateTag writes it back into
 * the shared tags list. Sizes should be set before drawTags; otherwise the canvas size stays 0 and
 * points are not scaled.
 */
package com.ixledor.interior.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.LabelColorManager;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.model.ImageTag;

import java.util.ArrayList;

public class ImageLabelView extends RelativeLayout{
    private Context context = null;
    private ImageView imageView = null;
    private RelativeLayout pointCanvas = null;
    private RelativeLayout labelCanvas = null;

    private OnImageLabelListener imageLabelListener = null;

    /**
     * Source image size in pixels, the denominator of the canvas scaling.
     */
    private int imageWidth;
    private int imageHeight = 0;
    /**
     * Displayed size in pixels; canvasHeight is derived from the width and the image aspect ratio.
     */
    private int canvasWidth;
    private int canvasHeight = 0;
    /**
     * When false, drawTags clears all labels instead of drawing them.
     */
    private boolean tagVisible = true;

    /**
     * The same list object last passed to drawTags, not a copy, so updateTag changes the caller's
     * ImageTag objects too.
     */
    private ArrayList<ImageTag> tags = null;

    public ImageLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 해당 태그 정보를 업데이트한다.
     */
    private void updateTag(final int i, int x, int y) {
        // Does nothing when the list was dropped by clearViews or the index is past its end.
        if (tags != null && tags.size() > i) {
            ImageTag imageTag = tags.get(i);

            imageTag.labelX = x;
            imageTag.labelY = y;

            // Inserting the same object at i and then removing the shifted entry at i+1 keeps the
            // list's size and order; the real change is the field update above.
            tags.add(i, imageTag);
            tags.remove(i + 1);
        }
    }

    private int toCanvasX(int px) {
        int canvasX = px;
        if (imageWidth > 0 && canvasWidth > 0) {
            // Multiplies before dividing so integer division keeps precision, e.g. canvasWidth
            // 1080, imageWidth 2160, px 500 gives 250; without sizes the value is returned
            // unscaled.
            canvasX = (canvasWidth * px) / imageWidth;
        }

        return canvasX;
    }

    private int toCanvasY(int py) {
        int canvasY = py;
        if (imageHeight > 0 && canvasHeight > 0) {
            canvasY = (canvasHeight * py) / imageHeight;
        }

        return canvasY;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        this.context = context;
        int diameter = ImageUtils.dpToPx(context, 15);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this view, so the findViewById calls below find its children.
        layoutInflater.inflate(R.layout.custom_image_label_view, this, true);

        imageView = (ImageView) findViewById(R.id.imgPhoto);
        pointCanvas = (RelativeLayout) findViewById(R.id.pointCanvas);
        labelCanvas = (RelativeLayout) findViewById(R.id.labelCanvas);
        // Fills the view and crops any part of a bitmap whose aspect ratio differs from the
        // view's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void clearViews() {
        tags = null;

        if (pointCanvas != null) pointCanvas.removeAllViews();
        if (labelCanvas != null) labelCanvas.removeAllViews();
    }

    public void drawTags(final ArrayList<ImageTag> tagList) {
        // Kept even when the list is null or empty, so later label callbacks index into this same
        // list.
        tags = tagList;
        String tagLabel = "";
        if(tagVisible) {
            if (tagList != null && tagList.size() > 0) {
                for (int i = 0; i < tagList.size(); i++) {

                    ImageTag tag = tagList.get(i);

                    // Position 0 is the fallback when no palette entry matches colorBg.
                    int colorPosition = 0;

                    tagLabel = tag.label;
                    // A tag with a null or empty label gets no view, but the loop index still
                    // counts it, so view ids keep matching positions in tagList.
                    if(tagLabel != null && tagLabel.length() > 0) {


                        // Labelled tags need a non-null colorBg and pmappedYn, because both
                        // are dereferenced below.
                        for(int j = 0; j< AppConstants2.COLOR_LABEL_BG_STRING.length; j++){
                            // Compares against the current palette's string resources, ignoring
                            // case; the first match wins.
                            if(tag.colorBg.equalsIgnoreCase(getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING[j]))){
                                colorPosition = j;
                                break;
                            }
                        }


                        // Map colors from the old palette onto the current palette positions
                        if(colorPosition==0 && !tag.colorBg.equalsIgnoreCase("DF1E67")){
                            for(int j = 0; j< AppConstants2.COLOR_LABEL_BG_STRING_OLD.length; j++){
                                if(tag.colorBg.equalsIgnoreCase(getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING_OLD[j]))){

                                    // Several old indexes fold onto one current position, e.g. old
                                    // 2, 6 or 10 all become 5; the loop has no break, so if
                                    // several old entries match, the last one decides.
                                    switch (j){
                                        case 0:
                                            colorPosition=1;
                                            break;
                                        case 1:
                                        case 5:
                                            colorPosition=2;
                                            break;
                                        case 2:
                                        case 6:
                                        case 10:
                                            colorPosition=5;
                                            break;
                                        case 3:
                                            colorPosition=7;
                                            break;
                                        case 4:
                                        case 8:
                                        case 12:
                                        case 16:
                                            colorPosition=0;
                                            break;
                                        case 7:
                                        case 11:
                                            colorPosition=8;
                                            break;
                                        case 9:
                                            colorPosition=3;
                                            break;
                                        case 13:
                                        case 17:
                                            colorPosition=4;
                                            break;
                                        case 18:
                                            colorPosition=6;
                                            break;
                                        case 14:
                                        case 15:
                                        case 19:
                                            colorPosition=9;
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        Logger2.logTrace("Tag is null");
                        continue;
                    }

                    tagLabel = tag.label;
                    // Mapped tags show at most 11 characters plus "...", so a 15-character label
                    // becomes 14 characters; the label is non-null here because of the check
                    // above.
                    if (tag.pmappedYn.equalsIgnoreCase("Y")) {
                        int diff = 11;
                        if (tagLabel.length() > diff) {
                            tagLabel = tagLabel.substring(0, diff) + "...";
                        }
                    }

                    // The stored screen width picks the text size band; a missing value reads as 0
                    // and falls into the smallest band.
                    int width = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);

                    TextView feedbackTagView = new TextView(context);
                    feedbackTagView.setText("" + tagLabel);

                    int tagTextSize = 14;

                    // Below 360 the size is 11, from 360 to 399 it is 12, and from 400 on it is
                    // 14; the size is set before measureText, so width becomes the label's pixel
                    // width at that size.
                    if (width < 360) {
                        tagTextSize = 11;
                        feedbackTagView.setTextSize(tagTextSize);
                        Paint paint = feedbackTagView.getPaint();
                        width = (int) paint.measureText(tagLabel);
                    } else if (width >= 360 && width < 400) {
                        tagTextSize = 12;
                        feedbackTagView.setTextSize(tagTextSize);
                        Paint paint = feedbackTagView.getPaint();
                        width = (int) paint.measureText(tagLabel);
                    } else if (width >= 400) {
                        tagTextSize = 14;
                        feedbackTagView.setTextSize(tagTextSize);
                        Paint paint = feedbackTagView.getPaint();
                        width = (int) paint.measureText(tagLabel);
                    } else {
                        width = 0;
                    }

                    // The tag's point x is used while its scaled value lies inside the canvas;
                    // otherwise the label's own x is used.
                    int baseX = tag.labelX;  // default 포인트 x
                    if (toCanvasX(tag.pointX) < canvasWidth) {
                        baseX = tag.pointX;  // 사용자 변경 포인트 x
                    }

                    TagLabelView feedbackView = new TagLabelView(context);
                    feedbackView.setTagIndex(i);
                    // The id equals the position in tagList; the click callback uses it as the
                    // index for the tag it reports.
                    feedbackView.setId(i);
                    // The start point is given in image pixels, not canvas pixels.
                    feedbackView.setStartPoint(new Point(baseX, tag.pointY));

                    int extraMargin;
                    // A fixed extra width, 46dp for mapped tags and 22dp otherwise, is added to
                    // the text width to get the label width used for placement.
                    if (tag.pmappedYn.equalsIgnoreCase("Y")) {
                        extraMargin = ImageUtils.dpToPx(context, 46);
                    } else {
                        extraMargin = ImageUtils.dpToPx(context, 22);
                    }

                    width += extraMargin;

                    // A label stored to the left of its point is drawn mirrored.
                    if (tag.labelX < tag.pointX) {
                        feedbackView.setMirror(true);
                    } else {
                        feedbackView.setMirror(false);
                    }
                    if (tag.pmappedYn.equalsIgnoreCase("Y")) {
                        feedbackView.setPmappedYn(true);
                    } else {
                        feedbackView.setPmappedYn(false);
                    }

                    LabelColorManager manager = LabelColorManager.getInstance(getContext());
                    int color = manager.parseRgbColor(tag.colorText);
                    int bgColor = manager.getBgColor(colorPosition);
                    feedbackView.setLabelColor(color, bgColor);
                    Logger2.logDebug("drawableLabel", tag.label);


                    feedbackView.setText(tagLabel);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    Logger2.logDebug("2222222222222", "" + (toCanvasX(tag.labelX) + width + ImageUtils.dpToPx(context, 30)) + ", " + toCanvasX(tag.labelX) + ", " + width + ", " + ImageUtils.dpToPx(context, 30));
                    int pointY = toCanvasY(tag.pointY);
                    // Keeps the 30dp label height inside the canvas: with canvasHeight 800, pointY
                    // 790 and 30dp = 60px, pointY is moved to 740.
                    if (pointY + ImageUtils.dpToPx(context, 30) > canvasHeight) {
                        pointY -= (pointY + ImageUtils.dpToPx(context, 30) - canvasHeight);
                    }

                    //왼쪽기준으로 타입
                    boolean isLeft = true;
                    if (feedbackView.getPmappedYn()) {
                        isLeft = feedbackView.getMirror();
                    } else {
                        isLeft = feedbackView.getMirror();
                    }

                    // A left label ends at the point, so its width is subtracted; a right label
                    // starts at the point.
                    if (isLeft) {
                        //왼쪽 기준으로 타입
                        params.leftMargin = toCanvasX(baseX) - width;
                    } else {
                        //오른쪽 기준으로 타입
                        params.leftMargin = toCanvasX(baseX);
                    }

                    params.topMargin = pointY;
                    feedbackView.setLayoutParams(params);

                    Point point = new Point(baseX, tag.pointY);
                    feedbackView.setCanvasPoint(point);

                    // Clicks are wired only if a listener is already set when drawTags runs, which
                    // configure ensures by setting it with the sizes.
                    if (imageLabelListener != null && tagLabel != null && tagLabel.length() > 0) {
                        feedbackView.setTag(tagLabel);
                        feedbackView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopupAnimator.getInstance().startPressShrink(
                                        v,
                                        new PopupAnimator.AnimationCallback() {
                                            @Override
                                            public void onAnimationFinished(View animateView, Object result, Object obj) {
                                                // The listener is checked again because it can be
                                                // replaced or set to null after the label was drawn.
                                                String tag = tagList.get(animateView.getId()).tSeq;
                                                if (imageLabelListener != null)
                                                    imageLabelListener.onLabelClick(tagList.get(animateView.getId()));
                                            }
                                        }
                                );
                            }
                        });
                    }

                    labelCanvas.addView(feedbackView);

                    // Only x and y from the callback are stored, as the tag's label position.
                    feedbackView.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
                        @Override
                        public void onLabelAdd(final TagLabelView view, int x, int y, int cx, int cy, int sx, int sy, String text) {
                            int idx = view.getTagIndex();
                            updateTag(idx, x, y);

                            // Logs the full tag list and sizes once the last tag in the list
                            // reports its position.
                            if (idx + 1 == tags.size()) {
                                Logger2.logDebug("tagLine", "listOfTags : " + tags +
                                        " , canvasWidth : " + canvasWidth +
                                        " , canvasHeight : " + canvasHeight +
                                        " , imageWidth : " + imageWidth +
                                        " , imageHeight : " + imageHeight);
                            }
                        }
                    });
                }
            }
        }
        else{
            // Hiding tags also drops the stored list, so label callbacks that come later no longer
            // update it.
            clearViews();
        }
    }

    public void configure(int canvasWidth, int imageWidth, int imageHeight, OnImageLabelListener imageLabelListener) {
        setImageAndCanvasSize(canvasWidth, imageWidth, imageHeight);
        setOnImageLabelListener(imageLabelListener);
    }

    public void setImageAndCanvasSize(int canvasWidth/*canvasWidth px*/, int imageWidth/*imgWidth*/, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        // Image sizes are stored even when this check fails; the canvas size then keeps its
        // earlier values.
        if (canvasWidth > 0 && imageWidth * imageHeight > 0) {
            // Keeps the image aspect ratio: canvasWidth 1080 with a 4000x3000 image gives 1080 *
            // 3000 / 4000 = 810.
            int canvasHeight = canvasWidth * imageHeight / imageWidth;
            RelativeLayout.LayoutParams imgPhotoParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);

            // Gives the ImageView a fixed pixel size in place of its inflated layout size.
            imageView.setLayoutParams(imgPhotoParams);

            this.canvasWidth = canvasWidth;
            this.canvasHeight = canvasHeight;
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setOnImageLabelListener(OnImageLabelListener imageLabelListener) {
        this.imageLabelListener = imageLabelListener;
    }

    public void setTagVisible(boolean tagVisible) {
        this.tagVisible = tagVisible;
    }

    /**
     * Receives the ImageTag object from the list passed to drawTags for the label that was
     * clicked.
     */
    public interface OnImageLabelListener {
        void onLabelClick(ImageTag tag);
    }
}

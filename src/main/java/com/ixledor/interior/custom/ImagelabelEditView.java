/*
 * A photo view on which the user places, drags, taps and deletes text labels, each backed by an
 * ImageTag in the bound ItemPost's tag list. bind picks the image source and records the image's
 * pixel size, then updateLayout sizes the ImageView to the screen width, which yields viewWidth
 * and viewHeight. The toImage and toView helpers scale between image pixels and view pixels, so
 * tag positions are stored in image pixels while labels are placed in view pixels. New labels come
 * from addLabel, and stored tags are redrawn by buildLabelViews or rebuildLabelViews; each label's
 * touch listener turns a drag into moveLabel calls that rewrite its tag, and a short touch into a
 * listener callback. Each label carries its position in the tag list as its tag index, so deleting
 * a tag renumbers the later tags and redraws every label.
 */
package com.ixledor.interior.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.LabelColorManager;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemPost;

import java.io.File;
import java.util.ArrayList;

/**
 * The touch listeners in this class consume their events and never call performClick, which is
 * what this lint suppression covers.
 */
@SuppressLint("ClickableViewAccessibility")
public class ImagelabelEditView extends RelativeLayout {

    private Context context = null;
    private LockableScrollView scrollView = null;
    /**
     * The listeners below are anonymous classes, where this means the listener, so this field is
     * what they pass to OnImageLabelListener callbacks.
     */
    private ImagelabelEditView self = null;
    private ImageView imageView = null;
    private RelativeLayout pointCanvas = null;
    private RelativeLayout labelCanvas = null;
    /**
     * Width the image is fitted to; updateLayout does nothing while it is zero or negative.
     */
    private int screenWidth = 0;
    /**
     * Pixel size of the image, already swapped for 90 or 270 degree EXIF rotation when it was read
     * from a file; setImageSize also copies it into the item.
     */
    private int imageWidth;
    private int imageHeight = 0;
    /**
     * On-screen size of the image set by updateLayout; these stay zero until then, and while they
     * are zero the coordinate helpers return their input unchanged.
     */
    private int viewWidth;
    private int viewHeight = 0;
    /**
     * Replaced in init by 15 dp converted to pixels.
     */
    private int labelMargin = 30;
    private ItemPost item = null;
    /**
     * Scratch value for buildLabelViews: the tag text, possibly shortened, of the label being
     * built.
     */
    private String currentLabelText = null;
    private OnImageLabelListener imageLabelListener = null;
    /**
     * Shared by the image touch listener: set by a drag of more than 100 px so the ACTION_UP that
     * ends the drag is not taken as a tap.
     */
    private boolean labelMoved = false;

    public ImagelabelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Stores the size that a label reports back into its tag, using the label's tag index. An
     * index past the end of the list is ignored.
     */
    private void updateTagSize(int tagIndex, int width, int height) {
        if (item.getTags() != null && item.getTags().size() > tagIndex) {
            ImageTag tag = item.getTags().get(tagIndex);
            tag.labelWidth = width;
            tag.labelHeight = height;

            // The same tag object goes back in at its own index and the old entry, now one place
            // further on, is removed, so the list keeps its length and order.
            item.getTags().add(tagIndex, tag);
            item.getTags().remove(tagIndex + 1);
        }
    }

    /**
     * Scales a view x to image pixels, multiplying before dividing so integer division loses less.
     * Example: imageWidth 3000, viewWidth 1000, x 250 gives 250 * 3000 / 1000 = 750.
     */
    private int toImageX(int x) {
        if (imageWidth > 0 && viewWidth > 0) {
            x = x * imageWidth / viewWidth;
        }
        return x;
    }

    /**
     * Same scaling as toImageX on the vertical axis, using imageHeight and viewHeight.
     */
    private int toImageY(int y) {
        if (imageHeight > 0 && viewHeight > 0) {
            y = y * imageHeight / viewHeight;
        }
        return y;
    }

    /**
     * Inverse of toImageX: with imageWidth 3000 and viewWidth 1000, an image x of 750 becomes 250.
     * The result is truncated toward zero.
     */
    private int toViewX(int x) {
        if (imageWidth > 0 && viewWidth > 0) {
            x = x * viewWidth / imageWidth;
        }
        return x;
    }

    /**
     * Inverse of toImageY, with the same truncation as toViewX.
     */
    private int toViewY(int y) {
        if (imageHeight > 0 && viewHeight > 0) {
            y = y * viewHeight / imageHeight;
        }
        return y;
    }

    /**
     * Every path that learns the image size goes through here, so the item's stored size always
     * matches the fields.
     */
    private void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;

        if (item != null) {
            item.setWidth(imageWidth);
            item.setHeight(imageHeight);
        }
    }

    /**
     * Reads the image's size from the file behind a path-like URI without decoding its pixels,
     * applies EXIF rotation, and stores the result. Any exception leaves the previous size in
     * place.
     */
    private void loadImageSize(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        int width;
        int height;

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // returns no bitmap.
            opt.inJustDecodeBounds = true;

            String imagePath = new File(imageUri.getPath()).getAbsolutePath();
            Logger2.logDebug("88888 path", imagePath);
            BitmapFactory.decodeFile(imagePath, opt);

            int exifDegree = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                exifDegree = ImageUtils.getExifRotation(orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.logDebug("88888 exifDegree", "" + exifDegree);
            Logger2.logDebug("88888 options", "" + opt.outWidth);

            // A quarter-turn rotation swaps the axes, so a 4000x3000 file stored sideways is
            // recorded as 3000x4000.
            if ((exifDegree == 90) || (exifDegree == 270)) {
                //사진을 회전시켜야 하는 경우
                width = opt.outHeight;
                height = opt.outWidth;
            } else {
                width = opt.outWidth;
                // BitmapFactory sets outWidth to -1 when the bounds cannot be decoded; in this
                // branch the screen size saved in preferences is used instead.
                if (width == -1) {
                    width = PrefUtils.getInt(context, "screen_width");
                    height = PrefUtils.getInt(context, "screen_height");
                } else {
                    height = opt.outHeight;
                }
            }

            setImageSize(width, height);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout into this view and wires the photo to canvasTouchListener. Runs once,
     * from the constructor, before any other method can use the child views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        this.context = context;
        this.self = this;
        labelMargin = ImageUtils.dpToPx(context, 15);

        String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterService);
        // Passing this as the root with attachToRoot true puts the layout's views directly inside
        // this RelativeLayout, so findViewById below can find them.
        inflater.inflate(R.layout.custom_image_label_view, this, true);

        imageView = findViewById(R.id.imgPhoto);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnTouchListener(canvasTouchListener);
        pointCanvas = findViewById(R.id.pointCanvas);
        labelCanvas = findViewById(R.id.labelCanvas);
    }

    /**
     * Removes one tag and shifts the index of every later tag down by one so indexes stay equal to
     * list positions. Example: tags 0,1,2,3 with index 1 removed leave tags indexed 0,1,2. An
     * out-of-range index or missing item does nothing.
     */
    private void removeTag(int tagIndex) {
        if (item == null || item.getTags() == null || item.getTags().size() <= tagIndex) {
            return;
        }
        // Renumbering runs before the removal, so positions i are still those of the unchanged
        // list.
        if ((tagIndex + 1) < item.getTags().size()) {
            for (int i = tagIndex + 1; i < item.getTags().size(); i++) {
                ImageTag tag = item.getTags().get(i);
                tag.index--;

                replaceTag(i, tag);
            }
        }

        item.getTags().remove(tagIndex);
    }

    /**
     * Puts tag at position tagIndex in place of the current entry, with the same
     * insert-then-remove steps as updateTagSize; an index past the end is ignored.
     */
    private void replaceTag(int tagIndex, ImageTag tag) {
        if (item == null || item.getTags() == null || item.getTags().size() <= tagIndex) {
            return;
        }
        Logger2.logDebug("555555", tag.toString());

        item.getTags().add(tagIndex, tag);
        item.getTags().remove(tagIndex + 1);
    }

    /**
     * Removes the label views only; the item's tags are left as they are.
     */
    public void clearCanvas() {
        if (pointCanvas != null) pointCanvas.removeAllViews();
        if (labelCanvas != null) labelCanvas.removeAllViews();
    }

    /**
     * Creates one TagLabelView per tag that has text, converting the tag's stored image
     * coordinates into view margins on labelCanvas. Needs bind and updateLayout to have run, since
     * item must be set and the view size known; tags with null or empty text get no view.
     */
    public void buildLabelViews() {
        if (item.getTags() != null && item.getTags().size() > 0) {
            for (int i = 0; i < item.getTags().size(); i++) {
                ImageTag tag = item.getTags().get(i);
                if (tag.tagText != null && tag.tagText.length() > 0) {
                    int x = toViewX(tag.pointX);
                    int y = toViewY(tag.pointY);

                    // 색상 얻기
                    int[] colorLabelBgStrings = AppConstants2.COLOR_LABEL_BG_STRING;
                    // Index into the current colour table; it stays 0 when the tag's colour string
                    // is not found there.
                    int colorLabelBg = 0;
                    for (int idx = 0; idx < colorLabelBgStrings.length; idx++) {
                        String colorString = getResources().getString(colorLabelBgStrings[idx]);
                        if (tag.colorBg.equalsIgnoreCase(colorString)) {
                            colorLabelBg = idx;
                            break;
                        }
                    }

                    // A result of 0 is ambiguous, so unless the tag holds the literal string
                    // tested here the old colour table is searched and its position mapped onto an
                    // index for getBgColor.
                    if (colorLabelBg == 0 && !tag.colorBg.equalsIgnoreCase("DF1E67")) {
                        colorLabelBgStrings = AppConstants2.COLOR_LABEL_BG_STRING_OLD;
                        for (int idx = 0; idx < colorLabelBgStrings.length; idx++){
                            String colorString = getResources().getString(colorLabelBgStrings[idx]);
                            if (tag.colorBg.equalsIgnoreCase(colorString)) {
                                // Example: a colour found at position 5 of the old table maps to
                                // index 2; positions not listed here map to 0.
                                if (idx == 0 ) {
                                    colorLabelBg = 1;
                                } else if (idx == 1 || idx == 5) {
                                    colorLabelBg = 2;
                                } else if (idx == 2 || idx == 6 || idx == 10) {
                                    colorLabelBg = 5;
                                } else if (idx == 3) {
                                    colorLabelBg = 7;
                                } else if (idx == 4 || idx == 8 || idx == 12 || idx == 16) {
                                    colorLabelBg = 0;
                                } else if (idx == 7 || idx == 11) {
                                    colorLabelBg = 8;
                                } else if (idx == 9) {
                                    colorLabelBg = 3;
                                } else if (idx == 13 || idx == 17) {
                                    colorLabelBg = 4;
                                } else if (idx == 14 || idx == 15 || idx == 19) {
                                    colorLabelBg = 9;
                                } else if (idx == 18) {
                                    colorLabelBg = 6;
                                } else {
                                    colorLabelBg = 0;
                                }
                                break;
                            }
                        }
                    }

                    // Mapped tags show at most 11 characters plus "...": a 16-character text shows
                    // its first 11 characters followed by "...".
                    currentLabelText = tag.tagText;
                    if (tag.pmappedYn.equalsIgnoreCase("Y")) {
                        if (currentLabelText.length() > 11) {
                            currentLabelText = currentLabelText.substring(0, 11) + "...";
                        }
                    }

                    int labelWidth = 0;

                    // The stored density width picks the text size: below 360 uses 11 sp, 360 to
                    // 399 uses 12 sp, 400 and above 14 sp. A missing value reads as 0 and so takes
                    // 11 sp.
                    int screenwidth_density = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);
                    // This TextView is never added to the layout; it is made only so its Paint can
                    // measure the label text in pixels at the chosen size.
                    TextView textTemp = new TextView(context);
                    textTemp.setText(currentLabelText);
                    if (screenwidth_density < 360) {
                        textTemp.setTextSize(11);
                        labelWidth = (int) textTemp.getPaint().measureText(currentLabelText);
                    } else if (screenwidth_density >= 360 && screenwidth_density < 400) {
                        textTemp.setTextSize(12);
                        labelWidth = (int) textTemp.getPaint().measureText(currentLabelText);
                    } else if (screenwidth_density >= 400) {
                        textTemp.setTextSize(14);
                        labelWidth = (int) textTemp.getPaint().measureText(currentLabelText);
                    }

                    // Anchors the label at the tag's point when that point converts to a view x
                    // inside the view width, and at the label's own x otherwise.
                    int canvas_x = toViewX(tag.pointX) < viewWidth ? tag.pointX : tag.labelX;
                    final TagLabelView label = new TagLabelView(context);

                    label.setTagIndex(i);
                    label.setId(i);
                    // The start point keeps the anchor in image coordinates, while the canvas
                    // point set below is in view coordinates.
                    label.setStartPoint(new Point(canvas_x, tag.pointY));

                    // Measured text width plus fixed padding: 46 dp for mapped labels, 22 dp
                    // otherwise. Mapped and unmapped labels are then placed the same way.
                    int x_margin_sum = tag.pmappedYn.equalsIgnoreCase("Y")
                            ? ImageUtils.dpToPx(context, 46)
                            : ImageUtils.dpToPx(context, 22);
                    labelWidth = labelWidth + x_margin_sum;
                    // A label stored to the left of its point is mirrored, so its right edge sits
                    // at the anchor: with anchor view x 800 and labelWidth 300 the left margin is
                    // 500.
                    if (tag.labelX < tag.pointX) {
                        label.setMirror(true);
                    } else {
                        label.setMirror(false);
                    }

                    if (tag.pmappedYn.equalsIgnoreCase("Y")) {
                        label.setPmappedYn(true);
                    } else {
                        label.setPmappedYn(false);
                    }
                    label.setLabelColor(LabelColorManager.getInstance(getContext()).parseRgbColor(tag.colorText),
                            LabelColorManager.getInstance(getContext()).getBgColor(colorLabelBg));
                    label.setText(currentLabelText);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    Point point;
                    Logger2.logDebug("2222222222222", (toViewX(tag.labelX) + labelWidth + ImageUtils.dpToPx(context, 30)) +
                            ", " + toViewX(tag.labelX) + ", " + labelWidth + ", " + ImageUtils.dpToPx(context, 30));

                    if (label.getPmappedYn()) {
                        if (label.getMirror()) {
                            params.leftMargin = toViewX(canvas_x) - labelWidth;
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x) - labelWidth, toViewY(tag.labelY));
                        } else {
                            params.leftMargin = toViewX(canvas_x);
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x), toViewY(tag.labelY));
                        }
                    } else {
                        if (label.getMirror()) {
                            params.leftMargin = toViewX(canvas_x) - labelWidth;
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x) - labelWidth, toViewY(tag.labelY));
                        } else {
                            params.leftMargin = toViewX(canvas_x);
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x), toViewY(tag.labelY));
                        }
                    }
                    label.setCanvasPoint(point);
                    Logger2.logDebug("topMargin", params.topMargin + "");
                    label.setLayoutParams(params);

                    label.setTagIndex(i);
                    label.setOnTouchListener(labelTouchListener);
                    labelCanvas.addView(label);

                    // This listener is how each label reports its measured size, which is written
                    // back into the tag at the label's index.
                    label.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
                        @Override
                        public void onLabelAdd(TagLabelView tagLabelView, int labelWidth, int labelHeight,
                                               int marginLeft, int marginTop, int x, int y, String text) {
                            int tagIndex = tagLabelView.getTagIndex();
                            updateTagSize(tagIndex, labelWidth, labelHeight);
                            item.getTags().size();
                        }
                    });
                } else {
                    Logger2.logTrace("Tag is null");
                }
            }
        } else {
            Logger2.logTrace("mItem.getListOfTag() == null || mItem.getListOfTag().size() == 0");
        }
    }

    /**
     * Same drawing as buildLabelViews, used after a deletion. It first rewrites every tag's index
     * to its list position and sets no size listener on the new labels, so their sizes in the tags
     * stay as they were.
     */
    public void rebuildLabelViews() {
        if (item.getTags() != null && item.getTags().size() > 0) {
            for (int i = 0; i < item.getTags().size(); i++) {
                ImageTag tag = item.getTags().get(i);
                // Runs for every tag, even those skipped below for empty text, so indexes match
                // list positions throughout.
                tag.index = i;

                if (tag.tagText != null && tag.tagText.length() > 0) {
                    int x = toViewX(tag.pointX);
                    int y = toViewY(tag.pointY);
                    // 색상 얻기
                    int[] colorLabelBgStrings = AppConstants2.COLOR_LABEL_BG_STRING;
                    int colorLabelBg = 0;
                    for (int idx = 0; idx < colorLabelBgStrings.length; idx++) {
                        String colorString = getResources().getString(colorLabelBgStrings[idx]);
                        if (tag.colorBg.equalsIgnoreCase(colorString)) {
                            colorLabelBg = idx;
                            break;
                        }
                    }

                    // Same fallback to the old colour table as in buildLabelViews; an old position
                    // not listed below leaves the index at 0.
                    if (colorLabelBg == 0 && !tag.colorBg.equalsIgnoreCase("DF1E67")) {
                        colorLabelBgStrings = AppConstants2.COLOR_LABEL_BG_STRING_OLD;
                        for (int idx = 0; idx < colorLabelBgStrings.length; idx++){
                            String colorString = getResources().getString(colorLabelBgStrings[idx]);
                            if (tag.colorBg.equalsIgnoreCase(colorString)) {
                                if (idx == 0 ) {
                                    colorLabelBg = 1;
                                } else if (idx == 1 || idx == 5) {
                                    colorLabelBg = 2;
                                } else if (idx == 2 || idx == 6 || idx == 10) {
                                    colorLabelBg = 5;
                                } else if (idx == 3) {
                                    colorLabelBg = 7;
                                } else if (idx == 4 || idx == 8 || idx == 12 || idx == 16) {
                                    colorLabelBg = 0;
                                } else if (idx == 7 || idx == 11) {
                                    colorLabelBg = 8;
                                } else if (idx == 9) {
                                    colorLabelBg = 3;
                                } else if (idx == 13 || idx == 17) {
                                    colorLabelBg = 4;
                                } else if (idx == 14 || idx == 15 || idx == 19) {
                                    colorLabelBg = 9;
                                } else if (idx == 18) {
                                    colorLabelBg = 6;
                                }
                            }
                        }
                    }

                    int labelWidth = 0;
                    int screenwidth_density = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);
                    TextView textTemp = new TextView(context);
                    String displayText = tag.tagText;
                    if (tag.pmappedYn.equalsIgnoreCase("Y") && displayText.length() > 11) {
                        displayText = displayText.substring(0, 11) + "...";
                    }
                    textTemp.setText(displayText);
                    if (screenwidth_density < 360) {
                        textTemp.setTextSize(11);
                        labelWidth = (int) textTemp.getPaint().measureText(displayText);
                    } else if (screenwidth_density >= 360 && screenwidth_density < 400) {
                        textTemp.setTextSize(12);
                        labelWidth = (int) textTemp.getPaint().measureText(displayText);
                    } else if (screenwidth_density >= 400) {
                        textTemp.setTextSize(14);
                        labelWidth = (int) textTemp.getPaint().measureText(displayText);
                    }
                    int canvas_x = toViewX(tag.pointX) < viewWidth ? tag.pointX : tag.labelX;
                    TagLabelView label = new TagLabelView(context);

                    label.setTagIndex(i);
                    label.setId(i);
                    label.setStartPoint(new Point(canvas_x, tag.pointY));

                    int x_margin_sum = tag.pmappedYn.equalsIgnoreCase("Y")
                            ? ImageUtils.dpToPx(context, 46)
                            : ImageUtils.dpToPx(context, 22);
                    labelWidth = labelWidth + x_margin_sum;
                    if (tag.labelX < tag.pointX) {
                        label.setMirror(true);
                    } else {
                        label.setMirror(false);
                    }

                    if (tag.pmappedYn.equalsIgnoreCase("Y")) {
                        label.setPmappedYn(true);
                    } else {
                        label.setPmappedYn(false);
                    }
                    label.setLabelColor(LabelColorManager.getInstance(getContext()).parseRgbColor(tag.colorText),
                            LabelColorManager.getInstance(getContext()).getBgColor(colorLabelBg));
                    label.setText(displayText);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    Point point;

                    Logger2.logDebug("2222222222222", (toViewX(tag.labelX) + labelWidth + ImageUtils.dpToPx(context, 30)) +
                            ", " + toViewX(tag.labelX) + ", " + labelWidth + ", " + ImageUtils.dpToPx(context, 30));

                    if (label.getPmappedYn()) {
                        if (label.getMirror()) {
                            params.leftMargin = toViewX(canvas_x) - labelWidth;
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x) - labelWidth, toViewY(tag.labelY));
                        } else {
                            params.leftMargin = toViewX(canvas_x);
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x), toViewY(tag.labelY));
                        }
                    } else {
                        if (label.getMirror()) {
                            params.leftMargin = toViewX(canvas_x) - labelWidth;
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x) - labelWidth, toViewY(tag.labelY));
                        } else {
                            params.leftMargin = toViewX(canvas_x);
                            params.topMargin = toViewY(tag.labelY);
                            point = new Point(toViewX(canvas_x), toViewY(tag.labelY));
                        }
                    }
                    label.setCanvasPoint(point);
                    Logger2.logDebug("topMargin", params.topMargin + "");
                    label.setLayoutParams(params);
                    // Equal to i, because tag.index was set to i at the top of this iteration.
                    label.setTagIndex(tag.index);
                    label.setOnTouchListener(labelTouchListener);
                    labelCanvas.addView(label);
                } else {
                    Logger2.logTrace("Tag is null");
                }
            }
        }
    }

    /**
     * Turns a touch on the photo into a tap callback unless the finger moved more than 100 px
     * along either axis since ACTION_DOWN.
     */
    View.OnTouchListener canvasTouchListener = new View.OnTouchListener() {

        // Start of the current gesture in the photo view's own coordinates; kept per listener
        // instance.
        int startTouchPointX = 0;
        int startTouchPointY = 0;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    labelMoved = false;
                    startTouchPointX = (int) event.getX();
                    startTouchPointY = (int) event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveX = Math.abs(startTouchPointX - (int) event.getX());
                    int moveY = Math.abs(startTouchPointY - (int) event.getY());
                    // Example: a move of 80 px right and 120 px down passes the 120 > 100 test, so
                    // the later ACTION_UP reports no tap.
                    if (moveX > 100 || moveY > 100) {
                        labelMoved = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (!labelMoved) {
                        if (imageLabelListener != null) {
                            // The coordinates are in view pixels relative to the photo, not in
                            // image pixels; a receiver needs toImage-style scaling to store them.
                            imageLabelListener.onCanvasTapped(self, (int) event.getX(), (int) event.getY());
                        }
                    }
                    break;
            }
            // Returning true keeps the MOVE and UP events of this gesture coming to this listener.
            return true;
        }
    };

    // check move x,y
    public void moveLabel(TagLabelView tagLabel, int moveX, int moveY) {

        // Places a label at view position (moveX, moveY), clamped so the label's measured width
        // and height stay inside the view, then writes the new position back to its tag in image
        // pixels. Example: viewWidth 1080, label width 200, moveX 950 gives x = 880.
        int width = tagLabel.getWidth();
        int height = tagLabel.getHeight();
        int x = moveX;
        int y = moveY;

        // The left and top edges are checked first; a label wider than the view ends with a
        // negative x from the right-edge branch.
        if (moveX < 0) {
            x = 0;
        } else if ((x + width) > viewWidth) {
            x = viewWidth - width;
        }

        if (moveY < 0) {
            y = 0;
        } else if ((y + height) > viewHeight) {
            y = viewHeight - height;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.leftMargin = x;
        params.topMargin = y;

        tagLabel.setLayoutParams(params);
        tagLabel.setCanvasPoint(new Point(x, y));

        int tagIndex = tagLabel.getTagIndex();
        if (item.getTags().size() > tagIndex) {
            ImageTag tag = item.getTags().get(tagIndex);
            // When the point lies right of the label (a mirrored label), the stored point is the
            // label's right edge: stored width, in view pixels, plus the new left x, converted as
            // one value. Otherwise the point moves to the label's left edge.
            tag.pointX = tag.pointX > tag.labelX ? toImageX(tag.labelWidth + x) : toImageX(x);
            tag.pointY = toImageY(y);
            tag.labelX = toImageX(x);
            tag.labelY = toImageY(y);

            replaceTag(tagIndex, tag);
        }
    }

    /**
     * Drag state for labelTouchListener: raw screen position at ACTION_DOWN and the label's canvas
     * position at that time. One set is shared by all labels, which fits one drag at a time.
     */
    private int startTouchX = 0;
    private int startTouchRawY = 0;
    private int startLabelPointX = 0;
    private int startLabelPointY = 0;

    /**
     * Drags a label by the finger's raw screen movement and reports a short touch as a label
     * click. The label's tag index must be a valid list position, since the tag is fetched before
     * the event is examined.
     */
    View.OnTouchListener labelTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            final TagLabelView labelView = (TagLabelView) view;
            final int tagIndex = labelView.getTagIndex();
            final ImageTag tag = item.getTags().get(tagIndex);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Scrolling is locked for the whole drag so vertical finger movement moves the
                    // label instead of the scroll view; UP and CANCEL unlock it.
                    if (scrollView != null) {
                        scrollView.setScrollable(false);
                    }
                    // Raw screen coordinates are used because the label itself moves under the
                    // finger, which would shift coordinates taken relative to it.
                    startTouchX = (int) event.getRawX();
                    startTouchRawY = (int) event.getRawY();
                    startLabelPointX = labelView.getCanvasPointX();
                    startLabelPointY = labelView.getCanvasPointY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = startLabelPointX + (int) event.getRawX() - startTouchX;
                    int y = startLabelPointY + (int) event.getRawY() - startTouchRawY;
                    Logger2.logDebug("labelaction", "((int)event.getRawX() x : " +
                            (int) event.getRawX() + ",  startTouchX : " + startTouchX);
                    Logger2.logDebug("labelmove", "canvas_y : " + y + ",  startLabelPointY : " +
                            startLabelPointY + ",  (int)event.getRawY() : " +
                            (int) event.getRawY() + ",  startTouchY : " + startTouchRawY);

                    // Both branches keep the stored label width plus 30 dp inside the view.
                    // Example: viewWidth 1080, labelWidth 300, 30 dp as 90 px, x 800 gives 1190 >
                    // 1080, so x becomes 690.
                    if (tag.pointX < viewWidth) {
                        if ((tag.labelWidth + x + ImageUtils.dpToPx(context, 30)) > viewWidth) {
                            x = viewWidth - (tag.labelWidth + ImageUtils.dpToPx(context, 30));
                        }
                    } else {
                        if ((tag.labelWidth + x + ImageUtils.dpToPx(context, 30)) > viewWidth) {
                            x = viewWidth - (tag.labelWidth + ImageUtils.dpToPx(context, 30));
                        }
                    }

                    moveLabel(labelView, x, y);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (scrollView != null) {
                        scrollView.setScrollable(true);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (scrollView != null) {
                        scrollView.setScrollable(true);
                    }
                    float diffX = Math.abs(startTouchX - event.getRawX());
                    float diffY = Math.abs(startTouchRawY - event.getRawY());
                    // Total movement under 50 px, summed over both axes, counts as a click; for
                    // example 20 px across and 25 px down is 45 and reports a click.
                    if (diffX + diffY < 50) {
                        if (imageLabelListener != null && imageLabelListener != null) {
                            imageLabelListener.onLabelClicked(self, tag, tagIndex);
                        }
                    }
                    break;
            }
            return true;
        }
    };


    // 이름표삭제
    public void deleteTag(int tagIndex) {
        // After removal, later tags have new indexes that existing label views do not know, so all
        // labels are discarded and drawn again from the renumbered list.
        removeTag(tagIndex);

        // 이름표삭제
        clearCanvas();
        // 새로운 이름표 설치
        rebuildLabelViews();
    }

    /**
     * Entry point for showing an item. The image source is chosen first because updateLayout needs
     * the image size it records; then viewWidth and viewHeight are known for label placement.
     * Labels are not built here.
     */
    public void bind(ItemPost item, int screenWidth, OnImageLabelListener listener) {
        this.item = item;
        this.screenWidth = screenWidth;

        // A temp file takes priority, then a non-empty URL, and otherwise the item's image URI.
        if (item.isTempFile()) {
            setImageTempFile(item.getTempFilename());

        } else if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
            loadImage(item.getImageUrl(), item.getWidth(), item.getHeight());

        } else {
            setImageURI(item.getImageUri());
        }

        updateLayout();
        setOnImageLabelListener(listener);
    }

    /**
     * Glide loads the picture asynchronously, so the size comes from the caller, and in bind from
     * the item's stored size, instead of from the decoded image.
     */
    public void loadImage(String url, int width, int height) {

        Glide.with(context).load(url).into(imageView);
        setImageSize(width, height);
    }

    /**
     * Fits the image to screenWidth and keeps its aspect ratio, storing the result in viewWidth
     * and viewHeight for every coordinate conversion. Example: screenWidth 1080 with a 4000x3000
     * image gives 1080 * 3000 / 4000 = 810.
     */
    public void updateLayout() {

        // Without a screen width or image size the method returns early and leaves the previous
        // view size in place, which is zero before the first successful call.
        if ((screenWidth <= 0) || (imageWidth * imageHeight <= 0)) {
            Logger2.logTrace("setLayout() : screenWidth:" + screenWidth + "   imageWidth:" + imageWidth + "   imageHeight:" + imageHeight);
            return;
        }

        int logo_width = ImageUtils.dpToPx(context, 5);

        int viewWidth = screenWidth;
        int viewHeight = viewWidth * imageHeight / imageWidth;

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        imageView.setLayoutParams(imageParams);

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * Returns 0 when no item is bound or it has no tag list.
     */
    public int getTagCount() {
        if (item == null || item.getTags() == null) return 0;
        return item.getTags().size();
    }

    /**
     * Decodes the whole bitmap synchronously through MediaStore and takes the size from the bitmap
     * itself, with no EXIF adjustment. On any exception the image and the size stay as they were.
     */
    public void setImageBitmapFromUri(String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            imageView.setImageBitmap(bitmap);
            setImageSize(bitmap.getWidth(), bitmap.getHeight());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picture and its size are obtained separately: Glide shows a half-size thumbnail first
     * and then the full image, while loadImageSize reads the file's bounds directly.
     */
    public void setImagePath(String path) {
        Glide.with(context).load(path).thumbnail(0.5f).into(imageView);
        loadImageSize(Uri.parse(path));
    }

    /**
     * When the temp file does not exist, neither the image nor the size is set, so a later
     * updateLayout returns early unless a size was known before.
     */
    public void setImageTempFile(String tempFilename) {
        File file = UserSession.getInstance().getTempFile(getContext(), tempFilename);
        if (file.exists()) {
            setImagePath(file.getPath());
        }
    }

    /**
     * loadImageSize treats the URI's path as a file path, so the size is only read when that path
     * names a readable file.
     */
    public void setImageURI(String imageUri) {
        Glide.with(context).load(imageUri).into(imageView);
        loadImageSize(Uri.parse(imageUri));
    }

    private int reserved1 = 0;
    private int reserved2 = 0;

    /**
     * Callbacks to the screen that hosts this view; both pass this view so one listener can serve
     * several.
     */
    public interface OnImageLabelListener {
        void onLabelClicked(ImagelabelEditView label, ImageTag tag, int tagIndex);

        /**
         * x and y are view pixels relative to the photo, as the photo's touch listener received
         * them.
         */
        void onCanvasTapped(ImagelabelEditView label, int x, int y);
    }

    public void setOnImageLabelListener(OnImageLabelListener listener) {
        imageLabelListener = listener;
    }

    /**
     * Optional; when set, it is locked during label drags.
     */
    public void setScrollView(LockableScrollView svv) {
        scrollView = svv;
    }

    /**
     * Adds a new label at view position (offset_x, offset_y), using text size, mirroring and
     * right-edge clamping like the other label paths. The ImageTag is only created when the label
     * reports its measured size through onLabelAdd, so the tag list grows then, not during this
     * call.
     */
    public void addLabel(String labelText, final int offset_x, final int offset_y, final int colorIndex,
                         final boolean pmappedYn, final String description) {

        final int min_distance = screenWidth / 10;
        final int scroll_x = viewWidth / 2;
        final int scroll_y = viewHeight / 2;
        int width_x = 0;

        // The untruncated text is kept in fullLabelText, which onLabelAdd later stores as
        // tag.tagText. Only the displayed text is shortened to 11 characters plus "...".
        final String fullLabelText = labelText;
        if (pmappedYn) {
            if (labelText.length() > 11) {
                labelText = labelText.substring(0, 11) + "...";
            }
        }

        // Colours come straight from colorIndex here; the stored tag later records their names so
        // buildLabelViews can find the index again.
        final int fontColor = LabelColorManager.getInstance(getContext()).getFontColor(colorIndex);
        final int bgColor = LabelColorManager.getInstance(getContext()).getBgColor(colorIndex);
        int screenwidth_density = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);
        TextView textTemp = new TextView(context);
        textTemp.setText(labelText);

        final TagLabelView label = new TagLabelView(context);
        if (screenwidth_density < 360) {
            textTemp.setTextSize(11);
            width_x = (int) textTemp.getPaint().measureText(labelText);
        } else if (screenwidth_density >= 360 && screenwidth_density < 400) {
            textTemp.setTextSize(12);
            width_x = (int) textTemp.getPaint().measureText(labelText);
        } else if (screenwidth_density >= 400) {
            textTemp.setTextSize(14);
            width_x = (int) textTemp.getPaint().measureText(labelText);
        }

        // Mirroring is decided against screenWidth while clamping below uses viewWidth;
        // updateLayout makes the two equal once it has run.
        if ((width_x + offset_x + ImageUtils.dpToPx(context, 30)) > screenWidth) {
            label.setMirror(true);
        } else {
            label.setMirror(false);
        }

        if (pmappedYn) {
            label.setPmappedYn(true);
        } else {
            label.setPmappedYn(false);
        }

        label.setLabelColor(fontColor, bgColor);
        label.setText(labelText);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Check right most
        int x = offset_x;
        // Example: viewWidth 1080, text width 250, 30 dp as 90 px, offset_x 900 gives 1240 > 1080,
        // so x becomes 1080 - 340 = 740.
        if (offset_x + width_x + ImageUtils.dpToPx(context, 30) > viewWidth) {
            x = viewWidth - (width_x + ImageUtils.dpToPx(context, 30));
        }

        params.leftMargin = x;
        params.topMargin = offset_y;
        label.setOffset(x, offset_y);
        label.setLayoutParams(params);

        // The size of the list now is the position the tag will take when it is appended in
        // onLabelAdd.
        label.setTagIndex(item.getTags().size());
        label.setOnTouchListener(labelTouchListener);
        label.setCanvasPoint(new Point(x, offset_y));
        label.setStartPoint(new Point(x, offset_y));

        // Builds and appends the ImageTag once the label reports its measured size, then swaps
        // this listener for one that only updates the size.
        label.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
            @Override
            public void onLabelAdd(TagLabelView tagLabelView, int labelWidth, int labelHeight, int marginLeft,
                                   int marginTop, int x, int y, String text) {
                int width = tagLabelView.getWidth();
                int height = tagLabelView.getHeight();
                int left = marginLeft;
                int top = marginTop;
                boolean mirrorFlag = false;

                ImageTag tag = new ImageTag();
                tag.pmappedYn = pmappedYn ? "Y" : "N";
                tag.goodsNo = pmappedYn ? description : "";
                tag.colorText = LabelColorManager.getInstance(getContext()).getTextColorName(colorIndex);
                tag.colorBg = LabelColorManager.getInstance(getContext()).getTagColorName(colorIndex);

                // A mirrored label is pinned to the right edge, leaving a 30 dp gap: with
                // viewWidth 1080, width 300 and 90 px for 30 dp, left is 690.
                if (tagLabelView.getMirror()) {
                    left = ImagelabelEditView.this.viewWidth - width - ImageUtils.dpToPx(context, 30);
                    mirrorFlag = true;
                }

                // The bottom edge is kept inside the view; the top is not clamped at zero.
                if ((top + labelHeight) > ImagelabelEditView.this.viewHeight) {
                    top = ImagelabelEditView.this.viewHeight - labelHeight;
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.leftMargin = left;
                params.topMargin = top;

                tagLabelView.setLayoutParams(params);

                // For a mirrored label the point is its right edge plus 30 dp, capped at viewWidth
                // minus 30 dp, then converted to image x. Example: x 690, width 300, 90 px gives
                // 1080, not above 1080, so 1080 is converted.
                tag.pointX = mirrorFlag ? toImageX(x + width + ImageUtils.dpToPx(context, 30) > ImagelabelEditView.this.viewWidth
                        ? ImagelabelEditView.this.viewWidth - ImageUtils.dpToPx(context, 30)
                        : x + width + ImageUtils.dpToPx(context, 30)) : toImageX(x);
                tag.pointY = toImageY(y);
                tag.labelX = toImageX(x);
                tag.labelY = toImageY(y);
                // These sizes are in view pixels, unlike the positions above, which are in image
                // pixels.
                tag.labelWidth = width;
                tag.labelHeight = height;
                tag.tagText = fullLabelText;
                // Recomputed at this point, so it matches the position the tag gets in the add
                // below.
                tag.index = item.getTags().size();
                tagLabelView.setTagIndex(tag.index);
                ArrayList<ItemPost> itemPosts = AppDataStore.getItemPosts();
                Logger2.logNote(" ItemPost aaa2");

                AppDataStore.getInstance();
                AppDataStore.setItemPosts(itemPosts);
                item.getTags().add(tag);
                AppDataStore.getItemPosts();
                AppDataStore.getInstance();
                AppDataStore.getItemPosts();
                // The tag is added once; later layouts of this label only update its size.
                tagLabelView.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
                    @Override
                    public void onLabelAdd(TagLabelView tagLabelView, int labelWidth, int labelHeight, int marginLeft,
                                           int marginTop, int x, int y, String text) {
                        updateTagSize(tagLabelView.getTagIndex(), labelWidth, labelHeight);
                    }
                });
            }
        });
        // Adding the view to labelCanvas is what lets it lay out and report its size, and so
        // create its tag.
        labelCanvas.addView(label);
    }
}

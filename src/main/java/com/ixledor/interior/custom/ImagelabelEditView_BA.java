/*
 * Shows one photo of a BeforeAfterItem2 and lets the user place, drag, tap and remove text labels
 * on top of it, keeping each label's position in item.labelList in image-pixel coordinates.
 * Positions are converted between image pixels and on-screen canvas pixels through
 * imageWidth/imageHeight and canvasWidth/canvasHeight. The canvas size is set by layoutImage once
 * the screen width and the image size are both known. The image size comes synchronously from file
 * bounds and EXIF for local paths, or later from a Glide callback for http paths. setItem must run
 * before addLabel, drawLabels or any label touch, because they all read item.labelList. Taps on
 * the photo go to the listener as onCanvasTap; touches on a label either drag it, with moveLabel
 * writing the new position back to the item, or are reported as onLabelClick.
 */
package com.ixledor.interior.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixledor.interior.R;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.LabelColorManager;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.LabelItem;

import java.io.File;

/**
 * 라벨이 붙어있는 이미지편집 뷰 클래스
 */
@SuppressLint("ClickableViewAccessibility")
public class ImagelabelEditView_BA extends RelativeLayout {
    /**
     * Stored by initView and used for dp conversion, preference reads and creating the measuring
     * TextViews.
     */
    private Context context = null;
    /**
     * Optional; while set, scrolling is switched off for the length of a touch on a label so that
     * dragging the label does not also scroll the page.
     */
    private LockableScrollView scrollView = null;

    /**
     * Passed to listener callbacks from inside the anonymous touch listeners, where `this` would
     * refer to the listener object rather than this view.
     */
    private ImagelabelEditView_BA self = null;
    private ImageView imageView = null;
    /**
     * Only emptied by clearLabelViews; every label view created here is added to labelCanvas
     * instead.
     */
    private RelativeLayout pointCanvas = null;
    private RelativeLayout labelCanvas = null;

    /**
     * Set by setItem; layoutImage does nothing while it is zero.
     */
    private int screenWidth = 0;        // 스크린가로폭
    /**
     * Pixel size of the photo as set by setImageSize, with width and height swapped for files
     * whose EXIF says 90 or 270 degrees. Zero means unknown, and the scale helpers then pass
     * coordinates through unchanged.
     */
    private int imageWidth;         // 사진의 가로폭
    private int imageHeight = 0;         // 사진의 세로폭
    /**
     * Size of the area the photo is drawn in, set by layoutImage; zero until layoutImage has run
     * with a known image size.
     */
    private int canvasWidth;        // 레이아웃을 배치할 가로폭
    private int canvasHeight = 0;        // 레이아웃을 배치할 세로폭
    /**
     * Replaced in initView with 15 dp converted to pixels.
     */
    private int labelInset = 30;
    /**
     * Model being edited; its labelList is the shared state that every label view indexes into
     * through its tag index.
     */
    private BeforeAfterItem2 item = null;
    /**
     * Scratch holder for the text of the label being added or drawn; addLabel and drawLabels
     * overwrite it.
     */
    private String labelText = null;

    /**
     * May be null; each call site checks it before calling.
     */
    private OnImageLabelListener imageLabelListener = null;

    public interface OnImageLabelListener {
        /**
         * tagIndex is the label's position in item.labelList, and labelItem is the element found
         * there.
         */
        void onLabelClick(ImagelabelEditView_BA imagelabelEditView_BA, LabelItem labelItem, int tagIndex);

        /**
         * x and y come from MotionEvent.getX/getY on the ImageView, so they are relative to the
         * photo view, and they are taken from the finger-up event.
         */
        void onCanvasTap(ImagelabelEditView_BA imagelabelEditView_BA, int x, int y);
    }


    /**
     * State of one gesture on the photo; ACTION_DOWN resets it, so each new touch starts as a
     * possible tap.
     */
    private boolean labelDragged = false;
    private int downX = 0, downY = 0;
    /**
     * Tells a tap on the photo apart from a drag or scroll, and reports only taps.
     */
    View.OnTouchListener imageTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    labelDragged = false;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance is measured from the down point on each axis separately. Example:
                    // down at (200,300), a move to (250,420) gives dy 120 > 100, so the gesture is
                    // a drag and no tap is sent on release. Once set, the flag stays true until
                    // the next down.
                    if (Math.abs(downX - (int) event.getX()) > 100 || Math.abs(downY - (int) event.getY()) > 100) {
                        labelDragged = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!labelDragged && imageLabelListener != null) {
                        imageLabelListener.onCanvasTap(self, (int) event.getX(), (int) event.getY());
                    }
                    break;
            }
            // Consuming every event is what makes the view receive the later MOVE and UP events of
            // the gesture.
            return true;
        }
    };
    /**
     * Finger position in raw screen coordinates and the label's canvas position, both captured at
     * ACTION_DOWN. Each MOVE applies the total offset from these starting values, so rounding
     * errors do not build up over many small moves.
     */
    private int startTouchX = 0;
    private int startTouchY = 0;
    private int startLabelPointX = 0;
    private int startLabelPointY = 0;

    // 라벨에 대한 Touch 처리 부분
    View.OnTouchListener labelTouchListener = new View.OnTouchListener() {

        // The tag index is looked up in item.labelList for every event, so the view's tag index
        // must name an existing element.
        public boolean onTouch(View v, MotionEvent event) {
            TagLabelView tagLabelView = (TagLabelView) v;
            int tagIndex = tagLabelView.getTagIndex();
            LabelItem labelItem = item.labelList.get(tagIndex);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (scrollView != null) scrollView.setScrollable(false);
                    // Raw screen coordinates are used because the label itself moves during the
                    // drag, and coordinates relative to the label would shift along with it.
                    startTouchX = (int) event.getRawX();
                    startTouchY = (int) event.getRawY();
                    startLabelPointX = tagLabelView.getCanvasPointX();
                    startLabelPointY = tagLabelView.getCanvasPointY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (scrollView != null) scrollView.setScrollable(true);
                    // Manhattan distance between down and up. Example: 20 px right and 15 px down
                    // gives 35 < 50, so the touch counts as a tap. A drag that ends close to where
                    // it started also counts as a tap.
                    float distance = (Math.abs(startTouchX - event.getRawX()) + Math.abs(startTouchY - event.getRawY()));
                    // 탭
                    if (distance < 50 && imageLabelListener != null) {
                        imageLabelListener.onLabelClick(self, labelItem, tagIndex);
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Offset since the down event, added to the label's starting canvas point to
                    // get its new top-left corner.
                    int deltaX = (int) event.getRawX() - startTouchX;
                    int deltaY = (int) event.getRawY() - startTouchY;
                    int canvas_x = startLabelPointX + deltaX;
                    int canvas_y = startLabelPointY + deltaY;
                    Logger2.logDebug("labelaction", "((int)event.getRawX() x : " + ((int) event.getRawX()) + ",  startTouchX : " + startTouchX);
                    Logger2.logDebug("labelmove", "canvas_y : " + canvas_y + ",  startLabelPointY : " + startLabelPointY +
                            ",  (int)event.getRawY() : " + ((int) event.getRawY()) + ",  startTouchY : " + startTouchY);
                    // Keeps the label's right end plus a 30 dp gap inside the canvas. Example: if
                    // 30 dp is 90 px, with canvasWidth 1000, labelWidth 200 and canvas_x 800, the
                    // sum 1090 exceeds 1000, so canvas_x becomes 1000 - 290 = 710.
                    if (labelItem.pointX < canvasWidth) {
                        if (((labelItem.labelWidth + canvas_x) + (ImageUtils.dpToPx(context, 30))) > canvasWidth)
                            canvas_x = canvasWidth - (labelItem.labelWidth + ImageUtils.dpToPx(context, 30));
                    } else {
                        if (((labelItem.labelWidth + canvas_x) + (ImageUtils.dpToPx(context, 30))) > canvasWidth)
                            canvas_x = canvasWidth - (labelItem.labelWidth + ImageUtils.dpToPx(context, 30));
                    }

                    // moveLabel applies the plain edge clamp, moves the view and updates the
                    // model.
                    moveLabel(tagLabelView, canvas_x, canvas_y);
                    break;
                }
                // A cancelled gesture restores scrolling and sends no click.
                case MotionEvent.ACTION_CANCEL:
                    if (scrollView != null) scrollView.setScrollable(true);
                    break;
            }
            return true;
        }

    };

    /**
     * Clamps the label inside the canvas using the view's measured size, moves it by replacing its
     * LayoutParams, and writes the new position back into the matching LabelItem in image pixels.
     */
    public void moveLabel(TagLabelView tagLabelView, int canvas_x, int canvas_y) {
        int labelWidth = tagLabelView.getWidth();
        int labelHeight = tagLabelView.getHeight();

        // Left and top are clamped first, and the right and bottom checks run only if those did
        // not apply. Example: canvasWidth 1000, label 300 wide, canvas_x 800 → 800 + 300 > 1000,
        // so canvas_x becomes 700.
        if (canvas_x < 0) canvas_x = 0;
        else if ((canvas_x + labelWidth) > canvasWidth) canvas_x = canvasWidth - labelWidth;
        if (canvas_y < 0) canvas_y = 0;
        else if ((canvas_y + labelHeight) > canvasHeight) canvas_y = canvasHeight - labelHeight;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = canvas_x;
        layoutParams.topMargin = canvas_y;
        tagLabelView.setLayoutParams(layoutParams);
        // Stored so that the next drag of this label starts from where it now sits.
        tagLabelView.setCanvasPoint(new Point(canvas_x, canvas_y));

        int tagIndex = tagLabelView.getTagIndex();
        if (item.labelList.size() > tagIndex) {
            LabelItem labelItem = item.labelList.get(tagIndex);
            // A label whose point lies to the right of its label origin is mirrored, and its
            // anchor stays at the label's right end. Example: canvas 1000, image 3000, canvas_x
            // 400, labelWidth 200 gives pointX = 600 × 3000 / 1000 = 1800 and labelX = 1200.
            // labelWidth is in view pixels, so it is added before scaling.
            if (labelItem.pointX > labelItem.labelX) {
                labelItem.pointX = scaleToImageX(canvas_x + labelItem.labelWidth);
            } else {
                labelItem.pointX = scaleToImageX(canvas_x);
            }

            labelItem.pointY = scaleToImageY(canvas_y);

            labelItem.labelX = scaleToImageX(canvas_x);
            labelItem.labelY = scaleToImageY(canvas_y);

            // Writes the element back into the same slot of the list.
            updateLabelItem(tagIndex, labelItem);
        }
    }

    /**
     * Constructor used when the view is inflated from XML; all setup happens in initView.
     */
    public ImagelabelEditView_BA(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Canvas pixels to image pixels, multiplying before dividing so integer truncation happens
     * only once. Example: 333 × 4032 / 1070 = 1254 (1254.8 truncated).
     */
    private int scaleToImageX(int labelX) {
        int convertLabelX = labelX;

        if (this.imageWidth > 0 && this.canvasWidth > 0) {
            convertLabelX = labelX * this.imageWidth / this.canvasWidth;
        }

        return convertLabelX;
    }

    private int scaleToImageY(int labelY) {
        int convertLabelY = labelY;

        if (this.imageHeight > 0 && this.canvasHeight > 0) {
            convertLabelY = labelY * this.imageHeight / this.canvasHeight;
        }

        return convertLabelY;
    }

    /**
     * Image pixels to canvas pixels. Because both directions truncate, a round trip can lose a
     * pixel: 333 → 1254 → 1254 × 1070 / 4032 = 332.
     */
    private int scaleToCanvasX(int labelX) {
        int convertLabelX = labelX;

        if (this.imageWidth > 0 && this.canvasWidth > 0) {
            convertLabelX = labelX * this.canvasWidth / this.imageWidth;
        }

        return convertLabelX;
    }

    private int scaleToCanvasY(int labelY) {
        int convertLabelY = labelY;

        if (this.imageHeight > 0 && this.canvasHeight > 0) {
            convertLabelY = labelY * this.canvasHeight / this.imageHeight;
        }

        return convertLabelY;
    }


    /**
     * Also copies the size into the item, but only if one is set. setItem assigns the item before
     * loading the image, so both the local and the remote path reach this method with the item
     * present.
     */
    private void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        if (this.item != null) {
            this.item.imgWidth = imageWidth;
            this.item.imgHeight = imageHeight;
        }
    }

    /**
     * Reads only the file's header bounds (inJustDecodeBounds), so no pixel memory is allocated,
     * and then applies the EXIF orientation. Any exception leaves the current image size as it
     * was.
     */
    private void readImageDimensions(Uri uri) {
        if (uri == null) return;

        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            // getPath drops the URI scheme, so "file:/a/b.jpg" becomes "/a/b.jpg".
            String path = new File(uri.getPath()).getAbsolutePath();
            Logger2.logDebug("88888 path", path);
            BitmapFactory.decodeFile(path, bitmapOptions);

            // If the EXIF read fails, the rotation stays 0 and the stored bounds are used as they
            // are.
            int exifRotation = 0;
            try {
                ExifInterface exf = new ExifInterface(path);
                exifRotation = exf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Turned into a degree value, which is then compared against 90 and 270 below.
                exifRotation = ImageUtils.getExifRotation(exifRotation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.logDebug("88888 exifDegree", "" + exifRotation);

            Logger2.logDebug("88888 options", "" + bitmapOptions.outWidth);

            int outWidth = 0, outHeight = 0;

            // A quarter-turn swaps the axes. Example: a 4032×3024 file tagged 90 degrees is
            // recorded as 3024×4032.
            if (exifRotation == 90 || exifRotation == 270) {
                outWidth = bitmapOptions.outHeight;
                outHeight = bitmapOptions.outWidth;
            } else {
                outWidth = bitmapOptions.outWidth;
                // BitmapFactory reports -1 in outWidth when decoding fails; in that case the
                // screen size stored in preferences is used instead.
                if (outWidth == -1) {
                    outWidth = PrefUtils.getInt(context, "screen_width");
                    outHeight = PrefUtils.getInt(context, "screen_height");

                } else outHeight = bitmapOptions.outHeight;
            }
            setImageSize(outWidth, outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the remote bitmap through Glide on the application context. When it arrives, the
     * real size is recorded, the canvas is laid out, and any labels already on screen are rebuilt.
     */
    private void loadRemoteImageSize(String url) {
        Glide.with(getContext().getApplicationContext())
            .asBitmap()
            .load(url)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    setImageSize(bitmap.getWidth(), bitmap.getHeight());
                    // layoutImage must run before drawLabels, because drawLabels scales with
                    // canvasWidth and canvasHeight.
                    layoutImage();
                    // Labels drawn before the size arrived were placed unscaled; draw them again.
                    if (labelCanvas.getChildCount() > 0) {
                        clearLabelViews();
                        drawLabels();
                    }
                }
            });
    }

    /**
     * 화면뷰를 초기화한다. 사진 및 라벨들을 화면에 현시하기 위한 Layout들을 포함한다.
     * 이 단계에서 사진이 등록되지 않은 상태이므로 (Bitmap 없음) 사진비률에 의거하여 Layout크기를 초기화하지는 못한다.
     *
     * @param context - Context 객체
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // Runs once from the constructor, before any item or image exists.
        this.context = context;
        this.self = ImagelabelEditView_BA.this;

        this.labelInset = ImageUtils.dpToPx(context, 15);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing `this` with attach=true makes the inflated views children of this layout, so the
        // findViewById calls below find them.
        layoutInflater.inflate(R.layout.custom_image_label_view, this, true);

        imageView = (ImageView) findViewById(R.id.imgPhoto);
        // FIT_CENTER keeps the photo's aspect ratio inside the view size that layoutImage sets
        // from that same ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only the photo gets this listener; each label view gets labelTouchListener instead.
        imageView.setOnTouchListener(imageTouchListener);
        pointCanvas = (RelativeLayout) findViewById(R.id.pointCanvas);
        labelCanvas = (RelativeLayout) findViewById(R.id.labelCanvas);
    }

    /**
     * Decrements the index of every later label before removing the element, so indexes keep
     * matching positions. Example: four labels indexed 0 to 3, removing 1 → the former labels 2
     * and 3 end up at positions 1 and 2 with indexes 1 and 2. An out-of-range index does nothing.
     */
    private void removeLabelAt(int removeIndex) {
        if (item == null || item == null || item.labelList.size() <= removeIndex) {
            return;
        }
        // 1. 현재 위치뒤에 있는 라벨들의 Index를 줄인다.
        int nextIndex = removeIndex + 1;
        if (nextIndex < item.labelList.size()) {
            for (int i = nextIndex; i < item.labelList.size(); i++) {
                LabelItem labelItem = item.labelList.get(i);
                labelItem.index = labelItem.index - 1;
                updateLabelItem(i, labelItem);
            }
        }
        // 2. 현재 Item을 지운다.
        item.labelList.remove(removeIndex);
    }

    /**
     * Replaces the element at index by inserting the new one there and removing the old one, which
     * has moved to index + 1. Example: [A,B,C] at index 1 with B' → [A,B',B,C] → [A,B',C]. The
     * size is unchanged, and an index at or past the end does nothing.
     */
    private void updateLabelItem(int index, LabelItem labelItem) {
        if (item == null || item == null || item.labelList.size() <= index) {
            return;
        }
        Logger2.logDebug("555555", labelItem.toString());
        item.labelList.add(index, labelItem);
        item.labelList.remove(index + 1);
    }


    /**
     * 새로운 라벨을 추가한다. 사용자가 화면을 누름으로써 addLabel()함수가 호출되고 여기서 라벨을 추가할 기초정보를 인자로 넘겨준다. 테그이름과 Canvas
     * 좌표, 상품번호, 테그색갈무늬가 그것이다.
     *
     * @param tagName      - 테그이름
     * @param canvas_x     - 화면에서 사용자가 댓글을 붙이기 위해 누른 점의 X좌표
     * @param canvas_y     - 화면에서 사용자가 댓글을 붙이기 위해 누른 점의 Y좌표
     * @param colorPattern - 댓글표식의 색깔무늬
     * @param pmappedYn    - 댓글표식의 타입 (N : 키워드, Y : 상품연결)
     * @param goodsNo      - 상품번호
     */
    public void addLabel(String tagName, int canvas_x, int canvas_y, final int colorPattern, boolean pmappedYn, String goodsNo) {
        // Sampled from screen and canvas size before the label is built.
        int screenQuard = screenWidth / 10;
        int quardX = canvasWidth / 2;
        int quardY = canvasHeight / 2;

        // Kept in the field for this call; the callback below uses fullTagText instead.
        labelText = tagName;
        final String fullTagText = tagName;

        // 1.택그 Text 수정
        if (pmappedYn) {
            // For product-linked labels the displayed text is cut to four characters plus "...".
            // fullTagText keeps the full name, and that is what gets saved as tagText.
            if (tagName.length() > 4) {
                tagName = tagName.substring(0, 4) + "...";
            }
        }

        // 2.택그 색갈설정
        int fontColor = LabelColorManager.getInstance(getContext()).getFontColor(colorPattern);
        // Font and background colors are chosen from the caller's color pattern index.
        int bgColor = LabelColorManager.getInstance(getContext()).getBgColor(colorPattern);

        // 3. 택그 크기설정
        int density = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);

        // Estimates the text width with a throwaway TextView at 11, 12 or 14 sp, chosen by the
        // stored preference value (default 0 → 11 sp). Exactly one branch matches any value.
        // Example: a stored 380 selects 12 sp.
        int vTextWidth = 0;
        TextView v = new TextView(context);
        v.setText(tagName);
        if (density < 360) {
            v.setTextSize(11f);
            vTextWidth = (int) v.getPaint().measureText(tagName);
        } else if (density >= 360 && density < 400) {
            v.setTextSize(12f);
            vTextWidth = (int) v.getPaint().measureText(tagName);
        } else if (density >= 400) {
            v.setTextSize(14f);
            vTextWidth = (int) v.getPaint().measureText(tagName);
        }


        // The view is built before its LabelItem exists; the item is created in the add callback
        // once the view has a size.
        TagLabelView tagLabelView = new TagLabelView(context);

        boolean mirror = false;
        // Mirroring is decided against screenWidth, not canvasWidth. Example: if 30 dp is 90 px,
        // screenWidth 1080, canvas_x 900 and text 150 give 1140 > 1080, so the label is mirrored.
        if ((canvas_x + vTextWidth) + ImageUtils.dpToPx(context, 30) > screenWidth) {
            mirror = true;
        }
        tagLabelView.setMirror(mirror);
        tagLabelView.setPmappedYn(pmappedYn);
        tagLabelView.setLabelColor(fontColor, bgColor);
        tagLabelView.setText(tagName);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Shifts the label left so that the text plus 30 dp fits in the canvas. Example:
        // canvasWidth 1050, canvas_x 900, text 150, 30 dp = 90 → 1140 > 1050, so canvas_x = 1050 -
        // 240 = 810.
        if (ImageUtils.dpToPx(context, 30) + (canvas_x + vTextWidth) > canvasWidth)
            canvas_x = canvasWidth - (vTextWidth + ImageUtils.dpToPx(context, 30));

        layoutParams.leftMargin = canvas_x;
        layoutParams.topMargin = canvas_y;

        tagLabelView.setOffset(canvas_x, canvas_y);
        tagLabelView.setLayoutParams(layoutParams);
        Logger2.logDebug("사이즈 확인", " : " + item.labelList.size());
        // Provisional index: the slot the new LabelItem will take when it is appended. The
        // callback sets it again.
        tagLabelView.setTagIndex(item.labelList.size());
        tagLabelView.setOnTouchListener(labelTouchListener);

        // Both points get the position after the shift above.
        tagLabelView.setCanvasPoint(new Point(canvas_x, canvas_y));
        tagLabelView.setStartPoint(new Point(canvas_x, canvas_y));

        // The LabelItem is built here rather than immediately, because the callback reads
        // getWidth/getHeight and so can use the view's real size instead of the estimated text
        // width.
        tagLabelView.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
            @Override
            public void onLabelAdd(TagLabelView tagLabelView, int index, int a_height, int a_canvas_x, int a_canvas_y, int start_X, int start_Y, String tagName) {
                int a_width = tagLabelView.getWidth(); // 실제
                int a_height1 = tagLabelView.getHeight();

                //저장에 필요한 태그 list
                LabelItem labelItem = new LabelItem();

                // pmappedYn and goodsNo come from addLabel's arguments; a keyword label stores an
                // empty goods number.
                if (pmappedYn) {
                    labelItem.pmappedYn = "Y";
                    labelItem.goodsNo = goodsNo;
                } else {
                    labelItem.pmappedYn = "N";
                    labelItem.goodsNo = "";
                }

                // Colors are saved as names, which drawLabels later matches back to palette
                // indexes by string comparison.
                labelItem.colorText = LabelColorManager.getInstance(getContext()).getTextColorName(colorPattern);
                labelItem.colorBg = LabelColorManager.getInstance(getContext()).getTagColorName(colorPattern);

                //라벨의 실제 가로길이와 실제 캔버스크기에 대한 결산
                boolean bMirror = false;
                // A mirrored label is pinned against the right edge with a 30 dp gap. Example:
                // 1050 - 200 - 90 = 760.
                if (tagLabelView.getMirror()) {
                    bMirror = true;
                    a_canvas_x = canvasWidth - a_width - ImageUtils.dpToPx(context, 30);
                }

                // Bottom clamp using the a_height argument. Example: canvasHeight 800, height 60,
                // y 770 → 740.
                if ((a_canvas_y + a_height) > canvasHeight) {
                    a_canvas_y = canvasHeight - a_height;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = a_canvas_x;
                layoutParams.topMargin = a_canvas_y;

                tagLabelView.setLayoutParams(layoutParams);


                int pointX;
                if (bMirror) {     //대칭Mirror인 경우 대칭중심을 연결점으로 하기위해 mirror에 택그너비를 더한다.
                    // For a mirrored label, the anchor is the label's right end plus 30 dp, capped
                    // at canvasWidth - 30 dp. Example: canvasWidth 1050, start_X 810, width 200,
                    // 30 dp = 90 → 1100 > 1050, so the anchor is 960 before scaling. A label that
                    // is not mirrored is anchored at start_X.
                    pointX = scaleToImageX(ImageUtils.dpToPx(context, 30) + (start_X + a_width) > canvasWidth ? canvasWidth - ImageUtils.dpToPx(context, 30) : (start_X + a_width + ImageUtils.dpToPx(context, 30)));
                } else {
                    pointX = scaleToImageX(start_X);
                }

                labelItem.pointX = pointX;
                // Positions are saved in image pixels so they map back correctly to any canvas
                // width; labelWidth and labelHeight stay in view pixels.
                labelItem.pointY = scaleToImageY(start_Y);
                labelItem.labelX = scaleToImageX(start_X);
                labelItem.labelY = scaleToImageY(start_Y);
                labelItem.labelWidth = a_width;
                labelItem.labelHeight = a_height1;
                // tagText is the full name captured when addLabel was called, not the labelText
                // field at the time this callback runs.
                labelItem.tagText = fullTagText;


                // The current size is the position that the append at the end of this callback
                // gives the item, so the index matches the list position.
                labelItem.index = item.labelList.size();
                // Lets later touches on this view find its new LabelItem.
                tagLabelView.setTagIndex(labelItem.index);

                // Debug dump of every field of the new item.
                Logger2.logNote(" ItemPost aaa2");
                Logger2.logDebug("1확인/iPage", labelItem.page + "/");
                Logger2.logDebug("2확인/index", labelItem.index + "/");
                Logger2.logDebug("3확인/colorBg", labelItem.colorBg + "/");
                Logger2.logDebug("4확인/colorText", labelItem.colorText + "/");
                Logger2.logDebug("5확인/labelX", labelItem.labelX + "/");
                Logger2.logDebug("6확인/labelY", labelItem.labelY + "/");
                Logger2.logDebug("7확인/labelWidth", labelItem.labelWidth + "/");
                Logger2.logDebug("9확인/labelHeight", labelItem.labelHeight + "/");
                Logger2.logDebug("10확인/linkUrl", labelItem.linkUrl + "/");
                Logger2.logDebug("11확인/pointX", labelItem.pointX + "/");
                Logger2.logDebug("12확인/pointY", labelItem.pointY + "/");
                Logger2.logDebug("13확인/sort", labelItem.sort + "/");
                Logger2.logDebug("14확인/tagText", labelItem.tagText + "/");
                Logger2.logDebug("15확인/searchKeyword", labelItem.searchKeyword + "/");
                Logger2.logDebug("16확인/pmappedYn", labelItem.pmappedYn + "/");
                Logger2.logDebug("17확인/mapid", labelItem.mapid + "/");
                Logger2.logDebug("18확인/tSeq", labelItem.tSeq + "/");
                Logger2.logDebug("19확인/imageSeq", labelItem.imageSeq + "/");
                Logger2.logDebug("20확인/mallType", labelItem.mallType + "/");
                Logger2.logDebug("21확인/goodsNo", labelItem.goodsNo + "/");


                // Appended, so the list order is the order in which the labels first reported
                // their size.
                item.labelList.add(labelItem);
                // The item is added once; later layouts of this label only update its size.
                tagLabelView.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
                    @Override
                    public void onLabelAdd(TagLabelView tagLabelView, int a_width, int a_height, int a_canvas_x, int a_canvas_y, int start_X, int start_Y, String tagName) {
                        // Records the label's new size in the item at its tag index.
                        updateLabelSize(tagLabelView.getTagIndex(), a_width, a_height);
                    }
                });
            }
        });
        // The view joins the canvas now; its list entry appears only when the callback above runs.
        labelCanvas.addView(tagLabelView);
    }

    /**
     * Removes views only; item.labelList is left untouched.
     */
    public void clearLabelViews() {
        if (pointCanvas != null) {
            pointCanvas.removeAllViews();
        }
        if (labelCanvas != null) {
            labelCanvas.removeAllViews();
        }
    }

    /**
     * 존재하는 라벨들을 화면에 그린다.
     */
    public void drawLabels() {
        // Builds one view per stored label from its image-pixel coordinates. If layoutImage has
        // not run yet, the scale helpers pass coordinates through unchanged, which is why
        // loadRemoteImageSize redraws once the size is known.
        if (item == null || item.labelList.size() <= 0) {
            Logger2.logTrace("mItem.getListOfTag() == null || mItem.getListOfTag().size() == 0");
            return;
        }

        // 2. 각각의 라벨에 대하여 라벨을 그리기 위한 View를 생성하여 Label 위치에 추가한다.
        for (int i = 0; i < item.labelList.size(); i++) {
            LabelItem labelItem = item.labelList.get(i);
            String labelText = labelItem.tagText;
            // Entries with empty text get no view, but the loop counter still advances, so every
            // view's tag index equals its list position.
            if (labelText == null || labelText.length() <= 0) {
                Logger2.logTrace("Tag is null");
                continue;
            }
            int pointCanvasX = scaleToCanvasX(labelItem.pointX);     //지정(터치)한 위치
            int pointCanvasY = scaleToCanvasY(labelItem.pointY);

            // 2.2 택그배경색갈설정
            int colorIndex = 0;
            // Finds the background color's position in the current palette by case-insensitive
            // string match; colorIndex stays 0 when nothing matches.
            for (int kk = 0; kk < AppConstants2.COLOR_LABEL_BG_STRING.length; kk++) {
                String strColor = getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING[kk]);
                if (labelItem.colorBg.equalsIgnoreCase(strColor)) {
                    colorIndex = kk;
                    break;
                }
            }
            // A zero index from any colorBg other than this literal is looked up again in the OLD
            // palette, whose positions are remapped onto current indexes. Example: OLD entry 3
            // becomes index 7, and OLD entries 4, 8, 12 and 16 become 0. With no match in either
            // table, index 0 is used.
            if (colorIndex == 0 && !labelItem.colorBg.equalsIgnoreCase("DF1E67")) {
                for (int kk = 0; kk < AppConstants2.COLOR_LABEL_BG_STRING_OLD.length; kk++) {
                    String strColor = getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING_OLD[kk]);
                    if (labelItem.colorBg.equalsIgnoreCase(strColor)) {
                        switch (kk) {
                            case 0:
                                colorIndex = 1;
                                break;
                            case 1:
                            case 5:
                                colorIndex = 2;
                                break;
                            case 2:
                            case 6:
                            case 10:
                                colorIndex = 5;
                                break;
                            case 3:
                                colorIndex = 7;
                                break;
                            case 4:
                            case 8:
                            case 12:
                            case 16:
                                colorIndex = 0;
                                break;
                            case 7:
                            case 11:
                                colorIndex = 8;
                                break;
                            case 9:
                                colorIndex = 3;
                                break;
                            case 13:
                            case 17:
                                colorIndex = 4;
                                break;
                            case 14:
                            case 15:
                            case 19:
                                colorIndex = 9;
                                break;
                            case 18:
                                colorIndex = 6;
                                break;
                        }
                        // Stops at the first matching OLD entry.
                        break;
                    }
                }
            }


            // 2.3. pmappedYn이 Y이면서 택그Text가 4글자보다 긴경우 처음4글자만 리용하도록 한다.
            this.labelText = labelItem.tagText;
            // Same truncation as addLabel, so the width estimate below matches the text shown.
            if (labelItem.pmappedYn.equalsIgnoreCase("Y") && this.labelText.length() > 4) {
                this.labelText = this.labelText.substring(0, 4) + "...";
            }


            // 2.4 택그 크기설정
            int density = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);

            // Same size rule as addLabel: 11, 12 or 14 sp from the stored preference value.
            int vTextWidth = 0;
            TextView v = new TextView(context);
            v.setText(this.labelText);
            if (density < 360) {
                v.setTextSize(11f);
                vTextWidth = (int) v.getPaint().measureText(this.labelText);
            } else if (density >= 360 && density < 400) {
                v.setTextSize(12f);
                vTextWidth = (int) v.getPaint().measureText(this.labelText);
            } else if (density >= 400) {
                v.setTextSize(14f);
                vTextWidth = (int) v.getPaint().measureText(this.labelText);
            }


            // Chooses an image-pixel x: pointX if it falls left of the canvas's right edge,
            // otherwise labelX. Example: canvas 1050, image 4032, pointX 3900 → 1015 < 1050, so
            // 3900 is used.
            int labelX = scaleToCanvasX(labelItem.pointX) < canvasWidth ? labelItem.pointX : labelItem.labelX;

            TagLabelView tagLabelView = new TagLabelView(context);
            tagLabelView.setTagIndex(i);
            tagLabelView.setId(i);
            // Unlike addLabel, the start point here is given in image pixels.
            tagLabelView.setStartPoint(new Point(labelX, labelItem.pointY));

            // Estimated width (text + 46 dp for product labels, + 22 dp otherwise), used only to
            // place a mirrored label to the left of its anchor.
            int labelWidth = 0;
            if (labelItem.pmappedYn.equalsIgnoreCase("Y")) {

                labelWidth = vTextWidth + ImageUtils.dpToPx(context, 46);

            } else {

                labelWidth = vTextWidth + ImageUtils.dpToPx(context, 22);
            }

            // Mirrored exactly when the label origin lies left of the point, which is how addLabel
            // and moveLabel store mirrored labels.
            if (labelItem.labelX < labelItem.pointX) {
                tagLabelView.setMirror(true);
            } else {
                tagLabelView.setMirror(false);
            }

            if (labelItem.pmappedYn.equalsIgnoreCase("Y")) {
                tagLabelView.setPmappedYn(true);
            } else {
                tagLabelView.setPmappedYn(false);
            }

            // Text color is parsed from the saved string; the background comes from the palette
            // index found above.
            int color = LabelColorManager.getInstance(getContext()).parseRgbColor(labelItem.colorText);
            tagLabelView.setLabelColor(color, LabelColorManager.getInstance(getContext()).getBgColor(colorIndex));
            tagLabelView.setText(this.labelText);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Logger2.logDebug("2222222222222", scaleToCanvasX(labelItem.labelX) + labelWidth + ImageUtils.dpToPx(context, 30) + ", " + scaleToCanvasX(labelItem.labelX) + ", " + labelWidth + ", " + ImageUtils.dpToPx(context, 30));


            // A mirrored label is placed so that its right end sits at the anchor. Example: labelX
            // 3000 → 3000 × 1050 / 4032 = 781, and a width of 200 gives leftMargin 581.
            if (tagLabelView.getPmappedYn()) {
                if (tagLabelView.getMirror()) {
                    layoutParams.leftMargin = scaleToCanvasX(labelX) - labelWidth;
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX) - labelWidth, scaleToCanvasY(labelItem.labelY)));
                } else {
                    layoutParams.leftMargin = scaleToCanvasX(labelX);
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX), scaleToCanvasY(labelItem.labelY)));
                }


            } else {
                if (tagLabelView.getMirror()) {
                    layoutParams.leftMargin = scaleToCanvasX(labelX) - labelWidth;
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX) - labelWidth, scaleToCanvasY(labelItem.labelY)));
                } else {
                    layoutParams.leftMargin = scaleToCanvasX(labelX);
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX), scaleToCanvasY(labelItem.labelY)));
                }


            }

            Logger2.logDebug("topMargin", "" + layoutParams.topMargin);
            tagLabelView.setLayoutParams(layoutParams);
            // Set once more after the layout, to the list position i.
            tagLabelView.setTagIndex(i);
            tagLabelView.setOnTouchListener(labelTouchListener);

            // Each layout report from this view afterwards writes its measured size into its
            // LabelItem.
            labelCanvas.addView(tagLabelView);

            tagLabelView.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {
                @Override
                public void onLabelAdd(TagLabelView tagLabelView, int a_width, int a_height, int a_canvas_x, int a_canvas_y, int start_X, int start_Y, String tagName) {

                    // The view's stored tag index picks the list entry whose size is updated.
                    int labelIndex = tagLabelView.getTagIndex();

                    // 2.5 라벨크기 갱신
                    updateLabelSize(labelIndex, a_width, a_height);
                    int pointNo = item.labelList.size();
                }
            });
        }
    }


    // 2.4 라벨크기 갱신
    private void updateLabelSize(int labelIndex, int a_width, int a_height) {

        // Does nothing for an index at or past the end of the list.
        if (item == null || item.labelList.size() <= labelIndex) {
            return;
        }
        LabelItem labelItem = item.labelList.get(labelIndex);
        // Width and height are in view pixels, as reported by the label view.
        labelItem.labelWidth = a_width;
        labelItem.labelHeight = a_height;

        // Puts the element back into its own slot through insert-then-remove, so the list size
        // does not change.
        item.labelList.add(labelIndex, labelItem);
        item.labelList.remove(labelIndex + 1);
    }


    /**
     * 존재하는 라벨들을 화면에 그린다.
     */
    public void redrawLabels() {
        // Rebuilds the label views like drawLabels, but first renumbers every LabelItem's index to
        // its list position and attaches no size-update listener. removeLabel uses it.
        if (item == null || item.labelList.size() <= 0) {
            return;
        }

        // 2. 각각의 라벨에 대하여 라벨을 그리기 위한 View를 생성하여 Label 위치에 추가한다.
        for (int i = 0; i < item.labelList.size(); i++) {
            LabelItem labelItem = item.labelList.get(i);
            // Renumbering keeps the indexes at 0..n-1 after a removal.
            labelItem.index = i;
            String labelText = labelItem.tagText;
            if (labelText == null || labelText.length() <= 0) {
                Logger2.logTrace("Tag is null");
                continue;
            }
            int pointCanvasX = scaleToCanvasX(labelItem.pointX);
            int pointCanvasY = scaleToCanvasY(labelItem.pointY);

            // 2.2 택그배경색갈설정
            int colorIndex = 0;
            // Current palette lookup, same as in drawLabels.
            for (int kk = 0; kk < AppConstants2.COLOR_LABEL_BG_STRING.length; kk++) {
                String strColor = getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING[kk]);
                if (labelItem.colorBg.equalsIgnoreCase(strColor)) {
                    colorIndex = kk;
                    break;
                }
            }
            // OLD palette fallback with the same remapping as drawLabels. There is no break after
            // a match here, so the loop runs through the whole table and the last matching entry
            // decides the index.
            if (colorIndex == 0 && !labelItem.colorBg.equalsIgnoreCase("DF1E67")) {
                for (int kk = 0; kk < AppConstants2.COLOR_LABEL_BG_STRING_OLD.length; kk++) {
                    String strColor = getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING_OLD[kk]);
                    if (labelItem.colorBg.equalsIgnoreCase(strColor)) {
                        switch (kk) {
                            case 0:
                                colorIndex = 1;
                                break;
                            case 1:
                            case 5:
                                colorIndex = 2;
                                break;
                            case 2:
                            case 6:
                            case 10:
                                colorIndex = 5;
                                break;
                            case 3:
                                colorIndex = 7;
                                break;
                            case 4:
                            case 8:
                            case 12:
                            case 16:
                                colorIndex = 0;
                                break;
                            case 7:
                            case 11:
                                colorIndex = 8;
                                break;
                            case 9:
                                colorIndex = 3;
                                break;
                            case 13:
                            case 17:
                                colorIndex = 4;
                                break;
                            case 14:
                            case 15:
                            case 19:
                                colorIndex = 9;
                                break;
                            case 18:
                                colorIndex = 6;
                                break;
                        }
                    }
                }
            }


            // Truncation applies to the local copy; the labelText field is not touched.
            if (labelItem.pmappedYn.equalsIgnoreCase("Y") && labelText.length() > 4) {
                labelText = labelText.substring(0, 4) + "...";
            }

            // 2.4 택그 크기설정
            int density = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);

            // Same font-size rule as addLabel and drawLabels.
            int vTextWidth = 0;
            TextView v = new TextView(context);
            v.setText(labelText);
            if (density < 360) {
                v.setTextSize(11f);
                vTextWidth = (int) v.getPaint().measureText(labelText);
            } else if (density >= 360 && density < 400) {
                v.setTextSize(12f);
                vTextWidth = (int) v.getPaint().measureText(labelText);
            } else if (density >= 400) {
                v.setTextSize(14f);
                vTextWidth = (int) v.getPaint().measureText(labelText);
            }


            // Same choice between pointX and labelX as in drawLabels.
            int labelX = scaleToCanvasX(labelItem.pointX) < canvasWidth ? labelItem.pointX : labelItem.labelX;


            TagLabelView tagLabelView = new TagLabelView(context);
            tagLabelView.setTagIndex(i);
            tagLabelView.setId(i);
            tagLabelView.setStartPoint(new Point(labelX, labelItem.pointY));

            // Estimated width used to put a mirrored label left of its anchor.
            int labelWidth = 0;
            if (labelItem.pmappedYn.equalsIgnoreCase("Y")) {

                labelWidth = vTextWidth + ImageUtils.dpToPx(context, 46);

            } else {

                labelWidth = vTextWidth + ImageUtils.dpToPx(context, 22);
            }

            // Mirrored when the label origin is left of its point.
            if (labelItem.labelX < labelItem.pointX) {
                tagLabelView.setMirror(true);
            } else {
                tagLabelView.setMirror(false);
            }

            if (labelItem.pmappedYn.equalsIgnoreCase("Y")) {
                tagLabelView.setPmappedYn(true);
            } else {
                tagLabelView.setPmappedYn(false);
            }

            // Colors come from the saved text color string and the resolved palette index.
            int color = LabelColorManager.getInstance(getContext()).parseRgbColor(labelItem.colorText);
            tagLabelView.setLabelColor(color, LabelColorManager.getInstance(getContext()).getBgColor(colorIndex));
            tagLabelView.setText(labelText);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Logger2.logDebug("2222222222222", scaleToCanvasX(labelItem.labelX) + labelWidth + ImageUtils.dpToPx(context, 30) + ", " + scaleToCanvasX(labelItem.labelX) + ", " + labelWidth + ", " + ImageUtils.dpToPx(context, 30));


            // Same placement rule as drawLabels: a mirrored label ends at the anchor, any other
            // label starts at it.
            if (tagLabelView.getPmappedYn()) {
                if (tagLabelView.getMirror()) {
                    layoutParams.leftMargin = scaleToCanvasX(labelX) - labelWidth;
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX) - labelWidth, scaleToCanvasY(labelItem.labelY)));
                } else {
                    layoutParams.leftMargin = scaleToCanvasX(labelX);
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX), scaleToCanvasY(labelItem.labelY)));
                }


            } else {
                if (tagLabelView.getMirror()) {
                    layoutParams.leftMargin = scaleToCanvasX(labelX) - labelWidth;
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX) - labelWidth, scaleToCanvasY(labelItem.labelY)));
                } else {
                    layoutParams.leftMargin = scaleToCanvasX(labelX);
                    layoutParams.topMargin = scaleToCanvasY(labelItem.labelY);
                    tagLabelView.setCanvasPoint(new Point(scaleToCanvasX(labelX), scaleToCanvasY(labelItem.labelY)));
                }


            }

            Logger2.logDebug("topMargin", "" + layoutParams.topMargin);
            tagLabelView.setLayoutParams(layoutParams);
            // The index was just renumbered to i, so each view points at its own list slot.
            tagLabelView.setTagIndex(labelItem.index);
            tagLabelView.setOnTouchListener(labelTouchListener);
            labelCanvas.addView(tagLabelView);
        }
    }

    /**
     * Order matters: the model entry is removed and later indexes are shifted first, then every
     * view is dropped and rebuilt, so each remaining view's tag index matches the new list.
     */
    public void removeLabel(int removeIndex) {
        removeLabelAt(removeIndex);
        clearLabelViews();
        redrawLabels();
    }

    /**
     * Assigns the item before loading the image so that setImageSize can copy the size into it.
     * The listener is set last, after loading starts.
     */
    public void setItem(final BeforeAfterItem2 item, final int iScreenWidth, OnImageLabelListener onLabelImageListener) {
        this.item = item;
        this.screenWidth = iScreenWidth;

        // Any path starting with "http", including "https", is treated as remote.
        if (this.item.imagePath.startsWith("http")) {
            setImageURI("" + this.item.imagePath);

            // For http paths the image size is set asynchronously by the Glide callback in
            // loadRemoteImageSize. Layout is therefore retried 300 ms later. If the size has not
            // arrived by then, layoutImage returns early and runs again once the size is set.
            Handler handler = new Handler();
            // Layout is attempted again after 300 ms; if the size is still unknown then,
            // layoutImage returns early.
            handler.postDelayed(new Runnable() {
                public void run() {
                    layoutImage();
                }
            }, 300);

        } else {
            // The "file:" prefix makes Uri.getPath in readImageDimensions return the plain file
            // path.
            setImageURI("file:" + this.item.imagePath);
            // The local size was read synchronously just above, so layout can run at once.
            layoutImage();
        }

        setOnImageLabelListener(onLabelImageListener);
    }

    /**
     * The canvas is the screen width minus 5 dp on each side, with its height taken from the
     * photo's aspect ratio. Example: screenWidth 1080 with 5 dp = 15 px gives width 1050, and a
     * 4032×3024 photo gives height 3024 × 1050 / 4032 = 787.
     */
    public void layoutImage() {
        // The product is zero or negative when either image dimension is unset.
        if (screenWidth <= 0 || imageWidth * imageHeight <= 0) {
            Logger2.logTrace("setLayout() : screenWidth:" + screenWidth + "   imageWidth:" + imageWidth + "   imageHeight:" + imageHeight);
            return;
        }
        // 2. imageView의 사이즈 결정
        int inset = ImageUtils.dpToPx(context, 5);
        int canvasWidth = screenWidth - inset * 2;
        int canvasHeight = imageHeight * canvasWidth / imageWidth;

        // Only the ImageView is resized here; the two label canvases are not given sizes in this
        // method.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
        imageView.setLayoutParams(layoutParams);

        // Saved after the view is resized; the scale helpers and label clamping read these values.
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    /**
     * Counts every list entry, including entries with empty text that get no view.
     */
    public int getTagCount() {
        if (item == null || item == null) return 0;
        return item.labelList.size();
    }

    /**
     * Decodes the full bitmap through the content resolver on the calling thread and records its
     * size, without calling layoutImage. Any failure is printed and leaves the view unchanged.
     */
    public void setImageBitmapFromUri(String uriStr) {
        try {
            Bitmap image = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uriStr));
            imageView.setImageBitmap(image);
            setImageSize(image.getWidth(), image.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the photo through Glide with a half-size thumbnail first; the original size is read
     * from the file separately, since Glide's result is not used for sizing here.
     */
    public void setImagePath(String iPath) {
        // 1. 사진설정
        Glide.with(context)
            .load(iPath)
            .thumbnail(0.5f)
            .into(imageView);

        // 2. 사진의 원래 가로폭 및 세로폭을 얻는다.
        Uri uri = Uri.parse(iPath);
        // A plain path with no scheme still yields that path from getPath.
        readImageDimensions(uri);
    }

    /**
     * Does nothing when the temp file does not exist.
     */
    public void setImageTempFile(String fileName) {
        File tempFile = UserSession.getInstance().getTempFile(getContext(), fileName);
        if (tempFile.exists()) {
            String imgPath = tempFile.getPath();
            setImagePath(imgPath);
        }
    }

    /**
     * Loads the photo into the ImageView through Glide, then gets its size by the remote route
     * (asynchronous) or the local route (synchronous), depending on the prefix.
     */
    public void setImageURI(String iPath) {
        Glide.with(context)
            .load(iPath)
            .into(imageView);

        if (iPath.startsWith("http")) {
            loadRemoteImageSize(iPath);
        } else {
            Uri uri = Uri.parse(iPath);
            readImageDimensions(uri);
        }
    }

    /**
     * May be set to null, which turns off both tap callbacks.
     */
    public void setOnImageLabelListener(OnImageLabelListener onImageLabelListener) {
        this.imageLabelListener = onImageLabelListener;
    }

    /**
     * Optional; without it, label drags do not lock scrolling.
     */
    public void setScrollView(LockableScrollView scrollView) {
        this.scrollView = scrollView;
    }
}

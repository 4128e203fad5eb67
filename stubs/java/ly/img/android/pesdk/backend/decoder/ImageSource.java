// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.ImageSource (an image from a resource, a URI or a bitmap).
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.PESDK;
import ly.img.android.geometry.ImageSize;

public class ImageSource implements Parcelable {
    private static int theme = 0;

    private final int resourceId;
    private final Uri uri;
    private Bitmap bitmap;

    protected ImageSource(int resourceId, Uri uri, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.uri = uri;
        this.bitmap = bitmap;
    }

    protected ImageSource(Parcel in) {
        this.resourceId = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.bitmap = null;
    }

    public static ImageSource create(int resourceId) {
        return new ImageSource(resourceId, null, null);
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(0, uri, null);
    }

    public static ImageSource create(Bitmap bitmap) {
        return new ImageSource(0, null, bitmap);
    }

    /** The resources of the application the editor runs in. */
    public static Resources getResources() {
        return PESDK.getAppResources();
    }

    /** The theme used to resolve themed drawables. */
    public static void setTheme(int themeResId) {
        theme = themeResId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Decodes the image, or returns null when it can not be read. */
    public synchronized Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        if (resourceId != 0) {
            return BitmapFactory.decodeResource(getResources(), resourceId);
        }
        if (uri != null) {
            try (InputStream in = PESDK.getAppContext().getContentResolver().openInputStream(uri)) {
                Bitmap decoded = in == null ? null : BitmapFactory.decodeStream(in);
                if (decoded != null && exifRotation != 0) {
                    android.graphics.Matrix rotation = new android.graphics.Matrix();
                    rotation.postRotate(exifRotation);
                    decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
                }
                return decoded;
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
        return null;
    }

    private ImageSize size;
    private ImageFileFormat imageFormat;

    private int exifRotation = 0;

    /** An image from Base64-encoded file bytes (e.g. PNG or JPEG). */
    public static ImageSource createFromBase64String(String base64) {
        byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        return create(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * The image file as Base64: the bytes of the uri or resource as stored, a bitmap source as PNG;
     * null when it can not be read.
     */
    public String getAsBase64() {
        byte[] bytes = null;
        try {
            if (uri != null || resourceId != 0) {
                try (InputStream in = uri != null
                    ? PESDK.getAppContext().getContentResolver().openInputStream(uri)
                    : getResources().openRawResource(resourceId)) {
                    if (in != null) {
                        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                        byte[] buffer = new byte[0x4000];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                        bytes = out.toByteArray();
                    }
                }
            } else if (bitmap != null) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                bytes = out.toByteArray();
            }
        } catch (IOException | SecurityException | android.content.res.Resources.NotFoundException e) {
            return null;
        }
        return bytes == null ? null : android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    /** Number of image variants of this source; a plain image has one. */
    public int getVariantCount() {
        return 1;
    }

    /** Turns the image upright by its Exif orientation when it is decoded. */
    public void fixExifRotation() {
        if (uri == null) {
            return;
        }
        try (InputStream in = PESDK.getAppContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return;
            }
            int orientation = new androidx.exifinterface.media.ExifInterface(in).getAttributeInt(
                androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
                default:
                    exifRotation = 0;
            }
        } catch (IOException | SecurityException e) {
            exifRotation = 0;
        }
    }

    /** Reads width, height and format from the image's header, once. */
    private synchronized void readInfo() {
        if (size != null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (bitmap != null) {
            options.outWidth = bitmap.getWidth();
            options.outHeight = bitmap.getHeight();
            options.outMimeType = "image/png";
        } else if (resourceId != 0) {
            BitmapFactory.decodeResource(getResources(), resourceId, options);
        } else if (uri != null) {
            try (InputStream in = PESDK.getAppContext().getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | SecurityException e) {
                options.outWidth = -1;
            }
        }
        boolean known = options.outWidth > 0 && options.outHeight > 0;
        size = known ? new ImageSize(options.outWidth, options.outHeight) : ImageSize.ZERO;
        imageFormat = known ? ImageFileFormat.fromMimeType(options.outMimeType) : ImageFileFormat.UNSUPPORTED;
    }

    /** Whether the source decodes as an image. */
    public boolean isSupportedImage() {
        readInfo();
        return imageFormat != ImageFileFormat.UNSUPPORTED;
    }

    /** The size of the image, zero when it can not be read. */
    public ImageSize getSize() {
        readInfo();
        return size;
    }

    public ImageFileFormat getImageFormat() {
        readInfo();
        return imageFormat;
    }

    private Context context;

    /** The context whose theme resolves the source's drawable; the app's when none is set. */
    public Context getContext() {
        return context != null ? context : PESDK.getAppContext();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean hasResourceId() {
        return resourceId != 0;
    }

    /** Whether the source is a vector drawable resource, which draws sharp at any size. */
    public boolean isVector() {
        if (resourceId == 0) {
            return false;
        }
        Drawable drawable = getDrawable();
        return drawable instanceof android.graphics.drawable.VectorDrawable;
    }

    /** Forgets the size and format read so far; the next read looks at the image again. */
    public synchronized void invalidate() {
        size = null;
    }

    /** Whether the image has a single frame (any format but GIF). */
    public boolean isStaticImage() {
        return getImageFormat() != ImageFileFormat.GIF;
    }

    /** The source as a drawable: the resource's drawable, else the decoded bitmap; null when it can not be read. */
    public Drawable getDrawable() {
        if (resourceId != 0) {
            return getContext().getResources().getDrawable(resourceId, getContext().getTheme());
        }
        Bitmap decoded = getBitmap();
        return decoded == null ? null : new BitmapDrawable(getResources(), decoded);
    }

    /** One state of a state-list drawable. */
    public static class State {
        public final int[] stateSet;

        public State(int[] stateSet) {
            this.stateSet = stateSet;
        }

        public int[] getStateSet() {
            return stateSet;
        }
    }

    /** The states of a state-list drawable resource; null for any other source. */
    public java.util.List<State> getStateList() {
        Drawable drawable = resourceId != 0 ? getDrawable() : null;
        if (!(drawable instanceof StateListDrawable)) {
            return null;
        }
        StateListDrawable stateList = (StateListDrawable) drawable;
        java.util.List<State> states = new java.util.ArrayList<>();
        for (int i = 0; i < stateList.getStateCount(); i++) {
            states.add(new State(stateList.getStateSet(i)));
        }
        return states;
    }

    /** The image at a size that fits inside (or, when fitInside is false, covers) width x height; null when it can not be read. */
    public Bitmap getBitmap(int width, int height, boolean fitInside) {
        Bitmap decoded = getBitmap();
        if (decoded == null || width <= 0 || height <= 0) {
            return null;
        }
        float scale = fitInside
            ? Math.min(width / (float) decoded.getWidth(), height / (float) decoded.getHeight())
            : Math.max(width / (float) decoded.getWidth(), height / (float) decoded.getHeight());
        return Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
            Math.max(1, Math.round(decoded.getHeight() * scale)), true);
    }

    /**
     * The part of the image under the part of sampleRect (in image pixels) that lies in crop, at the size of
     * that part; null when the image can not be read or the parts do not meet.
     */
    public Bitmap getBitmap(android.graphics.RectF sampleRect, android.graphics.RectF crop) {
        Bitmap decoded = getBitmap();
        android.graphics.RectF part = new android.graphics.RectF(sampleRect);
        if (decoded == null || !part.intersect(crop)) {
            return null;
        }
        android.graphics.Rect source = new android.graphics.Rect();
        part.round(source);
        if (!source.intersect(0, 0, decoded.getWidth(), decoded.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(decoded, source.left, source.top, source.width(), source.height());
    }

    public Bitmap getBitmap(int width, int height, boolean fitInside, State state) {
        return getBitmap(width, height, fitInside, state.stateSet);
    }

    /**
     * The image drawn in the given drawable state at a size that fits inside (or, when fitInside is
     * false, covers) width x height, keeping its aspect; null when it can not be read.
     */
    public Bitmap getBitmap(int width, int height, boolean fitInside, int[] stateSet) {
        Drawable drawable = getDrawable();
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        drawable.setState(stateSet);
        Drawable current = drawable.getCurrent();
        int sourceWidth = current.getIntrinsicWidth() > 0 ? current.getIntrinsicWidth() : width;
        int sourceHeight = current.getIntrinsicHeight() > 0 ? current.getIntrinsicHeight() : height;
        float scale = fitInside
            ? Math.min(width / (float) sourceWidth, height / (float) sourceHeight)
            : Math.max(width / (float) sourceWidth, height / (float) sourceHeight);
        int w = Math.max(1, Math.round(sourceWidth * scale));
        int h = Math.max(1, Math.round(sourceHeight * scale));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        current.setBounds(0, 0, w, h);
        current.draw(new Canvas(result));
        return result;
    }

    /** Clockwise degrees the image is turned to be upright: its Exif rotation once fixExifRotation ran, else 0. */
    public int getRotation() {
        return exifRotation;
    }

    /** A new stream of the uri's or the resource's bytes; null for a bitmap source. */
    private InputStream openStream() throws IOException {
        if (uri != null) {
            return PESDK.getAppContext().getContentResolver().openInputStream(uri);
        }
        if (resourceId != 0) {
            return getResources().openRawResource(resourceId);
        }
        return null;
    }

    /**
     * The part {@code rect} (in image pixels, clipped to the image) decoded at 1/sampleSize of its
     * size, as the file stores it (no Exif turn); null when the image can not be read or the rect
     * lies outside it.
     */
    public Bitmap getBitmap(android.graphics.RectF rect, int sampleSize) {
        ImageSize imageSize = getSize();
        android.graphics.Rect region = new android.graphics.Rect();
        rect.roundOut(region);
        if (!region.intersect(0, 0, imageSize.width, imageSize.height) || region.isEmpty()) {
            return null;
        }
        int sample = Math.max(sampleSize, 1);
        if (bitmap != null) {
            Bitmap part = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
            return sample == 1 ? part : Bitmap.createScaledBitmap(part, Math.max(1, region.width() / sample), Math.max(1, region.height() / sample), true);
        }
        try (InputStream in = openStream()) {
            if (in == null) {
                return null;
            }
            android.graphics.BitmapRegionDecoder decoder = android.graphics.BitmapRegionDecoder.newInstance(in, false);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                return decoder.decodeRegion(region, options);
            } finally {
                decoder.recycle();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageSource)) {
            return false;
        }
        ImageSource that = (ImageSource) o;
        if (bitmap != null || that.bitmap != null) {
            return bitmap == that.bitmap;
        }
        return resourceId == that.resourceId && (uri == null ? that.uri == null : uri.equals(that.uri));
    }

    @Override
    public int hashCode() {
        return 31 * resourceId + (uri != null ? uri.hashCode() : 0) + (bitmap != null ? bitmap.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel in) {
            return new ImageSource(in);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };
}

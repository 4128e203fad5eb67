/*
 * Supplies a Typeface for a text font from either a family name or a font file, where the file may
 * first have to be copied from an external Uri into a local file. cacheExternalAsset performs that
 * copy under a lock and clears the Uri, after which isCached reports true. getTypeface triggers
 * the copy itself, on a background worker when called on the UI thread. The lock also guards the
 * file and Uri while they are written to a Parcel.
 */
package ly.img.android.asset;

import android.content.ContentResolver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TypefaceLoader;
import ly.img.android.pesdk.utils.UriHelper;

public class FontAsset extends Asset {
    /**
     * The current preview text to use with the FontAsset. Set to null by default.
     */
    public static String currentPreviewText = null;
    /**
     * Built-in fallback whose getTypeface returns the platform default without any caching.
     */
    public static FontAsset SYSTEM_FONT = new FontAsset("DEFAULT", "") {
        @Override
        public Typeface getTypeface() {
            return Typeface.DEFAULT;
        }
    };
    private final String family;
    /**
     * Non-null only while an external source has not yet been copied or used; null counts as
     * cached.
     */
    private Uri uri = null;
    protected boolean italic;
    private float baseline = 0f;
    private float scale = 1f;
    private File file = null;
    private Lock lock = new ReentrantLock();

    public FontAsset(String name, String family) {
        super(name);
        this.family = family;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final Class<? extends Asset> getType() {
        return FontAsset.class;
    }

    /**
     * Returns true only when a copy was made; a null or local Uri returns false without touching
     * the file.
     */
    public boolean cacheExternalAsset() {
        if (uri != null && !isCached()) {
            lock.lock();
            try {
                file = UriHelper.cacheToLocalFile(uri);
                uri = null;
            } finally {
                lock.unlock();
            }
            return true;
        }
        return false;
    }

    public Typeface getTypeface() {
        // Local copy of the Uri, taken before caching can clear the field.
        Uri uri = this.uri;
        if (!isCached()) {
            // On the UI thread the copy is queued on a worker instead of blocking, and the default
            // face is returned for this call.
            if (ThreadUtils.thisIsUiThread()) {
                Log.e("ImgLySdk", "Please call FontAsset cacheExternalAsset() before you use external asset in main thread.");
                ThreadUtils.getWorker().addTask(new ThreadUtils.NamedTask("font_loader" + System.identityHashCode(FontAsset.this)) {
                    @Override
                    public void run() {
                        Log.e("ImgLySdk", "Preload FontAsset");
                        cacheExternalAsset();
                    }
                });
                return Typeface.DEFAULT;
            } else {
                cacheExternalAsset();
            }
        } else if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getPath();
            if (path != null) {
                file = new File(path);
            }
        }

        Typeface typeface = null;

        // A family name wins over a file, so the file is used only when family is null.
        if (family != null) {
            typeface = TypefaceLoader.fromFamily(family);
        } else if (file != null) {
            typeface = TypefaceLoader.fromFile(file);
        }

        // Any failed load falls back to the default face and logs the versioned id.
        if (null == typeface) {
            typeface = Typeface.DEFAULT;
            Log.e("IMGLY", "Font loading error for asset with id: " + getVersionedId());
        }

        return typeface;
    }

    public boolean isCached() {
        lock.lock();
        try {
            return uri == null || UriHelper.isLocalResource(uri);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Field order here must match writeToParcel: family, file, uri, italic, baseline, scale.
     */
    protected FontAsset(Parcel in) {
        super(in);
        this.family = in.readString();
        this.file = (File) in.readSerializable();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.italic = in.readByte() != 0;
        this.baseline = in.readFloat();
        this.scale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.family);
        lock.lock();
        try {
            dest.writeSerializable(this.file);
            dest.writeParcelable(this.uri, flags);
        } finally {
            lock.unlock();
        }
        dest.writeByte(this.italic ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.baseline);
        dest.writeFloat(this.scale);
    }

    public static final Parcelable.Creator<FontAsset> CREATOR = new Parcelable.Creator<FontAsset>() {
        @Override
        public FontAsset createFromParcel(Parcel source) {
            return new FontAsset(source);
        }

        @Override
        public FontAsset[] newArray(int size) {
            return new FontAsset[size];
        }
    };
}

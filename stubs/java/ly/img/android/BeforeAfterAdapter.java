// Stand-in for the editor SDK's missing enum named ly.img.android.BeforeAfterAdapter in OutputFormat (the media type of a format).
package ly.img.android;

public enum BeforeAfterAdapter {
    UNKNOWN, IMAGE, VIDEO
}

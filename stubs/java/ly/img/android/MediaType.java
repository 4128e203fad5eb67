// Stand-in for the editor SDK's missing enum of ly.img.android used by OutputFormat: the media type of a format.
package ly.img.android;

public enum MediaType {
    UNKNOWN, IMAGE, VIDEO
}

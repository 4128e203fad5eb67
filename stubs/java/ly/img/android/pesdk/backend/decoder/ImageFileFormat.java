// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.ImageFileFormat (file formats an image source can have).
package ly.img.android.pesdk.backend.decoder;

public enum ImageFileFormat {
    UNSUPPORTED,
    JPEG,
    PNG,
    GIF,
    WEBP;

    /** The mime type of the format ("image/png" ...); null for UNSUPPORTED. */
    public String getMimeType() {
        switch (this) {
            case JPEG:
                return "image/jpeg";
            case PNG:
                return "image/png";
            case GIF:
                return "image/gif";
            case WEBP:
                return "image/webp";
            default:
                return null;
        }
    }

    /** The format of a decoder mime type ("image/png" ...); UNSUPPORTED for anything else. */
    public static ImageFileFormat fromMimeType(String mimeType) {
        if (mimeType == null) {
            return UNSUPPORTED;
        }
        switch (mimeType) {
            case "image/jpeg":
                return JPEG;
            case "image/png":
                return PNG;
            case "image/gif":
                return GIF;
            case "image/webp":
                return WEBP;
            default:
                return UNSUPPORTED;
        }
    }
}

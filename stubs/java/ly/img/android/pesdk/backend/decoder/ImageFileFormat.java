// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.ImageFileFormat (file formats an image source can have).
package ly.img.android.pesdk.backend.decoder;

public enum ImageFileFormat {
    UNSUPPORTED,
    JPEG,
    PNG,
    GIF,
    WEBP
}

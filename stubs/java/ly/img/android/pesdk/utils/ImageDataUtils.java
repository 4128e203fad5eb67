// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ImageDataUtils (image data
// embedded in a settings file, as a source the editor can load).
package ly.img.android.pesdk.utils;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageDataUtils {
    private ImageDataUtils() {
    }

    /**
     * Writes the image data (base64, bare or as a "data:" URI) to a temporary file and returns its
     * uri, or null when the data cannot be decoded or written.
     */
    public static Uri createSource(String imageData) {
        String base64 = imageData;
        if (base64.startsWith("data:")) {
            int comma = base64.indexOf(',');
            base64 = comma >= 0 ? base64.substring(comma + 1) : "";
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File file = File.createTempFile("imgly_source_", null);
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return Uri.fromFile(file);
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }
}

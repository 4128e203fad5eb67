package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.MediaType;

/**
 * Output formats with their media type, mime type and file extension.
 */
public enum OutputFormat {
  /**
   * AUTO carries empty strings, so appending its extension adds nothing to a file name and its
   * mime type names no encoder.
   */
  AUTO(MediaType.UNKNOWN, "", ""),
  IMAGE_JPEG(MediaType.IMAGE, "image/jpeg", ".jpg"),
  IMAGE_PNG(MediaType.IMAGE, "image/png", ".png"),
  /**
   * The video mime types are codec types as used by Android MediaCodec, not the container types of
   * .mp4 or .webm files.
   */
  VIDEO_MP4(MediaType.VIDEO, "video/avc", ".mp4"),
  VIDEO_VP8(MediaType.VIDEO, "video/x-vnd.on2.vp8", ".webm"),
  ;

  private final MediaType type;
  private final String mimeType;
  private final String fileExtension;

  OutputFormat(MediaType type, String mimeType, String fileExtension) {
    this.type = type;
    this.mimeType = mimeType;
    this.fileExtension = fileExtension;
  }

  /**
   * @return extension including the dot, empty for {@link OutputFormat#AUTO}
   */
  public final String getFileExtension() {
    return fileExtension;
  }

  /**
   * Returns the mimeType of an OutputFormat. This is empty, if the format is
   * {@link OutputFormat#AUTO}.
   *
   * @return the mimeType of the format or an empty string.
   */
  public final String getMimeType() {
    return mimeType;
  }

  /**
   * @return either IMAGE, VIDEO or in case of AUTO UNKNOWN
   */
  public final MediaType getType() {
    return type;
  }
}

package com.ixledor.interior.model;

/**
 * One album (MediaStore bucket) in the photo pickers' album list: its name, the cover item's path
 * and id, and the cover's media type (1 image, 3 video, as MediaStore.Files.FileColumns.MEDIA_TYPE).
 */
public class AlbumItem {

    private String bucketName = "";
    private String data = "";
    private long bucketId = 0;
    private long thumbnailId = 0;
    private int mediaType = 1;

    /** Album with its cover; the cover is an image. */
    public void setAlbum(String bucketName, String data, long bucketId, long thumbnailId) {
        setValues(bucketName, data, bucketId, thumbnailId, 1);
    }

    public void setValues(String bucketName, String data, long bucketId, long thumbnailId, int mediaType) {
        this.bucketName = bucketName;
        this.data = data;
        this.bucketId = bucketId;
        this.thumbnailId = thumbnailId;
        this.mediaType = mediaType;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getData() {
        return data;
    }

    public long getBucketId() {
        return bucketId;
    }

    public long getThumbnailId() {
        return thumbnailId;
    }

    public int getMediaType() {
        return mediaType;
    }
}

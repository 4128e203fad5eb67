/*
 * Holds one gallery media entry: its bucket name and id, a data string, an image id, file size,
 * MIME type, media type and duration, plus picker selection state and temporary-file information.
 * The no-argument constructor marks bucketId, imageId, selectIdx and mediaType as unset with -1
 * and starts tempFilename and mimeType as empty strings. Copies can be made with either the copy
 * constructor or clone; both copy field values one by one and share the same String instances,
 * which is harmless for String because it is immutable.
 */
package com.ixledor.interior.model;

public class ItemGallery implements Cloneable {

    private String bucketDisplayName;
    private String data;
    /**
     * -1 means no bucket has been assigned; the constructor resets it to the same value.
     */
    private long bucketId = -1;
    private long imageId = -1;
    private long fileSize = 0;

    private boolean isSelected = false;
    /**
     * Kept separately from isSelected, and nothing in this class ties the two together, so
     * changing one leaves the other as it was.
     */
    private int selectIdx = -1;

    /**
     * Paired with tempFilename, which stays an empty string until setTempFilename is called.
     */
    private boolean isTempFile = false;
    private String tempFilename = "";
    
    private String mimeType;
    /**
     * Set to -1 by the constructor, whereas the bare field would otherwise start at 0.
     */
    private int mediaType;
    private int duration;
    
    public ItemGallery() {
        this.bucketDisplayName = null;
        this.data = null;
        this.bucketId = -1;
        this.imageId = -1;
        this.fileSize = 0;
        this.isSelected = false;
        this.selectIdx = -1;
        this.isTempFile = false;
        this.tempFilename = "";
        this.mimeType ="";
        this.mediaType = -1;
        this.duration = 0;
    }

    /**
     * Copies every field of item, which must not be null; Strings are shared, not duplicated.
     */
    public ItemGallery(ItemGallery item) {
        this.bucketDisplayName = item.bucketDisplayName;
        this.data = item.data;
        this.bucketId = item.bucketId;
        this.imageId = item.imageId;
        this.fileSize = item.fileSize;
        this.isSelected = item.isSelected;
        this.selectIdx = item.selectIdx;
        this.isTempFile = item.isTempFile;
        this.tempFilename = item.tempFilename;
        this.mimeType = item.mimeType;
        this.mediaType = item.mediaType;
        this.duration = item.duration;
    }
    
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
    public void setTempFile(boolean isTempFile) { this.isTempFile = isTempFile; }
    public void setTempFilename(String filename) { this.tempFilename = filename; }
    
    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public long getBucketId() {
        return bucketId;
    }

    /**
     * Object.clone makes a shallow field-by-field copy, which works because the class implements
     * Cloneable. The result is typed as Object, so callers must cast it to ItemGallery.
     */
    @Override
    public Object clone() {

        Object item = null;
        try {
            item = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public String getData() {
        return data;
    }

    public int getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getImageId() {
        return imageId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSelectIdx() {
        return selectIdx;
    }
    
    public String getTempFilename() {
        return tempFilename;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTempFile() {
        return isTempFile;
    }

    public void setBucketDisplayName(String bucket_display_name) {
        this.bucketDisplayName = bucket_display_name;
    }

    public void setBucketId(long bucket_id) {
        this.bucketId = bucket_id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSelectIdx(int selectIdx) {
        this.selectIdx = selectIdx;
    }

    /**
     * Labels use snake_case names such as bucket_id, and imageId is printed under the label id.
     */
    @Override
    public String toString() {
        return "ItemGallery [bucket_display_name=" + bucketDisplayName + ", data=" + data + ", bucket_id="
                + bucketId + ", id=" + imageId + ", file_size=" + fileSize + ", isSelected="
                + isSelected + ", select_idx=" + selectIdx + ", isTempFile=" + isTempFile 
                + ", tempFilename=" + tempFilename + ", mineType=" + mimeType + ", mediaType=" + mediaType
                + ", duration=" + duration + "]";
    }

}

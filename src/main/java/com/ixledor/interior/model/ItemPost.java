/*
 * Represents one image in a post. It is built either from a local source (URI or temporary file,
 * with an id and file size) or from a server record (URL, name, size, sequence and spot tags); it
 * also carries a title, description and footer flag. For local images, updateSize fills width and
 * height by decoding only the image bounds. It swaps the two when ImageUtils.getExifRotation
 * reports 90 or 270. The tag-list constructor and the copy constructor both build new ImageTag
 * objects, one per tag, so a new post never shares tag instances with its source.
 */
package com.ixledor.interior.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;

import java.io.File;
import java.util.ArrayList;

public class ItemPost {

    int index = 0;
    String imageUrl = "";
    String imageUri = "";
    long imageId = 0;
    long fileSize;
    String imageNm = "";
    int width = 0;
    int height = 0;
    boolean isTempFile = false;
    /**
     * No initialiser, so the tag-list constructor leaves this null, while the other constructors
     * set it.
     */
    String tempFilename;
    ArrayList<ImageTag> tags = new ArrayList<>();  // 핵심스팟 - 태그 리스트
    public String title;
    public String description;
    public boolean hasFooter;
    String imageSeq;

    public ItemPost() {
        this.tempFilename = "";
        this.imageSeq = "";
    }

    /**
     * Builds a post for a local image. Width and height stay 0 until updateSize runs, and imageUrl
     * is set empty, which is what lets updateSize measure a non-temporary image from imageUri.
     */
    public ItemPost(int index, String imageUri, long imageId, long fileSize, boolean isTempFile, String tempFilename) {
        this.index = index;

        this.imageUrl = "";
        this.imageNm = "";
        this.imageUri = imageUri;
        this.imageId = imageId;
        this.fileSize = fileSize;

        this.isTempFile = isTempFile;
        this.tempFilename = tempFilename;

        this.tags = new ArrayList<>();
    }
    
    /**
     * Builds a post from server data whose size is already known. Each tag is cloned through
     * ImageTag.clone; a tag whose clone throws CloneNotSupportedException is logged and left out,
     * so the new list can be shorter than tagList. A null or empty tagList gives an empty list.
     * fileSize and isTempFile keep their field defaults of 0 and false.
     */
    public ItemPost(
            int index, 
            String imageUrl, 
            String imageNm, 
            int width, 
            int height, 
            String imageSeq, 
            ArrayList<ImageTag> tagList) {
        this.index = index;
        this.imageUrl = imageUrl;
        this.imageNm = imageNm;
        this.imageUri = "";
        this.imageId = 0;
        this.width = width;
        this.height = height;
        this.imageSeq = imageSeq;
        this.tags = new ArrayList<ImageTag>();
        if (tagList != null && tagList.size() > 0) {
            for(int i=0; i< tagList.size(); i++) {
                try {
                    ImageTag tag = (ImageTag)tagList.get(i).clone();
                    Logger2.logNote(" ItemPost item 1 = " + tag.label );
                    this.tags.add(tag);
                } catch (CloneNotSupportedException cne) {
                    cne.printStackTrace();
                }
            }
        }
    }
    
    /**
     * item must not be null. Each tag is copied through the ImageTag copy constructor, and an
     * exception for one tag skips only that tag.
     */
    public ItemPost(ItemPost item) {
        this.index = item.getIndex();
        this.imageUrl = item.getImageUrl();
        this.imageNm = item.getImageNm();
        this.imageUri = item.getImageUri();
        this.imageId = item.getImageId();
        this.fileSize = item.getFileSize();
        this.width = item.getWidth();
        this.height = item.getHeight();
        this.imageSeq = item.getImageSeq();
        this.isTempFile = item.isTempFile();
        this.tempFilename = item.getTempFilename();
        this.tags = new ArrayList<ImageTag>();
        if (item.getTags() != null && item.getTags().size() > 0) {
            for(int i=0; i< item.getTags().size(); i++) {
                try {
                    Logger2.logNote(" ItemPost item 2 = " + item.getTags().get(i).label );
                    this.tags.add(new ImageTag(item.getTags().get(i)));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Treats the URI's path component as a file system path and returns without changing the size
     * when uri is null.
     */
    private void readSizeFromUri(Uri uri) {

        if (uri == null)
            return;

        BitmapFactory.Options option = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill outWidth and outHeight without allocating
        // pixels.
        option.inJustDecodeBounds = true;
        File file = new File(uri.getPath());

        String path = file.getAbsolutePath();

        BitmapFactory.decodeFile(path, option);

        // o keeps 0 if ExifInterface throws, and that value is passed to
        // ImageUtils.getExifRotation unchanged; the size is still set from the decoded bounds.
        int o = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int rotate = ImageUtils.getExifRotation(o);
        int w, h;
        // Example: a 4000x3000 image whose rotation comes back as 90 is stored with width 3000 and
        // height 4000, the size it has when shown upright.
        if (rotate == 90 || rotate == 270) {
            w =  option.outHeight;
            h =  option.outWidth;
        } else {
            w =  option.outWidth;
            h =  option.outHeight;
        }
        setSize(w, h);

    }
    
    /**
     * Resolves filename through UserSession's temp-file lookup and returns quietly if that file
     * does not exist. Unlike readSizeFromUri, a failure while reading EXIF here abandons the whole
     * measurement, leaving width and height unchanged.
     */
    private void readSizeFromFile(Context context, String filename) {
        File file = UserSession.getInstance().getTempFile(context, filename);
        
        if (!file.exists())
            return;
        
        try {
            
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), option);
            
            ExifInterface exif = new ExifInterface(file.getPath());
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
           
            int w, h;
            int rotate = ImageUtils.getExifRotation(o);
            if (rotate == 90 || rotate == 270) {
                w =  option.outHeight;
                h =  option.outWidth;
            } else {
                w =  option.outWidth;
                h =  option.outHeight;
            }
            setSize(w, h);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setImageUri(String uri) {
        this.imageUri = uri;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Writes an empty string back into the field when it is null, before returning, so callers
     * never receive null.
     */
    public String getImageSeq() {
        if (imageSeq == null || imageSeq.length() == 0) {
            imageSeq = "";
        }

        return imageSeq;
    }

    public long getImageId() {
        return imageId;
    }

    public String getImageNm() {
        return imageNm;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<ImageTag> getTags() {
        return tags;
    }
    
    public String getTempFilename() {
        return tempFilename;
    }

    public String getImageUri() {
        return imageUri;
    }
    
    /**
     * Chooses where the size comes from. A temporary item reads the temp file named by in's
     * tempFilename, not its own. A non-temporary item is measured from imageUri only when imageUrl
     * is null or empty. Items that have an imageUrl keep the size they were built with.
     */
    public void updateSize(Context context, ItemPost in) {
        if (isTempFile) {
            readSizeFromFile(context, in.getTempFilename());
        } else {
            if (imageUrl == null || imageUrl.length() <= 0) {
                Uri uri = Uri.parse(imageUri);
                readSizeFromUri(uri);
            }
        }
    }

    public void setTempFile(boolean tempFile) { isTempFile = tempFile; }

    public boolean isTempFile() {
        return isTempFile;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setImageSeq(String imageSeq) {
        this.imageSeq = imageSeq;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setImageNm(String imageNm) {
        this.imageNm = imageNm;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTempFilename(String tempFilename) { this.tempFilename = tempFilename; }

    /**
     * Prints the tag count, or null when tags is null, rather than the tags themselves.
     */
    @Override
    public String toString() {
        return "ItemPost [index=" + index + ", image_url=" + imageUrl + ", image_uri=" + imageUri + ", image_id="
                + imageId + ", file_size=" + fileSize  + ", image_nm=" + imageNm + ", img_width=" + width
                + ", img_height=" + height + ", isTempFile=" + isTempFile + ", tempFilename=" + tempFilename + ", imageSeq="
                + imageSeq + ", listOfTag.size()=" + (tags == null ? "null" : tags.size()) + "]";
    }

}

package app.model;

import java.io.Serializable;

/**
 * One video of the media store. Lists of these travel between the screens in intent extras, so
 * the class is Serializable. The loaders fill it from the media store's columns.
 */
public class VideoItem implements Serializable {
    public String path;
    public String displayName;
    public String title;
    public int duration;
    public String bucketId;
    public String bucketName;
    public String id;
    public String mediaId;
    /** Size in bytes, kept as the column's text. */
    public String size;
    public String mimeType;
    public int width;
    public int height;
    public String resolution;
    /** The date_added column (seconds), kept as text. */
    public String dateAdded;
    /** "MMM dd" of the date taken. */
    public String date;
    public String thumbnail;
    public int entryCount;
}

package app.model;

import java.util.ArrayList;

/**
 * One folder of videos, as the folder list shows it.
 */
public class Album {
    public String path;
    public String folderPath;
    public String bucketId;
    public String bucketName;
    /** The number of videos, as text. */
    public String count;
    public ArrayList<VideoItem> videos = new ArrayList<>();
}

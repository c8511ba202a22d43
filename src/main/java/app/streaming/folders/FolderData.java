/*
 * Holds the MediaStore video scan results that VideoLoaderCallbacks fills in and FolderActivity
 * reads. The maps are keyed by file path, and the folder maps are keyed by parent directory. Each
 * "all" collection holds the full scan, and its "displayed" counterpart is refilled from it.
 */
package app.streaming.folders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.VideoItem;

public class FolderData {
    /**
     * Holds the video list of the first folder found whose path ends in "/VSMP", or null if there
     * is none.
     */
    public List<VideoItem> vsmpVideos;
    public HashMap<String, List<VideoItem>> videosByFolder = new HashMap();
    /**
     * Filled with the grouping during the load, then copied into videosByFolder.
     */
    public HashMap<String, List<VideoItem>> pendingVideosByFolder = new HashMap();
    public ArrayList<VideoItem> displayedVideos = new ArrayList();
    public ArrayList<VideoItem> allVideos = new ArrayList();
    public HashMap<String, Integer> durations = new HashMap();
    public HashMap<String, Integer> heights = new HashMap();
    public HashMap<String, Integer> ids = new HashMap();
    public ArrayList<String> displayedPaths = new ArrayList();
    public ArrayList<String> allPaths = new ArrayList();
    public HashMap<String, Long> sizes = new HashMap();
    public HashMap<String, String> displayNames = new HashMap();
    public HashMap<String, Integer> widths = new HashMap();
}

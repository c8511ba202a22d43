package app.data;

import app.model.Album;

import java.util.ArrayList;

/**
 * The folder list shared by the screens: the folder list fills it, the grid and the player index
 * it by the folder's position.
 */
public class FolderRegistry {
    public static ArrayList<Album> albums = new ArrayList<>();
    /** While set, the player does not move on to another video. */
    public static boolean isBlocked;
    /** Set when the player was opened from the search box. */
    public static boolean fromSearch;
}

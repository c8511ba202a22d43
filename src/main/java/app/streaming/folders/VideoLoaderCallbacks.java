/*
 * Loads every video row from MediaStore through a CursorLoader, sorted according to sortMode. Each
 * row is copied into the path-keyed maps and the VideoItem list of a FolderData. The items are
 * then grouped by their parent directory. When a listener is set, the FolderData instance is
 * handed to that FolderActivity. The album list, the static FolderRegistry.albums, the folder
 * adapter and the search adapter are then rebuilt from it. The constructor starts the load at
 * once, so listener must be assigned before results arrive or they stay only in folderData.
 */
package app.streaming.folders;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import common.util.text.builder.StringBuilderFactory;

import app.model.Album;
import app.model.VideoItem;
import app.data.FolderRegistry;
import app.video.adapter.FolderAdapter;
import app.video.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;

public class VideoLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * onLoadFinished reads these columns by name. Dropping one makes getColumnIndexOrThrow throw,
     * and makes getColumnIndex return -1.
     */
    public static final String[] PROJECTION = new String[]{"_data", "bucket_display_name", "bucket_id", "_id", "_size", "datetaken", "resolution", "height", "width", "date_added", "title", "duration", "title", "mime_type", "_display_name"};
    public Context context;
    public FolderData folderData = new FolderData();
    public AppCompatActivity host;
    /**
     * It is checked for null, then cast to FolderActivity when the load finishes.
     */
    public FolderListener listener;
    /**
     * Values 0 to 5 pick a sort order in onCreateLoader. Any other value falls back to newest
     * first.
     */
    public int sortMode;

    public VideoLoaderCallbacks(Context context, int sortMode) {
        this.context = context;
        this.sortMode = sortMode;
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        this.host = (AppCompatActivity) context;
        // Loader id 0 is used. If the activity's LoaderManager already has a loader with that id,
        // the manager reuses it instead of creating a new one.
        this.host.getLoaderManager().initLoader(0, null, this);
    }

    /**
     * The sort orders map as follows: 0 and 1 sort by display name ascending and descending, 2 and
     * 3 by date added, and 4 and 5 by size. For example, sortMode 3 and an out-of-range value such
     * as 7 both produce "date_added DESC".
     */
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        switch (this.sortMode) {
            case 0:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "_display_name ASC");
            case 1:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "_display_name DESC");
            case 2:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "date_added ASC");
            case 3:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "date_added DESC");
            case 4:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "_size ASC");
            case 5:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "_size DESC");
            default:
                return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "date_added DESC");
        }
    }

    /**
     * A null cursor leaves the previous results in place. Otherwise every collection is rebuilt
     * from scratch.
     */
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor cursor = (Cursor) obj;
        if (cursor != null) {
            // Clearing first means a second delivery replaces the earlier results rather than
            // appending to them.
            this.folderData.allPaths.clear();
            this.folderData.displayedPaths.clear();
            this.folderData.displayedVideos.clear();
            this.folderData.allVideos.clear();
            this.folderData.ids.clear();
            this.folderData.sizes.clear();
            this.folderData.widths.clear();
            this.folderData.heights.clear();
            this.folderData.durations.clear();
            this.folderData.displayNames.clear();
            this.folderData.pendingVideosByFolder.clear();
            this.folderData.videosByFolder.clear();
            // On an empty cursor getCount is 0, so the loop below never reads from the
            // unpositioned cursor.
            cursor.moveToFirst();
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            // The loop walks rows by count and advances with moveToNext at its end. The path
            // column index is looked up once, outside the loop.
            for (int i = 0; i < cursor.getCount(); i++) {
                this.folderData.allPaths.add(cursor.getString(dataColumn));
                // The maps are keyed by path, so a duplicate path overwrites the earlier entry.
                // allPaths and allVideos still keep both rows.
                this.folderData.ids.put(cursor.getString(dataColumn), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
                this.folderData.displayNames.put(cursor.getString(dataColumn), cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
                this.folderData.heights.put(cursor.getString(dataColumn), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("height"))));
                this.folderData.widths.put(cursor.getString(dataColumn), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("width"))));
                this.folderData.durations.put(cursor.getString(dataColumn), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("duration"))));
                // Read as a long, so sizes above 2 GB are kept; item.size keeps the string form.
                this.folderData.sizes.put(cursor.getString(dataColumn), Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_size"))));
                // The VideoItem is filled from a second set of reads that use getColumnIndex.
                // These return -1 instead of throwing when a column is absent.
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                // The numeric id is read as text, and that same string serves as both id and
                // mediaId.
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                String size = cursor.getString(cursor.getColumnIndex("_size"));
                int height = cursor.getInt(cursor.getColumnIndex("height"));
                int width = cursor.getInt(cursor.getColumnIndex("width"));
                long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
                VideoItem item = new VideoItem();
                item.path = path;
                item.displayName = displayName;
                item.duration = duration;
                item.bucketId = bucketId;
                item.id = id;
                item.mediaId = id;
                item.size = size;
                item.mimeType = mimeType;
                item.width = width;
                item.height = height;
                item.bucketName = bucketName;
                item.title = title;
                item.resolution = resolution;
                item.dateAdded = cursor.getString(cursor.getColumnIndex("date_added"));
                // Only month and day are kept. For example, a date in March gives "Mar 05", and
                // the year is lost.
                item.date = String.valueOf(DateFormat.format("MMM dd", new Date(dateTaken)).toString());
                this.folderData.allVideos.add(item);
                cursor.moveToNext();
            }
            FolderData folderData = this.folderData;
            ArrayList videos = folderData.allVideos;
            HashMap videosByParent = folderData.pendingVideosByFolder;
            // Groups the videos by the directory that contains them.
            for (int index = 0; index < videos.size(); index++) {
                VideoItem videoItem = (VideoItem) videos.get(index);
                String videoBucketId = videoItem.bucketId;
                // Logs each video's bucket id at error level under the tag "TAG".
                StringBuilder message = StringBuilderFactory.create("generateFolderHashMap:>>> ");
                message.append(videoBucketId);
                Log.e("TAG", message.toString());
                String folderPath;
                // For example, "/storage/emulated/0/Movies/a.mp4" gives the folder
                // "/storage/emulated/0/Movies". Paths with no slash, or only a leading one, all go
                // into the "" folder.
                if (videoItem.path.lastIndexOf('/') > 0) {
                    String str = videoItem.path;
                    folderPath = str.substring(0, str.lastIndexOf('/'));
                } else {
                    folderPath = "";
                }
                // The first video in a folder creates that folder's list, and later videos are
                // appended to it. Items within each folder therefore keep the cursor's sort order.
                if (videosByParent.get(folderPath) == null) {
                    List folderVideos = new ArrayList();
                    folderVideos.add(videoItem);
                    videosByParent.put(folderPath, folderVideos);
                } else {
                    ((List) videosByParent.get(folderPath)).add(videoItem);
                }
            }
            // Without a listener, the scan stays only in folderData and no screen is updated.
            if (this.listener != null) {
                // A listener that is not a FolderActivity makes this cast throw
                // ClassCastException.
                FolderActivity folderActivity = (FolderActivity) this.listener;
                // The activity receives this same FolderData instance, not a copy. A later load
                // that clears folderData therefore also clears the activity's data.
                folderActivity.albumHelper = this.folderData;
                if (folderActivity.albumHelper.displayedPaths != null) {
                    folderActivity.albumHelper.displayedPaths.clear();
                }
                // The displayed lists are reset to the full scan, which discards any narrower
                // selection the activity held.
                folderActivity.albumHelper.displayedPaths.addAll(folderActivity.albumHelper.allPaths);
                if (folderActivity.albumHelper.videosByFolder != null) {
                    folderActivity.albumHelper.videosByFolder.clear();
                }
                folderActivity.albumHelper.videosByFolder.putAll(folderActivity.albumHelper.pendingVideosByFolder);
                if (folderActivity.albumHelper.displayedVideos != null) {
                    folderActivity.albumHelper.displayedVideos.clear();
                }
                folderActivity.albumHelper.displayedVideos.addAll(folderActivity.albumHelper.allVideos);
                FolderData helperData = folderActivity.albumHelper;
                HashMap folderMap = helperData.videosByFolder;
                // The search follows HashMap order, which is unspecified. If several folders end
                // in "/VSMP", which one is chosen is not fixed. The result is null if none
                // matches.
                Set keySet = folderMap.keySet();
                List list = null;
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    String folderKey = (String) it.next();
                    if (folderKey.endsWith("/VSMP")) {
                        list = (List) folderMap.get(folderKey);
                        break;
                    }
                }
                helperData.vsmpVideos = list;
                folderActivity.pathList = new ArrayList();
                // Folder paths are stored in HashMap iteration order, not in the cursor's sort
                // order.
                folderActivity.pathList.addAll(folderActivity.albumHelper.videosByFolder.keySet());
                HashMap<String, List<VideoItem>> albumSource = folderActivity.albumHelper.videosByFolder;
                ArrayList albums = new ArrayList();
                // One Album is built per folder. get(0) cannot fail because every folder list was
                // created holding one item.
                for (String folderPath : albumSource.keySet()) {
                    List<VideoItem> folderVideos = albumSource.get(folderPath);
                    ArrayList albumVideos = new ArrayList();
                    albumVideos.addAll(folderVideos);
                    Album album = new Album();
                    album.path = folderPath;
                    album.videos = albumVideos;
                    album.bucketId = folderVideos.get(0).bucketId;
                    // The count is stored as text, so a folder with 3 videos gets "3".
                    album.count = String.valueOf(folderVideos.size());
                    album.bucketName = folderVideos.get(0).bucketName;
                    albums.add(album);
                }
                // FolderRegistry.albums is a static list that other code can read. It is replaced
                // with a new list holding only this load's albums.
                FolderRegistry.albums = new ArrayList();
                FolderRegistry.albums.clear();
                FolderRegistry.albums.addAll(albums);
                folderActivity.progressBar.setVisibility(View.GONE);
                // A new adapter is created on every load and stored in a static field, replacing
                // the previous one.
                FolderActivity.folderAdapter = new FolderAdapter(folderActivity, folderActivity.activityContext, FolderRegistry.albums);
                folderActivity.albumRecyclerView.setAdapter(FolderActivity.folderAdapter);
                folderActivity.refreshSelectionBar();
                FolderActivity.folderAdapter.notifyDataSetChanged();
                // selectedVideos is refilled with every scanned video, and the search box adapter
                // is rebuilt over that list.
                folderActivity.videoList = new ArrayList();
                folderActivity.selectedVideos.clear();
                folderActivity.selectedVideos.addAll(folderActivity.albumHelper.displayedVideos);
                folderActivity.searchAdapter = new SearchAdapter(folderActivity.getApplicationContext(), folderActivity.selectedVideos);
                folderActivity.searchBox.setAdapter(folderActivity.searchAdapter);
            }
        }
    }

    /**
     * The values were copied out of the cursor during the load, so nothing here depends on the
     * cursor after a reset.
     */
    public void onLoaderReset(Loader loader) {
    }

    /** The screen that receives the folder list; it must be a FolderActivity. */
    public interface FolderListener {
    }
}

/*
 * Queries the Android media store on one background thread for image file paths, video albums
 * grouped by storage bucket, or image albums, chosen by the "action" extra of each start request.
 * onStartCommand hands the action to the shared worker, which calls one loader. Each loader opens
 * a cursor, walks it into lists and closes the cursor in a finally block. The album loaders call
 * getVideosForBucket once per new bucket, so a scan costs one extra query per bucket plus one
 * thumbnail query per video.
 */
package tools.videoplayforiphone.com.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import app.model.Album;
import app.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started service that answers a string extra "action": "photo" reads image paths, "tools" builds
 * video albums and "album" builds image albums. onBind returns null, so binding is refused; the
 * work runs on the worker thread, not on the main thread that calls onStartCommand.
 */
public class GetFileList extends Service {

  /** Runs the media store reads, one start after another, off the main thread. */
  static final ExecutorService worker = Executors.newSingleThreadExecutor();


  /**
   * Orders videos by displayName ignoring case, so "apple.mp4" sorts before "Banana.mp4"; a null
   * displayName on the left side throws NullPointerException. It is static and holds no state, so
   * every caller shares it.
   */
  public static Comparator<VideoItem> titleComparator = new Comparator<VideoItem>() {
    @Override
    public int compare(VideoItem o1, VideoItem o2) {
      return o1.displayName.compareToIgnoreCase(o2.displayName);
    }
  };

    /**
     * Reads the DATA path of each external image, newest first because the query sorts on
     * DATE_TAKEN descending. With no rows moveToFirst is false and the list stays empty; any
     * exception from the query or cursor is swallowed, and the finally block still closes the
     * cursor.
     */
    public void loadPhotoPaths() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            ArrayList<String> photoUris = new ArrayList<>();

            if (cursor.moveToFirst()) {
                int bucketColumn = cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                int dateColumn = cursor.getColumnIndex(
                        MediaStore.Images.Media.DATE_TAKEN);
                // getColumnIndexOrThrow turns a missing DATA column into an
                // IllegalArgumentException, which the catch absorbs; the two lookups above use
                // getColumnIndex, which returns -1 instead.
                int dataColumn = cursor.getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATA);

                String folderName;

                do {
                    folderName = cursor.getString(bucketColumn);
                    photoUris.add(cursor.getString(dataColumn));

                } while (cursor.moveToNext());

                Message message=new Message();
                message.what=21;
                message.obj=photoUris;
            }

        } catch (Exception ex) {

        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Builds one Album per distinct video BUCKET_ID, in the order buckets first appear in the
     * cursor. temp holds the bucket IDs already seen, and contains is a linear search. Example:
     * rows in buckets X, Y, X give two albums, X then Y, and the third row is skipped.
     */
    public void loadVideoAlbums() {
        Cursor cursor = null;
        try {
            ArrayList<Album> arrayList = new ArrayList<>();
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATA
            }, null, null, null);
            ArrayList<String> temp = new ArrayList<String>();
            Log.e("array size",temp.size()+"==="+cursor.getCount());
            // The cursor starts before the first row, so moveToNext reaches row one and an empty
            // cursor skips the loop.
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                if (!temp.contains(album.bucketId)) {
                    album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                    // folderPath is the parent directory of the first row met in that bucket; for
                    // example, /storage/emulated/0/Movies/clip.mp4 gives
                    // /storage/emulated/0/Movies.
                    album.folderPath = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).getAbsoluteFile().getParent();
                    // Runs a further media store query per new bucket on this same worker thread,
                    // filling the album's list sorted by name.
                    album.videos = getVideosForBucket(getApplicationContext(), album.bucketId + "");
                    arrayList.add(album);
                    temp.add(album.bucketId);
                }
            }

            Message msg = new Message();
            msg.what = 21;
            msg.obj = arrayList;
        } catch (Exception ex) {
        } finally {
            if (cursor != null) cursor.close();
        }

    }


    /**
     * Uses the same bucket grouping as loadVideoAlbums, but over the external images table, so
     * bucket IDs, names and folder paths come from image rows.
     */
    public void loadImageAlbums() {
        Cursor cursor = null;
        try {
            ArrayList<Album> arrayList = new ArrayList<>();
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            ArrayList<String> temp = new ArrayList<String>();
            Log.e("array size",temp.size()+"==="+cursor.getCount());
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                if (!temp.contains(album.bucketId)) {
                    album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    album.folderPath = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).getAbsoluteFile().getParent();
                    album.videos = getVideosForBucket(getApplicationContext(), album.bucketId + "");
                    arrayList.add(album);
                    temp.add(album.bucketId);
                }
            }

            Message msg = new Message();
            msg.what = 21;
            msg.obj = arrayList;
            Log.e("array size folder", arrayList.size() + "");
        } catch (Exception ex) {
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    // Get list of videos Specific to GroupId(folderId)
    public static ArrayList<VideoItem> getVideosForBucket(Context context,
                                                          String groupId) {
  Cursor cursor;
  ArrayList<VideoItem> videosForParticularFolder = new ArrayList<>();

        // Selects the videos whose BUCKET_ID equals groupId through a bound ? argument, ordered by
        // DATE_TAKEN ascending; the name sort at the end replaces that order.
        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{

MediaStore.Video.VideoColumns.DATA,
MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
MediaStore.Video.VideoColumns.BUCKET_ID,

MediaStore.Video.VideoColumns._ID,

       MediaStore.Video.VideoColumns.SIZE ,
       MediaStore.Video.VideoColumns.DATE_TAKEN,
MediaStore.Video.VideoColumns.RESOLUTION,
MediaStore.Video.VideoColumns.HEIGHT,
MediaStore.Video.VideoColumns.TITLE,
MediaStore.Video.VideoColumns.DURATION,
MediaStore.Video.VideoColumns.TITLE,
               MediaStore.Video.VideoColumns.MIME_TYPE,
               MediaStore.Video.VideoColumns.DISPLAY_NAME
}, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{
groupId
}, MediaStore.Video.Media.DATE_TAKEN
+ " ASC");
        try {

            String title = null, id = null, bucket_id = null, data = null, bucket_display_name = null, size = null;
            String mime_type = null;
            // Each row becomes one VideoItem. An empty folder skips the loop and the sort and
            // returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                    int videoDuration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));

                    bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));

                    bucket_display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                    mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                    id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));

                    // _ID is the numeric row id, parsed here for the thumbnail calls below; a
                    // non-numeric value would throw NumberFormatException out of this method after
                    // the finally closes the cursor.
                    long idlong = Long.parseLong(id);

                    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};
                    // The Bitmap returned by getThumbnail is discarded; the thumbnail path stored
                    // on the item comes only from the Thumbnails table query that follows.
                    MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), idlong, MediaStore.Video.Thumbnails.MICRO_KIND, null);

                    String thumbnail = null;
                    Cursor cursorc = null;
                    try {
                        // Looks up the thumbnail row whose video_id matches this video; the id is
                        // a parsed long, so the concatenated selection holds just a number.
                        cursorc = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, "video_id = " + idlong, null, null);
                        if (cursorc.moveToFirst()) {
                            thumbnail = cursorc.getString(cursorc.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                    } catch (Throwable ex) {
                        // a video without a thumbnail keeps a null thumbnail path
                    } finally {
                        if (cursorc != null) cursorc.close();
                    }
                    // Reads DATE_TAKEN by its literal column name "datetaken" as milliseconds
                    // since the epoch; it is formatted below with pattern "MMM dd", a short month
                    // name then a two-digit day.
                    long video_data_modified = cursor.getLong(cursor.getColumnIndex("datetaken"));

                    String videoresolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION));
                    Log.e("TAG", "getVideoData:>>> " + groupId);
                    Log.e("size", size);
                    VideoItem vidObj = new VideoItem();
                    vidObj.path = data;
                    vidObj.displayName = displayName;
                    vidObj.duration = videoDuration;
                    // bucketId comes from the groupId argument rather than from the row; the query
                    // filters on it, so the two match for every row.
                    vidObj.bucketId = groupId;
                    vidObj.thumbnail = thumbnail;

                    vidObj.id = id;


                    vidObj.size = size;
                    vidObj.mimeType = mime_type;


                    vidObj.bucketName = bucket_display_name;
                    vidObj.date = DateFormat.format("MMM dd", new Date(video_data_modified)).toString();

                    videosForParticularFolder.add(vidObj);

                } while (cursor.moveToNext());
                // Sorting last makes the returned order case-insensitive by display name, whatever
                // the DATE_TAKEN order was.
                Collections.sort(videosForParticularFolder, titleComparator);

            }
        } finally {
            cursor.close();
        }
        return videosForParticularFolder;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getStringExtra on a null intent, as a restarted service can receive, throws; the catch
        // leaves data null.
        String data=null;
        try {
            data = intent.getStringExtra("action");
        }catch (Exception ex){}

        final String action = data;
        // Each start queues one task; the single-thread worker runs queued tasks one at a time in
        // arrival order, so two scans never overlap.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    // A null action makes equalsIgnoreCase throw NullPointerException, which the
                    // catch below absorbs, so nothing loads; an unknown action matches no branch.
                    // Matching ignores case, so "PHOTO" also selects loadPhotoPaths.
                    if(action.equalsIgnoreCase("photo"))
                        loadPhotoPaths();
                    else if(action.equalsIgnoreCase("tools"))
                        loadVideoAlbums();
                    else if(action.equalsIgnoreCase("album"))
                        loadImageAlbums();

                }catch (Exception ex){}
            }
        });

        // Returns at once, before the queued scan has run.
        return super.onStartCommand(intent, flags, startId);
    }
}

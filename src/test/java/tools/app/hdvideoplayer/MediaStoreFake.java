/*
 * A test calls install() before anything queries, then addVideo() to seed files and rows. The code
 * under test then reaches the fake through the content resolver. The rows, the queried URIs and
 * the answered cursors are static, so the instance Robolectric creates and the test share them.
 * These lists live until the next install() clears them. Tests read queried and cursors afterwards
 * to count reads and check that each cursor was closed.
 */
package tools.app.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: plays Android's media store, which Robolectric lacks, for authority "media". It keeps
 * video rows in memory for files the tests make, answers queries on the video table (all rows, or
 * "bucket_id = ?", in the asked order) and deletes rows by "_data=?". Other tables answer empty.
 */
public class MediaStoreFake extends ContentProvider {
    /**
     * These are the columns served when a query passes no projection. addVideo fills every one of
     * them.
     */
    public static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "bucket_id",
            "bucket_display_name", "_size", "datetaken", "date_added", "resolution", "width", "height",
            "duration", "mime_type"};
    /**
     * Each row maps a column name to its value. Values keep their Java types (Integer, Long,
     * String), and the sorting in query depends on those types.
     */
    public static final List<Map<String, Object>> rows = new ArrayList<>();
    /** The URIs queried, in order. */
    public static final List<Uri> queried = new ArrayList<>();
    /** The cursors answered, in order. */
    public static final List<Cursor> cursors = new ArrayList<>();

    /** Registers the provider, grants storage and phone state, and empties the store. */
    public static void install() {
        rows.clear();
        queried.clear();
        cursors.clear();
        // The lists are cleared before the provider is registered, so nothing from an earlier test
        // leaks into the new store.
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Makes a file of the given size in a folder of external storage, adds its row, and lets the
     * player play it for the given length. Returns the file's path.
     */
    public static String addVideo(String folder, String name, int width, int height, int sizeBytes,
                                  int durationMs, long dateAdded) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[sizeBytes]);
        }
        Map<String, Object> row = new HashMap<>();
        // _id counts from 1 in the order videos were added.
        row.put("_id", rows.size() + 1);
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.substring(0, name.lastIndexOf('.')));
        // The bucket id is the folder string's hashCode as text. Tests can therefore derive the
        // same id with String.valueOf(folder.hashCode()).
        row.put("bucket_id", String.valueOf(folder.hashCode()));
        // Only the last path segment is kept: "DCIM/Camera" gives "Camera", and "Movies" stays
        // "Movies".
        row.put("bucket_display_name", folder.substring(folder.lastIndexOf('/') + 1));
        row.put("_size", sizeBytes);
        // datetaken is in milliseconds and date_added in seconds. For example, 1700000000 gives a
        // datetaken of 1700000000000.
        row.put("datetaken", dateAdded * 1000);
        row.put("date_added", dateAdded);
        row.put("resolution", width + "x" + height);
        row.put("width", width);
        row.put("height", height);
        row.put("duration", durationMs);
        row.put("mime_type", "video/mp4");
        rows.add(row);
        // Registering MediaInfo (duration, preparation delay 0) for this path lets a shadowed
        // MediaPlayer set to the file prepare at once and report durationMs.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        queried.add(uri);
        // A null projection serves every column in COLUMNS order.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Every cursor is recorded, including empty answers for other tables. A test can then
        // check that all of them were closed.
        cursors.add(cursor);
        // Any URI without "video/media" in its path, such as the images table, answers an empty
        // cursor with the requested columns.
        if (!uri.getPath().contains("video/media")) {
            return cursor;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            // A non-null selection is not parsed: it always acts as a bucket_id match against the
            // first argument.
            if (selection == null || String.valueOf(row.get("bucket_id")).equals(selectionArgs[0])) {
                found.add(row);
            }
        }
        if (sortOrder != null) {
            // The first word of the sort order names the column, and a second word of DESC in any
            // case reverses the order. For example, "date_added DESC" compares the Long values and
            // puts the newest first.
            final String[] order = sortOrder.trim().split(" ");
            Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
                @SuppressWarnings("unchecked")
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return ((Comparable<Object>) a.get(order[0])).compareTo(b.get(order[0]));
                }
            };
            found.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }
        for (Map<String, Object> row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A requested column that the row lacks comes back as null.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection text is ignored. A row is removed when its _data equals any argument, and
        // the method returns how many rows went.
        List<String> paths = Arrays.asList(selectionArgs);
        int before = rows.size();
        rows.removeIf(row -> paths.contains(row.get("_data")));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts and updates are not stored: insert answers null, update answers 0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

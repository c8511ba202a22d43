/*
 * Holds static comparators for ordering VideoItem lists with a sort such as Collections.sort: by
 * date, entry count, name, size, resolution text, pixel area, or no order at all. Several of them
 * put larger values first by comparing the second argument against the first. As an IntentService,
 * its onHandleIntent throws AbstractMethodError whenever it is called.
 */
package app.sort;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.model.VideoItem;

import java.util.Comparator;

public class VideoSortService extends IntentService {

    /**
     * Descending, because the arguments are swapped. Dates are compared as text ignoring case,
     * which matches time order only when every dateAdded has the same fixed-width form.
     */
    public static Comparator<VideoItem> byDateDesc = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            return ((VideoItem) obj2).dateAdded.compareToIgnoreCase(((VideoItem) obj).dateAdded);
        }
    };

    /**
     * Descending by entryCount using subtraction. For example, counts 3 and 7 give 7 - 3 = 4, so
     * the item with 7 comes first.
     */
    public static Comparator<VideoItem> byEntryCountDesc = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            return ((VideoItem) obj2).entryCount - ((VideoItem) obj).entryCount;
        }
    };

    public static Comparator<VideoItem> byName = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            return ((VideoItem) obj).displayName.compareToIgnoreCase(((VideoItem) obj2).displayName);
        }
    };

    /**
     * Descending by size parsed from text. A non-numeric size throws NumberFormatException out of
     * the sort.
     */
    public static Comparator<VideoItem> bySizeDesc = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            return Long.compare(Long.parseLong(((VideoItem) obj2).size), Long.parseLong(((VideoItem) obj).size));
        }
    };

    public static Comparator<VideoItem> byResolutionName = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            return ((VideoItem) obj).resolution.compareToIgnoreCase(((VideoItem) obj2).resolution);
        }
    };

    /**
     * Descending by width times height, with a log line on every comparison. 1920x1080 against
     * 1280x720 gives 2073600 - 921600 = 1152000, so the larger frame comes first.
     */
    public static Comparator<VideoItem> byResolutionArea = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            Log.e("sortingresolution", String.valueOf(((VideoItem) obj2).width * ((VideoItem) obj2).height - ((VideoItem) obj).width * ((VideoItem) obj).height));

            return (((VideoItem) obj2).width * ((VideoItem) obj2).height) - (((VideoItem) obj).width * ((VideoItem) obj).height);
        }
    };

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort keeps the existing
     * order. The getClass calls make a null element throw NullPointerException.
     */
    public static Comparator<VideoItem> noOrder = new Comparator() {
        
        public int compare(Object obj, Object obj2) {
            ((VideoItem) obj).getClass();
            ((VideoItem) obj2).getClass();
            return 0;
        }
    };


    protected VideoSortService() {
        super(null);
    }

    protected void onHandleIntent(Intent intent) {
        throw new AbstractMethodError();
    }
}

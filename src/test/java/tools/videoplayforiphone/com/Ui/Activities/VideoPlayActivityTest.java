/*
 * Robolectric tests that drive the video player activity and read its static views and player, the
 * preferences it writes, and the dialogs it shows. setUp fills a fake media store with three
 * videos in Movies and one in DCIM/Camera, and records each one's pixel size for the SizedPlayer
 * shadow. The RangedEqualizer shadow gives the activity an equalizer with a usable level range.
 * Tests start the player either as the grid does (play/start) or through the real folder and grid
 * screens. Playback time moves only when the main looper is idled or advanced, because the shadow
 * player follows that clock. Shared static state (SIZES, RangedEqualizer.refused, the activity's
 * static fields) persists between tests, so setUp resets the parts the tests depend on.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import app.model.VideoItem;
import common.core.storage.device.preferences.local.PrefsHelper;
import tools.app.hdvideoplayer.MediaStoreFake;
import tools.app.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VideoPlayActivityTest.SizedPlayer.class, VideoPlayActivityTest.RangedEqualizer.class})
public class VideoPlayActivityTest {
    /** The decoder's video size, which Robolectric's player does not report. */
    static final Map<DataSource, int[]> SIZES = new HashMap<>();
    // The application context, used for intents, system services and preferences.
    private Context app;
    // The most recently started activity's controller, so tests can drive pause, resume and
    // destroy; every start() replaces it.
    private ActivityController<VideoPlayActivity> controller;
    // The values addVideo returns; tests compare them with the player's data source and with the
    // info dialog's location, so they are the videos' file paths.
    private String a, b, c, d;

    // Replaces MediaPlayer's size lookups so the activity's sizing code sees each test video's
    // real dimensions; a source not in SIZES reports 0 by 0.
    @Implements(MediaPlayer.class)
    public static class SizedPlayer extends ShadowMediaPlayer {
        @Implementation
        protected int getVideoWidth() {
            // containsKey is checked first because get on an unknown source returns null, and
            // indexing null would throw.
            return SIZES.containsKey(getDataSource()) ? SIZES.get(getDataSource())[0] : 0;
        }

        @Implementation
        protected int getVideoHeight() {
            return SIZES.containsKey(getDataSource()) ? SIZES.get(getDataSource())[1] : 0;
        }
    }

    /** An equalizer with bands of -1500..1500 mB at level 0 (Robolectric's has 0..0 and no levels). */
    @Implements(Equalizer.class)
    public static class RangedEqualizer extends ShadowEqualizer {
        /** While set, the device refuses to create an equalizer, as a missing effect library does. */
        static boolean refused;

        /**
         * The equalizer shadow answers parameter queries through this method, so overriding it is
         * enough to supply a level range and a band level.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // While refused, every parameter query fails, and the activity is left without an
            // equalizer (see the end of the equalizer test).
            if (refused) throw new UnsupportedOperationException("Effect library not loaded");
            // The request's first int is the parameter id, read in native order. The read uses a
            // duplicate so the caller's buffer keeps its own position and byte order.
            int param = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
            if (param == Equalizer.PARAM_LEVEL_RANGE) {
                // Minimum at offset 0 and maximum at offset 2, giving a span of 3000 mB that the
                // band seek bars map onto 0..3000.
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            // A new two-byte buffer is zero-filled, so every band reports level 0; other
            // parameters fall back to the stock shadow.
            return param == Equalizer.PARAM_BAND_LEVEL ? Optional.of(ByteBuffer.allocate(2))
                    : super.getDefaultParameter(parameter);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The fake store is installed before any videos are added so the loader and grid read
        // these rows.
        MediaStoreFake.install();
        app = RuntimeEnvironment.getApplication();
        // The assertions below show the numeric arguments: width, height, size in bytes (3000
        // shows as "2.9 KB"), duration in ms (b's 30000 shows as "00:30"), then the taken time.
        a = MediaStoreFake.addVideo("Movies", "a.mp4", 1920, 1080, 3000, 60000, 1700000000);
        b = MediaStoreFake.addVideo("Movies", "b.mp4", 1280, 720, 2000, 30000, 1700100000);
        c = MediaStoreFake.addVideo("Movies", "c.mp4", 640, 360, 1000, 45000, 1700200000);
        // d is the only portrait video and the only one outside Movies; its folder's rows are
        // listed under "Camera".
        d = MediaStoreFake.addVideo("DCIM/Camera", "d.mp4", 720, 1280, 1572864, 20000, 1700300000);
        // SIZES and refused are static and survive between tests, so both are reset before each
        // test.
        SIZES.clear();
        RangedEqualizer.refused = false;
        // Keyed by the DataSource made from the file path, the same value the shadow player's
        // getDataSource returns for a path-based source.
        for (Map<String, Object> row : MediaStoreFake.rows) {
            SIZES.put(DataSource.toDataSource((String) row.get("_data")),
                    new int[]{(Integer) row.get("width"), (Integer) row.get("height")});
        }
    }

    /** The folder's videos as the loader makes them from the media store's rows. */
    private static ArrayList<VideoItem> folder(String bucket) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (Map<String, Object> row : MediaStoreFake.rows) {
            // Matches on the bucket display name, so play("Camera", …) finds d, which was added
            // under DCIM/Camera.
            if (!bucket.equals(row.get("bucket_display_name"))) continue;
            VideoItem v = new VideoItem();
            v.path = (String) row.get("_data");
            v.displayName = (String) row.get("_display_name");
            v.title = (String) row.get("title");
            v.bucketName = bucket;
            v.size = String.valueOf(row.get("_size"));
            v.resolution = (String) row.get("resolution");
            v.width = (Integer) row.get("width");
            v.height = (Integer) row.get("height");
            // Formatted as "MMM dd", the same text the info dialog is expected to show for the
            // date.
            v.date = DateFormat.format("MMM dd", new Date((Long) row.get("datetaken"))).toString();
            list.add(v);
        }
        return list;
    }

    /** Starts the player as the grid does and creates its surface. */
    private VideoPlayActivity play(String bucket, int position) {
        // position picks the starting item in the Data list; group and type are the values the
        // grid's intent carries for a folder.
        return start(new Intent(app, VideoPlayActivity.class).putExtra("position", position)
                .putExtra("group", "1").putExtra("type", "folder").putExtra("Data", folder(bucket)));
    }

    private VideoPlayActivity start(Intent intent) {
        // setup() creates and resumes the activity, but the fake surface holder never reports a
        // surface on its own.
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(VideoPlayActivity.surfaceView).getFakeSurfaceHolder();
        // The callbacks are copied so any that register or unregister during surfaceCreated cannot
        // disturb the loop; playback starts only after the surface exists.
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
        // Runs the work posted by preparing and starting the player before the activity is
        // returned.
        idle();
        return controller.get();
    }

    // Runs every task due now without moving the clock.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Moves the main looper's clock forward by ms and runs what falls due, which also advances the
    // shadow player's position and fires completion at a video's end.
    private static void advance(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void click(VideoPlayActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    // A static field of the activity, so it refers to the latest player across restarts; it
    // becomes null once the player is released on back.
    private static MediaPlayer player() {
        return VideoPlayActivity.mediaPlayer;
    }

    /** The player's position, within the few ms the host's clock may move on. */
    private static void assertAt(int ms) {
        // 100 ms tolerance, for example 17000 passes for any position from 16900 to 17100.
        assertEquals(ms, player().getCurrentPosition(), 100);
    }

    private static DataSource playing() {
        return shadowOf(player()).getDataSource();
    }

    private static int imageOf(ImageView view) {
        // The resource id the image's drawable was loaded from, which lets tests compare icons by
        // id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both "now"; dispatching through the view reaches its
        // touch listeners, and idling runs whatever they post.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void formatTimeShowsHoursOnlyFromOneHour() {
        // 3725000 ms is 1 h 2 min 5 s, giving "1:02:05". Below one hour the minutes are padded to
        // two digits and no hour field appears. Leftover milliseconds are dropped, so 999 gives
        // "00:00" and 3599999 gives "59:59".
        assertEquals("1:02:05", VideoPlayActivity.formatTime(3725000));
        assertEquals("02:05", VideoPlayActivity.formatTime(125000));
        assertEquals("59:59", VideoPlayActivity.formatTime(3599999));
        assertEquals("1:00:00", VideoPlayActivity.formatTime(3600000));
        assertEquals("00:00", VideoPlayActivity.formatTime(999));
    }

    @Test
    public void tappingAVideoInTheGridPlaysItsFolderFromIt() throws Exception {
        // Goes through the real folder list and grid so the intent extras are the ones the grid
        // builds, not the ones play() imitates.
        FolderActivity folders = FolderActivityTest.open();
        FolderActivityTest.row(folders.albumRecyclerView, R.id.folder_name, "Movies").performClick();
        GridVideoListActivity grid = Robolectric.buildActivity(GridVideoListActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().get();
        FolderActivityTest.row(grid.recyclerView, R.id.video_name, "b").findViewById(R.id.mainlayout).performClick();

        VideoPlayActivity activity = start(shadowOf(grid).getNextStartedActivity());
        assertEquals("b", activity.titleText.getText().toString());
        assertEquals(DataSource.toDataSource(b), playing());
        assertTrue(player().isPlaying());
        advance(3000);
        // Polls in real time, up to 40 sleeps of 50 ms with posted work run after each, because
        // advancing the looper alone may not yet have refreshed the current-time label.
        for (int i = 0; i < 40 && !activity.currentTimeText.getText().toString().equals("00:03"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("00:03", activity.currentTimeText.getText().toString());
        assertEquals("00:30", activity.totalTimeText.getText().toString());
        // Both progress bars follow the position, and the bar's maximum is b's 30000 ms duration.
        assertEquals(3000, VideoPlayActivity.progressSeekBar.getProgress(), 100);
        assertEquals(30000, VideoPlayActivity.progressSeekBar.getMax());
        assertEquals(3000, VideoPlayActivity.progressSeekBar1.getProgress(), 100);
    }

    @Test
    public void aSelectionPlaysTheChosenVideosInItsOrder() {
        // A selection is resolved against this static list, so "2:0" means its third item (c),
        // then its first (a).
        GridVideoListActivity.files = folder("Movies");
        VideoPlayActivity activity = start(new Intent(app, VideoPlayActivity.class).putExtra("type", "file_selected")
                .putExtra("list", "2:0"));
        assertEquals("c", activity.titleText.getText().toString());
        assertEquals(DataSource.toDataSource(c), playing());
        click(activity, R.id.next_layout);
        assertEquals(DataSource.toDataSource(a), playing());
    }

    @Test
    public void playButtonPausesAndResumes() {
        VideoPlayActivity activity = play("Movies", 0);
        click(activity, R.id.start);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.play, imageOf(VideoPlayActivity.playButton));
        // While paused the clock moves but the position stays at 0.
        advance(2000);
        assertAt(0);
        click(activity, R.id.start);
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.pause, imageOf(VideoPlayActivity.playButton));
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndCloseAtTheEnds() {
        // Position 1 is b, the middle of a, b, c. Next from the last video and previous from the
        // first both close the player instead of wrapping.
        VideoPlayActivity activity = play("Movies", 1);
        click(activity, R.id.next_layout);
        assertEquals("c", activity.titleText.getText().toString());
        assertEquals(DataSource.toDataSource(c), playing());
        click(activity, R.id.next_layout);
        assertTrue(activity.isFinishing());

        activity = play("Movies", 1);
        click(activity, R.id.previous_layout);
        assertEquals("a", activity.titleText.getText().toString());
        assertEquals(DataSource.toDataSource(a), playing());
        assertTrue(player().isPlaying());
        click(activity, R.id.previous_layout);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewindAndForwardStepFiveSecondsWithinTheVideo() {
        VideoPlayActivity activity = play("Movies", 0);
        // Rewinding from 3000 would reach -2000, which is clamped to 0.
        advance(3000);
        click(activity, R.id.btn_back1);
        assertAt(0);
        // From 0, 12000 ms of playback and then +5000 give 17000, and -5000 gives back 12000.
        advance(12000);
        click(activity, R.id.btn_for1);
        assertAt(17000);
        click(activity, R.id.btn_back1);
        assertAt(12000);
        player().seekTo(56000);
        idle();
        // Without an idle the seek is still pending; 56000 + 5000 exceeds a's 60000 ms length and
        // is clamped to 60000.
        activity.findViewById(R.id.btn_for1).performClick();
        assertEquals(60000, shadowOf(player()).getPendingSeek());
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        VideoPlayActivity activity = play("Movies", 0);
        SeekBar bar = VideoPlayActivity.progressSeekBar;
        // The horizontal middle of the track inside the padding, so the touch lands at half of a's
        // 60000 ms, within 1000 ms.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, 5);
        touch(bar, MotionEvent.ACTION_UP, x, 5);
        assertEquals(30000, bar.getProgress(), 1000);
        // The player seeks to the bar's progress on release.
        assertEquals(bar.getProgress(), player().getCurrentPosition(), 100);
    }

    @Test
    public void lockHidesTheControlsUntilUnlocked() {
        VideoPlayActivity activity = play("Movies", 0);
        click(activity, R.id.lock_view);
        // Locking shows the unlock button and a transparent cover over the video and hides the
        // bottom controls; unlocking reverses all three.
        assertTrue(VideoPlayActivity.isLocked);
        assertEquals(View.VISIBLE, VideoPlayActivity.unlockView.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayActivity.transparentView.getVisibility());
        assertEquals(View.INVISIBLE, VideoPlayActivity.bottomControl.getVisibility());
        click(activity, R.id.ivunlock_view);
        assertFalse(VideoPlayActivity.isLocked);
        assertEquals(View.GONE, VideoPlayActivity.unlockView.getVisibility());
        assertEquals(View.GONE, VideoPlayActivity.transparentView.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayActivity.bottomControl.getVisibility());
    }

    @Test
    public void ratioButtonCyclesFourSurfaceSizes() {
        VideoPlayActivity activity = play("Movies", 0);
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        // Taps cycle through the video's own size, screen width at 16:9, five times the video
        // size, and screen width at 4:3, then back. The 4:3 height divides before it multiplies,
        // so w = 1080 gives 810. Each row of images is the icon shown after that tap.
        int[][] sizes = {{1920, 1080}, {w, (int) (w / (1920f / 1080))}, {9600, 5400}, {w, w / 4 * 3}, {1920, 1080}};
        int[] images = {R.drawable.scale, R.drawable.original, R.drawable.zoom, R.mipmap.ic_ratio, R.drawable.scale};
        for (int i = 0; i < sizes.length; i++) {
            click(activity, R.id.scale_layout);
            assertArrayEquals(sizes[i], new int[]{VideoPlayActivity.videoLayoutParams.width,
                    VideoPlayActivity.videoLayoutParams.height});
            assertEquals(sizes[i][0], VideoPlayActivity.surfaceView.videoWidth);
            assertEquals(images[i], imageOf(activity.zoom));
        }

        // The qualifier stays for the rest of the test. In landscape the fourth (4:3) mode is
        // sized from the screen height, h/3*4 by h.
        RuntimeEnvironment.setQualifiers("+land");
        activity = play("Movies", 0);
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < 4; i++) click(activity, R.id.scale_layout);
        assertArrayEquals(new int[]{h / 3 * 4, h}, new int[]{VideoPlayActivity.videoLayoutParams.width,
                VideoPlayActivity.videoLayoutParams.height});
    }

    @Test
    public void fullscreenButtonTogglesLandscapeFullscreen() {
        VideoPlayActivity activity = play("Movies", 0);
        // The first tap requests sensor landscape with the fullscreen flag. The second requests
        // sensor portrait, clears the flag and restores the video's own 1920x1080 size.
        click(activity, R.id.fullscreeen_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        click(activity, R.id.fullscreeen_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(1920, VideoPlayActivity.videoLayoutParams.width);
        assertEquals(1080, VideoPlayActivity.videoLayoutParams.height);
    }

    @Test
    public void screenshotShowsTheFrameAndSavesAJpeg() throws Exception {
        VideoPlayActivity activity = play("Movies", 1);
        advance(4000);
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // The retriever looks frames up by time in microseconds, so the frame is registered at the
        // current position times 1000, the time the screenshot asks for.
        ShadowMediaMetadataRetriever.addFrame(b, player().getCurrentPosition() * 1000L, frame);
        click(activity, R.id.ivScreenShot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(frame.sameAs(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_ss)).getDrawable()).getBitmap()));
        dialog.findViewById(R.id.txt_save).performClick();
        assertFalse(dialog.isShowing());
        // Saving writes into an "HD Video Player" folder in external storage; exactly one file is
        // expected, named .jpeg, and its opening bytes are checked as well as its name.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "HD Video Player").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
    }

    @Test
    public void infoDialogShowsDateSizeResolutionAndPath() {
        // Built the same way the activity's list is, so its date is the text the dialog should
        // show.
        VideoItem item = folder("Camera").get(0);
        VideoPlayActivity activity = play("Camera", 0);
        click(activity, R.id.ivMore);
        assertEquals(item.date, dialogText(R.id.txt_date));
        // 1572864 bytes is exactly 1.5 × 1024 × 1024, shown in MB. a's 3000 bytes is 2.93 KB,
        // shown as "2.9 KB". c's 1000 bytes is under 1024, so it stays in bytes with one decimal.
        assertEquals("1.5 MB", dialogText(R.id.txt_size));
        // Resolution is width x height, and the title is the file name without its extension.
        assertEquals("720x1280", dialogText(R.id.txt_resolution));
        assertEquals(d, dialogText(R.id.txt_location));
        assertEquals("d", dialogText(R.id.txt_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(play("Movies", 0), R.id.ivMore);
        assertEquals("2.9 KB", dialogText(R.id.txt_size));
        click(play("Movies", 2), R.id.ivMore);
        assertEquals("1000.0 B", dialogText(R.id.txt_size));
    }

    @Test
    public void hideVideoButtonTogglesTheBlackOverlay() {
        VideoPlayActivity activity = play("Movies", 0);
        View overlay = activity.findViewById(R.id.frmBack);
        click(activity, R.id.disVideo);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(activity, R.id.disVideo);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void equalizerPresetsAndBandBarsSetTheEqualizer() {
        VideoPlayActivity activity = play("Movies", 0);
        // Choosing a preset sets the equalizer's preset, and each band bar's progress becomes 1500
        // plus the band level, since the range starts at -1500.
        activity.equalizerSpinner.setSelection(3);
        idle();
        assertEquals(3, activity.equalizer.getCurrentPreset());
        assertEquals(1500 + activity.equalizer.getBandLevel((short) 0), VideoPlayActivity.seekBarEqualizeBand1.getProgress());
        SeekBar band3 = activity.findViewById(R.id.equilizer_Band3);
        // The band bars are vertical, so a touch a quarter of the way down gives about three
        // quarters of 3000, that is 2250, and a band level of 2250 - 1500 = 750.
        touch(band3, MotionEvent.ACTION_DOWN, 5, band3.getHeight() / 4f);
        assertEquals(3000 - 750, band3.getProgress(), 30);
        assertEquals(-1500 + band3.getProgress(), activity.equalizer.getBandLevel((short) 2));

        // With equalizer creation failing, the activity keeps no equalizer but still plays.
        RangedEqualizer.refused = true;
        activity = play("Movies", 0);
        assertNull(activity.equalizer);
        assertTrue(player().isPlaying());
    }

    @Test
    public void dragsSetBrightnessVolumeAndPosition() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denying the write-settings app op means a brightness drag cannot change system
        // brightness yet.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        VideoPlayActivity activity = play("Movies", 0);
        View video = activity.findViewById(R.id.main_layout);
        float left = activity.screenWidth / 4, right = activity.screenWidth * 3 / 4;
        // A mostly vertical drag (2 px sideways, 50 px up) on the left quarter adjusts brightness;
        // without permission it opens a dialog that leads to the app's write-settings screen, and
        // brightness stays at 100.
        touch(video, MotionEvent.ACTION_DOWN, left, 300);
        touch(video, MotionEvent.ACTION_MOVE, left + 2, 250);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText(android.R.id.message).startsWith("Need write setting permission"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        touch(video, MotionEvent.ACTION_UP, left + 2, 250);
        // The activity's own touch handler, called directly with the same drag, also leaves
        // brightness at 100 while permission is refused.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, left + 2, 250, 0));
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, left + 2, 250, 0));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        touch(video, MotionEvent.ACTION_DOWN, left, 300);
        touch(video, MotionEvent.ACTION_MOVE, left + 2, 250);
        // With permission, 50 px upward raises brightness from 100 to 110, applied both to system
        // settings and to the window as 110/255. Returning to y 300 brings it back to 100, so the
        // level follows the distance from the down point.
        assertEquals(110, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(110 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        touch(video, MotionEvent.ACTION_MOVE, left + 3, 300);
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        touch(video, MotionEvent.ACTION_UP, left + 3, 300);

        touch(video, MotionEvent.ACTION_DOWN, right, 300);
        touch(video, MotionEvent.ACTION_MOVE, right + 1, 200);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // On the right quarter a 100 px upward drag raises music volume from 3 by 100/screenHeight
        // × max × 3, truncated, and capped at the stream maximum.
        int expected = Math.min(max, 3 + (int) (100 / activity.screenHeight * max * 3));
        assertEquals(expected, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, VideoPlayActivity.volumeSeekBar.getVisibility());
        touch(video, MotionEvent.ACTION_UP, right + 1, 200);

        advance(10000);
        int at = player().getCurrentPosition();
        touch(video, MotionEvent.ACTION_DOWN, left, 300);
        // A mostly horizontal drag seeks: 40 px right of the down point gives +2000 ms, shown in
        // forwardText. 40 px left gives -2000 ms, so the offset is measured from the down point
        // and not added up.
        touch(video, MotionEvent.ACTION_MOVE, left + 40, 301);
        assertAt(at + 2000);
        assertEquals(VideoPlayActivity.formatTime(at + 2000), VideoPlayActivity.forwardText.getText().toString());
        touch(video, MotionEvent.ACTION_MOVE, left - 40, 302);
        assertAt(at - 2000);
        touch(video, MotionEvent.ACTION_UP, left - 40, 302);
    }

    @Test
    public void resumeOnAsksToStartOverOrResumeAtTheSavedPosition() {
        // "0" turns resume on, matching what the settings screen's Yes stores.
        PrefsHelper.putString(app, "SHOW_RESUME1", "0");
        VideoPlayActivity activity = play("Movies", 0);
        // With no saved position the first start shows no question; back after 20000 ms saves that
        // position for a.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(player().isPlaying());
        advance(20000);
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());

        activity = play("Movies", 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("a", shadowOf(ask).getTitle().toString());
        // The question is titled with the video; positive starts over from 0 and negative resumes
        // at the saved 20000 ms.
        assertEquals(activity.getString(R.string.start_over), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertAt(20000);
        assertTrue(player().isPlaying());

        play("Movies", 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertAt(0);
        assertTrue(player().isPlaying());
    }

    @Test
    public void pausingRemembersTheVideoAndBackSavesThePosition() {
        VideoPlayActivity activity = play("Movies", 1);
        advance(6500);
        // Pausing the activity stops playback and stores the list position, group position, path
        // and name of the current video.
        controller.pause();
        assertFalse(player().isPlaying());
        assertEquals("1", PrefsHelper.getString(app, "LAST_POSITON1"));
        assertEquals("1", PrefsHelper.getString(app, "LAST_GROUP_POSITON1"));
        assertEquals(b, PrefsHelper.getString(app, "LAST_VIDEO_PATH1"));
        assertEquals("b", PrefsHelper.getString(app, "last_played_video"));
        // Resuming leaves the player paused, so the start button is pressed to play the extra 1000
        // ms.
        controller.resume();
        click(activity, R.id.start);
        advance(1000);
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
        assertNull(player());
        // Back saves the position of 6500 + 1000 ms, its whole seconds (7) and the total seconds
        // of b's 30000 ms (30), then releases the player.
        assertEquals(7500, PrefsHelper.getInt(app, "duration1"), 100);
        assertEquals(7, PrefsHelper.getInt(app, "second1"));
        assertEquals(30, PrefsHelper.getInt(app, "total_second1"));
        controller.pause().stop().destroy();
        // Destroying the activity shuts down its scheduler.
        assertTrue(activity.scheduledExecutorService.isShutdown());
    }

    @Test
    public void theNextVideoPlaysAtTheEndAndTheLastOneClosesThePlayer() {
        VideoPlayActivity activity = play("Movies", 1);
        // b's 30000 ms run to its end, and completion moves on to c; after c's 45000 ms the last
        // video's completion closes the player.
        advance(30000);
        assertEquals("c", activity.titleText.getText().toString());
        assertEquals(DataSource.toDataSource(c), playing());
        assertTrue(player().isPlaying());
        assertFalse(activity.isFinishing());
        advance(45000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoThatCannotPlayIsReportedAndSkipped() {
        // b fails to load. Starting from a and running past its 60000 ms reaches b, which reports
        // the error titled with its name, and OK skips to c.
        ShadowMediaPlayer.addException(DataSource.toDataSource(b), new IOException("broken"));
        play("Movies", 0);
        advance(60000);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This video can't play", shadowOf(error).getMessage().toString());
        assertEquals("b", shadowOf(error).getTitle().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DataSource.toDataSource(c), playing());
        assertTrue(player().isPlaying());

        // Starting directly on b shows a new error dialog, and OK still moves forward to c and
        // updates the title.
        VideoPlayActivity activity = play("Movies", 1);
        assertNotSame(error, error = ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("This video can't play", shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DataSource.toDataSource(c), playing());
        assertEquals("c", activity.titleText.getText().toString());

        // Going back from c reaches b again; cancelling that error also skips, continuing backward
        // to a.
        click(activity, R.id.previous_layout);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals(DataSource.toDataSource(a), playing());
        assertEquals("a", activity.titleText.getText().toString());
    }

    @Test
    public void withAutoRotateTheOrientationFollowsTheSensor() {
        // "0" turns auto-rotate on, matching the value that checks the settings box.
        PrefsHelper.putString(app, "AUTO_ROTATED1", "0");
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        VideoPlayActivity activity = play("Camera", 0);
        // A portrait-shaped video locks portrait. Gravity along x alone keeps it locked; gravity
        // along -y switches to sensor portrait. Pausing unregisters the sensor listener.
        activity.onVideoSizeChanged(player(), 720, 1280);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tilt(sensors, accelerometer, 9.8f, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tilt(sensors, accelerometer, 0, -9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        activity = play("Movies", 0);
        // For a landscape-shaped video, gravity along +y keeps it in landscape, and gravity along
        // -x switches to sensor landscape.
        activity.onVideoSizeChanged(player(), 1920, 1080);
        tilt(sensors, accelerometer, 0, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        tilt(sensors, accelerometer, -9.8f, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // Each pair is an angle and the expected slot, checked at both ends of each range. 45..134
        // gives 4, 135..224 gives 2, 225..314 gives 3, and 315 up through 44 gives 1. After 0 sets
        // 1, -1 leaves it at 1.
        int[][] slots = {{44, 1}, {45, 4}, {134, 4}, {135, 2}, {224, 2}, {225, 3}, {314, 3}, {315, 1}, {0, 1}, {-1, 1}};
        for (int[] slot : slots) {
            activity.orientationListener.onOrientationChanged(slot[0]);
            assertEquals("angle " + slot[0], slot[1], activity.lastOrientation);
        }
    }

    private static void tilt(SensorManager sensors, Sensor accelerometer, float x, float y) {
        // Sends one accelerometer reading (x, y, 0) to every listener registered on the sensor
        // manager.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, 0}).build());
    }
}

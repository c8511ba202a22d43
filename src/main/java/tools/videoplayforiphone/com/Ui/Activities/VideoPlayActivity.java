/*
 * Plays a list of local or streamed videos full screen through one static MediaPlayer drawn on a
 * resizable SurfaceView, with a five-band equalizer and touch gestures for brightness, volume,
 * seeking and zoom. onCreate builds videosList from the intent extras according to the "type"
 * string, creates the player and equalizer, and wires the views to listener objects. Loading waits
 * for surfaceCreated, which sets the data source, prepares, and may first offer to resume from a
 * position saved in PrefsHelper; onPrepared then starts playback and onCompletion advances
 * position to the next item. Views and the player are static fields so the listener classes and
 * static helpers can reach them; onPause stores last-played details, and onBackPressed and
 * onDestroy release the player.
 */
package tools.videoplayforiphone.com.Ui.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.core.storage.device.preferences.local.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.FolderRegistry;
import app.streaming.data.NetworkChecker;
import app.model.VideoItem;
import app.listeners.BackClickListener;
import app.listeners.ControlsTouchListener;
import app.listeners.ToggleControlsClickListener;
import app.listeners.EqualizerPresetListener;
import app.listeners.ControlsUpdateRunnable;
import app.listeners.ForwardClickListener;
import app.listeners.FullscreenClickListener;
import app.listeners.FlagToggleClickListener;
import app.listeners.VideoTouchListener;
import app.listeners.VideoInfoClickListener;
import app.listeners.NextClickListener;
import app.listeners.PlaybackProgressRunnable;
import app.listeners.PlayPauseClickListener;
import app.listeners.PreviousClickListener;
import app.listeners.PlaybackSeekListener;
import app.listeners.RewindClickListener;
import app.listeners.AspectRatioClickListener;
import app.listeners.ScreenshotClickListener;
import app.listeners.SecondaryFlagToggleClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.Others.ResizeSurfaceView;
import tools.videoplayforiphone.com.RopundedViews.VerticalSeekBar1;

/**
 * The activity registers itself as the player's completion, error, info, prepared, seek and size
 * listener, as the surface holder callback, and as the change listener of the five equalizer bars.
 */
public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, Runnable, SeekBar.OnSeekBarChangeListener {
    /**
     * Second progress bar, set alongside progressSeekBar wherever progress or max change; only
     * progressSeekBar gets a seek listener in onCreate.
     */
    public static SeekBar progressSeekBar1;
    /**
     * Taken from surfaceView in surfaceCreated's non-URL path; ScaleListener writes the pinched
     * width and height into it.
     */
    public static FrameLayout.LayoutParams videoLayoutParams;
    public static ResizeSurfaceView surfaceView;
    public static LinearLayout bottomControl;
    public static LinearLayout equalizerLayout;
    public static ImageView playButton;
    public static RelativeLayout forwardLayout;
    public static TextView forwardText;
    public static RelativeLayout titleContainer;
    /**
     * Created in onCreate and set to null by onDestroy and onBackPressed, so static helpers such
     * as updatePlayButton test it for null before use.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Posts hideControlsRunnable 3000 ms after toggleControls shows the controls; removeCallbacks
     * cancels a pending hide before any new one is scheduled.
     */
    public static Handler uiHandler = new Handler();
    public static SeekBar brightnessSeekBar;
    /**
     * Set to this in onCreate; the brightness steps pass its window to setBrightness.
     */
    public static Activity activity;
    public static ImageView volumeIcon;
    public static ImageView brightnessIcon;
    public static LinearLayout fullscreenContainer;
    /**
     * Reset to false in each onCreate; while true, single taps do not toggle the controls and
     * onResume does not turn on the orientation listener.
     */
    public static boolean isLocked = false;
    public static RelativeLayout transparentView;
    public static ImageView unlockView;
    public static ImageView lockView;
    public static SeekBar volumeSeekBar;
    public static VerticalSeekBar1 seekBarEqualizeBand1;
    public static VerticalSeekBar1 seekBarEqualizeBand2;
    public static VerticalSeekBar1 seekBarEqualizeBand3;
    public static VerticalSeekBar1 seekBarEqualizeBand4;
    public static VerticalSeekBar1 seekBarEqualizeBand5;
    public static RelativeLayout llNoVideo;
    public static Runnable hideControlsRunnable;
    public static SeekBar progressSeekBar;
    /**
     * Ten preset labels shown by equalizerSpinner; the selection is handled by
     * EqualizerPresetListener.
     */
    public String[] strEqualizerPresetNames = {"Normal", "Classic", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    public String TAG = "video_view_activity";
    public int resumeDelay = 3000;
    /**
     * One-thread pool that runs PlaybackProgressRunnable on its own thread, not the UI thread;
     * shut down in onDestroy.
     */
    public ScheduledExecutorService scheduledExecutorService;
    public AudioManager audioManager;
    public double zoomScale;
    public ImageView screenshot;
    public ImageView infoButton;
    public boolean isLandscapeOrientation = false;
    public SurfaceHolder surfaceHolder;
    public ArrayList<VideoItem> videosList = new ArrayList<>();
    /**
     * Holds the same five bars as the static band fields, so index i is band i.
     */
    public SeekBar seekBarEqualizeBand[] = new SeekBar[5];
    public int ratioMode = 0;
    /**
     * True between gestures; an ACTION_UP with any movement since the down clears it, and it is
     * set back to true on the same up.
     */
    public boolean isTap = true;
    public NetworkChecker networkChecker;
    public ImageView previous;
    public ImageView disableVideo;
    public FrameLayout frameLayout;
    public ImageView next;
    public ImageView rewindButton;
    public ImageView forwardButton;
    public FrameLayout backFrame;
    public boolean videoVisible = true;
    /**
     * Display size in pixels read once in onCreate; the left/right split for brightness uses the
     * width and volume steps divide by the height.
     */
    public float screenWidth;
    public float screenHeight;
    /**
     * Point of the previous touch event; each move measures its offset from here and then stores
     * its own point.
     */
    public float lastX;
    public float lastY;
    public int lastTapX;
    public int lastTapY;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public LinearLayout previousLayout;
    public LinearLayout nextLayout;
    public LinearLayout fullscreenLayout;
    public ImageView fullScreen;
    public TextView titleText;
    public ImageView back;
    public FrameLayout parentFrame;
    public LinearLayout imgLayout;
    public ImageView zoom;
    public Spinner equalizerSpinner;
    public TextView zoomPercentText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView currentTimeText1;
    public TextView totalTimeText1;
    public ProgressBar loadingBar;
    public OrientationEventListener orientationListener;
    /**
     * -1 matches no orientation slot, so the first sensor reading always differs and is applied.
     */
    public int lastOrientation = -1;
    public Equalizer equalizer;
    /**
     * Band level range reported by the equalizer; bar progress is the level minus bandLevelMin, so
     * every bar runs from 0 to bandLevelMax - bandLevelMin.
     */
    public short bandLevelMin;
    public short bandLevelMax;
    public int[] bandLevels;
    public MediaMetadataRetriever retriever;
    /**
     * All three flags are true between gestures; the first drag kind chosen clears the other two
     * so the gesture keeps that kind until ACTION_UP resets them.
     */
    public boolean brightnessMode = true;
    public boolean volumeMode = true;
    public boolean seekMode = true;
    public int index;
    /**
     * String index into FolderRegistry.albums, "0" unless the intent supplies "group"; onPause
     * stores it under LAST_GROUP_POSITON1.
     */
    public String groupPosition = "0";
    /**
     * Any message refreshes the time labels, both progress bars and the play icon, but only while
     * the player exists and is playing.
     */
    public Handler mediaPlayerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }

        private void mediaPlayerMonitor() {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Both bars get the same sampled position; the labels read the position again,
                    // so they can differ from the bars by a few milliseconds.
                    int current = mediaPlayer.getCurrentPosition();
                    Log.d(TAG, "mediaPlayerMonitor: " + mediaPlayer.getDuration());
                    currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                    totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
                    currentTimeText1.setText(formatTime(mediaPlayer.getCurrentPosition()));
                    totalTimeText1.setText(formatTime(mediaPlayer.getDuration()));
                    progressSeekBar.setProgress(current);
                    progressSeekBar1.setProgress(current);
                    updatePlayButton();
                }
            } catch (IllegalFormatConversionException e) {

            }
        }
    };
    public String screenshotPath;
    /**
     * Index into videosList of the item now loaded; it also suffixes the PrefsHelper keys that
     * hold that item's resume data.
     */
    public int position = 0;
    public Bitmap thumbnail;
    /**
     * Collects the items picked by the "file_selected", "group_file_selected" and "file" branches
     * and then becomes videosList.
     */
    public ArrayList<VideoItem> tempListItem = new ArrayList<>();
    public String list;
    public String pos;
    public String type = null;

    public VideoPlayActivity() {
        new TypeToken<List<VideoItem>>() {
        };
        new Gson();
        new ArrayList<>();
    }

    /**
     * Stores the play position and the total length of item listIndex, each split into hours,
     * minutes and seconds, plus the raw position in ms under "duration"+listIndex. Nothing is
     * written unless the player exists and is playing, and any exception is ignored. Example:
     * position 3,725,000 ms gives hour 1, minute (125,000 / 60,000) = 2 and second (5,000 / 1,000)
     * = 5.
     */
    public void saveResumePosition(int listIndex) {
        try {

            int hour = 0;
            int minute = 0;
            int second = 0;
            int costomhour = 0;
            int costomminute = 0;
            int costomsecond = 0;
            Log.v("mediaplayer1234", String.valueOf(surfaceView != null));
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // The total length is split with the same arithmetic as the position, so
                    // surfaceCreated can compare the two field by field.
                    int merge = mediaPlayer.getDuration();
                    costomhour = merge / 3600000;
                    costomminute = (merge % 3600000) / 60000;
                    costomsecond = (merge % 60000) / 1000;

                    int current = mediaPlayer.getCurrentPosition();
                    hour = current / 3600000;
                    minute = (current % 3600000) / 60000;
                    second = (current % 60000) / 1000;
                    Log.e("positionofpre", String.valueOf(listIndex));
                    PrefsHelper.putInt(getApplicationContext(), "hour" + listIndex, hour);
                    PrefsHelper.putInt(getApplicationContext(), "minute" + listIndex, minute);
                    PrefsHelper.putInt(getApplicationContext(), "second" + listIndex, second);
                    PrefsHelper.putInt(getApplicationContext(), "total_hour" + listIndex, costomhour);
                    PrefsHelper.putInt(getApplicationContext(), "total_minute" + listIndex, costomminute);
                    PrefsHelper.putInt(getApplicationContext(), "total_second" + listIndex, costomsecond);
                    // The raw millisecond value is what the resume button passes to seekTo and to
                    // the progress bars.
                    PrefsHelper.putInt(getApplicationContext(), "duration" + listIndex, mediaPlayer.getCurrentPosition());

                }

            }


        } catch (Exception e3) {
        }


    }

    /**
     * Builds the playlist from the intent, finds the views, creates the player and equalizer and
     * attaches the listeners; playback itself waits for surfaceCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; Android refuses a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        networkChecker = new NetworkChecker(getApplicationContext());
        networkChecker.check();
        isLocked = false;
        videosList = new ArrayList<>();
        loadingBar = (ProgressBar) findViewById(R.id.app_video_loading);

        // The intent must carry extras; a missing "position" reads as 0.
        position = getIntent().getExtras().getInt("position");


        // Expected values are "folder", "file_selected", "group_file_selected", "file", "lastplay"
        // and "URL", compared without case; equalsIgnoreCase is called on type first, so the extra
        // must be present. Any other value leaves videosList empty.
        type = getIntent().getExtras().getString("type");
        if (type.equalsIgnoreCase("folder") && type != null) {

            groupPosition = getIntent().getExtras().getString("group");
            // The serialized list from the intent is used as the playlist directly.
            videosList = (ArrayList<VideoItem>) getIntent().getExtras().getSerializable("Data");


        } else if (type.equalsIgnoreCase("file_selected") && type != null) {
            list = getIntent().getExtras().getString("list");
            String splti[];

            // list holds ':'-separated indices into the grid's videos, as its selection does.
            splti = list.split(":");

            for (String part : splti) {
                // Each part is parsed as an int and looked up in GridVideoListActivity.files;
                // "0:3:7" gives items 0, 3 and 7 in that order. A part that is not a number throws
                // NumberFormatException out of onCreate.
                tempListItem.add(GridVideoListActivity.files.get(Integer.parseInt(part)));
            }

            videosList.clear();
            // clear() empties the list built above, then videosList is pointed at tempListItem.
            videosList = tempListItem;

        } else if (type.equalsIgnoreCase("group_file_selected") && type != null) {

            list = getIntent().getExtras().getString("list");
            pos = getIntent().getExtras().getString("pos");
            String splti[];

            splti = list.split(":");

            for (String part : splti) {
                // pos selects the album in FolderRegistry.albums and each part selects a video
                // inside that album.
                tempListItem.add(FolderRegistry.albums.get(Integer.parseInt(pos)).videos.get(Integer.parseInt(part)));
            }

            videosList.clear();
            videosList = tempListItem;
        } else if (type.equalsIgnoreCase("file") && type != null) {


            pos = getIntent().getExtras().getString("pos");
            // The "data" list is copied into tempListItem one element at a time; the loop reuses
            // the index field as its counter.
            ArrayList<VideoItem> temp = (ArrayList<VideoItem>) getIntent().getSerializableExtra("data");

            for (index = 0; index < temp.size(); index++) {
                tempListItem.add(temp.get(index));
            }

            videosList.clear();
            videosList = tempListItem;
        } else if (type.equalsIgnoreCase("lastplay") && type != null) {

            groupPosition = getIntent().getExtras().getString("group");
            // videosList becomes the album's own list object rather than a copy, so both names
            // refer to one list.
            videosList = FolderRegistry.albums.get(Integer.parseInt(groupPosition)).videos;
        } else if (type.equalsIgnoreCase("URL") && type != null) {
            // A streamed item uses the VURL extra as both path and title; the loading bar stays on
            // until onPrepared hides it.
            String videoTitle = getIntent().getStringExtra("VURL");

            VideoItem mVideoItem = new VideoItem();
            mVideoItem.path = videoTitle;
            mVideoItem.title = videoTitle;
            videosList = new ArrayList<>();
            videosList.add(mVideoItem);

            loadingBar.setVisibility(View.VISIBLE);
        }


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Static handle used by the brightness helpers to reach this window.
        activity = this;
        surfaceView = (ResizeSurfaceView) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        forwardLayout = (RelativeLayout) findViewById(R.id.forward);
        forwardText = (TextView) findViewById(R.id.forward_text);
        // The seek overlay stays hidden until a horizontal drag shows it.
        forwardText.setVisibility(View.GONE);
        forwardLayout.setVisibility(View.GONE);
        playButton = (ImageView) findViewById(R.id.start);
        fullScreen = (ImageView) findViewById(R.id.fullscreen);
        progressSeekBar = (SeekBar) findViewById(R.id.progress);
        progressSeekBar1 = (SeekBar) findViewById(R.id.progress1);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        currentTimeText1 = findViewById(R.id.current1);
        totalTimeText1 = findViewById(R.id.total1);
        bottomControl = findViewById(R.id.bottom_control);
        titleText = findViewById(R.id.title);
        back = findViewById(R.id.back);
        parentFrame = (FrameLayout) findViewById(R.id.parentview);
        titleContainer = findViewById(R.id.title_container);
        lockView = findViewById(R.id.lock_view);
        screenshot = findViewById(R.id.ivScreenShot);
        unlockView = findViewById(R.id.ivunlock_view);
        transparentView = findViewById(R.id.rel_transpernt_view);
        previous = findViewById(R.id.btn_pre);
        next = findViewById(R.id.btnNext);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both detectors are fed by onTouchEvent; ScaleListener drives pinch zoom and
        // GestureListener handles confirmed single taps.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        Log.e("TAG", "init: " + screenWidth + " >>> " + screenHeight);


        fullscreenLayout = findViewById(R.id.fullscreeen_layout);
        previousLayout = findViewById(R.id.previous_layout);
        nextLayout = findViewById(R.id.next_layout);
        imgLayout = findViewById(R.id.scale_layout);
        equalizerLayout = findViewById(R.id.layout_equilizer);
        zoomPercentText = findViewById(R.id.zoom_percentage);
        zoomPercentText.setVisibility(View.GONE);

        previous.setEnabled(true);
        next.setEnabled(true);
        previous.setImageResource(R.drawable.pre);
        next.setImageResource(R.drawable.next);
        frameLayout = (FrameLayout) findViewById(R.id.main_layout);
        brightnessIcon = (ImageView) findViewById(R.id.brightness);
        brightnessSeekBar = (SeekBar) findViewById(R.id.broght_seek);

        // Thumbs are removed from the progress, brightness and volume bars so they show as plain
        // fill bars with 5 px padding.
        brightnessSeekBar.setThumb(null);
        progressSeekBar.setThumb(null);
        progressSeekBar1.setThumb(null);
        progressSeekBar.setPadding(5, 5, 5, 5);
        brightnessSeekBar.setPadding(5, 5, 5, 5);
        progressSeekBar1.setPadding(5, 5, 5, 5);

        volumeIcon = findViewById(R.id.volume);
        fullscreenContainer = findViewById(R.id.fullscreeen_layout);
        llNoVideo = findViewById(R.id.llNoVideo);
        volumeSeekBar = findViewById(R.id.volume_seek);
        volumeSeekBar.setThumb(null);
        volumeSeekBar.setPadding(5, 5, 5, 5);


        seekBarEqualizeBand1 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band1);
        seekBarEqualizeBand2 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band2);
        seekBarEqualizeBand3 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band3);
        seekBarEqualizeBand4 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band4);
        seekBarEqualizeBand5 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band5);


        // The player exists before any surface; surfaceCreated attaches the display once the
        // surface is ready.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        bandLevels = new int[5];
        try {
            // Priority 0 and the player's audio session bind the effect to this player's output;
            // if construction throws, equalizer stays null.
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        } catch (Exception e3) {
        }
        // A device may refuse the equalizer; the bars then stay without one.
        if (equalizer != null) {
            equalizer.setEnabled(true);
            bandLevelMin = equalizer.getBandLevelRange()[0];
            bandLevelMax = equalizer.getBandLevelRange()[1];


            // Listeners are attached before setProgress, so each setProgress below that changes a
            // bar also calls onProgressChanged, which writes the same level back to the band.
            seekBarEqualizeBand1.setOnSeekBarChangeListener(this);
            seekBarEqualizeBand2.setOnSeekBarChangeListener(this);
            seekBarEqualizeBand3.setOnSeekBarChangeListener(this);
            seekBarEqualizeBand4.setOnSeekBarChangeListener(this);
            seekBarEqualizeBand5.setOnSeekBarChangeListener(this);


            // Reads bands 0 through 4, so the effect is expected to report at least five bands.
            // Example: a range of -1500..1500 gives max 3000, and a band level of 0 sits at
            // progress 1500.
            seekBarEqualizeBand1.setMax(bandLevelMax - bandLevelMin);
            seekBarEqualizeBand1.setProgress(equalizer.getBandLevel((short) 0) - bandLevelMin);
            seekBarEqualizeBand2.setMax(bandLevelMax - bandLevelMin);
            seekBarEqualizeBand2.setProgress(equalizer.getBandLevel((short) 1) - bandLevelMin);
            seekBarEqualizeBand3.setMax(bandLevelMax - bandLevelMin);
            seekBarEqualizeBand3.setProgress(equalizer.getBandLevel((short) 2) - bandLevelMin);
            seekBarEqualizeBand4.setMax(bandLevelMax - bandLevelMin);
            seekBarEqualizeBand4.setProgress(equalizer.getBandLevel((short) 3) - bandLevelMin);
            seekBarEqualizeBand5.setMax(bandLevelMax - bandLevelMin);
            seekBarEqualizeBand5.setProgress(equalizer.getBandLevel((short) 4) - bandLevelMin);
        }

        seekBarEqualizeBand[0] = seekBarEqualizeBand1;
        seekBarEqualizeBand[1] = seekBarEqualizeBand2;
        seekBarEqualizeBand[2] = seekBarEqualizeBand3;
        seekBarEqualizeBand[3] = seekBarEqualizeBand4;
        seekBarEqualizeBand[4] = seekBarEqualizeBand5;

        equalizerSpinner = (Spinner) findViewById(R.id.spinnergo);
        ArrayAdapter<String> equalizerPresetSpinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, strEqualizerPresetNames);
        equalizerPresetSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        equalizerSpinner.setAdapter(equalizerPresetSpinnerAdapter);
        equalizerSpinner.setOnItemSelectedListener(new EqualizerPresetListener(this));


        zoom = findViewById(R.id.ratio);

        // First run after 200 ms, then each later run starts 1000 ms after the previous one
        // finishes, since this is fixed-delay scheduling.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleWithFixedDelay(new PlaybackProgressRunnable(this), 200, 1 * 1000,
                TimeUnit.MILLISECONDS);
        // Status bar colour can be set only from API 21; on older devices this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black_de));

        }
        bottomControl.setVisibility(View.INVISIBLE);
        titleContainer.setVisibility(View.INVISIBLE);
        // A fresh instance replaces the static one on every onCreate.
        hideControlsRunnable = new ControlsUpdateRunnable();
        // With isLocked just reset to false this takes the unlocked branch, which makes the bottom
        // controls, title and llNoVideo visible again right after they were hidden above.
        updateLockState(isLocked);
        lockView.setOnClickListener(new FlagToggleClickListener(this));
        unlockView.setOnClickListener(new SecondaryFlagToggleClickListener(this));
        progressSeekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        fullscreenLayout.setOnClickListener(new FullscreenClickListener(this));
        back.setOnClickListener(new BackClickListener(this));
        nextLayout.setOnClickListener(new NextClickListener(this));
        previousLayout.setOnClickListener(new PreviousClickListener(this));
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        imgLayout.setOnClickListener(new AspectRatioClickListener(this));
        bottomControl.setOnTouchListener(new ControlsTouchListener(this));
        // Touches the views do not consume reach the activity's onTouchEvent, where the gestures
        // are handled.
        frameLayout.setOnTouchListener(new VideoTouchListener(this));


        infoButton = findViewById(R.id.ivMore);
        infoButton.setOnClickListener(new VideoInfoClickListener(this));


        rewindButton = (ImageView) findViewById(R.id.btn_back1);
        forwardButton = (ImageView) findViewById(R.id.btn_for1);
        disableVideo = (ImageView) findViewById(R.id.disVideo);
        backFrame = (FrameLayout) findViewById(R.id.frmBack);
        rewindButton.setOnClickListener(new RewindClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        disableVideo.setOnClickListener(new ToggleControlsClickListener(this));
        screenshot.setOnClickListener(new ScreenshotClickListener(this));


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * Runs every time the surface is created, so each visit reloads the current item from the
     * start or from the resume dialog. If onBackPressed has already released the player, the
     * activity finishes instead.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        } else {
            finish();
            return;
        }


        this.surfaceHolder = holder;
        // A streamed item skips the resume logic; prepare() here is the blocking form, and
        // playback begins in onPrepared, which starts the player.
        if (type.equalsIgnoreCase("URL")) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                Log.d(TAG, "playfunction: " + videosList.get(position).path);
                mediaPlayer.setDataSource(videosList.get(position).path);
                mediaPlayer.prepare();
            } catch (Exception e) {
                Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
                showPlaybackError();
            }
            return;
        }

        try {
            titleText.setText(videosList.get(position).title);
            videoLayoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // Resume handling is on when the SHOW_RESUME1 preference equals "0".
            boolean resumeOn = PrefsHelper.getString(getApplicationContext(), "SHOW_RESUME1").equals("0");

            if (resumeOn) {
                // A saved position equal to the total length means the video was watched to the end
                if ((PrefsHelper.getInt(getApplicationContext(), "hour" + position) == PrefsHelper.getInt(getApplicationContext(), "total_hour" + position)) &&
                        (PrefsHelper.getInt(getApplicationContext(), "second" + position) == PrefsHelper.getInt(getApplicationContext(), "total_second" + position)) && (PrefsHelper.getInt(getApplicationContext(), "minute" + position) == PrefsHelper.getInt(getApplicationContext(), "total_minute" + position))) {
                    try {

                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videosList.get(position).path);
                        mediaPlayer.prepare();
                    } catch (Exception e1) {

                        showPlaybackError();
                    }


                    new Thread(this).start();
                } else {

                    showResumeDialog();
                }
            } else {
                // With resume off the item always loads from the start.
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(videosList.get(position).path);
                    Log.e("TAG", "playfunction:>>>> " + videosList.get(position).path);
                    mediaPlayer.prepare();
                } catch (Exception e1) {
                    showPlaybackError();
                }
            }

            updatePlayButton();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Shows a dialog naming the current item; both the OK button and cancelling move position on
     * by one and load that item. When position passes the end of the list, nothing new is loaded
     * and the rest of the handler works on the current player.
     */
    public void showPlaybackError() {
        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(videosList.get(position).title);
            builder.setMessage("This video can't play");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    try {
                        position++;
                        // Loading happens only while the new position is inside the list.
                        if (position < videosList.size()) {

                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videosList.get(position).path);
                            Log.d(TAG, "intentData: " + position + "     " + videosList.get(position).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                            titleText.setText(videosList.get(position).title);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException ignored) {
                    }

                    surfaceView.requestFocus();
                    progressSeekBar.setProgress(0);
                    progressSeekBar1.setProgress(0);
                    // The bars are rescaled to the newly prepared item's length in ms.
                    progressSeekBar.setMax(mediaPlayer.getDuration());
                    progressSeekBar1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity.this).start();
                    updatePlayButton();


                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {


                    try {
                        position++;
                        if (position < videosList.size()) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videosList.get(position).path);
                            Log.d(TAG, "intentData: " + position + "     " + videosList.get(position).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                            titleText.setText(videosList.get(position).title);


                        }

                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }

                    surfaceView.requestFocus();
                    progressSeekBar.setProgress(0);
                    progressSeekBar1.setProgress(0);
                    progressSeekBar.setMax(mediaPlayer.getDuration());
                    progressSeekBar1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity.this).start();
                    updatePlayButton();


                }
            });
            builder.show();

        } catch (Exception e3) {
            Log.e(TAG,"cannotplay: "+e3.getMessage());

        }
    }


    /**
     * Splits milliseconds into h:mm:ss, or mm:ss when under an hour. Example: 3,725,000 ms gives
     * 3725 s, so sec 5, minutes 62 % 60 = 2 and hours 1, formatted "1:02:05"; 65,000 ms gives
     * "01:05". Digits follow the default locale.
     */
    public static String formatTime(int milliSeconds) {
        int seconds = milliSeconds / 1000;
        // calculating seconds
        int sec = seconds % 60;
        // calculating minutes
        int minutes = (seconds / 60) % 60;
        // calculating hours
        int hours = (seconds / 3600);
        StringBuilder FORMATTER = new StringBuilder();
        Formatter formatter = new Formatter(FORMATTER, Locale.getDefault());
        FORMATTER.setLength(0);
        return (hours > 0) ? formatter.format("%d:%02d:%02d", hours, minutes, sec).toString() : formatter.format("%02d:%02d", minutes, sec).toString();
    }

    /**
     * If both the bottom bar and the title are visible, hides them with a 500 ms slide up;
     * otherwise shows them with a slide down and schedules hideControlsRunnable after 3000 ms,
     * cancelling any hide still pending.
     */
    public static void toggleControls() {


        if ((bottomControl.getVisibility() == View.VISIBLE) && (titleContainer.getVisibility() == View.VISIBLE)) {

            updatePlayButton();

            bottomControl.setVisibility(View.GONE);


            // The title moves from its place to minus its own height; a view not yet laid out has
            // height 0, so the slide then has no visible movement.
            TranslateAnimation slideUp = new TranslateAnimation(
                    0, 0, 0, -titleContainer.getHeight()
            );
            slideUp.setDuration(500);
            // setFillAfter keeps each view at the animation's end offset after the 500 ms run.
            slideUp.setFillAfter(true);
            titleContainer.startAnimation(slideUp);
            titleContainer.setVisibility(View.INVISIBLE);
            // The same animation object is started on all three views so they slide together.
            fullscreenContainer.startAnimation(slideUp);
            fullscreenContainer.setVisibility(View.GONE);
            llNoVideo.startAnimation(slideUp);
            llNoVideo.setVisibility(View.GONE);

        } else {
            updatePlayButton();
            playButton.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            TranslateAnimation slideUp = new TranslateAnimation(
                    0,
                    0,
                    -titleContainer.getHeight(),
                    0
            );
            slideUp.setDuration(500);
            slideUp.setFillAfter(true);
            titleContainer.startAnimation(slideUp);
            titleContainer.setVisibility(View.VISIBLE);
            uiHandler.removeCallbacks(hideControlsRunnable);

            fullscreenContainer.startAnimation(slideUp);
            fullscreenContainer.setVisibility(View.VISIBLE);
            llNoVideo.startAnimation(slideUp);
            // llNoVideo is hidden in both branches here; only the unlocked branch of
            // updateLockState shows it.
            llNoVideo.setVisibility(View.GONE);
            uiHandler.postDelayed(hideControlsRunnable, 3000);
        }

    }

    /**
     * Locked shows the unlock button and the transparent overlay, hides the controls and cancels
     * any pending hide. Unlocked hides the overlay and shows the controls with llNoVideo, without
     * scheduling an automatic hide.
     */
    public final void updateLockState(boolean locked) {
        if (locked) {


            unlockView.setVisibility(View.VISIBLE);
            transparentView.setVisibility(View.VISIBLE);


            updatePlayButton();

            bottomControl.setVisibility(View.INVISIBLE);


            TranslateAnimation slideUp = new TranslateAnimation(
                    0, 0, 0, -titleContainer.getHeight()
            );
            slideUp.setDuration(500);
            slideUp.setFillAfter(true);
            titleContainer.startAnimation(slideUp);
            titleContainer.setVisibility(View.INVISIBLE);
            // Cancelling the pending hide stops hideControlsRunnable from acting on controls that
            // the lock has already hidden.
            uiHandler.removeCallbacks(hideControlsRunnable);

            fullscreenContainer.startAnimation(slideUp);
            fullscreenContainer.setVisibility(View.GONE);
            llNoVideo.startAnimation(slideUp);
            llNoVideo.setVisibility(View.GONE);

        } else {

            transparentView.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);

            updatePlayButton();
            playButton.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            TranslateAnimation slideUp = new TranslateAnimation(
                    0,
                    0,
                    -titleContainer.getHeight(),
                    0
            );
            slideUp.setDuration(500);
            slideUp.setFillAfter(true);
            titleContainer.startAnimation(slideUp);
            titleContainer.setVisibility(View.VISIBLE);

            uiHandler.removeCallbacks(hideControlsRunnable);
            fullscreenContainer.startAnimation(slideUp);
            fullscreenContainer.setVisibility(View.VISIBLE);
            llNoVideo.startAnimation(slideUp);
            llNoVideo.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Pause icon while playing, play icon otherwise; does nothing once the player is gone.
     */
    public static void updatePlayButton() {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.pause);
            } else {
                playButton.setImageResource(R.drawable.play);
            }
        }
    }

    /**
     * Moves forward by half of distanceX × 100 ms, i.e. 50 ms per pixel of drag. Example: a 12 px
     * step gives 1200 / 2 = 600 ms past the current position. The target is not clamped here and
     * only progressSeekBar1 is moved.
     */
    public void seekForward(float distanceX) {
        if (mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            int forward = (int) (distanceX * 100);
            forward = forward / 2;
            int forwordTime = currentTime + forward;
            final String time = formatTime(forwordTime);
            forwardText.setText(time);
            progressSeekBar1.setProgress(forwordTime);
            mediaPlayer.seekTo(forwordTime);

        }
    }

    /**
     * Same scale as seekForward, subtracted from the current position: a 12 px step goes back 600
     * ms. The target is not clamped here.
     */
    public void seekBackward(float distanceX) {

        if (mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            int backward = (int) (distanceX * 100);
            backward = backward / 2;
            int forwordTime = currentTime - backward;
            final String time = formatTime(forwordTime);
            forwardText.setText(time);
            progressSeekBar1.setProgress(forwordTime);
            mediaPlayer.seekTo(forwordTime);
        }
    }

    /**
     * Lowers brightness by 10 on the 0..255 scale only when the result stays above 0; from 15 it
     * goes to 5, from 10 it stays unchanged.
     */
    public final void decreaseBrightness() {
        int brightval = getBrightness();
        if (brightval - 10 > 0) {
            int resultBrightness = brightval - 10;
            setBrightness(activity.getWindow(), resultBrightness);
        }

    }

    /**
     * Raises by 10 only when the result is at most 255; from 245 it reaches 255, from 250 it stays
     * unchanged.
     */
    public final void increaseBrightness() {
        int brightval = getBrightness();
        if (brightval + 10 <= 255) {
            int resultBrightness = brightval + 10;
            setBrightness(activity.getWindow(), resultBrightness);

        }
    }



    /**
     * Reads the system brightness, 0 if absent, and moves brightnessSeekBar to it as a side
     * effect. When setBrightness cannot write the system setting, each step starts again from the
     * same system value.
     */
    public int getBrightness() {
        brightnessSeekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * The value goes both into the system setting and into this window as a 0..1 fraction, e.g.
     * 128 / 255 ≈ 0.50. On API 23 and later, writing the system setting requires the
     * write-settings grant; without it only the window changes.
     */
    public void setBrightness(Window window, int brightness) {
        // Set the system brightness
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        // Get the current window attributes
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Set the new brightness to the current window attributes
        layoutParams.screenBrightness = brightness / 255.0f;
        // Apply the new window layout params
        window.setAttributes(layoutParams);
        // The bar is set from the system setting, not from the value just applied to the window.
        brightnessSeekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    /**
     * Offers Start over or Resume for the current item; setCancelable(false) means back and
     * outside touches do not dismiss it. Start over prepares from 0; Resume prepares and seeks to
     * the milliseconds saved under "duration"+position.
     */
    public final void showResumeDialog() {
        try {
            Log.d(TAG, "intentData: " + position + "  >>>size " + videosList.size() + "     " + videosList.get(position).path);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(videosList.get(position).title);
            builder.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videosList.get(position).path);
                        Log.d(TAG, "intentData: " + position + "     " + videosList.get(position).path);
                        mediaPlayer.setDisplay(surfaceHolder);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        Log.e("TAG", "intentData:IOException " + e.getMessage());
                        showPlaybackError();
                        e.printStackTrace();
                    }
                    surfaceView.requestFocus();
                    progressSeekBar.setProgress(0);
                    progressSeekBar1.setProgress(0);
                    progressSeekBar.setMax(mediaPlayer.getDuration());
                    progressSeekBar1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity.this).start();
                    updatePlayButton();
                }
            });
            builder.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The null check covers a player released by onBackPressed while the
                        // dialog was open; the seekTo further down still uses mediaPlayer.
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videosList.get(position).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            Log.d(TAG, "intentData: " + position + "     " + videosList.get(position).path);
                            mediaPlayer.prepare();
                        }
                        surfaceView.requestFocus();
                        progressSeekBar.setProgress(PrefsHelper.getInt(getApplicationContext(), "duration" + position));
                        progressSeekBar1.setProgress(PrefsHelper.getInt(getApplicationContext(), "duration" + position));
                        mediaPlayer.seekTo(PrefsHelper.getInt(getApplicationContext(), "duration" + position));
                        progressSeekBar.setMax(mediaPlayer.getDuration());
                        progressSeekBar1.setMax(mediaPlayer.getDuration());
                        new Thread(VideoPlayActivity.this).start();
                        updatePlayButton();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            builder.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCompletion(final MediaPlayer arg0) {
        // position is advanced first, so position - 1 below is the item that just ended. When
        // position runs past the end of the list, or FolderRegistry.isBlocked is set, the
        // activity finishes instead of loading another item.
        position++;

        // The next item loads only while it is inside the list and FolderRegistry.isBlocked is
        // false.
        if (videosList.size() > position && !FolderRegistry.isBlocked) {
            try {
                saveResumePosition(position - 1);
                // The finished player is reset and reloaded in place, so the equalizer and
                // listeners stay attached to the same object.
                arg0.reset();
                arg0.setDataSource(videosList.get(position).path);
                arg0.prepare();
                arg0.start();
                titleText.setText(videosList.get(position).title);
                surfaceView.requestFocus();
                progressSeekBar.setProgress(0);
                progressSeekBar.setMax(arg0.getDuration());
                progressSeekBar1.setProgress(0);
                progressSeekBar1.setMax(arg0.getDuration());
                titleText.setText(videosList.get(position).title);

                new Thread(this).start();
            } catch (Exception e) {


                // Any failure to load or start the next item opens the error dialog, whose buttons
                // move on again.
                showPlaybackError();
            }

        } else {
            try {
                saveResumePosition(position - 1);
            } catch (Exception e2) {


            }

            finish();
        }

    }

    /**
     * The static player is released and set to null, so the null checks elsewhere see that it is
     * gone. The progress pool and the equalizer go with it.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // shutdown lets a run already in progress finish but schedules no more.
        scheduledExecutorService.shutdown();
        if (equalizer != null) {
            equalizer.release();
        }
        super.onDestroy();
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it calls onCompletion, which
     * moves to the next item.
     */
    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
        return false;
    }

    /**
     * Turns off orientation tracking, pauses playback and stores the last-played title, bucket,
     * position, group and path before the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        if (orientationListener != null)
            orientationListener.disable();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (videosList != null) {
            try {
                Log.e("pause", position + "   == " + videosList.size());
                // Inside the list the current item is stored; once onCompletion has moved position
                // one past the end, the else branch stores the previous item instead.
                if (videosList.size() > position) {

                    PrefsHelper.putString(getApplicationContext(), "last_played_video",
                            videosList.get(position).title);
                    PrefsHelper.putString(getApplicationContext(), "last_bucket",
                            videosList.get(position).bucketName);


                    // Keyed by the bucket name itself, so each bucket remembers the title last
                    // played in it.
                    PrefsHelper.putString(getApplicationContext(),
                            videosList.get(position).bucketName,
                            videosList.get(position).title);


                    PrefsHelper.putString(getApplicationContext(), "LAST_POSITON1",
                            String.valueOf(position));
                    PrefsHelper.putString(getApplicationContext(), "LAST_GROUP_POSITON1",
                            String.valueOf(groupPosition));

                    PrefsHelper.putString(getApplicationContext(), "LAST_VIDEO_PATH1",
                            videosList.get(position).path);

                } else if (position >= 0) {
                    PrefsHelper.putString(getApplicationContext(), "last_played_video",
                            videosList.get(position - 1).title);
                    PrefsHelper.putString(getApplicationContext(), "last_bucket",
                            videosList.get(position - 1).bucketName);

                    PrefsHelper.putString(getApplicationContext(),
                            videosList.get(position - 1).bucketName,
                            videosList.get(position - 1).title);

                    // LAST_POSITON1 stores position itself even when the details above come from
                    // position - 1.
                    PrefsHelper.putString(getApplicationContext(), "LAST_POSITON1",
                            String.valueOf(position));
                    PrefsHelper.putString(getApplicationContext(), "LAST_GROUP_POSITON1",
                            groupPosition);
                    PrefsHelper.putString(getApplicationContext(), "LAST_VIDEO_PATH1",
                            videosList.get(position - 1).path);


                }


            } catch (Exception e3) {

            }
        }


        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Both bars span the new item's length in ms.
        progressSeekBar.setMax(mp.getDuration());
        progressSeekBar1.setMax(mp.getDuration());

        // Keeps the static field pointing at the player that reported ready.
        mediaPlayer = mp;

        // If the new Equalizer cannot be built, equalizer keeps the old object; the identity check
        // then skips the release so that effect stays usable.
        Equalizer previousEqualizer = equalizer;
        try {
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        } catch (Exception e3) {
        }
        // The new effect joins the session before the previous one is released.
        if (previousEqualizer != null && previousEqualizer != equalizer) {
            previousEqualizer.release();
        }

        // Only the streamed path showed the loading bar, so only it hides it.
        if (type.equalsIgnoreCase("URL")) {
            loadingBar.setVisibility(View.GONE);
        }

        surfaceView.requestFocus();

        // Playback starts as soon as preparation finishes, for every path that prepares the
        // player.
        mp.start();
    }

    /**
     * Maps each equalizer bar's id to bands 0 to 4 and sets that band to bandLevelMin + progress;
     * other bars return at once. The parameter named position is the bar progress, not the
     * playlist field. Example: min -1500 and progress 1800 give a level of 300.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int position, boolean fromUser) {
        Equalizer localEqualizer;
        short s;
        if (seekbar.getId() == R.id.equilizer_Band1) {
            s = 0;
            localEqualizer = equalizer;
        } else if (seekbar.getId() == R.id.equilizer_Band2) {
            s = 1;
            localEqualizer = equalizer;
        } else if (seekbar.getId() == R.id.equilizer_Band3) {
            s = 2;
            localEqualizer = equalizer;
        } else if (seekbar.getId() == R.id.equilizer_Band4) {
            s = 3;
            localEqualizer = equalizer;
        } else if (seekbar.getId() == R.id.equilizer_Band5) {
            s = 4;
            localEqualizer = equalizer;
        } else {
            return;
        }

        localEqualizer.setBandLevel(s, (short) (bandLevelMin + position));
    }

    /**
     * Fetches the surface again and adds this callback; orientation tracking is enabled only when
     * unlocked, AUTO_ROTATED1 equals "0" and the device can detect orientation. The listener is
     * built once and reused on later resumes.
     */
    @Override
    public void onResume() {

        surfaceView = (ResizeSurfaceView) findViewById(R.id.SurfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        if (!isLocked && PrefsHelper.getString(getApplicationContext(), "AUTO_ROTATED1")
                .equals("0")) {


            if (orientationListener == null)
                orientationListener = new OrientationEventListener(this,
                        SensorManager.SENSOR_DELAY_NORMAL) {


                    @Override
                    public void onOrientationChanged(int paramInt) {
                        // Map the sensor angle to one of four orientation slots
                        int currentRotation = lastOrientation;
                        // Angles 315 to 359 and 0 to 44 map to slot 1, 225 to 314 to slot 3, 135
                        // to 224 to slot 2, and 45 to 134 to slot 4. Example: 270 gives slot 3.
                        // The unknown reading -1 for a flat device is below 45 and so counts as
                        // slot 1.
                        if ((paramInt >= 315) || (paramInt < 45)) {
                            if (currentRotation != 1) {
                                currentRotation = 1;
                            }
                        } else if ((paramInt >= 225) && (paramInt < 315)) {
                            if (currentRotation != 3) {
                                currentRotation = 3;
                            }
                        } else if ((paramInt >= 135) && (paramInt < 225)) {
                            if (currentRotation != 2) {
                                currentRotation = 2;
                            }
                        } else {
                            if (currentRotation != 4) {
                                currentRotation = 4;
                            }
                        }
                        // applyOrientation runs only when the slot changes, not on every sensor
                        // event.
                        if (lastOrientation != currentRotation) {
                            lastOrientation = currentRotation;
                            applyOrientation(lastOrientation);
                        }
                    }
                };

            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }


        }
        super.onResume();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    /**
     * Feeds both detectors, then turns each move into one step of brightness, volume or seek
     * depending on direction and which half of the screen the finger is in. ACTION_UP hides every
     * overlay and resets the mode flags; a tap with no movement returns there without adjusting
     * anything.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        gestureDetector.onTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        scaleDetector.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is both the start for move offsets and the reference for the tap
                // test on release.
                lastX = x;
                lastY = y;
                lastTapX = (int) x;
                lastTapY = (int) y;
                return true;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                brightnessMode = true;
                volumeMode = true;
                seekMode = true;
                zoomPercentText.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);
                // Any movement between down and up means the gesture was not a tap. A tap returns
                // here without adjusting anything, and isTap is re-armed for the next gesture.
                if (((Math.abs(x - lastTapX)) > 0) || ((Math.abs((y) - (lastTapY))) > 0)) {
                    isTap = false;
                }
                lastX = lastY = lastTapX = 0;
                boolean wasTap = isTap;
                isTap = true;
                if (wasTap) {

                    return true;
                }
                break;
            // Other actions, such as extra pointers during a pinch, are left to the scale
            // detector.
            default:
                return true;
        }

        float offsetX = x - lastX;
        float offsetY = y - lastY;

        float absDistanceX = Math.abs(offsetX);
        float absDistanceY = Math.abs(offsetY);

        boolean isMove = false;
        // A move counts as vertical when |dy| exceeds |dx| with both nonzero, or when dx is 0 and
        // dy is positive; otherwise it counts as horizontal. Example: dx 3, dy 8 is vertical; dx
        // 5, dy 5 is horizontal.
        if ((absDistanceX > 0) && (absDistanceY > 0)) {
            if (absDistanceX < absDistanceY) {
                isMove = true;
            } else {
                isMove = false;
            }
        } else if (absDistanceX == 0 && absDistanceY > 0) {
            isMove = true;
        } else if (absDistanceX > 0 && absDistanceY < 0) {
            isMove = false;
        }
        if (isMove) {
            // Brightness is chosen only while brightnessMode is true. Volume, seek and zoom set it
            // to false, so they keep their mode if the finger crosses into the left half.
            if (x < screenWidth / 2 && brightnessMode == true) {

                // Any visible controls are hidden while a drag adjustment is on screen.
                if ((bottomControl.getVisibility() == View.VISIBLE) || (titleContainer.getVisibility() == View.VISIBLE)) {
                    updatePlayButton();
                    bottomControl.setVisibility(View.INVISIBLE);
                    titleContainer.setVisibility(View.INVISIBLE);
                }

                zoomPercentText.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                volumeIcon.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);
                brightnessMode = true;
                volumeMode = false;
                seekMode = false;
                // Screen y grows downward, so a finger moving down darkens and moving up
                // brightens; each move event is one step of 10, whatever its length.
                if (offsetY > 0) {


                    decreaseBrightness();

                } else if (offsetY < 0) {

                    increaseBrightness();

                }
            } else {
                if (volumeMode == true) {
                    if ((bottomControl.getVisibility() == View.VISIBLE) || (titleContainer.getVisibility() == View.VISIBLE)) {
                        updatePlayButton();
                        bottomControl.setVisibility(View.INVISIBLE);
                        titleContainer.setVisibility(View.INVISIBLE);
                    }
                    zoomPercentText.setVisibility(View.GONE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    volumeSeekBar.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.GONE);
                    brightnessSeekBar.setVisibility(View.GONE);
                    forwardLayout.setVisibility(View.GONE);
                    forwardText.setVisibility(View.GONE);
                    brightnessMode = false;
                    volumeMode = true;
                    seekMode = false;
                    // Volume also goes down as the finger moves down; the step size comes from the
                    // move's length, in decreaseVolume and increaseVolume.
                    if (offsetY > 0) {

                        decreaseVolume(absDistanceY);
                    } else if (offsetY < 0) {

                        increaseVolume(absDistanceY);
                    }
                }
            }
        } else {
            // Horizontal drags seek: rightward forward, leftward back, scaled by the move's length
            // in pixels.
            if (seekMode == true) {
                if ((bottomControl.getVisibility() == View.VISIBLE) || (titleContainer.getVisibility() == View.VISIBLE)) {
                    updatePlayButton();
                    bottomControl.setVisibility(View.INVISIBLE);
                    titleContainer.setVisibility(View.INVISIBLE);
                }
                zoomPercentText.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.VISIBLE);
                forwardText.setVisibility(View.VISIBLE);
                brightnessMode = false;
                volumeMode = false;
                seekMode = true;
                if (offsetX > 0) {


                    seekForward(absDistanceX);
                } else if (offsetX < 0) {

                    seekBackward(absDistanceX);
                }
            }
        }
        // Each processed move becomes the reference point for the next one.
        lastX = x;
        lastY = y;

        return true;
    }

    /**
     * A video taller than wide requests portrait and returns; otherwise landscape is requested and
     * isLandscapeOrientation is set, which applyOrientation reads. Nothing in this class sets it
     * back to false.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        isLandscapeOrientation = true;
        fullScreen.setImageResource(R.mipmap.ic_fullscreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Resizes the video surface with a pinch. apw and aph hold the working size in pixels, seeded
     * from the surface in onScaleBegin and multiplied by each event's scale factor, so zoom builds
     * up over the gesture.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        public int aph;
        public int apw;


        @Override
        public boolean onScale(final ScaleGestureDetector detector) {


            try {

                brightnessMode = false;
                volumeMode = false;
                seekMode = false;
                brightnessIcon.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);
                zoomPercentText.setVisibility(View.VISIBLE);

                // Truncation to int on every event; example: 1080 × 608 with factor 1.1 becomes
                // 1188 × 668.
                apw = (int) (apw * detector.getScaleFactor());
                aph = (int) (aph * detector.getScaleFactor());


                if (apw < 300) { // too small: restart from the current surface size
                    apw = surfaceView.getWidth();
                    aph = surfaceView.getHeight();
                    return true;
                }
                // Widths of 10000 or more are ignored without resetting, so the last applied size
                // stays.
                if (apw >= 10000) {
                    return true;
                }
                // videoLayoutParams is assigned only in surfaceCreated's non-URL path; if it is
                // null, the exception below is swallowed after the surface size has been set.
                surfaceView.setVideoSize(apw, aph);
                videoLayoutParams.height = aph;
                videoLayoutParams.width = apw;
                surfaceView.invalidate();

                zoomScale *= detector.getScaleFactor();
                // The lower bound is apw, which is at least 300 at this point, so the result is
                // apw itself; example: apw 1188 gives zoomScale 1188 and the text "119%".
                zoomScale = Math.max(apw, Math.min(zoomScale, 8.0));
                zoomPercentText.setText(Math.round(zoomScale / 10) + "%");


            } catch (Exception e) {


            }
            return true;
        }


        /**
         * Clearing all three drag flags keeps onTouchEvent from adjusting brightness, volume or
         * seek during the pinch until ACTION_UP resets them.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
                brightnessMode = false;
                volumeMode = false;
                seekMode = false;
                brightnessIcon.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);
                zoomPercentText.setVisibility(View.VISIBLE);
                apw = surfaceView.getWidth();
                aph = surfaceView.getHeight();
                Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w="+apw+", h="+aph);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w="+apw+", h="+aph);
        }

    }

    /**
     * Returning true from onDown lets the detector follow the gesture; onSingleTapConfirmed fires
     * only once a double tap is ruled out, and onDoubleTap consumes double taps without any
     * action.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // A confirmed tap toggles the controls unless locked, and always closes an open
            // equalizer panel.
            if (!isLocked){
                toggleControls();
            }

            if (equalizerLayout.getVisibility() == View.VISIBLE){
                equalizerLayout.setVisibility(View.GONE);
            }

            Log.d(TAG, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Saves the resume position while the player still exists, then releases it and sets the field
     * to null before the default back handling, so onDestroy skips the release and a later
     * surfaceCreated finishes.
     */
    @Override
    public void onBackPressed() {

        this.setResult(RESULT_OK);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            saveResumePosition(position);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;

            }
        super.onBackPressed();
    }

    /**
     * A landscape video follows only slots 3 and 4, requesting sensor landscape; otherwise only
     * slots 1 and 2 act, requesting sensor portrait. Other slots change nothing. Example: a
     * reading of 270 gives slot 3, which switches a landscape video to sensor landscape.
     */
    public final void applyOrientation(int orientation) {
        if (isLandscapeOrientation) {
            switch (orientation) {
                case 3:
                    // fall down
                case 4:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
            }
        } else {
            switch (orientation) {
                case 2:
                    // fall down
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
            }
        }
    }

    /**
     * Threads started with this activity as their runnable execute this empty body and end at
     * once.
     */
    @Override
    public void run() {
    }

    /**
     * Step = (int)(distanceY / screenHeight × maxVolume × 3), floored at 0. Example: screenHeight
     * 2000, maxVolume 15 and distanceY 100 give 100 / 2000 × 15 × 3 = 2.25, so a step of 2; moves
     * under about 44 px then give 0. The icon switches to volume_off at 0.
     */
    public final void decreaseVolume(float distanceY) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = currentVolume - (int) (distanceY / screenHeight * maxVolume * 3);
        volume = Math.max(volume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        volumeIcon.setImageResource(volume != 0 ? R.drawable.volume_on : R.drawable.volume_off);
        volumeSeekBar.setProgress(volume);
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Same step formula as decreaseVolume, capped at the stream maximum; the bar shows the new
     * stream index.
     */
    public final void increaseVolume(float distanceY) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = currentVolume + (int) (distanceY / screenHeight * maxVolume * 3);
        volume = Math.min(volume, maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        volumeSeekBar.setProgress(volume);
        volumeIcon.setImageResource(volume != 0 ? R.drawable.volume_on : R.drawable.volume_off);
        mediaPlayer.setVolume(volume, volume);
    }
}

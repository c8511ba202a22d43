/*
 * Binds each video of one folder into a RecyclerView row. A row shows a Glide thumbnail, a
 * duration read by opening the file with MediaPlayer, the name with or without its extension,
 * resolution, date, optional size and path; stored preferences switch some of these parts. A tap
 * opens VideoPlayActivity at that video, or toggles the row while selecting, and a long press
 * always toggles. Selection is kept in selectedItems by position plus selectionMode, and each
 * change rebinds all rows and calls GridVideoListActivity.updateTitle. formatFileSize and
 * formatDuration turn byte counts and milliseconds into display text.
 */
package app.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import common.core.storage.device.preferences.local.PrefsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import tools.app.hdvideoplayer.R;
import tools.app.hdvideoplayer.TextViewlato;
import tools.videoplayforiphone.com.RopundedViews.roundedimageview.RoundedImageView;
import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;
import tools.videoplayforiphone.com.Ui.Activities.VideoPlayActivity;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only selected positions, each as true, so size() is the selection count.
     */
    public SparseBooleanArray selectedItems;
    public GridVideoListActivity activity;
    public boolean selectionMode = false;
    public final Context context;
    /**
     * Folder index passed on to the player as a string.
     */
    public int group;
    public final ArrayList<VideoItem> videos;

    public VideoAdapter(GridVideoListActivity videoListingActivity, Context context2, ArrayList<VideoItem> _list, int g) {
        this.context = context2;
        this.videos = _list;
        this.group = g;
        this.activity = videoListingActivity;
        this.selectedItems = new SparseBooleanArray();
        // Ids come from getItemId, which returns the position, so each position always has the
        // same id.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses type 1, so onCreateViewHolder always inflates row_video_item1 and binding
        // never takes its early return.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i != 1) {
            return null;
        }
        // Passing the parent with attach set to false lets the row take layout params from the
        // parent while RecyclerView does the attaching.
        return new VideoViewHolder(from.inflate(R.layout.row_video_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {


    if(holder.getItemViewType() != 1) {
        return;
    }
        final VideoItem videoItem = this.videos.get(i);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        Log.e("utilss", "Get:thumbnail");
        // Thumbnails load when the "thumbnail" preference is 0, which is also its default. Any
        // other stored value skips Glide for this row.
        if (this.context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("thumbnail", 0) == 0) {
            try {
                RequestManager requestManager = Glide.with(this.context);
                RequestBuilder<Drawable> request = requestManager.load(videoItem.path);

                request.into(videoViewHolder.videoImage);
            } catch (Exception e) {
            }
        }

        videoViewHolder.durationText.setVisibility(View.VISIBLE);

        try {
            // A MediaPlayer is created on each bind only to read the duration, then released at
            // once. If the file cannot be opened, create returns null, the next call throws, and
            // the row shows 00:00.
            MediaPlayer player = MediaPlayer.create(this.context, Uri.parse((this.videos.get(i)).path));
            videoViewHolder.durationText.setText(formatDuration(player.getDuration()));
            player.release();
        } catch (Exception e) {
            videoViewHolder.durationText.setText("00:00");
        }

        Log.e("utilss", "Get:file_extention");
        String name ;
        // When "file_extention" is 2 (its default is 30), the extension stays and only a leading
        // dot is removed, so ".clip.mp4" becomes "clip.mp4". replaceFirst takes a regex, but
        // because the name starts with a dot, the first character it removes is that dot.
        if (this.context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("file_extention", 30) == 2) {
            name = this.videos.get(i).displayName;
            if (name.startsWith(".")) {
                name = name.replaceFirst(".", "");
            }
        } else {
            name = this.videos.get(i).displayName;
            // Otherwise the text after the last dot is cut, but only when a dot appears after the
            // first character. "clip.final.mp4" becomes "clip.final", while ".mp4" stays as it is.
            if (name.indexOf(".") > 0) {
                name = name.substring(0, name.lastIndexOf("."));
            }
        }
        videoViewHolder.videoName.setText(name);

        videoViewHolder.resolutionText.setVisibility(View.VISIBLE);
        // Shown as width x height, for example "1920x1080".
        videoViewHolder.resolutionText.setText((this.videos.get(i)).width + "x" + (this.videos.get(i)).height);

        videoViewHolder.dateText.setText((this.videos.get(i)).date);
        // The size appears only when the "size" preference is 5. The stored size is a decimal byte
        // string, parsed with Long.parseLong and then scaled by formatFileSize.
        if (PrefsHelper.getInt(this.context, "size") == 5) {
            videoViewHolder.sizeText.setVisibility(View.VISIBLE);
            videoViewHolder.sizeText.setText(String.valueOf(formatFileSize(Long.parseLong((this.videos.get(i)).size))));
        } else {
            videoViewHolder.sizeText.setVisibility(View.GONE);
        }
        videoViewHolder.dateText.setText((this.videos.get(i)).date);
        if (PrefsHelper.getInt(this.context, "size") == 5) {
            videoViewHolder.sizeText.setVisibility(View.VISIBLE);
            videoViewHolder.sizeText.setText(String.valueOf(formatFileSize(Long.parseLong((this.videos.get(i)).size))));
        } else {
            videoViewHolder.sizeText.setVisibility(View.GONE);
        }

        // Colours are set again on each bind so every recycled row gets the same palette.
        videoViewHolder.durationText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        videoViewHolder.videoName.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        videoViewHolder.sizeText.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
        videoViewHolder.dateText.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
        videoViewHolder.locationText.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
        videoViewHolder.resolutionText.setTextColor(ContextCompat.getColor(this.context, R.color.gray));


        videoViewHolder.locationText.setText((this.videos.get(i)).path);

        videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                ArrayList<VideoItem> serializableExtra;
                int pos = i;
                VideoAdapter videoAdapter = VideoAdapter.this;
                // While selecting, a tap toggles this row instead of playing it. pos is the
                // position captured when the row was bound.
                if (videoAdapter.selectionMode) {
                    videoAdapter.setItemSelected(pos, !videoAdapter.selectedItems.get(pos));
                    return;
                }
                videoAdapter.selectionMode = false;


                serializableExtra = new ArrayList<>();


                for (int i = 0; i < VideoAdapter.this.videos.size(); i++) {
                    VideoItem item = VideoAdapter.this.videos.get(i);
                    if (item.path != null) {
                        serializableExtra.add(item);
                    }
                }

                // The player receives the full list under "Data", together with the tapped index,
                // the folder index and the type "folder". Starting it for a result sends its
                // outcome back to GridVideoListActivity with request code 200.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", VideoAdapter.this.videos);
                GridVideoListActivity activity = VideoAdapter.this.activity;
                int group = VideoAdapter.this.group;
                Intent open = new Intent(activity, VideoPlayActivity.class);
                open.putExtra("position", pos);
                open.putExtra("group", String.valueOf(group));
                open.putExtra("type", "folder");
                open.putExtras(bundle);
                activity.startActivityForResult(open, 200);
            }
        });


        // get returns false for a missing key, so unselected rows are painted white and selected
        // rows get the highlight drawable.
        Boolean bool = this.selectedItems.get(i);
        if (bool != null) {
            if (bool.booleanValue()) {
                videoViewHolder.selectionBg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                videoViewHolder.selectionBg.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }
        }
        videoViewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View view) {
                VideoAdapter adapter = VideoAdapter.this;
                // A long press toggles the row regardless of mode, and this is what first turns
                // selection mode on.
                adapter.setItemSelected(i, !adapter.selectedItems.get(i));
                return true;
            }
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView videoImage;
        public TextViewlato videoName;
        public TextViewlato durationText;
        public TextViewlato dateText;
        public final FrameLayout mainLayout;
        public TextViewlato resolutionText;
        public final RelativeLayout selectionBg;
        public TextViewlato sizeText;
        public TextViewlato locationText;
        public VideoViewHolder(View view) {
            super(view);
            this.durationText = (TextViewlato) view.findViewById(R.id._time);
            this.selectionBg = (RelativeLayout) view.findViewById(R.id.selection_bg);
            this.mainLayout = (FrameLayout) view.findViewById(R.id.mainlayout);
            this.videoImage = (RoundedImageView) view.findViewById(R.id.video_img);
            this.videoName = (TextViewlato) view.findViewById(R.id.video_name);
            this.sizeText = (TextViewlato) view.findViewById(R.id.size);
            this.dateText = (TextViewlato) view.findViewById(R.id.date);
            this.locationText = (TextViewlato) view.findViewById(R.id.location);
            this.resolutionText = (TextViewlato) view.findViewById(R.id.resolution);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        ArrayList<VideoItem> arrayList = this.videos;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Stores true or deletes the key, rebinds all rows, then sets selectionMode from the count.
     * One selection turns the mode on, and removing the last one turns it off. updateTitle runs
     * last so the activity reads the new count.
     */
    public void setItemSelected(int i, boolean z) {
        if (z) {
            this.selectedItems.put(i, z);
        } else {
            this.selectedItems.delete(i);
        }
        notifyDataSetChanged();
        if (!this.selectionMode) {
            this.selectionMode = true;
        }
        if (getSelectedCount() <= 0) {
            this.selectionMode = false;
        }
        this.activity.updateTitle();
    }

    public void clearSelection() {
        // A fresh array clears every selection. selectionMode is reset before updateTitle reads
        // it.
        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
        this.selectionMode = false;
        this.activity.updateTitle();
    }

    /**
     * Divides by 1024 at each step and picks the largest unit whose value is strictly above 1,
     * formatted with one decimal. For example, 1,572,864 bytes is 1536 KB, which is 1.5 MB, so the
     * result is "1.5 MB". Exactly 1024 bytes gives kilobytes of 1.0, which is not above 1, so the
     * result is "1024.0 B".
     */
    public String formatFileSize(long length) {
        String size;
        double bytes = (double) length;
        double kilobytes = bytes / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (terabytes > 1.0d) {
            size = decimalFormat.format(terabytes);
            size = size.concat(" TB");
        } else if (gigabytes > 1.0d) {
            size = decimalFormat.format(gigabytes);
            size = size.concat(" GB");
        } else if (megabytes > 1.0d) {
            size = decimalFormat.format(megabytes);
            size = size.concat(" MB");
        } else if (kilobytes > 1.0d) {
            size = decimalFormat.format(kilobytes);
            size = size.concat(" KB");
        } else {
            size = decimalFormat.format(bytes) + " B";
        }
        return size;
    }

    /**
     * Takes milliseconds and drops any fraction of a second. 3,725,000 ms is 3725 s, which gives
     * "1:02:05", and 65,000 ms gives "01:05". The hours field appears only when there is at least
     * one full hour.
     */
    public static String formatDuration(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;


        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        sb.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        // seconds can be -1 only for a negative time, because % keeps the sign. For example, -1500
        // ms gives totalSeconds of -1 and returns an empty string.
        if (seconds == -1) {
            return formatter.format("").toString();
        }

        return formatter.format("%02d:%02d", minutes, seconds).toString();

    }
}

/*
 * Binds a list of saved picture file paths to RecyclerView rows. Each row shows the image, the
 * file name and a readable size, and gets zoom, share and delete listeners that carry the row's
 * index. The listeners reach the host through this adapter's callback field. filePaths holds the
 * caller's own list object, so the count and rows follow whatever that list contains when views
 * are next bound.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import common.util.text.builder.StringBuilderFactory;
import tools.app.hdvideoplayer.R;

public class SavedPicAdapter extends RecyclerView.Adapter<SavedPicAdapter.SavedPicViewHolder> {
    /**
     * Host that the row listeners reach through this adapter.
     */
    public SavedPicHost callback;
    public Context context;
    public ArrayList<String> filePaths;
    /**
     * Static, so it is shared by every adapter instance. It keeps at most two decimals, giving for
     * example "1.5" or "2.33".
     */
    public static DecimalFormat sizeFormat = new DecimalFormat("#.##");

    public class SavedPicViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, shareView, deleteView;
        public TextView sizeView, titleView;

        public SavedPicViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_creationimage);
            shareView = view.findViewById(R.id.imgShare);
            deleteView = view.findViewById(R.id.imgDelete);
            sizeView = view.findViewById(R.id.img_size);
            titleView = view.findViewById(R.id.txtTitle);
        }
    }

    public SavedPicAdapter(Context context, SavedPicHost savedPicHost, ArrayList<String> arrayList) {
        this.context = context;
        this.callback = savedPicHost;
        this.filePaths = arrayList;
    }

    @Override
    public SavedPicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new SavedPicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mysaved_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SavedPicViewHolder myViewHolder, final int i) {
        myViewHolder.thumbnail.setImageURI(Uri.parse(this.filePaths.get(i)));
        // Each listener keeps the bound index i, not the path, and uses that index when it is
        // clicked.
        myViewHolder.thumbnail.setOnClickListener(new PictureZoomClickListener(this, i));
        myViewHolder.shareView.setOnClickListener(new ShareClickListener(this, i));
        myViewHolder.deleteView.setOnClickListener(new DeletePictureClickListener(this, i));
        myViewHolder.titleView.setText(StringBuilderFactory.create("Name  :  ").append(new File(filePaths.get(i)).getName()).toString());

        TextView sizeView = myViewHolder.sizeView;
        StringBuilder sb = StringBuilderFactory.create("Size  :  ");
        File filePath = new File(this.filePaths.get(i));
        // A file removed since the list was read has length 0 and shows "0 B".
        double d = (double) filePath.length();
        double d2 = 1024;
        String sizeText;
        // Both thresholds use a strict >, so exactly 1024 bytes shows as "1024 B" and exactly
        // 1048576 as "1024 KiB". For example, 1572864 bytes is above 1048576 and shows "1.5 MiB".
        if (d > d2 * d2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(sizeFormat.format(d / (d2 * d2)));
            sb2.append(" MiB");
            sizeText = sb2.toString();
        } else if (d > d2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sizeFormat.format(d / d2));
            sb3.append(" KiB");
            sizeText = sb3.toString();
        } else {
            sizeText = sizeFormat.format(d) + " B";
        }
        sizeView.setText(sb.append(sizeText).toString());
    }

    @Override
    public int getItemCount() {
        // One row per stored path.
        return this.filePaths.size();
    }

    /**
     * A marker with no methods; DeletePictureClickListener casts it to MySavedPicActivity.
     */
    public interface SavedPicHost {
    }
}

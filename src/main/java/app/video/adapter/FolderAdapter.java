/*
 * Shows one row per video folder (Album) in a RecyclerView, with the folder's name and video
 * count. A tap either opens a GridVideoListActivity for that folder or toggles the row's
 * selection. Selection lives in selectedItems, keyed by adapter position, together with the
 * selectionMode flag. A long press on any row starts selecting. Each change through
 * setItemSelected or clearSelection rebinds all rows and then calls back into the FolderActivity
 * so it can refresh its selection bar.
 */
package app.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Album;

import java.util.ArrayList;

import tools.app.hdvideoplayer.R;
import tools.app.hdvideoplayer.TextViewlato;
import tools.videoplayforiphone.com.Ui.Activities.FolderActivity;
import tools.videoplayforiphone.com.Ui.Activities.GridVideoListActivity;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Album> folders = new ArrayList<>();
    public Context context;
    /**
     * Holds only the positions that are selected, each mapped to true. Deselecting deletes the
     * key, so size() is the number of selected folders.
     */
    public SparseBooleanArray selectedItems;
    public FolderActivity activity;
    public boolean selectionMode = false;

    /**
     * Sets only the context. folders keeps its empty default, so getItemCount returns 0.
     */
    public FolderAdapter(Activity activity2) {
        this.context = activity2;
    }

    public FolderAdapter(FolderActivity activity2, Context context2, ArrayList<Album> folderList) {
        this.folders = folderList;
        this.context = context2;
        this.activity = activity2;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_album_items, (ViewGroup) null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        String str = "Internal Memory";
        try {
            TextViewlato textViewlato = folderViewHolder.folderName;
            // A bucket named "0" keeps the default label "Internal Memory". Any other bucket shows
            // its own name.
            if (!this.folders.get(i).bucketName.equalsIgnoreCase("0")) {
                str = this.folders.get(i).bucketName;
            }
            textViewlato.setText(str);
            TextViewlato textViewlato2 = folderViewHolder.noVideo;
            // A folder holding 3 videos reads "3 Video".
            textViewlato2.setText(this.folders.get(i).videos.size() + " Video");
        } catch (Exception ex) {
        }
        // SparseBooleanArray.get returns false for an absent key, so an unselected row is painted
        // white and a selected row gets the highlight drawable. Repainting on every bind stops a
        // recycled row from showing the state of its previous position.
        Boolean bool = this.selectedItems.get(i);
        if (bool != null) {
            if (bool.booleanValue()) {
                folderViewHolder.selectionBg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                folderViewHolder.selectionBg.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }
        }
        folderViewHolder.rootView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                FolderAdapter folderAdapter = FolderAdapter.this;
                // While selecting, a tap toggles this row instead of opening the folder. i is the
                // position captured when the row was bound.
                if (folderAdapter.selectionMode) {
                    folderAdapter.setItemSelected(i, !folderAdapter.selectedItems.get(i));
                    return;
                }
                folderAdapter.selectionMode = false;
                Log.e("TAG", new StringBuilder("onClick:-- ").append(i).append(" >>> ").append(0).toString());
                // The folder's video list, its position as a string and its bucket id are handed
                // to GridVideoListActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("FilesList", FolderAdapter.this.folders.get(i).videos);
                bundle.putString("group_pos", String.valueOf(i));
                bundle.putString("bucket_id", FolderAdapter.this.folders.get(i).bucketId);
                Intent intent = new Intent(FolderAdapter.this.context, GridVideoListActivity.class);
                intent.putExtras(bundle);
                FolderAdapter.this.context.startActivity(intent);
            }
        });
        folderViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View view) {
                FolderAdapter adapter = FolderAdapter.this;
                // A long press toggles the row whether or not selection mode is on, and this is
                // how selection mode first starts.
                adapter.setItemSelected(i, !adapter.selectedItems.get(i));
                return true;
            }
        });
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * Stores true or removes the key, rebinds every row, then sets selectionMode from the count.
     * Selecting position 3 from nothing gives a count of 1 and turns the mode on; deselecting it
     * gives 0 and turns it off. The activity is notified last so it reads the updated count.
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
        this.activity.refreshSelectionBar();
    }

    /**
     * Replacing the array drops every selection at once, before the rows are rebound and the
     * activity's bar is refreshed.
     */
    public void clearSelection() {
        this.selectionMode = false;
        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
        this.activity.refreshSelectionBar();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rootView;
        public RelativeLayout selectionBg;
        public TextViewlato noVideo;
        public TextViewlato folderName;

        public FolderViewHolder(View view) {
            super(view);
            this.rootView = (FrameLayout) view.findViewById(R.id.rootview);
            this.selectionBg = (RelativeLayout) view.findViewById(R.id.selection_bg);
            this.folderName = (TextViewlato) view.findViewById(R.id.folder_name);
            this.noVideo = (TextViewlato) view.findViewById(R.id.no_video);
        }
    }
}

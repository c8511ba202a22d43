/*
 * Opens a full-screen preview of one saved picture when its item is tapped. The adapter's callback
 * host is cast to the saved-pictures activity, and that activity's display metrics size a
 * transparent, untitled, fullscreen dialog. The image view in the pic_zoom layout loads the
 * picture from the shared static path list at the stored position.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import tools.app.hdvideoplayer.R;
import tools.videoplayforiphone.com.Ui.Activities.MySavedPicActivity;

public class PictureZoomClickListener implements View.OnClickListener {
    private final SavedPicAdapter holder;
    private final int position;

    public PictureZoomClickListener(SavedPicAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedPicAdapter.SavedPicHost host = holder.callback;
        int position = this.position;
        // The cast throws ClassCastException if the adapter's host is anything other than a
        // MySavedPicActivity.
        Activity activity = (MySavedPicActivity) host;
        Dialog dialog = new Dialog(activity);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double d = metrics.heightPixels;
        double d2 = metrics.widthPixels;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.pic_zoom);
        // The window is sized to the whole display in pixels, with width first, then height, each
        // truncated from the double metrics.
        dialog.getWindow().setLayout((int) d2, (int) d);
        ((ImageView) dialog.findViewById(R.id.iv_creationzoom)).setImageURI(Uri.parse(MySavedPicActivity.savedPaths.get(position)));
        dialog.show();
    }
}

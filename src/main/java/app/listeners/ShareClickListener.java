/*
 * Sends the saved picture at the position bound to this listener through a chooser titled "Share
 * Image". The file path becomes a content URI from the app's FileProvider, and the read flag lets
 * the receiving app open that URI.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares the saved picture at the given position through a chooser. */
public class ShareClickListener implements View.OnClickListener {
    private final SavedPicAdapter adapter;
    private final int position;

    public ShareClickListener(SavedPicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must be the package name plus ".provider", matching the declared provider.
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", new File(adapter.filePaths.get(position))));
        adapter.context.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}

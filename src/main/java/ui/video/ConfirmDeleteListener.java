/*
 * Carries out a confirmed delete for a video-list row: the file at the stored position is deleted
 * if present, its path leaves the adapter's list, the media scanner is asked to rescan it, the
 * list redraws, a toast shows when no path is left, and the dialog closes.
 */
package ui.video;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final DeleteDialogClickListener clickListener;
    public final Dialog dialog;

    public ConfirmDeleteListener(DeleteDialogClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The File is built before the path is removed because the scan broadcast still needs it.
        File file = new File(clickListener.adapter.paths.get(clickListener.position));
        if (file.exists()) {
            file.delete();
        }
        clickListener.adapter.paths.remove(clickListener.position);
        clickListener.adapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        clickListener.adapter.notifyDataSetChanged();

            if (clickListener.adapter.paths.size() == 0) {
                Toast.makeText(clickListener.adapter.activity, "No Video Found..", Toast.LENGTH_LONG).show();
            }
        dialog.dismiss();
    }
}

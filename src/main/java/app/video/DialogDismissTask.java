/*
 * Runnable that dismisses the dialog given at construction each time it runs.
 */
package app.video;

import android.app.Dialog;

import com.calsaro.videoEditor.EditActivites.VideotoImageActivity;

public class DialogDismissTask implements Runnable {

    public final Dialog dialog;

    public DialogDismissTask(VideotoImageActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}

/*
 * Answers a row's delete button with a full-window confirmation dialog: its yes button gets a
 * ConfirmDeleteListener holding this listener and the dialog, which reads the adapter and position
 * stored here, while its no button only dismisses.
 */
package ui.video;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calsaro.videoEditor.R;

public class DeleteDialogClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    /**
     * Index into adapter.paths, fixed when the row was bound.
     */
    public final int position;

    public DeleteDialogClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(adapter.activity,
                android.R.style.Theme_Translucent);
        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the dialog cancels it, the same as pressing no.
        dialog.setCanceledOnTouchOutside(true);
        TextView delete_yes = (TextView) dialog.findViewById(R.id.delete_yes);
        delete_yes.setOnClickListener(new ConfirmDeleteListener(this, dialog));
        TextView delete_no = (TextView) dialog.findViewById(R.id.delete_no);
        delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}

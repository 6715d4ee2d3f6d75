/*
 * Click listener for the share screen that opens the link at a fixed index of the activity's
 * appLinks list. The subclasses only choose another index through the second constructor.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.calsaro.videoEditor.Activity.ShareActivity;

/**
 * Opens the link of the first promoted app on the share screen; App2ClickListener and
 * App3ClickListener open the second and third.
 */
public class App1ClickListener implements View.OnClickListener {

    public final ShareActivity activity;
    public final int index;

    public App1ClickListener(ShareActivity activity) {
        this(activity, 0);
    }

    public App1ClickListener(ShareActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The link is read at click time, so appLinks must hold more than index entries by the
        // time the user taps.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appLinks.get(index)));
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}

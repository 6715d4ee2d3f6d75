/*
 * Subclass that only fixes the index at 1, the second entry of the share screen's appLinks.
 */
package listeners;

import com.calsaro.videoEditor.Activity.ShareActivity;

/**
 * Opens the link of promoted app number 2 on the share screen.
 */
public class App2ClickListener extends App1ClickListener {

    public App2ClickListener(ShareActivity activity) {
        super(activity, 1);
    }
}

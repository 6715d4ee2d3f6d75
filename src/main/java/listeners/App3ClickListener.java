/*
 * Subclass that only fixes the index at 2, the third entry of the share screen's appLinks.
 */
package listeners;

import com.calsaro.videoEditor.Activity.ShareActivity;

/**
 * Opens the link of promoted app number 3 on the share screen.
 */
public class App3ClickListener extends App1ClickListener {

    public App3ClickListener(ShareActivity activity) {
        super(activity, 2);
    }
}

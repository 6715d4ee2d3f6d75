/*
 * Plain Activity subclass that the screens extend. Its nested helper holds no state and hands the
 * temp-folder wipe to AppState, which resolves the folder under AppState.rootPath.
 */
package base;

import android.app.Activity;

import state.AppState;

/**
 * Base of the app's screens. TempFileCleaner empties the editors' temp folder when a screen is
 * left.
 */
public class HostActivity extends Activity {

    public static class TempFileCleaner {

        /**
         * Empties rootPath/VideoEditor/temp and keeps the folder itself.
         */
        public static void clean() {
            AppState.clearRootSubdirectory("VideoEditor/temp");
        }
    }
}

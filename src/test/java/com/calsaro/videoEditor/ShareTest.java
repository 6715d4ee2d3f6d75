/*
 * Tests the share screen in the state an export leaves. AppState names a source video and an
 * edited copy under VideoEditor, and the preference store holds a cached list of apps to promote.
 * The tests check playback of the edited file and the share intent each button builds. They also
 * cover the toasts shown when a target app is missing, the promoted apps, and the home and back
 * buttons.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.calsaro.videoEditor.Activity.MainActivity;
import com.calsaro.videoEditor.Activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import data.PreferenceStore;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Two apps in the cached format the screen reads, so the third promoted slot stays empty.
     */
    static final String APPS = "{\"data\":[{\"application_name\":\"One\",\"application_link\":\"https://play.example/one\",\"icon\":\"1.png\"},"
            + "{\"application_name\":\"Two\",\"application_link\":\"https://play.example/two\",\"icon\":\"2.png\"}]}";

    /** The state an export leaves, then the share screen. */
    static ShareActivity open(String apps) throws Exception {
        AppState.videoPath = Host.makeVideo("source.mp4", 2, false).getPath();
        // The edited file is copied to a fixed name, so the expected content URI is known;
        // replacing lets open run twice in one test.
        File edited = new File(AppState.rootPath, "VideoEditor/Trim_1.mp4");
        edited.getParentFile().mkdirs();
        Files.copy(Host.makeVideo("edited.mp4", 1, false).toPath(), edited.toPath(), REPLACE_EXISTING);
        AppState.outputPath = edited.getPath();
        // The cache is stored under the key the screen reads, before the screen is built.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("splash1_json", apps);
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    static Intent click(ShareActivity share, int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void playsAndSharesTheEditedVideo() throws Exception {
        ShareActivity share = open(APPS);
        for (String app : new String[]{"com.whatsapp", "com.instagram.android", "com.facebook.katana"}) {
            // the host: the app is installed and takes shared videos
            ComponentName send = new ComponentName(app, app + ".Send");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "video/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Registering the activity and its filter lets a send aimed at that package resolve.
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(send);
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(send, filter);
        }
        assertEquals(AppState.outputPath, shadowOf(share.videoView).getVideoURIString());
        share.videoView.pause();
        // Completion while the view is paused must start playback again.
        shadowOf(share.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(share.videoView.isPlaying());

        // These four buttons wrap the send in a chooser, and the last one names no package.
        int[] choosers = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_Share_More};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < choosers.length; i++) {
            Intent chooser = click(share, choosers[i]);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/*", send.getType());
            assertEquals(packages[i], send.getPackage());
            // The stream is a content URI from the app's FileProvider, with the path under its
            // external root.
            assertEquals("content://com.calsaro.videoEditor.provider/external/VideoEditor/Trim_1.mp4",
                    String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        }
        int[] direct = {R.id.iv_hike, R.id.iv_Twitter};
        packages = new String[]{"com.bsb.hike", "com.twitter.android"};
        for (int i = 0; i < direct.length; i++) {
            Intent send = click(share, direct[i]);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            // These two buttons send directly, with a plain file URI.
            assertEquals(Uri.fromFile(new File(AppState.outputPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void missingHikeOrTwitterIsToasted() throws Exception {
        ShareActivity share = open(APPS);
        // With activity checking on, starting an intent that no activity resolves fails, and the
        // screen answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(share, R.id.iv_hike));
        assertEquals("Hike doesn't installed", ShadowToast.getTextOfLatestToast());
        assertNull(click(share, R.id.iv_Twitter));
        assertEquals("Twitter doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotesTheCachedApps() throws Exception {
        ShareActivity share = open(APPS);
        assertEquals("One", share.app1Name.getText().toString());
        assertEquals("Two", share.app2Name.getText().toString());
        // Only two apps are cached, so the third name and icon are hidden.
        assertEquals(View.GONE, share.app3Name.getVisibility());
        assertEquals(View.GONE, share.app3Icon.getVisibility());
        Intent link = click(share, R.id.app1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.example/one", link.getDataString());

        // An empty cache hides the whole apps row.
        ShareActivity none = open("");
        assertEquals(View.INVISIBLE, none.findViewById(R.id.ll_apps).getVisibility());
    }

    @Test
    public void homeClearsTheStackAndBackCloses() throws Exception {
        ShareActivity share = open(APPS);
        Intent home = click(share, R.id.home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts the main screen on a fresh task and finishes this one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());

        // A second share screen, built without the export setup, closes on back.
        ShareActivity other = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertFalse(other.isFinishing());
        other.findViewById(R.id.ic_back).performClick();
        assertTrue(other.isFinishing());
    }
}

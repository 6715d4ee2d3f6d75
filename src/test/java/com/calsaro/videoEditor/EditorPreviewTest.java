/*
 * Robolectric checks of the preview controls the editors share. The play button toggles playback
 * and its icon, and playback restarts at the end of the clip. The seek bar and time labels follow
 * the player after a short idle, and dragging the bar moves the player. Destroying an editor must
 * leave no pending task on the main looper, checked for each editor in turn.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calsaro.videoEditor.EditActivites.VideoCompressorActivity;
import com.calsaro.videoEditor.EditActivites.VideoRotateActivity;
import com.calsaro.videoEditor.EditActivites.VideotoAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class EditorPreviewTest {

    /**
     * Returns the resource id that the button's current drawable was built from, read through
     * Robolectric's drawable shadow, so icons compare as R.drawable ids.
     */
    private static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPausesAndLoopsAtTheEnd() {
        VideotoAudioActivity screen = Host.openEditor(2, Host.makeVideo("clip.mp4", 2, false));
        // The editor starts playing as soon as it opens, showing the pause icon.
        assertTrue(screen.videoView.isPlaying());
        assertEquals(R.drawable.pause, icon(screen.playButton));
        screen.playButton.performClick();
        assertFalse(screen.videoView.isPlaying());
        assertEquals(R.drawable.play, icon(screen.playButton));
        screen.playButton.performClick();
        assertTrue(screen.videoView.isPlaying());
        assertEquals(R.drawable.pause, icon(screen.playButton));

        // Pauses first, so the completion check below proves that reaching the end restarts
        // playback rather than leaving the state as it was.
        screen.playButton.performClick();
        // the host: playback reached the end
        shadowOf(screen.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(screen.videoView.isPlaying());
        assertEquals(R.drawable.pause, icon(screen.playButton));

        // the compressor swaps its button's background: play or pause shows alone
        ImageView play = Robolectric.buildActivity(VideoCompressorActivity.class).setup().get().findViewById(R.id.btnvideoPlay);
        play.performClick();
        // With no image drawable set, the icon id is read from the background's shadow instead.
        assertNull(play.getDrawable());
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void seekBarAndLabelsFollowThePlayer() {
        VideoRotateActivity screen = Host.openEditor(9, Host.makeVideo("clip.mp4", 1, false));
        // the host: the player knows a 75 s duration and has reached 65 s
        shadowOf(screen.videoView).setDuration(75000);
        screen.videoView.seekTo(65000);
        // Idling 300 ms lets the editor's update run and copy the duration and position to the bar
        // and labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(75000, screen.seekBar.getMax());
        assertEquals(65000, screen.seekBar.getProgress());
        // Labels are mm:ss: 75000 ms is 75 s, shown as 01:15, and 65000 ms is shown as 01:05.
        assertEquals("01:15", screen.maxDurationText.getText().toString());
        assertEquals("01:05", screen.durationText.getText().toString());

        SeekBar bar = screen.seekBar;
        // The track width excludes padding, so fractions of it map onto progress from 0 to max.
        int left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight();
        Host.drag(bar, left + width * 0.5f, left + width * 0.3f);
        assertEquals(bar.getProgress(), screen.videoView.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(AppState.formatDuration(bar.getProgress()), screen.durationText.getText().toString());
        // Dragging from half the track to 0.3 of it should land near 0.3 × 75000 = 22500 ms,
        // within 500 ms.
        assertEquals(22500, bar.getProgress(), 500);
    }

    @Test
    public void leavingAnEditorStopsItsUpdates() throws Exception {
        File video = Host.makeVideo("clip.mp4", 2, false);
        // every editor with a progress or trim update: mixer, to audio, trim, mute, slow motion,
        // image series, to image, rotate, compressor
        for (int selectId : new int[]{1, 2, 3, 4, 5, 7, 8, 9, 10}) {
            Activity editor = Host.openEditor(selectId, video);
            VideoView view = editor.findViewById(R.id.vvVideoView1);
            view = view != null ? view : editor.findViewById(R.id.vvVideoView);
            if (shadowOf(view).getOnPreparedListener() != null) {
                Host.prepare(view, video);
            }
            if (selectId == 3 || selectId == 5 || selectId == 10) {
                // these update only once the seek bar moved
                SeekBar bar = editor.findViewById(selectId == 10 ? R.id.seekVideo : R.id.seekVideo1);
                Host.drag(bar, bar.getWidth() / 2f, bar.getWidth() / 3f);
            }
            // Destroy is driven through instrumentation, then two seconds of idle let any
            // repeating update either run or stop.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(editor);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Duration.ZERO means nothing is left scheduled; an update still posted after destroy
            // fails the test with the select id in the message.
            assertEquals("selectId " + selectId, Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }
}

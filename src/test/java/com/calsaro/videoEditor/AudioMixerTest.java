/*
 * Robolectric tests of the audio mixer screen for a clip with and without its own sound, sharing
 * one flow in mix. The flow checks the warning shown when no audio is picked, then drives the real
 * audio picker from the mixer's pick request and returns its result. It then checks that the first
 * player was released, the video muted, the audio playing and the pause icon shown. Last, it
 * checks that the export holds one video stream and one audio stream of about three seconds.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calsaro.videoEditor.EditActivites.AudioVideoMixerActivity;
import com.vincent.filepicker.activity.AudioPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioMixerTest {

    @Test
    public void mixesThePickedAudioIntoAVideoWithSound() throws Exception {
        mix(true);
    }

    @Test
    public void thePickedAudioBecomesTheTrackOfASilentVideo() throws Exception {
        mix(false);
    }

    private void mix(boolean sound) throws Exception {
        File video = Host.makeVideo("clip.mp4", 3, sound);
        // a name with the filter graph's own signs
        File audio = Host.makeAudio("song [1], a;b:c'.mp3", 1);
        AudioVideoMixerActivity mixer = Host.openEditor(1, video);
        mixer.findViewById(R.id.btnMix).performClick();
        // Mixing before any pick must only warn through a toast.
        assertEquals("Select Audio First", ShadowToast.getTextOfLatestToast());

        // the mixer's player has no source yet: its seek does nothing, as on a device
        shadowOf(mixer.audioPlayer).setSeekDelay(-1);
        mixer.findViewById(R.id.btnAddAudio).performClick();
        assertEquals(768, shadowOf(mixer).getNextStartedActivityForResult().requestCode);
        Intent pick = shadowOf(mixer).getNextStartedActivity();
        assertEquals(AudioPickActivity.class.getName(), pick.getComponent().getClassName());
        // The picker lists audio it finds in the media store, so the file is listed there before
        // the picker is built.
        Host.listInMediaStore(audio);
        Activity picker = Robolectric.buildActivity(AudioPickActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Taps row 0, so the file listed above has to be the first audio row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Hands the picker's result code and data to the mixer as a finished for-result start
        // would.
        shadowOf(mixer).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Registered before prepare, so every player created from here on starts at full volume,
        // and the zero-volume check below can only pass if the mixer muted the video.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setVolume(1f, 1f)); // a device's default
        MediaPlayer first = mixer.audioPlayer;
        MediaPlayer videoPlayer = Host.prepare(mixer.videoView, video);
        // The player from before the pick must have reached END, meaning it was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(0f, shadowOf(videoPlayer).getLeftVolume(), 0f);
        assertTrue(mixer.audioPlayer.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(mixer.playButton.getDrawable()).getCreatedFromResId());

        mixer.findViewById(R.id.btnMix).performClick();
        File out = Host.exportShared(mixer, "Mix");
        assertEquals("video\naudio", Host.probe(out, "stream=codec_type"));
        // Within half a second of 3, the value given to makeVideo, while the audio was made with
        // 1.
        assertEquals(3.0, Host.duration(out), 0.5);
    }
}

/*
 * Loops the image-series screen's preview on completion. It shows the pause drawable on the play
 * button, starts the video view again and resumes progress updates so playback and its progress
 * display continue.
 */
package app.video;

import android.media.MediaPlayer;

import com.calsaro.videoEditor.EditActivites.VideotoImageseriesActivity;
import com.calsaro.videoEditor.R;

public class ToImageSeriesCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideotoImageseriesActivity toImageSeriesActivity;

    public ToImageSeriesCompletionListener(VideotoImageseriesActivity toImageSeriesActivity) {
        this.toImageSeriesActivity = toImageSeriesActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        toImageSeriesActivity.playButton.setImageResource(R.drawable.pause);
        toImageSeriesActivity.videoView.start();
        toImageSeriesActivity.startProgressUpdates();
    }
}

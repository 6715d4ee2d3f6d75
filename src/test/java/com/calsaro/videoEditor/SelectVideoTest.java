/*
 * Drives the video list screen. It asks for read permission and fills the list from the fake media
 * store once the permission is granted. On a tap it stores the chosen video in AppState and starts
 * the editor picked by the selectId extra. open builds the screen for an id, and tapFirst taps row
 * 0 and returns the started intent, or null when nothing started.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsaro.videoEditor.Activity.SelectvideoActivity;
import com.calsaro.videoEditor.EditActivites.AudioVideoMixerActivity;
import com.calsaro.videoEditor.EditActivites.VideoCompressorActivity;
import com.calsaro.videoEditor.EditActivites.VideoFastMotionActivity;
import com.calsaro.videoEditor.EditActivites.VideoRotateActivity;
import com.calsaro.videoEditor.EditActivites.VideoSlowmotionActivity;
import com.calsaro.videoEditor.EditActivites.VideomuteActivity;
import com.calsaro.videoEditor.EditActivites.VideotoAudioActivity;
import com.calsaro.videoEditor.EditActivites.VideotoImageActivity;
import com.calsaro.videoEditor.EditActivites.VideotoImageseriesActivity;
import com.calsaro.videoEditor.EditActivites.VideotrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoTest {

    static SelectvideoActivity open(int selectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectvideoActivity.class).putExtra("selectId", selectId);
        return Robolectric.buildActivity(SelectvideoActivity.class, intent).setup().get();
    }

    static Intent tapFirst(SelectvideoActivity list) {
        ListView videos = list.findViewById(R.id.ListView);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsTheVideosAfterReadPermissionAndOpensTheEditor() {
        File video = Host.makeVideo("clip.mp4", 2, false);
        Host.listInMediaStore(video);
        SelectvideoActivity list = open(3);
        // Without the permission, the screen asks for it with request code 5 and leaves the list
        // without an adapter.
        PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        ListView videos = list.findViewById(R.id.ListView);
        assertNull(videos.getAdapter());

        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A result of 0 is PERMISSION_GRANTED; the shadow's grant comes first, so any later check
        // of the permission also passes.
        list.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{0});
        assertEquals(1, videos.getAdapter().getCount());
        View row = videos.getAdapter().getView(0, null, videos);
        assertEquals("clip", ((TextView) row.findViewById(R.id.TextView)).getText().toString());
        // Size is shown in whole kilobytes, the byte count divided by 1024; the time comes from
        // the provider's duration column, with 2000 ms showing as 00:02.
        assertEquals(video.length() / 1024 + "KB", ((TextView) row.findViewById(R.id.txtSize)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.txtTime)).getText().toString());

        Intent editor = tapFirst(list);
        // selectId 3 opens the trim editor.
        assertEquals(VideotrimActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(video.getPath(), AppState.videoPath);
        assertEquals("clip.mp4", AppState.videoName);
    }

    @Test
    public void eachSelectIdOpensItsEditorAndAnUnknownOneToasts() {
        Host.listInMediaStore(Host.makeVideo("clip.mp4", 1, false));
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Class<?>[] editors = {AudioVideoMixerActivity.class, VideotoAudioActivity.class, VideotrimActivity.class,
                VideomuteActivity.class, VideoSlowmotionActivity.class, VideoFastMotionActivity.class,
                VideotoImageseriesActivity.class, VideotoImageActivity.class, VideoRotateActivity.class,
                VideoCompressorActivity.class};
        for (int i = 0; i < editors.length; i++) {
            // Ids 1 to 10 pick the editors in the array's order.
            assertEquals(editors[i].getName(), tapFirst(open(i + 1)).getComponent().getClassName());
        }
        // Id 11 starts nothing and shows a toast instead.
        assertNull(tapFirst(open(11)));
        assertEquals("not select", ShadowToast.getTextOfLatestToast());
    }
}

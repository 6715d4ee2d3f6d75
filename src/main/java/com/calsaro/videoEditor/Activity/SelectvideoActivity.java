/*
 * Lists the device's videos from MediaStore and, when one is tapped, opens the editor that matches
 * the selectId passed by the caller. Before it reads storage it needs READ_EXTERNAL_STORAGE on API
 * 23 and later. If that permission is missing, loadVideos is deferred until
 * onRequestPermissionsResult reports a grant for request code 5. loadVideos keeps its cursor in
 * videoCursor and registers the click listener, so onItemClick can never run before the cursor
 * exists. The tapped video's path and file name go into AppState before the editor starts.
 */
package com.calsaro.videoEditor.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.calsaro.videoEditor.R;

import base.HostActivity;

import ui.video.VideoInfoAdapter;

import state.AppState;

import model.VideoItem;

import java.util.ArrayList;

public class SelectvideoActivity extends HostActivity implements AdapterView.OnItemClickListener {

    /**
     * Set only by loadVideos; onItemClick indexes it by list position, which works because every
     * cursor row becomes exactly one list item in the same order.
     */
    public Cursor videoCursor;
    public ListView videoList;
    public ImageView backButton;
    /**
     * Overwritten from the intent in onCreate; values 1 to 10 pick an editor in onItemClick, and
     * any other value only shows a toast.
     */
    public int selectId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_video_selectlist);

        // A missing extra falls back to 1, which opens AudioVideoMixerActivity.
        selectId = getIntent().getIntExtra("selectId", 1);
        videoList = findViewById(R.id.ListView);
        // permission.....
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If permission is denied, loadVideos never runs, so the list gets no adapter and
            // stays empty.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 5 must match the check in onRequestPermissionsResult or the list
                // will not load after the user grants access.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                }, 5);

            } else {
                loadVideos();// loadVideos method is called
            }
        } else {
            loadVideos();// loadVideos method is called
        }


        backButton = (ImageView) findViewById(R.id.ic_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // load the list once the storage permission has been granted
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        // If the position has no row, moveToPosition returns false and the tap is ignored.
        if (videoCursor.moveToPosition(position)) {

            int idx = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            String filename = videoCursor.getString(idx);

            // Keeps the text after the last slash; "/storage/emulated/0/DCIM/clip.mp4" gives
            // "clip.mp4", and a path with no slash gives lastIndexOf -1, so substring(0) keeps the
            // whole string.
            AppState.videoName = filename.substring(filename.lastIndexOf("/") + 1);

            AppState.videoPath = filename;

            // Maps selectId to an editor: 1 mixer, 2 to audio, 3 trim, 4 mute, 5 slow motion, 6
            // fast motion, 7 image series, 8 image, 9 rotate, 10 compressor.
            if (selectId == 1)
            {
                intent = new Intent(SelectvideoActivity.this, AudioVideoMixerActivity.class);
            }
            else if (selectId == 2)
            {
                intent = new Intent(SelectvideoActivity.this, VideotoAudioActivity.class);
            }
            else if (selectId == 3)
            {
                intent = new Intent(SelectvideoActivity.this, VideotrimActivity.class);
            }
            else if (selectId == 4)
            {
                intent = new Intent(SelectvideoActivity.this, VideomuteActivity.class);
            }
            else if (selectId == 5)
            {
                intent = new Intent(SelectvideoActivity.this, VideoSlowmotionActivity.class);
            }
            else if (selectId == 6)
            {
                intent = new Intent(SelectvideoActivity.this, VideoFastMotionActivity.class);
            }
            else if (selectId == 7)
            {
                intent = new Intent(SelectvideoActivity.this, VideotoImageseriesActivity.class);
            }
            else if (selectId == 8)
            {
                intent = new Intent(SelectvideoActivity.this, VideotoImageActivity.class);
            }
            else if (selectId == 9)
            {
                intent = new Intent(SelectvideoActivity.this, VideoRotateActivity.class);
            }
            else if (selectId == 10)
            {
                intent = new Intent(SelectvideoActivity.this, VideoCompressorActivity.class);
            }
            else
            {
                // AppState has already been updated at this point, so an unknown selectId still
                // changes the stored path and name.
                Toast.makeText(getApplicationContext(), "not select", Toast.LENGTH_LONG).show();
                return;
            }

            // This activity stays on the back stack, so returning from the editor shows the same
            // list again.
            startActivity(intent);
        }

    }


    //this mthod helps to display the video availabel in gallery
    public void loadVideos() {

        // DATA is the file path that onItemClick later stores in AppState; DURATION and SIZE are
        // MediaStore's millisecond and byte values.
        String[] projection = new String[]{
                MediaStore.Video.Media._ID, // 0
                MediaStore.Video.VideoColumns.DATA, // 1
                MediaStore.Video.VideoColumns.TITLE, // 2
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.SIZE
        };

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // With no selection or sort order, every external video is returned in the provider's
        // default order; managedQuery ties the cursor's lifecycle to this activity.
        videoCursor = managedQuery(uri, projection, null, null, null);
        ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
        // An empty result makes moveToFirst false, so an empty list is shown rather than an error.
        if (videoCursor.moveToFirst()) {
            do {
                VideoItem video = new VideoItem();
                videoCursor.getInt(videoCursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                video.path = videoCursor.getString(videoCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                video.title = videoCursor
                        .getString(videoCursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                // Duration and size are read as strings, so VideoItem receives the raw numbers as
                // text.
                video.duration = videoCursor
                        .getString(videoCursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                video.size = videoCursor
                        .getString(videoCursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                videos.add(video);
            } while (videoCursor.moveToNext());
        }
        VideoInfoAdapter videoInfoAdapter = new VideoInfoAdapter(this, videos);
        videoList.setAdapter(videoInfoAdapter);// display the video list
        // The click listener is attached only after the adapter is set, so taps always refer to
        // rows of the current videoCursor.
        videoList.setOnItemClickListener(SelectvideoActivity.this);


    }


}

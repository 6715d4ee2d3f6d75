/*
 * Shows the user's saved creations from the VideoEditor folders under AppState.rootPath in one
 * list view: videos by default and images on request. It also loads a small native ad.
 * MediaScanner's static imagePaths and videoPaths hold the scan results. Each display path
 * rescans, reverses the shared list so the newest comes first, and gives a new adapter to the same
 * list view. Tapping a video hands its path to an outside viewer.
 */
package com.calsaro.videoEditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.ads.MediaScanner;
import app.ads.MycreationAdCallback;
import app.ads.MycreationItemClickListener;
import app.ads.MycreationNativeAdListener;

import ui.video.FavouriteVideoAdapter;
import ui.video.VideoListAdapter;

import state.AppState;

import java.io.File;
import java.util.Collections;

import x2.d_2;
import x2.e_2;
import x2.s_2;

import x3.ek2;
import x3.fk2;
import x3.i5_2;
import x3.jb;
import x3.kj2;
import x3.q2_2;
import x3.tj2;
import x3.ui2;
import x3.xj2;

public class MycreationActivity extends HostActivity implements View.OnClickListener {
    public static final int defaultIndex = 0;
    public ImageView backButton;
    public Button imagesButton, videoButton;
    public ListView creationList;
    public VideoListAdapter videoListAdapter;
    public FavouriteVideoAdapter favouriteAdapter;
    public FrameLayout nativeAdContainer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.myimages:
                // Rescans the folder, oldest first, then reverses it, so each tap lists the
                // newest first.
                MediaScanner.scanImages(new File(AppState.rootPath, "VideoEditor/Images/"));
                Collections.reverse(MediaScanner.imagePaths);
                creationList = findViewById(R.id.lstfavouriteVideo);
                videoListAdapter = new VideoListAdapter(this, MediaScanner.imagePaths);
                creationList.setAdapter(videoListAdapter);
                creationList.setOnItemClickListener(new MycreationItemClickListener(this));
                break;

            // Any other view, including the video button, rescans and shows the video list.
            default:
                MediaScanner.scanVideos(new File(AppState.rootPath, "VideoEditor/"));
                loadCreations();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each scan has its own try, so a failure on the images folder still lets the videos load.
        // The video list is the one shown first.
        try {
            MediaScanner.scanImages(new File(AppState.rootPath, "VideoEditor/Images/"));
        } catch (Exception e) {
            Log.e("TAG", "fetchImage: ", e);
        }
        try {
            MediaScanner.scanVideos(new File(AppState.rootPath, "VideoEditor/"));
        } catch (Exception e) {
            Log.e("TAG", "fetchVideo: ", e);
        }

        videoButton = findViewById(R.id.myvideo);
        imagesButton = findViewById(R.id.myimages);
        videoButton.setOnClickListener(this);
        imagesButton.setOnClickListener(this);
        // Runs only after both scans, since it reverses videoPaths in place.
        loadCreations();
        /* ads Action */
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The loader is built in the same stages as on the home screen but with the small native
        // ad unit. Each RemoteException is caught on its own, so the later stages still run.
        String pubId = getString(R.string.small_native_admob);
        b3.a_2.i(this, "context cannot be null");
        kj2 clientApi = xj2.j.b;
        jb adapterCreator = new jb();
        fk2 adLoaderBuilder = (fk2) new tj2(clientApi, this, pubId, adapterCreator).b(this, false);
        MycreationNativeAdListener nativeAdListener = new MycreationNativeAdListener(this);
        try {
            adLoaderBuilder.L1(new i5_2(nativeAdListener));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to add google native ad listener", e);
        }
        s_2 videoOptions = new s_2.a_2().a();
        z2.c_2.a_2 optionsBuilder = new z2.c_2.a_2();
        optionsBuilder.d = videoOptions;
        z2.c_2 nativeAdOptions = optionsBuilder.a();
        try {
            adLoaderBuilder.W2(new q2_2(nativeAdOptions));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to specify native ad options", e);
        }
        MycreationAdCallback adListener = new MycreationAdCallback(this);
        try {
            adLoaderBuilder.I1(new ui2(adListener));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to set AdListener.", e);
        }
        d_2 adLoader;
        try {
            ek2 loader = adLoaderBuilder.N2();
            adLoader = new d_2(this, loader);
        } catch (RemoteException e) {
            b3.a_2.g2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        // If building the loader failed, adLoader is null here and no ad is requested.
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }
    }

    /**
     * Called from onCreate and on every non-image click, each after a scan that lists videoPaths
     * oldest first. Each call reverses videoPaths in place, so the newest comes first.
     */
    public void loadCreations() {
        Collections.reverse(MediaScanner.videoPaths);
        creationList = findViewById(R.id.lstfavouriteVideo);
        favouriteAdapter = new FavouriteVideoAdapter(this, MediaScanner.videoPaths);
        creationList.setAdapter(favouriteAdapter);
        System.out.println("DD--" + AppState.listFiles("VideoEditor"));
        System.out.println("DD--" + AppState.listFiles("VideoEditor").size());
        creationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path is read at click time from the shared list. Positions match the order
                // the adapter shows as long as no rescan has happened since.
                final String uri = MediaScanner.videoPaths.get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setDataAndType(Uri.parse(uri), "*/*");
                startActivity(intent);
            }
        });


    }


}

/*
 * Exit screen that puts the three parallel static lists of MainActivity (links, image URLs and
 * names) into a grid adapter, and opens a tapped app's link with a view intent. Both buttons share
 * one click handler: exit only finishes, while home first starts a new MainActivity.
 */
package com.calsaro.videoEditor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.calsaro.videoEditor.R;

import base.HostActivity;
import ui.video.AppStoreAdapter;

/**
 * Exit screen, opened by back on the home screen once the app list has loaded. It shows the
 * more-apps grid; exit leaves the app and home goes back to the home screen.
 */
public class BackActivity extends HostActivity implements View.OnClickListener {

    public GridView moreAppsGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        moreAppsGrid = findViewById(R.id.grid_More_Apps);
        // The tapped position indexes appLinks directly, so the three lists must keep the same
        // length and order that the adapter shows.
        moreAppsGrid.setAdapter(new AppStoreAdapter(this, MainActivity.appLinks, MainActivity.imageUrls, MainActivity.appNames));
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.appLinks.get(position)));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // MainActivity finished when it opened this screen, so finishing leaves the app.
        if (v.getId() == R.id.btn_home) {
            // Starting the home screen before finish is what keeps the home button from ending the
            // app.
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}

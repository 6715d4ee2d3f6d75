/*
 * Expects AppState.outputPath to name the exported file already: onCreate and onResume both play
 * it, and onCreate wraps it in a content Uri through FileProvider. onCreate reads a JSON string
 * from PreferenceStore under "splash1_json" and fills three index-aligned lists from its "data"
 * array. The first three entries fill the fixed icon and name slots, and slots with no entry are
 * hidden. onClick dispatches every button by view id. The back key tries the interstitial before
 * closing the screen, while the on-screen back button closes it directly.
 */
package com.calsaro.videoEditor.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.calsaro.videoEditor.R;

import state.AppState;

import data.PreferenceStore;

import listeners.App1ClickListener;
import listeners.App2ClickListener;
import listeners.App3ClickListener;
import listeners.ShareAdCallback;
import listeners.ShareAdCloseCallback;
import app.ads.ShareNativeAdListener;
import listeners.VideoCompletionListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import imageloader.ImageLoader;

import x2.d_2;
import x2.e_2;
import x2.l_2;
import x2.s_2;

import x3.fk2;
import x3.i5_2;
import x3.jb;
import x3.kj2;
import x3.q2_2;
import x3.tj2;
import x3.ui2;
import x3.xj2;

import z2.c_2;

/**
 * Final screen. It plays the edited video, offers share buttons and up to three promoted apps read
 * from PreferenceStore, and sets up an interstitial and a native ad.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    /**
     * Text labels for the three promoted-app slots, filled in onCreate from entries 0, 1 and 2 of
     * appNames.
     */
    public TextView app1Name, app2Name, app3Name;
    public ImageView facebookButton;
    public ImageView whatsappButton;
    public ImageView instagramButton;

    public ImageView hikeButton;
    public ImageView twitterButton;
    public ImageView shareMoreButton;
    /**
     * Icon slots filled by ImageLoader from appIconUrls; slots 2 and 3 are hidden when there are
     * fewer entries.
     */
    public ImageView app1Icon, app2Icon, app3Icon;
    public VideoView videoView;
    public ImageView backButton;
    public ImageView homeButton;
    /**
     * Content Uri built once in onCreate; the share-more button and the package-targeted buttons
     * that use a chooser all attach it as EXTRA_STREAM.
     */
    public Uri videoUri;

    //Advertisement
    public PreferenceStore configCache;
    /**
     * These three lists stay index-aligned: entry i of each comes from the same element of the
     * JSON "data" array.
     */
    public ArrayList<String> appIconUrls = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();
    public ArrayList<String> appLinks = new ArrayList<>();

    public l_2 interstitialAd;

    // ads
    public FrameLayout nativeAdContainer;

    /**
     * The interstitial is only attempted when it is set and its a() returns true;
     * super.onBackPressed then closes the screen either way.
     */
    @Override
    public void onBackPressed() {
        // Check if we need to show the interstitial before closing the activity
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.f();
        }
        super.onBackPressed(); // Continue with the default back press behavior
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Initialize the PreferenceStore
        configCache = PreferenceStore.getInstance(this);

        //Intializing finish action.....
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);

        videoView = (VideoView) findViewById(R.id.vvVideoView);

        // Playback and sharing both read AppState.outputPath, the file the export wrote.
        videoView.setVideoURI(Uri.parse(AppState.outputPath));
        videoView.start();
        // A VideoCompletionListener holding this activity is notified when playback reaches the
        // end.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));



        // The authority is the package name plus ".provider"; FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the output file's
        // directory.
        videoUri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(AppState.outputPath));


        homeButton = (ImageView) findViewById(R.id.home);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        hikeButton = (ImageView) findViewById(R.id.iv_hike);
        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        twitterButton = (ImageView) findViewById(R.id.iv_Twitter);

        homeButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        hikeButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);

        app1Icon = (ImageView) findViewById(R.id.app1);
        app2Icon = (ImageView) findViewById(R.id.app2);
        app3Icon = (ImageView) findViewById(R.id.app3);

        app1Name = (TextView) findViewById(R.id.appname1);
        app2Name = (TextView) findViewById(R.id.appname2);
        app3Name = (TextView) findViewById(R.id.appname3);

        // Loading app names and icons
        String jsonString = configCache.getString("splash1_json");
        // A null or empty string hides the whole ll_apps row, so no app slot is shown.
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                // A JSONException, such as a missing key, jumps to the catch. The lists may then
                // be partly filled, but no slots are populated and no click listeners are
                // attached.
                JSONObject obj = new JSONObject(jsonString);
                JSONArray appArray = obj.getJSONArray("data");
                // An empty "data" array is treated like missing JSON and hides the row.
                if (appArray.length() > 0) {
                    // Clearing all three lists together keeps them aligned if this code runs on
                    // lists that already hold entries.
                    appIconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < appArray.length(); i++) {

                        JSONObject app = appArray.getJSONObject(i);
                        String appName = app.getString("application_name");
                        String appLink = app.getString("application_link");
                        String appIcon = app.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        // The icon field holds only a file name; a fixed base address is prefixed
                        // to form the full image address.
                        appIconUrls.add("http://media.example/webix/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);

                    }

                    // Slots fill in order. With two entries, slots 1 and 2 are shown and slot 3 is
                    // hidden; with five entries, only the first three are shown, though all five
                    // stay in the lists. Slot 1 always fills here because the array length is
                    // above zero.
                    if (appIconUrls.size() >= 1) {

                        ImageLoader.with(this)
                                .load(appIconUrls.get(0))
                                .placeholder(R.mipmap.ic_launcher).into(app1Icon);
                        app1Name.setText(appNames.get(0));
                        app1Name.setSelected(true);
                    }
                    if (appIconUrls.size() >= 2) {
                        ImageLoader.with(this)
                                .load(appIconUrls.get(1))
                                .placeholder(R.mipmap.ic_launcher).into(app2Icon);
                        app2Name.setText(appNames.get(1));
                        app2Name.setSelected(true);
                    } else {
                        app2Icon.setVisibility(View.GONE);
                        app2Name.setVisibility(View.GONE);
                    }
                    if (appIconUrls.size() >= 3) {
                        ImageLoader.with(this)
                                .load(appIconUrls.get(2))
                                .placeholder(R.mipmap.ic_launcher).into(app3Icon);
                        app3Name.setText(appNames.get(2));
                        app3Name.setSelected(true);
                    } else {
                        app3Icon.setVisibility(View.GONE);
                        app3Name.setVisibility(View.GONE);
                    }
                    // Listeners are attached to all three icons even when a slot is GONE; a GONE
                    // view cannot be tapped, so only visible slots react.
                    app1Icon.setOnClickListener(new App1ClickListener(ShareActivity.this));
                    app2Icon.setOnClickListener(new App2ClickListener(ShareActivity.this));
                    app3Icon.setOnClickListener(new App3ClickListener(ShareActivity.this));
                } else {
                    (findViewById(R.id.ll_apps)).setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            (findViewById(R.id.ll_apps)).setVisibility(View.INVISIBLE);
        }
        //Full Screen Advertisement
        interstitialAd = new l_2(this);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new ShareAdCloseCallback(this));
        interstitialAd.b(new e_2.a_2().a());

        // Ads
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // small one
        String nativeAdUnitId = getString(R.string.small_native_admob);
        b3.a_2.i(this, "context cannot be null");
        kj2 adClientFactory = xj2.j.b;
        jb adapterCreator = new jb();
        // The native loader follows the same pattern as on the tool screen, but with the Share
        // listener and callback; each step has its own try, so one failure does not stop the rest.
        fk2 adLoaderBuilder = (fk2) new tj2(adClientFactory, this, nativeAdUnitId, adapterCreator).b(this, false);
        ShareNativeAdListener nativeAdListener = new ShareNativeAdListener(ShareActivity.this);
        try {
            adLoaderBuilder.L1(new i5_2(nativeAdListener));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to add google native ad listener", e);
        }
        s_2 videoOptions = new s_2.a_2().a();
        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        adOptionsBuilder.d = videoOptions;
        c_2 adOptions = adOptionsBuilder.a();
        try {
            adLoaderBuilder.W2(new q2_2(adOptions));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to specify native ad options", e);
        }
        ShareAdCallback adCallback = new ShareAdCallback(ShareActivity.this);
        try {
            adLoaderBuilder.I1(new ui2(adCallback));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to set AdListener.", e);
        }
        d_2 adLoader;
        try {
            // On failure adLoader becomes null and no ad request is made, as the check below
            // ensures.
            adLoader = new d_2(this, adLoaderBuilder.N2());
        } catch (RemoteException e) {
            b3.a_2.g2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        // No ad is requested when the loader could not be built.
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }


    }

    @Override
    public void onClick(View v) {
        Intent whatsappIntent;
        Intent hikeIntent;
        Intent shareMore;
        Intent fSharingIntent;
        Intent instaGramIntent;
        Intent homeIntent;
        switch (v.getId()) {

            // Finishes directly, without trying the interstitial that the system back key
            // triggers.
            case R.id.ic_back:
                finish();

                break;
            case R.id.home:
                homeIntent = new Intent(ShareActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the whole task, so MainActivity starts as the
                // only activity and back cannot return to this screen; "ToHome" is passed as true.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);

                this.finish();
                break;

            case R.id.iv_whatsapp:
                whatsappIntent = new Intent(Intent.ACTION_SEND);
                // setPackage limits the send to one app. The catch turns a failed start into a
                // toast; a chooser starts even with the app missing, so that is checked first.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.setType("video/*");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                try {
                    // resolveActivity returns null when no activity in the set package accepts the
                    // intent; throwing here reuses the catch below to show the toast.
                    if (whatsappIntent.resolveActivity(getPackageManager()) == null) {
                        throw new ActivityNotFoundException();
                    }

                    startActivity(Intent.createChooser(whatsappIntent, "Share Video using"));

                } catch (Exception ex) {
                    Toast toast = Toast.makeText(ShareActivity.this, "App Not Installed in Device", Toast.LENGTH_SHORT);
                    toast.show();

                }

                break;

            case R.id.iv_Share_More:

                shareMore = new Intent(Intent.ACTION_SEND);
                shareMore.setType("video/*");
                shareMore.putExtra(Intent.EXTRA_TEXT, "Video Editor" + " Create By : " + "https://play.google.com/store/apps/details?id=com.calsaro.videoEditor&hl=en");
                shareMore.putExtra(Intent.EXTRA_STREAM, videoUri);

                startActivity(Intent.createChooser(shareMore, "Share Video using"));

                break;
            case R.id.iv_hike:
                try {
                    String videoPath = AppState.outputPath;
                    // This branch and the Twitter one build a file Uri from AppState.outputPath
                    // instead of using videoUri. They start the target directly, without a
                    // chooser.
                    Uri uri = Uri.fromFile(new File(videoPath));
                    hikeIntent = new Intent(Intent.ACTION_SEND);
                    hikeIntent.setType("video/*");
                    hikeIntent.setPackage("com.bsb.hike");
                    // The read grant is added, but the stream is a file Uri rather than the
                    // FileProvider Uri.
                    hikeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    hikeIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // If the package is missing, startActivity throws ActivityNotFoundException
                    // and the catch shows a toast.
                    startActivity(hikeIntent);
                } catch (Exception ex) {
                    Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();

                }

                break;
            case R.id.iv_instagram:
                instaGramIntent = new Intent(Intent.ACTION_SEND);
                instaGramIntent.setPackage("com.instagram.android");
                instaGramIntent.setType("video/*");
                instaGramIntent.putExtra(Intent.EXTRA_STREAM, videoUri);


                try {
                    if (instaGramIntent.resolveActivity(getPackageManager()) == null) {
                        throw new ActivityNotFoundException();
                    }
                    // Same resolve-then-chooser pattern as the first package-targeted button, with
                    // this package set instead.
                    startActivity(Intent.createChooser(instaGramIntent, "Share Video using"));

                } catch (Exception ex) {
                    Toast toast = Toast.makeText(ShareActivity.this, "App Not Installed in Device", Toast.LENGTH_SHORT);
                    toast.show();

                }
                break;
            case R.id.iv_facebook:
                fSharingIntent = new Intent(Intent.ACTION_SEND);
                fSharingIntent.setPackage("com.facebook.katana");
                fSharingIntent.setType("video/*");
                fSharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                try {
                    if (fSharingIntent.resolveActivity(getPackageManager()) == null) {
                        throw new ActivityNotFoundException();
                    }
                    // Same pattern again: the chooser starts only when the set package resolves,
                    // and otherwise the toast is shown.
                    startActivity(Intent.createChooser(fSharingIntent, "Share Video using"));
                } catch (Exception ex) {
                    Toast toast = Toast.makeText(ShareActivity.this, "App Not Installed in Device", Toast.LENGTH_SHORT);
                    toast.show();

                }


                break;
            case R.id.iv_Twitter:
                try {
                    String videoPath = AppState.outputPath;
                    Uri uri = Uri.fromFile(new File(videoPath));
                    Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                    twitterIntent.setType("video/*");
                    twitterIntent.setPackage("com.twitter.android");
                    twitterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    twitterIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Started directly, with no chooser, so a missing package throws at this call
                    // and lands in the catch.
                    startActivity(twitterIntent);
                } catch (Exception ex) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();

                }


                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the source again and restarts, so playback begins from the start whenever the
        // screen returns. On first launch it runs right after onCreate, which already started the
        // same file.
        videoView.setVideoURI(Uri.parse(AppState.outputPath));
        videoView.start();
    }
}

/*
 * Shows the screen of editing tools and sends the user on to pick a video for the chosen tool.
 * Each tool button shares one click handler, which starts SelectvideoActivity with an integer
 * "selectId" extra and then calls showInterstitialAd. SelectvideoActivity reads that number to
 * decide which editor to open. onCreate prepares interstitialAd before any button is wired, so a
 * click always finds it built. onCreate also assembles a native ad loader from a listener, an
 * options object and a callback, each given this activity, and requests an ad once the loader is
 * built.
 */
package com.calsaro.videoEditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.ads.SelectCategoryAdCallback;
import app.ads.SelectCategoryAdCloseCallback;
import app.ads.SelectCategoryNativeAdListener;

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

public class SelectCategoryActivity extends HostActivity implements View.OnClickListener {

    /**
     * Each of these buttons is public and bound in onCreate, but onClick tells taps apart by view
     * id, not by comparing against these fields.
     */
    public ImageView cutButton;
    public ImageView muteButton;
    public ImageView backButton;
    public ImageView toAudioButton;
    public ImageView fastButton;
    public ImageView slowButton;
    public ImageView adButton;
    public ImageView toImageSeriesButton;
    public ImageView toPhotoButton;
    public ImageView rotateButton;
    public ImageView compressorButton;
    //advertisment
    public FrameLayout nativeAdContainer;

    /**
     * Assigned once in onCreate and read by showInterstitialAd; the null check there covers any
     * call made before onCreate has run.
     */
    public l_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);

        //Full Screen Advertisement
        interstitialAd = new l_2(this);
        // Setup runs in a fixed order: the ad unit id from the interstitial_full_screen string,
        // then a close callback holding this activity, and last b() with a freshly built e_2
        // object.
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        interstitialAd.c(new SelectCategoryAdCloseCallback(this));
        interstitialAd.b(new e_2.a_2().a());

        // This lookup relies on generic type inference while the others cast explicitly; the
        // resulting ImageView is the same.
        cutButton = findViewById(R.id.vdcut);
        muteButton = (ImageView) findViewById(R.id.vdmute);
        compressorButton = (ImageView) findViewById(R.id.vdcompressor);
        rotateButton = (ImageView) findViewById(R.id.vdrotate);
        toPhotoButton = (ImageView) findViewById(R.id.vdtophoto);
        slowButton = (ImageView) findViewById(R.id.vdslow);
        toAudioButton = (ImageView) findViewById(R.id.vdtoaudio);
        fastButton = (ImageView) findViewById(R.id.vdfast);
        backButton = (ImageView) findViewById(R.id.ic_back);
        adButton = (ImageView) findViewById(R.id.vdad);
        toImageSeriesButton = (ImageView) findViewById(R.id.vdtoimageseries);

        // All eleven views, back button included, report to this activity's onClick, which
        // switches on the view id.
        cutButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        compressorButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        toPhotoButton.setOnClickListener(this);
        slowButton.setOnClickListener(this);
        toAudioButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fastButton.setOnClickListener(this);
        adButton.setOnClickListener(this);
        toImageSeriesButton.setOnClickListener(this);


        //  for  advertisement
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // small one
        String nativeAdUnitId = getString(R.string.small_native_admob);
        b3.a_2.i(this, "context cannot be null");
        kj2 adClientFactory = xj2.j.b;
        jb adapterCreator = new jb();
        // The tj2 result is cast to fk2 and then configured in three separate try blocks, so a
        // RemoteException in one step is only logged and the remaining steps still run.
        fk2 adLoaderBuilder = (fk2) new tj2(adClientFactory, this, nativeAdUnitId, adapterCreator).b(this, false);
        SelectCategoryNativeAdListener nativeAdListener = new SelectCategoryNativeAdListener(SelectCategoryActivity.this);
        try {
            adLoaderBuilder.L1(new i5_2(nativeAdListener));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to add google native ad listener", e);
        }
        // A default s_2 object is built and stored in field d of the options builder before a()
        // produces the c_2 options handed to W2.
        s_2 videoOptions = new s_2.a_2().a();
        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        adOptionsBuilder.d = videoOptions;
        c_2 adOptions = adOptionsBuilder.a();
        try {
            adLoaderBuilder.W2(new q2_2(adOptions));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to specify native ad options", e);
        }
        SelectCategoryAdCallback adCallback = new SelectCategoryAdCallback(SelectCategoryActivity.this);
        try {
            adLoaderBuilder.I1(new ui2(adCallback));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to set AdListener.", e);
        }
        d_2 adLoader;
        try {
            // N2() finishes the builder; if it throws, the failure is logged through g2 rather
            // than k2 and adLoader is left null.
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

    /**
     * Shows the interstitial only when the field is set and its a() returns true; otherwise the
     * call does nothing, so tapping a tool never waits on the ad.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.f();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // The back id is tested before the switch, so the switch handles only tool buttons; any
        // other id reaches the default branch and returns without starting anything.
        int id = v.getId();
        if (id != R.id.ic_back) {

            switch (v.getId()) {

                // Every tool case has the same shape: start SelectvideoActivity with a selectId,
                // then try the interstitial. For example vdcut sends 3, which SelectvideoActivity
                // maps to VideotrimActivity.
                case R.id.vdcut:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    // The value must match a branch in SelectvideoActivity.onItemClick; a number
                    // outside 1 to 10 ends in a "not select" toast there.
                    intent.putExtra("selectId", 3); // cut selectid
                    startActivity(intent);
                    showInterstitialAd();
                    break;

                case R.id.vdmute:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 4);
                    startActivity(intent);
                    showInterstitialAd();
                    break;
                case R.id.vdcompressor:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 10);
                    startActivity(intent);
                    showInterstitialAd();
                    break;
                case R.id.vdrotate:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 9);
                    startActivity(intent);
                    showInterstitialAd();
                    break;

                case R.id.vdtophoto:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 8);
                    startActivity(intent);
                    showInterstitialAd();
                    break;

                case R.id.vdslow:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 5);
                    startActivity(intent);
                    showInterstitialAd();
                    break;
                case R.id.vdtoaudio:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 2);
                    startActivity(intent);
                    showInterstitialAd();
                    break;

                case R.id.vdfast:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 6);
                    startActivity(intent);
                    showInterstitialAd();
                    break;

                case R.id.vdtoimageseries:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 7);
                    startActivity(intent);
                    showInterstitialAd();
                    break;
                // vdad sends 1, the same value SelectvideoActivity uses when the extra is missing,
                // and it opens AudioVideoMixerActivity.
                case R.id.vdad:
                    intent = new Intent(SelectCategoryActivity.this, SelectvideoActivity.class);
                    intent.putExtra("selectId", 1);
                    startActivity(intent);
                    showInterstitialAd();
                    break;

                default:
                    return;
            }
        } else {
            // Back simply closes this screen; unlike the tool buttons it does not try the
            // interstitial.
            finish();
        }
    }


}

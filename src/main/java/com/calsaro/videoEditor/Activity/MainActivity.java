/*
 * Runs the app's home screen: it wires the start, creations and more buttons, requests a native
 * ad, and fills a grid of promoted apps. The grid data is a JSON response cached in
 * PreferenceStore under splash1_json, next to the time it was fetched. checkSplashTimer uses that
 * time to choose between showing the cache through loadAppList and refetching through
 * fetchSplashData, whose success stores new data and calls checkSplashTimer again. The app lists
 * are static, so loadAppList, the grid's click listener and any other instance read and write the
 * same lists. Permission results are dispatched by request code, and back either needs a double
 * press or hands off to BackActivity, depending on whether a list loaded.
 */
package com.calsaro.videoEditor.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calsaro.videoEditor.R;

import base.HostActivity;

import app.ads.ApiClient;
import app.ads.MainExitAdCallback;
import app.ads.MainExitAdListener;
import app.ads.MediaScanner;
import ui.video.AppStoreAdapter;
import data.AppRegistrar;
import data.PreferenceStore;
import state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x2.e_2;
import x2.s_2;

import x3.fk2;
import x3.i5_2;
import x3.jb;
import x3.kj2;
import x3.q2_2;
import x3.tj2;
import x3.ui2;
import x3.xj2;

public class MainActivity extends HostActivity implements View.OnClickListener {

    /**
     * Set from the gallery pick in onActivityResult; being static, it keeps the last picked Uri
     * across instances until another pick replaces it.
     */
    public static Uri selectedImageUri = null;
    public ImageView startButton, creationButton, moreButton;
    public LinearLayout nativeAdContainer, bannerLayout;

    /**
     * Points at Pic.jpg in the external storage root and is set just before the camera is launched
     * with result code 5.
     */
    public Uri cameraImageUri;

    /**
     * Opened on the package-named preferences in onCreate; it holds the gm flag, apart from the
     * PreferenceStore that keeps the JSON cache and fetch time.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Tracks one-time registration: "" on a first launch, "0" until AppRegistrar has been started
     * while a network was present, then "1".
     */
    public String gmFlag = "";
    /**
     * imageUrls, appNames and appLinks are parallel lists: entry i of each describes the same app,
     * and a grid position indexes all three. loadAppList clears and refills them together.
     */
    public static ArrayList<String> imageUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();
    public static ArrayList<String> pendingItems = new ArrayList<String>();

    public GridView moreAppsGrid;
    public PreferenceStore prefsHelper;
    /**
     * mills and hours hold the age of the cached splash data as computed by the last
     * checkSplashTimer run.
     */
    public long mills = 0;
    public int hours = 0;
    /**
     * Set once a fetch succeeds, or fails with a cached list to show. It stops loadAppList from
     * fetching again when the list comes back empty.
     */
    public boolean splashReceived = false;
    /**
     * Becomes true only when loadAppList finds a non-empty data array and is never reset here;
     * onBackPressed reads it to choose the exit path.
     */
    public boolean isListAvailable = false;


    @Override
    public void onBackPressed() {
        // The double-press path runs when there is neither a cached exit_json nor a network, or
        // when no app list has loaded. Otherwise back goes to BackActivity. Example: with a loaded
        // list and a cached exit_json, one press opens BackActivity even offline.
        if ((TextUtils.isEmpty(prefsHelper.getString("exit_json")) && !isNetworkAvailable())
                || !isListAvailable) {
            // A second press inside the 2-second window cleans the temp files and leaves the app.
            if (backPressedOnce) {
                TempFileCleaner.clean();
                finish();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler is bound to the calling thread's looper, here the main thread, so the
            // reset runs there after 2000 ms. Two presses further apart each show the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            // finish() removes this screen from the back stack, so leaving BackActivity does not
            // return here.
            Intent intent = new Intent(MainActivity.this, BackActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * True only within the two seconds after a press on the double-press path.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* Delete array before get call */
        pendingItems.clear();

        prefsHelper = PreferenceStore.getInstance(this);

        moreAppsGrid = findViewById(R.id.grid_More_Apps);

        /** Set ad container */
        nativeAdContainer = findViewById(R.id.native_ad_container);
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);

        creationButton = findViewById(R.id.creation);
        creationButton.setOnClickListener(this);

        moreButton = findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        AppState.createFolder("VideoEditor/Images");
        AppState.createFolder("VideoEditor");

        bannerLayout = findViewById(R.id.banner_layout);

        // Runs before the ad setup and may start a background fetch, so the grid can fill while
        // onCreate continues. prefsHelper must already be set because checkSplashTimer and
        // loadAppList read it.
        checkSplashTimer();

        prefs = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");
        // On a first launch, store "0" so the registration check below can run. commit() writes
        // synchronously, so the re-read returns "0".
        if (gmFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }

        // Registration runs only with a network, so an offline launch leaves gm at "0" and retries
        // next launch. If execute throws, the catch skips writing "1", so that also retries.
        if (isNetworkAvailable()) {
            try {
                if (gmFlag.equals("0")) {
                    new AppRegistrar(getApplicationContext())
                            .execute(getResources().getString(R.string.app_name));
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

            }
        }

        // The ad loader is built in stages: a native ad listener, native options carrying video
        // options, then an ad callback. Each stage has its own try, so a RemoteException in one
        // does not stop the later ones.
        String adUnitId = getString(R.string.admob_native);
        b3.a_2.i(this, "context cannot be null");
        kj2 clientApi = xj2.j.b;
        jb adapterCreator = new jb();
        fk2 adLoaderBuilder = (fk2) new tj2(clientApi, this, adUnitId, adapterCreator).b(this, false);
        MainExitAdListener nativeAdListener = new MainExitAdListener(this);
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
        MainExitAdCallback adListener = new MainExitAdCallback(this);
        try {
            adLoaderBuilder.I1(new ui2(adListener));
        } catch (RemoteException e) {
            b3.a_2.k2("Failed to set AdListener.", e);
        }
        x2.d_2 adLoader;
        try {
            // On failure adLoader stays null, and no ad is requested.
            adLoader = new x2.d_2(this, adLoaderBuilder.N2());
        } catch (RemoteException e) {
            b3.a_2.g2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        if (adLoader != null) {
            adLoader.a(new e_2.a_2().a());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case returns true, the default included, so no selection is passed on to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.more:
                if (isNetworkAvailable()) {
                    openMoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.rate:
                try {
                    // The market scheme needs an installed store app to resolve it. With none,
                    // startActivity throws ActivityNotFoundException and the toast replaces it.
                    String playStoreLink = "market://details?id=" + getPackageName();
                    Uri marketUri = Uri.parse(playStoreLink);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.share:
                // Below API 23, permissions are granted at install, so sharing runs directly. The
                // request result comes back under code 4.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);

                        }


                    } else {
                        shareImage();
                    }
                } else {
                    shareImage();
                }
                return true;
            case R.id.privacy_policy:
                if (isNetworkAvailable()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 launches the camera into Pic.jpg with result code 5. Code 3 opens the gallery
        // picker with result code 1. Code 4 shares. Any other code, or an interrupted request
        // with no results, does nothing.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 2: {
                // Both permissions start as granted, and only names present in the result
                // overwrite them, so a permission left out of the request counts as granted.
                // Example: a request for CAMERA alone, when granted, still launches the camera.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // permissions and grantResults come from the framework as parallel arrays of
                    // equal length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("MainActivity", "Camera & Storage permission granted");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The same fixed path is reused for every capture and handed to the camera
                        // app as a file Uri.
                        cameraImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pic.jpg"));

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(intent, 5);
                    } else {
                        Log.d("MainActivity", "Some permissions are not granted ask again ");
                    }
                }
                break;
            }
            case 3:
                // grantResults[0] exists here because the empty case returned above. On denial,
                // READ_EXTERNAL_STORAGE is requested again under code 3, but only if it is not
                // already held.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 1);
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    }
                }
                break;
            case 4:
                // A grant shares at once. A denial requests READ_EXTERNAL_STORAGE under code 3
                // when it is not held, so that answer is handled by case 3.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    }
                }
                break;

        }
    }

    public final void shareImage() {
        // The shared picture is the app's own banner drawable. It is written as a PNG to image.png
        // in the external cache dir and replaced on every share; PNG is lossless, so the quality
        // value 100 has no effect.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        File imagePath = new File(getExternalCacheDir() + "/image.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            // On M and later the file is exposed through a FileProvider whose authority is the
            // package name plus ".provider". That authority must match a provider declared for
            // this app, or getUriForFile throws IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
            }
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));

        } catch (Exception e) {
            // A failed write or any other failure is rethrown unchecked, which ends the app
            // instead of showing a message.
            throw new RuntimeException(e);
        }
    }

    public final void loadAppList() {
        // Reads the cached response that fetchSplashData writes. An empty or missing cache starts
        // a fetch rather than showing anything.
        String json = prefsHelper.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);

                // Each link replaces the MediaScanner value only when non-empty, so a response
                // without it keeps the earlier one.
                if (root.optString("ac_link") != null && !TextUtils.isEmpty(root.optString("ac_link"))) {
                    MediaScanner.developerUrl = root.optString("ac_link");
                }

                if (root.optString("privacy_link") != null && !TextUtils.isEmpty(root.optString("privacy_link"))) {
                    MediaScanner.privacyPolicyUrl = root.optString("privacy_link");
                }

                // A missing data key throws JSONException, which is caught below, so the grid
                // keeps what it had and no fetch starts.
                JSONArray jsonArray = root.getJSONArray("data");
                // An empty array fetches only once. After a successful fetch splashReceived is
                // true, so a second empty response stops here instead of looping back through
                // checkSplashTimer.
                if (jsonArray.length() == 0) {
                    if (!splashReceived) {
                        fetchSplashData();
                    }
                } else {
                    isListAvailable = true;   // array available
                    // The lists are cleared before parsing. An entry missing application_name,
                    // application_link or icon throws partway through, leaving them partly filled
                    // while the grid keeps its old adapter.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String appName = object.getString("application_name");
                        String appLink = object.getString("application_link");
                        String appIcon = object.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        // Each icon value is a file name joined onto a fixed image base path.
                        imageUrls.add("http://apps.example/webix/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }
                    // This method can run on the fetch thread, so the adapter is built here but
                    // attached through runOnUiThread.
                    final AppStoreAdapter adapter = new AppStoreAdapter(MainActivity.this, appLinks, imageUrls, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(adapter);
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // empty
            fetchSplashData();
        }
        // The listener is set on every call, even with no data. It reads appLinks at click time,
        // so it follows whatever the shared list holds then.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String playStoreLink = appLinks.get(position);
                Uri marketUri = Uri.parse(playStoreLink);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick with data is handled; other codes, including the camera's
        // 5, and cancelled results do nothing past the superclass call.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            selectedImageUri = data.getData();
            // try-with-resources closes the stream even when opening or decoding fails.
            try (InputStream imageStream = getContentResolver().openInputStream(selectedImageUri)) {
                BitmapFactory.decodeStream(imageStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_more:
                // The first tap installs a listener that replaces this activity and runs it, so
                // the store opens from the first tap on.
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable()) {
                            openMoreApps();
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                moreButton.callOnClick();
                break;

            case R.id.creation:
                Intent intent = new Intent(this, MycreationActivity.class);
                startActivity(intent);
                break;
            case R.id.start:
                // With the permission missing, the only step is a request under code 34.
                // onRequestPermissionsResult has no case for 34, so after granting, another tap on
                // start opens SelectCategoryActivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent execute = new Intent(this, SelectCategoryActivity.class);
                    startActivity(execute);
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    34);
                        }

                    } else {
                        final Intent execute = new Intent(getApplicationContext(), SelectCategoryActivity.class);
                        startActivity(execute);
                    }
                }

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The request runs on a new thread. On success it stores the response and the time, then
     * re-runs checkSplashTimer, which sees an age of 0 hours and loads the list. On failure the
     * old cache and time stay, and a cached list is loaded as it is.
     */
    public final void fetchSplashData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.request("", "splash_1/66", false, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // Set before the response is stored and checkSplashTimer runs, so that if
                        // the new data array is empty, the loadAppList reached from there does not
                        // fetch again.
                        splashReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);

                        prefsHelper.putString("splash1_json", response);

                        // The time is saved in the same dd-MM-yyyy HH:mm:ss pattern that
                        // checkSplashTimer parses. If only one pattern changes, every parse fails
                        // and hours falls back to 0.
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String currentTime = sdf.format(cal.getTime());

                        prefsHelper.putString("time_of_get_app_splash", currentTime);
                        checkSplashTimer();
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        // splashReceived keeps loadAppList from fetching again for an empty list.
                        if (!TextUtils.isEmpty(prefsHelper.getString("splash1_json"))) {
                            splashReceived = true;
                            loadAppList();
                        }
                    }
                });
            }
        }).start();
    }


    public boolean isNetworkAvailable() {
        // A network that is still connecting counts as available.
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public final void openMoreApps() {
        // developerUrl is the ac_link value that loadAppList copied from the cache, when one was
        // present.
        String playStoreLink = MediaScanner.developerUrl;
        Uri marketUri = Uri.parse(playStoreLink);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void checkSplashTimer() {
        // The current time is formatted and parsed back, so both dates have the pattern's second
        // precision.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdf.format(cal.getTime());

        String savedTime = prefsHelper.getString("time_of_get_app_splash");

        try {
            Date currentDate = sdf.parse(currentTime);
            // A missing or unparsable stored time lands in the catch with hours = 0, so the cache
            // path runs. loadAppList then fetches, because the cached JSON is empty too.
            Date savedDate = sdf.parse(savedTime);

            // Example: a stored time 7 h 30 min back gives mills 27,000,000 and, after integer
            // division, hours 7, so the data is refetched when online. An age of 5 h 59 min gives
            // 5, and the cache is used.
            mills = currentDate.getTime() - savedDate.getTime();
            hours = (int) (mills / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hours = 0;
        }

        // A stored time later than now gives negative hours, which skips the first branch and
        // refetches when a network is present.
        if (hours >= 0 && hours < 6) {
            // Data is less than 6 hours old
            loadAppList();
        } else if (isNetworkAvailable()) {
            // older data and network is present
            fetchSplashData();
        } else {
            // no network
            loadAppList();
        }
    }
}

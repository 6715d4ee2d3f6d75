/*
 * Robolectric tests for the home screen against a local HTTP server built from the apps JSON file.
 * They cover fetching the more-apps list and caching it for six hours, the registration flag, the
 * storage and camera permission flows, the menu, sharing and back handling. Each test starts with
 * a fresh cached list and gm set to "1", so only tests that clear the cache, age it or clear gm
 * reach the server. The server's handlers record every request in hits so tests can count them.
 * setUp points the api.base.url system property at the server, and tearDown clears it and stops
 * the server.
 */
package com.calsaro.videoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsaro.videoEditor.Activity.BackActivity;
import com.calsaro.videoEditor.Activity.MainActivity;
import com.calsaro.videoEditor.Activity.MycreationActivity;
import com.calsaro.videoEditor.Activity.SelectCategoryActivity;
import com.calsaro.videoEditor.Activity.WebActivity;
import com.sun.net.httpserver.HttpServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import data.PreferenceStore;
import server.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JSON list that the server serves and that tests compare with what the app caches.
     */
    static final Path APPS = Paths.get("stubs/server/apps.json");
    /**
     * Application names in the served list, in the order the grid must show them.
     */
    static final String[] NAMES = {"Photo Editor", "Music Player", "Voice Recorder", "Slideshow Maker"};
    static final String AC_LINK = "market://search?q=pub:Calsaro";
    HttpServer server;
    /**
     * A thread-safe list, because the server handlers add to it on the server's threads while the
     * tests read it.
     */
    final List<String> hits = new CopyOnWriteArrayList<>();
    Context app = RuntimeEnvironment.getApplication();
    PreferenceStore store = PreferenceStore.getInstance(app);
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The active network is captured at construction, so a test can go offline with null and then
     * restore it.
     */
    NetworkInfo online = connectivity.getActiveNetworkInfo();

    @Before
    public void setUp() throws Exception {
        Host.storage();
        // Port 0 lets the system choose a free port, which is read back from the server address
        // below.
        server = PromoServer.start(0, APPS);
        byte[] list = Files.readAllBytes(APPS);
        for (String path : new String[]{"/splash_1/66", "/register"}) {
            // the same answers, counted
            server.removeContext(path);
            server.createContext(path, exchange -> {
                hits.add(exchange.getRequestMethod() + " " + path);
                PromoServer.answer(exchange, path.equals("/register") ? "{\"status\":1}".getBytes() : list);
            });
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // a fresh cached list and a done registration: only the tests that ask reach the server
        cache(new String(list), 0);
        gm("1");
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop(0);
    }

    /**
     * Stores json as the cached list with a timestamp minutesAgo minutes before now, in dd-MM-yyyy
     * HH:mm:ss. A negative value gives a time in the future.
     */
    void cache(String json, int minutesAgo) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutesAgo);
        store.putString("splash1_json", json);
        store.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(time.getTime()));
    }

    void gm(String value) {
        // commit writes synchronously, so the activity built next reads the new value.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("gm", value).commit();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View tile(MainActivity home, int position) {
        GridView grid = home.moreAppsGrid;
        // Builds the tile view straight from the adapter, so tests read names without laying the
        // grid out.
        return grid.getAdapter().getView(position, null, grid);
    }

    static String name(MainActivity home, int position) {
        return ((TextView) tile(home, position).findViewById(R.id.txtname)).getText().toString();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startAsksForStorageThenOpensCategories() {
        MainActivity home = home();
        home.findViewById(R.id.start).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Without the grant, the first click only starts the permission request. The second click,
        // after the grant, opens categories.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(home).getAction());
        Host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.start).performClick();
        assertEquals(SelectCategoryActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void creationOpensMyCreations() {
        MainActivity home = home();
        home.findViewById(R.id.creation).performClick();
        assertEquals(MycreationActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void moreAppsGridIsFetchedCachedAndOpensTheTileLink() throws Exception {
        // Empty cache values force a fetch from the server.
        store.putString("splash1_json", "");
        store.putString("time_of_get_app_splash", "");
        MainActivity home = home();
        Host.waitFor(() -> home.moreAppsGrid.getAdapter() != null, 30);
        assertEquals(NAMES.length, home.moreAppsGrid.getAdapter().getCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], name(home, i));
        }
        ImageView icon = tile(home, 0).findViewById(R.id.imglogo);
        // Reflection reads the ImageView's resource id, which must be the launcher icon.
        assertEquals(R.mipmap.ic_launcher, (int) ReflectionHelpers.getField(icon, "mResource"));
        assertEquals(new String(Files.readAllBytes(APPS)), store.getString("splash1_json"));
        long saved = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(store.getString("time_of_get_app_splash")).getTime();
        // The saved time must be within a minute of now, so the fetch is shown to record the
        // current time.
        assertTrue(Math.abs(System.currentTimeMillis() - saved) < 60_000);

        home.moreAppsGrid.performItemClick(tile(home, 1), 1, 1);
        Intent link = next(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Tile 1 is the second served entry, so the view intent carries its market link.
        assertEquals("market://details?id=com.calsaro.musicPlayer", link.getDataString());
    }

    @Test
    public void cachedListIsUsedUnderSixHoursElseRefetched() {
        String cached = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"market://x\",\"icon\":\"x.png\"}]}";
        // 5 h 59 min is inside the six-hour window, so the cached entry is shown without a
        // request.
        cache(cached, 5 * 60 + 59);
        assertEquals("Cached", name(home(), 0));
        // A list exactly six hours old and one dated two hours in the future both count as stale.
        // Each must add one request and show the served list.
        for (int minutesAgo : new int[]{6 * 60, -120}) {
            int before = hits.size();
            cache(cached, minutesAgo);
            MainActivity home = home();
            Host.waitFor(() -> home.moreAppsGrid.getAdapter() != null, 30);
            assertEquals(before + 1, hits.size());
            assertEquals(NAMES[0], name(home, 0));
        }
        // Only the two refetches reached the server, both as GETs, and there is no registration
        // because gm is already "1".
        assertEquals(List.of("GET /splash_1/66", "GET /splash_1/66"), hits);
    }

    @Test
    public void gmFlagIsZeroOfflineThenOneOnceRegistered() {
        gm("");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline with gm empty, the flag becomes "0" and is stored under gm.
        assertEquals("0", home().gmFlag);
        assertEquals("0", MainActivity.prefs.getString("gm", null));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home();
        // Back online, building home again stores "1" and posts the registration in the
        // background, which the wait below catches.
        assertEquals("1", MainActivity.prefs.getString("gm", null));
        Host.waitFor(() -> hits.contains("POST /register"), 30);
    }

    @Test
    public void moreButtonOpensTheDeveloperPage() {
        MainActivity home = home();
        View more = home.findViewById(R.id.btn_more);
        more.performClick();
        assertEquals(AC_LINK, next(home).getDataString());
        more.performClick();
        assertEquals(AC_LINK, next(home).getDataString());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        more.performClick();
        assertNull(next(home));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensMoreAppsRateShareAndPrivacy() throws Exception {
        MainActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        shadow.clickMenuItem(R.id.more);
        assertEquals(AC_LINK, next(home).getDataString());
        shadow.clickMenuItem(R.id.rate);
        assertEquals("market://details?id=com.calsaro.videoEditor", next(home).getDataString());

        // a fresh install: share asks for storage, and the grant's result shares
        shadow.clickMenuItem(R.id.share);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(home).getAction());
        Host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. The handler then writes image.png
        // and shares it.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        byte[] png = Files.readAllBytes(new File(home.getExternalCacheDir(), "image.png").toPath());
        // Bytes 1 to 3 of a PNG file are the letters PNG, so this checks that a real PNG was
        // written.
        assertEquals("PNG", new String(png, 1, 3));
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream must be a content URI from the app's
        // file provider.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.calsaro.videoEditor.provider", stream.getAuthority());

        shadow.clickMenuItem(R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = home();
        // Offline, back does not open the exit screen but asks for a second press.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After two seconds the first press expires, so this press shows the toast again instead
        // of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // This third press comes within two seconds of the second, so the activity finishes
        // without starting anything.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(next(home));
    }

    @Test
    public void backOpensTheExitScreenOnceTheListLoaded() {
        MainActivity home = home();
        // Online with the cached list, back starts the exit screen and finishes home.
        home.onBackPressed();
        assertEquals(BackActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void permissionResultsOpenCameraGalleryShareAndKeepThePick() {
        MainActivity home = home();
        // an interrupted request gives no results: nothing opens
        home.onRequestPermissionsResult(3, new String[0], new int[0]);
        home.onRequestPermissionsResult(4, new String[0], new int[0]);
        assertNull(next(home));
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        Intent camera = next(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output is Pic.jpg at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pic.jpg").getPath(), output.getPath());

        home.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        // The gallery is started for a result, so its request code is kept for the reply below.
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());

        home.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());

        // Cleared first, so the assertion proves that onActivityResult stored the picked URI in
        // the static field.
        MainActivity.selectedImageUri = null;
        Uri picked = Uri.fromFile(new File(home.getExternalCacheDir(), "image.png"));
        home.onActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, MainActivity.selectedImageUri);
    }
}

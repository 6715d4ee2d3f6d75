/*
 * AsyncTask that builds a form body from the first execute argument and the package name, and
 * posts it to the server's register path through ApiClient. The blocking request runs in
 * doInBackground, so both callbacks fire on the worker thread. They only log, and nothing is
 * published to the UI.
 */
package data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import app.ads.ApiClient;

/**
 * Registers this install with the promo server, off the UI thread. execute takes the app name.
 */
public class AppRegistrar extends AsyncTask<String, Void, Void> {

    public final Context context;

    public AppRegistrar(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... appNames) {
        // execute must receive at least one argument, or reading appNames[0] throws.
        String params = "app_name=" + URLEncoder.encode(appNames[0]) + "&package_name=" + context.getPackageName();
        ApiClient.request(params, "register", true, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                Log.i("AppRegistrar", "registered: " + body);
            }

            @Override
            public void onFailure(int code, String body) {
                Log.e("AppRegistrar", "registration failed (" + code + "): " + body);
            }
        });
        return null;
    }
}

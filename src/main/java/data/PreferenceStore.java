/*
 * String-only view of the private "app_cache" preferences, where a key that was never set reads as
 * an empty string. getInstance builds a new wrapper on every call rather than caching one.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values the app caches between launches, such as the promo app list and the time it was
 * fetched.
 */
public class PreferenceStore {

    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one SharedPreferences per name, so every store of a context reads and writes
     * the same values.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * The stored text, or "" when the key was never set.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously before it returns, so a read right after sees the value, but
        // the calling thread waits for the write.
        prefs.edit().putString(key, value).commit();
    }
}

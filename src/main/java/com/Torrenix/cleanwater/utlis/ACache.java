package com.Torrenix.cleanwater.utlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String cache kept across launches, in the app's private "ACache" preferences. One instance per
 * application (a new Application, as in a fresh process, gets a new one).
 */
public class ACache {
    private static ACache instance;
    private final Context app;
    private final SharedPreferences sp;

    private ACache(Context app) {
        this.app = app;
        sp = app.getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    public static synchronized ACache get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new ACache(app);
        }
        return instance;
    }

    /** Written at once (commit), so the value survives the app being killed right after. */
    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /** null when the key was never put or has been removed. */
    public String getAsString(String key) {
        return sp.getString(key, null);
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}

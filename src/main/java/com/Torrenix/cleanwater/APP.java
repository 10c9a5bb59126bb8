package com.Torrenix.cleanwater;

import android.app.Application;
import android.content.Context;

import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;

/**
 * The application: keeps the application context and the database session. The session is
 * opened by SplashActivity.initDb (after consent), not here.
 */
public class APP extends Application {

    public static DaoSession mSession;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

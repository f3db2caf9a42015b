/*
 * Keeps the application context in a static field from onCreate onward, so code holding no Context
 * can still reach it.
 */
package com.model.creative.launcher;

import android.app.Application;
import android.content.Context;

public class LauncherApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

package com.model.creative.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class AppUtil {
    static final String PLAY_WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the store app on the given package's page, or its web page when no store app answers.
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        gotoGooglePlayByUrl(context, "market://details?id=" + packageName);
    }

    public static void gotoGooglePlayByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String web = url.startsWith("market://details?id=") ? PLAY_WEB + url.substring(20) : url;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Offers this app's store link through the system's share chooser.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, PLAY_WEB + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The purchase state that the store's billing records; this build has no billing, so only a
     * stored purchase counts and nothing in the app stores one.
     */
    public static boolean isPrimeUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_prime_user", false);
    }

    /**
     * A user who installed an earlier version: this one came as an update, or a version older
     * than this one is recorded.
     */
    public static boolean isOldUser(Context context) {
        PackageInfo info = packageInfo(context);
        int recorded = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_current_version", 0);
        return info != null && (info.firstInstallTime != info.lastUpdateTime || (recorded != 0 && recorded < info.versionCode));
    }

    public static void setCurrentVersion(Context context) {
        PackageInfo info = packageInfo(context);
        if (info != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_current_version", info.versionCode).commit();
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

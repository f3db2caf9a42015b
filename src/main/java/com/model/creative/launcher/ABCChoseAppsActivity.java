package com.model.creative.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Lets the user check apps from the installed ones and hands the checked ones back.
 */
public class ABCChoseAppsActivity extends BaseThemeActivity {
    public static void startActivityForPackageResult(Activity activity, String packages, String title) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putExtra("intent_key_apps", packages);
        intent.putExtra("intent_key_title", title);
        activity.startActivityForResult(intent, 33);
    }

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<? extends Parcelable> apps, String title) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra("intent_key_apps", apps);
        intent.putExtra("intent_key_title", title);
        activity.startActivityForResult(intent, 34);
    }
}

/*
 * Shows each app of the launcher's all-apps list, sorted by title, in a multiple-choice list, and
 * returns the checked ones. The mode depends on the intent_key_apps extra. A ';'-separated string,
 * sent with request code 33, gives package names and gets package names back. A parcelable list,
 * sent with code 34, gives component names and gets component names back. Row i of the list and
 * index i of mApps always name the same app, which both the first checks and chosenApps rely on.
 * Save returns RESULT_OK with the choice; cancel finishes with no result set, so the caller gets
 * RESULT_CANCELED.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lets the user check apps from the installed ones and hands the checked ones back.
 */
public class ABCChoseAppsActivity extends BaseThemeActivity {
    /**
     * Sorted in onCreate; its order is the list's row order.
     */
    private ArrayList<AppInfo> mApps;
    private ListView mListView;
    // The hidden-apps entry hands in and takes back package names, the folder entry components.
    private boolean mForPackages;

    /**
     * Package mode: the result comes back under request code 33 as a string list of package names.
     */
    public static void startActivityForPackageResult(Activity activity, String packages, String title) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putExtra("intent_key_apps", packages);
        intent.putExtra("intent_key_title", title);
        activity.startActivityForResult(intent, 33);
    }

    /**
     * Component mode: the result comes back under request code 34 as a list of component names.
     */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<? extends Parcelable> apps, String title) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra("intent_key_apps", apps);
        intent.putExtra("intent_key_title", title);
        activity.startActivityForResult(intent, 34);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_select_notification_app);
        setTitle(getIntent().getStringExtra("intent_key_title"));

        String packages = getIntent().getStringExtra("intent_key_apps");
        // A string extra selects package mode; otherwise the extra is read as a parcelable list,
        // which may be absent.
        mForPackages = packages != null;
        // Example: "a.b;c.d" becomes [a.b, c.d].
        List<String> storedPackages = mForPackages ? Arrays.asList(packages.split(";")) : null;
        ArrayList<Parcelable> storedApps = mForPackages ? null : getIntent().getParcelableArrayListExtra("intent_key_apps");

        @SuppressWarnings("unchecked") ArrayList<AppInfo> apps = (ArrayList<AppInfo>) LauncherAppState.getInstance().getModel().mBgAllAppsList.data.clone();
        mApps = apps;
        Collections.sort(mApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo o1, AppInfo o2) {
                // Titles are compared trimmed and with String.compareTo, so case matters: "Zoom"
                // sorts before "alarm".
                return o1.title.toString().trim().compareTo(o2.title.toString().trim());
            }
        });
        // Built in mApps order, so row i shows mApps.get(i).
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (AppInfo app : mApps) {
            titles.add(app.title);
        }

        mListView = (ListView) findViewById(R.id.abclauncher_hideapp_select_ListView);
        // Multiple choice lets setItemChecked and getCheckedItemPositions track each row.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        for (int i = 0; i < mApps.size(); i++) {
            ComponentName component = mApps.get(i).componentName;
            // In package mode every app of a stored package starts checked, so two apps of one
            // package are both checked. In component mode a missing list checks nothing.
            mListView.setItemChecked(i, mForPackages ? storedPackages.contains(component.getPackageName())
                    : storedApps != null && storedApps.contains(component));
        }

        findViewById(R.id.abclauncher_selector_buttons_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, chosenApps());
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The checked apps under "intent_key_apps": each package once, or each app's component.
     */
    private Intent chosenApps() {
        ArrayList<String> packages = new ArrayList<>();
        ArrayList<ComponentName> components = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mApps.size(); i++) {
            ComponentName component = mApps.get(i).componentName;
            // SparseBooleanArray.get returns false for rows never checked.
            if (checked.get(i)) {
                components.add(component);
                // Packages are deduplicated: checking two apps of one package yields that package
                // once but both components.
                if (!packages.contains(component.getPackageName())) {
                    packages.add(component.getPackageName());
                }
            }
        }
        Intent data = new Intent();
        if (mForPackages) {
            data.putStringArrayListExtra("intent_key_apps", packages);
        } else {
            data.putParcelableArrayListExtra("intent_key_apps", components);
        }
        return data;
    }
}

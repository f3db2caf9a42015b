/*
 * Resolves the app's HOME activity through the package manager, limited to the app's own package.
 * It builds that activity with Robolectric and prints its visible view tree. startHome is shared
 * with LauncherStartTest; print walks the views depth first, indenting two spaces per level.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric plays the device. It resolves the HOME activity from the
 * manifest as Android would, starts it and prints what the screen shows.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Activity activity = startHome();
        System.out.println("Started " + activity.getComponentName().flattenToShortString());
        print(activity.getWindow().getDecorView(), "");
    }

    static Activity startHome() throws ClassNotFoundException {
        // setPackage keeps the lookup to this app's own activities.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo;
        // Setting the resolved component makes the intent explicit, as it would be after the
        // system resolves it.
        home.setComponent(new ComponentName(info.packageName, info.name));
        // The class is loaded by its resolved name and narrowed to Activity; setup takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), home).setup().get();
    }

    static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's resource package, whose top byte is 0x7f, are named; NO_ID (-1)
        // and framework ids give an empty string.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither an app id nor text are not printed, but their children are still
        // walked.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

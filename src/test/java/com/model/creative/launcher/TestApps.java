package com.model.creative.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test help: apps the package manager lists for the drawer, and the launcher started on them.
 */
public final class TestApps {
    /** Lists an app "pkg/pkg.Main" with the given label among the launcher's apps. */
    public static ComponentName install(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        return new ComponentName(pkg, info.activityInfo.name);
    }

    /** Starts the launcher, which loads the apps and the device profile. */
    public static Launcher startLauncher() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** The next activity that the given one started for the given class, passing over the others. */
    public static Intent nextStarted(Activity activity, Class<?> target) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !target.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}

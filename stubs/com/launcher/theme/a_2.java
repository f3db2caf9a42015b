package com.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the theme module's obfuscated theme store (a_2), which can't be had: it finds an
 * installed theme by package and gives its item.
 */
public final class a_2 {

    /**
     * A theme item; a() is its preview drawable, the theme package's icon.
     */
    public static final class c {
        final Drawable icon;

        public c(Drawable icon) {
            this.icon = icon;
        }

        public Drawable a() {
            return icon;
        }
    }

    /**
     * The item of the installed theme package, or of this app when the package is not installed.
     */
    public static c a(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return new c(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return new c(context.getApplicationInfo().loadIcon(pm));
        }
    }
}

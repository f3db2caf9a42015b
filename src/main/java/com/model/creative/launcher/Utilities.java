package com.model.creative.launcher;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

public final class Utilities {
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    /**
     * The variant of the app that this build is; none of them is this package.
     */
    public static final boolean IS_OO_LAUNCHER = false;
    public static final boolean IS_NN_LAUNCHER = false;
    public static final boolean IS_P_LAUNCHER = false;
    public static final boolean IS_S8_LAUNCHER = false;
    public static final boolean IS_IOS_LAUNCHER = false;

    /**
     * True when the device draws a navigation bar, as the platform's own setting tells.
     */
    public static boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Night mode shows the pickers on a dark background, so their numbers are drawn white.
     */
    public static void setNumberPickerTextColor(NumberPicker picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(Color.WHITE);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(Color.WHITE);
        }
    }
}

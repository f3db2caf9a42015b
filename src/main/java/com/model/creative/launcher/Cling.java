package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the launcher until the user dismisses it. It dims the screen and
 * takes the touches meant for what lies below (both set in its layout).
 */
public class Cling extends FrameLayout {
    /**
     * The flag in the launcher's preferences that keeps a dismissed hint from coming back.
     */
    static final String FIRST_RUN_CLING_DISMISSED_KEY = "cling_first_run.dismissed";

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the hint and lets go of its backdrop before the launcher removes it.
     */
    public void cleanup() {
        setVisibility(GONE);
        setBackground(null);
    }
}

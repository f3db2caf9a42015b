package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the launcher until the user dismisses it.
 */
public class Cling extends FrameLayout {
    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cleanup() {
    }
}

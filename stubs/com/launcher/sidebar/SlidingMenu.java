package com.launcher.sidebar;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the sidebar module's sliding menu, which can't be had: a panel beside the desktop;
 * a(animate) closes it and shows the content again.
 */
public class SlidingMenu extends FrameLayout {
    public SlidingMenu(Context context) {
        super(context);
    }

    public void a(boolean animate) {
        setVisibility(GONE);
    }
}

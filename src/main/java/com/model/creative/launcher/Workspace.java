/*
 * A LinearLayout that holds one CellLayout page per screen id and adds new pages sized from the
 * device profile's grid. Its touch dispatch records where each touch starts and, while
 * mSwipeGestureOn is set, treats a mostly downward swipe as a request to expand the system
 * notification shade. It watches the gesture without consuming it, so children still get every
 * event. Lookups scan the direct children, either by screen id or for the page holding a given
 * view.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * The desktop: one CellLayout page per workspace screen. While the swipe-down gesture is on, a
 * swipe down on it opens the notifications.
 */
public class Workspace extends LinearLayout {
    /**
     * Static, so all Workspace instances share one value, and the most recently constructed one
     * sets it.
     */
    public static boolean mSwipeGestureOn;
    /**
     * Set on ACTION_DOWN and compared against on ACTION_UP.
     */
    private float mDownX;
    private float mDownY;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Action "1" of the swipe-down gesture opens the notifications.
        mSwipeGestureOn = "1".equals(SettingData.getGuestureAction(context, "pref_guesture_swipe_down"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeGestureOn) {
            // Positive when the finger moved down: a drop of 200 px with 50 px sideways passes if
            // 200 is above the touch slop, while any upward swipe gives a negative value and
            // fails.
            float down = ev.getY() - mDownY;
            if (down > ViewConfiguration.get(getContext()).getScaledTouchSlop() && down > Math.abs(ev.getX() - mDownX)) {
                expandNotifications();
            }
        }
        // The event always goes on to the children, gesture or not.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the system's notification shade; StatusBarManager offers this to apps only by name.
     */
    private void expandNotifications() {
        try {
            Object statusBar = getContext().getSystemService("statusbar");
            // ReflectiveOperationException covers a missing method, denied access and an exception
            // thrown inside the invoked method.
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (ReflectiveOperationException e) {
            // No shade to open.
        }
    }

    CellLayout addScreen(long screenId) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // The profile's row and column counts are cast to int for the page.
        CellLayout page = new CellLayout(getContext(), screenId, (int) grid.numColumns, (int) grid.numRows);
        // A size of 0 with weight 1 makes each page an equal share of the length the layout lays
        // its children out along.
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    /**
     * Returns the first page with a matching id, or null when none matches; every child is
     * expected to be a CellLayout.
     */
    CellLayout getScreenWithId(long screenId) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.screenId == screenId) {
                return page;
            }
        }
        return null;
    }

    public CellLayout getParentCellLayoutForView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            // indexOfChild only finds direct children of the page.
            if (page.indexOfChild(view) >= 0) {
                return page;
            }
        }
        return null;
    }
}

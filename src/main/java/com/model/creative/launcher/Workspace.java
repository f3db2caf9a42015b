package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The desktop: one CellLayout page per workspace screen.
 */
public class Workspace extends LinearLayout {
    public static boolean mSwipeGestureOn;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    CellLayout addScreen(long screenId) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        CellLayout page = new CellLayout(getContext(), screenId, (int) grid.numColumns, (int) grid.numRows);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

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
            if (page.indexOfChild(view) >= 0) {
                return page;
            }
        }
        return null;
    }
}

package com.model.creative.launcher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * One desktop page: a grid of cells holding app icons, folders and widgets.
 */
public class CellLayout extends GridLayout {
    public CellLayout(Context context) {
        super(context);
    }
}

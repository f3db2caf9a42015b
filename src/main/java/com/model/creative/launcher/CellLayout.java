package com.model.creative.launcher;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * One desktop page: a grid of cells holding app icons, folders and widgets. Each child's tag is
 * its ItemInfo, which says the cells it takes.
 */
public class CellLayout extends GridLayout {
    final long screenId;

    public CellLayout(Context context, long screenId, int columns, int rows) {
        super(context);
        this.screenId = screenId;
        setColumnCount(columns);
        setRowCount(rows);
    }

    void addViewToCellLayout(View child, ItemInfo info) {
        // An item from a bigger grid (an imported desktop) widens the page rather than vanishing.
        setColumnCount(Math.max(getColumnCount(), info.cellX + info.spanX));
        setRowCount(Math.max(getRowCount(), info.cellY + info.spanY));
        LayoutParams lp = new LayoutParams(spec(info.cellY, info.spanY, 1f), spec(info.cellX, info.spanX, 1f));
        lp.width = 0;
        lp.height = 0;
        addView(child, lp);
    }

    /**
     * The top-left cell of the first free area of the given span, or null when none is free.
     */
    int[] findCellForSpan(int spanX, int spanY) {
        boolean[][] occupied = new boolean[getColumnCount()][getRowCount()];
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo info = (ItemInfo) getChildAt(i).getTag();
            for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                    occupied[x][y] = true;
                }
            }
        }
        for (int y = 0; y + spanY <= getRowCount(); y++) {
            for (int x = 0; x + spanX <= getColumnCount(); x++) {
                if (isFree(occupied, x, y, spanX, spanY)) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }
}

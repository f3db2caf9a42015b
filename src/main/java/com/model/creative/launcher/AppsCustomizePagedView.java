package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The app drawer: the installed apps and the drawer folders.
 */
public class AppsCustomizePagedView extends LinearLayout {
    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeFolder(FolderInfo info) {
        View view = findViewWithTag(info);
        if (view != null) {
            removeView(view);
        }
    }
}

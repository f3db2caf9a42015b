package com.model.creative.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A folder's icon on the desktop or in the drawer.
 */
public class FolderIcon extends TextView {
    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        setText(info.title);
        setTag(info);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTextColor(0xffffffff);
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.folder_icon, 0, 0);
    }
}

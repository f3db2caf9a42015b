package com.model.creative.launcher;

import android.content.Context;
import android.widget.TextView;

/**
 * A folder's icon on the desktop.
 */
public class FolderIcon extends TextView {
    FolderInfo mInfo;

    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        mInfo = info;
        setText(info.title);
        setTag(info);
    }
}

package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class IconCache {
    private final Context mContext;

    IconCache(Context context) {
        mContext = context;
    }

    public Drawable getFullResDefaultActivityIcon() {
        return mContext.getPackageManager().getDefaultActivityIcon();
    }

    /**
     * The activity's icon drawn into a bitmap of the launcher's icon size.
     */
    Bitmap getIcon(ResolveInfo info) {
        return createIconBitmap(info.loadIcon(mContext.getPackageManager()));
    }

    /**
     * The icon of the activity that the intent starts, or the default icon when none does.
     */
    Bitmap getIcon(Intent intent) {
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        return info != null ? getIcon(info) : createIconBitmap(getFullResDefaultActivityIcon());
    }

    Bitmap createIconBitmap(Drawable drawable) {
        int size = mContext.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

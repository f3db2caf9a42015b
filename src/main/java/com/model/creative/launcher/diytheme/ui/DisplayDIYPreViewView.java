/*
 * Composes a still picture once, in the constructor, from the files in DIY_THEME_TEMP_PATH: the
 * wallpaper 12.jpg scaled to 200 by 320 dp, with that folder's twelve icons drawn in the same
 * layout the previews use.
 */
package com.model.creative.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.launcher.util.UIUtil;

/** The save screen's picture of the new theme: the saved wallpaper with the saved icons on it. */
public class DisplayDIYPreViewView extends ImageView {
    public DisplayDIYPreViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap wallpaper = BitmapFactory.decodeFile(FileUtil.DIY_THEME_TEMP_PATH + "/12.jpg");
        // Without the wallpaper file no bitmap is set at all.
        if (wallpaper == null) {
            return;
        }
        // A Canvas can only draw on a mutable bitmap, hence the ARGB_8888 copy of the scaled one.
        Bitmap preview = DIYUtils.scaleBitmap(wallpaper, UIUtil.dip2px(context, 200), UIUtil.dip2px(context, 320))
                .copy(Bitmap.Config.ARGB_8888, true);
        DIYThemeIconPreview.drawIcons(new Canvas(preview), DIYThemeIconPreview.loadIcons(context, FileUtil.DIY_THEME_TEMP_PATH),
                preview.getWidth(), preview.getHeight());
        setImageBitmap(preview);
    }
}

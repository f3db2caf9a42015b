/*
 * Handler that runs its messages on the looper of the thread that created it, feeding results back
 * to the settings screen. Message 0 builds an ImageView from the drawable carried by the message
 * object and sets it as the icon-theme preference's widget. Message 1 starts the GO theme search
 * with the application context.
 */
package com.model.creative.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.launcher.theme.a_2;

final class LauncherSetting$77 extends Handler {
    final LauncherSetting launcherSetting;

    LauncherSetting$77(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                a_2.c themeItem = (a_2.c) message.obj;
                ImageView imageView = new ImageView(this.launcherSetting);
                imageView.setImageDrawable(themeItem.a());
                this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
                return;
            case 1:
                LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), LauncherSetting.GO_THEME_PACKAGE_PREFIX);
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}

/*
 * Enters full-screen mode. It uses the launcher's own method on API 16 and up, and the gesture
 * utility below that.
 */
package com.model.creative.launcher;

import android.os.Build;

import com.model.creative.launcher.util.GestureActionUtil;

final class Launcher$114 implements Runnable {
    final Launcher owner;

    Launcher$114(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.owner.hideNotificationBar();
            // The early return skips the status-bar-clone step, which only older versions reach.
            return;
        }
        GestureActionUtil.setFullScreen(this.owner, true);
        if (this.owner.isShowStatusBarClone) {
            // On old versions a clone status bar stands in for the hidden real one when
            // isShowStatusBarClone is set.
            this.owner.setStatusBarCloneVisibility(true);
        }
    }
}

/*
 * Runnable that drops the launcher's orientation lock once it runs, for use as a deferred step
 * after a fixed-orientation phase.
 */
package com.model.creative.launcher;

import android.content.pm.ActivityInfo;

final class Launcher$102 implements Runnable {
    final Launcher owner;

    Launcher$102(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        // The system chooses the orientation again.
        this.owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

/*
 * Deferred exit from spring-loaded drag mode. The caller's result code is captured so the exit can
 * run later.
 */
package com.model.creative.launcher;

import android.app.Activity;

final class Launcher$12 implements Runnable {
    final int resultCode;
    final Launcher owner;

    Launcher$12(Launcher launcher, int resultCode) {
        this.owner = launcher;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // Any result code other than RESULT_CANCELED passes true.
        this.owner.exitSpringLoadedDragModeDelayed(this.resultCode != Activity.RESULT_CANCELED, false, null);
    }
}

/*
 * Clears the app's cache and then kills its own process, so nothing after these calls runs.
 */
package com.model.creative.launcher;

import android.os.Process;

import com.cleaner.cache.AppCacheCleaner;

final class Launcher$124 implements Runnable {
    final Launcher owner;

    Launcher$124(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        AppCacheCleaner.clean(this.owner);
        Process.killProcess(Process.myPid());
    }
}

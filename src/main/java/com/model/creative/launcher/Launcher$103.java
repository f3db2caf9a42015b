/*
 * Dismisses a cling. Cleanup and the callback run on the calling thread, and the preference write
 * is handed to a separate thread.
 */
package com.model.creative.launcher;

final class Launcher$103 implements Runnable {
    final Cling cling;
    final String flag;
    final Launcher owner;
    final Runnable postAnimationCb;

    Launcher$103(Launcher launcher, Cling cling, String flag, Runnable postAnimationCb) {
        this.owner = launcher;
        this.cling = cling;
        this.flag = flag;
        this.postAnimationCb = postAnimationCb;
    }

    @Override
    public final void run() {
        this.cling.cleanup();
        // The started thread is not joined, so postAnimationCb may run before the flag is saved.
        new Launcher$103$1(this, "dismissClingThread").start();
        // A null callback is allowed and is simply skipped.
        if (this.postAnimationCb != null) {
            this.postAnimationCb.run();
        }
    }
}

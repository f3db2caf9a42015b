/*
 * Runnable that shows the launcher's teaching view when it runs, for deferred posting.
 */
package com.model.creative.launcher;

final class Launcher$13 implements Runnable {
    final Launcher owner;

    Launcher$13(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        this.owner.showTeachingView();
    }
}

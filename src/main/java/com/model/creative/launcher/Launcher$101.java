/*
 * Binds the owner's pending mWidgetsAndShortcuts and then clears them, so the binding sees the
 * list before it is emptied.
 */
package com.model.creative.launcher;

final class Launcher$101 implements Runnable {
    final Launcher owner;

    Launcher$101(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        this.owner.bindPackagesUpdated(this.owner.mWidgetsAndShortcuts);
        Launcher.clearWidgetsAndShortcuts(this.owner);
    }
}

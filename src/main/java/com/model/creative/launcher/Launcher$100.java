/*
 * Runnable that binds the owner's current mWidgetsModel, read when run executes rather than when
 * it is built.
 */
package com.model.creative.launcher;

final class Launcher$100 implements Runnable {
    final Launcher owner;

    Launcher$100(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        this.owner.bindWidgetsModel(this.owner.mWidgetsModel);
    }
}

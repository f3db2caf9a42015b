/*
 * Runnable bound to a Launcher whose run body performs no action.
 */
package com.model.creative.launcher;

final class Launcher$108 implements Runnable {
    final Launcher owner;

    Launcher$108(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
    }
}

/*
 * Runnable that detaches a cling view from the parent it was captured with, for posting after that
 * view is no longer needed.
 */
package com.model.creative.launcher;

import android.view.View;
import android.view.ViewGroup;

final class Launcher$104 implements Runnable {
    final Launcher owner;
    final ViewGroup parent;
    final View cling;

    Launcher$104(Launcher launcher, ViewGroup parent, View cling) {
        this.owner = launcher;
        this.parent = parent;
        this.cling = cling;
    }

    @Override
    public final void run() {
        this.parent.removeView(this.cling);
    }
}

package com.model.creative.launcher;

final class Launcher$102 implements Runnable {
    final Launcher owner;

    Launcher$102(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses orientation again.
        this.owner.setRequestedOrientation(-1);
    }
}

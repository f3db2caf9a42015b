/*
 * Runs the locale write on its own thread, so Launcher.writeConfiguration does not block the
 * caller. The caller names the thread and must call start().
 */
package com.model.creative.launcher;

final class Launcher$10 extends Thread {
    final Launcher owner;
    final Launcher.LocaleConfiguration localeConfiguration;

    Launcher$10(Launcher launcher, String name, Launcher.LocaleConfiguration localeConfiguration) {
        super(name);
        this.owner = launcher;
        this.localeConfiguration = localeConfiguration;
    }

    @Override
    public final void run() {
        Launcher.writeConfiguration(this.owner, this.localeConfiguration);
    }
}

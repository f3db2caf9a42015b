/*
 * For a user flagged as old by AppUtil, records the current version and saves the charging slide
 * time. Otherwise it does nothing.
 */
package com.model.creative.launcher;

import com.lib.ch.ChargingVersionService;
import com.model.creative.launcher.util.AppUtil;

final class Launcher$113 implements Runnable {
    final Launcher owner;

    Launcher$113(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        if (AppUtil.isOldUser(this.owner)) {
            AppUtil.setCurrentVersion(this.owner);
            ChargingVersionService.saveChargingFBSlideTime(this.owner);
        }
    }
}

/*
 * Battery receiver that stores the charge level and charging state on the launcher, then redraws
 * its battery indicator.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class Launcher$116 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$116(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing level extra defaults to 0.
        this.owner.levelBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Every status but charging counts as not charging.
        if (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) != BatteryManager.BATTERY_STATUS_CHARGING) {
            this.owner.isBoonBattery = false;
        } else {
            this.owner.isBoonBattery = true;
        }
        // The redraw runs after both fields are set, so it always sees a matching level and state.
        Launcher.showBatteryLevel(this.owner);
    }
}

package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class Launcher$116 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$116(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Missing extras default to level 0 and status 0.
        this.owner.levelBattery = intent.getIntExtra("level", 0);
        // Status 2 is BATTERY_STATUS_CHARGING; every other status counts as not charging.
        if (intent.getIntExtra("status", 0) != 2) {
            this.owner.isBoonBattery = false;
        } else {
            this.owner.isBoonBattery = true;
        }
        Launcher.showBatteryLevel(this.owner);
    }
}

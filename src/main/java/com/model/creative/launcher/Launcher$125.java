/*
 * Receiver that refreshes the search bar's time display, but only while the search bar background
 * setting equals 3 or 4.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

final class Launcher$125 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$125(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The setting is read fresh for each broadcast, so changing it takes effect on the next
        // broadcast without re-registering.
        if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.owner.updateSearchTime();
        }
    }
}

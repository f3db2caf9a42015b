/*
 * Broadcast receiver that resyncs the notification-toolbar checkbox with the stored setting each
 * time it fires. It reads that setting through SettingData using the application context.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$66 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$66(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onReceive(Context context, Intent intent) {
        // When pref_enable_notification_toolbar is null, the broadcast is ignored instead of being
        // applied.
        if (this.launcherSetting.pref_enable_notification_toolbar != null) {
            this.launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.launcherSetting.getApplicationContext()));
        }
    }
}

/*
 * Applies the scheduled night-mode window on each broadcast. It turns night mode off outside the
 * window and on inside it, and writes the setting only when the value would change.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

import java.util.Calendar;

final class Launcher$127 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$127(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean nightModeEnable = SettingData.getNightModeEnable(this.owner);
        boolean nightModeRegularEnable = SettingData.getNightModeRegularEnable(this.owner);
        int nightModeRegularTag = SettingData.getNightModeRegularTag(this.owner);
        String nightModeStartTime = SettingData.getNightModeStartTime(context);
        String nightModeEndTime = SettingData.getNightModeEndTime(context);
        // A nonzero tag equal to today's day of month skips the schedule for the rest of that day.
        if (nightModeRegularTag != 0 && nightModeRegularTag == today) {
            return;
        }
        if (nightModeRegularEnable) {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            // Times are "H:M" strings: "22:00" and "06:30" give 22, 0, 6 and 30. A value without a
            // colon or with non-digits throws from onReceive.
            String[] start = nightModeStartTime.split(":");
            int startHour = Integer.valueOf(start[0]);
            int startMinute = Integer.valueOf(start[1]);
            String[] end = nightModeEndTime.split(":");
            int endHour = Integer.valueOf(end[0]);
            int endMinute = Integer.valueOf(end[1]);
            // This branch handles windows where start is reported before end, so night mode stays
            // on only between the two.
            if (Launcher.isBefore(startHour, startMinute, endHour, endMinute)) {
                if (Launcher.isBefore(hour, minute, startHour, startMinute)) {
                    if (nightModeEnable) {
                        SettingData.setNightModeEnable(this.owner, false);
                    }
                    return;
                }
                if (!Launcher.isBefore(hour, minute, endHour, endMinute)) {
                    if (nightModeEnable) {
                        SettingData.setNightModeEnable(this.owner, false);
                    }
                    return;
                }
            } else {
                // Otherwise the window wraps past midnight. Identical start and end count as an
                // empty window, and night mode goes off.
                if (startHour == endHour && startMinute == endMinute) {
                    if (nightModeEnable) {
                        SettingData.setNightModeEnable(this.owner, false);
                    }
                    return;
                }
                // For a wrapped window, the time is outside it only when it is both before start
                // and not before end.
                if (Launcher.isBefore(hour, minute, startHour, startMinute) && !Launcher.isBefore(hour, minute, endHour, endMinute)) {
                    if (nightModeEnable) {
                        SettingData.setNightModeEnable(this.owner, false);
                    }
                    return;
                }
            }
            // Reached only when the current time lies inside the window.
            if (!nightModeEnable) {
                SettingData.setNightModeEnable(this.owner, true);
            }
        }
    }
}

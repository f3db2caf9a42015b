/*
 * Runs the launcher's night-mode schedule against a wall clock set by hand. Each case writes the
 * schedule preferences, seeds the night-mode flag, sends a time-tick broadcast, drains the main
 * looper and reads the flag back. A launcher is started before each case, and the default time
 * zone is put back after each one so later tests see the real clock. The cases cover a window
 * within one day, a window past midnight, an equal start and end, and a skip tag set for today.
 */
package com.model.creative.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.model.creative.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The night-mode schedule as the launcher runs it on the clock's broadcasts. The wall clock is
 * set through the default time zone, each case far from the windows' edges.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeScheduleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is built, before any case shifts the zone, so restoreZone can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startLauncher() throws Exception {
        TestApps.startLauncher();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void clockAt(int hour, int minute) {
        // Minutes since midnight UTC: epoch milliseconds divided down to minutes, then taken
        // modulo 1440 minutes per day.
        int now = (int) (System.currentTimeMillis() / 60000L % (24 * 60));
        // The offset makes local time read hour:minute. For example, at 10:15 UTC (now = 615),
        // asking for 12:00 gives (720 - 615) * 60000 = 6,300,000 ms, which is +1h45. Seconds
        // within the minute are dropped.
        TimeZone.setDefault(new SimpleTimeZone((hour * 60 + minute - now) * 60000, "schedule"));
    }

    /**
     * Night mode after a clock tick at hour:minute with the schedule start-end, starting from
     * the given state.
     */
    private boolean nightModeAt(int hour, int minute, String start, String end, boolean before) {
        clockAt(hour, minute);
        // Uses commit rather than apply so the values are written before the broadcast is handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_night_mode_regular_enable", true)
                .putString("pref_night_mode_start_time", start)
                .putString("pref_night_mode_end_time", end).commit();
        // Seeds the opposite of the expected flag, so each assertion passes only if the tick
        // changed it (or, for the skip tag, left it as it was).
        SettingData.setNightModeEnable(app, before);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The receiver runs on the main looper, so idling it delivers the tick before the flag is
        // read.
        shadowOf(getMainLooper()).idle();
        return SettingData.getNightModeEnable(app);
    }

    @Test
    public void sameDayWindowIsOnInsideAndOffOutside() {
        assertEquals(true, nightModeAt(12, 0, "8:00", "18:00", false));
        assertEquals(false, nightModeAt(7, 0, "8:00", "18:00", true));
        assertEquals(false, nightModeAt(19, 30, "8:00", "18:00", true));
    }

    @Test
    public void windowPastMidnightIsOnBothSidesOfIt() {
        // 23:30 and 3:00 lie on either side of midnight, yet both fall inside 22:00 to 7:00
        // because the window wraps.
        assertEquals(true, nightModeAt(23, 30, "22:00", "7:00", false));
        assertEquals(true, nightModeAt(3, 0, "22:00", "7:00", false));
        assertEquals(false, nightModeAt(12, 0, "22:00", "7:00", true));
    }

    @Test
    public void equalStartAndEndTurnNightModeOff() {
        // With start equal to end, both the edge minute itself and a time far from it leave night
        // mode off.
        assertEquals(false, nightModeAt(7, 30, "7:30", "7:30", true));
        assertEquals(false, nightModeAt(20, 0, "7:30", "7:30", true));
    }

    @Test
    public void todaysSkipTagLeavesNightModeAlone() {
        clockAt(23, 30);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("pref_night_mode_regular_tag", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        // 23:30 is inside the window, yet the flag stays at its seeded false because today is
        // tagged.
        assertEquals(false, nightModeAt(23, 30, "22:00", "7:00", false));
    }
}

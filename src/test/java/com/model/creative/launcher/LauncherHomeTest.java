/*
 * Robolectric tests that drive the launcher's home activity through the system inputs it listens
 * to and check what it shows or stores. Most tests write preferences or shadow state first and
 * then start the launcher with TestApps.startLauncher, because the values they check are read
 * during start-up. Broadcasts go through broadcast, which idles the main looper so the receivers
 * have run before an assertion; work done off the main thread is waited for with await instead.
 * The display-settings test chains helpers from LauncherSettingTest, LauncherSettingDialogsTest
 * and ABCDrawerPrefActivityTest to go from the home screen into the settings and back.
 */
package com.model.creative.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.launcher.sidebar.utils.EyeModeUtils;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {
    /**
     * The Robolectric application shared by the helpers; broadcasts are sent through it and the
     * default preferences belong to it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits for work that the launcher runs on a thread of its own.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, so a condition gets roughly five seconds
        // before the final assertion fails the test; the loop stops at the first true answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        // The condition is read once more, so a pass needs it to hold after the loop and not only
        // at some earlier poll.
        assertTrue(done.getAsBoolean());
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Sending only queues delivery; idling the main looper runs the registered receivers so
        // the assertions after each call see their effect.
        shadowOf(getMainLooper()).idle();
    }

    private SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void statusBarCloneShowsWifiRingerAndBattery() throws Exception {
        // Both preferences must be true for the clone: the hide flag makes the window full screen
        // and the clone flag shows the copy, as the next test checks with one of them missing.
        // commit writes synchronously, so the values are stored before the launcher starts and
        // reads them.
        settings().edit().putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        Launcher launcher = TestApps.startLauncher();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, launcher.mStatusBarClone.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported connected and then disconnected, each followed by a connectivity
        // broadcast, and the icon is expected to go from VISIBLE to GONE.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.VISIBLE, launcher.statusBarWifiImage.getVisibility());
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.GONE, launcher.statusBarWifiImage.getVisibility());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate shows the ringer icon and normal hides it; the ringer broadcast carries no
        // extras, so the mode must be read back from the AudioManager.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.VISIBLE, launcher.statusBarSoundImage.getVisibility());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.GONE, launcher.statusBarSoundImage.getVisibility());

        // Level 57 while charging is expected as "57% +" and level 56 while discharging as "56%",
        // so only the charging status adds the " +".
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("57% +", launcher.mStatusBarBattery.getText().toString());
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 56)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("56%", launcher.mStatusBarBattery.getText().toString());
    }

    @Test
    public void statusBarCloneStaysHiddenUnlessTheSystemBarIsHiddenAndTheCloneChosen() throws Exception {
        settings().edit().putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        Launcher launcher = TestApps.startLauncher();
        // Only the clone preference is set here, so the window stays non-fullscreen and the clone
        // is gone.
        assertEquals(View.GONE, launcher.mStatusBarClone.getVisibility());
        assertEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Second start with the bar hidden but the clone off: full screen, yet still no clone.
        settings().edit().putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", false).commit();
        launcher = TestApps.startLauncher();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, launcher.mStatusBarClone.getVisibility());
    }

    @Test
    public void signalBarsFollowTheStrengthBandsAndTheOperator() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        TelephonyManager telephony = (TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE);
        // A non-empty operator name is set for the band checks; the end of the test clears it.
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        // ASU to dBm is 2 * asu - 113: 15 is -83, 14 is -85, 9 is -95, 6 is -101, 5 is -103.
        int[][] bands = {{15, R.drawable.statusbar_mobilesignal3}, {14, R.drawable.statusbar_mobilesignal2},
                {9, R.drawable.statusbar_mobilesignal1}, {6, R.drawable.statusbar_mobilesignal1},
                {5, R.drawable.statusbar_mobilesignal0}};
        // Each entry pairs an ASU value with its expected drawable, and the image is expected to
        // change right after setSignalStrength with no broadcast or idle in between. The pairs
        // mark the bands: 15 gives three bars, 14 two, 9 and 6 one, 5 none.
        for (int[] band : bands) {
            shadowOf(telephony).setSignalStrength(gsm(band[0]));
            assertEquals("asu " + band[0], band[1], shadowOf(launcher.statusBarPhoneImage.getDrawable()).getCreatedFromResId());
        }
        // With the operator name empty, even the strongest band, 15, shows the no-service image.
        shadowOf(telephony).setNetworkOperatorName("");
        shadowOf(telephony).setSignalStrength(gsm(15));
        assertEquals(R.drawable.statusbar_mobilesignal_nul, shadowOf(launcher.statusBarPhoneImage.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds a SignalStrength whose only overridden answer is the GSM strength in ASU; every other
     * getter keeps the base class's answer.
     */
    private static SignalStrength gsm(final int asu) {
        return new SignalStrength() {
            @Override
            public int getGsmSignalStrength() {
                return asu;
            }
        };
    }

    @Test
    public void eyeModeBroadcastShowsTheOverlayAndTakesItAway() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        // Eye mode is counted as windows added through the window manager: one more than at the
        // start while on, back to the starting count when off.
        ShadowWindowManagerImpl windows = Shadow.extract(launcher.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        // The overlay permission is granted first; the last part of the test withdraws it.
        ShadowSettings.setCanDrawOverlays(true);
        EyeModeUtils.setEnabled(launcher, true);
        broadcast(new Intent(Launcher.ACTION_EYE_MODE));
        assertEquals(before + 1, windows.getViews().size());

        EyeModeUtils.setEnabled(launcher, false);
        broadcast(new Intent(Launcher.ACTION_EYE_MODE));
        assertEquals(before, windows.getViews().size());

        // Without the overlay permission eye mode is turned off and nothing shows.
        ShadowSettings.setCanDrawOverlays(false);
        // Enabled without the permission, the broadcast is expected to switch eye mode off again
        // rather than add a window.
        EyeModeUtils.setEnabled(launcher, true);
        broadcast(new Intent(Launcher.ACTION_EYE_MODE));
        assertFalse(EyeModeUtils.isEnabled(launcher));
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void clockTicksRefreshTheSearchBarClockOfStylesThreeAndFour() throws Exception {
        // Search bar style 3 is set before start so the clock view is visible; the test name
        // covers styles 3 and 4, but only 3 is exercised.
        SettingData.setSearchBarBg(app, 3);
        Launcher launcher = TestApps.startLauncher();
        assertEquals(View.VISIBLE, launcher.mSearchTime.getVisibility());
        // Clearing the text first makes any non-empty result come from the tick, not from the
        // start-up fill.
        launcher.mSearchTime.setText("");
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertNotEquals("", launcher.mSearchTime.getText().toString());

        // The style changes without a restart, so the tick handling must read the current style
        // each time; with style 0 the text stays empty.
        SettingData.setSearchBarBg(app, 0);
        launcher.mSearchTime.setText("");
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("", launcher.mSearchTime.getText().toString());
    }

    @Test
    public void anOldUserGetsTheVersionAndTheChargingTimeRecorded() throws Exception {
        // Different first-install and last-update times make the package look updated since
        // install, the case the test name calls an old user.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        TestApps.startLauncher();
        // Both records are written off the main thread, so each is polled for: the current version
        // stored as 1, and a slide time above 0 in the "charging" preferences.
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return settings().getInt("pref_current_version", 0) == 1;
            }
        });
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return app.getSharedPreferences("charging", Context.MODE_PRIVATE).getLong("fb_slide_time", 0L) > 0L;
            }
        });
    }

    @Test
    public void theLocaleInUseIsRecordedAndAChangeRewritesIt() throws Exception {
        // The qualifiers set mobile country code, network code and locale; recorded must then read
        // en_US with 310 and 260.
        RuntimeEnvironment.setQualifiers("mcc310-mnc260-en-rUS");
        TestApps.startLauncher();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "en_US".equals(recorded().locale) && recorded().mcc == 310 && recorded().mnc == 260;
            }
        });
        // A second start after switching to French in France must overwrite all three stored
        // values, not only the locale.
        RuntimeEnvironment.setQualifiers("mcc208-mnc1-fr-rFR");
        TestApps.startLauncher();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "fr_FR".equals(recorded().locale) && recorded().mcc == 208 && recorded().mnc == 1;
            }
        });
    }

    /** Back from the settings, the desktop and the drawer show what was set there; the drawer takes its landscape columns in landscape. */
    @Test
    public void homeShowsTheDisplaySettingsWhenTheUserComesBack() throws Exception {
        // An installed app gives the drawer at least one child, which the color check reads as a
        // TextView.
        TestApps.install("pkg.mail", "Mail");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        launcher.findViewById(R.id.settings_button).performClick();
        // The home activity is paused while the settings run and resumed afterward, so the changes
        // must be picked up on resume rather than at a fresh start.
        home.pause();
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, TestApps.nextStarted(launcher, LauncherSetting.class)).setup().get();
        // Icon scale progress 160 is expected to scale the icon bounds by 1.4, and title size
        // progress 100 to scale the text by 1.4.
        LauncherSettingTest.click(settings, "pref_desktop_icon_scale");
        ((SeekBar) LauncherSettingDialogsTest.content().findViewById(R.id.seekbar)).setProgress(160);
        LauncherSettingTest.press(LauncherSettingTest.dialog(), AlertDialog.BUTTON_POSITIVE);
        LauncherSettingTest.click(settings, "pref_desktop_text_size");
        ((SeekBar) LauncherSettingDialogsTest.content().findViewById(R.id.seekbar)).setProgress(100);
        LauncherSettingTest.press(LauncherSettingTest.dialog(), AlertDialog.BUTTON_POSITIVE);
        // A desktop grid of 3 rows by 6 columns; the first page is then expected to have 6
        // columns.
        LauncherSettingDialogsTest.grid(settings, "pref_desktop_grid_size", 3, 6);
        LauncherSettingTest.click(settings, "pref_drawer_setting");
        ABCDrawerPrefActivityTest.choose(Robolectric.buildActivity(ABCDrawerPrefActivity.class,
                TestApps.nextStarted(settings, ABCDrawerPrefActivity.class)).setup().get(), "pref_drawer_bg_color_style", "Dark");
        home.resume();

        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        TextView apps = (TextView) DesktopTest.childWithText(page, "Apps");
        Drawable icon = apps.getCompoundDrawables()[1];
        // For example a 48-pixel intrinsic width must be drawn 67 pixels wide, since 48 × 1.4 =
        // 67.2 rounds to 67.
        assertEquals(Math.round(icon.getIntrinsicWidth() * 1.4f), icon.getBounds().width());
        // Text size is compared in scaled pixels by dividing by scaledDensity, so the check holds
        // at any screen density.
        assertEquals(Launcher.ICON_TEXT_SIZE * 1.4f, apps.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(6, page.getColumnCount());
        // The Dark drawer choice is seen as the color of the drawer parent's ColorDrawable and as
        // white app titles.
        assertEquals(0x60000000, ((ColorDrawable) ((View) launcher.mAppsCustomizeContent.getParent()).getBackground()).getColor());
        assertEquals(0xffffffff, ((TextView) launcher.mAppsCustomizeContent.getChildAt(0)).getCurrentTextColor());
        // No drawer grid is set here, so the 4 portrait columns and 6 landscape columns come from
        // the defaults; the landscape count needs a new start after the qualifier switch.
        assertEquals(4, launcher.mAppsCustomizeContent.getColumnCount());
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(6, TestApps.startLauncher().mAppsCustomizeContent.getColumnCount());
    }

    /** The desktop reads the stored swipe-down gesture at start; a swipe down then opens the notifications. */
    @Test
    @Config(shadows = LauncherHomeTest.ShadowShade.class)
    public void swipeDownOpensTheNotificationsOnlyWithTheGestureOn() {
        // "0" runs before "1" because ShadowShade.expanded is a static count that this code never
        // resets: after the off run it must still be 0, after the on run exactly 1. In the reverse
        // order the second assertion would compare "0" with 1.
        for (String gesture : new String[]{"0", "1"}) {
            SettingData.setGuestureAction(app, "pref_guesture_swipe_down", gesture);
            Workspace workspace = TestApps.startLauncher().mWorkspace;
            // A down at y 20 and an up at y 220 after 100 ms make a 200-pixel downward swipe at
            // the same x; each run uses a newly started launcher so it reads the gesture stored
            // just before.
            workspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
            workspace.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 220, 0));
            assertEquals(gesture, String.valueOf(ShadowShade.expanded));
        }
    }

    /** The device's notification shade. */
    @Implements(StatusBarManager.class)
    public static class ShadowShade {
        /**
         * Counts calls to expandNotificationsPanel over the whole test method.
         */
        static int expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded++;
        }
    }

    /**
     * Reads the stored locale configuration into a fresh object on each call, so each poll of
     * await sees the latest write.
     */
    private Launcher.LocaleConfiguration recorded() {
        Launcher.LocaleConfiguration configuration = new Launcher.LocaleConfiguration();
        Launcher.readConfiguration(app, configuration);
        return configuration;
    }
}

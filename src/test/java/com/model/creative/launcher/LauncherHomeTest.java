package com.model.creative.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.launcher.sidebar.utils.EyeModeUtils;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits for work that the launcher runs on a thread of its own.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    private SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void statusBarCloneShowsWifiRingerAndBattery() throws Exception {
        settings().edit().putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        Launcher launcher = TestApps.startLauncher();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, launcher.mStatusBarClone.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.VISIBLE, launcher.statusBarWifiImage.getVisibility());
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(View.GONE, launcher.statusBarWifiImage.getVisibility());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.VISIBLE, launcher.statusBarSoundImage.getVisibility());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(View.GONE, launcher.statusBarSoundImage.getVisibility());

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
        assertEquals(View.GONE, launcher.mStatusBarClone.getVisibility());
        assertEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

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
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        // ASU to dBm is 2 * asu - 113: 15 is -83, 14 is -85, 9 is -95, 6 is -101, 5 is -103.
        int[][] bands = {{15, R.drawable.statusbar_mobilesignal3}, {14, R.drawable.statusbar_mobilesignal2},
                {9, R.drawable.statusbar_mobilesignal1}, {6, R.drawable.statusbar_mobilesignal1},
                {5, R.drawable.statusbar_mobilesignal0}};
        for (int[] band : bands) {
            shadowOf(telephony).setSignalStrength(gsm(band[0]));
            assertEquals("asu " + band[0], band[1], shadowOf(launcher.statusBarPhoneImage.getDrawable()).getCreatedFromResId());
        }
        shadowOf(telephony).setNetworkOperatorName("");
        shadowOf(telephony).setSignalStrength(gsm(15));
        assertEquals(R.drawable.statusbar_mobilesignal_nul, shadowOf(launcher.statusBarPhoneImage.getDrawable()).getCreatedFromResId());
    }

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
        ShadowWindowManagerImpl windows = Shadow.extract(launcher.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        ShadowSettings.setCanDrawOverlays(true);
        EyeModeUtils.setEnabled(launcher, true);
        broadcast(new Intent(Launcher.ACTION_EYE_MODE));
        assertEquals(before + 1, windows.getViews().size());

        EyeModeUtils.setEnabled(launcher, false);
        broadcast(new Intent(Launcher.ACTION_EYE_MODE));
        assertEquals(before, windows.getViews().size());

        // Without the overlay permission eye mode is turned off and nothing shows.
        ShadowSettings.setCanDrawOverlays(false);
        EyeModeUtils.setEnabled(launcher, true);
        broadcast(new Intent(Launcher.ACTION_EYE_MODE));
        assertFalse(EyeModeUtils.isEnabled(launcher));
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void clockTicksRefreshTheSearchBarClockOfStylesThreeAndFour() throws Exception {
        SettingData.setSearchBarBg(app, 3);
        Launcher launcher = TestApps.startLauncher();
        assertEquals(View.VISIBLE, launcher.mSearchTime.getVisibility());
        launcher.mSearchTime.setText("");
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertNotEquals("", launcher.mSearchTime.getText().toString());

        SettingData.setSearchBarBg(app, 0);
        launcher.mSearchTime.setText("");
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("", launcher.mSearchTime.getText().toString());
    }

    @Test
    public void anOldUserGetsTheVersionAndTheChargingTimeRecorded() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        TestApps.startLauncher();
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
        RuntimeEnvironment.setQualifiers("mcc310-mnc260-en-rUS");
        TestApps.startLauncher();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "en_US".equals(recorded().locale) && recorded().mcc == 310 && recorded().mnc == 260;
            }
        });
        RuntimeEnvironment.setQualifiers("mcc208-mnc1-fr-rFR");
        TestApps.startLauncher();
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "fr_FR".equals(recorded().locale) && recorded().mcc == 208 && recorded().mnc == 1;
            }
        });
    }

    private Launcher.LocaleConfiguration recorded() {
        Launcher.LocaleConfiguration configuration = new Launcher.LocaleConfiguration();
        Launcher.readConfiguration(app, configuration);
        return configuration;
    }
}

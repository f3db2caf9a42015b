/*
 * Robolectric tests for what the Launcher shows on its first and later starts: the first-run hint,
 * the storage permission view, the rate prompt, the teaching view, the tidy-icons dialog, and the
 * cache cleanup after a launcher model switch. Tests start the launcher with
 * TestApps.startLauncher or an ActivityController; startAgain marks the quick-setting guide as
 * already shown so a start behaves as a later one. Launcher.laterCount is static, so it is reset
 * before each test.
 */
package com.model.creative.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.widget.CheckBox;

import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LauncherFirstRunTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetLaterTaps() {
        // Static state that would otherwise carry later taps from one test into another.
        Launcher.laterCount = 0;
    }

    /**
     * A start after the first: the quick-setting guide was shown before.
     */
    private Launcher startAgain() throws Exception {
        // commit writes synchronously, so the flag is stored before the new launcher reads it.
        app.getSharedPreferences(Launcher.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("quick_setting_shown", true).commit();
        return TestApps.startLauncher();
    }

    @Test
    public void firstRunHintOnceDismissedDoesNotReturn() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        Cling cling = (Cling) launcher.findViewById(R.id.first_run_cling);
        launcher.findViewById(R.id.cling_dismiss).performClick();
        // Idles past the dismiss animation, plus 100 ms, so the hint has been removed from its
        // parent.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Launcher.DISMISS_CLING_DURATION + 100));
        assertNull(cling.getParent());
        // Polls until the dismissed flag reads true rather than reading it once, then a later
        // start must not show the hint.
        LauncherHomeTest.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return launcher.mSharedPrefs.getBoolean(Cling.FIRST_RUN_CLING_DISMISSED_KEY, false);
            }
        });

        assertNull(startAgain().findViewById(R.id.first_run_cling));
    }

    @Test
    public void permissionViewDismissesOrRequestsStorage() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        // Dismissing removes the view without asking for the permission.
        launcher.findViewById(R.id.permission_dismiss).performClick();
        assertNull(launcher.findViewById(R.id.request_permission_view));
        assertNull(shadowOf(launcher).getLastRequestedPermission());

        launcher = startAgain();
        // Allow requests storage read with request code 997, removes the view and sends the
        // refreshwallpaper2 broadcast; the granted result then sends it a second time.
        launcher.findViewById(R.id.permission_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(997, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(launcher.findViewById(R.id.request_permission_view));
        String refresh = app.getPackageName() + ".refreshwallpaper2";
        assertEquals(refresh, shadowOf(app).getBroadcastIntents().get(0).getAction());

        launcher.onRequestPermissionsResult(997, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(refresh, shadowOf(app).getBroadcastIntents().get(1).getAction());

        // Once the permission is held, a start no longer adds the permission view.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(startAgain().findViewById(R.id.request_permission_view));
    }

    @Test
    public void ratePromptOpensTheStorePageAndTheWebPageWithoutAStore() throws Exception {
        assertNull(ShadowDialog.getLatestDialog());
        TestApps.startLauncher();
        // No prompt on the very first start; it appears only on a later start.
        assertNull(ShadowDialog.getLatestDialog());

        Launcher launcher = startAgain();
        // Discards the activity launched during start so the next started activity comes from the
        // prompt's button.
        shadowOf(launcher).getNextStartedActivity();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(android.R.id.button1).performClick();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(prompt.isShowing());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("browser", "browser.Main"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent with nothing to resolve it fails, so the
        // store intent fails and the launcher falls back to the web page, which the fake browser
        // resolves.
        shadowOf(app).checkActivities(true);
        launcher = startAgain();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(web.getData(), shadowOf(launcher).getNextStartedActivity().getData());
    }

    @Test
    public void ratePromptStopsAfterThreeLaterTaps() throws Exception {
        // Each later start shows the prompt again, and tapping button2 closes it and adds one to
        // laterCount.
        for (int i = 0; i < Launcher.RATE_PROMPT_MAX_LATER; i++) {
            startAgain();
            Dialog prompt = ShadowDialog.getLatestDialog();
            prompt.findViewById(android.R.id.button2).performClick();
            assertFalse(prompt.isShowing());
        }
        assertEquals(Launcher.RATE_PROMPT_MAX_LATER, Launcher.laterCount);
        // Clears the last recorded dialog so a null afterwards proves the next start showed no
        // prompt.
        ShadowDialog.reset();
        startAgain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void teachingViewShowsOnTheFirstStartAndCloses() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        assertTrue(launcher.findViewById(R.id.teaching_view).isShown());
        launcher.findViewById(R.id.teaching_close).performClick();
        assertNull(launcher.findViewById(R.id.teaching_view));
        assertNull(startAgain().findViewById(R.id.teaching_view));
    }

    @Test
    public void tidyIconsBoxShowsAndStoresTheChoice() throws Exception {
        // Preset to true so the box starts checked; unchecking it must write false back to the
        // setting.
        SettingData.setTidyIconWithRarely(app, true);
        Launcher launcher = TestApps.startLauncher();
        launcher.findViewById(R.id.tidy_icons_button).performClick();
        CheckBox box = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.tidy_icon_with_rarely);
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        assertFalse(SettingData.getTidyIconWithRarely(app));
    }

    @Test
    public void switchedLauncherModelCleansTheCacheAndEndsTheProcess() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // A file in the cache directory that a model switch must delete.
        File cached = new File(app.getCacheDir(), "icon");
        assertTrue(cached.createNewFile());
        // A resume with no model change must not kill the process.
        controller.pause().resume();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        SettingData.switchLauncherModel(app, "launcher_model_s10");
        // After the switch, the resume kills the process and the cached file is gone.
        controller.pause().resume();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(cached.exists());
    }
}

/*
 * Walks the first-start guide. A fresh launcher starts QuickSettingActivity, whose fragment pages
 * take an icon theme, a drawer style and an icon size, and whose last Next writes them to the
 * settings and kills the process. Helpers find the current page in the fragment container, click a
 * view and drain the main looper. Others check which option group and caption a page shows, and
 * the labels on both buttons. Further cases cover Skip on the first two pages, which starts the
 * Launcher and broadcasts when the guide is destroyed, and the button labels at each step.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {

    @Test
    public void firstStartOpensTheGuideAndDoneAppliesTheChoices() throws Exception {
        // The guide is asserted to be the first activity the fresh launcher starts, so plain
        // getNextStartedActivity is enough here.
        Intent guide = shadowOf(TestApps.startLauncher()).getNextStartedActivity();
        assertEquals(QuickSettingActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the launcher's own intent, so it starts as it would on a device.
        QuickSettingActivity activity = Robolectric.buildActivity(QuickSettingActivity.class, guide).setup().get();
        assertTrue(page(activity) instanceof QuickSettingWelcomeFragement);

        // Next on the welcome page leads to the icon-theme step, where the default theme is
        // already checked.
        press(activity, R.id.button_right);
        assertShowsOnly(activity, R.id.icon_theme_layout, R.string.quick_settings_icon_theme);
        assertTrue(((RadioButton) page(activity).getView().findViewById(R.id.o_theme)).isChecked());
        // Clicking the container, not the radio button itself, picks the option.
        press(activity, R.id.ios_theme_container);
        press(activity, R.id.button_right);
        assertShowsOnly(activity, R.id.drawer_style_layout, R.string.quick_settings_select_drawer_style);
        // style_toast shows a description of the drawer styles as a toast.
        press(activity, R.id.style_toast);
        assertEquals(activity.getString(R.string.quick_toast_drawer_style_desc), ShadowToast.getTextOfLatestToast());
        press(activity, R.id.drawer_vertical_container);
        // Going back and forward again proves that each page keeps the choice made on it.
        press(activity, R.id.button_left);
        assertTrue(((RadioButton) page(activity).getView().findViewById(R.id.ios_theme)).isChecked());
        press(activity, R.id.button_right);
        assertTrue(((RadioButton) page(activity).getView().findViewById(R.id.drawer_vertical)).isChecked());
        press(activity, R.id.button_right);
        assertShowsOnly(activity, R.id.icon_size_layout, R.string.quick_settings_item_size);
        press(activity, R.id.large_icon_container);
        // Nothing is applied before the last step, so the process is still alive here.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Next on the last page applies every choice and then kills the process.
        press(activity, R.id.button_right);

        assertEquals("com.model.creative.launcher.ios", SettingData.getThemePackageName(activity));
        assertEquals(activity.getString(R.string.pref_drawer_oritation_vertical_title),
                SettingData.getDrawerOrientation(activity));
        // Large icons mean a scale of 1.1 for the desktop, the drawer and the dock alike; the
        // delta of 0 demands the exact float.
        assertEquals(1.1f, SettingData.getDesktopIconScale(activity), 0f);
        assertEquals(1.1f, SettingData.getDrawerIconScale(activity), 0f);
        assertEquals(1.1f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("pref_dock_icon_size", 1.0f), 0f);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // nextStarted passes over any other activity the second launcher starts, so a null result
        // means the guide is not shown again.
        assertNull("the next start opens no guide", TestApps.nextStarted(TestApps.startLauncher(), QuickSettingActivity.class));
    }

    @Test
    public void skipOnTheFirstStepsStartsTheLauncherAndTheGuideBroadcastsWhenItGoes() {
        // steps is 0 for Skip on the welcome page and 1 for Skip on the theme page; from the third
        // page on, the left button reads Finish instead.
        for (int steps = 0; steps <= 1; steps++) {
            ActivityController<QuickSettingActivity> controller =
                    Robolectric.buildActivity(QuickSettingActivity.class).setup();
            QuickSettingActivity activity = controller.get();
            for (int i = 0; i < steps; i++) {
                press(activity, R.id.button_right);
            }
            press(activity, R.id.button_left);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Launcher.class.getName(), started.getComponent().getClassName());

            // The guide is already finishing once paused and stopped after Skip.
            controller.pause().stop();
            assertTrue(activity.isFinishing());
            controller.destroy();
            // Broadcasts pile up in the one Application across rounds, so round n's destroy
            // broadcast is at index n.
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(steps);
            assertEquals("quick_setting_destroy", last.getAction());
        }
        // Unlike the finish path, skipping leaves the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void buttonLabelsFollowTheStep() {
        QuickSettingActivity activity = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        assertLabels(activity, R.string.button_skip_text, R.string.button_next_text);
        press(activity, R.id.button_right);
        assertLabels(activity, R.string.button_skip_text, R.string.button_next_text);
        press(activity, R.id.button_right);
        // From the third page on, the left button reads Finish.
        assertLabels(activity, R.string.button_finish_text, R.string.button_next_text);
        press(activity, R.id.button_right);
        // Only the last page labels the right button Done.
        assertLabels(activity, R.string.button_finish_text, R.string.button_done_text);
        press(activity, R.id.button_left);
        // Going back restores Next on the right while the left stays Finish.
        assertLabels(activity, R.string.button_finish_text, R.string.button_next_text);
    }

    private static Fragment page(QuickSettingActivity activity) {
        // The current page is whichever fragment now fills the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.quick_setting_main_view);
    }

    private static void press(QuickSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs posted work, such as fragment transactions and toasts, before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShowsOnly(QuickSettingActivity activity, int group, int caption) {
        View shown = page(activity).getView();
        // Exactly one of the four option groups must be visible: for each group, the visibility is
        // compared with whether it is the expected one.
        for (int id : new int[] {R.id.icon_theme_layout, R.id.drawer_style_layout, R.id.icon_size_layout, R.id.set_default_layout}) {
            assertEquals(id == group, shown.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(activity.getString(caption), ((TextView) shown.findViewById(R.id.caption_text)).getText().toString());
    }

    private static void assertLabels(QuickSettingActivity activity, int left, int right) {
        assertEquals(activity.getString(left), ((Button) activity.findViewById(R.id.button_left)).getText().toString());
        assertEquals(activity.getString(right), ((Button) activity.findViewById(R.id.button_right)).getText().toString());
    }
}

/*
 * Starts whatever activity the manifest resolves for HOME, through StartExample.startHome. It then
 * checks that this activity is the Launcher, that its workspace is on screen and that the settings
 * button shows its string resource.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void homeEntryStartsTheLauncherScreen() throws Exception {
        Activity activity = StartExample.startHome();
        assertTrue(activity instanceof Launcher);
        assertTrue(((Launcher) activity).mWorkspace.isShown());
        assertEquals(activity.getString(R.string.settings_button),
                ((android.widget.Button) activity.findViewById(R.id.settings_button)).getText().toString());
    }
}

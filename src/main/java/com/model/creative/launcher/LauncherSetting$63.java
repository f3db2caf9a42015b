/*
 * Click handler for the show-notification checkbox. When the box becomes checked but the
 * notification listener service is not enabled for this app, it explains the requirement in a
 * dialog and unchecks the box, so the option stays off until access is granted.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.SystemUIUtils;

final class LauncherSetting$63 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$63(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.pref_desktop_show_notification.isChecked() && !SystemUIUtils.isNotificationListenerServiceEnabled(this.launcherSetting)) {
            MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
            materialDialog.setTitle(R.string.notification_listener_service_dialog_title).setMessage(R.string.notification_listener_service_dialog_message);
            int negativeButton;
            // When Utilities.ATLEAST_JB_MR2 is true, the positive button runs LauncherSetting$75,
            // which opens the notification listener settings. Otherwise the earlier message is
            // replaced, and the negative button, with a null listener, is the only button.
            if (Utilities.ATLEAST_JB_MR2) {
                materialDialog.setPositiveButton(R.string.dlg_btn_go_to_settings, new LauncherSetting$75(this.launcherSetting, materialDialog));
                negativeButton = R.string.dlg_btn_cancel;
            } else {
                materialDialog.setMessage(R.string.notification_listener_service_dialog_message_low);
                negativeButton = R.string.notification_access_permission_dialog_button;
            }
            materialDialog.setNegativeButton(negativeButton, null).show();
            this.launcherSetting.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}

/*
 * Turns the eye-protection overlay on when eye mode is enabled. It picks a toast-based view or a
 * manager-based one and holds exactly one of them on the launcher.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.charging.util.PermissionUtil;
import com.launcher.sidebar.utils.EyeModeUtils;
import com.launcher.sidebar.view.EyeViewManager;
import com.launcher.sidebar.view.EyeViewToast;
import com.model.creative.launcher.util.MiuiUtil;

final class Launcher$126 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$126(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EyeModeUtils.init(context);
        if (EyeModeUtils.isEnabled(context)) {
            // Xiaomi devices on MIUI 8 where Utilities.ATLEAST_NOUGAT_MR1 is false use the toast
            // view, and the manager reference is dropped.
            if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() == 8 && !Utilities.ATLEAST_NOUGAT_MR1) {
                if (this.owner.mEyeViewToast == null) {
                    this.owner.mEyeViewToast = EyeViewToast.getInstance(context);
                }
                this.owner.mManager = null;
                this.owner.mEyeViewToast.show();
                // Eye mode is stored as enabled again after the toast is shown.
                EyeModeUtils.setEnabled(context, true);
            } else {
                // Without the floating window permission the overlay cannot be shown
                if (TextUtils.equals("Xiaomi", Build.BRAND) && (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) && !MiuiUtil.checkFloatWindowPermission(context)) {
                    EyeModeUtils.setEnabled(context, false);
                    return;
                }
                if (Utilities.ATLEAST_NOUGAT_MR1 && !PermissionUtil.hasOverlayPermission(context)) {
                    EyeModeUtils.setEnabled(context, false);
                    return;
                }
                // An existing manager is reused, and the toast reference is cleared so only the
                // manager remains.
                if (this.owner.mManager == null) {
                    this.owner.mManager = EyeViewManager.getInstance(context);
                }
                this.owner.mEyeViewToast = null;
                this.owner.mManager.show();
            }
        }
        // Runs for disabled eye mode and after a successful show, letting the launcher hide any
        // view left over from an earlier state.
        Launcher.hideEyeViewIfDisabled(this.owner, this.owner);
    }
}

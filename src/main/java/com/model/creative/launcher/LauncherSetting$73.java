/*
 * Confirm button of the backup dialog: it backs up the launcher data under the title typed into
 * the EditText, then closes the dialog.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.BackupUtil;
import com.model.creative.launcher.util.FileUtil;

final class LauncherSetting$73 implements View.OnClickListener {
    final EditText backupTitle;
    final MaterialDialog dialog;
    final Context context;

    LauncherSetting$73(EditText editText, Context context, MaterialDialog materialDialog) {
        this.backupTitle = editText;
        this.context = context;
        this.dialog = materialDialog;
    }

    public final void onClick(View view) {
        // An empty title only shows a toast and returns, leaving the dialog open so a title can be
        // entered.
        if (TextUtils.isEmpty(this.backupTitle.getText() + "")) {
            Toast.makeText(this.context, this.context.getString(R.string.biu_backup_title_null), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            BackupUtil.backupData(this.context, this.backupTitle.getText() + "");
        } catch (Exception e) {
            // If backupData throws, a failure toast is shown and the folder named by the title
            // under the base backup path is deleted. The dialog then closes, as it does on
            // success.
            Toast.makeText(this.context, this.context.getString(R.string.biu_backup_fail), Toast.LENGTH_SHORT).show();
            BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.backupTitle.getText());
        }
        this.dialog.dismiss();
    }
}

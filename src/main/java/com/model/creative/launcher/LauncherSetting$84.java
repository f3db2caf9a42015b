/*
 * Seek bar listener for the desktop title size. It snaps each change to a step with mTitlePart and
 * keeps the result in mDesktopTitleSize; touch start and stop need no action.
 */
package com.model.creative.launcher;

import android.widget.SeekBar;

final class LauncherSetting$84 implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$84(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress can call back here, and once mDesktopTitleSize equals the progress, this
        // check stops any further snapping.
        if (this.launcherSetting.mDesktopTitleSize != progress) {
            this.launcherSetting.mDesktopTitleSize = LauncherSetting.snapToStep(seekBar, this.launcherSetting.mTitlePart);
            seekBar.setProgress(this.launcherSetting.mDesktopTitleSize);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

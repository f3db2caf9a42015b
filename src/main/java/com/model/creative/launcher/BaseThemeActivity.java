package com.model.creative.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * A screen that knows the night mode and the launcher model in use.
 */
public class BaseThemeActivity extends Activity {
    protected boolean isNightMode;
    protected String launcherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNightMode = SettingData.getNightModeEnable(this);
        launcherModel = SettingData.getLauncherModel(this);
        super.onCreate(savedInstanceState);
    }
}

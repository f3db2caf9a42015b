package com.model.creative.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * A setting screen that knows the launcher model and the night mode in use.
 */
public class BaseSettingActivity extends PreferenceActivity {
    protected String mModel;
    protected boolean isNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mModel = SettingData.getLauncherModel(this);
        isNightMode = SettingData.getNightModeEnable(this);
        super.onCreate(savedInstanceState);
    }
}

package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.pref.BaseSettingActivity;

/**
 * The screen that offers the prime features.
 */
public class ABCPrimeFeaturesPrefActivity extends BaseSettingActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ABCPrimeFeaturesPrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

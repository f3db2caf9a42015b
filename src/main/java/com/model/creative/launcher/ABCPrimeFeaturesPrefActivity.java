/*
 * A settings screen built from the abc_settings_prime preference XML under the prime title.
 * startActivity adds FLAG_ACTIVITY_NEW_TASK so that a context which is not an activity can open
 * it.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.model.creative.launcher.setting.pref.BaseSettingActivity;

/**
 * The screen that offers the prime features: it lists them.
 */
public class ABCPrimeFeaturesPrefActivity extends BaseSettingActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ABCPrimeFeaturesPrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * addPreferencesFromResource is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_prime_title);
        addPreferencesFromResource(R.xml.abc_settings_prime);
    }
}

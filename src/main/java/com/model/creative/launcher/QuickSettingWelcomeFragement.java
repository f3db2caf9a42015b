package com.model.creative.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Static step-0 page with no choices, which is why the finish loop skips index 0.
 */
public final class QuickSettingWelcomeFragement extends Fragment {
    public final View onCreateView(LayoutInflater inf, ViewGroup vg, Bundle bundle) {
        // Not attached here; the fragment manager adds the view to the container itself.
        View view = inf.inflate(R.layout.launcher_quick_setting_welcome_fragment, vg, false);
        return view;
    }

    public final void onViewCreated(View ButterKnife, Bundle savedInstanceState) {
        super.onViewCreated(ButterKnife, savedInstanceState);
    }
}

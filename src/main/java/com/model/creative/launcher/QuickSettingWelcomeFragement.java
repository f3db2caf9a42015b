/*
 * Shows the guide's welcome page, which the activity keeps at step 0, from a static layout.
 */
package com.model.creative.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class QuickSettingWelcomeFragement extends Fragment {
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        View view = inflater.inflate(R.layout.launcher_quick_setting_welcome_fragment, container, false);
        return view;
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

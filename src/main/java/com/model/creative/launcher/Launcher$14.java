/*
 * Checkbox listener that saves the tidy-rarely-used-icons option and mirrors the new state onto
 * the stored checkbox.
 */
package com.model.creative.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.model.creative.launcher.setting.data.SettingData;

final class Launcher$14 implements CompoundButton.OnCheckedChangeListener {
    final Launcher owner;
    final CheckBox tidyIconWithRarely;

    Launcher$14(Launcher launcher, CheckBox checkBox) {
        this.owner = launcher;
        this.tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.owner, isChecked);
        // If the stored box already has this state, as when it is the box that fired, setChecked
        // makes no change and does not notify again.
        this.tidyIconWithRarely.setChecked(isChecked);
    }
}

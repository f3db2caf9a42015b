package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class Launcher$117 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$117(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The current mode is read instead of the intent. Silent and vibrate show the icon,
        // normal hides it, and any other value leaves it unchanged.
        switch (((AudioManager) this.owner.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                this.owner.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case AudioManager.RINGER_MODE_VIBRATE:
                this.owner.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case AudioManager.RINGER_MODE_NORMAL:
                this.owner.statusBarSoundImage.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}

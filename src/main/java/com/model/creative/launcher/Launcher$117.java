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
        // The current mode is read instead of the intent. Silent (0) and vibrate (1) show the
        // icon, normal (2) hides it, and any other value leaves it unchanged.
        switch (((AudioManager) this.owner.getApplicationContext().getSystemService("audio")).getRingerMode()) {
            case 0:
                this.owner.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.owner.statusBarSoundImage.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.owner.statusBarSoundImage.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}

package com.model.creative.launcher;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class Launcher$106 implements View.OnClickListener {
    final Launcher owner;

    Launcher$106(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Request code 997 identifies this request in the permission result callback.
        ActivityCompat.requestPermissions(this.owner, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 997);
        // The request is asynchronous, so dismissal and the broadcast happen before the user
        // answers.
        this.owner.dismissRequestPermissionView();
        Intent intent = new Intent(this.owner.getPackageName() + ".refreshwallpaper2");
        this.owner.sendBroadcast(intent);
    }
}

/*
 * Click listener that requests both storage permissions, closes the prompt and broadcasts a
 * wallpaper-refresh action scoped to the package name.
 */
package com.model.creative.launcher;

import android.Manifest;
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
        // The request is asynchronous, so the dismissal and broadcast below happen at once, before
        // the user answers.
        ActivityCompat.requestPermissions(this.owner, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Launcher.REQUEST_STORAGE_PERMISSION);
        this.owner.dismissRequestPermissionView();
        Intent intent = new Intent(this.owner.getPackageName() + ".refreshwallpaper2");
        this.owner.sendBroadcast(intent);
    }
}

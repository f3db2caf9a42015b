/*
 * Receiver that shows or hides the launcher's Wi-Fi status icon from the current Wi-Fi connection
 * state, whatever action was received.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

final class Launcher$115 extends BroadcastReceiver {
    final Launcher owner;

    Launcher$115(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the presence of an action is checked; its value does not matter.
        if (intent != null && intent.getAction() != null) {
            try {
                // The Wi-Fi icon shows only while it is connected.
                if (((ConnectivityManager) this.owner.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                    this.owner.statusBarWifiImage.setVisibility(View.VISIBLE);
                } else {
                    this.owner.statusBarWifiImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }
}

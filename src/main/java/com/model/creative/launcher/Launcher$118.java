/*
 * Maps GSM signal strength to one of four status-bar signal drawables. It uses a no-signal
 * drawable when there is no operator name, then sets the image.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class Launcher$118 extends PhoneStateListener {
    final Launcher owner;

    Launcher$118(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // GSM ASU to dBm
        int gsmSignalStrength = (signalStrength.getGsmSignalStrength() * 2) - 113;
        // The ranges are contiguous, so exactly one branch picks phoneLevel: above -84, -84 to
        // -94, -95 to -101, and -102 or lower.
        if (gsmSignalStrength > -84) {
            this.owner.phoneLevel = R.drawable.statusbar_mobilesignal3;
        } else if (gsmSignalStrength <= -84 && gsmSignalStrength > -95) {
            this.owner.phoneLevel = R.drawable.statusbar_mobilesignal2;
        } else if (gsmSignalStrength <= -95 && gsmSignalStrength > -102) {
            this.owner.phoneLevel = R.drawable.statusbar_mobilesignal1;
        } else if (gsmSignalStrength <= -102) {
            this.owner.phoneLevel = R.drawable.statusbar_mobilesignal0;
        }
        String networkOperatorName = ((TelephonyManager) this.owner.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        // This runs after the range check and overrides it, so a null or empty operator name
        // always shows the empty-signal drawable.
        if (networkOperatorName == null || networkOperatorName.length() == 0 || gsmSignalStrength == 0) {
            this.owner.phoneLevel = R.drawable.statusbar_mobilesignal_nul;
        }
        this.owner.statusBarPhoneImage.setImageResource(this.owner.phoneLevel);
    }
}

/*
 * Holds the single DeviceProfile built from the stored settings when this grid is made.
 */
package com.model.creative.launcher;

import android.content.Context;

public final class DynamicGrid {
    private final DeviceProfile mProfile;

    DynamicGrid(Context context) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}

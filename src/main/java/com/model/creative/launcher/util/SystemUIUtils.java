package com.model.creative.launcher.util;

import android.content.Context;
import android.provider.Settings;

public final class SystemUIUtils {
    /**
     * True when the user has granted this app notification listener access.
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}

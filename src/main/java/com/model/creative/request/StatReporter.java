package com.model.creative.request;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the analytics service: it records each event name, with its type when one
 * is given, in this process.
 */
public final class StatReporter {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void logEvent(Context context, String event) {
        logEventWithType(context, event, null);
    }

    public static void logEventWithType(Context context, String event, String type) {
        String entry = type == null ? event : event + ":" + type;
        EVENTS.add(entry);
        Log.d("StatReporter", entry);
    }
}

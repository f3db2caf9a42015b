package com.b.a;

import android.content.Context;

/**
 * Stand-in for the maker's obfuscated analytics client, which can't be had: it counts the
 * sessions it is told of and sends nothing.
 * a: a screen pauses; b: a screen resumes; c: the process is about to end, so pending events go.
 */
public final class c {
    public static int resumed;
    public static int flushed;

    public static void a(Context context) {
        resumed--;
    }

    public static void b(Context context) {
        resumed++;
    }

    public static void c(Context context) {
        flushed++;
    }
}

/*
 * Background half of cling dismissal: calls a(true) on the sliding menu when there is one, then
 * stores the outer runnable's flag key as true.
 */
package com.model.creative.launcher;

import android.content.SharedPreferences;

final class Launcher$103$1 extends Thread {
    final Launcher$103 outer;

    Launcher$103$1(Launcher$103 outer, String name) {
        super(name);
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (this.outer.owner.getSlidingMenu() != null) {
            this.outer.owner.getSlidingMenu().a(true);
        }
        // commit() writes synchronously, which is acceptable because this runs on its own thread
        // rather than the caller's.
        SharedPreferences.Editor editor = this.outer.owner.mSharedPrefs.edit();
        editor.putBoolean(this.outer.flag, true);
        editor.commit();
    }
}

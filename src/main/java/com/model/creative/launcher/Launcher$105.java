/*
 * Click listener that closes the storage permission prompt without requesting anything.
 */
package com.model.creative.launcher;

import android.view.View;

final class Launcher$105 implements View.OnClickListener {
    final Launcher owner;

    Launcher$105(Launcher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismissRequestPermissionView();
    }
}

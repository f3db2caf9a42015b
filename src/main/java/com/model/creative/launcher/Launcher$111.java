/*
 * Animation listener that removes the folder from the apps-customize content once the animation
 * ends.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$111 extends AnimatorListenerAdapter {
    final FolderInfo info;
    final Launcher owner;

    Launcher$111(Launcher launcher, FolderInfo folderInfo) {
        this.owner = launcher;
        this.info = folderInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // onAnimationEnd also fires after a cancel, so the folder is removed either way.
        this.owner.mAppsCustomizeContent.removeFolder(this.info);
    }
}

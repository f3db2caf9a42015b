/*
 * Once the animation ends, even by cancellation, this listener removes a workspace folder icon and
 * deletes the folder's contents from storage.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$112 extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final FolderInfo info;
    final Launcher owner;

    Launcher$112(Launcher launcher, FolderIcon folderIcon, FolderInfo folderInfo) {
        this.owner = launcher;
        this.folderIcon = folderIcon;
        this.info = folderInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The icon is detached from the cell layout that currently holds it before the database
        // rows go, so the view never shows a deleted folder.
        this.owner.mWorkspace.getParentCellLayoutForView(this.folderIcon).removeView(this.folderIcon);
        LauncherModel.deleteFolderContentsFromDatabase(this.owner, this.info);
    }
}

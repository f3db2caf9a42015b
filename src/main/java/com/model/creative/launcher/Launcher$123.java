/*
 * Animation listener that clears the view's layer type when the animation finishes. On cancel it
 * also snaps the view's rotation back to zero.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class Launcher$123 extends AnimatorListenerAdapter {
    int animCount = 0;
    final Launcher owner;
    final View view;

    Launcher$123(Launcher launcher, View view) {
        this.owner = launcher;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // The layer reset runs only above API 16, so on 16 and below the view keeps whatever layer
        // type was set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // Releases any layer set on the view.
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Only cancellation resets rotation; a normal end leaves the final animated rotation in
        // place.
        this.view.setRotation(0.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}

package com.model.creative.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;

final class Launcher$11 implements Runnable {
    final int appWidgetId;
    final AppWidgetHostView layout;
    final Launcher owner;
    final int resultCode;

    Launcher$11(Launcher launcher, int i, AppWidgetHostView appWidgetHostView, int i2) {
        this.owner = launcher;
        this.appWidgetId = i;
        this.layout = appWidgetHostView;
        this.resultCode = i2;
    }

    @Override
    public final void run() {
        // Adds the widget to the container and screen held in the pending add info.
        this.owner.completeAddAppWidget(this.appWidgetId, this.owner.mPendingAddInfo.container, this.owner.mPendingAddInfo.screenId, this.layout, this.owner.mPendingAddWidgetInfo);
        // RESULT_OK passes true; RESULT_CANCELED passes false.
        owner.exitSpringLoadedDragModeDelayed(resultCode != Activity.RESULT_CANCELED, false, null);
    }
}

/*
 * Completes a pending widget add after the widget configuration step returns, then leaves
 * spring-loaded drag mode.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;

final class Launcher$11 implements Runnable {
    final int appWidgetId;
    final AppWidgetHostView layout;
    final Launcher owner;
    final int resultCode;

    Launcher$11(Launcher launcher, int appWidgetId, AppWidgetHostView layout, int resultCode) {
        this.owner = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = layout;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        // The container and screen come from mPendingAddInfo as it is when run executes, so that
        // info must still hold the pending add until then.
        this.owner.completeAddAppWidget(this.appWidgetId, this.owner.mPendingAddInfo.container, this.owner.mPendingAddInfo.screenId, this.layout, this.owner.mPendingAddWidgetInfo);
        // RESULT_OK passes true; RESULT_CANCELED passes false.
        owner.exitSpringLoadedDragModeDelayed(resultCode != Activity.RESULT_CANCELED, false, null);
    }
}

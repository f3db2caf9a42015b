/*
 * Draws a static launcher-screen preview: a search bar, a date image beneath it, and an indicator
 * centred below the middle. onSizeChanged derives the spacing from the view size, loads and scales
 * the bitmaps, then invalidates. onDraw only reads those fields, so it needs a size change first.
 */
package com.model.creative.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.util.DIYUtils;

public class DIYCommonPreView extends View {
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private Bitmap diySeach;
    private Bitmap diyDate;
    private Bitmap diyIndicate;
    private int span;
    private int spanColumn, spanColumnBottom;
    private int iconWidth;
    private int iconHeight;

    public DIYCommonPreView(Context context) {
        super(context);
    }

    public DIYCommonPreView(Context context, AttributeSet set) {
        super(context, set);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#fff000"));


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(diySeach, span, mHeight / 15, mPaint);

        canvas.drawBitmap(diyDate, span, mHeight / 10 + diySeach.getHeight(), mPaint);

        // For w = 1080 the top edge is h / 2 + (216 + 60) * 2 = h / 2 + 552.
        canvas.drawBitmap(diyIndicate, mWidth / 2 - diyIndicate.getWidth() / 2, mHeight / 2 + (iconWidth + spanColumn) * 2, mPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        iconWidth = mWidth / 5;
        iconHeight = mHeight / 9;
        // Splits the width left after four icon columns into five equal gaps; for w = 1080,
        // iconWidth = 216 and span = (1080 - 864) / 5 = 43.
        span = (mWidth - iconWidth * 4) / 5;
        spanColumn = mWidth / 18;
        spanColumnBottom = mWidth / 13;

        diyDate = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.diy_date)).getBitmap();

        diySeach = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.diy_widget_seach)).getBitmap();
        diyIndicate = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.diy_indicate)).getBitmap();
        // Keeps the height but stretches the search bar between the side gaps: 994 pixels wide for
        // w = 1080.
        diySeach = DIYUtils.scaleBitmap(diySeach, mWidth - span * 2, diySeach.getHeight());

        invalidate();
    }
}

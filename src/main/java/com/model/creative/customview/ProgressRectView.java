/*
 * Draws a row of rectangles, one per step, filling those before the current step in one colour and
 * the rest in another. The gap between rectangles equals the view's height, and the rectangles
 * share the remaining width.
 */
package com.model.creative.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guide's progress: one rectangle a step, those up to the current step filled.
 */
public class ProgressRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStepCount;
    private int mCurrentStep;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepCount(int stepCount) {
        mStepCount = stepCount;
    }

    public void setCurrentStep(int currentStep) {
        mCurrentStep = currentStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps the width below from dividing by zero.
        if (mStepCount <= 0) {
            return;
        }
        float gap = getHeight();
        // Example: 5 steps in a 300 by 10 view give gaps of 10 and a width of (300 - 40) / 5 = 52,
        // so step 2 starts at 2 * 62 = 124.
        float width = (getWidth() - gap * (mStepCount - 1)) / mStepCount;
        for (int i = 0; i < mStepCount; i++) {
            // With mCurrentStep 2, only steps 0 and 1 are filled.
            mPaint.setColor(i < mCurrentStep ? 0xff4caf50 : 0x66ffffff);
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), mPaint);
        }
    }
}

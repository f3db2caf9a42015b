/*
 * Shows a 24dp square swatch in the widget frame of a list preference row, or a view handed in
 * through setWidgetLayout, which rebinds the row. A caller stores a colour with setmPreviewColor
 * and then calls refreshPreviewColor. The colour is painted only on the plain view that onBindView
 * creates.
 */
package com.model.creative.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list preference that shows a swatch of its preview colour beside its title, or a view that it
 * is given.
 */
public class IconListPreference extends ListPreference {
    private int mPreviewColor;
    private View mPreview;
    private View mWidget;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmPreviewColor(int color) {
        mPreviewColor = color;
    }

    public void refreshPreviewColor() {
        // A view given through setWidgetLayout is never painted, so it keeps its own background.
        if (mPreview != null && mPreview != mWidget) {
            mPreview.setBackgroundColor(mPreviewColor);
        }
    }

    public void setWidgetLayout(View widget) {
        mWidget = widget;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            frame.removeAllViews();
            mPreview = mWidget != null ? mWidget : new View(getContext());
            // A view may have only one parent, so it is detached from an earlier row's frame
            // before addView.
            if (mPreview.getParent() != null) {
                ((ViewGroup) mPreview.getParent()).removeView(mPreview);
            }
            // Converts 24dp to pixels, truncating; at density 2.0 this gives 48.
            int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
            frame.addView(mPreview, size, size);
            frame.setVisibility(View.VISIBLE);
            refreshPreviewColor();
        }
    }
}

package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * Stand-in for the maker's colour picker module's preference, which can't be had: a preference that
 * holds a colour and picks a new one from a dialog of swatches.
 * a(int) sets the colour, a(boolean) lets picked colours keep their alpha, b(boolean) shows the
 * colour's hex value in the dialog, a() shows the dialog.
 */
public class ColorPickerPreference extends Preference {
    static final int[] SWATCHES = {0xffffffff, 0xfff2f2f2, 0xff9e9e9e, 0xff000000, 0x60000000,
            0xfff44336, 0xff4caf50, 0xff2196f3, 0xffffeb3b, 0xff9c27b0};
    int color = Color.WHITE;
    boolean alpha;
    boolean hex;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int newColor) {
        color = newColor;
        persistInt(newColor);
        notifyChanged();
    }

    public void a(boolean alphaSlider) {
        alpha = alphaSlider;
    }

    public void b(boolean hexValue) {
        hex = hexValue;
    }

    @Override
    protected void onClick() {
        a();
    }

    public void a() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(getTitle());
        if (hex) {
            builder.setMessage(String.format("#%08X", color));
        }
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(5);
        final AlertDialog[] dialog = new AlertDialog[1];
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (final int swatch : SWATCHES) {
            View view = new View(getContext());
            view.setBackgroundColor(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int picked = alpha ? swatch : swatch | 0xff000000;
                    if (callChangeListener(picked)) {
                        a(picked);
                    }
                    dialog[0].dismiss();
                }
            });
            grid.addView(view, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
        dialog[0] = builder.setView(grid).show();
    }
}

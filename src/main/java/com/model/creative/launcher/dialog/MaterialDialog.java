/*
 * Wraps an AlertDialog.Builder whose setters forward to the builder and return this for chaining.
 * The button listeners are only kept until show, because an AlertDialog's buttons exist only once
 * it is shown. show then replaces each button's click handling, so a click no longer closes the
 * dialog by itself. Calls to dismiss before show do nothing.
 */
package com.model.creative.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog built step by step: title, message or content view, two buttons. A button with a
 * listener leaves closing to the listener; a button without one closes the dialog.
 */
public class MaterialDialog {
    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    /**
     * Held until show binds it to the real button.
     */
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MaterialDialog setTitle(int resId) {
        mBuilder.setTitle(resId);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        mBuilder.setMessage(resId);
        return this;
    }

    public MaterialDialog setContentView(View view) {
        mBuilder.setView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        // A null builder listener still creates the button; its real click handling is bound in
        // show.
        mBuilder.setPositiveButton(resId, null);
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        mBuilder.setNegativeButton(resId, null);
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mBuilder.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        // The builder creates and shows the dialog; only after this does getButton return the
        // buttons.
        mDialog = mBuilder.show();
        bind(AlertDialog.BUTTON_POSITIVE, mPositiveListener);
        bind(AlertDialog.BUTTON_NEGATIVE, mNegativeListener);
    }

    private void bind(int which, final View.OnClickListener listener) {
        View button = mDialog.getButton(which);
        // getButton gives null for a button that was never set, such as a dialog with no positive
        // button.
        if (button != null) {
            button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void dismiss() {
        // Null before show, so an early dismiss is skipped.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

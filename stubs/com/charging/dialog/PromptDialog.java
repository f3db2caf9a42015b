/*
 * Lays out a message above two buttons with the platform ids button1 and button2; chained setters
 * set their text and click listeners.
 */
package com.charging.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the charging module's prompt dialog, which can't be had: a message with a go
 * button (android:id/button1) and a later button (android:id/button2).
 */
public final class PromptDialog extends Dialog {
    final TextView message;
    final Button goButton;
    final Button laterButton;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        goButton = new Button(context);
        laterButton = new Button(context);
        goButton.setId(android.R.id.button1);
        laterButton.setId(android.R.id.button2);
        layout.addView(message);
        layout.addView(goButton);
        layout.addView(laterButton);
        setContentView(layout);
    }

    public PromptDialog setMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    public PromptDialog setGoButton(CharSequence text, View.OnClickListener listener) {
        goButton.setText(text);
        goButton.setOnClickListener(listener);
        return this;
    }

    public PromptDialog setLaterButton(CharSequence text, View.OnClickListener listener) {
        laterButton.setText(text);
        laterButton.setOnClickListener(listener);
        return this;
    }
}

/*
 * A plain RecyclerView holder that only keeps the item view it is given.
 */
package com.model.creative.launcher.diytheme.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonHolder extends RecyclerView.ViewHolder {
    public CommonHolder(View itemView) {
        super(itemView);
    }
}

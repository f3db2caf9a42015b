/*
 * Item click listener for a list of import sources. Only when built with isImprotDesktop true does
 * it report the clicked ImportDesktopDb entry's app name under clickImportLauncher.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.model.creative.launcher.importdb.ImportDesktopDb;

import java.util.List;

final class LauncherSetting$72 implements AdapterView.OnItemClickListener {
    final Context context;
    final boolean isImprotDesktop;
    final List list;

    LauncherSetting$72(boolean isImprotDesktop, List list, Context context) {
        this.isImprotDesktop = isImprotDesktop;
        this.list = list;
        this.context = context;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.isImprotDesktop) {
            // The position indexes list directly, so list must follow the adapter's item order.
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.list.get(position)).getAppName(), this.context);
        }
    }
}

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

    LauncherSetting$72(boolean z, List list, Context context) {
        this.isImprotDesktop = z;
        this.list = list;
        this.context = context;
    }

    /**
     * Only import lists are logged, using the tapped app's name. The position must index the same
     * list the adapter shows, or the lookup fails.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.isImprotDesktop) {
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.list.get(i)).getAppName(), this.context);
        }
    }
}

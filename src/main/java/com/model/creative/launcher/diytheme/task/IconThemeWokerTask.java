package com.model.creative.launcher.diytheme.task;

import android.os.AsyncTask;

import com.model.creative.launcher.diytheme.model.OnLoadDataListener;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.ui.DIYThemeIconPreview;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.util.FileUtil;

import java.io.File;

/**
 * Downloads an icon pack and unpacks it: for the preview into the pack's own "_preview" folder,
 * which the preview then shows; when a DIY theme is saved, into that theme's folder.
 */
public class IconThemeWokerTask extends AsyncTask<Void, Void, Boolean> {
    /** The folder of the pack the preview shows; empty while it shows the native icons. */
    public static String path = "";

    private final ThemeIconBeans data;
    private final DIYThemeIconPreview preview;
    private final File dir;
    private final OnLoadDataListener listener;

    public IconThemeWokerTask(ThemeIconBeans data, DIYThemeIconPreview preview, String diyFileName, OnLoadDataListener listener) {
        this.data = data;
        this.preview = preview;
        this.listener = listener;
        dir = new File(FileUtil.THEME_FILE_PATH + (diyFileName == null ? data.theme_name_cn + "_preview" : diyFileName));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A save shows no preview.
        return DIYUtils.downloadAndUnzip(data.download_url, dir, preview == null);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (!done) {
            listener.loadDataFailed();
            return;
        }
        if (preview != null) {
            preview.LoadBitmap(data.theme_name_cn);
        }
        listener.loadDataSuccess(dir.getPath());
    }
}

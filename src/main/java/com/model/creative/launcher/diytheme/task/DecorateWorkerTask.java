/*
 * Downloads one decoration off the main thread and reports how it went. doInBackground unzips the
 * archive. onPostExecute then runs on the main thread and either signals failure or redraws the
 * preview from that folder before passing the bean to the listener.
 */
package com.model.creative.launcher.diytheme.task;

import android.os.AsyncTask;

import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.OnLoadDataListener;
import com.model.creative.launcher.diytheme.ui.ShowDecoratePreview;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.util.FileUtil;

import java.io.File;

/** Downloads a decoration into its folder under .DIY_decorate_temple and shows it in the preview. */
public class DecorateWorkerTask extends AsyncTask<Void, Void, Boolean> {
    private final DecorateBean data;
    private final ShowDecoratePreview preview;
    private final OnLoadDataListener listener;

    public DecorateWorkerTask(DecorateBean data, ShowDecoratePreview preview, OnLoadDataListener listener) {
        this.data = data;
        this.preview = preview;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // With diyTheme false every file is written, theme_back_icon.png included.
        // ShowDecoratePreview.LoadBitmap reads that file from this same folder path, so the two
        // paths must stay in step.
        return DIYUtils.downloadAndUnzip(data.download_url, new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + data.name), false);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (!done) {
            listener.loadDataFailed();
            return;
        }
        preview.LoadBitmap(data.name);
        listener.loadDataSuccess(data);
    }
}

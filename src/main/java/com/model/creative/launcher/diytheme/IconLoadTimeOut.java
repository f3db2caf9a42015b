/*
 * Runs when setAndShowThemeIcon's delayed post fires on the progress bar. It hides the bar, and if
 * the screen's list view is still not visible, it parses the cached online icon pack config and
 * passes the packs to the view. If the config is null or empty, the view is left as it was. If the
 * list view is already visible, the timeout only hides the bar.
 */
package com.model.creative.launcher.diytheme;

import android.view.View;
import android.widget.ProgressBar;

import com.model.creative.launcher.diytheme.act.DIYThemeActivity;
import com.model.creative.launcher.diytheme.model.DIYThemeBiz;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.util.DIYUtils;

import java.util.List;

final class IconLoadTimeOut implements Runnable {

    final DIYThemePresenter presenter;

    IconLoadTimeOut(DIYThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ProgressBar progressBar = ((DIYThemeActivity) presenter.diyThemeView).getView().getProgressBar();
        progressBar.setVisibility(View.INVISIBLE);
        View recyclerView = ((DIYThemeActivity) presenter.diyThemeView).getView().getRecyclerView();
        // Nothing shown yet: use the cached online icon pack config
        if (recyclerView.getVisibility() != View.VISIBLE) {
            String config = DIYUtils.getOnLineIconPackConfig();
            if (config != null && config.length() != 0) {
                List<ThemeIconBeans> themeIconBeans = DIYThemeBiz.parseIconPackJson(config);
                presenter.diyThemeView.setThemeIconData(themeIconBeans);
            }
        }
    }
}

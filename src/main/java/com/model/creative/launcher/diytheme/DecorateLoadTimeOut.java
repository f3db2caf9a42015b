/*
 * Runs when setAndShowDecorate's delayed post fires on the progress bar. It hides the bar, and if
 * the screen's list view is still not visible, it parses the cached online decorate config and
 * passes the items to the view. If the config is null or empty, the view is left as it was. If the
 * list view is already visible, the timeout only hides the bar.
 */
package com.model.creative.launcher.diytheme;

import android.view.View;
import android.widget.ProgressBar;

import com.model.creative.launcher.diytheme.act.DIYThemeActivity;
import com.model.creative.launcher.diytheme.model.DIYThemeBiz;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.util.DIYUtils;

import java.util.List;

final class DecorateLoadTimeOut implements Runnable {

    final DIYThemePresenter presenter;

    DecorateLoadTimeOut(DIYThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ProgressBar progressBar = ((DIYThemeActivity) presenter.diyThemeView).getView().getProgressBar();
        progressBar.setVisibility(View.INVISIBLE);
        View recyclerView = ((DIYThemeActivity) presenter.diyThemeView).getView().getRecyclerView();
        // Nothing shown yet: use the cached online decorate config
        if (recyclerView.getVisibility() != View.VISIBLE) {
            String config = DIYUtils.getOnLineDecorateConfig();
            if (config != null && config.length() != 0) {
                List<DecorateBean> decorateBeans = DIYThemeBiz.parseDecorateJson(config);
                presenter.diyThemeView.setDecorateData(decorateBeans);
            }
        }
    }
}

/*
 * Final screen of the DIY theme flow. It reads the chosen wallpaper, icon pack and decoration
 * beans from the launching Intent. When the continue area is tapped, it shows a progress bar and
 * has SaveAndUseDIYPresenter move or download each resource. The tap is acted on once per activity
 * instance, guarded by flag. Static state in DIYThemeView decides whether the decoration is moved,
 * and the presenter's static deleteFile runs on destroy.
 */
package com.model.creative.launcher.diytheme.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.SaveAndUseDIYPresenter;
import com.model.creative.launcher.diytheme.contract.TaskContract;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.diytheme.ui.DisplayDIYPreViewView;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.request.StatReporter;

public class SaveAndUseDIYThemeAct extends AppCompatActivity implements View.OnClickListener,TaskContract.View{
	private Toolbar toolbar;
	private WallpaperDataBeans wallpaperBeans;
	private ThemeIconBeans iconBeans;
	private DecorateBean decorateBeans;
	private ProgressBar mProgressBar;
	private SaveAndUseDIYPresenter mPresenter;
	private DisplayDIYPreViewView mPreView;
	/**
	 * Cleared after the first continue tap, so the save work is started only once per activity
	 * instance.
	 */
	private boolean flag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_and_use_diythemes);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.diy_save_and_use);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		findViewById(R.id.rl_continue).setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.save_diy_progress);
		Intent intent = getIntent();
		// Without an Intent all three beans stay null, and they are still passed to the presenter
		// on continue.
		if(intent != null) {
			wallpaperBeans = (WallpaperDataBeans) intent.getSerializableExtra("diy_wallpaper");
			iconBeans = (ThemeIconBeans) intent.getSerializableExtra("diy_theme_icon");
			decorateBeans = (DecorateBean) intent.getSerializableExtra("diy_decorate");
		}
		mPreView = (DisplayDIYPreViewView) findViewById(R.id.dd_diy_preview);
		// Created after the views are bound, with this activity in both roles.
		mPresenter = new SaveAndUseDIYPresenter(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_continue:
				if(flag) {
					StatReporter.logEvent(this,"diy_theme_click_save_apply");
					SaveAndUseDIYPresenter.showProgressBar(mProgressBar);
					mPresenter.moveWallpaperRes(wallpaperBeans);
					// The decoration is moved unless a theme is selected in DIYThemeView and
					// useSelectdTheme equals 2. For example, a null curSelectedTheme moves it
					// whatever useSelectdTheme holds.
					if((DIYThemeView.curSelectedTheme == null)
							|| (DIYThemeView.useSelectdTheme != 2)) {
						mPresenter.moveDecorateRes(decorateBeans);
					}
					// The icon pack is requested after the wallpaper and decoration calls. flag is
					// cleared right after, so later taps do nothing while this work runs.
					mPresenter.downLoadAllIconPack(iconBeans);
					flag = false;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, whether or not continue was tapped.
		SaveAndUseDIYPresenter.deleteFile();
	}

	/**
	 * Public accessors for the progress bar and preview view; nothing in this class reads them.
	 */
	public final ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public final DisplayDIYPreViewView getPreView() {
		return mPreView;
	}
}

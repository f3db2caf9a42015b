/*
 * Runs a three-step theme builder in which a radio group picks the wallpaper, icon and decorate
 * steps, tracked in mState as 0, 1 and 2. Every step change goes through onCheckedChanged, which
 * sets which of the previous, next and finish buttons show and asks the presenter to load that
 * step's data. The navigation buttons mostly just check another radio button, so the same path
 * runs. The presenter calls back through startload and loadDone to lock and unlock forward
 * navigation while data loads, and through the set...Data methods to hand lists to the
 * DIYThemeView. The finish button passes the view to the presenter's saveAll.
 */
package com.model.creative.launcher.diytheme.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.launcher.sidebar.utils.DisplayUtils;
import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.DIYThemePresenter;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.diytheme.view.IDIYThemeView;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.request.StatReporter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DIYThemeActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		DIYThemeView.CheckResLoadState, IDIYThemeView{
	private RadioButton wallpaper;
	private RadioButton icon;
	private RadioButton decorate;
	private Button previous;
	private Button next;
	private Button over;
	/**
	 * Current step: 0 wallpaper, 1 icon, 2 decorate. startload, loadDone and the next/previous
	 * buttons branch on it, so it must be set before the presenter is asked to load.
	 */
	private int mState = 0;
	DIYThemeView mView;
	private DIYThemePresenter mPresenter;

	/**
	 * The presenter is created in the constructor with this activity in both roles. Its first load
	 * request comes only at the end of onCreate, after all view fields are bound.
	 */
	public DIYThemeActivity() {
		mPresenter = new DIYThemePresenter(this, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diytheme);
		wallpaper = (RadioButton) findViewById(R.id.rb_wallpaper);
		icon = (RadioButton) findViewById(R.id.rb_icon);
		decorate = (RadioButton) findViewById(R.id.rb_decorate);
		previous = (Button) findViewById(R.id.btn_previous);
		next = (Button) findViewById(R.id.btn_next);
		over = (Button) findViewById(R.id.btn_over);
		mView = (DIYThemeView) findViewById(R.id.mDiyView);
		RadioGroup checker = (RadioGroup) findViewById(R.id.rg_cheker);
		checker.setOnCheckedChangeListener(this);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		over.setOnClickListener(this);
		// Setting the change listener does not fire it for the button already checked, so this
		// call loads step 0 at start.
		mPresenter.setAndShowWallpaper();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_wallpaper:
				previous.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);
				over.setVisibility(View.GONE);
				mState = 0;
				mPresenter.setAndShowWallpaper();
				break;
			case R.id.rb_icon:
				previous.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
				over.setVisibility(View.GONE);
				mState = 1;
				mPresenter.setAndShowThemeIcon();
				mView.collocterViewVisiably(false);
				break;
			case R.id.rb_decorate:
				next.setVisibility(View.GONE);
				mView.getDecoratePreview().readLocalDIYIcon();
				// A visible progress bar means a load is still running, so finish is grayed and
				// made unclickable; loadDone turns it green and clickable again once mState is 2.
				if(mView.getProgressBar().getVisibility() == View.VISIBLE) {
					over.setBackgroundResource(R.drawable.btn_shape_gray_selector);
					over.setClickable(false);
				}else{
					over.setBackgroundResource(R.drawable.btn_shape_green_selector);
					over.setClickable(true);
				}
				over.setVisibility(View.VISIBLE);
				mState = 2;
				mPresenter.setAndShowDecorate();
				mView.collocterViewVisiably(true);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Next and previous mostly move by checking a radio button, which re-enters
		// onCheckedChanged and updates mState and the buttons there.
		switch (v.getId()) {
			case R.id.btn_next:
				if(mState == 1) {
					// The icon view's tag holds the chosen ThemeIconBeans. The instanceof check
					// skips logging when the tag is null or of another type.
					if (mView.getThemeIconView().getTag() instanceof ThemeIconBeans){
						StatReporter.logEventWithType(this,"diy_theme_click_iconpack_next_para", ((ThemeIconBeans) mView.getThemeIconView()
								.getTag()).theme_name_cn);
					}
					decorate.setChecked(true);
					mView.getDecoratePreview().readLocalDIYIcon();
					mPresenter.setAndShowDecorate();
				}else if(mState == 0){
					StatReporter.logEvent(this,"diy_theme_click_wp_next");
					icon.setChecked(true);
				}
				break;
			case R.id.btn_previous:
				if(mState == 2){
					icon.setChecked(true);
				}else{
					wallpaper.setChecked(true);
					mPresenter.setAndShowWallpaper();
				}
				break;
			case R.id.btn_over:

				// As with the icon step, the decoration is logged only when the preview's tag is a
				// DecorateBean, and saving goes ahead either way.
				if (mView.getDecoratePreview().getTag() instanceof DecorateBean){
					StatReporter.logEventWithType(this,"diy_theme_click_deco_done_para",((DecorateBean)mView.getDecoratePreview()
							.getTag()).name);
				}
				mPresenter.saveAll(mView, this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 5 with RESULT_OK is handled; data.getData() gives the picked
			// image's Uri.
			if (requestCode == 5) {
				final Uri originFileUrl = data.getData();
				final ImageView mPreView = mView.getWallpaperView();
				// Loads the picked image into the wallpaper preview at 200 by 320 dp, cropped to
				// fill that box and not enlarged if it is smaller.
				Picasso.with(this)
						.load(originFileUrl)
						.placeholder(R.drawable.wallpaper_default)
						.resize(DisplayUtils.dpToPx(this, 200.0F), DisplayUtils.dpToPx(this, 320.0F))
						.centerCrop()
						.onlyScaleDown()
						.into(mPreView, new Callback() {
							@Override
							public void onSuccess() {
								// The tag is set only on success, so a failed load leaves the
								// preview's earlier tag in place.
								WallpaperDataBeans mData = new WallpaperDataBeans();
								mData.WallpaperLocalUri = originFileUrl.toString();
								mPreView.setTag(mData);
							}

							@Override
							public void onError() {

							}
						});
				// Posted on the view, so it runs on the UI thread 500 ms later, whether or not the
				// Picasso load has finished by then.
				mView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mView.scrollSpecificPositionToBottom(0);
					}
				}, 500L);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the presenter unregister its receiver when the activity is destroyed.
		mPresenter.unregisterReceiver();
	}

	public final DIYThemeView getView() {
		return mView;
	}

	@Override
	public final void setThemeIconData(List<ThemeIconBeans> list) {
		// Any exception from reading or hiding the progress bar is swallowed, so the list still
		// reaches the view.
		try {
			if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
				mView.getProgressBar().setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		mView.setData(list,DIYThemeView.THEMEICON);
	}

	@Override
	public final void setWallpaperData(List<WallpaperDataBeans> list) {
		// Unlike the icon and decorate setters, this one leaves the progress bar as it is.
		mView.setData(list,DIYThemeView.WALLPAPER);
	}

	@Override
	public final void setDecorateData(List<DecorateBean> list) {
		try {
			if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
				mView.getProgressBar().setVisibility(View.INVISIBLE);
			}
		} catch (Exception ignored) {
		}
		mView.setData(list,DIYThemeView.DECORATE);
	}

	@Override
	public final void loadDone() {
		// Loading finished: let the following tabs be selected again
		if(mState == 0){
			next.setBackgroundResource(R.drawable.btn_shape_green_selector);
			next.setClickable(true);
			over.setVisibility(View.VISIBLE);
			// A listener returning false lets touches through again, replacing the blocking
			// listener that startload set.
			icon.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			decorate.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
		// In step 1 startload blocked only the decorate tab, so only that tab is unblocked.
		if(mState == 1){
			next.setBackgroundResource(R.drawable.btn_shape_green_selector);
			next.setClickable(true);
			over.setVisibility(View.VISIBLE);
			decorate.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
		if(mState == 2){
			over.setBackgroundResource(R.drawable.btn_shape_green_selector);
			over.setClickable(true); }
	}

	@Override
	public final void startload() {
		// While loading, consume touches so the following tabs cannot be selected
		if(mState == 0){
			next.setBackgroundResource(R.drawable.btn_shape_gray_selector);
			next.setClickable(false);
			over.setVisibility(View.GONE);
			// Returning true consumes every touch, so tapping icon or decorate cannot check them.
			// Code can still check them, as onClick does.
			icon.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			decorate.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}else if(mState == 1){
			next.setBackgroundResource(R.drawable.btn_shape_gray_selector);
			next.setClickable(false);
			over.setVisibility(View.GONE);
			decorate.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		// Step 2 has no later tab, so only the finish button is locked.
		if(mState == 2){
			over.setBackgroundResource(R.drawable.btn_shape_gray_selector);
			over.setClickable(false);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's home item closes the builder.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

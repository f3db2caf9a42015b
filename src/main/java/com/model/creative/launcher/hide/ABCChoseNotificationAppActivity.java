/*
 * Lets the user pick one app, or a "disable" row, for a notification setting and stores the choice
 * under a preference key the caller passes in. startActivity puts that key in a static field and
 * sends the previously stored value as an extra under it. onCreate parses that value into
 * mSelectPkgs, copies and sorts the launcher's app list and puts a disable row first. ItemClick
 * replaces mSelectPkgs with the tapped row's "package;class;" key, and the adapter marks the
 * matching row checked and records its title in isCheckTitle. The save button then writes
 * "package;class;title;" or an empty string through SettingData.
 */
package com.model.creative.launcher.hide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.c;
import com.model.creative.launcher.AppInfo;
import com.model.creative.launcher.BaseThemeActivity;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.LauncherModel;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ABCChoseNotificationAppActivity extends BaseThemeActivity {
	private static int switchTap = -1;
	/**
	 * Preference key set by startActivity; it is both the intent extra name and the key saveToPref
	 * writes under, so it must be set before onCreate reads the extra. Being static, it is shared
	 * by every instance.
	 */
	private static String SWITCH_CHOSE_NOTIFICATION_APP;
	/**
	 * A stored value holds three ';'-separated fields per entry (package, class, title), so
	 * onCreate steps through the split array in strides of this size.
	 */
	private static int STRING_DATA_LENGTH = 3;

	private Toast toast;

	ArrayList<AppInfo> mApps;

	private LinearLayout mButtonLayout;
	private String mOldPkgs;
	Drawable mDefaultDrawable;
	LauncherModel mModel;
	private SelectorAdapter mAppAdapter;
	/**
	 * Title of the row last rendered as checked; saveToPref stores it as the third field.
	 */
	private String isCheckTitle = null;
	private ListView listView;

	/**
	 * Selected "package;class;" keys; an empty list means the disable row is chosen, and ItemClick
	 * leaves at most one entry.
	 */
	ArrayList<String> mSelectPkgs = new ArrayList<String>();

	/**
	 * Renders mApps as rows with icon, title and a radio button whose state comes from isChecked.
	 */
	final class SelectorAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return mApps == null ? 0 : mApps.size();
		}

		@Override
		public final Object getItem(int position) {
			return mApps == null ? null : mApps.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.abclauncher_hide_gesture_select_item, parent, false);
			}
			if (mApps == null) {
				return convertView;
			}
			AppInfo item = mApps.get(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.abclauncher_hideapp_imageview_icon);
			RadioButton checkBoxChosen = (RadioButton) convertView.findViewById(R.id.checkBoxChosen);
			TextView title = (TextView) convertView.findViewById(R.id.abclauncher_hideapp_textview_title);
			title.setText(item.title);
			// A missing or recycled bitmap falls back to the default icon, except on the disable
			// row, which shows no icon.
			if (item.iconBitmap != null && !item.iconBitmap.isRecycled()) {
				icon.setImageBitmap(item.iconBitmap);
			} else {
				icon.setImageDrawable(isDefault(item.title) ? null : mDefaultDrawable);
			}
			checkBoxChosen.setChecked(isChecked(item));
			// Rendering a checked row records its title, and saveToPref relies on that title when
			// it builds the stored value.
			if (checkBoxChosen.isChecked()) {
				isCheckTitle = (String) item.title;
			}
			// The tag lets ItemClick get the AppInfo back from the tapped view.
			convertView.setTag(item);
			return convertView;
		}
	}

	/**
	 * The disable row leaves mSelectPkgs empty, and any other row leaves only its own key. The
	 * list is then redrawn so the radio buttons follow the new selection.
	 */
	public void ItemClick(View view) {
		AppInfo info = (AppInfo) view.getTag();
		mSelectPkgs.clear();
		if (!isDefault(info.title)) {

			mSelectPkgs.add(getSelectPkgs(info));
		}
		if (mAppAdapter != null)
			mAppAdapter.notifyDataSetChanged();
	}

	/**
	 * The disable row is recognised by its localized label, since it has no component to compare.
	 */
	final boolean isDefault(CharSequence title) {
		return title.equals(getString(R.string.abclauncher_hideapp_select_disbale));
	}

	final boolean isChecked(AppInfo item) {
		// The disable row is checked exactly when nothing is selected.
		if (isDefault(item.title)) {
			return mSelectPkgs == null || mSelectPkgs.isEmpty() || mSelectPkgs.size() == 0;
		}
		// An app row is checked when its key is the one selected.
		if (mSelectPkgs != null) {
			return mSelectPkgs.contains(getSelectPkgs(item));
		}
		return false;
	}

	/**
	 * Builds the selection key, e.g. package com.example and class com.example.Main give
	 * "com.example;com.example.Main;".
	 */
	static String getSelectPkgs(AppInfo item) {
		StringBuilder sb = new StringBuilder();

		sb.append(item.componentName.getPackageName()).append(";");
		sb.append(item.componentName.getClassName()).append(";");

		return sb.toString();
	}

	/**
	 * Stores prefKey in static state before launching, because onCreate reads the extra by that
	 * same key. If the first start throws, it retries with the new-task flag.
	 */
	public static void startActivity(Context context, String oldPkgs, String prefKey) {
		Intent intent = new Intent(context, ABCChoseNotificationAppActivity.class);
		SWITCH_CHOSE_NOTIFICATION_APP = prefKey;
		switchTap = -1;
		intent.putExtra(SWITCH_CHOSE_NOTIFICATION_APP, oldPkgs);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_select_notification_app);

		ActionBar actionbar = getActionBar();
		if (actionbar != null) {
			actionbar.setDisplayShowHomeEnabled(false);
			actionbar.setDisplayHomeAsUpEnabled(true);
		}
		LauncherAppState launcherAppState = LauncherAppState.getInstance();

		mModel = launcherAppState.getModel();
		mDefaultDrawable = launcherAppState.getIconCache().getFullResDefaultActivityIcon();

		Intent intent = getIntent();
		// Reads the old value under the key startActivity used as the extra name.
		mOldPkgs = intent.getStringExtra(SWITCH_CHOSE_NOTIFICATION_APP);
		listView = (ListView) this.findViewById(R.id.abclauncher_hideapp_select_ListView);

		mButtonLayout = (LinearLayout) findViewById(R.id.abclauncher_selector_buttons_layout);

		mSelectPkgs.clear();
		if (mOldPkgs != null && !mOldPkgs.isEmpty()) {
			String[] split = mOldPkgs.split(";");
			// E.g. a stored "p;c;Mail;" splits into [p, c, Mail], giving one pass that adds
			// "p;c;".
			for (int i = 0, size = split.length; i < size; i += STRING_DATA_LENGTH) {
				String selectPkgs = split[0] + ";" + split[1] + ";";
				mSelectPkgs.add(selectPkgs);
			}
		}
		mButtonLayout.setVisibility(View.VISIBLE);

		Button mPositive = (Button) findViewById(R.id.tv_save);
		// In day mode with the normal launcher model, the save button gets a light grey background
		// and dark text.
		if (!isNightMode && TextUtils.equals(launcherModel, "launcher_model_normal")) {
			mPositive.setBackgroundColor(0xffd6d7d7);
			mPositive.setTextColor(0xff1c1c1c);
		}

		mPositive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving runs before leaving, so the stored value and the toast reflect the
				// current selection.
				saveToPref();
				onBackPressed();
			}
		});

		Button mNegative = (Button) findViewById(R.id.tv_cancel);
		mNegative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// ArrayList.clone makes a shallow copy, so adding, removing or reordering items in mApps
		// leaves the model's list unchanged.
		@SuppressWarnings("unchecked") ArrayList<AppInfo> clone = (ArrayList<AppInfo>) mModel.mBgAllAppsList.data.clone();
		mApps = clone;
		Launcher.hideAndPfolderAppIfNeeds(this, mApps);

		// Orders rows by trimmed title using String.compareTo, which is case-sensitive (uppercase
		// letters sort before lowercase).
		Collections.sort(mApps, new Comparator<AppInfo>() {

			@Override
			public int compare(AppInfo o1, AppInfo o2) {

				return o1.title.toString().trim().compareTo(o2.title.toString().trim());
			}
		});
		// The "disable" row heads the list; it has no component, so it joins after the filter.
		AppInfo disable = new AppInfo();
		disable.title = getString(R.string.abclauncher_hideapp_select_disbale);
		mApps.add(0, disable);

		mAppAdapter = new SelectorAdapter();
		listView.setAdapter(mAppAdapter);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mOldPkgs = null;
		// Only the copied list is cleared; the model's list is separate.
		mApps.clear();
		mApps = null;
		mDefaultDrawable = null;
		isCheckTitle = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		c.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		c.b(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("ShowToast")
	protected final void saveToPref() {
		String entry = null;
		try {
			if (isCheckTitle != null && !isCheckTitle.isEmpty() && !isDefault(isCheckTitle) && this.mSelectPkgs != null && !this.mSelectPkgs.isEmpty()
					&& this.mSelectPkgs.size() != 0) {
				String[] split = this.mSelectPkgs.get(0).split(";");
				entry = split[0] + ";" + split[1] + ";" + isCheckTitle + ";";
			} else if (this.mSelectPkgs != null && this.mSelectPkgs.isEmpty()) {
				// The checked "disable" entry clears the stored app.
				entry = "";
			}
			if (entry != null) {
				SettingData.setNotificationAppsPkg(this, entry, SWITCH_CHOSE_NOTIFICATION_APP);
				toast = Toast.makeText(this, R.string.abclauncher_loop_app_info_pkg_toast_ok, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				toast = Toast.makeText(this, R.string.abclauncher_loop_app_info_pkg_toast_fail, Toast.LENGTH_SHORT);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Sets up one page of a multi-step quick setup screen. The page number comes from the fragment
 * arguments. onViewCreated tests the build branches in a fixed order, then the step, to choose
 * which panel to show: a two-choice style picker, an icon theme list, a drawer style list, an icon
 * size list or a default-home prompt. Each panel is preselected from values stored in SettingData,
 * and taps on its rows go through onClick. Two-choice taps are written to SettingData at once by
 * saveSetting. The theme, drawer style, icon size and default-home choices are only kept in the
 * public selected fields, isDefault and isChange.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.request.StatReporter;

import java.util.List;

/**
 * Serves as the click listener for every tappable row it sets up, so onClick tells them apart by
 * view id.
 */
public final class QuickSettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * The panel with two side-by-side style choices; it is hidden first in onViewCreated and shown
	 * again only by the steps that use it.
	 */
	private View twoOptionsView;
	private View setDefaultView;
	private View iconSizeView;
	private View iconThemeView;
	private View drawerStyleView;
	/**
	 * Caption above the panel; each step case sets it to the text for that page.
	 */
	private TextView chooseStyle;
	private ImageView styleToast;
	private LinearLayout leftSelect;
	private LinearLayout rightSelect;
	private RadioButton leftRadio;
	private RadioButton rightRadio;
	private ImageView leftStyleShow;
	private ImageView rightStyleShow;
	/**
	 * The pair of radios on the default-home panel; onClick keeps exactly one checked, and
	 * isDefault follows whichever is checked.
	 */
	private RadioButton setDefault;
	private View defaultContainer;
	RadioButton setLater;
	private View laterContainer;
	private View iconSizeContainer;
	/**
	 * Preview that onClick swaps to the small, normal or large picture; on opening, only the NN
	 * step 4 case sets it from the stored scale.
	 */
	private ImageView iconSizeImageView;
	private LinearLayout smallContainer;
	private LinearLayout normalContainer;
	private LinearLayout largeContainer;
	private RadioButton smallIcon;
	private RadioButton normalIcon;
	private RadioButton largeIcon;
	/**
	 * Preview for the icon theme page, swapped together with the three theme radios.
	 */
	private ImageView selectThemeImageView;
	private View oThemeContainer;
	private View s8ThemeContainer;
	private View iOSThemeContainer;
	private RadioButton oTheme;
	private RadioButton s8Theme;
	private RadioButton iOSTheme;
	private View horizontalContainer;
	private View verticalContainer;
	private View verticalCategoryContainer;
	private RadioButton horizontal;
	private RadioButton vertical;
	private RadioButton verticalCategory;
	private ImageView drawerStyleImageView;

	/**
	 * Page number read from the arguments; a fresh instance without arguments leaves it 0, so no
	 * step case matches and only the shared listeners are set. Its meaning depends on the branch:
	 * step 3 is the drawer animation page for com.launcher.ol but the default-home page in the S8
	 * and iOS branches.
	 */
	private int currentStep;
	/**
	 * Set true by a tap on the right-hand choice and false by a tap on the left-hand one, so it
	 * reflects only the most recent two-choice tap.
	 */
	private boolean isChange = false;
	// The option last tapped on this page. When the page's view is made again, it is tapped
	// again, so the page shows and holds that choice rather than the stored one.
	private int lastTapped;
	/**
	 * Both are set in onViewCreated from the hosting activity, and saveSetting and the toasts in
	 * onClick use them, so neither may run before the view is created.
	 */
	private Resources res;
	private Context mContext;

	/**
	 * Fragments are recreated through their public no-argument constructor, so inputs must arrive
	 * through setArguments rather than constructor parameters.
	 */
	public QuickSettingFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments currentStep keeps its previous value, which is 0 for a new instance.
		Bundle args = this.getArguments();
		if (args != null) {
			currentStep = args.getInt("quick_setting_current_page_key");
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.quick_settings_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Every view is looked up before any step case runs, since the branches below may touch
		// any of them.
		twoOptionsView = view.findViewById(R.id.two_options_layout);
		chooseStyle = (TextView) view.findViewById(R.id.caption_text);
		styleToast = (ImageView) view.findViewById(R.id.style_toast);
		leftSelect = (LinearLayout) view.findViewById(R.id.style_left_select);
		rightSelect = (LinearLayout) view.findViewById(R.id.style_right_select);
		leftRadio = (RadioButton) view.findViewById(R.id.left_select_radio);
		rightRadio = (RadioButton) view.findViewById(R.id.right_select_radio);
		leftStyleShow = (ImageView) view.findViewById(R.id.style_left_show);
		rightStyleShow = (ImageView) view.findViewById(R.id.style_right_show);

		setDefaultView = view.findViewById(R.id.set_default_layout);
		setDefault = (RadioButton) view.findViewById(R.id.set_default);
		setLater = (RadioButton) view.findViewById(R.id.set_later);
		defaultContainer = view.findViewById(R.id.default_container);
		laterContainer = view.findViewById(R.id.later_container);
		// The row containers, not the radios inside them, get the click listener, so onClick
		// switches on container ids.
		defaultContainer.setOnClickListener(this);
		laterContainer.setOnClickListener(this);

		iconSizeView = view.findViewById(R.id.icon_size_layout);
		iconSizeContainer = view.findViewById(R.id.icon_size_container);
		iconSizeImageView = (ImageView) view.findViewById(R.id.icon_size_image);
		smallContainer = (LinearLayout) view.findViewById(R.id.small_icon_container);
		normalContainer = (LinearLayout) view.findViewById(R.id.normal_icon_container);
		largeContainer = (LinearLayout) view.findViewById(R.id.large_icon_container);
		smallContainer.setOnClickListener(this);
		normalContainer.setOnClickListener(this);
		largeContainer.setOnClickListener(this);
		largeIcon = (RadioButton) view.findViewById(R.id.large_icon);
		normalIcon = (RadioButton) view.findViewById(R.id.normal_icon);
		smallIcon = (RadioButton) view.findViewById(R.id.small_icon);
		// Hidden here so that only the steps using the two-choice panel make it visible again.
		twoOptionsView.setVisibility(View.GONE);


		iconThemeView = view.findViewById(R.id.icon_theme_layout);
		drawerStyleView = view.findViewById(R.id.drawer_style_layout);
		selectThemeImageView = (ImageView) view.findViewById(R.id.select_theme_image);
		oThemeContainer = view.findViewById(R.id.o_theme_container);
		s8ThemeContainer = view.findViewById(R.id.s8_theme_container);
		iOSThemeContainer = view.findViewById(R.id.ios_theme_container);
		oThemeContainer.setOnClickListener(this);
		s8ThemeContainer.setOnClickListener(this);
		iOSThemeContainer.setOnClickListener(this);

		horizontalContainer = view.findViewById(R.id.drawer_horizontal_container);
		verticalContainer = view.findViewById(R.id.drawer_vertical_container);
		verticalCategoryContainer = view.findViewById(R.id.drawer_verticalCategory_container);
		horizontalContainer.setOnClickListener(this);
		verticalContainer.setOnClickListener(this);
		verticalCategoryContainer.setOnClickListener(this);

		oTheme = (RadioButton) view.findViewById(R.id.o_theme);
		s8Theme = (RadioButton) view.findViewById(R.id.s8_theme);
		iOSTheme = (RadioButton) view.findViewById(R.id.ios_theme);

		drawerStyleImageView = (ImageView) view.findViewById(R.id.drawer_style_image);
		horizontal = (RadioButton) view.findViewById(R.id.drawer_horizontal);
		vertical = (RadioButton) view.findViewById(R.id.drawer_vertical);
		verticalCategory = (RadioButton) view.findViewById(R.id.drawer_verticalCategory);

		// The fragment must be attached to an activity at this point, since its resources are read
		// straight away.
		mContext = getActivity();
		res = mContext.getResources();
		// Branches are tried in this order and only the first match runs. Both tests here compare
		// two different fixed strings, so this branch is passed over, as is the
		// com.launcher.kingking test further down. The branch that runs is therefore the one
		// picked by the Utilities flags or, if none is set, the last one, whose second test
		// compares the package name with itself.
		if (TextUtils.equals("com.model.creative.launcher", "com.launcher.ol") || TextUtils.equals("com.model.creative.launcher", "com.launcher.ppl")) {
			// Pages 1 to 4 are two-choice pages and page 5 is the default-home page.
			switch (currentStep) {
				case 1:
					twoOptionsView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					leftStyleShow.setImageResource(R.drawable.quick_setting_step1_left);
					rightStyleShow.setImageResource(R.drawable.quick_setting_step1_right);
					leftRadio.setText(res
							.getString(R.string.pref_dock_theme_O_title));
					rightRadio.setText(res
							.getString(R.string.pref_dock_theme_O_round_title));
					chooseStyle.setText(res.getString(R.string.un_install_toast_one));

					// Only the round theme moves the check to the right; any other stored theme
					// leaves the radios untouched.
					if (SettingData.getThemePackageName(mContext).equals("com.model.creative.launcher.androidO_round")) {
						leftRadio.setChecked(false);
						rightRadio.setChecked(true);
					}

					break;
				case 2:
					twoOptionsView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					leftStyleShow.setImageResource(R.drawable.drawer_style_dark);
					rightStyleShow.setImageResource(R.drawable.drawer_style_light);
					leftRadio.setText(res
							.getString(R.string.pref_drawer_bg_color_dark_title));
					rightRadio.setText(res
							.getString(R.string.pref_drawer_bg_color_light_title));
					chooseStyle.setText(res.getString(R.string.un_install_toast_two));

					// A stored "Light" checks the right-hand radio; any other value leaves the
					// radios untouched.
					if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
						leftRadio.setChecked(false);
						rightRadio.setChecked(true);
					}
					break;

				case 3:
					twoOptionsView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					leftStyleShow.setImageResource(R.drawable.animation_circle);
					rightStyleShow.setImageResource(R.drawable.animation_slide_up);
					leftRadio.setText(res
							.getString(R.string.pref_drawer_transition_animation_circle_title));
					rightRadio.setText(res
							.getString(R.string.pref_drawer_transition_animation_slide_title));
					chooseStyle.setText(res.getString(R.string.un_install_toast_three));

					// Here a stored "Circle" checks the right-hand radio.
					if (SettingData.getDrawerTransitionAnimation(mContext).equals("Circle")) {
						leftRadio.setChecked(false);
						rightRadio.setChecked(true);
					}

					break;

				case 4:
					twoOptionsView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					leftStyleShow.setImageResource(R.drawable.search_bar_icon1);
					rightStyleShow.setImageResource(R.drawable.search_bar_icon0);
					leftRadio.setText(res
							.getString(R.string.pref_search_bar_no_glass_title));
					rightRadio.setText(res
							.getString(R.string.pref_search_bar_glass_title));
					chooseStyle.setText(res.getString(R.string.un_install_toast_four));

					// The stored search bar value that selects the right-hand choice differs by
					// build: 0 for com.launcher.ol and 3 for com.launcher.ppl. These are the
					// values saveSetting writes for a right-hand tap in each.
					int searchBar = SettingData.getSearchBarBg(mContext);
					if ((TextUtils.equals("com.model.creative.launcher", "com.launcher.ol") && searchBar == 0)
							|| (TextUtils.equals("com.model.creative.launcher", "com.launcher.ppl") && searchBar == 3)) {
						leftRadio.setChecked(false);
						rightRadio.setChecked(true);
					}

					break;

				case 5:
					twoOptionsView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.VISIBLE);
					chooseStyle.setText(res.getString(R.string.quick_settings_set_default));
					// Finds the activity that currently answers the HOME intent, then looks up its
					// launcher label through getDefaultLauncherTitle.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					ResolveInfo resolveInfo = getActivity().getPackageManager()
							.resolveActivity(intent, 0);
					String defaultLauncherTitle = getDefaultLauncherTitle(
							resolveInfo.activityInfo.applicationInfo.packageName,
							resolveInfo.activityInfo.applicationInfo.className,
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);

					// If that label equals the quick_set_premium_text string, the page preselects
					// the later option and isDefault is false. Any other label preselects the
					// default option and sets isDefault true, including a null one, since
					// equals(null) is false.
					if (getResources().getString(R.string.quick_set_premium_text).equals(
							defaultLauncherTitle)) {
						setLater.setChecked(true);
						isDefault = false;
					} else {
						setDefault.setChecked(true);
						isDefault = true;
					}
					break;
			}
		} else if (Utilities.IS_NN_LAUNCHER) {
			// In this branch steps 1 to 3 are two-choice pages, step 4 is icon size and step 5 is
			// the default-home page; the two-choice steps set no radio from stored settings.
			switch (currentStep) {
				case 1:
					twoOptionsView.setVisibility(View.VISIBLE);
					leftStyleShow.setImageResource(R.drawable.quick_setting_step1_left);
					rightStyleShow.setImageResource(R.drawable.quick_setting_step1_right);
					leftRadio.setText(res.getString(R.string.pref_dock_theme_O_title));
					rightRadio.setText(res.getString(R.string.pref_dock_theme_O_round_title));
					break;
				case 2:
					twoOptionsView.setVisibility(View.VISIBLE);
					leftStyleShow.setImageResource(R.drawable.drawer_style_dark);
					rightStyleShow.setImageResource(R.drawable.drawer_style_light);
					leftRadio.setText(res.getString(R.string.pref_drawer_bg_color_dark_title));
					rightRadio.setText(res.getString(R.string.pref_drawer_bg_color_light_title));
					chooseStyle.setText(R.string.quick_settings_drawer_bg_color);
					break;

				case 3:
					twoOptionsView.setVisibility(View.VISIBLE);
					leftStyleShow.setImageResource(R.drawable.animation_circle);
					rightStyleShow.setImageResource(R.drawable.animation_slide_up);
					leftRadio.setText(res
							.getString(R.string.pref_drawer_transition_animation_circle_title));
					rightRadio.setText(res
							.getString(R.string.pref_drawer_transition_animation_slide_title));
					chooseStyle
							.setText(R.string.quick_settings_drawer_transition);

					break;

				case 4:
					chooseStyle.setText(res.getString(R.string.quick_settings_item_size));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					// Maps the stored scale onto one of three fixed sizes by comparing with 1.
					// Exactly 1 gives normal and 1.0, below 1 gives small and 0.9, and above 1
					// gives large and 1.1. A stored 0.95 therefore shows as small, and
					// selectedIconSize becomes 0.9.
					float iconScale = SettingData.getDesktopIconScale(getActivity());
					// Checked up front so that normal stays selected when none of the comparisons
					// below holds.
					normalIcon.setChecked(true);
					if (iconScale == 1f) {
						iconSizeImageView.setImageResource(R.drawable.go_tap_drawer_normal);
						normalIcon.setChecked(true);
						smallIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 1.0f;
					} else if (iconScale < 1f) {
						iconSizeImageView.setImageResource(R.drawable.go_tap_drawer_small);
						smallIcon.setChecked(true);
						normalIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 0.9f;
					} else if (iconScale > 1f) {
						iconSizeImageView.setImageResource(R.drawable.go_tap_drawer_large);
						largeIcon.setChecked(true);
						smallIcon.setChecked(false);
						normalIcon.setChecked(false);
						selectedIconSize = 1.1f;
					} else {
						selectedIconSize = 1.0f;
					}

					break;

				case 5:
					chooseStyle.setText(res.getString(R.string.quick_settings_set_default));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.VISIBLE);
					// Same default-home check as in the step 5 case of the first branch.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					ResolveInfo resolveInfo = getActivity().getPackageManager()
							.resolveActivity(intent, 0);
					String defaultLauncherTitle = getDefaultLauncherTitle(
							resolveInfo.activityInfo.applicationInfo.packageName,
							resolveInfo.activityInfo.applicationInfo.className,
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (getResources().getString(R.string.quick_set_premium_text).equals(
							defaultLauncherTitle)) {
						setLater.setChecked(true);
						isDefault = false;
					} else {
						setDefault.setChecked(true);
						isDefault = true;
					}
					break;
			}
		} else if (Utilities.IS_S8_LAUNCHER) {
			// Pages here: 1 theme choice, 2 icon size, 3 default home.
			switch (currentStep) {
				case 1:
					chooseStyle.setText(res.getString(R.string.un_install_toast_one));
					twoOptionsView.setVisibility(View.VISIBLE);
					leftStyleShow.setImageResource(R.drawable.quick_setting_step1_left);
					rightStyleShow.setImageResource(R.drawable.quick_setting_step1_right);
					leftRadio.setText(res.getString(R.string.pref_dock_theme_O_title));
					rightRadio.setText(res.getString(R.string.pref_dock_theme_O_round_title));

					// s8.unity checks the left radio and s8 the right one, the same two names
					// saveSetting writes for left and right in the S8 branch; any other stored
					// theme leaves the radios untouched.
					String s8ThemePackageName = SettingData.getThemePackageName(getActivity());
					if (TextUtils.equals(s8ThemePackageName, "com.model.creative.launcher.s8.unity")) {
						leftRadio.setChecked(true);
						rightRadio.setChecked(false);
					} else if (TextUtils.equals(s8ThemePackageName,
							"com.model.creative.launcher.s8")) {
						leftRadio.setChecked(false);
						rightRadio.setChecked(true);
					}
					break;

				case 2:
					chooseStyle.setText(res.getString(R.string.quick_settings_item_size));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					// Same three-way size mapping as the NN page, but without setting the preview
					// image.
					float iconScale = SettingData.getDesktopIconScale(getActivity());
					normalIcon.setChecked(true);
					if (iconScale == 1f) {
						normalIcon.setChecked(true);
						smallIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 1.0f;
					} else if (iconScale < 1f) {
						smallIcon.setChecked(true);
						normalIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 0.9f;
					} else if (iconScale > 1f) {
						largeIcon.setChecked(true);
						smallIcon.setChecked(false);
						normalIcon.setChecked(false);
						selectedIconSize = 1.1f;
					} else {
						selectedIconSize = 1.0f;
					}

					break;

				case 3:
					chooseStyle.setText(res.getString(R.string.quick_settings_set_default));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.VISIBLE);
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					ResolveInfo resolveInfo = getActivity().getPackageManager()
							.resolveActivity(intent, 0);
					String defaultLauncherTitle = getDefaultLauncherTitle(
							resolveInfo.activityInfo.applicationInfo.packageName,
							resolveInfo.activityInfo.applicationInfo.className,
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (getResources().getString(R.string.quick_set_premium_text).equals(
							defaultLauncherTitle)) {
						setLater.setChecked(true);
						isDefault = false;
					} else {
						setDefault.setChecked(true);
						isDefault = true;
					}
					break;
			}
		} else if (Utilities.IS_IOS_LAUNCHER) {
			// Pages here: 1 theme choice, 2 icon size, 3 default home.
			switch (currentStep) {
				case 1:
					chooseStyle.setText(res.getString(R.string.quick_settings_icon_theme));
					twoOptionsView.setVisibility(View.VISIBLE);
					leftStyleShow.setImageResource(R.drawable.ios);
					rightStyleShow.setImageResource(R.drawable.oreo);
					leftRadio.setText(res.getString(R.string.pref_dock_theme_O_title));
					rightRadio.setText(res.getString(R.string.pref_dock_theme_O_round_title));

					// ios maps to the left radio and androidL to the right, mirroring what
					// saveSetting writes in the iOS branch.
					String iosThemePackageName = SettingData.getThemePackageName(getActivity());
					if (TextUtils.equals(iosThemePackageName, "com.model.creative.launcher.ios")) {
						leftRadio.setChecked(true);
						rightRadio.setChecked(false);
					} else if (TextUtils.equals(iosThemePackageName,
							"com.model.creative.launcher.androidL")) {
						leftRadio.setChecked(false);
						rightRadio.setChecked(true);
					}
					break;

				case 2:
					chooseStyle.setText(res.getString(R.string.quick_settings_item_size));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					float iconScale = SettingData.getDesktopIconScale(getActivity());
					normalIcon.setChecked(true);
					if (iconScale == 1f) {
						normalIcon.setChecked(true);
						smallIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 1.0f;
					} else if (iconScale < 1f) {
						smallIcon.setChecked(true);
						normalIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 0.9f;
					} else if (iconScale > 1f) {
						largeIcon.setChecked(true);
						smallIcon.setChecked(false);
						normalIcon.setChecked(false);
						selectedIconSize = 1.1f;
					} else {
						selectedIconSize = 1.0f;
					}

					break;

				case 3:
					chooseStyle.setText(res.getString(R.string.quick_settings_set_default));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.VISIBLE);
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					ResolveInfo resolveInfo = getActivity().getPackageManager()
							.resolveActivity(intent, 0);
					String defaultLauncherTitle = getDefaultLauncherTitle(
							resolveInfo.activityInfo.applicationInfo.packageName,
							resolveInfo.activityInfo.applicationInfo.className,
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (getResources().getString(R.string.quick_set_premium_text).equals(
							defaultLauncherTitle)) {
						setLater.setChecked(true);
						isDefault = false;
					} else {
						setDefault.setChecked(true);
						isDefault = true;
					}

					break;
			}
		} else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.kingking") || TextUtils.equals("com.model.creative.launcher", "com.model.creative.launcher")) {
			// Pages here: 1 icon theme, 2 drawer style, 3 icon size, 4 default home; each case
			// hides the other panels itself.
			switch (currentStep) {
				case 1:
					chooseStyle.setText(res.getString(R.string.quick_settings_icon_theme));
					iconThemeView.setVisibility(View.VISIBLE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.GONE);

					// Both androidO and androidL count as the O theme. A stored androidO keeps
					// androidO in selectedTheme. An unrecognised name checks O and sets
					// selectedTheme to androidL, the same value a tap on the O row gives.
					String myThemePackageName = SettingData.getThemePackageName(getActivity());
					boolean isSelect = false;
					if (TextUtils.equals("com.model.creative.launcher.androidO", myThemePackageName) || TextUtils.equals("com.model.creative.launcher.androidL", myThemePackageName)) {
						selectThemeImageView.setImageResource(R.drawable.oreo);
						oTheme.setChecked(true);
						isSelect = true;
					} else if (TextUtils.equals("com.model.creative.launcher.s8.unity", myThemePackageName)) {
						selectThemeImageView.setImageResource(R.drawable.s8_unity);
						s8Theme.setChecked(true);
						isSelect = true;
					} else if (TextUtils.equals("com.model.creative.launcher.ios", myThemePackageName)) {
						selectThemeImageView.setImageResource(R.drawable.ios);
						iOSTheme.setChecked(true);
						isSelect = true;
					}
					selectedTheme = isSelect ? myThemePackageName : "com.model.creative.launcher.androidL";
					if (!isSelect) {
						oTheme.setChecked(true);
					}
					break;

				case 2:
					chooseStyle.setText(res.getString(R.string.quick_settings_select_drawer_style));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.VISIBLE);
					iconSizeView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.GONE);

					// The stored orientation is compared with the localized titles from resources.
					// If none matches, horizontal is checked and its title is used.
					String drawerStyle = SettingData.getDrawerOrientation(getActivity());
					boolean isSlectDrawer = false;
					if (TextUtils.equals(getResources().getString(R.string.pref_drawer_oritation_horizontal_title), drawerStyle)) {
						drawerStyleImageView.setImageResource(R.drawable.horizontal);
						horizontal.setChecked(true);
						isSlectDrawer = true;
					} else if (TextUtils.equals(getResources().getString(R.string.pref_drawer_oritation_vertical_title), drawerStyle)) {
						drawerStyleImageView.setImageResource(R.drawable.vertical);
						vertical.setChecked(true);
						isSlectDrawer = true;
					} else if (TextUtils.equals(getResources().getString(R.string.pref_drawer_oritation_verticalCategory_title), drawerStyle)) {
						drawerStyleImageView.setImageResource(R.drawable.vertical_category);
						verticalCategory.setChecked(true);
						isSlectDrawer = true;
					}
					selectedDrawerStyle = isSlectDrawer ? drawerStyle : getResources().getString(R.string.pref_drawer_oritation_horizontal_title);
					if (!isSlectDrawer) {
						horizontal.setChecked(true);
					}
					break;

				case 3:
					chooseStyle.setText(res.getString(R.string.quick_settings_item_size));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.VISIBLE);
					setDefaultView.setVisibility(View.GONE);
					float iconScale = SettingData.getDesktopIconScale(getActivity());
					normalIcon.setChecked(true);
					if (iconScale == 1f) {
						normalIcon.setChecked(true);
						smallIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 1.0f;
					} else if (iconScale < 1f) {
						smallIcon.setChecked(true);
						normalIcon.setChecked(false);
						largeIcon.setChecked(false);
						selectedIconSize = 0.9f;
					} else if (iconScale > 1f) {
						largeIcon.setChecked(true);
						smallIcon.setChecked(false);
						normalIcon.setChecked(false);
						selectedIconSize = 1.1f;
					} else {
						selectedIconSize = 1.0f;
					}
					break;

				case 4:
					chooseStyle.setText(res.getString(R.string.quick_settings_set_default));
					iconThemeView.setVisibility(View.GONE);
					drawerStyleView.setVisibility(View.GONE);
					iconSizeView.setVisibility(View.GONE);
					setDefaultView.setVisibility(View.VISIBLE);
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					ResolveInfo resolveInfo = getActivity().getPackageManager()
							.resolveActivity(intent, 0);
					String defaultLauncherTitle = getDefaultLauncherTitle(
							resolveInfo.activityInfo.applicationInfo.packageName,
							resolveInfo.activityInfo.applicationInfo.className,
							resolveInfo.activityInfo.packageName,
							resolveInfo.activityInfo.name);
					if (getResources().getString(R.string.quick_set_premium_text).equals(
							defaultLauncherTitle)) {
						setLater.setChecked(true);
						isDefault = false;
					} else {
						setDefault.setChecked(true);
						isDefault = true;
					}
					break;
			}
		}


		// Shared by every branch; the help icon and the two-choice rows are wired here whatever
		// step is shown.
		styleToast.setOnClickListener(this);
		leftSelect.setOnClickListener(this);
		rightSelect.setOnClickListener(this);


		// Registered after the step cases, so their setChecked calls on setLater do not fire it;
		// those cases set isDefault directly.
		setLater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reacts only to setLater becoming checked. Unchecking it leaves isDefault alone,
				// so a tap on the default row sets isDefault true itself in onClick.
				if (setLater.isChecked()) {
					isDefault = false;
				}
			}
		});
		// Runs last, after stored values are applied and listeners are set, so the replayed tap
		// overrides the preselection. A replayed left or right choice also calls saveSetting
		// again. A value of 0 means nothing has been tapped yet.
		if (lastTapped != 0) {
			onClick(view.findViewById(lastTapped));
		}
	}

	// Finds the label of the launcher activity that matches the given home component.
	private String getDefaultLauncherTitle(String appPackageName,
	                                       String appClassName, String activityPackageName, String activityClassName) {
		int state = 0;
		if (appPackageName != null && appClassName != null
				&& activityPackageName != null && activityClassName != null) {
			state = 1;
		}
		if (appPackageName != null && appClassName != null
				&& activityPackageName == null && activityClassName == null) {
			state = 2;
		}
		if (appPackageName != null && appClassName != null
				&& activityPackageName != null && activityClassName != null) {
			state = 3;
		}
		// Returns null unless all four names are non-null. In that case state is 3 here, so an
		// activity matches when either its application class and package or its activity name and
		// package equal the given ones.
		if (appPackageName != null && appClassName != null
				&& activityPackageName != null && activityClassName != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			PackageManager packageManager = null;
			List<ResolveInfo> infos = null;
			// A failure to reach the package manager is swallowed and leads to the null return
			// below.
			try {
				packageManager = getActivity().getPackageManager();
				infos = packageManager.queryIntentActivities(intent, 0);
			} catch (Exception e) {
			}
			if (packageManager != null && infos != null) {
				int size = infos.size();
				for (int i = 0; i < size; i++) {
					ResolveInfo info = infos.get(i);
					// Null entries in the query result are skipped rather than ending the search.
					if (info == null) {
						continue;
					}

					switch (state) {
						case 1:
							if (appClassName.equals(info.activityInfo.applicationInfo.className)
									&& appPackageName.equals(info.activityInfo.applicationInfo.packageName)) {
								return info.activityInfo.loadLabel(packageManager).toString();
							}
							break;

						case 2:
							if (activityClassName.equals(info.activityInfo.name)
									&& activityPackageName.equals(info.activityInfo.packageName)) {
								return info.activityInfo.loadLabel(packageManager).toString();
							}
							break;

						case 3:
							// && binds tighter than ||, so this reads as an application-pair match
							// or an activity-pair match; the first match in query order wins.
							if (appClassName.equals(info.activityInfo.applicationInfo.className)
									&& appPackageName.equals(info.activityInfo.applicationInfo.packageName)
									|| activityClassName.equals(info.activityInfo.name)
									&& activityPackageName.equals(info.activityInfo.packageName)) {
								return info.activityInfo.loadLabel(packageManager).toString();
							}
							break;
					}
				}
			}
		}
		// Reached when no launcher activity matches or the query failed; callers then take the
		// default-home branch that preselects the default option.
		return null;
	}

	/**
	 * Writes a two-choice tap straight to SettingData. In the com.launcher.ol and com.launcher.ppl
	 * branches it also logs a StatReporter event. Only the steps listed per branch write anything,
	 * so a step without a case, such as step 2 in the S8 branch, writes nothing.
	 */
	private void saveSetting(int currentStep, boolean isChooseLeft) {
		if (TextUtils.equals("com.model.creative.launcher", "com.launcher.ol")) {
			if (currentStep == 1) {
				if (isChooseLeft) {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.androidO");
					StatReporter.logEvent(mContext, "quickset_theme_o");
				} else {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.androidO_round");
					StatReporter.logEvent(mContext, "quickset_theme_round");
				}
			}
			if (currentStep == 2) {
				if (isChooseLeft) {
					SettingData.setDrawerBgColorStyle(mContext, "Dark");
					StatReporter.logEvent(mContext, "quickset_drawer_dark");
				} else {
					SettingData.setDrawerBgColorStyle(mContext, "Light");
					StatReporter.logEvent(mContext, "quickset_drawer_light");
				}
			}
			if (currentStep == 3) {
				if (isChooseLeft) {
					SettingData.setDrawerTransitionAnimation(mContext,
							"SlideUp");
					StatReporter.logEvent(mContext, "quickset_animation_slideup");
				} else {
					SettingData.setDrawerTransitionAnimation(mContext,
							"Circle");
					StatReporter.logEvent(mContext, "quickset_animation_circle");
				}
			}
			// Each search bar choice also switches the dock background: here left writes 1 with
			// the dock background on, and right writes 0 with it off.
			if (currentStep == 4) {
				if (isChooseLeft) {
					SettingData.setSearchBarBg(mContext, 1);
					StatReporter.logEvent(mContext, "quickset_search_pixel");
					SettingData.setDockBgEnable(mContext, true);
				} else {
					SettingData.setSearchBarBg(mContext, 0);
					StatReporter.logEvent(mContext, "quickset_search_classic");
					SettingData.setDockBgEnable(mContext, false);
				}
			}
		} else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.ppl")) {
			if (currentStep == 1) {
				if (isChooseLeft) {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.androidP");
					StatReporter.logEvent(mContext, "quickset_theme_o");
				} else {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.androidO_round");
					StatReporter.logEvent(mContext, "quickset_theme_round");
				}
			}
			if (currentStep == 2) {
				if (isChooseLeft) {
					SettingData.setDrawerBgColorStyle(mContext, "Dark");
					StatReporter.logEvent(mContext, "quickset_drawer_dark");
				} else {
					SettingData.setDrawerBgColorStyle(mContext, "Light");
					StatReporter.logEvent(mContext, "quickset_drawer_light");
				}
			}
			if (currentStep == 3) {
				if (isChooseLeft) {
					SettingData.setDrawerTransitionAnimation(mContext,
							"SlideUp");
					StatReporter.logEvent(mContext, "quickset_animation_slideup");
				} else {
					SettingData.setDrawerTransitionAnimation(mContext,
							"Circle");
					StatReporter.logEvent(mContext, "quickset_animation_circle");
				}
			}
			// Here left writes 0 with the dock background off and right writes 3 with it on; 3 is
			// the value onViewCreated checks to preselect the right radio.
			if (currentStep == 4) {
				if (isChooseLeft) {
					SettingData.setSearchBarBg(mContext, 0);
					StatReporter.logEvent(mContext, "quickset_search_classic");
					SettingData.setDockBgEnable(mContext, false);
				} else {
					SettingData.setSearchBarBg(mContext, 3);
					StatReporter.logEvent(mContext, "quickset_search_pixel");
					SettingData.setDockBgEnable(mContext, true);
				}
			}
		} else if (Utilities.IS_NN_LAUNCHER) {
			if (currentStep == 1) {
				if (isChooseLeft) {
					SettingData.setDrawerOrientation(mContext,
							"N Style");
				} else {
					SettingData.setDrawerOrientation(mContext,
							"Horizontal");
				}
			}
			if (currentStep == 2) {
				if (isChooseLeft) {
					SettingData.setDrawerBgColorStyle(mContext, "Dark");
				} else {
					SettingData.setDrawerBgColorStyle(mContext, "Light");
				}
			}
			if (currentStep == 3) {
				if (isChooseLeft) {
					SettingData.setDrawerTransitionAnimation(mContext,
							"Circle");
				} else {
					SettingData.setDrawerTransitionAnimation(mContext,
							"SlideUp");
				}
			}

		} else if (Utilities.IS_S8_LAUNCHER) {
			if (currentStep == 1) {
				if (isChooseLeft) {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.s8.unity");
				} else {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.s8");
				}
			}
		} else if (Utilities.IS_IOS_LAUNCHER) {
			if (currentStep == 1) {
				if (isChooseLeft) {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.ios");
				} else {
					SettingData.setThemePackageName(mContext,
							"com.model.creative.launcher.androidL");
				}
			}
		}
	}

	@Override
	public void onClick(View selectView) {
		// Every id except the help icon is remembered so onViewCreated can replay it when the view
		// is made again.
		if (selectView.getId() != R.id.style_toast) {
			lastTapped = selectView.getId();
		}
		switch (selectView.getId()) {

			case R.id.style_toast:
				// Shows a short help text for the current step, chosen by the same build tests as
				// onViewCreated; a step with no entry shows nothing.
				if (TextUtils.equals("com.model.creative.launcher", "com.launcher.ol") || TextUtils.equals("com.model.creative.launcher", "com.launcher.ppl")) {
					if (currentStep == 1) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_one_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 2) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_two_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 3) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_three_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 4) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_four_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 5) {
						Toast.makeText(mContext, res.getString(R.string.quick_setting_dialog_desc), Toast.LENGTH_SHORT).show();
					}
				} else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.nl")) {
					if (currentStep == 1) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_one_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 2) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_two_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 3) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_three_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 4) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_four_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 5) {
						Toast.makeText(mContext, res.getString(R.string.quick_setting_dialog_desc), Toast.LENGTH_SHORT).show();
					}
				} else if (Utilities.IS_S8_LAUNCHER) {
					if (currentStep == 1) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_one_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 2) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_four_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 3) {
						Toast.makeText(mContext, res.getString(R.string.quick_setting_dialog_desc), Toast.LENGTH_SHORT).show();
					}
				} else if (Utilities.IS_IOS_LAUNCHER) {
					if (currentStep == 1) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_one_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 2) {
						Toast.makeText(mContext, res.getString(R.string.un_install_toast_four_dialog_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 3) {
						Toast.makeText(mContext, res.getString(R.string.quick_setting_dialog_desc), Toast.LENGTH_SHORT).show();
					}
				} else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.kingking") || TextUtils.equals("com.model.creative.launcher", "com.model.creative.launcher")) {
					if (currentStep == 1) {
						Toast.makeText(mContext, res.getString(R.string.quick_toast_icon_theme_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 2) {
						Toast.makeText(mContext, res.getString(R.string.quick_toast_drawer_style_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 3) {
						Toast.makeText(mContext, res.getString(R.string.quick_toast_drawer_icon_size_desc), Toast.LENGTH_SHORT).show();
					} else if (currentStep == 4) {
						Toast.makeText(mContext, res.getString(R.string.quick_setting_dialog_desc), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Keeps exactly one of the pair checked and saves at once, passing true for left to
			// saveSetting.
			case R.id.style_left_select:
				if (rightRadio.isChecked()) {
					rightRadio.setChecked(false);
				}
				leftRadio.setChecked(true);
				saveSetting(currentStep, true);
				isChange = false;
				break;
			case R.id.style_right_select:
				if (leftRadio.isChecked()) {
					leftRadio.setChecked(false);
				}
				rightRadio.setChecked(true);
				saveSetting(currentStep, false);
				isChange = true;
				break;
			// Only records the choice in isDefault and the radios; nothing here changes the home
			// app.
			case R.id.default_container:
				setDefault.setChecked(true);
				setLater.setChecked(false);
				isDefault = true;
				break;
			case R.id.later_container:
				setDefault.setChecked(false);
				setLater.setChecked(true);
				isDefault = false;
				break;
			// Icon size taps update only the checks, the preview and selectedIconSize; nothing is
			// written to SettingData here.
			case R.id.small_icon_container:
				iconSizeImageView.setImageResource(R.drawable.go_tap_drawer_small);
				smallIcon.setChecked(true);
				normalIcon.setChecked(false);
				largeIcon.setChecked(false);
				selectedIconSize = 0.9f;
				break;
			case R.id.normal_icon_container:
				iconSizeImageView.setImageResource(R.drawable.go_tap_drawer_normal);
				smallIcon.setChecked(false);
				normalIcon.setChecked(true);
				largeIcon.setChecked(false);
				selectedIconSize = 1.0f;
				break;
			case R.id.large_icon_container:
				iconSizeImageView.setImageResource(R.drawable.go_tap_drawer_large);
				smallIcon.setChecked(false);
				normalIcon.setChecked(false);
				largeIcon.setChecked(true);
				selectedIconSize = 1.1f;
				break;
			// The O row stores androidL, not androidO, in selectedTheme.
			case R.id.o_theme_container:
				selectThemeImageView.setImageResource(R.drawable.oreo);
				oTheme.setChecked(true);
				s8Theme.setChecked(false);
				iOSTheme.setChecked(false);
				selectedTheme = "com.model.creative.launcher.androidL";
				break;
			case R.id.s8_theme_container:
				selectThemeImageView.setImageResource(R.drawable.s8_unity);
				oTheme.setChecked(false);
				s8Theme.setChecked(true);
				iOSTheme.setChecked(false);
				selectedTheme = "com.model.creative.launcher.s8.unity";
				break;
			case R.id.ios_theme_container:
				selectThemeImageView.setImageResource(R.drawable.ios);
				oTheme.setChecked(false);
				s8Theme.setChecked(false);
				iOSTheme.setChecked(true);
				selectedTheme = "com.model.creative.launcher.ios";
				break;
			// Drawer style taps keep the localized title string in selectedDrawerStyle, the same
			// strings onViewCreated compares against.
			case R.id.drawer_horizontal_container:
				drawerStyleImageView.setImageResource(R.drawable.horizontal);
				horizontal.setChecked(true);
				vertical.setChecked(false);
				verticalCategory.setChecked(false);
				selectedDrawerStyle = getResources().getString(R.string.pref_drawer_oritation_horizontal_title);
				break;
			case R.id.drawer_vertical_container:
				drawerStyleImageView.setImageResource(R.drawable.vertical);
				horizontal.setChecked(false);
				vertical.setChecked(true);
				verticalCategory.setChecked(false);
				selectedDrawerStyle = getResources().getString(R.string.pref_drawer_oritation_vertical_title);
				break;
			case R.id.drawer_verticalCategory_container:
				drawerStyleImageView.setImageResource(R.drawable.vertical_category);
				horizontal.setChecked(false);
				vertical.setChecked(false);
				verticalCategory.setChecked(true);
				selectedDrawerStyle = getResources().getString(R.string.pref_drawer_oritation_verticalCategory_title);
				break;

		}

	}

	/**
	 * Reports whether the last two-choice tap was on the right-hand option; false if no such tap
	 * was made.
	 */
	public boolean isChange() {
		return isChange;
	}

	/**
	 * Set when the default-home page opens and by taps on its rows; false until then.
	 */
	public boolean isDefault;
	/**
	 * Kept until the icon theme page opens, which replaces it with the stored or fallback theme
	 * name.
	 */
	public String selectedTheme = "com.model.creative.launcher.androidO";
	/**
	 * Kept until the drawer style page opens, which replaces it with a localized title string.
	 */
	public String selectedDrawerStyle = "Horizontal";
	/**
	 * Becomes 0.9, 1.0 or 1.1 once an icon size page opens or a size row is tapped.
	 */
	public float selectedIconSize = 1.0f;
}

/*
 * Builds the launcher's settings screen from the abc_settings_launcher preference XML and reads
 * the current grid sizes from the device profile to fill the summaries. Each entry gets a
 * listener: either a listener class of its own, or this activity, whose onPreferenceClick picks
 * the action by key. Most actions open a MaterialDialog, store the chosen value through
 * SettingData and write it back into the entry's summary. Icon theme choices and the theme in use
 * at start both go through one Handler, and every click and change is logged through StatReporter
 * first. Two broadcast receivers are registered in onCreate and unregistered in onDestroy, so
 * those two calls must stay paired.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.launcher.theme.a_2;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.creative.launcher.importdb.AdwDesktopDb;
import com.model.creative.launcher.importdb.ApexDesktopDb;
import com.model.creative.launcher.importdb.ImportDesktopDb;
import com.model.creative.launcher.importdb.ImportListView;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.pref.BaseSettingActivity;
import com.model.creative.launcher.setting.sub.IconListPreference;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.request.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends BaseSettingActivity
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Actions of the two receivers registered in onCreate.
     */
    static final String ACTION_NOTIFICATION_TOOLBAR_CHANGE = "com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGE";
    static final String ACTION_COLOR_THEME_SETTING = "com.model.creative.launcher.ACTION_COLOR_THEME_SETTING";
    /**
     * A list value equal to this prefix marks the GO themes entry in onPreferenceChange, not a
     * theme to apply; searchGOLauncherTheme puts it into a store search query.
     */
    static final String GO_THEME_PACKAGE_PREFIX = "com.gau.go.launcherex.theme";
    /**
     * Serves as the preference key, as the switch case, and as the key under which SettingData
     * keeps the chosen notification apps.
     */
    static final String NOTIFICATION_APP_KEY = "pref_notification_app";

    /**
     * Read in onCreate and read again in each onResume, so a prime purchase made while the screen
     * was away is picked up.
     */
    boolean isCharge;
    /**
     * When set, the next onResume clears it and rereads the default launcher into the switch,
     * once.
     */
    boolean isUpdataDefaultLauncherSummarry;
    /**
     * Taken once in onCreate; supplies the grid summaries and the start values of the grid
     * pickers.
     */
    DeviceProfile mProfile;
    /**
     * Seek bar progress the title size dialog opened with.
     */
    int mDesktopTitleSize;
    /**
     * Steps of the title size bar: unit = max / 4, so a bar of max 100 has stops 0, 25, 50, 75 and
     * 100.
     */
    int mTitlePart = 4;
    /**
     * Steps of the icon scale bar: its max is set to 160, so unit = 160 / 8 = 20, and 8 steps of
     * 10% span 60% to 140%.
     */
    int mIconPart = 8;

    /**
     * These entries are looked up by key in onCreate; each key must exist in the XML, since the
     * setters that follow are called on the result.
     */
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_enable_notification_toolbar;
    /**
     * Its checked state mirrors isDefaultLauncher, not a stored preference value.
     */
    CheckBoxPreference pref_set_default_launcher;
    Preference pref_desktop_icon_scale;
    Preference pref_desktop_text_size;
    Preference pref_desktop_grid_size;
    Preference pref_drawer_grid_size;
    Preference pref_drawer_landscape_grid_size;
    Preference pref_max_folder_grid_size;
    /**
     * Its values are theme package names, and its entries are the names shown for them.
     */
    IconListPreference pref_icon_theme;

    /**
     * Message 0 carries the object a_2.a builds from a theme package name; message 1, empty, is
     * sent for the GO themes entry.
     */
    Handler mHandler;
    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private final LauncherSetting$66 mNotificationToolbarReceiver = new LauncherSetting$66(this);
    private final LauncherSetting$68 mColorThemeReceiver = new LauncherSetting$68(this);

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findPreference call, which finds nothing until the XML is loaded.
        addPreferencesFromResource(R.xml.abc_settings_launcher);
        // initDynamicGrid is given this activity before its profile is read.
        mProfile = LauncherAppState.getInstance().initDynamicGrid(this).getDeviceProfile();
        isCharge = AppUtil.isPrimeUser(this);

        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new LauncherSetting$61(this));
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new LauncherSetting$62(this));
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new LauncherSetting$63(this));
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");

        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        // A stored 0.8 gives Math.round(80.0) = 80 and the summary "80%"; the rounding keeps a
        // value such as 0.7999 from showing as 79%.
        pref_desktop_icon_scale.setSummary(Math.round(SettingData.getDesktopIconScale(this) * 100) + "%");
        pref_desktop_icon_scale.setOnPreferenceClickListener(new LauncherSetting$64(this));
        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        pref_desktop_text_size.setSummary(Math.round(SettingData.getDesktopTextSize(this) * 100) + "%");

        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        // The casts drop any fraction, so a profile of 5.0 by 4.0 shows as "5 x 4".
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        // The two drawer summaries are filled in onResume, not here.
        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);

        // The entries without a listener class of their own are told apart by key in
        // onPreferenceClick.
        for (String key : new String[]{"pref_desktop_text_size", "pref_desktop_grid_size", "pref_drawer_grid_size",
                "pref_drawer_landscape_grid_size", "pref_max_folder_grid_size", "pref_import", "pref_backup",
                "pref_restore_default", "pref_drawer_setting", NOTIFICATION_APP_KEY}) {
            // Four of these keys are the grid entries, which no switch case names; they reach
            // showGridSizeDialog through the default case.
            findPreference(key).setOnPreferenceClickListener(this);
        }

        findPreference("pref_rate").setOnPreferenceClickListener(new LauncherSetting$7(this));
        findPreference("pref_check_update").setOnPreferenceClickListener(new LauncherSetting$67(this));
        findPreference("pref_share").setOnPreferenceClickListener(new LauncherSetting$8(this));
        // The launcher model list is watched for changes, not clicks.
        findPreference("pref_launcher_model").setOnPreferenceChangeListener(new LauncherSetting$69(this));

        Preference prime = findPreference("pref_prime");
        prime.setOnPreferenceClickListener(new LauncherSetting$70(this));
        // The prime entry shows the prime badge.
        setupPrimePreferenceLayout(prime);

        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        // The switch starts from what the system holds, not from a saved value.
        pref_set_default_launcher.setChecked(isDefaultLauncher(this));
        pref_set_default_launcher.setOnPreferenceChangeListener(new LauncherSetting$71(this));

        pref_icon_theme = (IconListPreference) findPreference("pref_theme_package_name");
        pref_icon_theme.setOnPreferenceChangeListener(this);
        // The handler has to exist before the message below is sent to it.
        mHandler = new LauncherSetting$77(this);
        // The theme in use at start takes the same message 0 path as a newly chosen theme in
        // onPreferenceChange.
        mHandler.obtainMessage(0, a_2.a(this, SettingData.getThemePackageName(this))).sendToTarget();

        // Unregistering in onDestroy relies on both registrations here; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(mNotificationToolbarReceiver, new IntentFilter(ACTION_NOTIFICATION_TOOLBAR_CHANGE));
        registerReceiver(mColorThemeReceiver, new IntentFilter(ACTION_COLOR_THEME_SETTING));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCharge = AppUtil.isPrimeUser(this);
        // The drawer settings screen sets the drawer grids too.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);
        // Back from the system's home chooser: the switch shows what the user chose there.
        if (isUpdataDefaultLauncherSummarry) {
            // The flag is cleared first, so later resumes leave the switch alone until the flag is
            // set again.
            isUpdataDefaultLauncherSummarry = false;
            pref_set_default_launcher.setChecked(isDefaultLauncher(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations from onCreate.
        unregisterReceiver(mNotificationToolbarReceiver);
        unregisterReceiver(mColorThemeReceiver);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Logs before acting, e.g. the event "click_pref_backup" for the backup entry.
        GAOnPreferenceClick(preference);
        switch (preference.getKey()) {
            case "pref_desktop_text_size":
                showDesktopTitleSizeDialog();
                break;
            case "pref_import":
                showImportDialog();
                break;
            case "pref_backup":
                showBackupDialog();
                break;
            case "pref_restore_default":
                MaterialDialog dialog = new MaterialDialog(this);
                // The dialog goes to $78 as well, so the yes button can close it; the no button,
                // with no listener, is closed by MaterialDialog.
                dialog.setTitle(R.string.pref_restore_default_title).setMessage(R.string.pref_restore_default_message)
                        .setPositiveButton(R.string.dialog_yes, new LauncherSetting$78(this, dialog))
                        .setNegativeButton(R.string.dialog_no, null).show();
                break;
            case "pref_drawer_setting":
                ABCDrawerPrefActivity.startSettingDrawer(this);
                break;
            case NOTIFICATION_APP_KEY:
                // The chooser is given the apps stored under this key and the key itself.
                ABCChoseNotificationAppActivity.startActivity(this, SettingData.getNotificationAppsPkg(this, NOTIFICATION_APP_KEY), NOTIFICATION_APP_KEY);
                break;
            default:
                // Reached by the four grid entries; each one is told apart inside
                // showGridSizeDialog.
                showGridSizeDialog(preference);
                break;
        }
        // Returning false reports the click as not handled, leaving the preference's own click
        // handling in place.
        return false;
    }

    /**
     * The icon theme list: the GO themes entry searches the store and keeps the current theme;
     * any other theme is stored and previewed.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Logs e.g. "change_pref_theme_package_name" with the new package name.
        GAOnPreferenceChange(preference, newValue);
        if (GO_THEME_PACKAGE_PREFIX.equals(newValue)) {
            // Returning false rejects the value, so the list keeps its current theme selected.
            mHandler.sendEmptyMessage(1);
            return false;
        }
        // newValue must be one of the list's values: findIndexOfValue gives -1 for any other, and
        // indexing the entries with it throws.
        SettingData.setThemeAppName(this, pref_icon_theme.getEntries()[pref_icon_theme.findIndexOfValue((String) newValue)].toString());
        mHandler.obtainMessage(0, a_2.a(this, (String) newValue)).sendToTarget();
        // Returning true lets the list store the new package name.
        return true;
    }

    /**
     * One layout serves all four grid entries; the preference passed in is compared by identity
     * against the fields to pick the title, the start values and the listener.
     */
    private void showGridSizeDialog(Preference preference) {
        View content = getLayoutInflater().inflate(R.layout.grid_size_alert_dialog, null);
        NumberPicker rowPicker = (NumberPicker) content.findViewById(R.id.numberpicker_rows);
        NumberPicker cellPicker = (NumberPicker) content.findViewById(R.id.numberpicker_cells);
        ((TextView) content.findViewById(R.id.numberpicker_rows_text)).setText(R.string.row);
        ((TextView) content.findViewById(R.id.numberpicker_cells_text)).setText(R.string.col);
        // Rows 2..10 everywhere; the drawer allows 2..20 columns as in the drawer settings, the
        // desktop and folders 2..10.
        rowPicker.setMinValue(2);
        rowPicker.setMaxValue(10);
        cellPicker.setMinValue(2);
        // Only the two drawer entries get the wider column range.
        cellPicker.setMaxValue(preference == pref_drawer_grid_size || preference == pref_drawer_landscape_grid_size ? 20 : 10);
        MaterialDialog dialog = new MaterialDialog(this);
        View.OnClickListener listener;
        if (preference == pref_max_folder_grid_size) {
            rowPicker.setValue(mProfile.folderNumRows);
            cellPicker.setValue(mProfile.folderNumColumns);
            dialog.setTitle(R.string.pref_max_folder_grid_size_title);
            // The listener gets both pickers to read the chosen size, this activity as the
            // context, and the dialog to close.
            listener = new LauncherSetting$80(this, rowPicker, cellPicker, this, dialog);
        } else if (preference == pref_drawer_grid_size) {
            rowPicker.setValue(mProfile.allAppsPortraitGridNumRows);
            cellPicker.setValue(mProfile.allAppsPortraitGridNumCols);
            dialog.setTitle(R.string.pref_drawer_grid_size_title);
            listener = new LauncherSetting$81(this, rowPicker, cellPicker, this, dialog);
        } else if (preference == pref_drawer_landscape_grid_size) {
            rowPicker.setValue(mProfile.allAppsLandscapeGridNumRows);
            cellPicker.setValue(mProfile.allAppsLandscapeGridNumCols);
            dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title);
            listener = new LauncherSetting$82(this, rowPicker, cellPicker, this, dialog);
        } else {
            // Every preference other than the three above ends up here, which in practice is the
            // desktop grid.
            rowPicker.setValue((int) mProfile.numRows);
            cellPicker.setValue((int) mProfile.numColumns);
            dialog.setTitle(R.string.pref_desktop_grid_size_title);
            listener = new LauncherSetting$83(this, rowPicker, cellPicker, this, dialog);
        }
        dialog.setContentView(content).setPositiveButton(R.string.dialog_yes, listener)
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    /**
     * The title size bar has mTitlePart + 1 stops, 60% to 140% in steps of 20%; $84 snaps the
     * thumb to them.
     */
    private void showDesktopTitleSizeDialog() {
        View content = getLayoutInflater().inflate(R.layout.seek_bar_alert_dialog, null);
        final SeekBar bar = (SeekBar) content.findViewById(R.id.seekbar);
        final int unit = bar.getMax() / mTitlePart;
        // A stored 1.0 gives (100 - 60) / 20 = 2 stops, so with a unit of 25 the thumb starts at
        // 50.
        mDesktopTitleSize = Math.round((SettingData.getDesktopTextSize(this) * 100 - 60) / 20) * unit;
        bar.setProgress(mDesktopTitleSize);
        bar.setOnSeekBarChangeListener(new LauncherSetting$84(this));
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(content)
                .setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Integer division floors: progress 50 with unit 25 gives 2 * 20 + 60 =
                        // 100%, and progress 60 floors to the same stop.
                        int size = bar.getProgress() / unit * 20 + 60;
                        // The percentage is stored as a fraction, 100 becoming 1.0.
                        SettingData.setDesktopTextSize(LauncherSetting.this, size / 100f);
                        pref_desktop_text_size.setSummary(size + "%");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    private void showImportDialog() {
        List<ImportDesktopDb> list = new ArrayList<>();
        // Two import sources are offered; the same list is handed both to the view and to $72.
        list.add(new AdwDesktopDb());
        list.add(new ApexDesktopDb());
        new MaterialDialog(this).setTitle(R.string.pref_import_title)
                .setContentView(new ImportListView(this, list, new LauncherSetting$72(true, list, this)))
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    private void showBackupDialog() {
        // $73 reads the backup title from this field when yes is pressed.
        EditText title = new EditText(this);
        title.setHint(R.string.pref_backup_hint);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.pref_backup_title).setContentView(title)
                .setPositiveButton(R.string.dialog_yes, new LauncherSetting$73(title, this, dialog))
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    static void GAOnPreferenceClick(Preference preference) {
        // The event name is "click_" followed by the preference key.
        StatReporter.logEvent(preference.getContext(), "click_" + preference.getKey());
    }

    static void GAOnPreferenceChange(Preference preference, Object newValue) {
        // String.valueOf turns a null value into the text "null" instead of throwing.
        StatReporter.logEventWithType(preference.getContext(), "change_" + preference.getKey(), String.valueOf(newValue));
    }

    static void GAOnImportAndGuide(String event, String type, Context context) {
        StatReporter.logEventWithType(context, event, type);
    }

    /**
     * Hiding the notification bar takes the way to the notifications away, so the box is checked
     * only when the user also takes the swipe-down gesture ($74).
     */
    static void showNoticesDialog(Context context, CheckBoxPreference preference) {
        MaterialDialog dialog = new MaterialDialog(context);
        // With no listener, the no button only closes the dialog through MaterialDialog.
        dialog.setTitle(R.string.pref_desktop_hide_notification_bar_title).setMessage(R.string.hide_notification_bar_notice)
                .setPositiveButton(R.string.dialog_yes, new LauncherSetting$74(context, preference, dialog))
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    /**
     * The desktop icon scale dialog: 60% to 140% in steps of 10% on a 0..160 bar, as in the drawer
     * settings.
     */
    static void showDesktopIconScaleDialog(final LauncherSetting launcherSetting, final Context context, final Preference preference) {
        View content = launcherSetting.getLayoutInflater().inflate(R.layout.seek_bar_alert_dialog, null);
        final SeekBar bar = (SeekBar) content.findViewById(R.id.seekbar);
        // The max is fixed here, not taken from the layout, so that the unit always works out to
        // 160 / 8 = 20.
        bar.setMax(160);
        final int unit = bar.getMax() / launcherSetting.mIconPart;
        // A stored 0.9 gives (90 - 60) / 10 = 3 steps, so the thumb starts at 3 * 20 = 60.
        bar.setProgress((Math.round(SettingData.getDesktopIconScale(context) * 100) - 60) / 10 * unit);
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_desktop_icon_scale_title).setContentView(content)
                .setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Half a unit or more rounds up to the next step.
                        int part = bar.getProgress() / unit;
                        if (bar.getProgress() % unit >= unit / 2) {
                            part++;
                        }
                        // Progress 70 with unit 20 gives part 3 and a remainder of 10, which is at
                        // least 10, so part becomes 4 and the scale 4 * 10 + 60 = 100%.
                        int scale = part * 10 + 60;
                        SettingData.setDesktopIconScale(context, scale / 100f);
                        preference.setSummary(scale + "%");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    /**
     * The stop of the bar's max / part wide steps nearest to its progress; within half a step of
     * either end, that end.
     */
    static int snapToStep(SeekBar seekBar, int part) {
        // With max 100 and part 4 the unit is 25: progress 40 floors to 25, its remainder of 15
        // exceeds 12, so it snaps to 50; progress 37 has a remainder of exactly 12, which is not
        // above half, so it stays at 25.
        int unit = seekBar.getMax() / part;
        int progress = seekBar.getProgress();
        int snapped = progress / unit * unit;
        if (progress % unit > unit / 2) {
            snapped += unit;
        }
        if (snapped <= unit / 2) {
            return 0;
        } else if (snapped > seekBar.getMax() - unit / 2) {
            return seekBar.getMax();
        }
        return snapped;
    }

    static void rate(Context context) {
        // The launcher's own package name picks its store page.
        AppUtil.gotoGooglePlay(context, context.getPackageName());
    }

    /**
     * Searches the store for the GO launcher themes, whose packages share the prefix.
     */
    static void searchGOLauncherTheme(Context context, String packagePrefix) {
        AppUtil.gotoGooglePlayByUrl(context, "market://search?q=" + packagePrefix);
    }

    /**
     * Opens the system's home chooser, where the user makes a launcher the default.
     */
    public static void makeDefaultLauncherPre(Context context) {
        // The new-task flag is needed when the context passed in is not an Activity.
        context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * True when the home key opens this launcher; with no default set it opens the system's
     * chooser instead.
     */
    static boolean isDefaultLauncher(Context context) {
        // MATCH_DEFAULT_ONLY limits the match to what the home key opens by default.
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        // A null result counts as not the default.
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * A prime feature's entry leads a user who is not prime to the prime features screen.
     */
    static void setupPrimePreferenceClick(final Activity activity, Preference preference) {
        // A null preference, such as one whose key is not in the XML, is skipped.
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p) {
                    ABCPrimeFeaturesPrefActivity.startActivity(activity);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
    }

    /**
     * Marks a prime feature's entry with the prime badge.
     */
    static void setupPrimePreferenceLayout(Preference preference) {
        if (preference != null) {
            // A null preference is skipped here too.
            preference.setWidgetLayoutResource(R.layout.prime_preference_widget);
        }
    }
}

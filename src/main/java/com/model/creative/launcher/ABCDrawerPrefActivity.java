/*
 * Builds the app drawer settings screen: it loads a preference XML chosen by launcher model and
 * night mode, then attaches listeners that open dialogs, persist values through SettingData and
 * log stat events. The grid size dialogs write both to the shared DeviceProfile held by
 * LauncherAppState and to SettingData, so the running launcher and stored settings agree. Icon
 * scale and label text size use SeekBar dialogs whose listeners snap the thumb to fixed steps, and
 * the confirm button maps the snapped step back to a stored percentage. The app pickers launched
 * from here report back through onActivityResult, which saves hidden packages or broadcasts drawer
 * folder additions. Some preferences change others: slide orientation enables the transition
 * effect, and the transition animation and background style both reset the label color and
 * background preview.
 */
package com.model.creative.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.pref.BaseSettingActivity;
import com.model.creative.launcher.setting.sub.IconListPreference;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.request.StatReporter;

import java.util.ArrayList;

/**
 * Most preference fields stay null if the loaded XML lacks that key, which is why most uses are
 * guarded by null checks.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity {

    /**
     * Prime status, read in onCreate to decide whether the folders preference gets the prime click
     * handler, and re-read in onResume.
     */
    private boolean isCharge = false;
    /**
     * Shared device profile from the dynamic grid; the grid dialogs read and write its all-apps
     * row and column counts directly.
     */
    DeviceProfile mProfile = null;
    Preference pref_drawer_text_size = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_drawer_grid_size = null;
    Preference pref_drawer_landscape_grid_size = null;
    IconListPreference pref_drawer_transition_effect = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    private Preference pref_drawer_folders = null;

    private IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    private Preference pref_drawer_icon_layout = null;
    IconListPreference pref_drawer_bg_color_style = null;

    /**
     * Last snapped icon scale progress; compared in onProgressChanged so the setProgress call made
     * while snapping returns early instead of snapping again. It starts at 0 and persists across
     * openings of the dialog.
     */
    int mDrawerIconSize = 0;
    /**
     * Same role as mDrawerIconSize, for the label text size seek bar.
     */
    int mDrawerTitleSize = 0;
    /**
     * Number of icon scale steps: with a bar max of 160, each step is 160 / 8 = 20 progress units,
     * or 10 percent of scale.
     */
    int mIconPart = 8;
    /**
     * Number of text size steps; five positions (0 through 4 units) map to five stored sizes.
     */
    int mTitlePart = 4;

    /**
     * Opens this screen from any context; FLAG_ACTIVITY_NEW_TASK is needed when the context is not
     * an Activity, such as an application or service context.
     */
    public static void startSettingDrawer(Context context) {
        Intent intent = new Intent(context, ABCDrawerPrefActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs before the result and data checks, so the screen is recreated for code 1112 even
        // when the child was cancelled; the zero transition hides the restart from the user.
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // Joins the returned package names with a trailing separator, so the picks "a.b" and "c.d"
        // are stored as "a.b;c.d;". An empty list stores an empty string, which clears the hidden
        // set.
        if (requestCode == 33) {
            StringBuffer buffer = new StringBuffer();
            if (data != null) {
                ArrayList<String> packages = data.getStringArrayListExtra("intent_key_apps");
                for (String packageName : packages) {
                    buffer.append(packageName);
                    buffer.append(";");
                }
            }

            String hideApps = buffer.toString();
            // A failure to store is only printed, so the screen stays open and the earlier hidden
            // list stays in place.
            try {
                SettingData.setHideAppsPkg(this, hideApps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The returned intent itself is rebroadcast with a new action, so receivers see the same
        // "intent_key_apps" extra. It is sent only when at least one app was chosen.
        if (requestCode == 34) {
            if (data != null) {
                ArrayList<Parcelable> list = data.getParcelableArrayListExtra("intent_key_apps");
                int count = list.size();
                if (count > 0) {
                    data.setAction("com.model.creative.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
                //说明抽屉方式的文件夹有变化
                SettingData.setDrawerFolderChange(this);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isNightModeEnable = SettingData.getNightModeEnable(this);
        int themeID;
        // The s10 model gets its own XML pair. Every other model uses the default pair, and the
        // dark variant applies only when both night mode and night mode for the drawer are on.
        switch (mModel) {
            case "launcher_model_s10":
                themeID = isNightModeEnable && SettingData.getNightModeDrawer(this) ?
                   R.xml.abc_settings_drawer_s10_normal_dark : R.xml.abc_settings_drawer_s10_normal_blue;
                break;
            default:
                themeID = isNightModeEnable && SettingData.getNightModeDrawer(this) ?
                   R.xml.abc_settings_drawer_dark : R.xml.abc_settings_drawer;
                break;
        }

        addPreferencesFromResource(themeID);

        ActionBar actionBar = getActionBar();
        // Looks up the platform's action bar "up" view by resource name. The lookup returns 0 and
        // findViewById returns null when the platform has no such view, so the icon swap is
        // skipped.
        int id = Resources.getSystem().getIdentifier("up", "id", "android");
        ImageView up = (ImageView) findViewById(id);
        if(up != null){
            // The normal back icon is used in night mode or on any non-normal model. Only the
            // normal model in day mode gets the other icon.
            if (isNightModeEnable || !mModel.equals("launcher_model_normal")) {
                up.setImageResource(R.drawable.abc_setting_back_normal);
            } else {
                up.setImageResource(R.drawable.abc_setting_back);
            }
        }
        if (actionBar!= null) {
            actionBar.setTitle(R.string.title_activity_settings_drawer);
        }
        final LauncherAppState app = LauncherAppState.getInstance();
        final DynamicGrid dynamicGrid = app.getDynamicGrid();

        // Without a dynamic grid there is no DeviceProfile to read grid sizes from, so the screen
        // closes rather than showing empty summaries.
        if (dynamicGrid == null) {
            finish();
            return;
        }

        final ListView listView = getListView();
        if (listView != null) {
            // Clears only horizontal padding on the list and its parent so rows reach the screen
            // edges, while keeping the top and bottom padding.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            final View parent = (View) listView.getParent();
            if (parent != null) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
            // Night mode gets a 1 pixel divider and a background color from resources; in day mode
            // the theme's defaults stay.
            if (isNightModeEnable) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.abc_setting_divider_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ContextCompat.getColor(this, R.color.abc_setting_background_color));
            }
        }
        isCharge = AppUtil.isPrimeUser(this);

        mProfile = dynamicGrid.getDeviceProfile();

        // Portrait grid dialog: rows range over 2 to 10 and columns over 2 to 20, both starting
        // from the profile's current values.
        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        if (pref_drawer_grid_size!=null)
            pref_drawer_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Activity activity = ABCDrawerPrefActivity.this;
                    LayoutInflater factory = activity.getLayoutInflater();
                    final View text = factory.inflate(R.layout.grid_size_alert_dialog, null);
                    final NumberPicker rowPicker = (NumberPicker) text.findViewById(R.id.numberpicker_rows);
                    if (isNightMode)
                        Utilities.setNumberPickerTextColor(rowPicker);
                    rowPicker.setMaxValue(10);
                    rowPicker.setMinValue(2);
                    rowPicker.setValue(mProfile.allAppsPortraitGridNumRows);
                    TextView rowText = (TextView) text.findViewById(R.id.numberpicker_rows_text);
                    rowText.setText(R.string.row);

                    final NumberPicker cellPicker = (NumberPicker) text.findViewById(R.id.numberpicker_cells);
                    if (isNightMode)
                        Utilities.setNumberPickerTextColor(cellPicker);
                    cellPicker.setMaxValue(20);
                    cellPicker.setMinValue(2);
                    cellPicker.setValue(mProfile.allAppsPortraitGridNumCols);
                    TextView cellText = (TextView) text.findViewById(R.id.numberpicker_cells_text);
                    cellText.setText(R.string.col);

                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_drawer_grid_size_title)
                            .setContentView(text)
                            .setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Updates the in-memory profile first so the running launcher
                                    // sees the new grid, then persists it and shows it as "rows x
                                    // cols", for example "5 x 4".
                                    mProfile.allAppsPortraitGridNumRows = rowPicker.getValue();
                                    mProfile.allAppsPortraitGridNumCols = cellPicker.getValue();

                                    SettingData.setDrawerGridRow(activity, rowPicker.getValue());
                                    SettingData.setDrawerGridColumn(activity, cellPicker.getValue());

                                    pref_drawer_grid_size.setSummary(rowPicker.getValue() + " x " + cellPicker.getValue());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.dialog_no, null)
                            .show();
                    // Returning false leaves any default click handling of the preference to the
                    // framework; the dialog alone handles the edit.
                    return false;
                }
            });

        // Landscape counterpart of the grid dialog above, with the same ranges, reading and
        // writing the landscape fields.
        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        if (pref_drawer_landscape_grid_size!=null)
            pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    final Activity activity = ABCDrawerPrefActivity.this;
                    LayoutInflater factory = activity.getLayoutInflater();
                    final View text = factory.inflate(R.layout.grid_size_alert_dialog, null);
                    final NumberPicker rowPicker = (NumberPicker) text.findViewById(R.id.numberpicker_rows);
                    if (isNightMode)
                        Utilities.setNumberPickerTextColor(rowPicker);
                    rowPicker.setMaxValue(10);
                    rowPicker.setMinValue(2);
                    rowPicker.setValue(mProfile.allAppsLandscapeGridNumRows);
                    TextView rowText = (TextView) text.findViewById(R.id.numberpicker_rows_text);
                    rowText.setText(R.string.row);

                    final NumberPicker cellPicker = (NumberPicker) text.findViewById(R.id.numberpicker_cells);
                    if (isNightMode)
                        Utilities.setNumberPickerTextColor(cellPicker);
                    cellPicker.setMaxValue(20);
                    cellPicker.setMinValue(2);
                    cellPicker.setValue(mProfile.allAppsLandscapeGridNumCols);
                    TextView cellText = (TextView) text.findViewById(R.id.numberpicker_cells_text);
                    cellText.setText(R.string.col);

                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title)
                            .setContentView(text)
                            .setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mProfile.allAppsLandscapeGridNumRows = rowPicker.getValue();
                                    mProfile.allAppsLandscapeGridNumCols = cellPicker.getValue();

                                    SettingData.setDrawerLandscapeGridRow(activity, rowPicker.getValue());
                                    SettingData.setDrawerLandscapeGridColumn(activity, cellPicker.getValue());

                                    pref_drawer_landscape_grid_size.setSummary(rowPicker.getValue() + " x " + cellPicker.getValue());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.dialog_no, null)
                            .show();
                    return false;
                }
            });

        // Fetched here but enabled or disabled only later, after the slide orientation listener
        // and the final enable call at the end of onCreate.
        pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (pref_drawer_enable_quick_A_Z_bar!=null) {
            // Only logs the toggle; returning true lets the framework store the new checkbox
            // value.
            pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    StatReporter.logEvent(getApplicationContext(), "click_enable_a-z");
                    return true;
                }
            });
        }

        Preference enable_app_suggestions = findPreference("pref_drawer_enable_app_suggestions");
        if (enable_app_suggestions != null) {
            enable_app_suggestions.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    StatReporter.logEvent(getApplicationContext(), "click_enable_app_suggestion");
                    return true;
                }
            });
        }
        Preference preference_sort_apps = findPreference("pref_apps_sort_new_second");
        if (preference_sort_apps != null) {
            preference_sort_apps.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new sort value is sent as the event type, so the cast assumes the
                    // preference delivers a String.
                    StatReporter.logEventWithType(getApplicationContext(), "click_drawer_setting_sorting_para", (String) newValue);
                    return true;
                }
            });
        }

        pref_drawer_folders = findPreference("pref_drawer_folders");
        if (pref_drawer_folders != null) {
            pref_drawer_folders.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Starts the picker with an empty preselection, so folder creation always
                    // begins from no chosen apps.
                    ABCChoseAppsActivity.startActivityForComponentNameResult(ABCDrawerPrefActivity.this, new ArrayList<>(), getString(R.string.title_activity_settings_folder_apps));
                    return false;
                }
            });
        }

        Preference preference_hid_apps = findPreference("pref_hide_apps");
        if (preference_hid_apps != null) {
            preference_hid_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Passes the stored hidden-package string as the preselection, so previously
                    // hidden apps show as chosen.
                    ABCChoseAppsActivity.startActivityForPackageResult(ABCDrawerPrefActivity.this, SettingData.getHideAppsPkg(ABCDrawerPrefActivity.this), getString(R.string.title_activity_settings_hidden_apps));
                    return false;
                }
            });
        }

        IconListPreference pref_drawer_slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (pref_drawer_slide_orientation != null)
            pref_drawer_slide_orientation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The page transition effect is enabled only for the "Horizontal" value; any
                    // other orientation disables it.
                    pref_drawer_transition_effect.setEnabled(newValue.toString().equals("Horizontal"));
                    return true;
                }
            });

        pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (pref_drawer_transition_animation != null) {
            pref_drawer_transition_animation.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Saves the value itself as well as letting the framework persist it by
                    // returning true.
                    SettingData.setDrawerTransitionAnimation(ABCDrawerPrefActivity.this, (String) newValue);
                    StatReporter.logEventWithType(getApplicationContext(), "click_drawer_setting_trans_ani_para", (String) newValue);
                    // "Zoom" and "SlideUp" are treated as dark drawer styles.
                    boolean enableNightMode = TextUtils.equals((CharSequence) newValue, "Zoom")
                            || TextUtils.equals("SlideUp", (CharSequence) newValue);

                    if (pref_drawer_icon_label_color != null) {
                        // Passes white for the dark styles and black for the others.
                        pref_drawer_icon_label_color.a((enableNightMode ? getResources().getColor(android.R.color.white) : getResources().getColor(android.R.color.black)));
                    }

                    if (pref_drawer_bg_color_style != null) {
                        // Index 1 of the bgColor array is the dark entry and index 0 the light
                        // one. The preview uses 0x60000000 (black at alpha 0x60, about 38 percent)
                        // or opaque white.
                        pref_drawer_bg_color_style.setValue(enableNightMode ? getResources().getStringArray(R.array.bgColor)[1] : getResources().getStringArray(R.array.bgColor)[0]);
                        int bgColor = enableNightMode ? 0x60000000 : 0xffffffff;
                        if (pref_drawer_bg_color_style != null) {
                            pref_drawer_bg_color_style.setmPreviewColor(bgColor);
                            pref_drawer_bg_color_style.refreshPreviewColor();
                        }
                    }
                    return true;
                }
            });
        }

        pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        if (pref_drawer_icon_scale != null) {
            // Stored scale is a float factor, so 1.0 shows "100%" and 0.8 shows "80%"; the cast
            // drops any fraction.
            int pref_drawbale_icon_scale = (int) (SettingData.getDrawerIconScale(this) * 100);
            pref_drawer_icon_scale.setSummary(pref_drawbale_icon_scale + "%");
            pref_drawer_icon_scale.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Activity activity = ABCDrawerPrefActivity.this;

                    LayoutInflater factory = activity.getLayoutInflater();
                    final View text = factory.inflate(R.layout.seek_bar_alert_dialog, null);
                    final SeekBar bar = ((SeekBar) text.findViewById(R.id.seekbar));
                    // Maps the stored percent onto the bar: 60 percent is progress 0, and each 10
                    // percent adds one 20 unit step. For 100 percent, part = (100 - 60) / 10 = 4
                    // and progress = 80; for 140 percent progress = 160.
                    if (preference == pref_drawer_icon_scale) {
                        int currentValue = (int) (SettingData.getDrawerIconScale(ABCDrawerPrefActivity.this) * 100);
                        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_seekbar_1_100));
                        bar.setMax(160);
                        int unit = bar.getMax() / 8; // 20
                        int part = (currentValue - 60) / 10; // 0, 1, 2, 3...
                        int tempProgress = part * unit;  // 0, 20, 40, 60,80...
                        // Clamps to the ends. A stored 60 gives 0 exactly, and any percent above
                        // 140 pushes progress past 150, which is clamped to the max of 160.
                        if (tempProgress <= unit / 2) {
                            tempProgress = 0;
                        } else if (tempProgress > bar.getMax() - unit / 2) {
                            tempProgress = bar.getMax();
                        }
                        bar.setProgress(tempProgress);
                    }
                    bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // setProgress below fires this listener again with the snapped value;
                            // that call matches mDrawerIconSize and returns here.
                            if (mDrawerIconSize == progress)
                                return;
                            int unit = bar.getMax() / mIconPart; // 20
                            int current = bar.getProgress();
                            // Rounds to the nearest step. Progress 95 is part 4 with 15 left over,
                            // and 15 > 10 rounds up to 100; progress 90 leaves exactly 10, which
                            // is not above half, so it snaps down to 80.
                            int part = current / unit;  // 0, 1, 2, 3...
                            int left = current % unit;
                            if (left > unit / 2)
                                part++;

                            int snapped = part * unit;  // 0, 20, 40, 60...
                            // Values within half a step of either end are pinned to 0 or the max.
                            if (snapped <= unit / 2) {
                                snapped = 0;
                            } else if (snapped > bar.getMax() - unit / 2) {
                                snapped = bar.getMax();
                            }

                            mDrawerIconSize = snapped;
                            seekBar.setProgress(mDrawerIconSize);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_drawer_icon_scale_title)
                            .setContentView(text)
                            .setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Converts progress back to percent: each 20 unit step is 10
                                    // percent above 60. For progress 80, part is 4 and the result
                                    // is 100 percent. A remainder of at least half a step rounds
                                    // up, though after snapping the remainder is normally 0.
                                    int unit = bar.getMax() / 8;
                                    int progress = bar.getProgress();
                                    int part = progress / unit;  // 0, 1, 2, 3
                                    int left = bar.getProgress() % unit;
                                    if (left >= unit / 2)
                                        part++;
                                    int percent = part * 10 + 60;  // 60, 70, 80, 90...
                                    // Keeps the stored scale within 60 to 140 percent, saved as a
                                    // factor from 0.6 to 1.4.
                                    if (percent <= 60) {
                                        percent = 60;
                                    } else if (percent >= 140) {
                                        percent = 140;
                                    }
                                    // preference is the clicked preference passed to
                                    // onPreferenceClick, so this check matches when the icon scale
                                    // row was clicked.
                                    if (preference == pref_drawer_icon_scale) {
                                        SettingData.setDrawerIconScale(activity, (float) (percent / 100.0));
                                    }
                                    preference.setSummary(percent + "%");
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.dialog_no, null)
                            .show();
                    return false;
                }
            });
        }

        pref_drawer_text_size = findPreference("pref_drawer_text_size");
        if (pref_drawer_text_size != null) {
            // The stored sizes 70, 90, 105, 130 and 150 percent are shown as 60, 80, 100, 120 and
            // 140. Every stored value except 105 is shown 10 lower, and values from 101 to 105 map
            // to 100. For example, stored 1.3 gives 130 and shows "120%".
            int value = (int) (SettingData.getDrawerTextSize(ABCDrawerPrefActivity.this) * 100);
            if (value > 100 && value <= 105) {
                value = 100;
            } else {
                value = value - 10;
            }
            pref_drawer_text_size.setSummary(value + "%");
            pref_drawer_text_size.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Activity activity = ABCDrawerPrefActivity.this;

                    LayoutInflater factory = activity.getLayoutInflater();
                    final View text = factory.inflate(R.layout.seek_bar_alert_dialog, null);
                    final SeekBar bar = ((SeekBar) text.findViewById(R.id.seekbar));
                    {
                        int currentValue = (int) (SettingData.getDrawerTextSize(ABCDrawerPrefActivity.this) * 100);
                        // Unit is a quarter of the layout's bar max, whatever that is; with a max
                        // of 100, unit is 25. Each stored size band maps to one of five positions,
                        // so 105 gives 2 units (50) and 150 gives the max.
                        int unit = bar.getMax() / 4;
                        int tempProgress = currentValue;
                        if (currentValue <= 70) {
                            tempProgress = 0;
                        } else if (currentValue > 70 && currentValue <= 90) {
                            tempProgress = unit;
                        } else if (currentValue > 90 && currentValue <= 105) {
                            tempProgress = unit * 2;
                        } else if (currentValue > 105 && currentValue <= 130) {
                            tempProgress = unit * 3;
                        } else if (currentValue > 130 && currentValue <= 150) {
                            // A stored value outside all bands, such as above 150, leaves
                            // tempProgress equal to the raw percent, and the bar then caps it at
                            // its max.
                            tempProgress = bar.getMax();
                        }
                        bar.setProgress(tempProgress);
                    }
                    bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Same re-entry guard as the icon listener: the snapping setProgress
                            // call returns here.
                            if (mDrawerTitleSize == progress)
                                return;
                            // Snaps to the nearest quarter. With a max of 100, progress 40 is part
                            // 1 with 15 left over; 15 > 12 rounds up to 50.
                            int unit = bar.getMax() / mTitlePart;
                            int current = bar.getProgress();
                            int part = current / unit;  // 0, 1, 2, 3...
                            int left = current % unit;
                            if (left > unit / 2)
                                part++;

                            int snapped = part * unit;
                            if (snapped <= unit / 2) {
                                snapped = 0;
                            } else if (snapped > bar.getMax() - unit / 2) {
                                snapped = bar.getMax();
                            }

                            mDrawerTitleSize = snapped;
                            seekBar.setProgress(mDrawerTitleSize);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                    final MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.setTitle(R.string.pref_drawer_text_size_title)
                            .setContentView(text)
                            .setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Splits the bar into five bands around each step, each half a
                                    // unit wide on either side. With a max of 100, the bounds are
                                    // 12, 37, 62 and 87, so progress 50 gives stored 105 and shown
                                    // 100. The bounds use integer division.
                                    int unit = bar.getMax() / 4;
                                    int progress = bar.getProgress();
                                    int storedPercent = 0;
                                    int shownPercent = 0;
                                    if (progress >= 0 && progress <= unit / 2) {
                                        storedPercent = 70;
                                    } else if (progress > unit / 2 && progress <= unit * 3 / 2) {
                                        storedPercent = 90;
                                    } else if (progress > unit * 3 / 2 && progress <= unit * 5 / 2) {
                                        storedPercent = 105;
                                    } else if (progress > unit * 5 / 2 && progress <= unit * 7 / 2) {
                                        storedPercent = 130;
                                    } else if (progress > unit * 7 / 2 && progress <= bar.getMax()) {
                                        storedPercent = 150;
                                    }

                                    // Shown values follow the same bands as the stored ones and
                                    // match the mapping used for the initial summary.
                                    if (progress >= 0 && progress <= unit / 2) {
                                        shownPercent = 60;
                                    } else if (progress > unit / 2 && progress <= unit * 3 / 2) {
                                        shownPercent = 80;
                                    } else if (progress > unit * 3 / 2 && progress <= unit * 5 / 2) {
                                        shownPercent = 100;
                                    } else if (progress > unit * 5 / 2 && progress <= unit * 7 / 2) {
                                        shownPercent = 120;
                                    } else if (progress > unit * 7 / 2 && progress <= bar.getMax()) {
                                        shownPercent = 140;
                                    }
                                    // Saved as a factor, for example 1.05 for the middle step.
                                    SettingData.setDrawerTextSize(activity, (float) (storedPercent / 100.0));
                                    pref_drawer_text_size.setSummary(shownPercent + "%");
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.dialog_no, null)
                            .show();
                    return false;
                }
            });
        }

        pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null) {
            // Seeds the preview swatch with the stored drawer background color before any change.
            int currentColor = SettingData.getDrawerBgColor(ABCDrawerPrefActivity.this);
            pref_drawer_bg_color_style.setmPreviewColor(currentColor);

            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Stays 0xffffffff for the custom branch, so the preview shows white after
                    // choosing a custom color, until the color picker's own listener sets the
                    // picked color.
                    int bgColor = 0xffffffff;
                    CharSequence newV = (CharSequence) newValue;
                    // Each named style passes a label color to the label color preference and
                    // picks a preview color. Light uses black labels on 0xfff2f2f2, Dark uses
                    // white labels on 0x60000000, Transparent uses alpha 0, and Blur wallpaper
                    // uses opaque black.
                    if (TextUtils.equals(newV, "Light")) {
                        pref_drawer_icon_label_color.a(0xff000000);
                        bgColor = 0xfff2f2f2;
                    } else if (TextUtils.equals(newV, "Dark")) {
                        pref_drawer_icon_label_color.a(0xffffffff);
                        bgColor = 0x60000000;
                    } else if (TextUtils.equals(newV, "Transparent")) {
                        pref_drawer_icon_label_color.a(0xffffffff);
                        bgColor = 0x00ffffff;
                    } else if (TextUtils.equals(newV, "Blur wallpaper")) {
                        pref_drawer_icon_label_color.a(0xffffffff);
                        bgColor = 0xff000000;
                    }   else {
                        // Any other value builds a color picker preference that is never added to
                        // the screen, keyed "pref_drawer_bg_color" and seeded with the stored
                        // custom color. Its listener saves the picked color and refreshes the
                        // style preview.
                        ColorPickerPreference colorPickerPreference = new ColorPickerPreference(ABCDrawerPrefActivity.this);
                        colorPickerPreference.setKey("pref_drawer_bg_color");
                        colorPickerPreference.b(true);
                        colorPickerPreference.a(true);
                        colorPickerPreference.a(SettingData.getDrawerCustomBgColor(ABCDrawerPrefActivity.this));
                        colorPickerPreference.a();
                        colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                SettingData.setDrawerIconBgColor(ABCDrawerPrefActivity.this, (Integer) newValue);
                                if (pref_drawer_bg_color_style != null) {
                                    pref_drawer_bg_color_style.setmPreviewColor((Integer) newValue);
                                    pref_drawer_bg_color_style.refreshPreviewColor();
                                }
                                return true;
                            }
                        });
                    }
                    if (pref_drawer_bg_color_style != null) {
                        pref_drawer_bg_color_style.setmPreviewColor(bgColor);
                    }
                    return true;
                }
            });
        }

        // Non-prime users get the prime click handler on the folders preference; the prime layout
        // is applied in every case.
        if (!isCharge)
            LauncherSetting.setupPrimePreferenceClick(this, pref_drawer_folders);

        LauncherSetting.setupPrimePreferenceLayout(pref_drawer_folders);

        // Matches the slide orientation rule: the transition effect is enabled only when the
        // stored orientation is not vertical.
        pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));

        if(pref_drawer_enable_quick_A_Z_bar != null)
            pref_drawer_enable_quick_A_Z_bar.setEnabled(true);

        // Shows the current grids as "rows x cols", for example "5 x 4"; the dialogs update these
        // same summaries on confirm.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows
                + " x "
                + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows
                + " x "
                + mProfile.allAppsLandscapeGridNumCols);

        if(pref_drawer_folders != null)
            pref_drawer_folders.setSummary(R.string.title_activity_settings_folder_apps_summary);

        // Fetches the action bar again so the up affordance is enabled; the home icon is hidden,
        // leaving only the up arrow.
        actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes prime status when returning, for example after a purchase made on another
        // screen.
        isCharge = AppUtil.isPrimeUser(this);
    }
}

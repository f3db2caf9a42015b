/*
 * Runs the home screen. onCreate sets up the grid, the all-apps list, the desktop pages and
 * drawer, the status-bar clone and the receivers, and onDestroy unregisters all of them. Loaded
 * data arrives through the bind methods. bindScreens records displaySettings, and onResume
 * restarts the loader whenever that record differs from the current settings. Widget lists that
 * arrive while the launcher is paused wait in mBindOnResumeCallbacks until onResume. Adding a
 * widget starts in pickAppWidget, whose page and allocated id wait in mPendingAddInfo for
 * onAppWidgetResult. The first-run hint, permission and teaching overlays sit over the content and
 * are removed by id.
 */
package com.model.creative.launcher;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.charging.dialog.PromptDialog;
import com.launcher.sidebar.SlidingMenu;
import com.launcher.sidebar.utils.EyeModeUtils;
import com.launcher.sidebar.view.EyeViewManager;
import com.launcher.sidebar.view.EyeViewToast;
import com.model.creative.launcher.setting.data.SettingData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The home screen.
 */
public class Launcher extends Activity {
    /**
     * Private preferences that hold the quick-setting, first-run hint and all-apps-shortcut flags.
     */
    static final String PREFERENCES = "com.model.creative.launcher.prefs";
    /**
     * Private file holding the last locale record: a UTF locale string, then mcc and mnc as ints.
     */
    static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";
    /**
     * Broadcast action that wakes mEyeModeReceiver.
     */
    static final String ACTION_EYE_MODE = "com.launcher.sidebar.ACTION_EYE_MODE";
    /**
     * Registered for the model, alongside the package broadcasts.
     */
    static final String ACTION_DRAWER_ADD_FOLDER_EVENT = "com.model.creative.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";
    /**
     * The configure step's result returns under this code and the picker's under 9;
     * onActivityResult sends both to onAppWidgetResult.
     */
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_APPWIDGET = 9;
    /**
     * Id of this launcher's AppWidgetHost; the widget ids it allocates belong to this host.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Matched in onRequestPermissionsResult.
     */
    static final int REQUEST_STORAGE_PERMISSION = 997;
    /**
     * Milliseconds of the first-run hint's fade.
     */
    static final int DISMISS_CLING_DURATION = 250;
    /**
     * The rate prompt is offered at each start but the first until "later" was tapped this often.
     */
    static final int RATE_PROMPT_MAX_LATER = 3;
    /**
     * An icon's title size in sp at the title size setting 1.
     */
    static final float ICON_TEXT_SIZE = 12f;

    /**
     * Taps on the rate prompt's later button.
     */
    static int laterCount;

    SharedPreferences mSharedPrefs;
    Workspace mWorkspace;
    AppsCustomizePagedView mAppsCustomizeContent;
    SlidingMenu mSlidingMenu;

    /**
     * Holds the container, page and widget id from pickAppWidget until the widget result arrives;
     * the same object is reused for every add.
     */
    final ItemInfo mPendingAddInfo = new ItemInfo();
    /**
     * Provider of the widget being added, set in onAppWidgetResult; null when the id is not bound.
     */
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    /**
     * Lists held here while the launcher is paused, for the waiting bind runnables.
     */
    ArrayList<Object> mWidgetsModel;
    ArrayList<Object> mWidgetsAndShortcuts;
    LauncherModel mModel;
    AppWidgetManager mAppWidgetManager;
    AppWidgetHost mAppWidgetHost;
    /**
     * True between onPause and onResume; waitUntilResume reads it.
     */
    boolean mPaused;
    /**
     * The displaySettings string from the last bindScreens; it is null before the first one, and
     * no settings string equals null.
     */
    String mBoundSettings;
    /**
     * Binds deferred while paused; onResume runs them in order, then clears the list.
     */
    final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    /**
     * Each is kept as a single instance, so a second wait removes the queued instance before
     * adding it again.
     */
    private final Launcher$100 mBindWidgetModelRunnable = new Launcher$100(this);
    private final Launcher$101 mBindPackagesUpdatedRunnable = new Launcher$101(this);

    View mStatusBarClone;
    ImageView statusBarWifiImage;
    ImageView statusBarSoundImage;
    ImageView statusBarPhoneImage;
    TextView mStatusBarBattery;
    TextView mSearchTime;
    int phoneLevel;
    /**
     * Read, together with isBoonBattery, by showBatteryLevel.
     */
    int levelBattery;
    boolean isBoonBattery;
    /**
     * The clone setting as read at the last onResume; hideNotificationBar uses it.
     */
    boolean isShowStatusBarClone;
    EyeViewManager mManager;
    EyeViewToast mEyeViewToast;
    /**
     * The launcher model at creation; onResume compares it with the stored one.
     */
    String mLauncherModel;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final Launcher$115 mWifiReceiver = new Launcher$115(this);
    private final Launcher$116 mBatteryReceiver = new Launcher$116(this);
    private final Launcher$117 mRingerReceiver = new Launcher$117(this);
    private final Launcher$118 mSignalListener = new Launcher$118(this);
    private final Launcher$125 mSearchTimeReceiver = new Launcher$125(this);
    private final Launcher$126 mEyeModeReceiver = new Launcher$126(this);
    private final Launcher$127 mNightModeReceiver = new Launcher$127(this);

    /**
     * The locale, mcc and mnc that the launcher last ran with.
     */
    static final class LocaleConfiguration {
        /**
         * Holds null, with mcc and mnc at -1, until read from the file, so a missing record always
         * differs from the current one.
         */
        String locale;
        int mcc = -1;
        int mnc = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPrefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        LauncherAppState app = LauncherAppState.getInstance();
        // The grid is made before anything reads the device profile, such as displaySettings and
        // the drawer's setApps.
        app.initDynamicGrid(this);
        app.getModel().loadAllApps();
        // Runs before the layout: it reads the record on this thread and hands any write to a
        // separate thread.
        checkForLocaleChange();
        setContentView(R.layout.launcher);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mAppsCustomizeContent = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane);
        mStatusBarClone = findViewById(R.id.status_bar_clone);
        statusBarWifiImage = (ImageView) findViewById(R.id.statusbar_wifi);
        statusBarSoundImage = (ImageView) findViewById(R.id.statusbar_sound);
        statusBarPhoneImage = (ImageView) findViewById(R.id.statusbar_phone);
        mStatusBarBattery = (TextView) findViewById(R.id.statusbar_battery);
        mSearchTime = (TextView) findViewById(R.id.search_time);
        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Launcher.this, LauncherSetting.class));
            }
        });
        // Registers the model's receivers, starts the loader and may add the drawer's entry to the
        // desktop.
        setupDesktop(app.getModel());

        registerReceiver(mWifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(mRingerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        registerReceiver(mEyeModeReceiver, new IntentFilter(ACTION_EYE_MODE));
        IntentFilter clock = new IntentFilter(Intent.ACTION_TIME_TICK);
        clock.addAction(Intent.ACTION_TIME_CHANGED);
        clock.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(mSearchTimeReceiver, clock);
        // Both receivers share one filter: the minute tick, a time change and a zone change.
        registerReceiver(mNightModeReceiver, clock);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Fills the clock now instead of waiting for the next minute tick.
        updateSearchTime();

        // Runs Launcher$113 off the main thread.
        new Thread(new Launcher$113(this)).start();

        if (!mSharedPrefs.getBoolean("quick_setting_shown", false)) {
            // The flag is committed first, so the quick setting screen opens on the first start
            // only.
            mSharedPrefs.edit().putBoolean("quick_setting_shown", true).commit();
            startActivity(new Intent(this, QuickSettingActivity.class));
            // Queued to run on the UI thread after onCreate returns.
            mWorkspace.post(new Launcher$13(this));
        } else if (laterCount < RATE_PROMPT_MAX_LATER) {
            // laterCount is a static counter that starts at 0 in each new process; once it reaches
            // 3 the prompt stops. The store link is built from this app's package name.
            showRatePrompt(this, "market://details?id=" + getPackageName());
        }
        // Shown on each start until the dismissal flag is stored.
        if (!mSharedPrefs.getBoolean(Cling.FIRST_RUN_CLING_DISMISSED_KEY, false)) {
            addOverlay(R.layout.first_run_cling);
        }
        // The permission overlay returns on each start while the storage read permission is not
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            addOverlay(R.layout.request_permission_view);
            findViewById(R.id.permission_dismiss).setOnClickListener(new Launcher$105(this));
            findViewById(R.id.permission_allow).setOnClickListener(new Launcher$106(this));
        }
        mLauncherModel = SettingData.getLauncherModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a setting changed elsewhere takes effect on return.
        isShowStatusBarClone = SettingData.getDesktopTransparentStatusBarClone(this);
        if (SettingData.getDesktopHideNotificationBar(this)) {
            // Hiding is posted, so it runs once the resume has finished.
            mWorkspace.post(new Launcher$114(this));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // With the system bar shown, the clone, which only stands in for it, is hidden.
            setStatusBarCloneVisibility(false);
        }
        // Only search bar styles 3 and 4 carry the clock that $125 keeps current.
        int searchBar = SettingData.getSearchBarBg(this);
        mSearchTime.setVisibility(searchBar == 3 || searchBar == 4 ? View.VISIBLE : View.GONE);
        // A switched launcher model takes effect only in a new process.
        if (!SettingData.getLauncherModel(this).equals(mLauncherModel)) {
            // Run at once, not posted.
            new Launcher$124(this).run();
        }
        // Cleared before the queued binds run, so waitUntilResume lets them through instead of
        // queueing them again.
        mPaused = false;
        for (Runnable bind : mBindOnResumeCallbacks) {
            bind.run();
        }
        // Cleared after the loop, because removing entries while iterating would throw
        // ConcurrentModificationException.
        mBindOnResumeCallbacks.clear();
        // The settings may have changed what the desktop and the drawer show.
        if (!displaySettings().equals(mBoundSettings)) {
            mModel.startLoader(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From now on bindWidgetsModel and bindPackagesUpdated queue their work.
        mPaused = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the widget picker and configure results are handled here.
        if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            onAppWidgetResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back returns to the desktop instead of leaving the launcher.
        if (mWorkspace.getVisibility() != View.VISIBLE) {
            showAppsCustomize(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate and setupDesktop is unregistered here.
        unregisterReceiver(mWifiReceiver);
        unregisterReceiver(mBatteryReceiver);
        unregisterReceiver(mRingerReceiver);
        unregisterReceiver(mEyeModeReceiver);
        unregisterReceiver(mSearchTimeReceiver);
        unregisterReceiver(mNightModeReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
        // The model is registered under two filters, and one unregisterReceiver call removes both.
        unregisterReceiver(mModel);
        // Pairs with startListening in setupDesktop.
        mAppWidgetHost.stopListening();
    }

    /**
     * True when the time h1:m1 comes before h2:m2 on the same day.
     */
    static boolean isBefore(int h1, int m1, int h2, int m2) {
        // Compares minutes since midnight: 9:30 against 10:05 gives 570 < 605, so true; equal
        // times give false.
        return h1 * 60 + m1 < h2 * 60 + m2;
    }

    /**
     * Removes from the list the apps whose packages the hidden-apps setting names.
     */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        // Example: a setting of "a.b;c.d" hides every app of either package.
        List<String> hidden = Arrays.asList(SettingData.getHideAppsPkg(context).split(";"));
        // The iterator's remove drops entries during the walk without a
        // ConcurrentModificationException.
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            if (hidden.contains(it.next().componentName.getPackageName())) {
                it.remove();
            }
        }
    }

    // Status-bar clone

    /**
     * Hides the system bar; the clone takes its place when the setting asks for it.
     */
    void hideNotificationBar() {
        // The fullscreen flag hides the system bar; the clone appears only if the setting read in
        // onResume allows it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarCloneVisibility(isShowStatusBarClone);
    }

    void setStatusBarCloneVisibility(boolean visible) {
        mStatusBarClone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    static void showBatteryLevel(Launcher launcher) {
        // Uses the charging string when isBoonBattery is set and the plain one otherwise, each
        // with levelBattery as its argument.
        launcher.mStatusBarBattery.setText(launcher.getString(launcher.isBoonBattery
                ? R.string.status_bar_battery_charging : R.string.status_bar_battery, launcher.levelBattery));
    }

    // Eye protection

    /**
     * Takes the overlay away when eye mode is off.
     */
    static void hideEyeViewIfDisabled(Launcher launcher, Context context) {
        // Acts only when eye mode is off; either overlay may not exist yet, hence the null checks.
        if (!EyeModeUtils.isEnabled(context)) {
            if (launcher.mManager != null) {
                launcher.mManager.hide();
            }
            if (launcher.mEyeViewToast != null) {
                launcher.mEyeViewToast.hide();
            }
        }
    }

    // Search bar clock

    void updateSearchTime() {
        // Formatted in the user's 12-hour or 24-hour choice.
        mSearchTime.setText(DateFormat.getTimeFormat(this).format(new Date()));
    }

    // Locale record

    private void checkForLocaleChange() {
        // saved keeps its defaults when no record exists.
        LocaleConfiguration saved = new LocaleConfiguration();
        readConfiguration(this, saved);
        Configuration configuration = getResources().getConfiguration();
        LocaleConfiguration current = new LocaleConfiguration();
        current.locale = configuration.locale.toString();
        current.mcc = configuration.mcc;
        current.mnc = configuration.mnc;
        // Any difference in locale, mcc or mnc, or a missing record, starts a thread named
        // WriteLocaleConfiguration with the current values.
        if (!current.locale.equals(saved.locale) || current.mcc != saved.mcc || current.mnc != saved.mnc) {
            new Launcher$10(this, "WriteLocaleConfiguration", current).start();
        }
    }

    static void readConfiguration(Context context, LocaleConfiguration configuration) {
        // Fields are read in the order writeConfiguration writes them, and the stream is closed
        // either way.
        try (DataInputStream in = new DataInputStream(context.openFileInput(LOCALE_CONFIGURATION_FILE))) {
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (IOException e) {
            // No record yet.
        }
    }

    static void writeConfiguration(Launcher launcher, LocaleConfiguration configuration) {
        try (DataOutputStream out = new DataOutputStream(launcher.openFileOutput(LOCALE_CONFIGURATION_FILE, Context.MODE_PRIVATE))) {
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
        } catch (IOException e) {
            // A failed write leaves no file, so the next start reads no record instead of a
            // partial one.
            launcher.deleteFile(LOCALE_CONFIGURATION_FILE);
        }
    }

    // First-run hints, permission view, prompts

    SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    /**
     * Lays a view from the given layout over the whole screen.
     */
    private void addOverlay(int layout) {
        // Inflated into the content frame as its last child, so it draws above the launcher.
        getLayoutInflater().inflate(layout, (ViewGroup) findViewById(android.R.id.content));
    }

    private void removeOverlay(int id) {
        // Nothing happens when no view with that id is present.
        View overlay = findViewById(id);
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /**
     * The first-run hint's button (android:onClick in its layout): the hint fades out, then its
     * flag is saved and its view removed.
     */
    public void dismissFirstRunCling(View v) {
        Cling cling = (Cling) findViewById(R.id.first_run_cling);
        // The parent is read now, while the hint is still attached; Launcher$103 runs when the 250
        // ms fade ends.
        cling.animate().alpha(0f).setDuration(DISMISS_CLING_DURATION).withEndAction(new Launcher$103(this, cling,
                Cling.FIRST_RUN_CLING_DISMISSED_KEY, new Launcher$104(this, (ViewGroup) cling.getParent(), cling)));
    }

    void dismissRequestPermissionView() {
        removeOverlay(R.id.request_permission_view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The wallpaper is read from storage: once the grant has come it is refreshed again.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // An empty result, as on an interrupted request, sends nothing. The action name starts
            // with this app's package name.
            sendBroadcast(new Intent(getPackageName() + ".refreshwallpaper2"));
        }
    }

    void showTeachingView() {
        addOverlay(R.layout.teaching_view);
    }

    /**
     * The teaching view's close button (android:onClick in its layout).
     */
    public void closeTeachingView(View v) {
        removeOverlay(R.id.teaching_view);
    }

    /**
     * The tidy-icons button (android:onClick in launcher.xml): a box for tidying rarely used icons
     * too, showing the stored choice.
     */
    public void showTidyIconsDialog(View v) {
        // Inflated without a root, so the check box is the dialog's whole body.
        CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.tidy_icons_dialog, null);
        box.setChecked(SettingData.getTidyIconWithRarely(this));
        box.setOnCheckedChangeListener(new Launcher$14(this, box));
        // Yes has no listener and only closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.tidy_icons_title).setView(box)
                .setPositiveButton(R.string.dialog_yes, null).show();
    }

    /**
     * Asks for a rating on the store page that the link names.
     */
    static void showRatePrompt(Activity activity, String targetLink) {
        PromptDialog dialog = new PromptDialog(activity);
        // The go handler receives the activity, the link and the dialog; the later handler
        // receives only the dialog.
        dialog.setMessage(activity.getString(R.string.rate_prompt_message))
                .setGoButton(activity.getString(R.string.rate_prompt_go), new Launcher$128(activity, targetLink, dialog))
                .setLaterButton(activity.getString(R.string.rate_prompt_later), new Launcher$129(dialog))
                .show();
    }

    // Desktop, drawer and widgets

    private void setupDesktop(LauncherModel model) {
        mModel = model;
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        // One host serves every desktop widget; startListening lets its views receive updates
        // until onDestroy.
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data, which a filter without this scheme never
        // matches.
        packages.addDataScheme("package");
        // The model itself is the receiver, under both filters.
        registerReceiver(model, packages);
        registerReceiver(model, new IntentFilter(ACTION_DRAWER_ADD_FOLDER_EVENT));
        model.startLoader(this);
        // A new desktop, or one imported from another launcher, has no entry to this drawer yet.
        if (mSharedPrefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false) || mWorkspace.getChildCount() == 0) {
            addAllAppsShortcut();
            // Cleared after the add, so each request adds the entry only once.
            mSharedPrefs.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
        }
    }

    /**
     * The settings that the desktop and the drawer show: the hidden apps, the grids, the icon and
     * title sizes and the drawer's colours.
     */
    private String displaySettings() {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // List.toString joins every value into one string, such as "[a.b, 5.0, 4.0, 5, 6, ...]",
        // so a change in any value changes the string.
        return Arrays.asList(SettingData.getHideAppsPkg(this), grid.numRows, grid.numColumns,
                grid.allAppsPortraitGridNumCols, grid.allAppsLandscapeGridNumCols,
                SettingData.getDesktopIconScale(this), SettingData.getDesktopTextSize(this),
                SettingData.getDrawerIconScale(this), SettingData.getDrawerTextSize(this),
                SettingData.getDrawerIconLabelColor(this), SettingData.getDrawerBgColor(this)).toString();
    }

    void bindScreens(ArrayList<Long> screenIds) {
        // Recorded here so that onResume can tell whether a setting has changed since this bind.
        mBoundSettings = displaySettings();
        // Pages are rebuilt from scratch, one per id, in list order.
        mWorkspace.removeAllViews();
        for (long screenId : screenIds) {
            addScreen(screenId);
        }
    }

    private CellLayout addScreen(final long screenId) {
        CellLayout page = mWorkspace.addScreen(screenId);
        // A long press on the page opens the widget picker for that page.
        page.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pickAppWidget(screenId);
                return true;
            }
        });
        return page;
    }

    void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            View view;
            // Folders and apps become icons; anything else is treated as a widget.
            if (item instanceof FolderInfo) {
                view = createFolderIcon((FolderInfo) item, false);
            } else if (item instanceof AppInfo) {
                view = createShortcut((AppInfo) item, false);
            } else {
                view = createWidgetView(item);
            }
            CellLayout page = mWorkspace.getScreenWithId(item.screenId);
            // A widget that is no longer bound, or an item of a screen that is gone, stays out.
            if (view != null && page != null) {
                page.addViewToCellLayout(view, item);
            }
        }
    }

    private View createWidgetView(ItemInfo item) {
        // No provider info means the id is no longer bound; the null return makes bindItems skip
        // the item.
        AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(item.appWidgetId);
        if (info == null) {
            return null;
        }
        AppWidgetHostView view = mAppWidgetHost.createView(this, item.appWidgetId, info);
        view.setTag(item);
        return view;
    }

    TextView createShortcut(final AppInfo info, boolean inDrawer) {
        TextView view = new TextView(this);
        view.setText(info.title);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextColor(0xffffffff);
        // The icon sits above the title; applyIconSettings reads it back as drawable 1.
        view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), info.iconBitmap), null, null);
        // The tag is the item, which CellLayout and findViewWithTag expect.
        view.setTag(info);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startItem(info.intent);
            }
        });
        // Must follow setting the drawable, because it rescales that drawable.
        applyIconSettings(view, inDrawer);
        return view;
    }

    /**
     * Sizes an icon's image and title by the desktop's or the drawer's settings; in the drawer the
     * title takes the drawer's label colour.
     */
    private void applyIconSettings(TextView view, boolean inDrawer) {
        float iconScale = inDrawer ? SettingData.getDrawerIconScale(this) : SettingData.getDesktopIconScale(this);
        Drawable icon = view.getCompoundDrawables()[1];
        // Example: a 96 px icon at scale 1.2 gets bounds of Math.round(115.2) = 115 px.
        icon.setBounds(0, 0, Math.round(icon.getIntrinsicWidth() * iconScale), Math.round(icon.getIntrinsicHeight() * iconScale));
        // setCompoundDrawables keeps the bounds just set, whereas the intrinsic-bounds variant
        // would reset them.
        view.setCompoundDrawables(null, icon, null, null);
        // Example: a size setting of 1.5 gives 12 * 1.5 = 18 sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ICON_TEXT_SIZE
                * (inDrawer ? SettingData.getDrawerTextSize(this) : SettingData.getDesktopTextSize(this)));
        if (inDrawer) {
            view.setTextColor(SettingData.getDrawerIconLabelColor(this));
        }
    }

    /**
     * A tap opens the folder; a long press deletes it: its icon spins away, then leaves the drawer,
     * or its page and the store.
     */
    FolderIcon createFolderIcon(final FolderInfo info, final boolean inDrawer) {
        final FolderIcon icon = new FolderIcon(this, info);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFolder(info, inDrawer);
            }
        });
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The drawer's delete receives only the folder; the desktop's also receives the
                // icon.
                animateDelete(icon, inDrawer ? new Launcher$111(Launcher.this, info) : new Launcher$112(Launcher.this, icon, info));
                return true;
            }
        });
        applyIconSettings(icon, inDrawer);
        return icon;
    }

    /**
     * Shows the folder's apps in a grid of the folder columns that the settings store; a tap starts
     * one, back closes the folder.
     */
    private void openFolder(FolderInfo info, boolean inDrawer) {
        GridLayout grid = new GridLayout(this);
        // Only the column count comes from the profile; rows grow as needed.
        grid.setColumnCount(LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().folderNumColumns);
        grid.setBackgroundColor(inDrawer ? SettingData.getDrawerBgColor(this) : getResources().getColor(R.color.desktop_background));
        // Only app items are shown; other contents are skipped.
        for (ItemInfo item : info.contents) {
            if (item instanceof AppInfo) {
                grid.addView(createShortcut((AppInfo) item, inDrawer));
            }
        }
        new AlertDialog.Builder(this).setTitle(info.title).setView(grid).show();
    }

    private void animateDelete(View view, Animator.AnimatorListener onDeleted) {
        // The view is drawn into a hardware layer while it spins and shrinks.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A single value per scale animates from the current scale down to 0 while the view turns
        // a full circle.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f));
        // Launcher$123 receives the view and is added before onDeleted, so it is notified first.
        anim.addListener(new Launcher$123(this, view));
        anim.addListener(onDeleted);
        anim.start();
    }

    private void startItem(Intent intent) {
        // The drawer entry carries ACTION_ALL_APPS and opens the drawer in place instead of
        // starting an activity.
        if (Intent.ACTION_ALL_APPS.equals(intent.getAction())) {
            showAppsCustomize(true);
            return;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    void showAppsCustomize(boolean show) {
        // The drawer's parent, not the grid, is shown or hidden.
        mWorkspace.setVisibility(show ? View.GONE : View.VISIBLE);
        ((View) mAppsCustomizeContent.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The drawer's entry: a desktop shortcut that opens the drawer, in the first free cell.
     */
    private void addAllAppsShortcut() {
        AppInfo info = new AppInfo();
        // As a shortcut, its icon bitmap is stored in its row by AppInfo.onAddToDatabase.
        info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
        info.title = getString(R.string.all_apps_button_label);
        info.intent = new Intent(Intent.ACTION_ALL_APPS);
        info.iconBitmap = LauncherAppState.getInstance().getIconCache().createIconBitmap(getResources().getDrawable(R.drawable.all_apps_button));
        CellLayout page = null;
        int[] cell = null;
        // Stops at the first page that has a free 1 by 1 cell; each page is scanned row by row.
        for (int i = 0; i < mWorkspace.getChildCount() && cell == null; i++) {
            page = (CellLayout) mWorkspace.getChildAt(i);
            cell = page.findCellForSpan(1, 1);
        }
        // If every page is full, or there are no pages, a new page is stored at the next index and
        // the entry goes to its top-left cell.
        if (cell == null) {
            page = addScreen(LauncherModel.addScreenToDatabase(this, mWorkspace.getChildCount()));
            cell = new int[]{0, 0};
        }
        info.container = ItemInfo.CONTAINER_DESKTOP;
        info.screenId = page.screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        // Stored before its view is added.
        LauncherModel.addItemToDatabase(this, info);
        page.addViewToCellLayout(createShortcut(info, false), info);
    }

    void bindAllApplications(ArrayList<AppInfo> apps) {
        // A copy, so hiding apps leaves the caller's list whole.
        ArrayList<AppInfo> shown = new ArrayList<>(apps);
        hideAndPfolderAppIfNeeds(this, shown);
        mAppsCustomizeContent.setApps(shown);
    }

    void bindDrawerFolder(FolderInfo folder) {
        // The drawer rebuilds all its cells to show the new folder.
        mAppsCustomizeContent.addFolder(folder);
    }

    /**
     * The stored drawer folders, before the drawer's apps are bound.
     */
    void bindDrawerFolders(ArrayList<FolderInfo> folders) {
        // Replaces the folder list without making views; the next setApps draws them.
        mAppsCustomizeContent.mFolders.clear();
        mAppsCustomizeContent.mFolders.addAll(folders);
    }

    /**
     * Starts the system's widget picker. Meanwhile the desktop waits spring-loaded: shrunk, and in a
     * fixed orientation so that no rotation recreates the launcher and loses the pending add.
     */
    void pickAppWidget(long screenId) {
        mPendingAddInfo.container = ItemInfo.CONTAINER_DESKTOP;
        mPendingAddInfo.screenId = screenId;
        // The id is allocated before the picker opens and is passed to it; if the add is
        // cancelled, onAppWidgetResult frees it.
        mPendingAddInfo.appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        // The shrunk scale that exitSpringLoadedDragModeDelayed restores to 1.
        mWorkspace.setScaleX(0.8f);
        mWorkspace.setScaleY(0.8f);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAddInfo.appWidgetId), REQUEST_PICK_APPWIDGET);
    }

    private void onAppWidgetResult(int requestCode, int resultCode, Intent data) {
        // The id in the result is preferred; a null intent or a missing extra falls back to the
        // pending id.
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAddInfo.appWidgetId)
                : mPendingAddInfo.appWidgetId;
        mPendingAddWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // A cancel or an unbound id frees the id and posts Launcher$12 with RESULT_CANCELED.
        if (resultCode != RESULT_OK || mPendingAddWidgetInfo == null) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            mWorkspace.post(new Launcher$12(this, RESULT_CANCELED));
        } else if (requestCode == REQUEST_PICK_APPWIDGET && mPendingAddWidgetInfo.configure != null) {
            // The widget wants setting up first; the configure result comes back here.
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(mPendingAddWidgetInfo.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            // The host view is made now; Launcher$11 receives the id, the view and the result code
            // and runs later on the UI thread.
            AppWidgetHostView hostView = mAppWidgetHost.createView(this, appWidgetId, mPendingAddWidgetInfo);
            mWorkspace.post(new Launcher$11(this, appWidgetId, hostView, resultCode));
        }
    }

    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
                              AppWidgetProviderInfo appWidgetInfo) {
        // Precondition: a page with this id exists.
        CellLayout page = mWorkspace.getScreenWithId(screenId);
        ItemInfo info = new ItemInfo();
        info.itemType = ItemInfo.ITEM_TYPE_APPWIDGET;
        info.appWidgetId = appWidgetId;
        info.container = container;
        info.screenId = screenId;
        // A widget takes the cells that its minimum size needs: n cells hold 70n - 30 dp.
        float density = getResources().getDisplayMetrics().density;
        // Example: minWidth 500 px at density 2 is 250 dp, and (250 + 30) / 70 = 4 columns; a
        // height of 40 dp gives (40 + 30) / 70 = 1 row.
        info.spanX = (int) Math.ceil((appWidgetInfo.minWidth / density + 30) / 70);
        info.spanY = (int) Math.ceil((appWidgetInfo.minHeight / density + 30) / 70);
        int[] cell = page.findCellForSpan(info.spanX, info.spanY);
        // With no free area, the allocated id is freed and the user is told.
        if (cell == null) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        info.cellX = cell[0];
        info.cellY = cell[1];
        LauncherModel.addItemToDatabase(this, info);
        // Tagged before it joins the page, because findCellForSpan reads every child's tag.
        hostView.setTag(info);
        page.addViewToCellLayout(hostView, info);
    }

    /**
     * Leaves spring-loaded mode; after a drop the shrunk desktop stays a moment, longer when asked,
     * so that the new item is seen landing.
     */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onCompleteRunnable) {
        // The runnable is optional: the no-op one stands in, so the step below can always run it.
        final Runnable onComplete = onCompleteRunnable != null ? onCompleteRunnable : new Launcher$108(this);
        // 0 ms when nothing was dropped, 300 ms after a drop and 600 ms with the extended delay.
        int delay = successfulDrop ? (extendedDelay ? 600 : 300) : 0;
        mWorkspace.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Undoes the 0.8 scale set by pickAppWidget.
                mWorkspace.setScaleX(1f);
                mWorkspace.setScaleY(1f);
                onComplete.run();
            }
        }, delay);
        // Posted after the first runnable with the same delay, so it runs after that one.
        mWorkspace.postDelayed(new Launcher$102(this), delay);
    }

    /**
     * While the launcher is paused a bind waits for onResume; a newer one of the same kind replaces
     * the waiting one.
     */
    private boolean waitUntilResume(Runnable bind) {
        if (!mPaused) {
            // Not paused: the caller binds at once.
            return false;
        }
        // Removing first keeps at most one copy in the queue and moves it to the end.
        mBindOnResumeCallbacks.remove(bind);
        mBindOnResumeCallbacks.add(bind);
        return true;
    }

    void bindWidgetsModel(ArrayList<Object> model) {
        if (waitUntilResume(mBindWidgetModelRunnable)) {
            // The list is held for the waiting runnable, and a newer list replaces an older one.
            mWidgetsModel = model;
            return;
        }
        // Not paused: the list goes straight into the drawer.
        mAppsCustomizeContent.mWidgets = model;
    }

    void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        if (waitUntilResume(mBindPackagesUpdatedRunnable)) {
            // Held for the waiting packages runnable, and a later list overwrites it.
            mWidgetsAndShortcuts = widgetsAndShortcuts;
            return;
        }
        mAppsCustomizeContent.mWidgetsAndShortcuts = widgetsAndShortcuts;
    }

    static void clearWidgetsAndShortcuts(Launcher launcher) {
        // Drops the held list; the drawer's own field is left as it is.
        launcher.mWidgetsAndShortcuts = null;
    }
}

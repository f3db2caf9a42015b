package com.model.creative.launcher;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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
    static final String PREFERENCES = "com.model.creative.launcher.prefs";
    static final String LOCALE_CONFIGURATION_FILE = "launcher.preferences";
    static final String ACTION_EYE_MODE = "com.launcher.sidebar.ACTION_EYE_MODE";
    static final int REQUEST_STORAGE_PERMISSION = 997;
    static final int DISMISS_CLING_DURATION = 250;
    /**
     * The rate prompt is offered at each start but the first until "later" was tapped this often.
     */
    static final int RATE_PROMPT_MAX_LATER = 3;

    /**
     * Taps on the rate prompt's later button.
     */
    static int laterCount;

    SharedPreferences mSharedPrefs;
    Workspace mWorkspace;
    AppsCustomizePagedView mAppsCustomizeContent;
    SlidingMenu mSlidingMenu;

    final ItemInfo mPendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    Object mWidgetsModel;
    ArrayList<Object> mWidgetsAndShortcuts;

    View mStatusBarClone;
    ImageView statusBarWifiImage;
    ImageView statusBarSoundImage;
    ImageView statusBarPhoneImage;
    TextView mStatusBarBattery;
    TextView mSearchTime;
    int phoneLevel;
    int levelBattery;
    boolean isBoonBattery;
    boolean isShowStatusBarClone;
    EyeViewManager mManager;
    EyeViewToast mEyeViewToast;
    String mLauncherModel;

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
        String locale;
        int mcc = -1;
        int mnc = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPrefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        LauncherAppState app = LauncherAppState.getInstance();
        app.initDynamicGrid(this);
        app.getModel().loadAllApps();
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

        registerReceiver(mWifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(mRingerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // From Android 14 a receiver of an app's own broadcast must say whether others may send it.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mEyeModeReceiver, new IntentFilter(ACTION_EYE_MODE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mEyeModeReceiver, new IntentFilter(ACTION_EYE_MODE));
        }
        IntentFilter clock = new IntentFilter(Intent.ACTION_TIME_TICK);
        clock.addAction(Intent.ACTION_TIME_CHANGED);
        clock.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(mSearchTimeReceiver, clock);
        registerReceiver(mNightModeReceiver, clock);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        updateSearchTime();

        new Thread(new Launcher$113(this)).start();

        if (!mSharedPrefs.getBoolean("quick_setting_shown", false)) {
            mSharedPrefs.edit().putBoolean("quick_setting_shown", true).commit();
            startActivity(new Intent(this, QuickSettingActivity.class));
            mWorkspace.post(new Launcher$13(this));
        } else if (laterCount < RATE_PROMPT_MAX_LATER) {
            showRatePrompt(this, "market://details?id=" + getPackageName());
        }
        if (!mSharedPrefs.getBoolean(Cling.FIRST_RUN_CLING_DISMISSED_KEY, false)) {
            addOverlay(R.layout.first_run_cling);
        }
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
        isShowStatusBarClone = SettingData.getDesktopTransparentStatusBarClone(this);
        if (SettingData.getDesktopHideNotificationBar(this)) {
            mWorkspace.post(new Launcher$114(this));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setStatusBarCloneVisibility(false);
        }
        // Only search bar styles 3 and 4 carry the clock that $125 keeps current.
        int searchBar = SettingData.getSearchBarBg(this);
        mSearchTime.setVisibility(searchBar == 3 || searchBar == 4 ? View.VISIBLE : View.GONE);
        // A switched launcher model takes effect only in a new process.
        if (!SettingData.getLauncherModel(this).equals(mLauncherModel)) {
            new Launcher$124(this).run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mWifiReceiver);
        unregisterReceiver(mBatteryReceiver);
        unregisterReceiver(mRingerReceiver);
        unregisterReceiver(mEyeModeReceiver);
        unregisterReceiver(mSearchTimeReceiver);
        unregisterReceiver(mNightModeReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * True when the time h1:m1 comes before h2:m2 on the same day.
     */
    static boolean isBigger(int h1, int m1, int h2, int m2) {
        return h1 * 60 + m1 < h2 * 60 + m2;
    }

    /**
     * Removes from the list the apps whose packages the hidden-apps setting names.
     */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        List<String> hidden = Arrays.asList(SettingData.getHideAppsPkg(context).split(";"));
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarCloneVisibility(isShowStatusBarClone);
    }

    void setStatusBarCloneVisibility(Boolean visible) {
        mStatusBarClone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    static void access$7200(Launcher launcher) {
        launcher.mStatusBarBattery.setText(launcher.getString(launcher.isBoonBattery
                ? R.string.status_bar_battery_charging : R.string.status_bar_battery, launcher.levelBattery));
    }

    // Eye protection

    /**
     * Takes the overlay away when eye mode is off.
     */
    static void access$3900(Launcher launcher, Context context) {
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
        mSearchTime.setText(DateFormat.getTimeFormat(this).format(new Date()));
    }

    // Locale record

    private void checkForLocaleChange() {
        LocaleConfiguration saved = new LocaleConfiguration();
        readConfiguration(this, saved);
        Configuration configuration = getResources().getConfiguration();
        LocaleConfiguration current = new LocaleConfiguration();
        current.locale = configuration.locale.toString();
        current.mcc = configuration.mcc;
        current.mnc = configuration.mnc;
        if (!current.locale.equals(saved.locale) || current.mcc != saved.mcc || current.mnc != saved.mnc) {
            new Launcher$10(this, "WriteLocaleConfiguration", current).start();
        }
    }

    static void readConfiguration(Context context, LocaleConfiguration configuration) {
        try (DataInputStream in = new DataInputStream(context.openFileInput(LOCALE_CONFIGURATION_FILE))) {
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (IOException e) {
            // No record yet.
        }
    }

    static void access$2600(Launcher launcher, LocaleConfiguration configuration) {
        try (DataOutputStream out = new DataOutputStream(launcher.openFileOutput(LOCALE_CONFIGURATION_FILE, Context.MODE_PRIVATE))) {
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
        } catch (IOException e) {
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
        getLayoutInflater().inflate(layout, (ViewGroup) findViewById(android.R.id.content));
    }

    private void removeOverlay(int id) {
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
        CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.tidy_icons_dialog, null);
        box.setChecked(SettingData.getTidyIconWithRarely(this));
        box.setOnCheckedChangeListener(new Launcher$14(this, box));
        new AlertDialog.Builder(this).setTitle(R.string.tidy_icons_title).setView(box)
                .setPositiveButton(R.string.dialog_yes, null).show();
    }

    /**
     * Asks for a rating on the store page that the link names.
     */
    static void showRatePrompt(Activity activity, String targetLink) {
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setMessage(activity.getString(R.string.rate_prompt_message))
                .setGoButton(activity.getString(R.string.rate_prompt_go), new Launcher$128(activity, targetLink, dialog))
                .setLaterButton(activity.getString(R.string.rate_prompt_later), new Launcher$129(dialog))
                .show();
    }

    // Desktop, drawer and widgets

    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
                              AppWidgetProviderInfo appWidgetInfo) {
    }

    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onCompleteRunnable) {
    }

    void bindWidgetsModel(Object model) {
        mWidgetsModel = model;
    }

    void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        mWidgetsAndShortcuts = widgetsAndShortcuts;
    }

    static void access$6602$6544f3c3(Launcher launcher) {
        launcher.mWidgetsAndShortcuts = null;
    }
}

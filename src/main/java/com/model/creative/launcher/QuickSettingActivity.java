/*
 * Runs a first-launch setup guide that takes the user through a welcome page and then a fixed
 * count of setting pages. Both bottom buttons go through onClick. It first updates currentStep and
 * the button labels in changeStepAndBtnText, then switchFragment shows that step's fragment,
 * creating it and caching it in fragmentSet on the first visit. On the last page the forward
 * button copies each page's choices into SettingData. It then either offers to make this app the
 * default home app, or clears the cache and kills the process. Back presses are ignored, and
 * stopping the activity finishes it.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cleaner.cache.AppCacheCleaner;
import com.launcher.sidebar.utils.SystemBarUtils;
import com.model.creative.customview.ProgressRectView;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.request.StatReporter;

import java.util.ArrayList;
import java.util.Random;

/**
 * 简单的引导页面,给用户简单的配置一下,和默认的不同,让用户选择了以后才进主界面
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The left button goes back a page, or from steps 0 and 1 starts Launcher. The right button
     * goes forward, and on the last step finishes the guide.
     */
    private Button leftBtn, rightBtn;
    private LinearLayout rootView;
    private LinearLayout llTop;
    private FragmentManager mFragmentManager;
    /**
     * Pages created so far, indexed by step. Index 0 is the welcome fragment and each later index
     * is a QuickSettingFragment, which is why the finish loop casts only from index 1 up.
     */
    private ArrayList<Fragment> fragmentSet;
    private Resources res;
    /**
     * 当前页
     */
    private int currentStep;

    //底部虚拟键
    private View bottomBlank;

    //进度条
    private ProgressRectView mProgressRectView;

    //最大页数
    private int mTotalPage;


    /**
     * Left empty so the back key does nothing; the guide is left only through its buttons or by
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that going home or switching apps ends the guide instead of
        // keeping it in the back stack; onDestroy then sends its broadcast.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_quick_setting_activity);
        //将状态栏和导航栏颜色设成透明色，实现沉浸效果
        Window window = getWindow();

        //初始化状态栏颜色尺寸
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"));

        // On API 21 and up, the translucent-bar flags are dropped and content is laid out behind
        // both system bars. The window then draws the bar backgrounds itself, so the
        // semi-transparent black navigation bar colour set below takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setNavigationBarColor(Color.parseColor("#4c000000"));

        }
        leftBtn = findViewById(R.id.button_left);
        rightBtn = findViewById(R.id.button_right);
        //初始化进度条
        mProgressRectView = findViewById(R.id.process_rect_view);

        //初始化底部虚拟键栏高度
        bottomBlank = findViewById(R.id.bottom_navigation_blank);


        // Because content now extends under the navigation bar, bottomBlank is sized to that bar's
        // height to keep the buttons clear of it; with no navigation bar it is hidden.
        if (Utilities.hasNavBar(this.getResources())) {
            boolean canMove = true;
            // On Xiaomi the global setting force_fsg_nav_bar is read: zero keeps and sizes the
            // spacer, and non-zero hides it. Settings.Global needs API 17, so older Xiaomi builds
            // leave the spacer as the layout defines it.
            if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                canMove = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (Settings.Global.getInt(this.getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
                        canMove = true;
                    } else {
                        bottomBlank.setVisibility(View.GONE);
                    }
                }
            } else {
                canMove = true;
            }

            if (canMove) {
                bottomBlank.setVisibility(View.VISIBLE);
                int navBarHeight = SystemBarUtils.getNavigationBarHeight(QuickSettingActivity.this);
                ViewGroup.LayoutParams bottomBlankParams = bottomBlank.getLayoutParams();
                bottomBlankParams.height = navBarHeight;
                bottomBlank.setLayoutParams(bottomBlankParams);
            }

        } else {
            bottomBlank.setVisibility(View.GONE);
        }


        rootView = findViewById(R.id.root_view);
        llTop = findViewById(R.id.ll_top);

        // Looks up the platform's status_bar_height dimen by name. If the lookup returns id 0 the
        // height is 0, and the top spacer collapses.
        int statusBarHeightId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarHeightId > 0 ? this.getResources().getDimensionPixelSize(statusBarHeightId) : 0;
        ViewGroup.LayoutParams layoutParams = llTop.getLayoutParams();
        layoutParams.height = statusBarHeight;

        // With the default of 3 setting pages, steps run from 0 to 3, with the welcome page at 0.
        mTotalPage = 3;
        if (Utilities.IS_OO_LAUNCHER) {

            //加入abi test 用户引导设置默认桌面...
            //A/B test
            //50% there are 4 pages
            //50% there are 5 pages

            boolean booleanRandom = new Random().nextBoolean();
            // A coin flip either sets 4 pages or keeps 3, and logs which group this run fell into.
            if (booleanRandom) {
                mTotalPage = 4;
                //是4个指引，这个页面不显示
                StatReporter.logEvent(this, "abtest_userguide_set_defalut_not_show");
            } else {
                StatReporter.logEvent(this, "abtest_userguide_set_defalut_show");
            }

        }


        //生成进度条
        mProgressRectView.setStepCount(mTotalPage);
        // Starts on the welcome page. Its fragment goes into fragmentSet at index 0, so each later
        // step lines up with its list index.
        currentStep = 0;
        mFragmentManager = getSupportFragmentManager();
        res = getResources();
        leftBtn.setText(res.getText(R.string.button_skip_text));
        rightBtn.setText(res.getString(R.string.button_next_text));
        fragmentSet = new ArrayList<>();
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        QuickSettingWelcomeFragement mQuickSettingWelcomeFragment = new QuickSettingWelcomeFragement();
        fragmentTransaction.replace(R.id.quick_setting_main_view, mQuickSettingWelcomeFragment);
        fragmentTransaction.commit();
        fragmentSet.add(mQuickSettingWelcomeFragment);
    }

    // State is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Moves currentStep one page back (isPre) or forward, finishing the guide when forward is
     * pressed on the last step. It then relabels the buttons and the progress bar. Example with 3
     * pages: right from step 3 finishes, left from step 1 starts Launcher with RESULT_OK, and left
     * from step 2 goes to step 1.
     */
    private void changeStepAndBtnText(boolean isPre) {
        if (isPre) {
            // From step 0 the launcher is started and, because the following check fails, the step
            // drops to -1, which switchFragment then ignores.
            if (currentStep == 0) {
                setResult(Activity.RESULT_OK);
                startActivity(new Intent(this, Launcher.class));
            }
            if (currentStep == 1) {
                setResult(Activity.RESULT_OK);
                startActivity(new Intent(this, Launcher.class));
            } else {
                currentStep--;
            }
        } else {
            // Forward on the final step: the loop walks pages 1 up to the last one created and
            // saves each page's selection. Which index maps to which setting depends on the build
            // flag.
            if (currentStep == mTotalPage) {
                boolean isSetDefault = false;
                for (int i = 1; i < fragmentSet.size(); i++) {
                    QuickSettingFragment quickSettingFragment = null;
                    if (!((QuickSettingFragment) fragmentSet.get(i)).isChange()) {
                        if (TextUtils.equals("com.model.creative.launcher", "com.launcher.nl")) {
                            if (i == 1) {
                                SettingData.setDrawerOrientation(QuickSettingActivity.this, "N Style");
                            } else if (i == 2) {
                                SettingData.setDrawerBgColorStyle(QuickSettingActivity.this, "Dark");
                            } else if (i == 3) {
                                SettingData.setDrawerTransitionAnimation(QuickSettingActivity.this, "Circle");
                            }
                        }
                    }

                    if (Utilities.IS_NN_LAUNCHER) {
                        quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);

                        //获取图标尺寸;
                        if (i == 4) {
                            SettingData.setDesktopIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                        }
                        if (i == 5) {
                            isSetDefault = quickSettingFragment.isDefault;
                            if (isSetDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }

                    } else if (Utilities.IS_OO_LAUNCHER) {

                        if (i == 5) {
                            if (mTotalPage == 5) {
                                isSetDefault = ((QuickSettingFragment) fragmentSet.get(i)).isDefault;
                                if (isSetDefault) {
                                    showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                                }
                            }
                        }
                    } else if (Utilities.IS_P_LAUNCHER) {
                        if (i == 5) {
                            isSetDefault = ((QuickSettingFragment) fragmentSet.get(i)).isDefault;
                            if (isSetDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    } else if (Utilities.IS_S8_LAUNCHER || Utilities.IS_IOS_LAUNCHER) {
                        // For these builds, page 2 holds one icon size that is applied to the
                        // desktop, drawer and dock, and page 3 holds the default-launcher choice.
                        quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);
                        if (i == 2) {
                            SettingData.setDesktopIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                        }
                        if (i == 3) {
                            isSetDefault = quickSettingFragment.isDefault;
                            if (isSetDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    }

                    // The second comparison is between equal strings, so this mapping runs for
                    // every page. Page 1 sets the theme package, page 2 the drawer orientation,
                    // page 3 one icon scale for the desktop, drawer and dock, and page 4 the
                    // default-launcher choice.
                    if (TextUtils.equals("com.model.creative.launcher", "com.launcher.kingking") || TextUtils.equals("com.model.creative.launcher", "com.model.creative.launcher")) {


                        quickSettingFragment = (QuickSettingFragment) fragmentSet.get(i);

                        if (i == 1) {

                            SettingData.setThemePackageName(QuickSettingActivity.this, quickSettingFragment.selectedTheme);
                        } else if (i == 2) {
                            SettingData.setDrawerOrientation(QuickSettingActivity.this, quickSettingFragment.selectedDrawerStyle);
                        } else if (i == 3) {
                            SettingData.setDesktopIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                        } else if (i == 4) {
                            // isSetDefault keeps the value from the last page that sets it; when
                            // it is true, the dialog takes over the exit.
                            isSetDefault = quickSettingFragment.isDefault;
                            if (isSetDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    }
                }
                // When no dialog was shown, the guide exits by clearing the app cache and killing
                // its own process, so nothing after this point runs. The dialog's positive button
                // ends the same way.
                if (!isSetDefault) {
                    AppCacheCleaner.clean(this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            } else {
                currentStep++;
            }
        }

        // Labels follow the new step. Step 0 has a blank left button, and step 1 shows skip/next.
        // The last step shows finish/done, or skip/done when there is one page, and middle steps
        // show finish/next.
        if (currentStep == 0) {
            leftBtn.setText(null);
            rightBtn.setText(res.getString(R.string.button_next_text));
        } else if (mTotalPage > 1 && currentStep == 1) {
            leftBtn.setText(res.getString(R.string.button_skip_text));
            rightBtn.setText(res.getString(R.string.button_next_text));
        } else if (currentStep == mTotalPage) {

            if (mTotalPage > 1) {
                leftBtn.setText(res.getString(R.string.button_finish_text));
                rightBtn.setText(res.getString(R.string.button_done_text));
            } else if (mTotalPage == 1) {
                leftBtn.setText(res.getString(R.string.button_skip_text));
                rightBtn.setText(res.getString(R.string.button_done_text));
            }


        } else {
            leftBtn.setText(res.getString(R.string.button_finish_text));
            rightBtn.setText(res.getString(R.string.button_next_text));
        }

        //设置进度条进度
        mProgressRectView.setCurrentStep(currentStep);
        // Forces a redraw so the new step shows at once.
        mProgressRectView.invalidate();

    }


    /**
     * 抽象出来的重复代码，设置设置默认Launcher的dialog框
     */
    private void showNoticeDefaultLauncherOnDialog(final Context context) {
        // The message is chosen by exact match on Build.BRAND, with brand-specific text for three
        // brands and generic text otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int message = -1;
        String curRom = Build.BRAND;
        if (curRom.equals("Xiaomi")) {
            message = R.string.default_xiaomi;
        } else if (curRom.equals("Meizu")) {
            message = R.string.default_meizu;
        } else if (curRom.equals("HONOR")) {
            message = R.string.default_honor;
        } else {
            message = R.string.change_default_dialog_content;
        }
        builder.setMessage(message)
                .setTitle(R.string.change_default_dialog_title)
                .setPositiveButton(R.string.change_default_dialog_title,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming hands off to LauncherSetting.makeDefaultLauncherPre,
                                // then clears the cache and kills the process, as the no-dialog
                                // path does.
                                LauncherSetting.makeDefaultLauncherPre(context);
                                dialog.dismiss();
                                AppCacheCleaner.clean(context);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                )
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling does nothing, so the user stays on the last page and can press
                    // done again.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create().show();
    }

    /**
     * Shows the page for step, reusing the cached fragment when there is one. Otherwise it builds
     * a QuickSettingFragment, passes it step under quick_setting_current_page_key, and appends it.
     * Appending keeps list index equal to step because steps only move by one; step -1 is skipped.
     */
    private void switchFragment(int step) {
        if (step == -1) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (fragmentSet.size() > step) {
            fragmentTransaction.replace(R.id.quick_setting_main_view, fragmentSet.get(step));
        } else {
            QuickSettingFragment mQuickSettingFragement = new QuickSettingFragment();
            fragmentTransaction.replace(R.id.quick_setting_main_view, mQuickSettingFragement);
            Bundle args = new Bundle();
            args.putInt("quick_setting_current_page_key", step);
            mQuickSettingFragement.setArguments(args);
            fragmentSet.add(mQuickSettingFragement);
        }
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(View v) {
        // The step is updated before switchFragment runs, so the fragment shown is the one for the
        // new step.
        switch (v.getId()) {
            case R.id.button_right:
                changeStepAndBtnText(false);
                switchFragment(currentStep);
                break;
            case R.id.button_left:
                changeStepAndBtnText(true);
                switchFragment(currentStep);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts quick_setting_destroy so any receiver registered for that action learns that
        // the guide has closed.
        Intent intent = new Intent();
        intent.setAction("quick_setting_destroy");
        sendBroadcast(intent);
    }
}

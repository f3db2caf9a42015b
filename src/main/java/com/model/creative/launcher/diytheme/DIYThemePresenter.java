/*
 * Connects the DIY theme screen to its data: it asks a DIYThemeBiz for decorate items, icon packs
 * and wallpapers and passes each list to the view. For decorate items and icon packs it shows the
 * screen's progress bar and posts a timeout runnable for three seconds later. A load failure falls
 * back to a cached online config, and so does the timeout, but only while the list view is still
 * not visible. Wallpapers are read at once when their config file exists; otherwise a broadcast
 * receiver waits for an action, and unregisterReceiver must be called to drop it. saveAll writes
 * the current wallpaper to a temp folder and passes the chosen items' tags to the save screen.
 */
package com.model.creative.launcher.diytheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.launcher.theme.store.config.WpaperConfigService;
import com.model.creative.launcher.diytheme.act.DIYThemeActivity;
import com.model.creative.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.model.creative.launcher.diytheme.model.DIYThemeBiz;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.IDIYThemeBiz;
import com.model.creative.launcher.diytheme.model.OnLoadDataListener;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.diytheme.view.IDIYThemeView;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.launcher.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class DIYThemePresenter {


    private Context context;
    /**
     * Several methods and both timeout runnables cast this to DIYThemeActivity, so it must be that
     * activity.
     */
    IDIYThemeView diyThemeView;
    IDIYThemeBiz diyThemeBiz;


    /**
     * The presenter builds its own DIYThemeBiz from the given context rather than taking one in.
     */
    public DIYThemePresenter(IDIYThemeView diyThemeView, Context context) {
        this.diyThemeBiz = new DIYThemeBiz(context);
        this.diyThemeView = diyThemeView;
        this.context = context;
    }

    /**
     * The order is: delete the temp folder, run the two icon views' save calls, write the
     * wallpaper into a re-created folder, then launch the save screen and finish this activity.
     */
    public final void saveAll(DIYThemeView view, Context context) {
        File tempDir;
        FileOutputStream fileOutputStream = null;
        File wallpaperFile;
        DIYUtils.delete(new File(FileUtil.DIY_THEME_TEMP_PATH));
        view.getDecoratePreview().saveDispalyIcon();
        view.getThemeIconView().saveHotSeatIcon();
        ImageView wallpaperView = view.getWallpaperView();
        Bitmap bitmap;
        try {
            // This requires the preview drawable to be a BitmapDrawable or null. A null drawable
            // throws here and falls back to the system wallpaper.
            bitmap = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();
        } catch (NullPointerException e) {
            // No drawable on the preview: use the current system wallpaper
            bitmap = DIYUtils.getCurrentWallpaper(context);
        }
        tempDir = new File(FileUtil.DIY_THEME_TEMP_PATH);
        // The folder was deleted above, so it normally has to be created again here.
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        wallpaperFile = new File(tempDir, "12.jpg");
        try {
            fileOutputStream = new FileOutputStream(wallpaperFile);
            // A JPEG quality of 100 is the maximum. Write failures are only printed, and the
            // method goes on to the save screen either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is null when opening the file failed, so there is nothing to flush or
            // close.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each view's tag must hold the matching bean type or be null; a null tag is passed on as
        // a null extra.
        WallpaperDataBeans wallpaperTag = (WallpaperDataBeans) view.getWallpaperView().getTag();
        ThemeIconBeans themeIconTag = (ThemeIconBeans) view.getThemeIconView().getTag();
        DecorateBean decorateTag = (DecorateBean) view.getDecoratePreview().getTag();
        Intent intent = new Intent(context, SaveAndUseDIYThemeAct.class);
        intent.putExtra("diy_wallpaper", wallpaperTag);
        intent.putExtra("diy_theme_icon", themeIconTag);
        intent.putExtra("diy_decorate", decorateTag);
        context.startActivity(intent);
        ((DIYThemeActivity) diyThemeView).finish();
    }



    /**
     * The posted delay is the same object that is passed to getThemeIcon, so the load and the
     * timeout share one reference to it.
     */
    public Runnable loadTimeOut = new IconLoadTimeOut(this);

    public Runnable loadDecorateTimeOut = new DecorateLoadTimeOut(this);

    public final void setAndShowDecorate() {
        ProgressBar progressBar = ((DIYThemeActivity) diyThemeView).getView().getProgressBar();
        progressBar.setVisibility(View.VISIBLE);
        // The timeout runs 3000 ms after posting unless something removes it from the progress bar
        // first.
        progressBar.postDelayed(loadDecorateTimeOut, 3000);
        diyThemeBiz.getDecorate(new OnLoadDataListener() {
            @Override
            public void loadDataFailed() {
                // Fall back to the cached online decorate config
                String config = DIYUtils.getOnLineDecorateConfig();
                // If the cached config is null or empty, nothing is set and the view keeps what it
                // had.
                if (config != null && config.length() != 0) {
                    List<DecorateBean> decorateBeans = DIYThemeBiz.parseDecorateJson(config);
                    diyThemeView.setDecorateData(decorateBeans);
                }
            }

            @Override
            public void loadDataSuccess(Object object) {
                // Unlike the icon path, this result is cast without a type check.
                diyThemeView.setDecorateData((List<DecorateBean>) object);
            }
        }, progressBar, loadDecorateTimeOut);
    }

    public final void setAndShowThemeIcon() {
        ProgressBar progressBar = ((DIYThemeActivity) diyThemeView).getView().getProgressBar();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.postDelayed(loadTimeOut, 3000);
        diyThemeBiz.getThemeIcon(new OnLoadDataListener() {
            @Override
            public void loadDataFailed() {
                // Fall back to the cached online icon pack config
                String config = DIYUtils.getOnLineIconPackConfig();
                if (config != null && config.length() != 0) {
                    List<ThemeIconBeans> themeIconBeans = DIYThemeBiz.parseIconPackJson(config);
                    diyThemeView.setThemeIconData(themeIconBeans);
                }
            }

            @Override
            public void loadDataSuccess(Object object) {
                // A result that is not a List is ignored, and the view is not updated.
                if (object instanceof List) {
                    List<ThemeIconBeans> themeIconBeans = (List<ThemeIconBeans>) object;
                    diyThemeView.setThemeIconData(themeIconBeans);
                }
            }
        }, progressBar, loadTimeOut);
    }

    /**
     * This is null whenever no wallpaper-config receiver is registered.
     */
    private BroadcastReceiver mReceiver;

    public final void setAndShowWallpaper() {
        // Whether the config file exists decides between loading now and waiting for the
        // broadcast.
        boolean configExists = new File(WallpaperUtil.CONFIG_PATH).exists();
        if (configExists) {
            List<WallpaperDataBeans> wallpaper = diyThemeBiz.getWallpaper();
            diyThemeView.setWallpaperData(wallpaper);
        } else {
            // Wait for the wallpaper config to be downloaded, then load the list
            unregisterReceiver();
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The filter already limits this to the same action; TextUtils.equals also
                    // treats a null action as no match.
                    if (TextUtils.equals(action, "_WALLPAPER_ONLINE_ACTION")) {
                        List<WallpaperDataBeans> wallpaper = diyThemeBiz.getWallpaper();
                        diyThemeView.setWallpaperData(wallpaper);
                    }
                }
            };
            // The receiver is registered before the download is requested. Each call made without
            // the config replaces the earlier receiver.
            context.registerReceiver(mReceiver, new IntentFilter("_WALLPAPER_ONLINE_ACTION"));
            WpaperConfigService.a(context);
        }
    }

    /** Drops the receiver that waits for the wallpaper config; the screen calls it when it ends. */
    public final void unregisterReceiver() {
        // Android throws if a receiver that is not registered is unregistered. Clearing the field
        // afterwards makes repeat calls do nothing.
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}

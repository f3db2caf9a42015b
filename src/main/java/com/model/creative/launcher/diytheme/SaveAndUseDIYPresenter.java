/*
 * Builds a new DIY theme folder and applies it. The constructor picks an unused DIY_n folder name.
 * The public move and download methods each start a background step that fills that folder with
 * icons, decorations or a wallpaper, and each step posts one empty message to mHandler whether it
 * succeeds or fails. When the count in the static num reaches the threshold, the folder name is
 * recorded in the "diy_theme" preferences and applyNewDIYTheme saves the preview, sets the
 * wallpaper, broadcasts and stores the new theme, then kills the process. The view passed in must
 * be a SaveAndUseDIYThemeAct, because the preview image and the progress bar are read from it.
 */
package com.model.creative.launcher.diytheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.b.a.c;
import com.model.creative.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.model.creative.launcher.diytheme.contract.TaskContract;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.OnLoadDataListener;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.task.IconThemeWokerTask;
import com.model.creative.launcher.diytheme.ui.DIYThemeIconPreview;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.launcher.util.WallpaperUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class SaveAndUseDIYPresenter {
    public SharedPreferences sp;
    Context context;
    // Each finished resource step posts a message; the theme is applied once all steps are done
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // num is static, so all instances share one counter; it goes back to 0 after a theme
            // is applied and when a new presenter is made.
            num ++;
            // The threshold is two messages when useSelectdTheme is 2 and three otherwise; for
            // example, with any other value the third message triggers the apply.
            if(DIYThemeView.useSelectdTheme == 2 && num == 2){
                // The folder name is both key and value, and commit writes synchronously, so the
                // entry is on disk before applyNewDIYTheme kills the process.
                sp.edit().putString(mDIYFileName, mDIYFileName).commit();
                applyNewDIYTheme();
                // This line runs only if applyNewDIYTheme returns, which happens when the preview
                // has no drawable, because otherwise that method ends the process.
                dismissProgressBar(((SaveAndUseDIYThemeAct)mTasksView).getProgressBar());
                num = 0;
            }
            if(num == 3){
                sp.edit().putString(mDIYFileName, mDIYFileName).commit();
                applyNewDIYTheme();
                dismissProgressBar(((SaveAndUseDIYThemeAct)mTasksView).getProgressBar());
                num = 0;
            }
            return false;
        }
    });
    /**
     * The name is fixed once in the constructor, so every step writes into the same folder under
     * THEME_FILE_PATH; it is null if all 100000 candidate names are taken.
     */
    String mDIYFileName;
    TaskContract.View mTasksView;
    static int num;
    public SaveAndUseDIYPresenter(Context context, TaskContract.View tasksView) {
        this.context = context;
        this.mTasksView = tasksView;
        sp = context.getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
        mDIYFileName = getDIYThemeName();
        // Resets the shared counter so that counts left over from an earlier presenter cannot
        // trigger an early apply.
        num = 0;
    }

    /**
     * Copies the file in 1444-byte chunks and prints the running byte total after each chunk. A
     * missing source is skipped silently, and any exception, such as oldPath being a directory, is
     * caught and printed, which leaves whatever had already been written.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            if (new File(oldPath).exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                int bytesum = 0;
                byte[] buffer = new byte[1444];
                while (true) {
                    int byteread = inStream.read(buffer);
                    if (byteread == -1) {
                        break;
                    }
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }
    public static void dismissProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Probes DIY_0, DIY_1 and so on, and returns the first name that has no existing folder; for
     * example, if DIY_0 and DIY_1 exist it returns DIY_2. It only checks for existence and does
     * not create the folder.
     */
    private static String getDIYThemeName() {
        String themeName = null;
        for (int i = 0; i < 100000; i++) {
            themeName = "DIY_" + String.valueOf(i);
            if (!new File(FileUtil.THEME_FILE_PATH + themeName).exists()) {
                return themeName;
            }
        }
        return null;
    }
    /**
     * Picasso keeps only weak references to targets, so holding this one in a field keeps it
     * reachable until a callback fires; each of the two result callbacks posts one step message.
     */
    private Target target = new Target() {
        @Override
        public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // Picasso delivers onBitmapLoaded on the main thread, so the JPEG write moves to a new
            // thread, and the message is posted only after the file has been written.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, "wallpaper.jpg");
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
        }

        // A failed load still counts as a step; applyNewDIYTheme then keeps the current wallpaper.
        @Override
        public final void onBitmapFailed(Drawable errorDrawable) {
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
    public static void showProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Saves the preview bitmap, then sets the wallpaper from the saved wallpaper.jpg, or from the
     * current system wallpaper if that file cannot be decoded, cropped to the size that
     * WallpaperUtils suggests for this window manager.
     */
    public final void applyNewDIYTheme() {
        BitmapDrawable bd = (BitmapDrawable) ((SaveAndUseDIYThemeAct)mTasksView).getPreView().getDrawable();
        // With no preview drawable nothing is saved or applied, and the handler only hides the
        // progress bar and resets the count.
        if (bd == null) {
            return;
        }
        Bitmap previewBitmap = bd.getBitmap();

        DIYUtils.saveImage(previewBitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, "preview.jpg");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        PointF targetSize = WallpaperUtils.getWallpaperSuggest(wm);
        Bitmap wallpaper = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + mDIYFileName + "/" + "wallpaper.jpg");
        if (wallpaper == null) {
            wallpaper = DIYUtils.getCurrentWallpaper(context);
        }
        wallpaper = WallpaperUtils.cropWallpaperBitmap(wallpaper, targetSize);

        DIYUtils.realSetWallpaper(context, wallpaper, targetSize);
        // Broadcasts the new folder name; the settings then record that folder and the DIY theme
        // package name as the current theme.
        Intent intent = new Intent("com.model.creative.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_NAME", mDIYFileName);
        context.sendBroadcast(intent);
        SettingData.setThemeFileName(context, mDIYFileName);
        SettingData.setThemePackageName(context, "com.model.creative.launcher.androidDIY");
        c.c(context);
        // Ends the current process, so nothing after this call runs, including the remaining lines
        // of the handler.
        Process.killProcess(Process.myPid());
    }
    /**
     * Posts exactly one step message on every path.
     */
    public final void downLoadAllIconPack(final ThemeIconBeans data) {
        // When icon data exists and the task path is non-empty, IconThemeWokerTask fetches the
        // icons. The thread pool executor lets it run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        if (data != null && !TextUtils.equals(IconThemeWokerTask.path, "")) {
            new IconThemeWokerTask(data, null, mDIYFileName, new OnLoadDataListener() {
                @Override
                public final void loadDataFailed() {
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public final void loadDataSuccess(Object obj) {
                    mHandler.sendEmptyMessage(0);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Otherwise, when a theme file name is set, the folder of the currently applied theme
            // is copied whole into the new DIY folder.
            new Thread(new Runnable() {
                public final void run() {
                    String mCurrentThemeName = SettingData.getThemeFileName(context);
                    Resources resource = context.getResources();
                    if (!TextUtils.equals("", mCurrentThemeName)) {
                        DIYUtils.copyFolder(FileUtil.THEME_FILE_PATH + mCurrentThemeName, FileUtil.THEME_FILE_PATH + mDIYFileName);
                    } else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.ol")) {
                        for (int i = 0; i < DIYThemeIconPreview.ooDefaultIconName.length; i++) {
                            Bitmap bitmap = ((BitmapDrawable) DIYUtils.getOtherThemeIcon(resource, "com.launcher.ol", DIYThemeIconPreview.ooDefaultIconName[i], context)).getBitmap();
                            DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i]+".png");
                        }
                    } else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.gsl")) {
                        for (int i = 0; i < DIYThemeIconPreview.s8DefaultIconName.length; i++) {
                            Bitmap bitmap = ((BitmapDrawable) DIYUtils.getOtherThemeIcon(resource, "com.launcher.gsl", DIYThemeIconPreview.s8DefaultIconName[i], context)).getBitmap();
                            DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i]+".png");
                        }
                    } else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.ios.iphone")) {
                        for (int i = 0; i < DIYThemeIconPreview.iiDefaultIconName.length; i++) {
                            Bitmap bitmap = ((BitmapDrawable) DIYUtils.getOtherThemeIcon(resource, "com.launcher.ios.iphone", DIYThemeIconPreview.iiDefaultIconName[i], context)).getBitmap();
                            DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i]+".png");
                        }
                    } else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.nl")) {
                        for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++) {
                            Bitmap bitmap = ((BitmapDrawable) DIYUtils.getOtherThemeIcon(resource, "com.launcher.nl", DIYThemeIconPreview.kkOrnnDefaultIconName[i], context)).getBitmap();
                            DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i]+".png");
                        }
                    } else if (TextUtils.equals("com.model.creative.launcher", "com.launcher.kingking")) {
                        for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++) {
                            Bitmap bitmap = ((BitmapDrawable) DIYUtils.getOtherThemeIcon(resource, "com.launcher.kingking", DIYThemeIconPreview.kkOrnnDefaultIconName[i], context)).getBitmap();
                            DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + mDIYFileName, DIYThemeIconPreview.themeIconName[i]+".png");
                        }
                    } else {
                        DIYUtils.copyFolder(FileUtil.THEME_FILE_PATH + mCurrentThemeName, FileUtil.THEME_FILE_PATH + mDIYFileName);
                    }
                    // Posted after whichever branch ran, so the count still advances when no icons
                    // were copied.
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }
    /**
     * Copies the files of the chosen decoration's temp folder into the DIY folder; for example,
     * the name "star" reads ROOT_PATH + "/.DIY_decorate_temple/.star". A null bean still posts a
     * message so the count can complete.
     */
    public final void moveDecorateRes(final DecorateBean data) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                if (data != null) {
                    String oldPath = FileUtil.ROOT_PATH + "/.DIY_decorate_temple/" + "." + data.name;
                    String newPath = FileUtil.THEME_FILE_PATH + mDIYFileName;
                    File sourceFile = new File(oldPath);
                    File targetFile = new File(newPath);
                    if (!targetFile.exists()) {
                        // mkdir creates only the last path level, so this relies on
                        // THEME_FILE_PATH already existing.
                        targetFile.mkdir();
                    }
                    // listFiles returns null when the folder is missing or is not a directory, and
                    // then nothing is copied. Only direct children are copied, and subfolders fail
                    // inside copyFile.
                    File[] files = sourceFile.listFiles();
                    if (files != null) {
                        File child;
                        for (int i = 0; i < files.length; i++) {
                            child = files[i];
                            copyFile(child.getAbsolutePath(), targetFile.getPath()+"/"+child.getName());
                        }
                    }
                }
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }
    /**
     * With no selection, the current system wallpaper is saved as wallpaper.jpg on a new thread.
     * Otherwise Picasso loads the image, preferring the local URI over WallpaperUri, and target
     * saves it and posts the message.
     */
    public final void moveWallpaperRes(WallpaperDataBeans wData) {
        if (wData == null) {
            new Thread(new Runnable() {
                public final void run() {
                    Bitmap wallpaper = DIYUtils.getCurrentWallpaper(context);
                    DIYUtils.saveImage(wallpaper, FileUtil.THEME_FILE_PATH + mDIYFileName, "wallpaper.jpg");
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
            // Returns here so that Picasso is not started for a null bean.
            return;
        }
        if (wData.WallpaperLocalUri != null) {
            Uri localUri = Uri.parse(wData.WallpaperLocalUri);
            Picasso.with(context).load(localUri).into(target);
        } else {
            Picasso.with(context).load(wData.WallpaperUri).into(target);
        }
    }

    /**
     * Removes the DIY temp folder if it exists; this is static and independent of the step
     * counter.
     */
    public static void deleteFile() {
          File deletefile= new File(FileUtil.DIY_THEME_TEMP_PATH);
          if(deletefile.exists()){
              DIYUtils.delete(deletefile);
          }
    }

}

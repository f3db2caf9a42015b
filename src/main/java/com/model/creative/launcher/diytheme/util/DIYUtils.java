package com.model.creative.launcher.diytheme.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.SaveAndUseDIYPresenter;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DIYUtils {
    /** The configs' names on the theme server and in the cache folder. */
    public static final String ICON_PACK_CONFIG = "icon_pack_config.json";
    public static final String DECORATE_CONFIG = "decorate_config.json";
    public static final String WALLPAPER_CONFIG = "wallpaper_config.json";
    private static final String CONFIG_CACHE_PATH = FileUtil.ROOT_PATH + "/.DIY_config/";

    /** The theme server's address: the stored setting, else the default one of the resources. */
    public static String getThemeServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_server", context.getString(R.string.theme_server_url));
    }

    /** The icon pack config last read from the server, or null. */
    public static String getOnLineIconPackConfig() {
        return readText(CONFIG_CACHE_PATH + ICON_PACK_CONFIG);
    }

    public static String getOnLineDecorateConfig() {
        return readText(CONFIG_CACHE_PATH + DECORATE_CONFIG);
    }

    public static void saveOnLineConfig(String name, String config) {
        writeFile(new File(CONFIG_CACHE_PATH, name), config.getBytes());
    }

    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads a zip and puts its files, without their folders, into dir; into a DIY theme being
     * saved, none that another writer of the save puts there.
     */
    public static boolean downloadAndUnzip(String url, File dir, boolean diyTheme) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(download(url)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = new File(entry.getName()).getName();
                if (!entry.isDirectory() && !(diyTheme && isOtherWritersFile(name)) && !writeFile(new File(dir, name), readAll(zip))) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * A file that the wallpaper or the decorate writer of a DIY theme being saved puts into its
     * folder, and the icon writer, which runs at the same time, leaves to them: the wallpaper, and
     * the decoration unless the icon pack's own was picked (then no decorate writer runs; with
     * "None" picked the theme gets no decoration).
     */
    private static boolean isOtherWritersFile(String name) {
        return name.equals("wallpaper.jpg") || name.equals("theme_back_icon.png")
                && (DIYThemeView.curSelectedTheme == null || DIYThemeView.useSelectdTheme != 2);
    }

    /**
     * Copies the files of a theme folder, which holds no sub folders, as the base of a DIY theme
     * being saved.
     */
    public static void copyFolder(String oldPath, String newPath) {
        File[] files = new File(oldPath).listFiles();
        if (files == null) {
            return;
        }
        new File(newPath).mkdirs();
        for (File file : files) {
            if (file.isFile() && !isOtherWritersFile(file.getName())) {
                SaveAndUseDIYPresenter.copyFile(file.getPath(), newPath + "/" + file.getName());
            }
        }
    }

    /** A folder holding at least one file. */
    public static boolean checkResAvailable(String path) {
        String[] names = new File(path).list();
        return names != null && names.length > 0;
    }

    public static boolean checkCurThemeHasDecorate(String themePath) {
        return new File(themePath, "theme_back_icon.png").exists();
    }

    public static void saveImage(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return;
        }
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getCurrentWallpaper(Context context) {
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        return wallpaper == null ? null : toBitmap(wallpaper);
    }

    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.suggestDesiredDimensions((int) size.x, (int) size.y);
            manager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A drawable of another launcher's package, or the default app icon when it isn't installed. */
    public static Drawable getOtherThemeIcon(Resources resource, String packageName, String name, Context context) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            return res.getDrawable(res.getIdentifier(name, "drawable", packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return resource.getDrawable(android.R.drawable.sym_def_app_icon);
        }
    }
}

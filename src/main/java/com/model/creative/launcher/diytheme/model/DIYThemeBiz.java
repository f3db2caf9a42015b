/*
 * Turns JSON configs into lists of beans through one generic parser, giving null for any malformed
 * config. The wallpaper list comes from a config file on storage and falls back to an empty list.
 * The icon pack and decorate lists are downloaded from the theme server on a new thread, cached
 * when they parse, and reported to a listener on the main thread. The caller's time-out runnable
 * is cancelled only when a list arrives; after a failure it stays pending.
 */
package com.model.creative.launcher.diytheme.model;

import android.content.Context;
import android.widget.ProgressBar;

import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The DIY editor's data: the wallpaper config on storage, and the icon pack and decorate configs
 * of the theme server, each kept in a cache for when the server fails.
 */
public class DIYThemeBiz implements IDIYThemeBiz {
    /**
     * Used to get the theme server's address.
     */
    private final Context context;

    public DIYThemeBiz(Context context) {
        this.context = context;
    }

    private interface ItemParser<T> {
        T parse(JSONObject item) throws JSONException;
    }

    /** A config is a JSON array of objects whose keys are the bean's fields; null if it is malformed. */
    private static <T> List<T> parse(String config, ItemParser<T> parser) {
        // Catching NullPointerException makes a null config give null, just as a malformed one
        // does.
        try {
            JSONArray array = new JSONArray(config);
            List<T> list = new ArrayList<T>();
            for (int i = 0; i < array.length(); i++) {
                // A single item that is not an object, or that lacks a required key, fails the
                // whole list.
                list.add(parser.parse(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static List<ThemeIconBeans> parseIconPackJson(String config) {
        return parse(config, new ItemParser<ThemeIconBeans>() {
            @Override
            public ThemeIconBeans parse(JSONObject item) throws JSONException {
                ThemeIconBeans bean = new ThemeIconBeans();
                // getString throws for a missing key, so name and download URL are required;
                // optString with a null fallback leaves the preview null when it is absent.
                bean.theme_name_cn = item.getString("theme_name_cn");
                bean.icon_preview = item.optString("icon_preview", null);
                bean.download_url = item.getString("download_url");
                return bean;
            }
        });
    }

    public static List<DecorateBean> parseDecorateJson(String config) {
        return parse(config, new ItemParser<DecorateBean>() {
            @Override
            public DecorateBean parse(JSONObject item) throws JSONException {
                DecorateBean bean = new DecorateBean();
                bean.name = item.getString("name");
                bean.icon_preview = item.optString("icon_preview", null);
                bean.download_url = item.getString("download_url");
                return bean;
            }
        });
    }

    @Override
    public List<WallpaperDataBeans> getWallpaper() {
        List<WallpaperDataBeans> list = parse(DIYUtils.readText(WallpaperUtil.CONFIG_PATH), new ItemParser<WallpaperDataBeans>() {
            @Override
            public WallpaperDataBeans parse(JSONObject item) throws JSONException {
                WallpaperDataBeans bean = new WallpaperDataBeans();
                bean.WallpaperUri = item.getString("WallpaperUri");
                bean.WallpaperThumbUri = item.optString("WallpaperThumbUri", null);
                return bean;
            }
        });
        // Callers get an empty list, never null.
        return list == null ? new ArrayList<WallpaperDataBeans>() : list;
    }

    @Override
    public void getThemeIcon(OnLoadDataListener listener, ProgressBar progressBar, Runnable timeout) {
        // The boolean picks the icon pack parser; getDecorate passes false for the decorate
        // parser.
        load(DIYUtils.ICON_PACK_CONFIG, true, listener, progressBar, timeout);
    }

    @Override
    public void getDecorate(OnLoadDataListener listener, ProgressBar progressBar, Runnable timeout) {
        load(DIYUtils.DECORATE_CONFIG, false, listener, progressBar, timeout);
    }

    /**
     * Reads a config from the server on a worker thread. A config that parses is cached; the
     * answer, or the failure, reaches the listener on the main thread; the answer cancels the
     * time-out, which after a failure still hides the progress bar.
     */
    private void load(final String name, final boolean iconPacks, final OnLoadDataListener listener,
                      final ProgressBar progressBar, final Runnable timeout) {
        // The server's base address with the config's name appended.
        final String url = DIYUtils.getThemeServer(context) + name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<?> list = null;
                try {
                    // download throws IOException on failure; UnsupportedEncodingException is
                    // itself an IOException.
                    String config = new String(DIYUtils.download(url), "UTF-8");
                    list = iconPacks ? parseIconPackJson(config) : parseDecorateJson(config);
                    // Only a config that parsed is cached, so a malformed download never replaces
                    // a good cached copy.
                    if (list != null) {
                        DIYUtils.saveOnLineConfig(name, config);
                    }
                } catch (IOException e) {
                    // After an IO failure the list stays null, which takes the failure path below.
                    e.printStackTrace();
                }
                final List<?> result = list;
                // View.post runs the runnable on the main thread, where listener calls and view
                // changes belong.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // Cancels the time-out only if it was posted on this same view.
                            progressBar.removeCallbacks(timeout);
                            listener.loadDataSuccess(result);
                        } else {
                            listener.loadDataFailed();
                        }
                    }
                });
            }
        }).start();
    }
}

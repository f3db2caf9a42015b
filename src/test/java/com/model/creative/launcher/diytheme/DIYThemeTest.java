/*
 * Runs the DIY theme editor end to end against a local ThemeServer that serves JSON configs, PNG
 * images and zipped packs from a temporary folder. setUp clears the app's files root and the
 * editor's static selection, points the theme-server preference at the server and writes the
 * served files. Each test opens the editor and waits on both the main looper and real time for
 * background loads, then clicks list positions. The wallpaper, icon-pack and decoration steps run
 * in order; Done hands the picks to SaveAndUseDIYThemeAct, whose save kills the process and leaves
 * a DIY_n folder. Config parsing, cached-config fallback, server timeouts and theme naming are
 * checked on their own.
 */
package com.model.creative.launcher.diytheme;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.theme.store.server.ThemeServer;
import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.act.DIYThemeActivity;
import com.model.creative.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.model.creative.launcher.diytheme.model.DIYThemeBiz;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.task.IconThemeWokerTask;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.launcher.util.FileUtil;
import com.model.creative.launcher.util.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The DIY editor as the settings screen opens it, against the stand-in theme server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DIYThemeTest {
    /**
     * A fresh folder for each test, removed by JUnit afterwards.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    /**
     * Started anew in setUp and stopped in tearDown; some tests stop it early to make downloads
     * fail.
     */
    private ThemeServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        // Wipes what earlier tests wrote under the root, so cached configs and DIY_n numbering
        // start fresh.
        DIYUtils.delete(new File(FileUtil.ROOT_PATH));
        // Both fields are static and so outlive a single test; they are reset by hand before each
        // one.
        DIYThemeView.curSelectedTheme = null;
        DIYThemeView.useSelectdTheme = -1;
        server = new ThemeServer(served.getRoot());
        String url = server.getUrl();
        // The editor's loaders take the server address from this preference, so it must be set
        // before any activity opens.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_server", url).commit();
        // Each of the three configs lists one entry whose images point back at wp.png on the same
        // server.
        serve("wallpaper_config.json", "[{\"WallpaperUri\":\"" + url + "wp.png\",\"WallpaperThumbUri\":\"" + url + "wp.png\"}]");
        serve("icon_pack_config.json", "[{\"theme_name_cn\":\"Blue\",\"icon_preview\":\"" + url + "wp.png\",\"download_url\":\"" + url + "blue.zip\"}]");
        serve("decorate_config.json", "[{\"name\":\"Gold\",\"icon_preview\":\"" + url + "wp.png\",\"download_url\":\"" + url + "gold.zip\"}]");
        // The served wallpaper is 40 wide and the gallery image 300 wide, so later checks can tell
        // the two apart by width alone.
        ImageIO.write(new BufferedImage(40, 64, BufferedImage.TYPE_INT_RGB), "png", new File(served.getRoot(), "wp.png"));
        ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "png", new File(served.getRoot(), "picked.png"));
        // Blue's icons are 8 px and Gold's back icon is 12 px, so a saved back icon 12 wide shows
        // Gold's decoration replaced Blue's own.
        zip("blue.zip", 8, "camera.png", "phone.png", "theme_back_icon.png");
        zip("gold.zip", 12, "theme_back_icon.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String name, String text) throws IOException {
        DIYUtils.writeFile(new File(served.getRoot(), name), text.getBytes());
    }

    private void zip(String name, int size, String... entries) throws IOException {
        // try-with-resources closes the stream, which finishes the zip's last entry and its
        // directory.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served.getRoot(), name)))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // ImageIO writes straight into the open entry without closing the stream; the next
                // putNextEntry closes this entry.
                ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", zip);
            }
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms: about 5 s of looper time plus 5 s of real time for worker
        // threads.
        for (int i = 0; i < 250 && !done.call(); i++) {
            // Advancing the looper runs delayed and posted main-thread work, while the real sleep
            // gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails the test if the condition never came true within the rounds.
        assertTrue(done.call());
    }

    private static int items(DIYThemeActivity editor) {
        RecyclerView.Adapter adapter = editor.getView().getRecyclerView().getAdapter();
        // Returns -1 before an adapter is set, so a wait can tell 'no list yet' apart from a short
        // list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static void click(DIYThemeActivity editor, int position) throws Exception {
        RecyclerView list = editor.getView().getRecyclerView();
        // A view holder exists only once its item is laid out, so clicking waits for it first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private ActivityController<DIYThemeActivity> controller;

    private DIYThemeActivity open() throws Exception {
        // Kept in a field so a test can destroy the activity and then count the receivers left.
        controller = Robolectric.buildActivity(DIYThemeActivity.class).setup();
        DIYThemeActivity editor = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wallpaper step is ready once its list holds three items; position 1 is Local
                // and position 2 the served wallpaper.
                return items(editor) == 3;
            }
        });
        return editor;
    }

    @Test
    public void wallpaperStepListsTheDownloadedConfigAndShowsAPick() throws Exception {
        DIYThemeActivity editor = open();
        ImageView preview = editor.getView().getWallpaperView();
        // The preview loads the served image in the background, and its width of 40 marks it as
        // shown.
        click(editor, 2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bitmapWidth(preview) == 40;
            }
        });
        // The preview's tag carries the bean of the wallpaper it shows.
        assertEquals(server.getUrl() + "wp.png", ((WallpaperDataBeans) preview.getTag()).WallpaperUri);

        Uri picked = galleryPick(editor, "picked.png");
        // Tapping Local started a GET_CONTENT pick for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.getTag() instanceof WallpaperDataBeans && picked.toString().equals(((WallpaperDataBeans) preview.getTag()).WallpaperLocalUri);
            }
        });
        // The 300 px gallery image is shown scaled down to 200 dp wide.
        assertEquals(UIUtil.dip2px(context, 200), bitmapWidth(preview));
        // Tapping Local again starts one more pick.
        click(editor, 1);
        assertNotNull(shadowOf(editor).getNextStartedActivityForResult());

        // Back from the icons with the config gone: one receiver waits, and a wallpaper with no thumbnail ends its load.
        serve("wallpaper_config.json", "[{\"WallpaperUri\":\"" + server.getUrl() + "wp.png\"}]");
        new File(WallpaperUtil.CONFIG_PATH).delete();
        toIcons(editor);
        next(editor, R.id.btn_previous);
        // While the wallpaper list reloads, one receiver for the online-wallpaper action stays
        // registered.
        assertEquals(1, waitingReceivers());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Item type 2 at position 1 marks the wallpaper list as shown again.
                return type(editor, 1) == 2;
            }
        });
        click(editor, 2);
        // Picking the wallpaper with no thumbnail leaves the spinner gone and Next clickable.
        assertEquals(View.GONE, editor.getView().getProgressBar().getVisibility());
        assertTrue(editor.findViewById(R.id.btn_next).isClickable());
        controller.destroy();
        // Destroying the editor unregisters that receiver.
        assertEquals(0, waitingReceivers());
    }

    private static int waitingReceivers() {
        // Counts the receivers registered for this action, through the shadow application.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("_WALLPAPER_ONLINE_ACTION")).size();
    }

    /** Taps "Local" and picks a file of the served folder in the gallery. */
    private Uri galleryPick(DIYThemeActivity editor, String name) throws Exception {
        click(editor, 1);
        Uri picked = Uri.fromFile(new File(served.getRoot(), name));
        // Delivers the chosen file straight to the editor as a successful result for request code
        // 5, in place of a real gallery.
        editor.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(picked));
        return picked;
    }

    private static void next(Activity activity, int id) {
        // A bare click with no idling; callers wait where the click sets off posted or background
        // work.
        activity.findViewById(id).performClick();
    }

    private static void toIcons(DIYThemeActivity editor) throws Exception {
        next(editor, R.id.btn_next);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Type 4 at position 1 with three items marks the icon step: position 1 is native
                // icons and position 2 is Blue.
                return type(editor, 1) == 4 && items(editor) == 3;
            }
        });
    }

    /** Picks the icon pack Blue, which brings its own decoration. */
    private void pickIconPack(DIYThemeActivity editor) throws Exception {
        toIcons(editor);
        click(editor, 2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The worker task's static path names the folder the pack was unpacked into, so
                // matching it means the download and unzip are done.
                return IconThemeWokerTask.path.equals(FileUtil.THEME_FILE_PATH + "Blue_preview");
            }
        });
    }

    @Test
    public void iconStepListsTheServedPacksAndShowsAPickedOneOrTheNativeIcons() throws Exception {
        DIYThemeActivity editor = open();
        pickIconPack(editor);
        // Blue's icons are unpacked into its preview folder under the theme path.
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "Blue_preview/camera.png").exists());
        assertEquals("Blue", ((ThemeIconBeans) editor.getView().getThemeIconView().getTag()).theme_name_cn);
        // The config taken from the server is kept exactly as served.
        assertEquals(DIYUtils.getOnLineIconPackConfig(), new String(Files.readAllBytes(new File(served.getRoot(), "icon_pack_config.json").toPath())));

        click(editor, 1);
        // Choosing native icons at position 1 clears the unpacked path.
        assertEquals("", IconThemeWokerTask.path);
    }

    /** Goes to the decorate step: the list holds None, the pack's own decoration and Gold. */
    private void toDecorate(DIYThemeActivity editor) throws Exception {
        pickIconPack(editor);
        next(editor, R.id.btn_next);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The decorate list is ready at four items, with item type 5 at position 2.
                return type(editor, 2) == 5 && items(editor) == 4;
            }
        });
    }

    /** The list's item type at a position: the first tile is 2 for wallpapers, 4 for packs and decorations. */
    private static int type(DIYThemeActivity editor, int position) {
        return editor.getView().getRecyclerView().getAdapter().getItemViewType(position);
    }

    @Test
    public void decorateStepShowsADownloadedDecorationOrTheIconPacksOwn() throws Exception {
        DIYThemeActivity editor = open();
        toDecorate(editor);
        // Position 3 is Gold, which is downloaded and unpacked under the hidden decorate folder.
        click(editor, 3);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/.Gold/theme_back_icon.png").exists()
                        && editor.getView().getProgressBar().getVisibility() == View.GONE;
            }
        });
        // The decorate preview's tag carries the chosen bean.
        assertEquals("Gold", ((DecorateBean) editor.getView().getDecoratePreview().getTag()).name);

        click(editor, 2);
        // Picking the pack's own decoration at position 2 sets the static selection to 2.
        assertEquals(2, DIYThemeView.useSelectdTheme);
    }

    /**
     * Runs the editor through its three steps, a gallery pick that can't be read after the
     * wallpaper, and Done; returns what it starts.
     */
    private Intent editAll() throws Exception {
        DIYThemeActivity editor = open();
        // Chooses the served wallpaper first and waits until its 40 px image is shown.
        click(editor, 2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bitmapWidth(editor.getView().getWallpaperView()) == 40;
            }
        });
        // missing.png was never written to the served folder; the later checks show the served
        // wallpaper stays chosen.
        galleryPick(editor, "missing.png");
        toDecorate(editor);
        // Gold again, waited on until the spinner is gone.
        click(editor, 3);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.getView().getProgressBar().getVisibility() == View.GONE;
            }
        });
        // Done finishes the editor and starts the save screen with the picks as extras.
        next(editor, R.id.btn_over);
        assertTrue(editor.isFinishing());
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void doneSavesThePreviewIntoTheTempFolderAndOpensSaveAndApply() throws Exception {
        Intent started = editAll();
        assertEquals(SaveAndUseDIYThemeAct.class.getName(), started.getComponent().getClassName());
        assertEquals("Blue", ((ThemeIconBeans) started.getSerializableExtra("diy_theme_icon")).theme_name_cn);
        assertEquals("Gold", ((DecorateBean) started.getSerializableExtra("diy_decorate")).name);
        assertEquals(server.getUrl() + "wp.png", ((WallpaperDataBeans) started.getSerializableExtra("diy_wallpaper")).WallpaperUri);
        // The temp folder holds the saved preview together with Blue's icons.
        for (String name : new String[]{"12.jpg", "camera.png", "phone.png"}) {
            assertTrue(name, new File(FileUtil.DIY_THEME_TEMP_PATH, name).exists());
        }

        // With the pack's download failing, the save still ends without the pack's icons.
        server.stop();
        // With the server down, the save still ends the process.
        File theme = saveAndApply(started);
        // The wallpaper is still written at its served width of 40.
        assertEquals(40, width(theme, "wallpaper.jpg"));
        assertFalse(new File(theme, "camera.png").exists());
    }

    /** Taps save and apply and waits for the process to end; returns the applied theme's folder. */
    private File saveAndApply(Intent edited) throws Exception {
        SaveAndUseDIYThemeAct save = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class, edited).setup().get();
        // rl_continue starts the save; the test can see the end of it only through the process
        // being killed.
        next(save, R.id.rl_continue);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowProcess.wasKilled(Process.myPid());
            }
        });
        // Clears the kill record so a second save in the same test can be waited on.
        ShadowProcess.clearKilledProcesses();
        // The applied folder is named by the theme-file-name setting.
        return new File(FileUtil.THEME_FILE_PATH + SettingData.getThemeFileName(context));
    }

    private static int width(File theme, String name) throws IOException {
        return ImageIO.read(new File(theme, name)).getWidth();
    }

    @Test
    public void saveAndApplyWritesWhatWasPickedSetsTheWallpaperAndEndsTheProcess() throws Exception {
        File theme = saveAndApply(editAll());
        // The first save takes DIY_0, since setUp wiped the root.
        assertEquals("DIY_0", theme.getName());
        assertEquals(40, width(theme, "wallpaper.jpg"));
        // A width of 12 means Gold's back icon, not Blue's 8 px one.
        assertEquals(12, width(theme, "theme_back_icon.png"));
        assertTrue(new File(theme, "camera.png").exists() && new File(theme, "preview.jpg").exists());
        assertEquals("com.model.creative.launcher.androidDIY", SettingData.getThemePackageName(context));
        // The last broadcast sent must be the apply-theme action, naming the new folder.
        Intent applied = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.model.creative.launcher.ACTION_APPLY_THEME", applied.getAction());
        assertEquals("DIY_0", applied.getStringExtra("EXTRA_THEME_NAME"));
        // The shadow wallpaper manager now holds a system bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A gallery wallpaper, native icons over DIY_0 and no decoration
        DIYThemeActivity editor = open();
        // A gallery wallpaper this time; the wait ends once the preview carries a tag.
        galleryPick(editor, "picked.png");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.getView().getWallpaperView().getTag() != null;
            }
        });
        toIcons(editor);
        // Native icons at position 1, then straight through the decorate step and Done without
        // picking a decoration.
        click(editor, 1);
        next(editor, R.id.btn_next);
        next(editor, R.id.btn_over);
        theme = saveAndApply(shadowOf(editor).getNextStartedActivity());
        // DIY_0 now exists, so the next save takes DIY_1.
        assertEquals("DIY_1", theme.getName());
        assertTrue(new File(theme, "camera.png").exists());
        // With no decoration chosen, no back icon is written.
        assertFalse(new File(theme, "theme_back_icon.png").exists());
        // The gallery image is saved at its full 300 px width, not the 200 dp preview width.
        assertEquals(300, width(theme, "wallpaper.jpg"));
    }

    @Test
    public void configsParseIntoBeansAndMalformedOnesIntoNull() {
        List<ThemeIconBeans> packs = DIYThemeBiz.parseIconPackJson("[{\"theme_name_cn\":\"A\",\"icon_preview\":\"p\",\"download_url\":\"z\"}]");
        assertEquals("A", packs.get(0).theme_name_cn);
        assertEquals("p", packs.get(0).icon_preview);
        assertEquals("z", packs.get(0).download_url);
        assertEquals("G", DIYThemeBiz.parseDecorateJson("[{\"name\":\"G\",\"download_url\":\"z\"}]").get(0).name);
        // A decoration entry without download_url gives null for the whole list, and so does input
        // that is not JSON.
        assertNull(DIYThemeBiz.parseDecorateJson("[{\"name\":\"G\"}]"));
        assertNull(DIYThemeBiz.parseIconPackJson("<html>"));
    }

    @Test
    public void iconStepFallsBackToTheCachedConfigWhenTheServerFails() throws Exception {
        DIYThemeActivity editor = open();
        // Caches a two-entry icon config locally before stopping the server, so the icon step can
        // only list the cached packs.
        DIYUtils.saveOnLineConfig(DIYUtils.ICON_PACK_CONFIG, "[{\"theme_name_cn\":\"A\",\"download_url\":\"z\"},{\"theme_name_cn\":\"B\",\"download_url\":\"z\"}]");
        server.stop();
        next(editor, R.id.btn_next);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four items: the two cached packs plus the two tiles that come before any pack
                // (three items held one pack earlier).
                return type(editor, 1) == 4 && items(editor) == 4;
            }
        });
    }

    @Test
    public void theStepsStopSpinningWhenTheServerIsLateOrDownWithNothingCached() throws Exception {
        DIYThemeActivity editor = open();
        View bar = editor.getView().getProgressBar();
        // A loopback socket with a backlog of 1 that never accepts or answers, so the request
        // hangs rather than fails.
        try (ServerSocket late = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_server", "http://127.0.0.1:" + late.getLocalPort() + "/").commit();
            next(editor, R.id.btn_next);
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Advancing the looper three seconds is enough to hide the spinner, with no real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(View.INVISIBLE, bar.getVisibility());
        }
        // The following step, with the port now closed and nothing cached, also stops spinning on
        // its own.
        next(editor, R.id.btn_next);
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getVisibility() == View.INVISIBLE;
            }
        });
    }

    @Test
    public void aNewThemeTakesTheFirstFreeDIYName() {
        // Takes DIY_0 and DIY_1 as existing folders.
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "DIY_0").mkdirs());
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "DIY_1").mkdirs());
        // The first DIY_n with no folder yet is DIY_2.
        assertEquals("DIY_2", new SaveAndUseDIYPresenter(context, null).mDIYFileName);
    }

    private static int bitmapWidth(ImageView view) {
        // Returns -1 when no bitmap drawable is set, so waits on the width keep polling.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }
}

package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which the SDK 35 android-all jar lacks, so WallpaperManager could not load in a test. Empty.
 */
public final class WallpaperDescription {
}

package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's ShadowWallpaperManager declares a method that takes this SDK 36
 * class, which android-all 15 (SDK 35) has not, so WallpaperManager could not load under the host.
 * Present only so that the shadow's methods can be read; nothing on SDK 35 uses it.
 */
public final class WallpaperDescription {
}

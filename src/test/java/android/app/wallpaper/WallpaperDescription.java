/*
 * Test-host stand-in, not app code: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class, which the SDK 35 android-all jar lacks, so WallpaperManager fails to load
 * under Robolectric without it. Nothing reads it on SDK 35.
 */
package android.app.wallpaper;

/**
 * Needs no members, because the shadow only names the class.
 */
public final class WallpaperDescription {
}

/*
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35 lacks. This empty
 * class lets WallpaperManager load in the tests; the app itself never uses it.
 */
package android.app.wallpaper;

/**
 * Final and memberless; nothing in the tests creates or reads an instance.
 */
public final class WallpaperDescription {
}

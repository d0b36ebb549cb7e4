// Stand-in for an Android 16 (SDK 36) class that Robolectric 4.18.1's wallpaper shadow names and that
// android-all 15 lacks; without it WallpaperManager cannot load under Robolectric on SDK 35. Empty:
// SDK 35 never calls the methods that take it.
package android.app.wallpaper;

public final class WallpaperDescription {
}

// Test-only stand-in for the SDK 36 class android.app.wallpaper.WallpaperDescription: Robolectric
// 4.18.1's ShadowWallpaperManager names it in its method signatures, and the SDK 35 android-all jar
// lacks it, so without it WallpaperManager cannot even be loaded under the tests. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}

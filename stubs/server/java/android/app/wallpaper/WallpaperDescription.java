// Stand-in for android.app.wallpaper.WallpaperDescription, a class of API 36 that the SDK 35
// platform this app runs on under Robolectric lacks. Robolectric 4.18.1's shadow of WallpaperManager
// names it in one method's signature (a method only API 36 calls), so without it WallpaperManager
// cannot even be loaded on SDK 35. Nothing uses this class beyond its name.
package android.app.wallpaper;

public final class WallpaperDescription {
}

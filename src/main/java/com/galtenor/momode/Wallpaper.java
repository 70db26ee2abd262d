/*
 * Immutable record pairing a preview drawable ID with the full-size drawable ID and a premium
 * flag, read by WallpaperAdapter and WallpaperFragment.
 */
package com.galtenor.momode;

class Wallpaper {
    private int wallpaper_preview;
    private int wallpaper;
    private boolean is_premium;


    public Wallpaper(int wallpaper_preview, int wallpaper, boolean is_premium) {
        this.wallpaper_preview = wallpaper_preview;
        this.wallpaper = wallpaper;
        this.is_premium = is_premium;
    }


    int get_wallpaper_preview() {
        return this.wallpaper_preview;
    }

    int get_wallpaper() {
        return this.wallpaper;
    }

    boolean get_is_premium() {
        return is_premium;
    }

}

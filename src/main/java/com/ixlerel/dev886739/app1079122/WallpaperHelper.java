package com.ixlerel.dev886739.app1079122;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Tells how a photo is set as wallpaper: through the set-as chooser where the platform has it, and
 * the system's own wallpaper picker as the fallback.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static boolean shouldUseChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasFallbackHandler() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void openFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

package com.ixlerel.dev886739.app1079122;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Finds the theme an activity runs with: its own from the manifest, else the application's.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static int resolveThemeId(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0)
                    .getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}

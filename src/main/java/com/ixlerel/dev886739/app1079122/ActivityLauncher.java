package com.ixlerel.dev886739.app1079122;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that one screen opens.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

/*
 * Stand-in for the ad network's loader. No ads are served in this build: the ad slot is left empty
 * and hidden.
 */
package com.ixlerel.dev886739.app1079122;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}

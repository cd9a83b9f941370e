package com.ixlerel.dev886739.app1079122;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What this build offers and which store it is published in: wallpaper on, Google Play.
 */
public final class AppFeatures {
    private AppFeatures() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isAmazonStore() {
        return false;
    }

    public static boolean isOtherStore() {
        return false;
    }

    /**
     * The id value of a sublink such as "details?id=com.example.app", or "" when it has none.
     */
    public static String extractAppId(String sublink) {
        String id = Uri.parse("store://" + sublink).getQueryParameter("id");
        return id != null ? id : "";
    }

    /**
     * The store link for a build published in another store; this build has none.
     */
    public static String getOtherStoreLink(Context context, String sublink) {
        return "";
    }

    /**
     * Opens the app link, or the web link when no installed app takes the first.
     */
    public static void openLink(Context context, String appUri, String webUrl) {
        try {
            context.startActivity(viewIntent(context, appUri));
        } catch (ActivityNotFoundException e) {
            context.startActivity(viewIntent(context, webUrl));
        }
    }

    private static Intent viewIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}

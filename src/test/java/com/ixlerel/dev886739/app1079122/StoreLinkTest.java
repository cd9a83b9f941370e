/*
 * Checks that the start screen's fourth entry opens the market URI for the app's details sublink.
 * When only a browser resolves the web URL, it must open the http store page instead. Also checks
 * that AppFeatures.extractAppId takes the id value from a sublink and returns an empty string when
 * there is none.
 */
package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    private static final String SUBLINK = "details?id=com.ixlerel.dev886739.app1079122";

    @Test
    public void theStoreEntryOpensTheMarketPageOrElseTheWebPage() {
        Activity start = Screens.launch();
        Intent market = Screens.tapItem(start, 3);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://" + SUBLINK), market.getData());

        // With no store app installed, only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + SUBLINK));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // The second tap must yield the web URL rather than the market URI.
        assertEquals(web.getData(), Screens.tapItem(start, 3).getData());
    }

    @Test
    public void theAppIdIsTheSublinksIdValueOrEmpty() {
        assertEquals("com.ixlerel.dev886739.app1079122", AppFeatures.extractAppId(SUBLINK));
        // A sublink without an id= value gives "".
        assertEquals("", AppFeatures.extractAppId("developer?name=Someone"));
    }
}

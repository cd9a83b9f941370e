/*
 * Opens the store page named by a string resource, choosing the link by which store AppFeatures
 * reports. The Amazon case builds links from the extracted app id, another store uses the link
 * looked up for it, and the default is Google Play. Each case hands two links to
 * AppFeatures.openLink.
 */
package com.ixlerel.dev886739.app1079122;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1608456153_73c1afa769 {
  public void runIntent(final Context context) {
    final String sublink = context.getApplicationContext()
        .getResources()
        .getString(R.string.Googleplay_1608456153_73c1afa769_sublink);
    if (AppFeatures.isAmazonStore()) {
      final String appId = AppFeatures.extractAppId(sublink);
      // An empty id means the sublink yielded nothing usable, so the user gets a toast instead of
      // a broken link.
      if (appId.length() > 0) {
        AppFeatures.openLink(context,
            "amzn://apps/" + appId,
            "http://www.amazon.com/gp/mas/dl/" + appId);
      } else {
        Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
      }
    } else if (AppFeatures.isOtherStore()) {
      final String storeLink = AppFeatures.getOtherStoreLink(context, sublink);
      if (storeLink != null && !storeLink.equals("")) {
        AppFeatures.openLink(context, storeLink, storeLink);
      }
    } else {
      // A sublink starting with details? or developer? goes under the Play apps path over http,
      // dev? goes under the same path over https, and anything else goes under the store root.
      AppFeatures.openLink(context,
          "market://" + sublink,
          ((sublink.startsWith("details?") || sublink.startsWith("developer?")) ? "http://play.google.com/store/apps/" : (sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" : "http://play.google.com/store/")) + sublink);
    }
  }
}

/*
 * Opens the store page named by the Market205016_sublink string resource, picking the Amazon
 * appstore, an alternate market or Google Play from WallpaperSupport checks, and handing
 * WallpaperSupport.openMarketUrl two URLs built from that link.
 */
package com.mivorio.dev649829.app721431;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market205016 {	
	public void runIntent(Context pContext) {
	    Resources resources = pContext.getApplicationContext().getResources();
		String link= resources.getString(R.string.Market205016_sublink);

		if (WallpaperSupport.isAmazonMarket()) {
            // Open the Amazon appstore link
    		String id = WallpaperSupport.getAmazonAppId(link);

    		// An empty id means no Amazon URL can be built, so a short toast is shown instead.
    		if (id.length() > 0) {
    			WallpaperSupport.openMarketUrl(pContext, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id);
    			return;
    		} else {
    			Toast toast = Toast.makeText(pContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT);
    			toast.show();
    		}
		} else if (WallpaperSupport.isAlternateMarket()) {
	        // Resolve the link for the alternate market and open it
	        String galaxyAppsLink = WallpaperSupport.getAlternateMarketLink(pContext, link);
	        // When the resolved link is null or empty, nothing opens and no message is shown.
	        if (galaxyAppsLink != null && !galaxyAppsLink.equals("")) {
	            WallpaperSupport.openMarketUrl(pContext, galaxyAppsLink, galaxyAppsLink);
	        }
		} else {
    		String marketScheme = "market://";

    		// Determine type of intent to open 
			String url = "";

			if (link.startsWith("details?") || link.startsWith("developer?")) {
				url = "http://play.google.com/store/apps/" + link;
			} else if (link.startsWith("dev?")) {
				url = "https://play.google.com/store/apps/" + link;
			} else {
				url = "http://play.google.com/store/" + link;
			}
    		
        	WallpaperSupport.openMarketUrl(pContext, marketScheme + link, url);
	    }
	}
}

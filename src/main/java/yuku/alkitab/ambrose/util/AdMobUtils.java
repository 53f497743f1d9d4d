/*
 * Requests a default banner ad for the view with id adView in the given activity, so the
 * activity's layout must contain that view.
 */
package yuku.alkitab.ambrose.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wordforwealthcreation.R;

import yuku.afw.V;

public class AdMobUtils {
	/** Loads the banner into the screen's adView. */
	public static void loadBannerAdd(Activity activity) {
		final AdView adView = V.get(activity, R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}

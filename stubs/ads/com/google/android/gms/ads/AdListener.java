// Stand-in for the Google Mobile Ads SDK (no ad service is rebuilt): the callback of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}

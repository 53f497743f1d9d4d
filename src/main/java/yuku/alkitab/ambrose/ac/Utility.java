/*
 * Reports whether an active network exists and is connected; getActiveNetworkInfo returns null
 * when there is no active network, and that counts as not connected.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {
	public static boolean isConnectingToInternet(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

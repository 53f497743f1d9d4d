package yuku.alkitab.ambrose.audio;

import android.os.Build;

public class UtilFunctions {
	public static boolean currentVersionSupportBigNotification() {
		return Build.VERSION.SDK_INT >= 16;
	}

	public static boolean currentVersionSupportLockScreenControls() {
		return Build.VERSION.SDK_INT >= 14;
	}
}

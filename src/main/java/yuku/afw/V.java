package yuku.afw;

import android.app.Activity;
import android.view.View;

/**
 * findViewById with the cast done for the caller.
 */
public class V {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}
}

package yuku.afw.storage;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import yuku.alkitab.ambrose.App;

/**
 * Static access to the default SharedPreferences. A key is a String, a string resource id (with a
 * bool resource as the default) or an enum constant, whose name is the key.
 */
public class Preferences {
	static SharedPreferences get() {
		return PreferenceManager.getDefaultSharedPreferences(App.context);
	}

	public static boolean getBoolean(String key, boolean def) {
		return get().getBoolean(key, def);
	}

	public static boolean getBoolean(Enum<?> key, boolean def) {
		return getBoolean(key.name(), def);
	}

	public static boolean getBoolean(int keyResId, int defResId) {
		final Resources r = App.context.getResources();
		return getBoolean(r.getString(keyResId), r.getBoolean(defResId));
	}

	public static void setBoolean(String key, boolean value) {
		get().edit().putBoolean(key, value).apply();
	}

	public static void setBoolean(Enum<?> key, boolean value) {
		setBoolean(key.name(), value);
	}

	public static long getLong(String key, long def) {
		return get().getLong(key, def);
	}

	public static void setLong(String key, long value) {
		get().edit().putLong(key, value).apply();
	}

	public static int getInt(Enum<?> key, int def) {
		return get().getInt(key.name(), def);
	}

	public static void setInt(Enum<?> key, int value) {
		get().edit().putInt(key.name(), value).apply();
	}
}

package yuku.alkitab.ambrose.util;

import android.content.Intent;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.storage.Prefkey;

/**
 * The range of verses being read from a reading plan, kept in Preferences. Every change is
 * broadcast as ACTION_CURRENT_READING_CHANGED on App.getLbm().
 */
public class CurrentReading {
	public static final String ACTION_CURRENT_READING_CHANGED = "yuku.alkitab.ambrose.util.CurrentReading.action.CHANGED";

	/** {ariStart, ariEnd}, or null when nothing is being read. */
	public static int[] get() {
		final int ariStart = Preferences.getInt(Prefkey.current_reading_ari_start, 0);
		if (ariStart == 0) return null;
		return new int[]{ariStart, Preferences.getInt(Prefkey.current_reading_ari_end, 0)};
	}

	public static void set(int ariStart, int ariEnd) {
		Preferences.setInt(Prefkey.current_reading_ari_start, ariStart);
		Preferences.setInt(Prefkey.current_reading_ari_end, ariEnd);
		App.getLbm().sendBroadcast(new Intent(ACTION_CURRENT_READING_CHANGED));
	}

	public static void clear() {
		set(0, 0);
	}
}

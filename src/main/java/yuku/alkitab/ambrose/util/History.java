package yuku.alkitab.ambrose.util;

import android.content.Context;

import yuku.alkitab.ambrose.App;

/** The reading history that SongService.display records in the "History" preferences. */
public class History {
	static final History instance = new History();

	public static History getInstance() {
		return instance;
	}

	public int getSize() {
		return App.context.getSharedPreferences("History", Context.MODE_PRIVATE).getInt("history_count", 0);
	}
}

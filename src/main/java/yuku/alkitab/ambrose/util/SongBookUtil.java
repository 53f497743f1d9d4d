package yuku.alkitab.ambrose.util;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import yuku.alkitab.ambrose.App;

/**
 * The song books of the songs asset (one song a line: book, number, title) and the popup menu that
 * offers them.
 */
public class SongBookUtil {
	static final int ITEM_NONE = 1;
	static final int ITEM_MORE = 2;
	static final int ITEM_BOOK = 3;

	static List<String[]> songs;

	public static abstract class DefaultOnSongBookSelectedListener {
		public void onSongBookSelected(String bookName) {
		}

		public void onMoreSelected() {
		}
	}

	/** Every song as {book, number, title}, in the order of the asset. */
	public static List<String[]> getSongs() {
		if (songs == null) {
			songs = new ArrayList<>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(App.context.getAssets().open("songs.csv"), "utf-8"))) {
				String line;
				while ((line = reader.readLine()) != null) {
					songs.add(line.split(",", 3));
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return songs;
	}

	public static List<String> getSongBookNames() {
		final List<String> res = new ArrayList<>();
		for (String[] song : getSongs()) {
			if (!res.contains(song[0])) res.add(song[0]);
		}
		return res;
	}

	/** The book names, with "None" first when withNone and "More…" last when withMore. */
	public static PopupMenu getSongBookPopupMenu(Activity activity, boolean withNone, boolean withMore, View anchor) {
		final PopupMenu res = new PopupMenu(activity, anchor);
		final Menu menu = res.getMenu();
		if (withNone) menu.add(0, ITEM_NONE, 0, "None");
		for (String name : getSongBookNames()) {
			menu.add(0, ITEM_BOOK, 0, name);
		}
		if (withMore) menu.add(0, ITEM_MORE, 0, "More…");
		return res;
	}

	public static PopupMenu.OnMenuItemClickListener getSongBookOnMenuItemClickListener(final DefaultOnSongBookSelectedListener listener) {
		return item -> {
			if (item.getItemId() == ITEM_MORE) {
				listener.onMoreSelected();
			} else {
				listener.onSongBookSelected(item.getItemId() == ITEM_NONE ? null : item.getTitle().toString());
			}
			return true;
		};
	}
}

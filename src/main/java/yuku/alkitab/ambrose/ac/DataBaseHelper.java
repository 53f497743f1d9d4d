package yuku.alkitab.ambrose.ac;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The daily verses, filled at creation from the daily_verses.csv asset (book_id, chapter_id,
 * verse_id, book_name a line; book ids 0-based, rows numbered from 0 in the id column), and the
 * book names of the audio bible's URLs, from the audio_book_names.csv asset (book_id, book_name).
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	final Context context;

	public DataBaseHelper(Context context) {
		super(context, "kjv.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE daily_verses (id INTEGER PRIMARY KEY, book_id INTEGER, chapter_id INTEGER, verse_id INTEGER, book_name TEXT)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("daily_verses.csv"), "utf-8"))) {
			String line;
			for (int id = 0; (line = reader.readLine()) != null; id++) {
				final String[] f = line.split(",");
				db.execSQL("INSERT INTO daily_verses (id, book_id, chapter_id, verse_id, book_name) VALUES (?, ?, ?, ?, ?)", new Object[]{id, f[0], f[1], f[2], f[3]});
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		db.execSQL("CREATE TABLE audio_books (book_id INTEGER PRIMARY KEY, book_name TEXT)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("audio_book_names.csv"), "utf-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				db.execSQL("INSERT INTO audio_books (book_id, book_name) VALUES (?, ?)", line.split(",", 2));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getDailyBibleCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "daily_verses");
	}

	public Cursor getDailyBibleVersesFromId(int id) {
		return getReadableDatabase().rawQuery("SELECT * FROM daily_verses WHERE id = ?", new String[]{String.valueOf(id)});
	}

	public String getBookFullNameForAudio(int bookId) {
		return DatabaseUtils.stringForQuery(getReadableDatabase(), "SELECT book_name FROM audio_books WHERE book_id = ?", new String[]{String.valueOf(bookId)});
	}
}

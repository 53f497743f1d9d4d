package yuku.alkitab.ambrose.ac;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import yuku.alkitab.ambrose.storage.KJVDictionaryDatabase;

/**
 * The daily verses, filled at creation from the daily_verses.csv asset (id, book_id, chapter_id,
 * verse_id, book_name a line; ids and book ids 0-based), and the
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
		KJVDictionaryDatabase.insertCsvAsset(context, db, "daily_verses.csv", "INSERT INTO daily_verses (id, book_id, chapter_id, verse_id, book_name) VALUES (?, ?, ?, ?, ?)");
		db.execSQL("CREATE TABLE audio_books (book_id INTEGER PRIMARY KEY, book_name TEXT)");
		KJVDictionaryDatabase.insertCsvAsset(context, db, "audio_book_names.csv", "INSERT INTO audio_books (book_id, book_name) VALUES (?, ?)");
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

package yuku.alkitab.ambrose.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The archaic words of the KJV with their meanings, filled at creation from the
 * kjv_dictionary.csv asset (word,meaning a line).
 */
public class KJVDictionaryDatabase extends SQLiteOpenHelper {
	final Context context;
	SQLiteDatabase db;

	public KJVDictionaryDatabase(Context context) {
		super(context, "kjv_dictionary.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT)");
		insertCsvAsset(context, db, "kjv_dictionary.csv", "INSERT INTO dictionary (word, meaning) VALUES (?, ?)");
	}

	/** Runs the insert once for each line of the asset, its comma-separated fields as the values; the last field may hold commas. */
	public static void insertCsvAsset(Context context, SQLiteDatabase db, String assetName, String insertSql) {
		final int fields = insertSql.length() - insertSql.replace("?", "").length();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "utf-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				db.execSQL(insertSql, line.split(",", fields));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		db = getReadableDatabase();
	}

	/** Every entry as {word, meaning}, in the order of the asset. */
	public List<String[]> getAllKJVDictionaryData() {
		final List<String[]> res = new ArrayList<>();
		try (Cursor c = db.rawQuery("SELECT word, meaning FROM dictionary ORDER BY _id", null)) {
			while (c.moveToNext()) {
				res.add(new String[]{c.getString(0), c.getString(1)});
			}
		}
		return res;
	}
}

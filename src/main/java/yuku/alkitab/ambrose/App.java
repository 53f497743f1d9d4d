/*
 * Application object that, at start, loads the internal KJV text from the kjv.txt asset into S and
 * keeps app-wide state. That state is the static context other classes use, the reader's book and
 * chapter, a separate book and chapter for audio playback, and a lazily created Volley queue.
 * onCreate must run before any of these are read. Both books start at the version's first book and
 * both chapters at 1.
 */
package yuku.alkitab.ambrose;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.wordforwealthcreation.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import yuku.alkitab.model.Book;
import yuku.alkitab.model.Version;

public class App extends Application {
	public static final String TAG = "App";
	/**
	 * Set in onCreate; static helpers such as Preferences and the createIntent methods depend on
	 * it.
	 */
	public static Context context;
	static App instance;
	RequestQueue requestQueue;

	Book activeBook;
	int chapter_1 = 1;
	Book activeBook_audio;
	int chapter_1_audio = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		instance = this;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("kjv.txt"), "utf-8"))) {
			S.activeVersion = Version.read(reader, getResources().getStringArray(R.array.book_names));
		} catch (IOException e) {
			// The app cannot show anything without its text, so a missing or unreadable asset ends
			// start-up.
			throw new RuntimeException("internal version text missing", e);
		}
		S.activeVersionId = "internal";
		activeBook = activeBook_audio = S.activeVersion.getBook(0);
	}

	public static App getInstance() {
		return instance;
	}

	public static int getThemeColor() {
		return context.getResources().getColor(R.color.primary);
	}

	public static LocalBroadcastManager getLbm() {
		return LocalBroadcastManager.getInstance(context);
	}

	/** No analytics service: events are only logged. */
	public static void trackEvent(String name) {
		Log.d(TAG, "event: " + name);
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// The first request creates the queue, with a disk cache in the volley folder of the cache
		// dir, and starts it; later requests reuse it.
		if (requestQueue == null) {
			requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
			requestQueue.start();
		}
		requestQueue.add(request);
	}

	public Book getActiveBook() {
		return activeBook;
	}

	public void setActiveBook(Book book) {
		activeBook = book;
	}

	public int getChapter_1() {
		return chapter_1;
	}

	public void setChapter_1(int chapter_1) {
		this.chapter_1 = chapter_1;
	}

	public Book getActiveBook_audio() {
		return activeBook_audio;
	}

	public void setActiveBook_audio(Book book) {
		activeBook_audio = book;
	}

	public int getChapter_1_audio() {
		return chapter_1_audio;
	}

	public void setChapter_1_audio(int chapter_1) {
		chapter_1_audio = chapter_1;
	}
}

/*
 * Shows the chapter held in App as numbered verse rows in two lists, the second visible only while
 * the split switch is on. The go-to button opens GotoActivity, and its result is turned into an
 * ari and shown. Play and pause drive SongService through PlayerConstants handlers and static
 * fields the service reads. EventBus events from playback move the reader to the playing chapter
 * and change the go-to label. The drawer's switches toggle full screen, night colors and the split
 * list.
 */
package yuku.alkitab.ambrose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.ac.DataBaseHelper;
import yuku.alkitab.ambrose.ac.GotoActivity;
import yuku.alkitab.ambrose.ac.SettingsActivity;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.audio.PlayerConstants;
import yuku.alkitab.ambrose.audio.SongService;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.ambrose.util.CurrentReading;
import yuku.alkitab.ambrose.widget.LeftDrawer;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;
import yuku.upwork.events.GoToButtonTextChangeEvent;
import yuku.upwork.events.SongVerseEvent;

/**
 * The reader: the active book and chapter of the active version, with the text drawer.
 */
public class IsiActivity extends BaseActivity implements LeftDrawer.Text.Listener {
	public static final String ACTION_ACTIVE_VERSION_CHANGED = "yuku.alkitab.ambrose.IsiActivity.action.ACTIVE_VERSION_CHANGED";
	static final String EXTRA_ari = "ari";
	/**
	 * Request code that onActivityResult matches before it accepts the go-to result.
	 */
	static final int REQCODE_goto = 1;

	/** Each entry is {word, meaning}; filled by HomeActivity from the KJV dictionary database. */
	public static List<String[]> KJVListDictionary = new ArrayList<>();

	// The audio bible: SongService reaches the reader's playing row and buttons through these.
	public static TextView playingSong;
	public static LinearLayout linearLayoutPlayingSong;
	public static String audioDirPath;
	public static String currentAudioFilePath;
	static View bPlay;
	static View bPause;

	Toolbar toolbar;
	Button bGoto;
	LeftDrawer.Text leftDrawer;
	ListView lsText;
	ListView lsSplit;
	ProgressBar progressBar;

	public static Intent createIntent() {
		return new Intent(App.context, IsiActivity.class);
	}

	public static Intent createIntent(int ari) {
		return createIntent().putExtra(EXTRA_ari, ari);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftDrawer = setDrawerContent(R.layout.activity_isi);
		leftDrawer.configure(this, V.get(this, R.id.drawerLayout));
		toolbar = V.get(this, R.id.toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		lsText = V.get(this, R.id.lsText);
		lsSplit = V.get(this, R.id.lsSplit);
		bGoto = V.get(this, R.id.bGoto);
		// The picker opens on the reader's current book and chapter, with verse 0.
		bGoto.setOnClickListener(v -> startActivityForResult(GotoActivity.createIntent(getAmbroseApp().getActiveBook().bookId, getAmbroseApp().getChapter_1(), 0), REQCODE_goto));

		// Must follow the lookups of bGoto and both lists, since display writes to them; without
		// an ari extra the app's current chapter is shown.
		jumpToAri(getIntent().getIntExtra(EXTRA_ari, 0));

		playingSong = V.get(this, R.id.playingSong);
		linearLayoutPlayingSong = V.get(this, R.id.linearLayoutPlayingSong);
		progressBar = V.get(this, R.id.progressBar);
		bPlay = V.get(this, R.id.bPlay);
		bPause = V.get(this, R.id.bPause);
		audioDirPath = new File(getFilesDir(), "audio").getPath();
		bPlay.setOnClickListener(v -> bPlay_click());
		bPause.setOnClickListener(v -> PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, getString(R.string.pause))));
		// msg.obj must be an Integer[] of at least three entries; entry 2 becomes the bar's
		// progress.
		PlayerConstants.PROGRESSBAR_HANDLER = new Handler(msg -> {
			progressBar.setProgress(((Integer[]) msg.obj)[2]);
			return true;
		});
		// Runs after bPlay and bPause are found, because changeUI reads the static buttons.
		changeUI();
		// Registered last, once the views the handlers touch exist; onDestroy unregisters so a
		// finished activity gets no events.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The first press plays the reader's chapter: a downloaded file in audioDirPath when there is
	 * one, else the stream. Later presses resume through SongService's handler.
	 */
	void bPlay_click() {
		// Once the handler is set, a press only sends it a play message and starts nothing new.
		if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, getString(R.string.play)));
			return;
		}
		final App app = getAmbroseApp();
		// Copying the reader's position into the audio pair keeps playback on this chapter even
		// when the reader later moves to another one.
		app.setActiveBook_audio(app.getActiveBook());
		app.setChapter_1_audio(app.getChapter_1());
		final String filename = SongService.createFileNameForAudio();
		if (SongService.checkIfAudioFileExists(filename)) {
			// A local file wins over streaming, so a downloaded chapter plays without the network.
			currentAudioFilePath = audioDirPath + "/" + filename;
		} else {
			currentAudioFilePath = SongService.createStreamUrl(new DataBaseHelper(this));
		}
		playingSong.setText(app.getActiveBook_audio().shortName + " " + app.getChapter_1_audio());
		startService(new Intent(this, SongService.class));
	}

	/** Shows Play while paused and Pause while playing. */
	public static void changeUI() {
		bPlay.setVisibility(PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
		bPause.setVisibility(PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
	}

	public static void changeButton() {
		changeUI();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SongVerseEvent event) {
		getAmbroseApp().setActiveBook(event.getBook());
		getAmbroseApp().setChapter_1(event.getChapter_1());
		display(0);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GoToButtonTextChangeEvent event) {
		bGoto.setText(event.getText());
	}

	@Override
	protected void onResume() {
		super.onResume();
		leftDrawer.onActivityResume();
	}

	/** Shows the book and chapter of the ari at its verse; ari 0 shows the app's active chapter. */
	void jumpToAri(int ari) {
		final Book book = S.activeVersion.getBook(Ari.toBook(ari));
		// The position changes only for a nonzero ari whose book exists in the active version;
		// otherwise the current chapter is redisplayed, and the verse still decides the scroll.
		if (ari != 0 && book != null) {
			getAmbroseApp().setActiveBook(book);
			getAmbroseApp().setChapter_1(Ari.toChapter(ari));
		}
		display(Ari.toVerse(ari));
	}

	void display(int verse_1) {
		final Book book = getAmbroseApp().getActiveBook();
		final int chapter_1 = getAmbroseApp().getChapter_1();
		final String[] verses = S.activeVersion.loadChapterText(book, chapter_1);
		final List<String> lines = new ArrayList<>();
		// A null chapter leaves the lists empty. Each row is the 1-based verse number, two spaces
		// and the text, so the first verse reads "1  " followed by its text.
		for (int i = 0; verses != null && i < verses.length; i++) {
			lines.add((i + 1) + "  " + verses[i]);
		}
		bGoto.setText(book.reference(chapter_1));
		// Each list gets its own adapter over the same rows, so both show identical text.
		lsText.setAdapter(new VerseAdapter(lines));
		lsSplit.setAdapter(new VerseAdapter(lines));
		if (verse_1 > 0) {
			// Verse numbers start at 1 and rows at 0, so verse 5 selects row 4; a verse of 0 or
			// less leaves the lists at the top.
			lsText.setSelection(verse_1 - 1);
			lsSplit.setSelection(verse_1 - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQCODE_goto && resultCode == RESULT_OK) {
			// Missing extras fall back to book 0, chapter 1 and verse 0, the same defaults
			// GotoActivity's getters use.
			jumpToAri(Ari.encode(data.getIntExtra("bookId", 0), data.getIntExtra("chapter", 1), data.getIntExtra("verse", 0)));
		}
	}

	class VerseAdapter extends ArrayAdapter<String> {
		VerseAdapter(List<String> lines) {
			super(IsiActivity.this, android.R.layout.simple_list_item_1, lines);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final TextView res = (TextView) super.getView(position, convertView, parent);
			// The night-mode preference is read for every row, so notifyDataSetChanged is enough
			// to recolor the visible rows after it changes.
			final boolean night = Preferences.getBoolean(Prefkey.is_night_mode, false);
			res.setTextColor(night ? 0xffe0e0e0 : 0xff212121);
			res.setBackgroundColor(night ? 0xff000000 : 0xffffffff);
			return res;
		}
	}

	App getAmbroseApp() {
		return (App) getApplication();
	}

	@Override
	public void cFullScreen_checkedChange(boolean newValue) {
		if (newValue) {
			getSupportActionBar().hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getSupportActionBar().show();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void cNightMode_checkedChange(boolean newValue) {
		// Saves first, because the adapters read the preference while redrawing; both lists must
		// already have their adapters from display.
		Preferences.setBoolean(Prefkey.is_night_mode, newValue);
		((ArrayAdapter<?>) lsText.getAdapter()).notifyDataSetChanged();
		((ArrayAdapter<?>) lsSplit.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void cSplitVersion_checkedChange(SwitchCompat c, boolean newValue) {
		lsSplit.setVisibility(newValue ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bDisplay_click() {
		startActivity(SettingsActivity.createIntent());
	}

	@Override
	public void bCurrentReadingReference_click() {
		final int[] cr = CurrentReading.get();
		// cr is null when no reading is set; otherwise its first entry is the start ari that
		// ReadingPlanActivity stored.
		if (cr != null) {
			jumpToAri(cr[0]);
			leftDrawer.closeDrawer();
		}
	}

	@Override
	public void bCurrentReadingClose_click() {
		CurrentReading.clear();
	}
}

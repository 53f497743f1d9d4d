/*
 * Tests chapter audio. The reader's play button starts SongService, which plays a downloaded file
 * or a stream URL, and both the reader and the service's notification show its state.
 * ShadowMediaPlayer plays only sources registered with media(). So play registers the fake
 * downloaded files and then the path the reader picked, and only after that builds the service.
 * Idling the looper by 101 seconds outlasts the registered 100 s, so the completion handling runs.
 * PlayerConstants holds static state and is reset before each test.
 */
package yuku.alkitab.ambrose.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.Wait;
import yuku.alkitab.ambrose.util.History;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class SongServiceTest {
	static final String STREAM = "http://cloud.faithcomesbyhearing.com/mp3audiobibles2/";
	App app;
	IsiActivity isi;
	SongService service;

	@Before
	public void reset() {
		app = (App) RuntimeEnvironment.getApplication();
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		PlayerConstants.SONG_PAUSED = true;
	}

	/** Registers 100 s of media at the path, as the device's player would have it. */
	static void media(String path) {
		// MediaInfo takes the duration, 100000 ms, and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	/** Opens the reader at the chapter, with these chapters of the book downloaded, and presses play. */
	void play(int bookId, int chapter_1, int... downloaded) throws Exception {
		isi = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(bookId, chapter_1, 1))).setup().get();
		for (int c : downloaded) {
			// Empty files are enough because the shadow player uses only the registered info; the
			// name is short book name, chapter and a fixed suffix.
			final File file = new File(IsiActivity.audioDirPath, app.getActiveBook().shortName + "_" + c + "_ENGKJVO1DA.mp3");
			file.getParentFile().mkdirs();
			file.createNewFile();
			media(file.getPath());
		}
		isi.findViewById(R.id.bPlay).performClick();
		final Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SongService.class.getName(), started.getComponent().getClassName());
		// The reader sets currentAudioFilePath on play; registering it also covers the streamed
		// case, where no file exists.
		media(IsiActivity.currentAudioFilePath);
		// The start intent is delivered with flags 0 and start id 1, and idling then lets posted
		// UI updates reach the reader.
		service = Robolectric.buildService(SongService.class, started).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playsADownloadedChapterWithItsNotificationControls() throws Exception {
		play(0, 1, 1);
		assertEquals(new File(IsiActivity.audioDirPath, "Genesis_1_ENGKJVO1DA.mp3").getPath(), IsiActivity.currentAudioFilePath);
		assertEquals(false, PlayerConstants.SONG_PAUSED);
		assertEquals(View.VISIBLE, isi.findViewById(R.id.linearLayoutPlayingSong).getVisibility());
		assertEquals(View.VISIBLE, isi.findViewById(R.id.bPause).getVisibility());
		assertEquals("Genesis 1", ((TextView) isi.findViewById(R.id.playingSong)).getText().toString());

		final Notification notification = shadowOf(service).getLastForegroundNotification();
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The notification's RemoteViews are inflated into real views so button visibility and the
		// title can be checked.
		final View controls = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals(View.VISIBLE, controls.findViewById(R.id.btnPause).getVisibility());
		assertEquals(View.GONE, controls.findViewById(R.id.btnPlay).getVisibility());
		assertEquals("Genesis 1", ((TextView) controls.findViewById(R.id.textAlbumName)).getText().toString());
	}

	@Test
	public void withoutAFileItStreamsFromTheVolumeUrl() throws Exception {
		play(42, 3);
		// John 3 has no file, so the URL is built from STREAM; the other expected URLs fix the
		// exact padding for each book and chapter.
		assertEquals(STREAM + "ENGKJVN1DA/B04___03_John________ENGKJVN1DA.mp3", IsiActivity.currentAudioFilePath);
		app.setActiveBook_audio(S.activeVersion.getBook(18));
		app.setChapter_1_audio(5);
		assertEquals(STREAM + "ENGKJVO1DA/A19__005_Psalms______ENGKJVO1DA.mp3", SongService.createStreamUrl(service.dBHelper));
		app.setChapter_1_audio(119);
		assertEquals(STREAM + "ENGKJVO1DA/A19__119_Psalms______ENGKJVO1DA.mp3", SongService.createStreamUrl(service.dBHelper));
		app.setActiveBook_audio(S.activeVersion.getBook(21));
		app.setChapter_1_audio(8);
		assertEquals(STREAM + "ENGKJVO1DA/A22___08_SongofSolomonENGKJVO1DA.mp3", SongService.createStreamUrl(service.dBHelper));
	}

	@Test
	public void pausePlayAndSeekFromTheReaderAndTheNotification() throws Exception {
		play(0, 1, 1);
		isi.findViewById(R.id.bPause).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertEquals(View.VISIBLE, isi.findViewById(R.id.bPlay).getVisibility());

		// These broadcasts act as the notification buttons: play resumes, next puts progress at
		// exactly 10, previous moves it below 10, and delete stops the service.
		app.sendBroadcast(new Intent("com.bible.kingjamesbiblelite.audio.play"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, PlayerConstants.SONG_PAUSED);
		assertEquals(View.VISIBLE, isi.findViewById(R.id.bPause).getVisibility());

		final ProgressBar progressBar = isi.findViewById(R.id.progressBar);
		app.sendBroadcast(new Intent("com.bible.kingjamesbiblelite.audio.next"));
		Wait.until(() -> progressBar.getProgress() >= 10);
		assertEquals(10, progressBar.getProgress());
		app.sendBroadcast(new Intent("com.bible.kingjamesbiblelite.audio.previous"));
		Wait.until(() -> progressBar.getProgress() < 10);

		app.sendBroadcast(new Intent("com.bible.kingjamesbiblelite.audio.delete"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void completionMovesToTheNextChapterThenBookAndTheReaderFollows() throws Exception {
		// Starts at Genesis 49 with 49 and 50 downloaded. The first completion moves to the file
		// for 50 and ends the first player. Genesis has no chapter after 50, so the second
		// completion moves to Exodus 1 and streams it.
		play(0, 49, 49, 50);
		final Field mp = SongService.class.getDeclaredField("mp");
		mp.setAccessible(true);
		// The private player field is read by reflection so the test can check that the first
		// player reaches END after the move.
		final MediaPlayer first = (MediaPlayer) mp.get(service);
		media(STREAM + "ENGKJVO1DA/A02___01_Exodus______ENGKJVO1DA.mp3");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
		assertEquals(50, app.getChapter_1_audio());
		assertEquals("Genesis 50", ((TextView) isi.findViewById(R.id.bGoto)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
		assertEquals("Exodus", app.getActiveBook_audio().shortName);
		assertEquals(1, app.getChapter_1_audio());
		assertEquals("Exodus 1", ((TextView) isi.findViewById(R.id.bGoto)).getText().toString());
		assertEquals(22, ((ListView) isi.findViewById(R.id.lsText)).getCount());
		// The reader follows the moves: Exodus 1 lists 22 verses, and history holds two entries,
		// with history_2 ending in Exodus 1.
		assertEquals(2, History.getInstance().getSize());
		assertTrue(app.getSharedPreferences("History", Context.MODE_PRIVATE).getString("history_2", "").endsWith(" Exodus 1"));
	}

	@Test
	public void withNoConnectionTheNextChapterToasts() throws Exception {
		play(0, 1, 1);
		final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Genesis 2 was not downloaded, so without an active network the completion shows a toast
		// and leaves playback paused.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertTrue(PlayerConstants.SONG_PAUSED);
	}
}

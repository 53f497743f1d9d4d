/*
 * Plays chapter audio in a foreground service, from a local file when one exists and otherwise
 * from a streaming URL, and keeps a notification, a lock-screen client and a progress bar in step
 * with playback. onStartCommand plays IsiActivity.currentAudioFilePath and installs the static
 * seek and play/pause handlers in PlayerConstants. playSong prepares each track asynchronously,
 * and its onPrepared callback starts playback, refreshes the notification and schedules 100 ms
 * progress ticks. State is shared through the App singleton (active audio book and chapter),
 * PlayerConstants flags and IsiActivity's static views. When a track ends, onCompletion advances
 * the chapter or book, plays the next track and calls display to move the reading position, record
 * history and post EventBus events.
 */
package yuku.alkitab.ambrose.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.wordforwealthcreation.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.ac.DataBaseHelper;
import yuku.alkitab.ambrose.ac.Utility;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.ambrose.util.History;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;
import yuku.upwork.events.GoToButtonTextChangeEvent;
import yuku.upwork.events.SongVerseEvent;

public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener {
	String LOG_CLASS = "SongService";
	/**
	 * The id is fixed, so each newNotification call replaces the single foreground notification
	 * instead of adding another.
	 */
	int NOTIFICATION_ID = 1111;
	private MediaPlayer mp;
	private static boolean currentVersionSupportBigNotification = false;
	private static boolean currentVersionSupportLockScreenControls = false;
	private ComponentName remoteComponentName;
	private RemoteControlClient remoteControlClient;
	AudioManager audioManager;
	/**
	 * Static and recreated in onCreate; it carries the 100 ms progress task and is cancelled in
	 * onDestroy.
	 */
	private static Timer timer;
	/**
	 * Kept so that preparing a new track can cancel the previous tick task; otherwise ticks from
	 * every track played would pile up on the shared timer.
	 */
	private TimerTask progressTask;
	/**
	 * Set true when a track is prepared and cleared on its completion, so the book and chapter
	 * advance in onCompletion runs once per prepared track.
	 */
	boolean isAudioChanged = true;

	DataBaseHelper dBHelper;

	/**
	 * Built with the no-argument constructor, so it runs on the thread that constructed the
	 * service (the main thread). MainTask hands each Timer tick over to it, and it forwards an
	 * array of position in ms, duration in ms and percent to PROGRESSBAR_HANDLER.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mp == null) {
				return;
			}

			try {
				// Example: position 30000 of a 120000 ms track gives 25. A duration of 0 makes the
				// integer division throw, and the empty catch drops that tick.
				int progressPercent = mp.getCurrentPosition() * 100
					/ mp.getDuration();
				Integer[] time_progress = {
					mp.getCurrentPosition(),
					mp.getDuration(),
					progressPercent};
				PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(
					0, time_progress));
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onCreate() {
		mp = new MediaPlayer();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		dBHelper = new DataBaseHelper(getApplicationContext());
		currentVersionSupportBigNotification = UtilFunctions.currentVersionSupportBigNotification();
		currentVersionSupportLockScreenControls = UtilFunctions.currentVersionSupportLockScreenControls();

		// Replaces the static timer each time the service is created.
		timer = new Timer();

		super.onCreate();

	}

	long tStart;
	Timer totspenttimer;

	/**
	 * Restarts a once-per-second timer measured from now, cancelling any earlier one so only one
	 * runs; playSong calls this for every track.
	 */
	private void initTimer() {
		tStart = System.currentTimeMillis();
		if (totspenttimer != null) {
			totspenttimer.cancel();
		}
		totspenttimer = new Timer();
		totspenttimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				long tEnd = System.currentTimeMillis();
				long tDelta = tEnd - tStart;
				long elapsedSeconds = tDelta / 1000;
				long hrs = elapsedSeconds / 3600;
				long min = (elapsedSeconds % 3600) / 60;
				long sec = elapsedSeconds % 60;
			}
		}, 1000, 1000);
	}

	/**
	 * Runs when a track ends. With repeat on, the same track plays again. Otherwise the audio
	 * chapter advances, and the next chapter plays from a local file if present, else from the
	 * stream when online, with the reading position moved to match.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		if (PlayerConstants.SONG_REPEAT) {
			// start() after completion plays the track again from its beginning.
			player.start();
		} else {
			// Marked paused first, so the notification rebuilt next shows the play button while
			// the next track is being prepared.
			PlayerConstants.SONG_PAUSED = true;
			IsiActivity.changeUI();
			newNotification();
			if (isAudioChanged) {
				isAudioChanged = false;
				Book currentbook = getAmbroseApp().getActiveBook_audio();
				// At or past the last chapter, it looks for the first later book id that getBook
				// returns non-null for and starts that book at chapter 1. If there is no later
				// book, the book and chapter stay unchanged.
				if (getAmbroseApp().getChapter_1_audio() >= currentbook.chapter_count) {
					int max_book_id = S.activeVersion.getMaxBookIdPlusOne();

					for (int i = currentbook.bookId + 1; i < max_book_id; i++) {
						Book book = S.activeVersion.getBook(i);
						if (book != null) {
							getAmbroseApp().setActiveBook_audio(book);
							getAmbroseApp().setChapter_1_audio(1);
							break;
						}

					}
				} else {
					int i = getAmbroseApp().getChapter_1_audio() + 1;
					getAmbroseApp().setChapter_1_audio(i);
				}
			}
			// The name comes from the just-updated audio book and chapter and is matched
			// case-insensitively inside IsiActivity.audioDirPath.
			String filename = createFileNameForAudio();
			if (checkIfAudioFileExists(filename)) {
				playSong(IsiActivity.audioDirPath + "/" + filename);
				// Copies the audio position into the reading position so the text follows
				// playback. display then records history and posts events for verse 1; it reads
				// getActiveBook, so the book must be set before the call.
				getAmbroseApp().setActiveBook(getAmbroseApp().getActiveBook_audio());
				getAmbroseApp().setChapter_1(getAmbroseApp().getChapter_1_audio());
				display(getAmbroseApp().getChapter_1_audio(), 1, true);
				IsiActivity.playingSong.setText(getAmbroseApp().getActiveBook_audio().shortName + " " + getAmbroseApp().getChapter_1_audio());

			} else {
				if (Utility.isConnectingToInternet(getApplicationContext())) {
					String fullurl = createStreamUrl(dBHelper);

					playSong(fullurl);
					getAmbroseApp().setActiveBook(getAmbroseApp().getActiveBook_audio());
					getAmbroseApp().setChapter_1(getAmbroseApp().getChapter_1_audio());
					display(getAmbroseApp().getChapter_1_audio(), 1, true);
					IsiActivity.playingSong.setText(getAmbroseApp().getActiveBook_audio().shortName + " " + getAmbroseApp().getChapter_1_audio());
				} else {
					// With neither a local file nor a connection, only a toast is shown, and
					// SONG_PAUSED stays true.
					Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	/** The stream URL of the app's audio book and chapter in the online audio bible. */
	public static String createStreamUrl(DataBaseHelper dBHelper) {
		// stream the chapter from the online audio bible
		String volumeCode;
		String book;

		// Book ids up to 38 use the first volume code with prefix "A" and number bookId + 1. Later
		// ids use the second code with prefix "B" and bookId − 38, both padded to two digits. For
		// example, bookId 0 gives "A01", 38 gives "A39", 39 gives "B01" and 48 gives "B10".
		if (getAmbroseApp().getActiveBook_audio().bookId <= 38) {
			volumeCode = "ENGKJVO1DA";
			if (getAmbroseApp().getActiveBook_audio().bookId + 1 < 10) {
				book = "A0" + (getAmbroseApp().getActiveBook_audio().bookId + 1);
			} else {
				book = "A" + (getAmbroseApp().getActiveBook_audio().bookId + 1);
			}
		} else {
			volumeCode = "ENGKJVN1DA";
			if (getAmbroseApp().getActiveBook_audio().bookId - 38 < 10) {
				book = "B0" + (getAmbroseApp().getActiveBook_audio().bookId - 38);
			} else {
				book = "B" + (getAmbroseApp().getActiveBook_audio().bookId - 38);
			}
		}

		// chapter number and underscore padding, wider for books with more than 100 chapters
		StringBuilder chapterSpace = new StringBuilder();
		String chapter;
		// In these cases padding plus chapter come to five characters. Chapter 5 gives "___05", or
		// "__005" in a book of more than 100 chapters. Chapter 23 gives "___23" or "__023", and
		// chapter 119 gives "__119".
		if (getAmbroseApp().getChapter_1_audio() < 10) {
			chapter = "0" + getAmbroseApp().getChapter_1_audio();
			chapterSpace.append("___");
			if (getAmbroseApp().getActiveBook_audio().chapter_count > 100) {
				chapterSpace = new StringBuilder();
				chapter = "00" + getAmbroseApp().getChapter_1_audio();
				chapterSpace.append("__");
			}
		} else {
			chapter = "" + getAmbroseApp().getChapter_1_audio();
			for (int i = 1; i <= (5 - ("" + getAmbroseApp().getChapter_1_audio()).length()); i++) {
				chapterSpace.append("_");
			}
			if (getAmbroseApp().getActiveBook_audio().chapter_count > 100 && getAmbroseApp().getChapter_1_audio() < 100) {
				chapterSpace = new StringBuilder();
				chapter = "0" + getAmbroseApp().getChapter_1_audio();
				for (int i = 1; i <= (4 - ("" + getAmbroseApp().getChapter_1_audio()).length()); i++) {
					chapterSpace.append("_");
				}
			}
		}


		// The database name has all whitespace removed and is then padded with underscores to 12
		// characters. A name already 12 or more long gets no padding, because the loop runs zero
		// times.
		String bookname = dBHelper.getBookFullNameForAudio(getAmbroseApp().getActiveBook_audio().bookId)
			.replaceAll("\\s+", "");

		StringBuilder spaceafterbookname = new StringBuilder();

		int spaceLength = 12 - bookname.length();

		for (int i = 1; i <= spaceLength; i++) {
			spaceafterbookname.append("_");
		}

		String url = "http://cloud.faithcomesbyhearing.com/mp3audiobibles2/";
		// Example: bookId 0, chapter 5, a 7-letter name and at most 100 chapters give volumeCode +
		// "/A01___05_" + name + "_____" + volumeCode + ".mp3" after the base URL.
		return url + volumeCode + "/" + book + chapterSpace + chapter + "_" + bookname + spaceafterbookname + volumeCode + ".mp3";
	}

	/**
	 * Binding is not supported. Callers control playback through the PlayerConstants handlers
	 * instead.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}


	/**
	 * Every start registers the lock-screen client where supported, plays currentAudioFilePath
	 * from the beginning and replaces both static handlers. START_STICKY lets the system recreate
	 * the service after it is killed; the intent is not read here.
	 */
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (currentVersionSupportLockScreenControls) {
				registerRemoteClient();
			}
			playSong(IsiActivity.currentAudioFilePath);
			PlayerConstants.SEEK_HANDLER = new Handler(new Seek());
			PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {

				@SuppressLint("NewApi")
				@Override
				public boolean handleMessage(Message msg) {
					// msg.obj must be a String equal, ignoring case, to R.string.play or
					// R.string.pause. Any other string changes nothing but still refreshes the
					// notification and the activity button.
					String type = (String) msg.obj;
					if (mp == null) {
						return false;
					}

					if (type.equalsIgnoreCase(getResources()
						.getString(R.string.play))) {
						PlayerConstants.SONG_PAUSED = false;
						if (currentVersionSupportLockScreenControls) {
							remoteControlClient
								.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
						}
						mp.start();
					} else if (type.equalsIgnoreCase(getResources()
						.getString(R.string.pause))) {
						PlayerConstants.SONG_PAUSED = true;
						if (currentVersionSupportLockScreenControls) {
							remoteControlClient
								.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
						}
						mp.pause();
					}

					newNotification();
					try {
						// The activity's UI may not be available; a failure here is ignored so the
						// message is still consumed.
						IsiActivity.changeButton();
					} catch (Exception ex) {
					}

					Log.d("TAG", "TAG Pressed: " + type);

					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}


		return START_STICKY;
	}

	/** Seeks the current track by PlayerConstants.SEEK_SECONDS seconds. */
	class Seek implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			try {
				// Moves relative to the current position, in ms. Any exception, for example one
				// thrown after onDestroy has set mp to null, is only printed.
				mp.seekTo(mp.getCurrentPosition()
					+ (PlayerConstants.SEEK_SECONDS * 1000));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

	}

	/**
	 * Builds the collapsed and the expanded RemoteViews, shows play or pause according to
	 * SONG_PAUSED, and posts through startForeground. It is called on prepare, completion and each
	 * play/pause message, so the buttons track the flag.
	 */
	@SuppressLint("NewApi")
	private void newNotification() {

		// Taken from IsiActivity.playingSong, so that view's text should be set before this runs.
		String contentText = IsiActivity.playingSong.getText().toString();
		String contentTitle = "KJV Bible";


		RemoteViews simpleContentView = new RemoteViews(getApplicationContext().getPackageName(),
			R.layout.custom_notification);
		RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(),
			R.layout.big_notification);

		// CHANNEL_ID must match the channel created below on Android O and later, or the
		// notification has no channel to post to there.
		Notification notification = new NotificationCompat.Builder(getApplicationContext())
			.setSmallIcon(R.drawable.ic_launcher).setContentTitle(contentTitle).setChannelId(CHANNEL_ID).build();

		setListeners(simpleContentView);
		setListeners(expandedView);

		notification.contentView = simpleContentView;


		if (currentVersionSupportBigNotification) {
			// The expanded layout is attached only where big notifications are supported; every
			// later bigContentView access is guarded the same way.
			notification.bigContentView = expandedView;
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = getResources().getString(R.string.app_name);
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
			notificationManager.createNotificationChannel(mChannel);
		}


		notification.contentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.ic_launcher);

		if (currentVersionSupportBigNotification) {
			notification.bigContentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.ic_launcher);
		}

		if (PlayerConstants.SONG_PAUSED) {
			notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
			notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);

			if (currentVersionSupportBigNotification) {
				notification.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
				notification.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
			}
		} else {
			notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
			if (currentVersionSupportBigNotification) {
				notification.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
				notification.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
			}
		}
		notification.contentView.setTextViewText(R.id.textSongName, "KJV Bible");
		notification.contentView.setTextViewText(R.id.textAlbumName, contentText);

		if (currentVersionSupportBigNotification) {
			notification.bigContentView.setTextViewText(R.id.textSongName, "KJV Bible");
			notification.bigContentView.setTextViewText(R.id.textAlbumName, contentText);
		}

		// An ongoing notification cannot be swiped away while the service plays.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		startForeground(NOTIFICATION_ID, notification);
	}


	/**
	 * Wires the five notification buttons to broadcasts with distinct actions. All five use
	 * request code 0, so only the action keeps the PendingIntents apart, and FLAG_UPDATE_CURRENT
	 * lets each rebuild reuse them.
	 */
	public void setListeners(RemoteViews view) {

		Intent previous = new Intent("com.bible.kingjamesbiblelite.audio.previous");
		Intent delete = new Intent("com.bible.kingjamesbiblelite.audio.delete");
		Intent pause = new Intent("com.bible.kingjamesbiblelite.audio.pause");
		Intent next = new Intent("com.bible.kingjamesbiblelite.audio.next");
		Intent play = new Intent("com.bible.kingjamesbiblelite.audio.play");
		// Registered once for the service: each further registration would handle every tap again.
		if (notificationBroadcast == null) {
			notificationBroadcast = new NotificationBroadcast();
			registerReceiver(notificationBroadcast,
				new IntentFilter("com.bible.kingjamesbiblelite.audio.previous"));
			registerReceiver(notificationBroadcast,
				new IntentFilter("com.bible.kingjamesbiblelite.audio.delete"));
			registerReceiver(notificationBroadcast,
				new IntentFilter("com.bible.kingjamesbiblelite.audio.pause"));
			registerReceiver(notificationBroadcast,
				new IntentFilter("com.bible.kingjamesbiblelite.audio.next"));
			registerReceiver(notificationBroadcast,
				new IntentFilter("com.bible.kingjamesbiblelite.audio.play"));
		}

		view.setOnClickPendingIntent(
			R.id.btnPrevious,
			PendingIntent
				.getBroadcast(getApplicationContext(), 0, previous,
					PendingIntent.FLAG_UPDATE_CURRENT));
		view.setOnClickPendingIntent(R.id.btnDelete,
			PendingIntent.getBroadcast(getApplicationContext(),
				0, delete,
				PendingIntent.FLAG_UPDATE_CURRENT));

		view.setOnClickPendingIntent(R.id.btnPause,
			PendingIntent.getBroadcast(getApplicationContext(),
				0, pause,
				PendingIntent.FLAG_UPDATE_CURRENT));

		view.setOnClickPendingIntent(R.id.btnNext,
			PendingIntent.getBroadcast(getApplicationContext(),
				0, next,
				PendingIntent.FLAG_UPDATE_CURRENT));

		view.setOnClickPendingIntent(R.id.btnPlay,
			PendingIntent.getBroadcast(getApplicationContext(),
				0, play,
				PendingIntent.FLAG_UPDATE_CURRENT));


	}

	String CHANNEL_ID = "my_channel_01";
	NotificationBroadcast notificationBroadcast;

	@Override
	public void onDestroy() {
		// One unregisterReceiver call removes the receiver for all five filters registered in
		// setListeners.
		totspenttimer.cancel();
		timer.cancel();
		if (notificationBroadcast != null) {
			unregisterReceiver(notificationBroadcast);
		}
		if (mp != null) {
			// Setting mp to null afterwards makes later progress ticks and play/pause messages
			// return early.
			mp.stop();
			mp.release();
			mp = null;
		}

		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void playSong(String songPath) {
		initTimer();
		try {
			if (mp != null) {
				mp.reset();
				mp.stop();
				mp.release();
			}
			mp = new MediaPlayer();
			mp.reset();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setDataSource(songPath);
			mp.prepareAsync();
			IsiActivity.linearLayoutPlayingSong.setVisibility(View.INVISIBLE);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					PlayerConstants.SONG_PAUSED = false;
					IsiActivity.changeUI();
					IsiActivity.linearLayoutPlayingSong.setVisibility(View.VISIBLE);
					player.setOnCompletionListener(SongService.this);
					player.start();
					isAudioChanged = true;
					newNotification();
					if (progressTask != null) {
						progressTask.cancel();
					}
					// Cancels the previous tick task so a single 100 ms task feeds the progress
					// bar, with the first tick sent at once.
					timer.scheduleAtFixedRate(progressTask = new MainTask(), 0, 100);

				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@SuppressLint("NewApi")
	private void registerRemoteClient() {
		remoteComponentName = new ComponentName(getApplicationContext(),
			new NotificationBroadcast().ComponentName());
		try {
			if (remoteControlClient == null) {
				audioManager.registerMediaButtonEventReceiver(remoteComponentName);
				Intent mediaButtonIntent = new Intent(
					Intent.ACTION_MEDIA_BUTTON);
				mediaButtonIntent.setComponent(remoteComponentName);
				PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
				remoteControlClient = new RemoteControlClient(mediaPendingIntent);
				audioManager.registerRemoteControlClient(remoteControlClient);
			}
			remoteControlClient.setTransportControlFlags(
				RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
					RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
					RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
					RemoteControlClient.FLAG_KEY_MEDIA_STOP |
					RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
					RemoteControlClient.FLAG_KEY_MEDIA_NEXT
			);
		} catch (Exception ex) {
		}
	}

	/**
	 * Runs on the Timer thread and only posts an empty message, so the player is read on the
	 * handler's thread.
	 */
	private class MainTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onAudioFocusChange(int focusChange) {

	}


	/**
	 * Builds shortName + "_" + unpadded chapter + "_" + volume code + ".mp3". It uses the same
	 * bookId 38 split as createStreamUrl, so chapter 5 of a book with short name X and id 38 or
	 * below becomes "X_5_" followed by the first code.
	 */
	public static String createFileNameForAudio() {
		String filename = "";
		if (getAmbroseApp().getActiveBook_audio().bookId <= 38) {
			filename = getAmbroseApp().getActiveBook_audio().shortName + "_" + getAmbroseApp().getChapter_1_audio() + "_ENGKJVO1DA.mp3";
		} else {
			filename = getAmbroseApp().getActiveBook_audio().shortName + "_" + getAmbroseApp().getChapter_1_audio() + "_ENGKJVN1DA.mp3";

		}
		return filename;
	}

	/**
	 * Returns true only when a file in IsiActivity.audioDirPath matches the name, ignoring case.
	 */
	public static boolean checkIfAudioFileExists(String filename) {
		boolean isExist = false;

		File audiofolder = new File(IsiActivity.audioDirPath);

		// a freshly created folder cannot contain the file yet
		if (!audiofolder.exists() && audiofolder.mkdirs()) {
			return false;
		}

		// If the folder still does not exist because mkdirs failed, listFiles returns null and the
		// result is false.
		File[] files = audiofolder.listFiles();
		if (files != null && files.length > 0) {
			Log.d("Files", "Size: " + files.length);
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().equalsIgnoreCase(filename)) {
					isExist = true;
					Log.d("Files", "FileName:" + files[i].getName());
					break;
				}
			}
		}
		return isExist;
	}

	/**
	 * Appends a history entry and clamps chapter and verse to the active book. It then posts a
	 * SongVerseEvent and a GoToButtonTextChangeEvent, and returns an Ari with book 0 and the
	 * clamped chapter and verse.
	 */
	int display(int chapter_1, int verse_1, boolean alreadyInHandler) {
		Log.d("TAG", "history: " + new SimpleDateFormat("MM/dd/yyyy").
			format(Calendar.getInstance().getTime()) + " " + getAmbroseApp().getActiveBook().shortName + " " + chapter_1);

		SharedPreferences history = getSharedPreferences("History", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_history = history.edit();


		// The counter is raised before the entry is written, so entries are numbered from 1: the
		// first call writes history_1 and history_ari_1. A chapter of 0 is recorded as chapter 1.
		int maxCount = history.getInt("history_count", 0);
		maxCount = maxCount + 1;
		editor_history.putInt("history_count", maxCount).apply();
		if (chapter_1 == 0) {
			editor_history.putString("history_" + maxCount, new SimpleDateFormat("MM/dd/yyyy").
				format(Calendar.getInstance().getTime()) + " " + getAmbroseApp().getActiveBook().shortName + " " + 1).apply();
			editor_history.putInt("history_ari_" + maxCount, Ari.encode(getAmbroseApp().getActiveBook().bookId, 1, 1)).apply();
		} else {
			editor_history.putString("history_" + maxCount, new SimpleDateFormat("MM/dd/yyyy").
				format(Calendar.getInstance().getTime()) + " " + getAmbroseApp().getActiveBook().shortName + " " + chapter_1).apply();
			editor_history.putInt("history_ari_" + maxCount, Ari.encode(getAmbroseApp().getActiveBook().bookId, chapter_1, 1)).apply();
		}
		Log.d("TAG", "history_" + maxCount + " =" + new SimpleDateFormat("MM/dd/yyyy").
			format(Calendar.getInstance().getTime()) + " " + getAmbroseApp().getActiveBook().shortName + " " + chapter_1);

		// Read before any change, so the event carries the chapter shown before this call.
		int chapter_1_old = getAmbroseApp().getChapter_1();

		// normalize inputs, then post event
		if (chapter_1 < 1) chapter_1 = 1;
		if (chapter_1 > getAmbroseApp().getActiveBook().chapter_count) chapter_1 = getAmbroseApp().getActiveBook().chapter_count;
		if (verse_1 < 1) verse_1 = 1;
		// verse_counts is indexed by chapter − 1, which holds only after the chapter has been
		// clamped on the line above.
		if (verse_1 > getAmbroseApp().getActiveBook().verse_counts[chapter_1 - 1]) verse_1 = getAmbroseApp().getActiveBook().verse_counts[chapter_1 - 1];
		EventBus.getDefault().post(new SongVerseEvent(S.activeVersion, S.activeVersionId, getAmbroseApp().getActiveBook(), chapter_1, chapter_1_old, alreadyInHandler, verse_1));

		final String shortVerseText = getAmbroseApp().getActiveBook().reference(chapter_1);
		if (!Preferences.getBoolean(Prefkey.history_button_understood, false) && (History.getInstance().getSize() != 0)) {
			EventBus.getDefault().post(new GoToButtonTextChangeEvent(shortVerseText));
		} else {
			EventBus.getDefault().post(new GoToButtonTextChangeEvent(shortVerseText));
		}
		// Only chapter and verse are encoded, with book 0. For example, chapter 3 and verse 1
		// encode as Ari.encode(0, 3, 1).
		return Ari.encode(0, chapter_1, verse_1);
	}

	/**
	 * Every static helper here reads the active book and chapter through this App singleton.
	 */
	public static App getAmbroseApp() {
		return App.getInstance();
	}


}

/*
 * Routes the audio notification's actions and the hardware media keys to playback. Media key
 * presses are first mapped onto the same action strings the notification sends. Then delete stops
 * SongService, play and pause post their label text to PLAY_PAUSE_HANDLER, and next or previous
 * set PlayerConstants.SEEK_SECONDS before messaging SEEK_HANDLER. Play, pause, next and previous
 * are ignored while PLAY_PAUSE_HANDLER is null.
 */
package yuku.alkitab.ambrose.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.wordforwealthcreation.R;

/** Takes the audio notification's buttons and the media button to SongService's handlers. */
public class NotificationBroadcast extends BroadcastReceiver {
	static final int SEEK_STEP_SECONDS = 10;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// Only the key-down event is handled, so one press with its matching up event acts
			// once; an intent without a key event is ignored.
			if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) return;
			switch (keyEvent.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_PLAY: action = "com.bible.kingjamesbiblelite.audio.play"; break;
				case KeyEvent.KEYCODE_MEDIA_PAUSE: action = "com.bible.kingjamesbiblelite.audio.pause"; break;
				// The toggle key chooses by the current paused flag: when paused it plays, and
				// when playing it pauses.
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: action = PlayerConstants.SONG_PAUSED ? "com.bible.kingjamesbiblelite.audio.play" : "com.bible.kingjamesbiblelite.audio.pause"; break;
				case KeyEvent.KEYCODE_MEDIA_NEXT: action = "com.bible.kingjamesbiblelite.audio.next"; break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS: action = "com.bible.kingjamesbiblelite.audio.previous"; break;
				case KeyEvent.KEYCODE_MEDIA_STOP: action = "com.bible.kingjamesbiblelite.audio.delete"; break;
			}
		}
		if ("com.bible.kingjamesbiblelite.audio.delete".equals(action)) {
			context.stopService(new Intent(context, SongService.class));
		} else if (PlayerConstants.PLAY_PAUSE_HANDLER == null) {
			return;
		} else if ("com.bible.kingjamesbiblelite.audio.play".equals(action)) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, context.getString(R.string.play)));
		} else if ("com.bible.kingjamesbiblelite.audio.pause".equals(action)) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, context.getString(R.string.pause)));
		} else if ("com.bible.kingjamesbiblelite.audio.next".equals(action) || "com.bible.kingjamesbiblelite.audio.previous".equals(action)) {
			// Next seeks forward and previous seeks back by the step: next sets 10, previous sets
			// -10, and the seek handler reads the value when it gets the message.
			PlayerConstants.SEEK_SECONDS = action.endsWith("next") ? SEEK_STEP_SECONDS : -SEEK_STEP_SECONDS;
			PlayerConstants.SEEK_HANDLER.sendEmptyMessage(0);
		}
	}

	public String ComponentName() {
		return getClass().getName();
	}
}

package yuku.alkitab.ambrose.audio;

import android.os.Handler;

/** Playback state and the handlers that SongService sets for the controls. */
public class PlayerConstants {
	public static boolean SONG_REPEAT = false;
	public static boolean SONG_PAUSED = true;
	/** Seconds to seek by on the next message to SEEK_HANDLER; negative seeks back. */
	public static int SEEK_SECONDS = 0;
	public static Handler SEEK_HANDLER;
	/** Takes the R.string.play or R.string.pause text as the message object. */
	public static Handler PLAY_PAUSE_HANDLER;
	/** Takes {position ms, duration ms, percent} as the message object. */
	public static Handler PROGRESSBAR_HANDLER;
}

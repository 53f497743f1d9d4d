/*
 * Posts the daily devotion notification when the broadcast arrives, and tapping it opens
 * DevotionTabActivity. notify is shared by callers: on Oreo and later it first makes sure the
 * "daily" channel exists, then posts an auto-cancelling notification whose pending intent starts
 * the given activity.
 */
package yuku.alkitab.ambrose.devotionImage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.wordforwealthcreation.R;

/** Fired by the daily devotion alarm: posts a notification that opens the devotions. */
public class DailyNotificationReceiver extends BroadcastReceiver {
	static final String CHANNEL_ID = "daily";

	@Override
	public void onReceive(Context context, Intent intent) {
		notify(context, 2, "Today's devotion", "Read today's devotion", new Intent(context, DevotionTabActivity.class));
	}

	/** Posts a notification under the given id whose tap starts the given activity intent. */
	public static void notify(Context context, int id, String title, String text, Intent intent) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists does no harm, so this runs on every post.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminders", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Starting an activity from a receiver's context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The notification id also serves as the pending intent's request code, so pending intents
		// for different ids stay separate; FLAG_UPDATE_CURRENT refreshes the extras of an existing
		// one with the same id.
		manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
			.setSmallIcon(R.drawable.ic_launcher)
			.setContentTitle(title)
			.setContentText(text)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
			.build());
	}
}

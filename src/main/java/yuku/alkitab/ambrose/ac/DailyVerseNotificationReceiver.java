package yuku.alkitab.ambrose.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yuku.alkitab.ambrose.devotionImage.DailyNotificationReceiver;

/** Fired by the daily verse alarm: posts a notification that opens the daily verse. */
public class DailyVerseNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final Intent verse = new Intent(context, DailyBibleVerseActivityWithBackButton.class).putExtra("IS_FROM_VERSES_NOTI", true);
		DailyNotificationReceiver.notify(context, 1, "Daily verse", "Read today's verse", verse);
	}
}

/*
 * Shows one verse per calendar day, picked at random from a local verse database. The user can
 * share or copy it, open it in the reader by tapping it, and schedule a daily reminder alarm.
 * onCreate wires the toolbar, the share button and an interstitial ad. getVerse either draws a new
 * id on a new day or reuses the stored one, and sets the ari field that the tap handler later
 * opens. When the interstitial is shown, sharing happens from its onAdClosed callback rather than
 * from the click.
 */
package yuku.alkitab.ambrose.ac;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wordforwealthcreation.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.U;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.util.AdMobUtils;
import yuku.alkitab.util.Ari;

public class DailyBibleVerseActivityWithBackButton extends BaseActivity {
	InterstitialAd mInterstitialAd;
	TextView verse;
	Button shareThisVerse;
	int id = 0;
	/**
	 * Set by getVerse from the last cursor row read; stays 0 if no row was read, and that value is
	 * passed to the reader on tap.
	 */
	int ari;
	DataBaseHelper dBHelper;
	private SharedPreferences sharedPreferences;
	SharedPreferences sPrefs;
	/**
	 * Comes from the IS_FROM_VERSES_NOTI extra; when true, back navigation opens HomeActivity
	 * instead of just closing.
	 */
	boolean isFromVerseNoti = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_bible_verse_activity_with_back_button);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(yuku.alkitabfeedback.R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		isFromVerseNoti = getIntent().getBooleanExtra("IS_FROM_VERSES_NOTI", false);

		shareThisVerse = findViewById(R.id.btn_share_this_verse);
		verse = findViewById(R.id.verse);

		shareThisVerse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the configured interstitial time is 0, the ad is shown at most once,
				// because the flag is cleared before showing. When it is positive, the value is a
				// gap in milliseconds: with 60000 and a last show at time t, a click at t+60001
				// shows it again. If no ad is loaded, sharing happens immediately.
				if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0 && Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true)) {
					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);
						mInterstitialAd.show();
					} else {
						shareVerse();
					}
				} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0 && System.currentTimeMillis() - Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0) > getResources().getInteger(R.integer.pref_interstitialTime_default)) {
					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());
						mInterstitialAd.show();
					} else {
						shareVerse();
					}
				} else {
					shareVerse();
				}
			}
		});
		// Must be assigned before getVerse, which reads and writes these preferences; a
		// ParseException leaves the verse text empty.
		sharedPreferences = getSharedPreferences("DailyVerse", Context.MODE_PRIVATE);
		dBHelper = new DataBaseHelper(this);
		try {
			verse.setText(getVerse());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		AdMobUtils.loadBannerAdd(this);

		verse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(IsiActivity.createIntent(ari));
				finish();
			}
		});


		// The share click handler uses this field, but no click can arrive before onCreate
		// returns.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_intertestial_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loads the next ad before sharing, so a later click can show a fresh one.
				requestNewInterstitial();
				shareVerse();
			}
		});
		requestNewInterstitial();
	}

	/**
	 * Generate the daily verse matched with the verses DB
	 *
	 * @return Daily verse
	 */
	private String getVerse() throws ParseException {
		String verseText = "";
		SharedPreferences.Editor editor = sharedPreferences.edit();

		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());

		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		// Formatting today and then parsing it drops the time of day, so both sides are midnight
		// and only the date is compared. The default date differs from today, so the first run
		// always draws a verse.
		if ((dateFormat.parse(sharedPreferences.getString("DAILY_VERSE_DATE_UPDATED", "21-01-1992")).compareTo(dateFormat.parse(dateFormat.format(new Date(System.currentTimeMillis()))))) != 0) {
			editor.putString("DAILY_VERSE_DATE_UPDATED", dateFormat.format(calendar.getTime()));
			int prevId = sharedPreferences.getInt("id", 0);
			Random ran = new Random();
			// nextInt gives 0 to count-1 and throws if the table has no rows.
			int newId = ran.nextInt(dBHelper.getDailyBibleCount());
			// Avoids repeating the previous day's id by wrapping: with 10 rows and a previous id
			// of 9, a draw of 9 becomes 0. With a single row it stays 0.
			if (prevId == newId)
				newId = (newId + 1) % dBHelper.getDailyBibleCount();
			editor.putInt("id", newId);
			// commit writes synchronously, so the date and id are stored before the cursor is
			// read.
			editor.commit();
			Cursor dailyVersesCursor = dBHelper.getDailyBibleVersesFromId(newId);
			dailyVersesCursor.moveToFirst();
			// If several rows match, the text and ari of the last row win; an empty cursor leaves
			// the text as "".
			while (!dailyVersesCursor.isAfterLast()) {
				ari = Ari.encode(dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("book_id")), dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("chapter_id")), dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("verse_id")));
				// Produces the verse with special codes stripped, followed by book name and
				// chapter:verse, all in quotes. For example, book John, chapter 3, verse 16 ends
				// with "John 3:16".
				verseText = "\"" + U.removeSpecialCodes(S.activeVersion.loadVerseText(ari), true) + " " + dailyVersesCursor.getString(dailyVersesCursor.getColumnIndex("book_name")) + " " + dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("chapter_id")) + ":" + dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("verse_id")) + "\"";
				dailyVersesCursor.moveToNext();
			}
			dailyVersesCursor.close();

		} else {
			// On the same day the stored id is reused, so the verse stays the same across
			// launches.
			int prevId = sharedPreferences.getInt("id", 0);
			Cursor dailyVersesCursor = dBHelper.getDailyBibleVersesFromId(prevId);
			dailyVersesCursor.moveToFirst();
			while (!dailyVersesCursor.isAfterLast()) {
				ari = Ari.encode(dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("book_id")), dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("chapter_id")), dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("verse_id")));
				verseText = "\"" + U.removeSpecialCodes(S.activeVersion.loadVerseText(ari), true) + " " + dailyVersesCursor.getString(dailyVersesCursor.getColumnIndex("book_name")) + " " + dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("chapter_id")) + ":" + dailyVersesCursor.getInt(dailyVersesCursor.getColumnIndex("verse_id")) + "\"";
				dailyVersesCursor.moveToNext();
			}
			dailyVersesCursor.close();
		}
		return verseText;
	}


	public static Intent createIntent() {
		return new Intent(App.context, DailyBibleVerseActivityWithBackButton.class);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is reset before finishing, and CLEAR_TOP with NEW_TASK brings HomeActivity
		// forward as the screen behind.
		if (isFromVerseNoti) {
			isFromVerseNoti = false;
			finish();
			startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Share the today bible verse in the available apps
	 */
	public void shareVerse() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The store link is appended only when the copy-with-URL preference is on; its default
		// comes from resources.
		if (Preferences.getBoolean(getString(R.string.pref_copyWithShareUrl_key), getResources().getBoolean(R.bool.pref_copyWithShareUrl_default))) {
			sendIntent.putExtra(Intent.EXTRA_TEXT, verse.getText() + "\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
		} else {
			sendIntent.putExtra(Intent.EXTRA_TEXT, verse.getText());
		}
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_text)));
	}

	/**
	 * Each load uses a new default request with no targeting options.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_daily_bible_verses, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.menuCopy) {
			// Unlike sharing, copying always appends the store link whatever the preference says.
			U.copyToClipboard(verse.getText() + "\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
			Snackbar.make(verse, "Verse has been copied.", Snackbar.LENGTH_SHORT).show();
			return true;
		} else if (id == R.id.menuShare) {
			shareVerse();
			return true;
		} else if (id == R.id.menuReminder) {
			showTimePicker();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void showTimePicker() {

		// The reminder time lives in DEVOTION_PREF. The picker starts at 8:00 on first use and
		// uses a 12-hour display.
		sPrefs = getSharedPreferences("DEVOTION_PREF", Context.MODE_PRIVATE);
		TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {

				SharedPreferences.Editor editor = sPrefs.edit();
				editor.putInt("VERSE_NOT_HOUR", hour);
				editor.putInt("VERSE_NOT_MIN", minute);
				// The time is saved before the alarm is scheduled, so the picker reopens with the
				// last chosen value.
				editor.commit();
				setDailyVerseNotificationAlarm(hour, minute);

			}
		}, sPrefs.getInt("VERSE_NOT_HOUR", 8), sPrefs.getInt("VERSE_NOT_MIN", 0), false);
		tpd.setTitle("Notification Time");
		tpd.show();

	}

	//method to set the alarm(automatic)
	public void setDailyVerseNotificationAlarm(int hour, int min) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The first trigger is today if the chosen time has not passed, counting the current
		// minute as not passed; otherwise it is tomorrow. At 09:30, choosing 8:00 gives tomorrow
		// 08:00, and 9:45 gives today 09:45. The lenient Calendar rolls a day past month end into
		// the next month, and milliseconds keep their current value.
		if (cal.getTime().getHours() < hour || (cal.getTime().getHours() == hour && cal.getTime().getMinutes() <= min)) {
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			cal.set(Calendar.SECOND, 0);
		} else {
			cal.set(Calendar.DATE, cal.getTime().getDate() + 1);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			cal.set(Calendar.SECOND, 0);
		}

		Intent intent = new Intent(this, DailyVerseNotificationReceiver.class);
		// A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
		// so setting the alarm again replaces the earlier schedule rather than adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires on wall-clock time even while the device sleeps, repeating once a day
		// from the first trigger.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

	}
}

/*
 * Covers the home screen against a local devotions server that starts before each test and stops
 * after it. It checks the home buttons and the activities they start, and the category slider
 * filled from the server. It checks the error toasts for a malformed reply and for a server that
 * is down. It also covers the dictionary loaded for another screen, and the two daily alarms whose
 * notifications open the verse and devotion screens.
 */
package yuku.alkitab.ambrose.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.squareup.picasso.Picasso;
import com.wordforwealthcreation.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import devotions.DevotionsServer;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.Wait;
import yuku.alkitab.ambrose.devotionImage.DailyNotificationReceiver;
import yuku.alkitab.ambrose.devotionImage.DevotionTabActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * A test may replace this with a server on other data, or set it to null once stopped so the
	 * after-method skips stopping it.
	 */
	DevotionsServer server;

	@Before
	public void startServer() throws Exception {
		server = DevotionsServer.start(DevotionsServer.DATA);
	}

	/** Also drops Picasso's singleton, whose threads die with each test's loopers. */
	@After
	public void stopServer() throws Exception {
		if (server != null) server.stop();
		// The field is private and static, so reflection clears it and passes null as the target
		// object.
		final Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	/**
	 * Taps the view and returns the class of the activity it started, loaded from the intent's
	 * component name.
	 */
	static Class<?> clicked(HomeActivity home, int id) throws Exception {
		home.findViewById(id).performClick();
		return Class.forName(shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShowsItsButtonsAndEachOpensItsScreen() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("KJV & ARTICLES", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
		assertEquals(IsiActivity.class, clicked(home, R.id.btn_bible));
		assertEquals(DailyBibleVerseActivityWithBackButton.class, clicked(home, R.id.btn_daily_verses));
		assertEquals(KJVDictionaryActivity.class, clicked(home, R.id.btn_dictionary));
		assertEquals(DevotionTabActivity.class, clicked(home, R.id.btn_wealth));
		assertEquals(SettingsActivity.class, clicked(home, R.id.btn_settings));
	}

	@Test
	public void categoriesFillTheSliderAndASlideOpensTheDevotions() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final SliderLayout slider = home.findViewById(R.id.slider);
		// Categories arrive from another thread, so the test waits for the slider to appear; by
		// then the progress bar is hidden and three categories are stored.
		Wait.until(() -> slider.getVisibility() == View.VISIBLE);
		assertEquals(3, home.devotionItemCategoryList.size());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.progress_bar).getVisibility());
		final ViewGroup pager = home.findViewById(R.id.daimajia_slider_viewpager);
		pager.getChildAt(0).performClick();
		final Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(DevotionTabActivity.class.getName(), intent.getComponent().getClassName());

		// The slide's intent is replayed into a real DevotionTabActivity, whose list fills
		// asynchronously: Faith first, three in all.
		final DevotionTabActivity devotions = Robolectric.buildActivity(DevotionTabActivity.class, intent).setup().get();
		final ListView list = devotions.findViewById(android.R.id.list);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals("Faith", list.getAdapter().getItem(0));
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void aMalformedAnswerOrADownServerToasts() throws Exception {
		final File bad = File.createTempFile("categories", ".json");
		// A reply whose only category has just a cid is enough to produce a toast beginning with
		// Error.
		Files.write(bad.toPath(), "{\"NewsApp\":[{\"cid\":1}]}".getBytes());
		server.stop();
		server = DevotionsServer.start(bad);
		Robolectric.buildActivity(HomeActivity.class).setup();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));

		// With no server left, the devotion tab's own request fails and must show exactly one
		// toast; reset first clears the earlier toast from the count.
		server.stop();
		server = null;
		ShadowToast.reset();
		Robolectric.buildActivity(DevotionTabActivity.class).setup();
		Wait.until(() -> ShadowToast.shownToastCount() == 1);
	}

	@Test
	public void homeLoadsTheDictionaryThatTheDictionaryScreenLists() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The list is static on IsiActivity and filled in the background after home starts: 40
		// words, the first being abide.
		Wait.until(() -> IsiActivity.KJVListDictionary.size() == 40);
		assertEquals("abide", IsiActivity.KJVListDictionary.get(0)[0]);
		final KJVDictionaryActivity dictionary = Robolectric.buildActivity(KJVDictionaryActivity.class).setup().get();
		final ListView list = dictionary.findViewById(R.id.lsItems);
		assertEquals(40, list.getAdapter().getCount());
		assertEquals("40 words", ((TextView) dictionary.findViewById(R.id.tText)).getText().toString());
	}

	@Test
	public void firstRunSchedulesTwoAlarmsWhoseNotificationsOpenTheirScreens() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// Home is set up twice, yet exactly two alarms must be scheduled, and the devotion
		// notification hour must be stored as 13.
		Robolectric.buildActivity(HomeActivity.class).setup();
		Robolectric.buildActivity(HomeActivity.class).setup();
		final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(13, context.getSharedPreferences("DEVOTION_PREF", 0).getInt("DEVOTION_NOT_HOUR", 0));

		// The receivers are called directly with an empty intent; notification 1 is the verse and
		// 2 the devotion, and each content intent is read back out of its PendingIntent.
		new DailyVerseNotificationReceiver().onReceive(context, new Intent());
		new DailyNotificationReceiver().onReceive(context, new Intent());
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification verse = shadowOf(manager).getNotification(1);
		final Intent verseIntent = shadowOf(verse.contentIntent).getSavedIntent();
		assertEquals(DailyBibleVerseActivityWithBackButton.class.getName(), verseIntent.getComponent().getClassName());
		assertTrue(verseIntent.getBooleanExtra("IS_FROM_VERSES_NOTI", false));
		final Intent devotionIntent = shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent();
		assertEquals(DevotionTabActivity.class.getName(), devotionIntent.getComponent().getClassName());
	}
}

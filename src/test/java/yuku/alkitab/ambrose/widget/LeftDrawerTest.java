/*
 * Clicks every left-drawer button of the main reading screen under Robolectric and checks which
 * screen each one starts. It also checks that the interstitial preference reads false after each
 * click, the bookmarks list title, the pro-version store link, and that the Bible entry starts
 * nothing.
 */
package yuku.alkitab.ambrose.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wordforwealthcreation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.ac.AboutActivity;
import yuku.alkitab.ambrose.ac.AboutUsInfo;
import yuku.alkitab.ambrose.ac.DailyBibleVerseActivityWithBackButton;
import yuku.alkitab.ambrose.ac.Declaimer;
import yuku.alkitab.ambrose.ac.HomeActivity;
import yuku.alkitab.ambrose.ac.ImagesActivity;
import yuku.alkitab.ambrose.ac.KJVDictionaryActivity;
import yuku.alkitab.ambrose.ac.MarkerListActivity;
import yuku.alkitab.ambrose.ac.Privecy;
import yuku.alkitab.ambrose.ac.ReadingPlanActivity;
import yuku.alkitab.ambrose.ac.SettingsActivity;
import yuku.alkitab.ambrose.ac.SongViewActivity;
import yuku.alkitab.ambrose.ac.VersionsActivity;
import yuku.alkitab.ambrose.devotionImage.DevotionFavListActivity;

@RunWith(RobolectricTestRunner.class)
public class LeftDrawerTest {
	@Test
	public void everyEntryOpensItsScreenTheFirstThroughTheAd() {
		final IsiActivity isi = Robolectric.buildActivity(IsiActivity.class).setup().get();
		// Pairs each drawer view id with the activity class it must start; bookmarks, notes and
		// highlights share one class, so the list kind is told apart by the title check further
		// down.
		final Object[][] entries = {
			{R.id.bHome, HomeActivity.class}, {R.id.bDailyBibleVerse, DailyBibleVerseActivityWithBackButton.class},
			{R.id.bKJVDictionary, KJVDictionaryActivity.class}, {R.id.bBookmarks, MarkerListActivity.class},
			{R.id.bNotes, MarkerListActivity.class}, {R.id.bHighlights, MarkerListActivity.class},
			{R.id.bSettings, SettingsActivity.class}, {R.id.bImages, ImagesActivity.class}, {R.id.bHelp, AboutActivity.class},
			{R.id.bVersions, VersionsActivity.class}, {R.id.bDevotionFav, DevotionFavListActivity.class},
			{R.id.abti, AboutUsInfo.class}, {R.id.prvc, Privecy.class}, {R.id.dic, Declaimer.class},
			{R.id.bSongs, SongViewActivity.class}, {R.id.bReadingPlan, ReadingPlanActivity.class},
		};
		for (Object[] entry : entries) {
			isi.findViewById((Integer) entry[0]).performClick();
			// getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
			// only the one its own click started; a click that starts nothing gives null and fails
			// on getComponent.
			final Intent intent = shadowOf(isi).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
			// The default is true, so this passes only once the flag is stored as false; the ad
			// closes as soon as it is shown, so the click still reaches its screen.
			assertFalse(Preferences.getBoolean(isi.getString(R.string.pref_showInterstitial_key), true));
		}
		isi.findViewById(R.id.bBookmarks).performClick();
		final Intent bookmarks = shadowOf(isi).getNextStartedActivity();
		// Building the list from the click's own intent checks what that intent carries beyond its
		// class.
		final MarkerListActivity list = Robolectric.buildActivity(MarkerListActivity.class, bookmarks).setup().get();
		assertEquals("Bookmarks", list.<android.widget.TextView>findViewById(R.id.tTitle).getText().toString());

		isi.findViewById(R.id.bBuyProVersion).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.wordforwealthcreation.pro", shadowOf(isi).getNextStartedActivity().getDataString());

		isi.findViewById(R.id.bBible).performClick();
		assertNull(shadowOf(isi).getNextStartedActivity());
	}
}

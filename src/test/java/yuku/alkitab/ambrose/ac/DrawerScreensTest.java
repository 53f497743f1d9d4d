/*
 * Drives three drawer-based screens through taps. The song keypad builds a song code and picks a
 * songbook. The reading plan works out today's day and hands that day's range to the reader. The
 * devotion screen steps between dates and switches between morning and evening. The text and press
 * helpers read and click views by id, so each step is a sequence of taps and the text it should
 * produce.
 */
package yuku.alkitab.ambrose.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.Wait;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.ambrose.util.CurrentReading;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks in the given order, so one call can type a whole keypad entry such as backspace, 9,
	 * OK.
	 */
	static void press(Activity activity, int... ids) {
		for (int id : ids) activity.findViewById(id).performClick();
	}

	@Test
	public void theSongKeypadBuildsANumberAndShowsThatSong() throws Exception {
		final SongViewActivity songs = Robolectric.buildActivity(SongViewActivity.class).setup().get();
		final DrawerLayout drawerLayout = songs.findViewById(R.id.drawerLayout);
		assertEquals("Hymns", text(songs, R.id.bChangeBook));
		// With no digits typed, OK and the letter keys are disabled; a digit enables letters, and
		// after one letter further letters are disabled again.
		assertFalse(songs.findViewById(R.id.bOk).isEnabled());
		assertFalse(songs.findViewById(R.id.bDigitA).isEnabled());

		press(songs, R.id.bDigit8);
		assertTrue(songs.findViewById(R.id.bDigitB).isEnabled());
		press(songs, R.id.bDigitA);
		assertEquals("8A", text(songs, R.id.bChangeCode));
		assertFalse(songs.findViewById(R.id.bDigitC).isEnabled());
		assertTrue(songs.findViewById(R.id.bOk).isEnabled());
		// The drawer is opened without animation so the test can see that choosing a song closes
		// it; Wait draws the decor each frame because the close animation settles in draw().
		drawerLayout.openDrawer(Gravity.START, false);
		press(songs, R.id.bOk);
		assertEquals("8A. Come Thou Almighty King", text(songs, R.id.tTitle));
		Wait.until(songs.getWindow().getDecorView(), () -> !drawerLayout.isDrawerOpen(Gravity.START));

		// Backspace removes the A, leaving 8, then 9 makes 89, which Hymns lacks.
		press(songs, R.id.bBackspace, R.id.bDigit9, R.id.bOk);
		assertEquals("Hymns has no song 89.", text(songs, R.id.tTitle));

		press(songs, R.id.bChangeBook);
		final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("More…", popup.getMenu().getItem(3).getTitle().toString());
		// Items are fired through the popup's own listener: item 1 is the second songbook, and
		// item 3 opens a dialog whose third row is Psalter.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
		assertEquals("Gospel Songs", text(songs, R.id.bChangeBook));
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(3));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		assertEquals("Psalter", text(songs, R.id.bChangeBook));
		press(songs, R.id.bBackspace, R.id.bBackspace, R.id.bDigit2, R.id.bDigit3, R.id.bOk);
		assertEquals("23. The Lord's My Shepherd", text(songs, R.id.tTitle));
	}

	@Test
	public void aReadingPlanDaySetsTheCurrentReadingThatTheReaderShows() {
		// The start time is two days and one second back, so two whole days have passed and today
		// is day 3 of 7; at three chapters a day, day 3 is John 7 to 9.
		Preferences.setLong(Prefkey.reading_plan_start_time.name(), System.currentTimeMillis() - 2 * 86400000L - 1000);
		final ReadingPlanActivity plan = Robolectric.buildActivity(ReadingPlanActivity.class).setup().get();
		assertEquals("John in a week", text(plan, R.id.tTitle));
		assertEquals("Read the Gospel of John, three chapters a day, in seven days.", text(plan, R.id.tDescription));
		assertEquals("Day 3 of 7", text(plan, R.id.tText));
		final ListView days = plan.findViewById(R.id.lsItems);
		assertEquals(7, days.getCount());
		assertEquals("Day 3 (today): John 7:1-John 9:41", days.getItemAtPosition(2));

		shadowOf(days).performItemClick(2);
		// The range is stored as encoded first and last verses, John 7:1 and John 9:41, and a
		// reader built from the started intent shows it.
		assertArrayEquals(new int[]{Ari.encode(42, 7, 1), Ari.encode(42, 9, 41)}, CurrentReading.get());
		final Intent reader = shadowOf(plan).getNextStartedActivity();
		final IsiActivity isi = Robolectric.buildActivity(IsiActivity.class, reader).setup().get();
		assertEquals("John 7", text(isi, R.id.bGoto));
		assertEquals("John 7:1-John 9:41", text(isi, R.id.bCurrentReadingReference));

		press(plan, R.id.bRestart);
		assertEquals("Day 1 of 7", text(plan, R.id.tText));
		assertEquals("Day 1 (today): John 1:1-John 3:36", days.getItemAtPosition(0));
	}

	@Test
	public void theDevotionDrawerMovesTheDateAndSwitchesTheKind() {
		final DevotionActivity devotion = Robolectric.buildActivity(DevotionActivity.class).setup().get();
		assertEquals("Morning", text(devotion, R.id.tTitle));
		final String today = text(devotion, R.id.tCurrentDate);
		assertTrue(text(devotion, R.id.tText).endsWith(today));
		// Next is hidden while the date is today, so dates can step back but never past today.
		assertEquals(View.GONE, devotion.findViewById(R.id.bNext).getVisibility());

		press(devotion, R.id.bPrev);
		assertFalse(today.equals(text(devotion, R.id.tCurrentDate)));
		assertEquals(View.VISIBLE, devotion.findViewById(R.id.bNext).getVisibility());
		press(devotion, R.id.bNext);
		assertEquals(today, text(devotion, R.id.tCurrentDate));
		assertEquals(View.GONE, devotion.findViewById(R.id.bNext).getVisibility());

		((Spinner) devotion.findViewById(R.id.cbKind)).setSelection(1);
		// The spinner's selection reaches its listener through a posted message, so the looper
		// must be idled first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Evening", text(devotion, R.id.tTitle));
		assertEquals("A devotion to end the day\n" + today, text(devotion, R.id.tText));
		press(devotion, R.id.bReload);
		assertEquals("Evening", text(devotion, R.id.tTitle));
	}
}

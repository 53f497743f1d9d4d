/*
 * Robolectric tests of the Bible reading screen. The first test opens the screen at an encoded
 * verse address and checks that the chapter list scrolls to that verse. It then opens the drawer
 * through the toolbar's navigation button and exercises the night mode, full screen, split version
 * and display controls. The second test stores a current reading range in preferences and checks
 * that the header shows it and jumps to it. It also checks that closing the header clears the
 * range and hides it.
 */
package yuku.alkitab.ambrose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.ac.SettingsActivity;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.ambrose.util.CurrentReading;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class IsiActivityTest {
	@Test
	public void opensAtTheGivenVerseAndItsDrawerSwitchesWork() throws Exception {
		// Ari.encode(42, 3, 16) packs book 42, chapter 3, verse 16 as (42 << 16) | (3 << 8) | 16,
		// which the screen shows as "John 3".
		final IsiActivity isi = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(42, 3, 16))).setup().get();
		assertEquals("John 3", isi.bGoto.getText().toString());
		final ListView lsText = isi.findViewById(R.id.lsText);
		// The chapter lists 36 verses, and position 15 holds verse 16 because list positions are
		// 0-based.
		assertEquals(36, lsText.getCount());
		assertEquals(15, lsText.getFirstVisiblePosition());
		assertTrue(((String) lsText.getItemAtPosition(15)).startsWith("16  For God so loved"));

		final DrawerLayout drawerLayout = isi.findViewById(R.id.drawerLayout);
		for (int i = 0; i < isi.toolbar.getChildCount(); i++) {
			// Clicks every ImageButton in the toolbar, and these include the navigation button
			// that toggles the drawer.
			if (isi.toolbar.getChildAt(i) instanceof ImageButton) isi.toolbar.getChildAt(i).performClick();
		}
		// Opening the drawer is not immediate, so the test waits until the drawer reports itself
		// open.
		Wait.until(isi.getWindow().getDecorView(), () -> drawerLayout.isDrawerOpen(Gravity.START));

		isi.findViewById(R.id.cNightMode).performClick();
		assertTrue(Preferences.getBoolean(Prefkey.is_night_mode, false));
		// Night mode shows in the verse text color, checked on a freshly built row.
		assertEquals(0xffe0e0e0, ((TextView) lsText.getAdapter().getView(0, null, lsText)).getCurrentTextColor());

		isi.findViewById(R.id.cFullScreen).performClick();
		assertFalse(isi.getSupportActionBar().isShowing());

		isi.findViewById(R.id.cSplitVersion).performClick();
		assertEquals(View.VISIBLE, isi.findViewById(R.id.lsSplit).getVisibility());

		isi.findViewById(R.id.bDisplay).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(isi).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCurrentReadingHeaderGoesThereAndCloses() {
		Robolectric.buildActivity(IsiActivity.class).setup();
		// The range runs from Psalms 23:1 to 23:6 in book 18; both ends share book and chapter, so
		// Version.referenceRange shortens the end to its verse number, giving "Psalms 23:1-6".
		Preferences.setInt(Prefkey.current_reading_ari_start, Ari.encode(18, 23, 1));
		Preferences.setInt(Prefkey.current_reading_ari_end, Ari.encode(18, 23, 6));
		final IsiActivity isi = Robolectric.buildActivity(IsiActivity.class).setup().get();
		final TextView reference = isi.findViewById(R.id.bCurrentReadingReference);
		assertEquals("Psalms 23:1-6", reference.getText().toString());
		reference.performClick();
		assertEquals("Psalms 23", isi.bGoto.getText().toString());

		isi.findViewById(R.id.bCurrentReadingClose).performClick();
		// Runs the work queued on the main looper, so whatever the close posted is done before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		// CurrentReading.get returns null when the stored start address is 0, which clear writes.
		assertEquals(null, CurrentReading.get());
		assertEquals(View.GONE, isi.findViewById(R.id.panelCurrentReadingHeader).getVisibility());
	}
}

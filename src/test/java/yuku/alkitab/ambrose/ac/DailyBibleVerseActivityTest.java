/*
 * Exercises the daily verse screen. It checks the shown verse and its reference, and that tapping
 * the verse opens the reader there. It also covers the copy, share and reminder menu actions, and
 * back navigation after the screen is opened from the notification. Each test builds a fresh
 * activity with setup() and reads the started intents and dialogs from Robolectric shadows.
 */
package yuku.alkitab.ambrose.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class DailyBibleVerseActivityTest {
	@Test
	public void showsTheDayVerseAndItsTapOpensTheReaderThere() {
		final DailyBibleVerseActivityWithBackButton activity = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class).setup().get();
		final TextView verse = activity.findViewById(R.id.verse);
		final String text = verse.getText().toString();
		// The text must be quoted and end in a reference: an optional leading 1 to 3 for numbered
		// books, a name of letters and spaces, then chapter:verse.
		assertTrue(text, text.matches("\".+ [1-3]? ?[A-Za-z ]+ \\d+:\\d+\""));
		assertTrue(text.startsWith("\"" + S.activeVersion.loadVerseText(activity.ari) + " "));

		// A second instance built right after must show the same text, so the verse choice is
		// stable between launches rather than random per launch.
		final DailyBibleVerseActivityWithBackButton again = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class).setup().get();
		assertEquals(text, ((TextView) again.findViewById(R.id.verse)).getText().toString());

		verse.performClick();
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(IsiActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(activity.ari, intent.getIntExtra("ari", 0));
		assertTrue(Ari.toChapter(activity.ari) > 0);
		// The tap also finishes this screen, so the reader replaces it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void copySharesAndRemindsFromTheMenu() {
		final DailyBibleVerseActivityWithBackButton activity = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class).setup().get();
		final String verse = ((TextView) activity.findViewById(R.id.verse)).getText().toString();
		final String url = "http://play.google.com/store/apps/details?id=com.wordforwealthcreation";

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuCopy));
		final ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// With the share-URL preference at its default, copied text is the verse, a blank line,
		// then the app link.
		assertEquals(verse + "\n\n" + url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		activity.findViewById(R.id.btn_share_this_verse).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(verse + "\n\n" + url, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

		// The activity is already created when this preference is turned off, yet the next share
		// omits the link, so the preference is read at each action.
		Preferences.setBoolean(activity.getString(R.string.pref_copyWithShareUrl_key), false);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuShare));
		chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(verse, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuReminder));
		assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
	}

	@Test
	public void backAfterTheNotificationGoesHome() {
		final Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), DailyBibleVerseActivityWithBackButton.class).putExtra("IS_FROM_VERSES_NOTI", true);
		final DailyBibleVerseActivityWithBackButton activity = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class, fromNotification).setup().get();
		// With the IS_FROM_VERSES_NOTI extra, back starts HomeActivity rather than just closing.
		activity.onBackPressed();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

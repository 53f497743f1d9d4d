/*
 * Checks that both check boxes start ticked, and that unticking them writes false under the keys
 * that Preferences reads elsewhere.
 */
package yuku.alkitab.ambrose.ac;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.wordforwealthcreation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.storage.Prefkey;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Test
	public void theSwitchesWriteWhatTheAppReads() {
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		final PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragmentContainer);
		final CheckBoxPreference shareUrl = (CheckBoxPreference) fragment.findPreference(settings.getString(R.string.pref_copyWithShareUrl_key));
		final CheckBoxPreference askForVerse = (CheckBoxPreference) fragment.findPreference(Prefkey.gotoAskForVerse.name());
		assertTrue(shareUrl.isChecked());
		assertTrue(askForVerse.isChecked());
		shareUrl.setChecked(false);
		askForVerse.setChecked(false);
		// The first key is read through its string resource with a boolean resource default, the
		// second through the Prefkey enum, matching how each was found in the fragment.
		assertFalse(Preferences.getBoolean(R.string.pref_copyWithShareUrl_key, R.bool.pref_copyWithShareUrl_default));
		assertFalse(Preferences.getBoolean(Prefkey.gotoAskForVerse, true));
	}
}

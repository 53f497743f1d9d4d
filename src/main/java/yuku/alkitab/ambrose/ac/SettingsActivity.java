/*
 * Opens a settings screen on the shared plain layout and fills its fragment container with a
 * preference fragment built from R.xml.settings. The factory builds the launch intent from the
 * application context, so callers need no activity.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.wordforwealthcreation.R;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class SettingsActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, SettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Settings", "");
		// replace removes any fragment already in the container, so a recreated activity does not
		// end up with two preference fragments.
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new SettingsFragment()).commit();
	}

	public static class SettingsFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings);
		}
	}
}

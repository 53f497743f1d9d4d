/*
 * Shows the privacy policy: setPlainContent fills the shared plain layout with a title and one
 * line of text, and its toolbar back button finishes the screen.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class Privecy extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, Privecy.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Privacy policy", "The app keeps your settings on this device and sends nothing about you anywhere.");
	}
}

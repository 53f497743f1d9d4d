/*
 * Disclaimer screen, opened through createIntent, that shows a fixed title and a one-sentence note
 * on how to read the devotions.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class Declaimer extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, Declaimer.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Disclaimer", "The devotions are offered for study and encouragement; read them beside the Scriptures.");
	}
}

/*
 * Shows a static page on the plain layout naming the single built-in Bible version. The factory
 * builds its launch intent from the application context.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class VersionsActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, VersionsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Versions", "King James Version (KJV), the internal version.");
	}
}

/*
 * Shows a placeholder page on the plain layout saying there are no favourite devotions; nothing is
 * read from storage. The factory builds its launch intent from the application context.
 */
package yuku.alkitab.ambrose.devotionImage;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class DevotionFavListActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, DevotionFavListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Favourite devotions", "No favourite devotions yet.");
	}
}

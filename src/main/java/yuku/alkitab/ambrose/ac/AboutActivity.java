/*
 * Help screen, opened through createIntent, that shows a fixed title and a short guide to the
 * drawer and the reader's go-to button.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class AboutActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, AboutActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Help", "Open the drawer for the Bible, the daily verse, the dictionary, songs and more. In the reader, the go-to button picks a book, chapter and verse.");
	}
}

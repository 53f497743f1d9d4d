/*
 * Images screen, opened through createIntent, that shows a fixed title and one placeholder line.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class ImagesActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, ImagesActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Images", "Verse images will appear here.");
	}
}

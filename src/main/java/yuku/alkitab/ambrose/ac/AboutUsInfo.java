/*
 * About screen, opened through createIntent, that shows a fixed title and a one-sentence
 * description of the app.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class AboutUsInfo extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, AboutUsInfo.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("About us", "Word for Wealth Creation brings the King James Bible and devotions to your phone.");
	}
}

package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

public class SongViewActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, SongViewActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Songs", "Choose a song book and a number in the drawer.");
	}
}

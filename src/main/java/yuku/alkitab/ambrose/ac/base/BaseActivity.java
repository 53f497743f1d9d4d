package yuku.alkitab.ambrose.ac.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import yuku.alkitab.ambrose.App;

public abstract class BaseActivity extends AppCompatActivity {
	protected final String TAG = getClass().getSimpleName();

	/** Runs once onCreate has set the content and the toolbar. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		applyActionBarAndStatusBarColors();
	}

	protected void applyActionBarAndStatusBarColors() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(App.getThemeColor()));
		}
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(App.getThemeColor());
		}
	}
}

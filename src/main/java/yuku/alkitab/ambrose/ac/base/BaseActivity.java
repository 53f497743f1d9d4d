package yuku.alkitab.ambrose.ac.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import yuku.afw.V;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.widget.LeftDrawer;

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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(App.getThemeColor());
		}
	}

	/** Shows the shared plain layout: a toolbar with a back button, a title and a line of text. */
	protected void setPlainContent(CharSequence title, CharSequence text) {
		setContentView(R.layout.activity_plain);
		final Toolbar toolbar = V.get(this, R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(yuku.alkitabfeedback.R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(v -> finish());
		((TextView) V.get(this, R.id.tTitle)).setText(title);
		((TextView) V.get(this, R.id.tText)).setText(text);
	}

	/**
	 * Sets a layout that holds a Toolbar and the drawer R.id.leftDrawer; the toolbar's navigation
	 * button toggles the drawer.
	 */
	protected <D extends LeftDrawer> D setDrawerContent(int layoutResId) {
		setContentView(layoutResId);
		final Toolbar toolbar = V.get(this, R.id.toolbar);
		setSupportActionBar(toolbar);
		final D leftDrawer = V.get(this, R.id.leftDrawer);
		toolbar.setNavigationIcon(new DrawerArrowDrawable(toolbar.getContext()));
		toolbar.setNavigationOnClickListener(v -> leftDrawer.toggleDrawer());
		return leftDrawer;
	}
}

/*
 * Opens the devotions screen on the plain layout and puts DevotionCategoryFragment in its
 * container.
 */
package yuku.alkitab.ambrose.devotionImage;

import android.os.Bundle;

import com.wordforwealthcreation.R;

import yuku.alkitab.ambrose.ac.base.BaseActivity;

/** The devotions: the categories of the devotions API. */
public class DevotionTabActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("Devotions", "Categories");
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, and adding it again would stack two.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, new DevotionCategoryFragment()).commit();
		}
	}
}

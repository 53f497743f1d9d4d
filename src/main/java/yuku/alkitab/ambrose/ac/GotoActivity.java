/*
 * Shows two fragment tabs, old and new testament, and opens on the tab of the book passed through
 * createIntent. The fragments read the starting book, chapter and verse through the getters and
 * may set the toolbar title through setupToolbarTitle. When a fragment reports a finished choice
 * through onGotoFinished, the choice is passed on to the fragment of the tab now selected.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.wordforwealthcreation.R;

import yuku.afw.V;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.fr.base.BaseGotoFragment;
import yuku.upwork.NewTestamentFragment2;
import yuku.upwork.OldTestamentFragment2;

/**
 * Picks a book, chapter and verse on two tabs, the old and the new testament. The result holds
 * the extras bookId, chapter and verse.
 */
public class GotoActivity extends BaseActivity implements BaseGotoFragment.GotoFinishListener {
	static final String EXTRA_bookId = "bookId";
	static final String EXTRA_chapter = "chapter";
	static final String EXTRA_verse = "verse";

	/**
	 * Index 0 is the old testament page and index 1 the new; NewTestamentFragment2 must extend
	 * OldTestamentFragment2 to fit in this array.
	 */
	final OldTestamentFragment2[] testaments = {new OldTestamentFragment2(), new NewTestamentFragment2()};
	ViewPager viewPager;

	public static Intent createIntent(int bookId, int chapter_1, int verse_1) {
		return new Intent(App.context, GotoActivity.class)
			.putExtra(EXTRA_bookId, bookId)
			.putExtra(EXTRA_chapter, chapter_1)
			.putExtra(EXTRA_verse, verse_1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goto);
		final Toolbar toolbar = V.get(this, R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(yuku.alkitabfeedback.R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(v -> finish());

		viewPager = V.get(this, R.id.gotoViewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return testaments[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After a recreation the fragment manager hands back its restored pages, not these new ones
				return testaments[position] = (OldTestamentFragment2) super.instantiateItem(container, position);
			}

			@Override
			public int getCount() {
				return testaments.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? "Old Testament" : "New Testament";
			}
		});
		((TabLayout) V.get(this, R.id.tabs)).setupWithViewPager(viewPager);
		// Book ids below 39 open the first tab: book 38 shows the old testament and book 39 the
		// new.
		viewPager.setCurrentItem(getBookId() < 39 ? 0 : 1);
	}

	public int getBookId() {
		// Without extras, the getters give book 0, chapter 1 and verse 0.
		return getIntent().getIntExtra(EXTRA_bookId, 0);
	}

	public int getChapter_1() {
		return getIntent().getIntExtra(EXTRA_chapter, 1);
	}

	public int getVerse_1() {
		return getIntent().getIntExtra(EXTRA_verse, 0);
	}

	public void setupToolbarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	public void onGotoFinished(int gotoTabUsed, int bookId, int chapter_1, int verse_1) {
		// The choice goes to the page selected in the pager at that moment, whichever fragment
		// reported it.
		testaments[viewPager.getCurrentItem()].onGotoFinished(gotoTabUsed, bookId, chapter_1, verse_1);
	}
}

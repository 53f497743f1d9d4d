/*
 * Hosts the goto screen as a three-page pager (book, chapter, verse) with tabs kept in step, and
 * handles the events of every child page. A child reports a choice by calling back here. This
 * fragment then updates selectedBook and chapter_1, moves the pager, and pushes the choice into
 * the next page's fragment, taken from the adapter's registry. The starting book, chapter and
 * verse are read before the adapter exists, because getItem copies them into each child's
 * arguments. A finished choice becomes the activity's result, and then the activity finishes.
 */
package yuku.upwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.wordforwealthcreation.R;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.GotoActivity;
import yuku.alkitab.ambrose.fr.base.BaseGotoFragment;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.model.Book;

public class OldTestamentFragment2 extends Fragment implements BaseGotoFragment.GotoFinishListener, ChapterFragment.ChapterPageEventHandler, TestamentFragment.BookPageEventHandler, VerseFragment.VersePageEventHandler {
	ViewPager viewPager;
	TabLayout tablayout;
	/**
	 * While this is false, page changes leave the soft keyboard alone.
	 */
	boolean okToHideKeyboard = false;
	GotoPagerAdapter pagerAdapter;
	/**
	 * Holds the current choice shared by all the callbacks. chapter_1 and verse_1 are 1-based.
	 */
	Book selectedBook;
	int bookId;
	int chapter_1;
	int verse_1;

	public OldTestamentFragment2() {
	}

	/**
	 * Packs the book id, chapter and verse under the keys "bookId", "chapter" and "verse". This
	 * fragment takes its start from the activity instead.
	 */
	public static Bundle createArgs(int bookId, int chapter_1, int verse_1) {
		Bundle args = new Bundle();
		args.putInt("bookId", bookId);
		args.putInt("chapter", chapter_1);
		args.putInt("verse", verse_1);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View rootView = inflater.inflate(R.layout.fragment_old_new_testament, container, false);

		// These values must be set before the adapter is created below, because getItem copies
		// them into the child arguments. chapter_1 is read twice, and the application's value
		// replaces the activity's. selectedBook also comes from the application, while bookId
		// stays the activity's.
		bookId = ((GotoActivity)getActivity()).getBookId();
		chapter_1 = ((GotoActivity)getActivity()).getChapter_1();
		verse_1 = ((GotoActivity)getActivity()).getVerse_1();
		selectedBook = ((App)getActivity().getApplication()).getActiveBook();
		chapter_1 = ((App)getActivity().getApplication()).getChapter_1();
		viewPager = V.get(rootView, R.id.viewPager);
		viewPager.setAdapter(pagerAdapter = new GotoPagerAdapter(getChildFragmentManager()));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				if (okToHideKeyboard) {
					if (position != 1) { // when user goes to chapter page, don't hide keyboard
						final View tDirectReference = V.get(rootView, R.id.tDirectReference);
						if (tDirectReference != null) {
							final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(tDirectReference.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
							imm.hideSoftInputFromWindow(tDirectReference.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				}

				// Each arrival on the chapter or verse page pushes the current choice again, so a
				// page reached by swiping still shows the latest book.
				GotoPagerAdapter adapter = (GotoPagerAdapter) viewPager.getAdapter();
				if (position == 1) {
					// getFragmentAtPosition returns null for any page the pager has not instantiated
					// yet, so the null checks are required.
					ChapterFragment chapterFragment = (ChapterFragment) adapter.getFragmentAtPosition(1);
					if (chapterFragment != null) {
						// Chapter 1, which onBookSelected always sets, goes to
						// displaySingleChapter. That way even a one-chapter book gets its grid
						// instead of the jump to the verse page that displayChapter makes.
						if (chapter_1 == 1) {
							chapterFragment.displaySingleChapter(selectedBook, chapter_1);
						} else {
							chapterFragment.displayChapter(selectedBook, chapter_1);
						}

					}
				} else if (position == 2) {
					VerseFragment verseFragment = (VerseFragment) adapter.getFragmentAtPosition(2);
					if (verseFragment != null) {
						verseFragment.displayVerse(selectedBook, chapter_1);
					}
				}
			}
		});
		tablayout = V.get(rootView, R.id.fr_tablayout);
		// The tabs take their titles from the adapter. The two listeners sync in both directions:
		// a tab tap moves the pager, and a page change moves the tab.
		tablayout.setTabsFromPagerAdapter(pagerAdapter);
		tablayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			tablayout.setBackground(new ColorDrawable(App.getThemeColor()));
		} else {
			tablayout.setBackgroundDrawable(new ColorDrawable(App.getThemeColor()));
		}
		((GotoActivity)getActivity()).setupToolbarTitle(((App)getActivity().getApplication()).getActiveBook().shortName);
		return rootView;

	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the visible page index under "tab".
		outState.putInt("tab", viewPager.getCurrentItem());
	}

	@Override
	public void onBookSelected(final Book selectedBook, int chapter_1) {
		// A null book is ignored. The chapter passed in is not used, because a new book always
		// restarts at chapter 1.
		if (selectedBook != null) {
			this.selectedBook = selectedBook;
			this.chapter_1 = 1;
			// A one-chapter book skips the chapter page and goes straight to the verses. Otherwise
			// the chapter grid and the verse page are both refreshed for the new book.
			if (selectedBook.chapter_count == 1) { // has single chapter?
				// These casts have no null check: setCurrentItem has the pager instantiate the
				// target pages, which registers them in the adapter.
				viewPager.setCurrentItem(2);
				GotoPagerAdapter adapter = (GotoPagerAdapter) viewPager.getAdapter();
				((VerseFragment) adapter.getFragmentAtPosition(2)).displayVerse(selectedBook, this.chapter_1);
			} else {
				viewPager.setCurrentItem(1);
				GotoPagerAdapter adapter = (GotoPagerAdapter) viewPager.getAdapter();
				((ChapterFragment) adapter.getFragmentAtPosition(1)).displayChapter(selectedBook, this.chapter_1);
				((VerseFragment) adapter.getFragmentAtPosition(2)).displayVerse(selectedBook, this.chapter_1);
			}
		}
	}

	@Override
	public void onChapterSelected(final Book selectedBook, int chapter_1) {
		// The pager moves even when the book is null. Its page listener can run during
		// setCurrentItem and refresh the verse page with the previous choice, and the explicit
		// displayVerse below then shows the new one.
		viewPager.setCurrentItem(2);
		if (selectedBook != null) {
			this.selectedBook = selectedBook;
			this.chapter_1 = chapter_1;
			((VerseFragment) ((GotoPagerAdapter) viewPager.getAdapter()).getFragmentAtPosition(2)).displayVerse(selectedBook, chapter_1);
		}
	}

	@Override
	public void onSingleChapterSelected(final Book book, final int chapter_1) {
		// Works like onChapterSelected, except that a null book leaves the pager where it is.
		if (book != null) {
			viewPager.setCurrentItem(2);
			this.selectedBook = book;
			this.chapter_1 = chapter_1;
			((VerseFragment) ((GotoPagerAdapter) viewPager.getAdapter()).getFragmentAtPosition(2)).displayVerse(book, chapter_1);
		}
	}

	@Override
	public void transitionChapterToBook() {
		viewPager.setCurrentItem(0);
	}

	@Override
	public void transitionVerseToBook() {
		viewPager.setCurrentItem(0);
	}

	@Override
	public void transitionVerseToChapter() {
		viewPager.setCurrentItem(1);
	}

	@Override
	public void onGotoFinished(final int gotoTabUsed, final int bookId, final int chapter, final int verse) {
		// The tab value the caller passes, such as 3 from the chapter grid, is saved in
		// preferences. The book, chapter and verse return as a RESULT_OK intent before the
		// activity finishes.
		Preferences.setInt(Prefkey.goto_last_tab, gotoTabUsed);
		Intent result = new Intent();
		result.putExtra("bookId", bookId);
		result.putExtra("chapter", chapter);
		result.putExtra("verse", verse);
		getActivity().setResult(Activity.RESULT_OK, result);
		getActivity().finish();
	}

	/**
	 * Builds the three pages lazily and keeps a registry of them so the host can call into a page
	 * directly.
	 */
	public class GotoPagerAdapter extends FragmentPagerAdapter {
		final int pageTitleResIds[] = {
			R.string.goto_tab_book,
			R.string.goto_tab_chapter,
			R.string.goto_tab_verse,
		};

		/**
		 * Holds the fragment of each page the pager has instantiated, whether made by getItem or
		 * restored by the fragment manager, which does not call getItem for pages it already holds.
		 */
		SparseArray<Fragment> registeredFragments = new SparseArray<>();

		public GotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each new child gets arguments from the host's bookId, chapter_1 and verse_1 as they are
		 * at creation. Later changes reach it only through display calls. A position outside 0 to
		 * 2 returns null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fr = null;
			if (position == 0) {
				fr = Fragment.instantiate(getActivity(), TestamentFragment.class.getName(), TestamentFragment.createArgs(bookId, chapter_1, verse_1));
				registeredFragments.put(position, fr);
			} else if (position == 1) {
				fr = Fragment.instantiate(getActivity(), ChapterFragment.class.getName(), ChapterFragment.createArgs(bookId, chapter_1));
				registeredFragments.put(position, fr);
			} else if (position == 2) {
				fr = Fragment.instantiate(getActivity(), VerseFragment.class.getName(), VerseFragment.createArgs(bookId, chapter_1, verse_1));
				registeredFragments.put(position, fr);
			}
			return fr;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fr = (Fragment) super.instantiateItem(container, position);
			registeredFragments.put(position, fr);
			return fr;
		}

		@Override
		public int getCount() {
			// The page count follows the title array, which has three entries.
			return pageTitleResIds.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The position must be 0, 1 or 2, or the array index throws.
			return getString(pageTitleResIds[position]);
		}

		public Fragment getFragmentAtPosition(int position) {
			return registeredFragments.get(position);
		}
	}
}

/*
 * Tests the go-to screen, whose testaments each hold a pager of book, chapter and verse grids, and
 * the result it hands back to the reader. The open helper builds the activity on a book's
 * testament and returns that fragment's view. The grid helper waits until a RecyclerView is shown
 * with rows bound. The tap helper scrolls a position into view, clicks it and returns its label.
 * The tests cover search, page moves, recreation, one-chapter books and the setting that skips the
 * verse page.
 */
package yuku.alkitab.ambrose.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.Wait;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.util.Ari;
import yuku.upwork.ChapterFragment;

@RunWith(RobolectricTestRunner.class)
public class GotoActivityTest {
	GotoActivity goTo;

	/** The open go-to on the testament of the book, at its book page. */
	View open(int bookId) {
		goTo = Robolectric.buildActivity(GotoActivity.class, GotoActivity.createIntent(bookId, 1, 0)).setup().get();
		return goTo.testaments[goTo.viewPager.getCurrentItem()].getView();
	}

	static RecyclerView grid(View testament, int id) throws Exception {
		final RecyclerView[] res = new RecyclerView[1];
		// The lookup sits inside the condition because the grid may not exist or have rows until
		// fragments and adapters run on the looper; the one-slot array carries the found view out
		// of the lambda.
		Wait.until(testament.getRootView(), () -> (res[0] = testament.findViewById(id)) != null && res[0].isShown() && res[0].getChildCount() > 0);
		return res[0];
	}

	static String tap(View testament, int gridId, int position) throws Exception {
		final RecyclerView grid = grid(testament, gridId);
		// RecyclerView binds only rows near the screen, so a far position such as chapter position
		// 118 needs a scroll and a wait before it has a view holder.
		grid.scrollToPosition(position);
		Wait.until(testament.getRootView(), () -> grid.findViewHolderForAdapterPosition(position) != null);
		final TextView cell = (TextView) grid.findViewHolderForAdapterPosition(position).itemView;
		cell.performClick();
		return cell.getText().toString();
	}

	static int page(View testament) {
		return ((ViewPager) testament.findViewById(R.id.viewPager)).getCurrentItem();
	}

	@Test
	public void searchFiltersTheBooksOfEachTestament() throws Exception {
		View testament = open(0);
		((EditText) testament.findViewById(R.id.searchBook)).setText("ex");
		assertEquals(1, grid(testament, R.id.gridBook).getAdapter().getItemCount());
		assertEquals("Exodus", tap(testament, R.id.gridBook, 0));

		testament = open(42);
		assertEquals(27, grid(testament, R.id.gridBook).getAdapter().getItemCount());
		((EditText) testament.findViewById(R.id.searchBook)).setText("JOHN");
		assertEquals(4, grid(testament, R.id.gridBook).getAdapter().getItemCount());
	}

	@Test
	public void bookChapterAndVerseTakeTheReaderThere() throws Exception {
		final View testament = open(42);
		assertEquals("John", tap(testament, R.id.gridBook, 3));
		// Picking a book moves to page 1 and titles the bar; the verse grid is already filled for
		// chapter 1, with its 51 verses.
		assertEquals(1, page(testament));
		assertEquals("John", goTo.getSupportActionBar().getTitle().toString());
		assertEquals(21, grid(testament, R.id.gridChapter).getAdapter().getItemCount());
		assertEquals(51, ((RecyclerView) testament.findViewById(R.id.gridVerse)).getAdapter().getItemCount());
		// Position 2 is chapter 3, with 36 verses; verse position 15 then finishes the screen with
		// RESULT_OK.
		tap(testament, R.id.gridChapter, 2);
		assertEquals(2, page(testament));
		assertEquals(36, grid(testament, R.id.gridVerse).getAdapter().getItemCount());
		tap(testament, R.id.gridVerse, 15);

		assertTrue(goTo.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(goTo).getResultCode());
		final Intent result = shadowOf(goTo).getResultIntent();
		assertEquals(3, Preferences.getInt(Prefkey.goto_last_tab, 0));

		final IsiActivity isi = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(0, 1, 1))).setup().get();
		isi.findViewById(R.id.bGoto).performClick();
		final Intent request = shadowOf(isi).getNextStartedActivity();
		assertEquals(GotoActivity.class.getName(), request.getComponent().getClassName());
		// The captured result goes to a fresh reader at Genesis 1, which must then show John 3.
		shadowOf(isi).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals("John 3", ((TextView) isi.findViewById(R.id.bGoto)).getText().toString());
	}

	@Test
	public void afterTheScreenIsRecreatedABookStillOpensItsChapters() throws Exception {
		// recreate() rebuilds the activity and its fragments, so this checks that the restored
		// pages still react to taps.
		goTo = Robolectric.buildActivity(GotoActivity.class, GotoActivity.createIntent(0, 1, 0)).setup().recreate().get();
		final View testament = goTo.testaments[goTo.viewPager.getCurrentItem()].getView();
		assertEquals("Genesis", tap(testament, R.id.gridBook, 0));
		assertEquals(1, page(testament));
		tap(testament, R.id.gridChapter, 1);
		tap(testament, R.id.gridVerse, 2);
		assertEquals(2, shadowOf(goTo).getResultIntent().getIntExtra("chapter", -1));
	}

	@Test
	public void aChapterPageWithoutArgumentsShowsTheFirstBook() {
		open(0);
		final ChapterFragment chapters = new ChapterFragment();
		// A ChapterFragment added with no arguments still renders, labelled with the first book.
		goTo.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapters).commitNow();
		assertEquals("Genesis", ((TextView) chapters.getView().findViewById(R.id.lChapterSelectedBook)).getText().toString());
	}

	@Test
	public void aOneChapterBookGoesStraightToItsVersesAndTheLabelsGoBack() throws Exception {
		View testament = open(0);
		((EditText) testament.findViewById(R.id.searchBook)).setText("obadiah");
		tap(testament, R.id.gridBook, 0);
		// Obadiah has one chapter, so the tap goes straight to page 2 with its 21 verses; the
		// labels step back one or two pages.
		assertEquals(2, page(testament));
		assertEquals(21, grid(testament, R.id.gridVerse).getAdapter().getItemCount());
		testament.findViewById(R.id.lVerseSelectedChapter).performClick();
		assertEquals(1, page(testament));
		testament.findViewById(R.id.lChapterSelectedBook).performClick();
		assertEquals(0, page(testament));

		testament = open(64);
		((EditText) testament.findViewById(R.id.searchBook)).setText("jude");
		tap(testament, R.id.gridBook, 0);
		assertEquals(25, grid(testament, R.id.gridVerse).getAdapter().getItemCount());
		testament.findViewById(R.id.lVerseSelectedBook).performClick();
		assertEquals(0, page(testament));
	}

	@Test
	public void withoutAskingForTheVerseAChapterFinishes() throws Exception {
		// With this preference off, the chapter tap itself finishes: book position 18 is Psalms,
		// position 118 is chapter 119, and verse comes back as 0.
		Preferences.setBoolean(Prefkey.gotoAskForVerse, false);
		final View testament = open(0);
		tap(testament, R.id.gridBook, 18);
		assertEquals("119", tap(testament, R.id.gridChapter, 118));
		assertTrue(goTo.isFinishing());
		final Intent result = shadowOf(goTo).getResultIntent();
		assertEquals(18, result.getIntExtra("bookId", -1));
		assertEquals(119, result.getIntExtra("chapter", -1));
		assertEquals(0, result.getIntExtra("verse", -1));
	}
}

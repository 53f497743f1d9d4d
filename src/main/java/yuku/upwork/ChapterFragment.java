/*
 * Shows the chapter numbers of one book as a grid and passes taps to the enclosing pager fragment
 * through ChapterPageEventHandler. The starting book comes from the createArgs bundle; without
 * arguments it is the first consecutive book of the active version, at chapter 1.
 * onActivityCreated binds a ChapterAdapter for that book, and the parent later swaps it through
 * displayChapter or displaySingleChapter. Tapping the book label above the grid sends the user
 * back to the book page.
 */
package yuku.upwork;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.U;
import yuku.alkitab.ambrose.fr.base.BaseGotoFragment;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.model.Book;

public class ChapterFragment extends Fragment {
	public static final String TAG = "ChapterFragment";
	/**
	 * These are callbacks into the parent pager: a chapter tap, a one-chapter book that skips the
	 * grid, and a return to the book page. Chapter numbers are 1-based.
	 */
	public interface ChapterPageEventHandler {
		void onChapterSelected(Book book, int chapter_1);
		void onSingleChapterSelected(Book book, int chapter_1);
		void transitionChapterToBook();
	}

	TextView lSelectedBook;
	RecyclerView gridChapter;

	Book[] books;
	Book selectedBook;
	int selectedChapter;
	ChapterAdapter chapterAdapter;
	ChapterPageEventHandler chapterPageEventHandler;
	/**
	 * Clears only this fragment's own book and chapter before the parent switches to the book
	 * page.
	 */
	private View.OnClickListener lSelectedBook_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			selectedBook = null;
			selectedChapter = 0;
			chapterPageEventHandler.transitionChapterToBook();
		}
	};

	/**
	 * A book whose chapter_count is 1 goes straight back to the parent through
	 * onSingleChapterSelected, which moves to the verse page, so no grid is built. Any other book
	 * gets a fresh ChapterAdapter and an updated label.
	 */
	public void displayChapter(Book book, int chapter_1) {
		selectedBook = book;
		selectedChapter = chapter_1;

		if (book.chapter_count == 1) {
			chapterPageEventHandler.onSingleChapterSelected(book, chapter_1);
		} else {
			gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(book));
			displaySelectedBook();
		}
	}

	/**
	 * Unlike displayChapter, this always rebuilds the grid and label and never calls the parent. A
	 * one-chapter book then shows a single cell.
	 */
	public void displaySingleChapter(Book book, int chapter_1) {
		selectedBook = book;
		selectedChapter = chapter_1;
		gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(book));
		displaySelectedBook();
	}

	/**
	 * onCreateView reads these keys back, and a missing key reads as 0 there.
	 */
	public static Bundle createArgs(int selectedBookId, int chapter) {
		Bundle args = new Bundle();
		args.putInt("bookId", selectedBookId);
		args.putInt("chapter", chapter);
		return args;
	}

	protected void displaySelectedBook() {
		lSelectedBook.setText(underline(selectedBook.shortName));
		lSelectedBook.setTextColor(U.getForegroundColorOnDarkBackgroundByBookId(selectedBook.bookId));
	}

	private CharSequence underline(final CharSequence s) {
		SpannableStringBuilder builder = SpannableStringBuilder.valueOf(s);
		builder.setSpan(new UnderlineSpan(), 0, s.length(), 0);

		return builder;
	}

	GridLayoutManager createLayoutManagerForNumbers() {
		return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.goto_grid_numeric_num_columns));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_grid_chapter, container, false);
		lSelectedBook = V.get(v, R.id.lChapterSelectedBook);
		gridChapter = V.get(v, R.id.gridChapter);
		gridChapter.setLayoutManager(createLayoutManagerForNumbers());
		lSelectedBook.setOnClickListener(lSelectedBook_click);

		// NewTestamentFragment2 extends OldTestamentFragment2, so this check holds under either
		// pager. Under any other parent the handler stays null.
		if (getParentFragment() instanceof OldTestamentFragment2) {
			 chapterPageEventHandler = (ChapterPageEventHandler) getParentFragment();
		}
		Bundle args = getArguments();
		// With arguments, the book is looked up by id in the active version. Without them, the
		// first consecutive book and chapter 1 are used.
		if (args != null) {
			int bookId = args.getInt("bookId", 0);
			int chapter = args.getInt("chapter", 0);
			selectedBook = S.activeVersion.getBook(bookId);
			selectedChapter = chapter;
		} else {
			books = S.activeVersion.getConsecutiveBooks();
			selectedBook = books[0];
			selectedChapter = 1;
		}
		return v;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binds the grid to whichever book onCreateView picked. Later display calls replace this
		// adapter.
		books = S.activeVersion.getConsecutiveBooks();
		gridChapter.setAdapter(chapterAdapter = new ChapterAdapter(selectedBook));
		displaySelectedBook();

	}

	/**
	 * Shows one cell per chapter. Position p stands for chapter p + 1, so position 0 shows "1".
	 */
	class ChapterAdapter extends GridAdapter {
		private final Book book;

		public ChapterAdapter(final Book book) {
			this.book = book;
		}

		@Override
		public int getItemCount() {
			return book.chapter_count;
		}

		@Override
		CharSequence textForView(final int position) {
			return String.valueOf(position + 1);
		}

		@Override
		public void onBindViewHolder(final VH vh, final int position) {
			super.onBindViewHolder(vh, position);
			// The position is captured at bind time, so a cell bound at position 4 reports chapter
			// 5. When gotoAskForVerse is off, the activity, which must implement
			// GotoFinishListener or the cast throws, finishes with verse 0 and tab value 3.
			// onChapterSelected still runs in both cases.
			vh.itemView.setOnClickListener(v -> {
				selectedChapter = position + 1;
				if (!Preferences.getBoolean(Prefkey.gotoAskForVerse, true)) {
					((BaseGotoFragment.GotoFinishListener)getActivity()).onGotoFinished(3, selectedBook.bookId, selectedChapter, 0);
				}
				chapterPageEventHandler.onChapterSelected(book, selectedChapter);
			});
		}
	}
	/**
	 * Binding casts itemView to a TextView, so the cell layout's root must be one. Subclasses
	 * supply the text.
	 */
	abstract class GridAdapter extends RecyclerView.Adapter<VH> {
		@Override
		public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
			return new VH(getActivity().getLayoutInflater().inflate(R.layout.item_goto_grid_cell, parent, false));
		}

		@Override
		public void onBindViewHolder(final VH holder, final int position) {
			TextView tv = (TextView) holder.itemView;
			tv.setText(textForView(position));
			tv.setTextColor(textColorForView());
		}

		int textColorForView() {return Color.BLACK;}

		abstract CharSequence textForView(final int position);
	}

	public class VH extends RecyclerView.ViewHolder {
		public VH(final View itemView) {
			super(itemView);
		}
	}
}

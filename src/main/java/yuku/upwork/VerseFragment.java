/*
 * Shows a grid of verse numbers for one book and chapter, under underlined book and chapter labels
 * that lead back to the earlier picking steps. onCreateView takes the book and chapter from the
 * arguments (missing keys give book id 1, chapter 1), or from the first book of the active version
 * when there are no arguments. onActivityCreated then builds the adapter and labels, and
 * displayVerse can replace them later. Tapping a label resets state and calls the parent's
 * handler, which is set only when the parent is an OldTestamentFragment2. Tapping a verse reports
 * the choice to the hosting activity.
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
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.U;
import yuku.alkitab.ambrose.fr.base.BaseGotoFragment;
import yuku.alkitab.model.Book;

public class VerseFragment extends Fragment {
	public static final String TAG = "VerseFragment";

	//#region Widgets
	TextView lSelectedBook;
	TextView lSelectedChapter;
	RecyclerView gridVerse;
	//#endregion Widgets

	VersePageEventHandler versePageEventHandler;

	Book[] books;
	Book selectedBook;
	int selectedChapter;

	public interface VersePageEventHandler {
		void transitionVerseToBook();
		void transitionVerseToChapter();
	}

	public VerseFragment() {
		// Required empty public constructor
	}

	/**
	 * Chapter and verse are 1-based; the "bookId" and "chapter" keys are the ones onCreateView
	 * reads back.
	 */
	public static Bundle createArgs(final int bookId, final int chapter_1, final int verse_1) {
		final Bundle result = new Bundle();
		result.putInt("bookId", bookId);
		result.putInt("chapter", chapter_1);
		result.putInt("verse", verse_1);
		return result;
	}

	/**
	 * Needs the view to exist, since it uses gridVerse and the labels; each call builds a new
	 * adapter rather than changing the old one.
	 */
	public void displayVerse(Book selectedBook, int selectedChapter) {
		this.selectedBook = selectedBook;
		this.selectedChapter = selectedChapter;

		gridVerse.setAdapter(verseAdapter = new VerseAdapter(selectedBook, selectedChapter));
		displaySelectedBookAndChapter();
	}

	/**
	 * A chapter of 0 means no chapter is chosen, so its label is hidden; the book label's colour
	 * depends on the book id.
	 */
	protected void displaySelectedBookAndChapter() {
		lSelectedBook.setText(underline(selectedBook.shortName));
		lSelectedBook.setTextColor(U.getForegroundColorOnDarkBackgroundByBookId(selectedBook.bookId));

		if (selectedChapter == 0) {
			lSelectedChapter.setVisibility(View.GONE);
		} else {
			lSelectedChapter.setVisibility(View.VISIBLE);
			lSelectedChapter.setTextColor(Color.BLACK); // always black
			lSelectedChapter.setText(underline(selectedChapter + ""));
		}
	}

	/**
	 * The span covers the whole text, so a chapter number such as "12" is underlined in full.
	 */
	private CharSequence underline(CharSequence s) {
		final SpannableStringBuilder b = SpannableStringBuilder.valueOf(s);
		b.setSpan(new UnderlineSpan(), 0, s.length(), 0);
		return b;
	}

	/**
	 * Both book and chapter are cleared before the parent switches to the book page, so no stale
	 * chapter is kept for a new book.
	 */
	private View.OnClickListener lSelectedBook_click = new View.OnClickListener() {
		@Override public void onClick(final View v) {
			selectedBook = null;
			selectedChapter = 0;

			versePageEventHandler.transitionVerseToBook();
		}
	};

	/**
	 * Keeps the book and clears only the chapter, then goes back to the chapter page.
	 */
	private View.OnClickListener lSelectedChapter_click = new View.OnClickListener() {
		@Override public void onClick(final View v) {
			selectedChapter = 0;

			versePageEventHandler.transitionVerseToChapter();
		}
	};

	/**
	 * The column count comes from an integer resource, so layouts can set it per configuration.
	 */
	GridLayoutManager createLayoutManagerForNumbers() {
		return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.goto_grid_numeric_num_columns));
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_grid_verse, container, false);

		lSelectedBook = V.get(view, R.id.lVerseSelectedBook);
		lSelectedChapter = V.get(view, R.id.lVerseSelectedChapter);
		gridVerse = V.get(view, R.id.gridVerse);
		gridVerse.setLayoutManager(createLayoutManagerForNumbers());

		lSelectedBook.setOnClickListener(lSelectedBook_click);
		lSelectedChapter.setOnClickListener(lSelectedChapter_click);

		// With arguments, only the book and chapter are set here; books is loaded later in
		// onActivityCreated.
		Bundle args = getArguments();
		if (args != null) {
			int bookId = args.getInt("bookId", 1);
			int chapter = args.getInt("chapter", 1);

			selectedBook = S.activeVersion.getBook(bookId);
			selectedChapter = chapter;
		} else {
			// books is not loaded yet at this point
			books = S.activeVersion.getConsecutiveBooks();
			selectedBook = books[0];
			selectedChapter = 1;
		}

		if (getParentFragment() instanceof OldTestamentFragment2) {
			versePageEventHandler = (VersePageEventHandler) getParentFragment();
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loaded again here, since the arguments path of onCreateView does not fill books.
		books = S.activeVersion.getConsecutiveBooks();

		// Uses the book and chapter that onCreateView chose, so that method must run first.
		gridVerse.setAdapter(verseAdapter = new VerseAdapter(selectedBook, selectedChapter));
		displaySelectedBookAndChapter();
	}

	public class VH extends RecyclerView.ViewHolder {
		public VH(final View itemView) {
			super(itemView);
		}
	}

	/**
	 * Each cell's root view must be a TextView, because onBindViewHolder casts itemView directly;
	 * subclasses supply only the text.
	 */
	abstract class GridAdapter extends RecyclerView.Adapter<VH> {
		@Override
		public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
			return new VH(getActivity().getLayoutInflater().inflate(R.layout.item_goto_grid_cell, parent, false));
		}

		@Override public void onBindViewHolder(final VH holder, final int position) {
			{
				final TextView lGridItem = (TextView) holder.itemView;
				lGridItem.setText(textForView(position));
				lGridItem.setTextColor(textColorForView());
			}
		}

		int textColorForView() {
			return Color.BLACK;
		}

		abstract CharSequence textForView(int position);
	}

	VerseAdapter verseAdapter;

	class VerseAdapter extends GridAdapter {
		private final Book book;
		private final int chapter_1;

		public VerseAdapter(final Book book, final int chapter_1) {
			this.book = book;
			this.chapter_1 = chapter_1;
		}

		@Override
		public int getItemCount() {
			// Turns the 1-based chapter into an index: chapter 3 reads verse_counts[2], and
			// chapter 0 gives -1 and an empty grid.
			final int n_index = chapter_1 - 1;
			if (n_index < 0 || n_index >= book.verse_counts.length) return 0;
			return book.verse_counts[n_index];
		}

		@Override CharSequence textForView(final int position) {
			// Positions are 0-based, so position 0 shows "1".
			return String.valueOf(position + 1);
		}

		/**
		 * The listener is set again on every bind, because holders are reused and must report the
		 * position they now show.
		 */
		@Override public void onBindViewHolder(final VH holder, final int position) {
			super.onBindViewHolder(holder, position);
			// tapping a verse finishes the goto right away
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				// The activity must implement GotoFinishListener or the cast throws; it gets 3,
				// the book id, the chapter and the 1-based verse.
				@Override public void onClick(final View v) {
					((BaseGotoFragment.GotoFinishListener) getActivity()).onGotoFinished(3, book.bookId, chapter_1, position + 1);
				}
			});
		}
	}
}

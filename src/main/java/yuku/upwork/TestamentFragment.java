/*
 * Lists the books of one testament in a single-column grid with a search box that narrows the list
 * on every keystroke. A tapped book goes to the enclosing pager fragment through
 * BookPageEventHandler. The books come from the active version in onActivityCreated, where the
 * adapter is built, and the parent's class decides which testament is shown. BookAdapter keeps an
 * unfiltered list and a displayed list, and the text watcher rebuilds the displayed one on each
 * change.
 */
package yuku.upwork;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.ac.GotoActivity;
import yuku.alkitab.ambrose.util.BookNameSorter;
import yuku.alkitab.model.Book;

public class TestamentFragment extends Fragment {
	public static final String TAG = "TestamentFragment";
	RecyclerView gridBook;
	EditText searchBook;
	Book[] books;
	Book selectedBook;
	int selectedChapter;
	BookAdapter bookAdapter;
	BookPageEventHandler bookPageEventHandler;

	/**
	 * The pager host implements this. chapter_1 is whatever chapter this page holds at tap time.
	 */
	public interface BookPageEventHandler {
		void onBookSelected(Book book, int chapter_1);
	}

	/**
	 * Only the book id goes into the bundle; chapter and verse are accepted but not stored.
	 */
	public static Bundle createArgs(int bookId, int chapter, int verse) {
		Bundle args = new Bundle();
		args.putInt("bookId", bookId);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_testament, container, false);
		gridBook = V.get(v, R.id.gridBook);
		gridBook.setLayoutManager(new GridLayoutManager(getActivity(), 1));

		searchBook = V.get(v, R.id.searchBook);
		// This cast is unchecked, so the parent must be OldTestamentFragment2 or a subclass such
		// as NewTestamentFragment2.
		bookPageEventHandler = (OldTestamentFragment2) getParentFragment();
		// The watcher is attached before bookAdapter exists, so typing relies on onActivityCreated
		// having built the adapter.
		addTextListener();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		books = S.activeVersion.getConsecutiveBooks();
		// A NewTestamentFragment2 parent selects the later books, and any other parent the earlier
		// ones.
		boolean isNewTestament = this.getParentFragment() instanceof NewTestamentFragment2;
		gridBook.setAdapter(bookAdapter = new BookAdapter(isNewTestament));
	}

	public void addTextListener() {

		searchBook.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
									   int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				String text = s.toString().toLowerCase();
				bookAdapter.filter(text);
				gridBook.invalidate();
			}
		});
	}


	class BookAdapter extends GridAdapter {
		final Book[] books_grid;
		ArrayList<Book> bookList;
		ArrayList<Book> filteredList;

		/**
		 * The alphabetic-sort preference picks BookNameSorter's order or a copy of the books in
		 * version order.
		 */
		public BookAdapter(boolean isNewTestament) {
			if (Preferences.getBoolean(R.string.pref_alphabeticBookSort_key, R.bool.pref_alphabeticBookSort_default)) {
				books_grid = BookNameSorter.sortAlphabetically(books);
			} else {
				books_grid = books.clone();
			}
			// The split is made by position in the version-ordered books array, not in books_grid.
			// The later testament runs from index 39 to the end, and the earlier one takes all but
			// the last 27 entries.
			Book[] testamentBooks;
			if (isNewTestament) {
				testamentBooks = Arrays.copyOfRange(books, 39, books.length);
			} else {
				testamentBooks = Arrays.copyOfRange(books, 0, books.length - 27);
			}
			// bookList is the unfiltered source, the testament's books in books_grid order;
			// filteredList is what is displayed and is rebuilt by filter.
			bookList = new ArrayList<>(Arrays.asList(books_grid));
			// retainAll keeps books_grid's order while dropping entries that equal no testament
			// book, so the sort survives the split.
			bookList.retainAll(Arrays.asList(testamentBooks));
			filteredList = new ArrayList<>(bookList);
		}

		@Override
		public int getItemCount() {
			return filteredList.size();
		}

		public Book getItem(int position) {
			return filteredList.get(position);
		}

		@Override
		CharSequence textForView(final int position) {
			return getItem(position).shortName;
		}

		@Override
		public void onBindViewHolder(final VH vh, final int position) {
			super.onBindViewHolder(vh, position);
			// Reads the book at the bound position of the displayed list. selectedChapter becomes
			// 1 only for a one-chapter book; otherwise it keeps its last value, 0 at first, which
			// onBookSelected replaces with 1 anyway.
			vh.itemView.setOnClickListener(v -> {
				selectedBook = bookAdapter.getItem(position);
				((GotoActivity)getActivity()).setupToolbarTitle(selectedBook.shortName);
				if (selectedBook.chapter_count == 1) {
					selectedChapter = 1;
				}
				bookPageEventHandler.onBookSelected(selectedBook, selectedChapter);
			});
		}

		/**
		 * Replaces the base adapter's white text with black.
		 */
		@Override
		int textColorForView(final int position) {
			return Color.BLACK;
		}

		/**
		 * Empty text restores the whole testament list. Otherwise a book stays when its
		 * lower-cased short name contains the text anywhere, so "jo" keeps every name with "jo"
		 * inside it. The displayed list is cleared and rebuilt from bookList each time, so
		 * repeated calls never stack filters.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			filteredList.clear();
			if (charText.length() == 0) {
				filteredList.addAll(bookList);
			}
			else {
				for (Book bk : bookList) {
					String lowercaseBookname = bk.shortName.toLowerCase(Locale.getDefault());
					boolean contains = lowercaseBookname.contains(charText);
					System.out.println("Lower:" + lowercaseBookname);
					System.out.println("contains:" + contains +" "+charText);
					if (charText.length() != 0 && lowercaseBookname.contains(charText)) {
						filteredList.add(bk);
					}
				}
			}
			// Uses a full refresh, because any number of rows may have appeared or disappeared.
			notifyDataSetChanged();
		}
	}
	/**
	 * Works like ChapterFragment's grid adapter, but the text colour is chosen per position and
	 * defaults to white.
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
			tv.setTextColor(textColorForView(position));
		}

		abstract CharSequence textForView(final int position);

		int textColorForView(final int position) {return Color.WHITE;}
	}

	public class VH extends RecyclerView.ViewHolder {
		public VH(final View itemView) {
			super(itemView);
		}
	}
}

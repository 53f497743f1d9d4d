package yuku.alkitab.ambrose.util;

import java.util.Arrays;

import yuku.alkitab.model.Book;

public class BookNameSorter {
	/** A copy of the books, ordered by name, ignoring case. */
	public static Book[] sortAlphabetically(Book[] books) {
		final Book[] res = books.clone();
		Arrays.sort(res, (a, b) -> a.shortName.compareToIgnoreCase(b.shortName));
		return res;
	}
}

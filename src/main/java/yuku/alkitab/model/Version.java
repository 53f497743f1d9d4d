package yuku.alkitab.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yuku.alkitab.util.Ari;

/**
 * A Bible version held in memory, read from text with one verse a line: "Ge1:1 In the beginning ...".
 * A new book starts where the book abbreviation changes; books get ids 0, 1, 2, ... in file order.
 */
public class Version {
	final Book[] books;
	/** [bookId][chapter_1 - 1][verse_1 - 1] */
	final String[][][] texts;

	Version(Book[] books, String[][][] texts) {
		this.books = books;
		this.texts = texts;
	}

	public static Version read(BufferedReader reader, String[] bookNames) throws IOException {
		final List<List<List<String>>> all = new ArrayList<>();
		String lastAbbr = null;
		String line;
		while ((line = reader.readLine()) != null) {
			final int colon = line.indexOf(':');
			final int space = line.indexOf(' ', colon);
			if (colon < 0 || space < 0) continue;
			int start = colon;
			while (start > 0 && Character.isDigit(line.charAt(start - 1))) start--;
			final String abbr = line.substring(0, start);
			final int chapter_1 = Integer.parseInt(line.substring(start, colon));
			if (!abbr.equals(lastAbbr)) {
				all.add(new ArrayList<>());
				lastAbbr = abbr;
			}
			final List<List<String>> chapters = all.get(all.size() - 1);
			while (chapters.size() < chapter_1) chapters.add(new ArrayList<>());
			chapters.get(chapter_1 - 1).add(line.substring(space + 1));
		}

		final Book[] books = new Book[all.size()];
		final String[][][] texts = new String[all.size()][][];
		for (int i = 0; i < books.length; i++) {
			final List<List<String>> chapters = all.get(i);
			final Book book = books[i] = new Book();
			book.bookId = i;
			book.shortName = bookNames[i];
			book.chapter_count = chapters.size();
			book.verse_counts = new int[chapters.size()];
			texts[i] = new String[chapters.size()][];
			for (int c = 0; c < chapters.size(); c++) {
				texts[i][c] = chapters.get(c).toArray(new String[0]);
				book.verse_counts[c] = texts[i][c].length;
			}
		}
		return new Version(books, texts);
	}

	public Book[] getConsecutiveBooks() {
		return books.clone();
	}

	public Book getBook(int bookId) {
		return bookId >= 0 && bookId < books.length ? books[bookId] : null;
	}

	public int getMaxBookIdPlusOne() {
		return books.length;
	}

	/** The verses of a chapter, or null when the book has no such chapter. */
	public String[] loadChapterText(Book book, int chapter_1) {
		if (book == null || chapter_1 < 1 || chapter_1 > book.chapter_count) return null;
		return texts[book.bookId][chapter_1 - 1];
	}

	/** The text of the verse, or null when there is no such verse. */
	public String loadVerseText(int ari) {
		final String[] verses = loadChapterText(getBook(Ari.toBook(ari)), Ari.toChapter(ari));
		final int verse_1 = Ari.toVerse(ari);
		return verses == null || verse_1 < 1 || verse_1 > verses.length ? null : verses[verse_1 - 1];
	}

	public String reference(int ari) {
		final Book book = getBook(Ari.toBook(ari));
		final String res = (book == null ? "?" : book.shortName) + " " + Ari.toChapter(ari);
		return Ari.toVerse(ari) == 0 ? res : res + ":" + Ari.toVerse(ari);
	}

	/** "John 3:16-18" within a chapter, else both ends in full, as "Genesis 1:1-Genesis 2:3". */
	public String referenceRange(int ariStart, int ariEnd) {
		if (ariStart == ariEnd) return reference(ariStart);
		if ((ariStart & 0xffff00) == (ariEnd & 0xffff00)) return reference(ariStart) + "-" + Ari.toVerse(ariEnd);
		return reference(ariStart) + "-" + reference(ariEnd);
	}
}

package yuku.alkitab.model;

public class Book {
	/** 0-based, in canonical order. */
	public int bookId;
	public String shortName;
	public int chapter_count;
	/** Verse count of each chapter; index 0 is chapter 1. */
	public int[] verse_counts;

	public String reference(int chapter_1) {
		return shortName + " " + chapter_1;
	}
}

/*
 * Checks that S.activeVersion holds the whole KJV and answers lookups: book and verse counts,
 * verse text, nulls past the ends, reference-range text, and the packing of book, chapter and
 * verse into one ari int.
 */
package yuku.alkitab.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yuku.alkitab.ambrose.S;
import yuku.alkitab.util.Ari;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	@Test
	public void appLoadsTheWholeKjv() {
		final Version v = S.activeVersion;
		assertEquals(66, v.getMaxBookIdPlusOne());
		final Book[] books = v.getConsecutiveBooks();
		assertEquals("Genesis", books[0].shortName);
		assertEquals(50, books[0].chapter_count);
		assertEquals("Revelation", books[65].shortName);
		assertEquals(65, books[65].bookId);
		// Book ids count from 0 and verse_counts holds chapter 1 at index 0, so this is Psalms 119
		// with 176 verses.
		assertEquals(176, v.getBook(18).verse_counts[118]);
		assertEquals(1, v.getBook(30).chapter_count);
		int verses = 0;
		for (Book b : books) for (int n : b.verse_counts) verses += n;
		assertEquals(31102, verses);
	}

	@Test
	public void looksUpVersesAndReferences() {
		final Version v = S.activeVersion;
		// Book ids are zero-based but chapters and verses start at 1, so book 42 is John.
		assertTrue(v.loadVerseText(Ari.encode(42, 3, 16)).startsWith("For God so loved the world"));
		assertEquals("In the beginning God created the heaven and the earth.", v.loadVerseText(Ari.encode(0, 1, 1)));
		// Genesis 1 has 31 verses and Genesis 50 chapters, so one past either end gives null.
		assertNull(v.loadVerseText(Ari.encode(0, 1, 32)));
		assertNull(v.loadVerseText(Ari.encode(0, 51, 1)));
		assertNull(v.loadVerseText(Ari.encode(66, 1, 1)));
		assertNull(v.getBook(-1));
		assertEquals("John 3:16-18", v.referenceRange(Ari.encode(42, 3, 16), Ari.encode(42, 3, 18)));
		assertEquals("Genesis 1:1-Exodus 2:3", v.referenceRange(Ari.encode(0, 1, 1), Ari.encode(1, 2, 3)));
		assertEquals("Jude 1:3", v.referenceRange(Ari.encode(64, 1, 3), Ari.encode(64, 1, 3)));
	}

	@Test
	public void ariPacksBookChapterAndVerse() {
		final int ari = Ari.encode(65, 150, 176);
		assertEquals(65, Ari.toBook(ari));
		assertEquals(150, Ari.toChapter(ari));
		assertEquals(176, Ari.toVerse(ari));
		// 0x2a0310 splits as book 0x2a = 42, chapter 0x03, verse 0x10 = 16, one byte each for
		// chapter and verse.
		assertEquals(0x2a0310, Ari.encode(42, 3, 16));
	}
}

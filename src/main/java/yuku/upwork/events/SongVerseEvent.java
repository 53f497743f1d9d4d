/*
 * Holds a version, a version id string, a book, two chapter numbers, a flag for unchecking all
 * verses and a verse number. All of them are set once by the constructor and read through getters,
 * with no setters.
 */
package yuku.upwork.events;

import yuku.alkitab.model.Book;
import yuku.alkitab.model.Version;

public class SongVerseEvent {

    boolean uncheckAllVerses;
    int verse_1;
    Book book;
    int chapter_1;
    int current_chapter_1;
    Version version;
    String versionId;

    /**
     * The parameters come in a different order from the fields: the flag is sixth, just before
     * verse_1, and versionID is stored in versionId, so callers must follow this order.
     */
    public SongVerseEvent(Version version, String versionID, Book book, int chapter_1, int current_chapter_1, boolean uncheckAllVerses, int verse_1) {
        this.version = version;
        this.versionId = versionID;
        this.book = book;
        this.chapter_1 = chapter_1;
        this.current_chapter_1 = current_chapter_1;
        this.uncheckAllVerses = uncheckAllVerses;
        this.verse_1 = verse_1;
    }

    public Version getVersion() {
        return version;
    }

    public String getVersionId() {
        return versionId;
    }

    public Book getBook() {
        return book;
    }

    public int getChapter_1() {
        return chapter_1;
    }

    public int getCurrent_chapter_1() {
        return current_chapter_1;
    }

    public boolean isUncheckAllVerses() {
        return uncheckAllVerses;
    }

    public int getVerse_1() {
        return verse_1;
    }
}

/*
 * Reuses the whole pager; TestamentFragment checks for this class to list the later books.
 */
package yuku.upwork;

public class NewTestamentFragment2 extends OldTestamentFragment2 {
}

/*
 * Names the three kinds of verse marker: bookmark, note and highlight.
 */
package yuku.alkitab.model;

public class Marker {
	public enum Kind {
		bookmark, note, highlight
	}
}

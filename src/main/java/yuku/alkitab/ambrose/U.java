package yuku.alkitab.ambrose;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class U {
	/** Old testament books in red, new testament books in blue. */
	public static int getForegroundColorOnDarkBackgroundByBookId(int bookId) {
		return bookId < 39 ? 0xffc62828 : 0xff1565c0;
	}

	/** Drops the "@x" formatting codes of a verse; without force only from text that starts with "@@". */
	public static String removeSpecialCodes(String text, boolean force) {
		if (text == null) return null;
		if (!force && !text.startsWith("@@")) return text;
		return text.replaceAll("@@|@.", "");
	}

	public static void copyToClipboard(CharSequence text) {
		final ClipboardManager clipboardManager = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}

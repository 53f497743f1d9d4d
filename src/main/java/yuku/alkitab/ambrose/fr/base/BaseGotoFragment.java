package yuku.alkitab.ambrose.fr.base;

import android.support.v4.app.Fragment;

public abstract class BaseGotoFragment extends Fragment {
	public interface GotoFinishListener {
		/** gotoTabUsed tells which page finished the go-to; chapter_1 and verse_1 are 1-based, verse 0 for none. */
		void onGotoFinished(int gotoTabUsed, int bookId, int chapter_1, int verse_1);
	}
}

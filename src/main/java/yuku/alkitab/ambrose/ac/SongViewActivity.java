/*
 * Lets the user pick a song book and type a song code on the drawer's keypad, then looks the code
 * up in the songs asset and shows the song's number and title. onCreate wires up the drawer,
 * selects the first book and resets the code. Each keypad press rebuilds the code through setCode,
 * which keeps the drawer's display and button states in step. OK runs showSong and closes the
 * drawer. bookName and code are the state that showSong reads.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import java.util.List;

import yuku.afw.V;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.util.SongBookUtil;
import yuku.alkitab.ambrose.widget.LeftDrawer;

/** Shows a song of a song book, chosen with the keypad in the drawer. */
public class SongViewActivity extends BaseActivity implements LeftDrawer.Songs.Listener {
	LeftDrawer.Songs leftDrawer;
	TextView tTitle;
	TextView tText;
	String bookName;
	/** Digits, then at most one letter A, B or C. */
	String code = "";

	public static Intent createIntent() {
		return new Intent(App.context, SongViewActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftDrawer = setDrawerContent(R.layout.activity_song_view);
		leftDrawer.configure(this, V.get(this, R.id.drawerLayout));
		tTitle = V.get(this, R.id.tTitle);
		tText = V.get(this, R.id.tText);
		tTitle.setText("Choose a song in the drawer.");
		// Takes the first book in asset order; an asset with no songs makes get(0) throw
		// IndexOutOfBoundsException.
		songBookSelected(SongBookUtil.getSongBookNames().get(0));
		setCode("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		leftDrawer.onActivityResume();
	}

	void setCode(String code) {
		this.code = code;
		final LeftDrawer.Songs.Handle handle = leftDrawer.getHandle();
		handle.setCode(code);
		// Letters are enabled only right after a digit, so a code holds at most one letter and it
		// follows a number: "12" allows A, B and C, "12A" allows none, and "" allows none.
		final boolean letterAllowed = code.length() > 0 && Character.isDigit(code.charAt(code.length() - 1));
		handle.setAButtonEnabled(letterAllowed);
		handle.setBButtonEnabled(letterAllowed);
		handle.setCButtonEnabled(letterAllowed);
		handle.setOkButtonEnabled(code.length() > 0);
	}

	@Override
	public void songKeypadButton_click(View view) {
		final int id = view.getId();
		if (id == R.id.bBackspace) {
			// Backspace on an empty code does nothing.
			if (code.length() > 0) setCode(code.substring(0, code.length() - 1));
		} else if (id == R.id.bOk) {
			showSong();
			leftDrawer.closeDrawer();
		} else {
			// Any other keypad button appends its own label, so digits and letters come from the
			// button text.
			setCode(code + ((TextView) view).getText());
		}
	}

	void showSong() {
		tText.setText(bookName);
		for (String[] song : SongBookUtil.getSongs()) {
			// The book must match exactly but the number ignores case, so code "12a" finds song
			// "12A"; the first match in asset order wins.
			if (song[0].equals(bookName) && song[1].equalsIgnoreCase(code)) {
				tTitle.setText(song[1] + ". " + song[2]);
				return;
			}
		}
		tTitle.setText(bookName + " has no song " + code + ".");
	}

	@Override
	public void songBookSelected(String bookName) {
		this.bookName = bookName;
		leftDrawer.getHandle().setBookName(bookName);
	}

	@Override
	public void moreSelected() {
		final List<String> names = SongBookUtil.getSongBookNames();
		new AlertDialog.Builder(this)
			.setTitle("Song books")
			.setItems(names.toArray(new String[0]), (dialog, which) -> songBookSelected(names.get(which)))
			.show();
	}
}

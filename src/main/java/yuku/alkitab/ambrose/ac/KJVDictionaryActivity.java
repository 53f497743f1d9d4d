/*
 * Shows the entries of IsiActivity.KJVListDictionary in a two-line list, word above meaning, under
 * a header that gives their count.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import yuku.afw.V;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.ac.base.BaseActivity;

/** Lists the archaic words of the KJV that HomeActivity loaded, with their meanings. */
public class KJVDictionaryActivity extends BaseActivity {
	public static Intent createIntent() {
		return new Intent(App.context, KJVDictionaryActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPlainContent("KJV dictionary", IsiActivity.KJVListDictionary.size() + " words");
		final ListView lsItems = V.get(this, R.id.lsItems);
		// The adapter wraps the shared static list itself, so an unfilled list shows 0 words and
		// no rows.
		lsItems.setAdapter(new ArrayAdapter<String[]>(this, android.R.layout.simple_list_item_2, android.R.id.text1, IsiActivity.KJVListDictionary) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base call writes the array's own string into text1; both lines are then
				// overwritten with entry 0, the word, and entry 1, the meaning.
				final View res = super.getView(position, convertView, parent);
				((TextView) res.findViewById(android.R.id.text1)).setText(getItem(position)[0]);
				((TextView) res.findViewById(android.R.id.text2)).setText(getItem(position)[1]);
				return res;
			}
		});
	}
}

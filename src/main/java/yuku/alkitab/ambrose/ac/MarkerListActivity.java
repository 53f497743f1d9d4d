/*
 * Shows a title and an empty-list message, both built from the marker kind name passed through
 * createIntent.
 */
package yuku.alkitab.ambrose.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.model.Marker;

/** The list of bookmarks, notes or highlights. */
public class MarkerListActivity extends BaseActivity {
	static final String EXTRA_filter_kind = "filter_kind";
	static final String EXTRA_filter_labelId = "filter_labelId";

	/**
	 * The kind is passed as its enum name, the string that onCreate reads back.
	 */
	public static Intent createIntent(Context context, Marker.Kind filter_kind, int filter_labelId) {
		return new Intent(context, MarkerListActivity.class)
			.putExtra(EXTRA_filter_kind, filter_kind.name())
			.putExtra(EXTRA_filter_labelId, filter_labelId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String kind = getIntent().getStringExtra(EXTRA_filter_kind);
		// The first letter is capitalized and an s is added, so a kind named note gives the title
		// Notes and the text No notes yet.
		final String title = kind.substring(0, 1).toUpperCase() + kind.substring(1) + "s";
		setPlainContent(title, "No " + kind + "s yet.");
	}
}

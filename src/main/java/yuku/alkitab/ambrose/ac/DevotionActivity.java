/*
 * Keeps one devotion kind and one date, starting with the first kind that AppConfig names and with
 * today. After every change, display redraws the title, the text and the drawer handle. The
 * drawer's previous and next buttons move the date by a day, the reload button redraws, and
 * choosing a kind replaces the current one.
 */
package yuku.alkitab.ambrose.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wordforwealthcreation.R;

import java.text.DateFormat;
import java.util.Calendar;

import yuku.afw.V;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.config.AppConfig;
import yuku.alkitab.ambrose.widget.LeftDrawer;

/** A devotion of a kind for a date; the drawer changes the kind and the date. */
public class DevotionActivity extends BaseActivity implements LeftDrawer.Devotion.Listener {
	public enum DevotionKind {
		morning("Morning", "A devotion to begin the day"),
		evening("Evening", "A devotion to end the day"),
		;

		public final String title;
		public final String subtitle;

		DevotionKind(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		/** The kind with this name, or null. */
		public static DevotionKind getByName(String name) {
			for (DevotionKind kind : values()) {
				// Compares against the constant names, which are lower case, so "Morning" finds
				// nothing while "morning" finds morning.
				if (kind.name().equals(name)) return kind;
			}
			return null;
		}
	}

	LeftDrawer.Devotion leftDrawer;
	DevotionKind kind;
	/**
	 * Set once to the current time; bPrev_click and bNext_click shift it in place, so the time of
	 * day stays as it was.
	 */
	final Calendar date = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftDrawer = setDrawerContent(R.layout.activity_devotion);
		leftDrawer.configure(this, V.get(this, R.id.drawerLayout));
		kind = DevotionKind.getByName(AppConfig.get().devotionNames[0]);
		display();
	}

	@Override
	protected void onResume() {
		super.onResume();
		leftDrawer.onActivityResume();
	}

	void display() {
		final String dateText = DateFormat.getDateInstance(DateFormat.LONG).format(date.getTime());
		((TextView) V.get(this, R.id.tTitle)).setText(kind.title);
		((TextView) V.get(this, R.id.tText)).setText(kind.subtitle + "\n" + dateText);
		leftDrawer.getHandle().setDevotionKind(kind);
		leftDrawer.getHandle().setDevotionDate(dateText);
		final Calendar today = Calendar.getInstance();
		// Year and day of year are both compared, so the same day in another year does not count
		// as today.
		final boolean isToday = date.get(Calendar.YEAR) == today.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
		// The first arrow is always visible, and the second is hidden while today's date is shown.
		leftDrawer.setArrowsVisibility(View.VISIBLE, isToday ? View.GONE : View.VISIBLE);
	}

	@Override
	public void bPrev_click() {
		date.add(Calendar.DATE, -1);
		display();
	}

	@Override
	public void bNext_click() {
		date.add(Calendar.DATE, 1);
		display();
	}

	@Override
	public void bReload_click() {
		display();
	}

	@Override
	public void cbKind_itemSelected(DevotionKind kind) {
		this.kind = kind;
		display();
	}
}

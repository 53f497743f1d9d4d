/*
 * Reads the whole plan into days when the screen is created, stores the start time on the first
 * visit, and lists each day's range with today's row marked. Tapping a day records its range as
 * the current reading and opens the reader at its first verse. The drawer's restart button moves
 * the start to now and redraws the list.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.ambrose.util.CurrentReading;
import yuku.alkitab.ambrose.widget.LeftDrawer;
import yuku.alkitab.util.Ari;

/**
 * The reading plan of the reading_plan.txt asset: its name, its description, then a day a line as
 * a range of verses "book.chapter.verse-book.chapter.verse" (book ids 0-based). Day 1 is the day
 * the plan was started.
 */
public class ReadingPlanActivity extends BaseActivity implements LeftDrawer.ReadingPlan.Listener {
	LeftDrawer.ReadingPlan leftDrawer;
	ListView lsItems;
	/** {ariStart, ariEnd} of each day. */
	final List<int[]> days = new ArrayList<>();

	public static Intent createIntent() {
		return new Intent(App.context, ReadingPlanActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftDrawer = setDrawerContent(R.layout.activity_reading_plan);
		leftDrawer.configure(this, V.get(this, R.id.drawerLayout));
		lsItems = V.get(this, R.id.lsItems);

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("reading_plan.txt"), "utf-8"))) {
			((TextView) V.get(this, R.id.tTitle)).setText(reader.readLine());
			leftDrawer.getHandle().setDescription(reader.readLine());
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] ends = line.split("-");
				days.add(new int[]{toAri(ends[0]), toAri(ends[1])});
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// A stored 0 means the plan has not started, so only the first visit sets the start time.
		if (Preferences.getLong(Prefkey.reading_plan_start_time.name(), 0) == 0) {
			Preferences.setLong(Prefkey.reading_plan_start_time.name(), System.currentTimeMillis());
		}
		lsItems.setOnItemClickListener((parent, view, position, id) -> {
			final int[] day = days.get(position);
			// CurrentReading keeps both ends of the range, so the reader's drawer can later jump
			// back to its start.
			CurrentReading.set(day[0], day[1]);
			startActivity(IsiActivity.createIntent(day[0]));
		});
		displayDays();
	}

	@Override
	protected void onResume() {
		super.onResume();
		leftDrawer.onActivityResume();
	}

	static int toAri(String reference) {
		// The dot is escaped because split takes a regular expression.
		final String[] f = reference.split("\\.");
		return Ari.encode(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
	}

	/** The 0-based day of the plan that today is. */
	int today() {
		// Counts whole days since the start, rounded down: 36 hours after starting gives 1, which
		// is shown as Day 2.
		return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - Preferences.getLong(Prefkey.reading_plan_start_time.name(), 0));
	}

	void displayDays() {
		final int today = today();
		((TextView) V.get(this, R.id.tText)).setText("Day " + (today + 1) + " of " + days.size());
		final List<String> lines = new ArrayList<>();
		for (int i = 0; i < days.size(); i++) {
			// After the plan's last day, today matches no index, so no row is marked while the
			// header keeps counting.
			lines.add("Day " + (i + 1) + (i == today ? " (today)" : "") + ": " + S.activeVersion.referenceRange(days.get(i)[0], days.get(i)[1]));
		}
		lsItems.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final View res = super.getView(position, convertView, parent);
				// Rows other than today's are reset to transparent, because a recycled view would
				// otherwise keep the accent color.
				res.setBackgroundColor(position == today ? getResources().getColor(R.color.accent) : 0);
				return res;
			}
		});
	}

	@Override
	public void bRestart_click() {
		Preferences.setLong(Prefkey.reading_plan_start_time.name(), System.currentTimeMillis());
		displayDays();
		leftDrawer.closeDrawer();
	}
}

/*
 * Builds the app's navigation drawer: a scrollable panel whose menu items each start a screen,
 * sometimes after an interstitial ad. Every item's click handler reads an interval resource and
 * two stored preferences to decide whether to show the ad. When it shows one, it stores the item's
 * code in itemClickNumber, and the ad listener's onAdClosed later runs that item's action and
 * closes the drawer. Four nested subclasses add controls for particular screens. Each exposes a
 * Listener that the host activity implements and a Handle the activity uses to push state back
 * into the drawer. A host must call configure with itself and its DrawerLayout before the drawer
 * is used, because closing and toggling go through that layout.
 */
package yuku.alkitab.ambrose.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wordforwealthcreation.R;

import java.util.ArrayList;
import java.util.List;

import yuku.afw.V;
import yuku.afw.storage.Preferences;
import yuku.afw.widget.EasyAdapter;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.S;
import yuku.alkitab.ambrose.ac.AboutActivity;
import yuku.alkitab.ambrose.ac.AboutUsInfo;
import yuku.alkitab.ambrose.ac.DailyBibleVerseActivityWithBackButton;
import yuku.alkitab.ambrose.ac.Declaimer;
import yuku.alkitab.ambrose.ac.DevotionActivity.DevotionKind;
import yuku.alkitab.ambrose.ac.HomeActivity;
import yuku.alkitab.ambrose.ac.ImagesActivity;
import yuku.alkitab.ambrose.ac.KJVDictionaryActivity;
import yuku.alkitab.ambrose.ac.MarkerListActivity;
import yuku.alkitab.ambrose.ac.Privecy;
import yuku.alkitab.ambrose.ac.ReadingPlanActivity;
import yuku.alkitab.ambrose.ac.SettingsActivity;
import yuku.alkitab.ambrose.ac.SongViewActivity;
import yuku.alkitab.ambrose.ac.VersionsActivity;
import yuku.alkitab.ambrose.config.AppConfig;
import yuku.alkitab.ambrose.devotionImage.DevotionFavListActivity;
import yuku.alkitab.ambrose.storage.Prefkey;
import yuku.alkitab.ambrose.util.CurrentReading;
import yuku.alkitab.ambrose.util.SongBookUtil;
import yuku.alkitab.model.Marker;

/**
 * Abstract, so every subclass must implement onActivityResume. The package-private *_click actions
 * are called by virtual dispatch, both from the click handlers and from onAdClosed, so a subclass
 * override changes what an item does on every path.
 */
public abstract class LeftDrawer extends NestedScrollView {
	/**
	 * Menu item views, all looked up in onFinishInflate; the layout of every subclass has to
	 * supply each of them.
	 */
	View bHelp;
	View bSettings;
	View bVersions;
	View bImages;
	TextView bHome;
	TextView bBible;
	TextView bDailyBibleVerse;
	TextView bReadingPlan;
	TextView bSongs;
	TextView bNotes;
	TextView bBookmarks;
	TextView bHighlights;
	TextView bKJVDictionary;
	TextView bDevotionFav;
	TextView bAboutUs;
	TextView bPrivacy;
	TextView bDisclaimer;

	/**
	 * Assigned only by the subclasses' configure methods, so it stays null until configure runs;
	 * toggleDrawer and closeDrawer both go through it.
	 */
	DrawerLayout drawerLayout;
	// Add AD
	InterstitialAd mInterstitialAd;
	View bBuyProVersion;
	// which drawer action to run once the interstitial ad is closed
	int itemClickNumber = 0;
	/**
	 * Host activity used to launch the screens; the configure methods take their own activity
	 * parameter and leave this field as the constructor set it.
	 */
	final Activity activity;

	public LeftDrawer(final Context context, AttributeSet attrs) {
		super(context, attrs);

		// isInEditMode is true in the layout preview, where the context is not an Activity;
		// outside the preview a context that is not an Activity makes this cast throw
		// ClassCastException.
		this.activity = isInEditMode() ? null : (Activity) context;
	}

	@Override
	protected void onFinishInflate() {
		// Subclasses call this first, so the base lookups and ad wiring are in place before they
		// look up their own views.
		super.onFinishInflate();
		// A clickable drawer consumes touches on its empty areas instead of letting them reach the
		// content underneath.
		setClickable(true);
		final int n = getChildCount();
		for (int i = 0; i < n; i++) {
			// Each direct child keeps its own drawable state instead of mirroring the state of
			// this clickable container.
			getChildAt(i).setDuplicateParentStateEnabled(false);
		}

		// Listeners are set on each looked-up view below without a null check, so any layout
		// inflated as a subclass must contain every one of these ids.
		bHome = V.get(this, R.id.bHome);
		bBible = V.get(this, R.id.bBible);
		bReadingPlan = V.get(this, R.id.bReadingPlan);
		bSongs = V.get(this, R.id.bSongs);
		bSettings = V.get(this, R.id.bSettings);
		bImages = V.get(this, R.id.bImages);
		bHelp = V.get(this, R.id.bHelp);
		bVersions = V.get(this, R.id.bVersions);
		bDailyBibleVerse = V.get(this, R.id.bDailyBibleVerse);
		bBookmarks = V.get(this, R.id.bBookmarks);
		bNotes = V.get(this, R.id.bNotes);
		bHighlights = V.get(this, R.id.bHighlights);
		bKJVDictionary = V.get(this, R.id.bKJVDictionary);
		bDevotionFav = V.get(this, R.id.bDevotionFav);
		bAboutUs = V.get(this, R.id.abti);
		bPrivacy = V.get(this, R.id.prvc);
		bDisclaimer = V.get(this, R.id.dic);
		bBuyProVersion = V.get(this, R.id.bBuyProVersion);

		// INTERSTITIAL ADS CODE

		mInterstitialAd = new InterstitialAd(activity);

		// The ad unit id comes from a string resource and has to be set before
		// requestNewInterstitial calls loadAd.
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_intertestial_id));

		// This listener finishes every click that showed an ad. A handler that calls show()
		// returns without running its action, and the action runs here only once the user
		// dismisses the ad.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				// Load the next ad, then run the action that was waiting for this one
				requestNewInterstitial();

				// Dispatches on the code stored by the last click that showed an ad; a code with
				// no case here runs no action.
				switch (itemClickNumber) {

					case 0:
						bHome_click();
						// As on the direct paths of the click handlers, the drawer is closed after
						// the new screen has been started.
						closeDrawer();
						break;

					case 1:
						bBible_click();
						closeDrawer();
						break;

					case 2:
						bAboutUs_click();
						closeDrawer();
						break;

					case 3:
						bPrivacy_click();
						closeDrawer();
						break;

					case 6:
						bDailyBibleVerse_click();
						closeDrawer();
						break;


					case 7:
						bReadingPlan_click();
						closeDrawer();
						break;


					case 8:
						bKJVDictionary_click();
						closeDrawer();
						break;


					case 9:
						bBookmarks_click();
						closeDrawer();
						break;

					case 10:
						bNotes_click();
						closeDrawer();
						break;

					case 11:
						bHighlights_click();
						closeDrawer();
						break;

					case 15:
						bSettings_click();
						closeDrawer();
						break;

					case 16:
						bBuyProVersion_click();
						closeDrawer();
						break;


					case 17:
						// In the Songs drawer this reaches the Songs override, which only closes
						// the drawer, so that case closes it twice.
						bSongs_click();
						closeDrawer();
						break;

					case 18:
						bImages_click();
						closeDrawer();
						break;

					case 19:
						bHelp_click();
						closeDrawer();
						break;

					case 20:
						bVersions_click();
						closeDrawer();
						break;

					case 21:
						bDevotionFav_click();
						closeDrawer();
						break;

					case 22:
						bDisclaimer_click();
						closeDrawer();
						break;

				}


			}
		});

		// REQUEST AD FOR AD
		requestNewInterstitial();


		// Bible
		// An interval of 0 shows the ad once; a positive interval shows it when that many ms have passed since the last one
		bBible.setOnClickListener(view -> {
			// The interval resource is read on every click. A value of 0 selects a one-time mode
			// governed by a stored boolean. A positive value selects a time-based mode. A negative
			// value falls through to the final else and never shows the ad.
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				// The flag defaults to true, so the first click in this mode is eligible. It is
				// cleared when the ad is shown and nothing in this class sets it back, so
				// afterwards every click in this mode runs its action directly.
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Set before the loaded check so onAdClosed knows which action to run. When no
					// ad is loaded the stored code goes unused until a later click that does show
					// an ad overwrites it.
					itemClickNumber = 1; //item number onclick

					// isLoaded is false while the load started by requestNewInterstitial is still
					// in progress or if it did not succeed; then the action runs at once instead
					// of waiting.
					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						// show() returns immediately. bBible_click and closeDrawer are not called
						// here; case 1 in onAdClosed runs them after the ad is dismissed.
						mInterstitialAd.show();

					} else {
						bBible_click();
						closeDrawer();
					}
				} else {
					bBible_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				// A missing timestamp reads as 0, so the difference equals the current time in
				// milliseconds and the check below passes for any interval smaller than that.
				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				// The comparison is strict. With an interval of 60000 and the last ad at 1,000,000
				// ms, a click at 1,030,000 gives 30000 and runs the action directly, while a click
				// at 1,070,000 gives 70000 and tries to show the ad. A difference of exactly 60000
				// still skips it. The interval is the resource value, not a stored preference.
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 1; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						// The timestamp is written only when an ad is about to show, so the next
						// interval counts from this ad; if no ad was loaded the stamp is unchanged
						// and the next click checks again.
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bBible_click();
						closeDrawer();
					}
				} else {
					bBible_click();
					closeDrawer();
				}
			} else {
				// Negative interval: the action runs directly and no ad is ever shown.
				bBible_click();
				closeDrawer();
			}
		});

		// Home
		bHome.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 0 is matched by case 0 in onAdClosed; the rest of this handler repeats
					// the Bible handler step for step.
					itemClickNumber = 0; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bHome_click();
						closeDrawer();
					}
				} else {
					bHome_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 0; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bHome_click();
						closeDrawer();
					}
				} else {
					bHome_click();
					closeDrawer();
				}
			} else {
				bHome_click();
				closeDrawer();
			}
		});

		// Reading plan
		bReadingPlan.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 7 maps to case 7. In the ReadingPlan drawer bReadingPlan_click is
					// overridden, and that override is what both this handler and onAdClosed call.
					itemClickNumber = 7; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bReadingPlan_click();
						closeDrawer();
					}
				} else {
					bReadingPlan_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 7; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bReadingPlan_click();
						closeDrawer();
					}
				} else {
					bReadingPlan_click();
					closeDrawer();
				}
			} else {
				bReadingPlan_click();
				closeDrawer();
			}
		});

		// Songs
		bSongs.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 17 maps to case 17; in the Songs drawer both paths reach the override
					// that only closes the drawer.
					itemClickNumber = 17; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bSongs_click();
						closeDrawer();
					}
				} else {
					bSongs_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 17; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bSongs_click();
						closeDrawer();
					}
				} else {
					bSongs_click();
					closeDrawer();
				}
			} else {
				bSongs_click();
				closeDrawer();
			}
		});


		// Settings
		bSettings.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 15, matched by case 15 in onAdClosed.
					itemClickNumber = 15; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bSettings_click();
						closeDrawer();
					}
				} else {
					bSettings_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 15; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bSettings_click();
						closeDrawer();
					}
				} else {
					bSettings_click();
					closeDrawer();
				}
			} else {
				bSettings_click();
				closeDrawer();
			}
		});



		// Images
		bImages.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 18. The two preference keys are shared by every item, so an ad shown
					// from any item changes whether the next click on any other item shows one.
					itemClickNumber = 18; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bImages_click();
						closeDrawer();
					}
				} else {
					bImages_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 18; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bImages_click();
						closeDrawer();
					}
				} else {
					bImages_click();
					closeDrawer();
				}
			} else {
				bImages_click();
				closeDrawer();
			}
		});


		// Help
		bHelp.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 19 leads to bHelp_click, which opens AboutActivity; the About us item
					// uses code 2 and a different activity.
					itemClickNumber = 19; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bHelp_click();
						closeDrawer();
					}
				} else {
					bHelp_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 19; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bHelp_click();
						closeDrawer();
					}
				} else {
					bHelp_click();
					closeDrawer();
				}
			} else {
				bHelp_click();
				closeDrawer();
			}
		});

		// Versions
		bVersions.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 20, matched by case 20.
					itemClickNumber = 20; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bVersions_click();
						closeDrawer();
					}
				} else {
					bVersions_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 20; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bVersions_click();
						closeDrawer();
					}
				} else {
					bVersions_click();
					closeDrawer();
				}
			} else {
				bVersions_click();
				closeDrawer();
			}
		});

		// Bookmarks
		bBookmarks.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 9. The action starts the marker list for a result, so the result
					// returns to the host activity whether the action ran directly or after the
					// ad.
					itemClickNumber = 9; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bBookmarks_click();
						closeDrawer();
					}
				} else {
					bBookmarks_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 9; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bBookmarks_click();
						closeDrawer();
					}
				} else {
					bBookmarks_click();
					closeDrawer();
				}
			} else {
				bBookmarks_click();
				closeDrawer();
			}
		});

		// Notes
		bNotes.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 10; the same marker list flow as Bookmarks, for note markers.
					itemClickNumber = 10; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bNotes_click();
						closeDrawer();
					}
				} else {
					bNotes_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 10; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bNotes_click();
						closeDrawer();
					}

				} else {
					bNotes_click();
					closeDrawer();
				}
			} else {
				bNotes_click();
				closeDrawer();
			}
		});


		// Highlights
		bHighlights.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 11; the same marker list flow, for highlight markers.
					itemClickNumber = 11; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bHighlights_click();
						closeDrawer();
					}
				} else {
					bHighlights_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 11; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bHighlights_click();
						closeDrawer();
					}
				} else {
					bHighlights_click();
					closeDrawer();
				}
			} else {
				bHighlights_click();
				closeDrawer();
			}
		});

		// Daily Bible verse
		bDailyBibleVerse.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 6, matched by case 6.
					itemClickNumber = 6; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bDailyBibleVerse_click();
						closeDrawer();
					}
				} else {
					bDailyBibleVerse_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 6; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bDailyBibleVerse_click();
						closeDrawer();
					}
				} else {
					bDailyBibleVerse_click();
					closeDrawer();
				}
			} else {
				bDailyBibleVerse_click();
				closeDrawer();
			}
		});

		// Favourite devotions
		bDevotionFav.setOnClickListener(view -> {
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					// Code 21, matched by case 21.
					itemClickNumber = 21; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bDevotionFav_click();
						closeDrawer();
					}
				} else {
					bDevotionFav_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 21; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bDevotionFav_click();
						closeDrawer();
					}
				} else {
					bDevotionFav_click();
					closeDrawer();
				}
			} else {
				bDevotionFav_click();
				closeDrawer();
			}
		});

		// Disclaimer
		bDisclaimer.setOnClickListener(view -> {
			// Same flow, with 22 routing to bDisclaimer_click.
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					itemClickNumber = 22; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bDisclaimer_click();
						closeDrawer();
					}
				} else {
					bDisclaimer_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 22; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bDisclaimer_click();
						closeDrawer();
					}
				} else {
					bDisclaimer_click();
					closeDrawer();
				}
			} else {
				bDisclaimer_click();
				closeDrawer();
			}
		});

		// About us
		bAboutUs.setOnClickListener(view -> {
			// Same flow, with 2 routing to bAboutUs_click.
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					itemClickNumber = 2; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bAboutUs_click();
						closeDrawer();
					}
				} else {
					bAboutUs_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 2; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bAboutUs_click();
						closeDrawer();
					}
				} else {
					bAboutUs_click();
					closeDrawer();
				}
			} else {
				bAboutUs_click();
				closeDrawer();
			}
		});

		// Privacy
		bPrivacy.setOnClickListener(view -> {
			// Same flow, with 3 routing to bPrivacy_click.
			if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
			{
				final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
				if (showInterstitial) {
					itemClickNumber = 3; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

						mInterstitialAd.show();

					} else {
						bPrivacy_click();
						closeDrawer();
					}
				} else {
					bPrivacy_click();
					closeDrawer();
				}
			} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

				long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
				long currentTime = System.currentTimeMillis();
				long timeDiff = currentTime - lastInterstitialTime;
				if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

					itemClickNumber = 3; //item number onclick

					if (mInterstitialAd.isLoaded()) {
						Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

						mInterstitialAd.show();

					} else {

						bPrivacy_click();
						closeDrawer();
					}
				} else {
					bPrivacy_click();
					closeDrawer();
				}
			} else {
				bPrivacy_click();
				closeDrawer();
			}
		});

		// KJV dictionary
		bKJVDictionary.setOnClickListener(new View.OnClickListener() {
			// Written as an anonymous class rather than a lambda, with the same logic as the other
			// handlers.
			@Override
			public void onClick(View view) {
				if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
				{
					final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
					if (showInterstitial) {
						// Code 8 reaches bKJVDictionary_click, which is private, so no subclass
						// can change this action.
						itemClickNumber = 8; //item number onclick

						if (mInterstitialAd.isLoaded()) {
							Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

							mInterstitialAd.show();

						} else {
							bKJVDictionary_click();
							closeDrawer();
						}
					} else {
						bKJVDictionary_click();
						closeDrawer();
					}
				} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

					long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
					long currentTime = System.currentTimeMillis();
					long timeDiff = currentTime - lastInterstitialTime;
					if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

						itemClickNumber = 8; //item number onclick

						if (mInterstitialAd.isLoaded()) {
							Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

							mInterstitialAd.show();

						} else {

							bKJVDictionary_click();
							closeDrawer();
						}
					} else {
						bKJVDictionary_click();
						closeDrawer();
					}
				} else {
					bKJVDictionary_click();
					closeDrawer();
				}
			}
		});

		// Buy pro version
		bBuyProVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getResources().getInteger(R.integer.pref_interstitialTime_default) == 0)
				{
					final boolean showInterstitial = Preferences.getBoolean(getResources().getString(R.string.pref_showInterstitial_key), true);
					if (showInterstitial) {
						// Code 16; on the ad path the ad is shown before the store page opens.
						itemClickNumber = 16; //item number onclick

						if (mInterstitialAd.isLoaded()) {
							Preferences.setBoolean(getResources().getString(R.string.pref_showInterstitial_key), false);

							mInterstitialAd.show();

						} else {
							bBuyProVersion_click();
							closeDrawer();
						}
					} else {
						bBuyProVersion_click();
						closeDrawer();
					}
				} else if (getResources().getInteger(R.integer.pref_interstitialTime_default) > 0) {

					long lastInterstitialTime = Preferences.getLong(getResources().getString(R.string.pref_lastInterstitialTime_key), 0);
					long currentTime = System.currentTimeMillis();
					long timeDiff = currentTime - lastInterstitialTime;
					if (timeDiff > getResources().getInteger(R.integer.pref_interstitialTime_default)) {

						itemClickNumber = 16; //item number onclick

						if (mInterstitialAd.isLoaded()) {
							Preferences.setLong(getResources().getString(R.string.pref_lastInterstitialTime_key), System.currentTimeMillis());

							mInterstitialAd.show();

						} else {

							bBuyProVersion_click();
							closeDrawer();
						}
					} else {
						bBuyProVersion_click();
						closeDrawer();
					}
				} else {
					bBuyProVersion_click();
					closeDrawer();
				}
			}
		});
	}

	// Accept progress-mark drags so they can be dropped on the drawer
	@Override
	public boolean onDragEvent(final DragEvent event) {
		// Every drag start is tracked, whatever it carries. Only a drag whose clip description has
		// the progress mark MIME type is accepted, and returning true at DRAG_STARTED is what
		// makes the framework send this view the later events of that drag.
		if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
			App.trackEvent("pin_drag_started");
			if (event.getClipDescription().hasMimeType("application/vnd.yuku.alkitab.progress_mark.drag")) {
				return true;
			}
		}
		// Any other action, and a drag carrying another type, returns false.
		return false;
	}

	/**
	 * Drawer variant for the song screen. It adds a keypad, a song book selector and a code label.
	 * The host receives keypad and book events through Listener and updates the controls through
	 * the Handle returned by getHandle.
	 */
	public static class Songs extends LeftDrawer {
		Button bDigitA;
		Button bDigitB;
		Button bDigitC;
		TextView bChangeBook;
		TextView bChangeCode;
		Button bOk;

		Listener listener;
		/**
		 * The Handle methods write straight into views that onFinishInflate looks up, so they can
		 * only be called after inflation.
		 */
		Handle handle = new Handle() {
			@Override
			public void setOkButtonEnabled(final boolean enable) {
				bOk.setEnabled(enable);
			}

			@Override
			public void setAButtonEnabled(final boolean enable) {
				bDigitA.setEnabled(enable);
			}

			@Override
			public void setBButtonEnabled(final boolean enable) {
				bDigitB.setEnabled(enable);
			}

			@Override
			public void setCButtonEnabled(final boolean enable) {
				bDigitC.setEnabled(enable);
			}

			@Override
			public void setBookName(final CharSequence bookName) {
				bChangeBook.setText(bookName);
			}

			@Override
			public void setCode(final String code) {
				bChangeCode.setText(code);
			}
		};

		public Songs(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		public interface Listener {
			void songKeypadButton_click(View view);

			void songBookSelected(String bookName);

			void moreSelected();
		}

		public interface Handle {
			void setOkButtonEnabled(boolean enable);

			void setAButtonEnabled(boolean enable);

			void setBButtonEnabled(boolean enable);

			void setCButtonEnabled(boolean enable);

			void setBookName(CharSequence bookName);

			void setCode(String code);
		}

		@Override
		protected void onFinishInflate() {
			// Runs the base lookups and ad wiring first, then looks up this variant's own
			// controls.
			super.onFinishInflate();
			bChangeBook = V.get(this, R.id.bChangeBook);
			bChangeCode = V.get(this, R.id.bChangeCode);
			bOk = V.get(this, R.id.bOk);
			bDigitA = V.get(this, R.id.bDigitA);
			bDigitB = V.get(this, R.id.bDigitB);
			bDigitC = V.get(this, R.id.bDigitC);

			// Each tap builds a new popup menu anchored at the book label. Both menu callbacks use
			// listener without a null check, so configure must have run before the menu is used.
			bChangeBook.setOnClickListener(v -> {
				final PopupMenu popupMenu = SongBookUtil.getSongBookPopupMenu(activity, false, true, bChangeBook);
				popupMenu.setOnMenuItemClickListener(SongBookUtil.getSongBookOnMenuItemClickListener(new SongBookUtil.DefaultOnSongBookSelectedListener() {
					@Override
					public void onSongBookSelected(String bookName) {
						listener.songBookSelected(bookName);
					}

					@Override
					public void onMoreSelected() {
						listener.moreSelected();
					}
				}));
				popupMenu.show();
			});

			// button listeners
			final int[] buttonIds = {
				R.id.bDigit0, R.id.bDigit1, R.id.bDigit2,
				R.id.bDigit3, R.id.bDigit4, R.id.bDigit5,
				R.id.bDigit6, R.id.bDigit7, R.id.bDigit8,
				R.id.bDigit9, R.id.bDigitA, R.id.bDigitB,
				R.id.bDigitC, R.id.bOk, R.id.bBackspace,
			};

			// All 15 keypad ids (ten digits, A, B, C, OK and backspace) share one listener; the
			// host tells them apart by the view it receives.
			for (int id : buttonIds) {
				V.get(this, id).setOnClickListener(button_click);
			}
		}

		/**
		 * Field initializers run during construction, before the inflater calls onFinishInflate,
		 * so this listener already exists when the loop above uses it. Taps before configure are
		 * ignored by the null check.
		 */
		OnClickListener button_click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.songKeypadButton_click(v);
				}
			}
		};

		@Override
		void bSongs_click() {
			closeDrawer();
		}

		@Override
		public void onActivityResume() {
			// Colors the Songs item with the accent color to mark the current section.
			bSongs.setTextColor(getResources().getColor(R.color.accent));//set the color
		}

		/**
		 * The bound T extends Activity & Listener makes the compiler require that the host
		 * activity itself implements Listener. The parameter shadows the activity field, which
		 * keeps the value set by the constructor.
		 */
		public <T extends Activity & Listener> void configure(final T activity, DrawerLayout drawerLayout) {
			this.listener = activity;
			this.drawerLayout = drawerLayout;
		}

		/**
		 * Returns the same Handle instance on every call.
		 */
		public Handle getHandle() {
			return handle;
		}
	}

	/**
	 * Drawer variant for the reading plan screen, with a scrollable description and a restart
	 * button whose tap goes to the host through Listener.
	 */
	public static class ReadingPlan extends LeftDrawer {
		TextView tDescription;
		NestedScrollView scrollDescription;
		View bRestart;

		Listener listener;
		Handle handle = new Handle() {
			@Override
			public void setDescription(final CharSequence description) {
				// Null hides the restart button and the description area and clears the text; any
				// non-null value, even an empty one, shows both.
				if (description == null) {
					bRestart.setVisibility(View.GONE);
					scrollDescription.setVisibility(View.GONE);
					tDescription.setText("");
				} else {
					bRestart.setVisibility(View.VISIBLE);
					scrollDescription.setVisibility(View.VISIBLE);
					tDescription.setText(description);
				}
			}
		};

		public ReadingPlan(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();

			scrollDescription = V.get(this, R.id.scrollDescription);
			tDescription = V.get(this, R.id.tDescription);
			bRestart = V.get(this, R.id.bRestart);

			// listener is used without a null check, so configure must run before the restart
			// button can be tapped.
			bRestart.setOnClickListener(v -> listener.bRestart_click());
		}

		public interface Listener {
			void bRestart_click();
		}

		public interface Handle {
			void setDescription(CharSequence description);
		}

		@Override
		void bReadingPlan_click() {
			closeDrawer();
		}

		@Override
		public void onActivityResume() {
			bReadingPlan.setTextColor(getResources().getColor(R.color.accent));
		}

		public <T extends Activity & Listener> void configure(final T activity, DrawerLayout drawerLayout) {
			this.listener = activity;
			this.drawerLayout = drawerLayout;
		}

		public Handle getHandle() {
			return handle;
		}
	}

	/**
	 * Drawer variant for devotions: a kind spinner, a date label and previous, next and reload
	 * buttons, all reported to the host through Listener.
	 */
	public static class Devotion extends LeftDrawer {
		Spinner cbKind;
		TextView tCurrentDate;
		DevotionKindAdapter adapter;
		View bPrev;
		View bNext;
		View bReload;

		Listener listener;
		Handle handle = new Handle() {
			@Override
			public void setDevotionDate(final CharSequence date) {
				tCurrentDate.setText(date);
			}

			@Override
			public void setDevotionKind(final DevotionKind kind) {
				// The current selection listener is removed while the selection is set, so a
				// selection made through the Handle is not passed back to cbKind_itemSelected; the
				// same listener is then put back.
				final AdapterView.OnItemSelectedListener old = cbKind.getOnItemSelectedListener();
				cbKind.setOnItemSelectedListener(null);

				// getPositionForKind returns -1 for a kind that is not in the configured list.
				cbKind.setSelection(adapter.getPositionForKind(kind));

				cbKind.setOnItemSelectedListener(old);
			}
		};

		public Devotion(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			cbKind = V.get(this, R.id.cbKind);
			tCurrentDate = V.get(this, R.id.tCurrentDate);
			bPrev = V.get(this, R.id.bPrev);
			bNext = V.get(this, R.id.bNext);
			bReload = V.get(this, R.id.bReload);

			// The adapter is kept in a field because the Handle and the selection callback both
			// use it to map between positions and kinds.
			cbKind.setAdapter(adapter = new DevotionKindAdapter());
			cbKind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
					// The position maps to a kind in the order of the configured devotion names.
					listener.cbKind_itemSelected(adapter.getItem(position));
				}

				@Override
				public void onNothingSelected(final AdapterView<?> parent) {
				}
			});

			bPrev.setOnClickListener(v -> listener.bPrev_click());
			bNext.setOnClickListener(v -> listener.bNext_click());
			// Reload also closes the drawer; previous and next leave it open.
			bReload.setOnClickListener(v -> {
				listener.bReload_click();
				closeDrawer();
			});
		}

		public interface Listener {
			void bPrev_click();

			void bNext_click();

			void bReload_click();

			void cbKind_itemSelected(DevotionKind kind);
		}

		public interface Handle {
			void setDevotionDate(CharSequence date);

			void setDevotionKind(DevotionKind kind);
		}

		/**
		 * Takes View visibility constants such as View.VISIBLE or View.GONE, one for each arrow.
		 */
		public void setArrowsVisibility(int bPrevVisibility, int bNextVisibility) {
			bPrev.setVisibility(bPrevVisibility);
			bNext.setVisibility(bNextVisibility);
		}

		public <T extends Activity & Listener> void configure(final T activity, DrawerLayout drawerLayout) {
			this.listener = activity;
			this.drawerLayout = drawerLayout;
		}

		public Handle getHandle() {
			return handle;
		}

		@Override
		public void onActivityResume() {
			// Nothing
		}

		/**
		 * Spinner adapter over the devotion kinds named in AppConfig; the list is built once, when
		 * the adapter is constructed.
		 */
		class DevotionKindAdapter extends EasyAdapter {
			final List<DevotionKind> kinds = new ArrayList<>();

			DevotionKindAdapter() {
				// Order follows devotionNames, so position i holds the kind for the i-th name.
				for (String name : AppConfig.get().devotionNames) {
					kinds.add(DevotionKind.getByName(name));
				}
			}

			@Override
			public View newView(final int position, final ViewGroup parent) {
				return LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
			}

			@Override
			public DevotionKind getItem(final int position) {
				return kinds.get(position);
			}

			@Override
			public void bindView(final View view, final int position, final ViewGroup parent) {
				DevotionKind kind = getItem(position);
				SpannableStringBuilder sb = new SpannableStringBuilder();
				sb.append(kind.title);
				sb.append("\n");
				// start marks where the subtitle begins. For a five-character title it is 6, just
				// after the newline, so the 0.7 size span covers only the subtitle.
				final int start = sb.length();
				sb.append(kind.subtitle);
				sb.setSpan(new RelativeSizeSpan(0.7f), start, sb.length(), 0);
				((TextView) view).setText(sb);
			}

			@Override
			public View newDropDownView(final int position, final ViewGroup parent) {
				final TextView res = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
				// Dropdown rows may wrap onto several lines, so the title and the smaller subtitle
				// each keep their own line.
				res.setSingleLine(false);
				return res;
			}

			@Override
			public int getCount() {
				return kinds.size();
			}

			public int getPositionForKind(final DevotionKind kind) {
				// indexOf compares with DevotionKind's equals and gives -1 when the kind is
				// absent.
				return kinds.indexOf(kind);
			}
		}
	}

	/**
	 * Drawer variant for the Bible reading screen. It has night mode, full screen and split
	 * version switches, a display button, and a panel that shows the current reading and refreshes
	 * on broadcasts.
	 */
	public static class Text extends LeftDrawer {
		SwitchCompat cNightMode;
		SwitchCompat cFullScreen;
		SwitchCompat cSplitVersion;
		View bDisplay;
		TextView bCurrentReadingReference;
		View bCurrentReadingClose;
		View panelCurrentReadingHeader;

		Listener listener;

		public Text(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Both setters detach the switch's listener while setting its checked state, so a value
		 * pushed in by the host does not call back into Listener; the same field listener is then
		 * reattached.
		 */
		Handle handle = new Handle() {
			@Override
			public void setFullScreen(final boolean value) {
				cFullScreen.setOnCheckedChangeListener(null);
				cFullScreen.setChecked(value);
				cFullScreen.setOnCheckedChangeListener(cFullScreen_checkedChange);
			}

			@Override
			public void setSplitVersion(final boolean value) {
				cSplitVersion.setOnCheckedChangeListener(null);
				cSplitVersion.setChecked(value);
				cSplitVersion.setOnCheckedChangeListener(cSplitVersion_checkedChange);
			}
		};

		public interface Listener {
			void cFullScreen_checkedChange(boolean newValue);

			void cNightMode_checkedChange(boolean newValue);

			void cSplitVersion_checkedChange(SwitchCompat c, boolean newValue);

			void bDisplay_click();

			void bCurrentReadingReference_click();

			void bCurrentReadingClose_click();
		}

		public interface Handle {
			void setFullScreen(boolean value);

			void setSplitVersion(boolean value);
		}

		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			bDisplay = V.get(this, R.id.bDisplay);
			cFullScreen = V.get(this, R.id.cFullScreen);
			cNightMode = V.get(this, R.id.cNightMode);
			cSplitVersion = V.get(this, R.id.cSplitVersion);
			panelCurrentReadingHeader = V.get(this, R.id.panelCurrentReadingHeader);
			bCurrentReadingClose = V.get(this, R.id.bCurrentReadingClose);
			bCurrentReadingReference = V.get(this, R.id.bCurrentReadingReference);

			// The switch takes its state from the stored preference before its listener is
			// attached below, so this initial state is not reported; in the layout preview it
			// stays off.
			cNightMode.setChecked(!isInEditMode() && Preferences.getBoolean(Prefkey.is_night_mode, false));

			bDisplay.setOnClickListener(v -> {
				listener.bDisplay_click();
				closeDrawer();
			});

			// Attached only after the initial states are set, so only later changes reach the
			// host.
			cFullScreen.setOnCheckedChangeListener(cFullScreen_checkedChange);
			cNightMode.setOnCheckedChangeListener(cNightMode_checkedChange);
			cSplitVersion.setOnCheckedChangeListener(cSplitVersion_checkedChange);

			bCurrentReadingClose.setOnClickListener(v -> listener.bCurrentReadingClose_click());

			bCurrentReadingReference.setOnClickListener(v -> listener.bCurrentReadingReference_click());

			// Shows the current reading once at inflation; the receiver registered next refreshes
			// it on later changes.
			displayCurrentReading();

			final IntentFilter filter = new IntentFilter();
			filter.addAction(CurrentReading.ACTION_CURRENT_READING_CHANGED);
			filter.addAction(IsiActivity.ACTION_ACTIVE_VERSION_CHANGED);
			// Refreshes when the current reading changes and also when the active version changes,
			// since the reference text is built through S.activeVersion.
			App.getLbm().registerReceiver(currentReadingChangeReceiver, filter);
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Undoes the registration made in onFinishInflate.
			App.getLbm().unregisterReceiver(currentReadingChangeReceiver);
		}

		final BroadcastReceiver currentReadingChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				displayCurrentReading();
			}
		};

		void displayCurrentReading() {
			// Skipped in the layout preview.
			if (isInEditMode()) return;

			// A non-null result is read as two values, passed as the two arguments of
			// referenceRange.
			final int[] cr = CurrentReading.get();

			// Null means there is no current reading, so the header and the reference are both
			// hidden.
			if (cr == null) {
				panelCurrentReadingHeader.setVisibility(GONE);
				bCurrentReadingReference.setVisibility(GONE);
			} else {
				panelCurrentReadingHeader.setVisibility(VISIBLE);
				bCurrentReadingReference.setVisibility(VISIBLE);
				bCurrentReadingReference.setText(S.activeVersion.referenceRange(cr[0], cr[1]));
			}
		}

		CompoundButton.OnCheckedChangeListener cFullScreen_checkedChange = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				listener.cFullScreen_checkedChange(isChecked);
			}
		};

		CompoundButton.OnCheckedChangeListener cNightMode_checkedChange = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				listener.cNightMode_checkedChange(isChecked);
			}
		};

		CompoundButton.OnCheckedChangeListener cSplitVersion_checkedChange = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// Passes the switch itself along with the new value, then closes the drawer; the
				// full screen and night mode switches leave the drawer open.
				listener.cSplitVersion_checkedChange(cSplitVersion, isChecked);
				closeDrawer();
			}
		};

		public <T extends Activity & Listener> void configure(final T activity, DrawerLayout drawerLayout) {
			this.listener = activity;
			this.drawerLayout = drawerLayout;
		}

		public Handle getHandle() {
			return handle;
		}

		@Override
		void bBible_click() {
			closeDrawer();
		}

		@Override
		public void onActivityResume() {
			bBible.setTextColor(getResources().getColor(R.color.accent));//set the color
		}
	}

	/**
	 * Needs drawerLayout from configure; it opens or closes the start-side drawer depending on
	 * whether it is open now.
	 */
	public void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	public void closeDrawer() {
		// Every item action path calls this, so it must not run before configure has set
		// drawerLayout.
		drawerLayout.closeDrawer(Gravity.START);
	}

	void bHelp_click() {
		activity.startActivity(AboutActivity.createIntent());
	}

	void bDisclaimer_click() {
		activity.startActivity(Declaimer.createIntent());
	}

	void bPrivacy_click() {
		activity.startActivity(Privecy.createIntent());
	}

	void bAboutUs_click() {
		activity.startActivity(AboutUsInfo.createIntent());
	}

	void bVersions_click() {
		activity.startActivity(VersionsActivity.createIntent());
	}

	void bSettings_click() {
		activity.startActivity(SettingsActivity.createIntent());
	}

	//images
	void bImages_click() {
		activity.startActivity(ImagesActivity.createIntent());
	}

	void bBookmarks_click() {
		// The three marker lists differ only in Marker.Kind. All of them use request code 1, so
		// the host's onActivityResult cannot tell them apart by code.
		final Intent intent = MarkerListActivity.createIntent(App.context, Marker.Kind.bookmark, 0);
		activity.startActivityForResult(intent, 1);
	}

	void bNotes_click() {
		final Intent intent = MarkerListActivity.createIntent(App.context, Marker.Kind.note, 0);
		activity.startActivityForResult(intent, 1);
	}

	void bHighlights_click() {
		final Intent intent = MarkerListActivity.createIntent(App.context, Marker.Kind.highlight, 0);
		activity.startActivityForResult(intent, 1);
	}

	void bDailyBibleVerse_click() {
		activity.startActivity(DailyBibleVerseActivityWithBackButton.createIntent());

	}

	void bBuyProVersion_click() {
		// Builds the store details address from the package name resource and opens it with
		// ACTION_VIEW, started from getContext() rather than from activity.
		String BuyProVersionPackageName = getResources().getString(R.string.pro_version_package);

		String uri = "https://play.google.com/store/apps/details?id=" + BuyProVersionPackageName;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

		getContext().startActivity(intent);
	}

	void bReadingPlan_click() {
		// Inside IsiActivity the plan opens on top of it. Anywhere else the task is cleared and
		// rebuilt as IsiActivity with ReadingPlanActivity on top, so going back from the plan
		// lands in IsiActivity. FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
		// FLAG_ACTIVITY_NEW_TASK.
		if (getContext() instanceof IsiActivity) {
			activity.startActivity(ReadingPlanActivity.createIntent());
		} else {
			final Intent intentResume = IsiActivity.createIntent();
			intentResume.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intentResume.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			final Intent intentReadingPlan = ReadingPlanActivity.createIntent();
			activity.startActivities(new Intent[]{intentResume, intentReadingPlan});
		}
	}

	void bSongs_click() {
		// Same two-way launch as bReadingPlan_click, with SongViewActivity as the top screen.
		if (getContext() instanceof IsiActivity) {
			activity.startActivity(SongViewActivity.createIntent());
		} else {
			final Intent intentResume = IsiActivity.createIntent();
			intentResume.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intentResume.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			final Intent intentSongs = SongViewActivity.createIntent();
			activity.startActivities(new Intent[]{intentResume, intentSongs});
		}
	}

	void bDevotionFav_click() {
		activity.startActivity(DevotionFavListActivity.createIntent());
	}

	void bBible_click() {
		// Clearing the task leaves IsiActivity as the only screen, so going back from it leaves
		// the task instead of returning through earlier screens.
		final Intent intent = IsiActivity.createIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	void bHome_click() {
		// Same cleared-task launch as bBible_click, with HomeActivity as the new root.
		final Intent intent = HomeActivity.createIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

	}

	/**
	 * Private, unlike the other actions, so the dictionary item behaves the same in every variant.
	 */
	private void bKJVDictionary_click() {
		activity.startActivity(KJVDictionaryActivity.createIntent());
	}


	private void requestNewInterstitial() {
		// Builds a default request with no extra options. loadAd works asynchronously and isLoaded
		// becomes true only once it finishes. This runs once right after the ad listener is set
		// and again from onAdClosed after each ad.
		AdRequest adRequest = new AdRequest.Builder()
			.build();

		mInterstitialAd.loadAd(adRequest);

	}

	/**
	 * Songs, ReadingPlan and Text color their own item with the accent color; Devotion leaves
	 * every item as it is.
	 */
	public abstract void onActivityResume();
}

/*
 * Runs the app's home screen, which has five buttons, an image slider of devotion categories and a
 * banner ad. Each button click either shows a preloaded interstitial ad or starts the target
 * screen directly. When the ad is used, buttonClickedNumber carries the choice from onClick to the
 * ad listener's onAdClosed, which then starts the screen. During onCreate a Volley request fetches
 * the category JSON to fill the slider and the list field, and an AsyncTask loads the dictionary
 * table into a static field on IsiActivity. On the first launch two daily repeating alarms are
 * scheduled, and their times are saved in the DEVOTION_PREF preferences.
 */
package yuku.alkitab.ambrose.ac;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wordforwealthcreation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.afw.V;
import yuku.alkitab.ambrose.App;
import yuku.alkitab.ambrose.IsiActivity;
import yuku.alkitab.ambrose.ac.base.BaseActivity;
import yuku.alkitab.ambrose.devotionImage.DailyNotificationReceiver;
import yuku.alkitab.ambrose.devotionImage.DevotionCategoryFragment;
import yuku.alkitab.ambrose.devotionImage.DevotionItemCategory;
import yuku.alkitab.ambrose.devotionImage.DevotionTabActivity;
import yuku.alkitab.ambrose.storage.KJVDictionaryDatabase;
import yuku.alkitab.ambrose.util.AdMobUtils;

/**
 * The activity listens to itself for three things: clicks on the five buttons, clicks on slider
 * images, and page changes from the slider, whose handlers do nothing.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * The five home buttons are all routed to onClick and recoloured with the theme colour in
     * applyActionBarAndStatusBarColors.
     */
    private Button btnBible, btnDailyVerses, btnDictionary, btnWealth, btnSettings;

    /**
     * Stays null until the first successful category response, and each later response replaces it
     * with a new list.
     */
    public List<DevotionItemCategory> devotionItemCategoryList;
    private ProgressBar progressBar;
    private SliderLayout sliderLayout;

    private TextView toolBarTitle;
    /**
     * The ad is reloaded every time it closes, so a loaded ad may be ready for the next click.
     */
    InterstitialAd mInterstitialAd;

    /**
     * The ad is shown only while this is true and the ad reports loaded; it is cleared just before
     * show(), so the next click goes straight to its screen.
     */
    boolean isInterstitialShown = false;
    /**
     * Codes shared with onAdClosed: 0 Bible, 1 daily verses, 2 dictionary, 3 devotions
     * (btn_wealth), 4 settings; it must be set before show() so the right screen opens after the
     * ad.
     */
    int buttonClickedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbar_title text view shows a
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolBarTitle = findViewById(R.id.toolbar_title);
        toolBarTitle.setText("KJV & ARTICLES");

        //add banner add

        AdMobUtils.loadBannerAdd(HomeActivity.this);

        btnBible = findViewById(R.id.btn_bible);
        btnDailyVerses = findViewById(R.id.btn_daily_verses);
        btnDictionary = findViewById(R.id.btn_dictionary);
        btnWealth = findViewById(R.id.btn_wealth);
        btnSettings = findViewById(R.id.btn_settings);

        sliderLayout = findViewById(R.id.slider);

        progressBar = findViewById(R.id.progress_bar);

        // set on click listener on buttons
        btnBible.setOnClickListener(this);
        btnDailyVerses.setOnClickListener(this);
        btnDictionary.setOnClickListener(this);
        btnWealth.setOnClickListener(this);
        btnSettings.setOnClickListener(this);


        //adding interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_intertestial_id));
        // A request for a new ad is made before the deferred screen is started, and the choice of
        // screen is read from buttonClickedNumber as onClick left it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //show next screen
                requestNewInterstitial();

                switch (buttonClickedNumber){
                    case 0:
                        Intent intentBible = new Intent(HomeActivity.this,IsiActivity.class);
                        startActivity(intentBible);
                        break;
                    case 1:
                        Intent intentDailyBibleVerse = new Intent(HomeActivity.this,DailyBibleVerseActivityWithBackButton.class);
                        startActivity(intentDailyBibleVerse);
                        break;
                    case 2:
                        Intent intentKJVDictionary = new Intent(HomeActivity.this,KJVDictionaryActivity.class);
                        startActivity(intentKJVDictionary);
                        break;
                    case 3:
                        Intent intentDevotions = new Intent(HomeActivity.this,DevotionTabActivity.class);
                        startActivity(intentDevotions);
                        break;
                    case 4:
                        Intent intentSettings = new Intent(HomeActivity.this,SettingsActivity.class);
                        startActivity(intentSettings);
                        break;
                }

            }
        });
        // An ad is requested right away so isLoaded() can already be true by the first button
        // click.
        requestNewInterstitial();



        // loading KJV Image Devotion Category Data From API
            getDevotionCat();


        // loading KJV Dictionary in an array
        new GetKJVDictionaryData().execute();

        // Add notification alarm
        SharedPreferences pref = getSharedPreferences("DEVOTION_PREF", Context.MODE_PRIVATE);
        // The flag defaults to true, so only the first launch schedules the devotion alarm at
        // 13:00 and the verse alarm at 8:00; the flag is then set to false so later launches keep
        // whatever times are saved.
        boolean isFirstTime = pref.getBoolean("DEVOTION_IS_FIRST_TIME", true);
        if (isFirstTime){
            setDailyNotificationAlarm(13, 0);
            setDailyVerseNotificationAlarm(8, 0);
            SharedPreferences.Editor editor = getSharedPreferences("DEVOTION_PREF", Context.MODE_PRIVATE).edit();
            editor.putBoolean("DEVOTION_IS_FIRST_TIME", false);
            editor.putInt("DEVOTION_NOT_HOUR", 13);
            editor.putInt("DEVOTION_NOT_MIN", 0);
            editor.putInt("VERSE_NOT_HOUR", 8);
            editor.putInt("VERSE_NOT_MIN", 0);
            // commit() writes the values synchronously, so the flag and the saved times are on
            // disk before onCreate returns.
            editor.commit();
        }



    }

    // Image slider click listener on click open categories
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Every slide opens the same devotions screen, and the extra tells that screen it was
        // opened from here; the slide's bundle is not read.
        Intent intent = new Intent(HomeActivity.this, DevotionTabActivity.class);
        intent.putExtra("IS_FROM_HOME_ACTIVITY", true);
        startActivity(intent);
    }

    @Override
    protected void onStop() {

        // Auto-cycling stops while the screen is not visible and starts again in onResume.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onResume() {

        sliderLayout.startAutoCycle();
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Every case follows the same pattern: record the code, then either show the ad and let
        // onAdClosed start the screen, or start the screen at once.
        switch (v.getId()){

            case R.id.btn_bible:

                //open bible activity
                buttonClickedNumber = 0;
                if(isInterstitialShown && mInterstitialAd.isLoaded()){
                    isInterstitialShown = false;
                    mInterstitialAd.show();

                }else{
                    Intent intentBible = new Intent(HomeActivity.this,IsiActivity.class);
                    startActivity(intentBible);
                }
                break;

            case R.id.btn_daily_verses:
                //open daily bible verse activity
                buttonClickedNumber = 1;
                if(isInterstitialShown && mInterstitialAd.isLoaded()){
                    isInterstitialShown = false;
                    mInterstitialAd.show();

                }else{
                    Intent intentDailyBibleVerse = new Intent(HomeActivity.this,DailyBibleVerseActivityWithBackButton.class);
                    startActivity(intentDailyBibleVerse);
                }
                break;

            case R.id.btn_dictionary:

                //open kjv dictionary activity
                buttonClickedNumber = 2;
                if(isInterstitialShown && mInterstitialAd.isLoaded()){
                    isInterstitialShown = false;
                    mInterstitialAd.show();

                }else{
                    Intent intentKJVDictionary = new Intent(HomeActivity.this,KJVDictionaryActivity.class);
                    startActivity(intentKJVDictionary);
                }

                break;

            case R.id.btn_settings:
                //open settings activity
                buttonClickedNumber = 4;
                if(isInterstitialShown && mInterstitialAd.isLoaded()){
                    isInterstitialShown = false;
                    mInterstitialAd.show();

                }else{
                    Intent intentSettings = new Intent(HomeActivity.this,SettingsActivity.class);
                    startActivity(intentSettings);
                }
                break;

            case R.id.btn_wealth:

                //open devotions activity
                buttonClickedNumber = 3;
                if(isInterstitialShown && mInterstitialAd.isLoaded()){
                    isInterstitialShown = false;
                    mInterstitialAd.show();

                }else{
                    Intent intentDevotions = new Intent(HomeActivity.this,DevotionTabActivity.class);
                    startActivity(intentDevotions);
                }

                break;
        }//end case
    }//end onclick

    /**
     * These three callbacks are registered on the slider in getDevotionCat but do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // KJV Dictionary: fetching data from db and storing it in global variable
    public class GetKJVDictionaryData extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {

            // The database is opened, fully read and closed on a background thread, and the result
            // replaces the static IsiActivity.KJVListDictionary each time this activity is
            // created.
            KJVDictionaryDatabase myDBHelper = new KJVDictionaryDatabase(HomeActivity.this);
            myDBHelper.openDataBase();
            IsiActivity.KJVListDictionary = myDBHelper.getAllKJVDictionaryData();
            myDBHelper.close();
            return null;
        }


        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
        }

    }



    // Loading KJV Image Devotion Categories
    public void getDevotionCat() {

        // The request URL is the base script address followed by the category query constant from
        // DevotionCategoryFragment.
        String url = "http://devotions.example/wealth/news/api.php" + DevotionCategoryFragment.API_GET_CATEGORY;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this callback on the main thread, which is why views are
                        // touched here directly.
                        Log.d(TAG, response.toString());

                        try {
                            TextSliderView textSliderView;
                            // A new list is started for each response, and category objects are
                            // added to it in the same order as the slides.
                            devotionItemCategoryList = new ArrayList<>();
                            // Each element must contain category_name, cid and category_image; if
                            // any is missing, a JSONException jumps to the catch, items already
                            // added stay in place, and the slider stays hidden with the progress
                            // bar visible.
                            JSONArray jArray = response.getJSONArray("NewsApp");
                            for (int i = 0; i < jArray.length(); i++) {


                                JSONObject devotionImgObj = jArray.getJSONObject(i);

                                DevotionItemCategory devotionItemCat = new DevotionItemCategory();

                                devotionItemCat.setCategoryName(devotionImgObj.getString("category_name"));
                                devotionItemCat.setCategoryId(devotionImgObj.getInt("cid"));
                                devotionItemCat.setCategoryImageurl(devotionImgObj.getString("category_image"));

                                devotionItemCategoryList.add(devotionItemCat);

                                // setting slider images
                                textSliderView = new TextSliderView(HomeActivity.this);
                                // Each slide shows the category name as its caption and loads its
                                // image by appending category_image to the upload folder URL.
                                textSliderView.description(devotionImgObj.getString("category_name"))
                                        .image("http://devotions.example/wealth/news/upload/category/" + devotionImgObj.getString("category_image"))
                                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                                        .setOnSliderClickListener(HomeActivity.this);
                                //add extra information
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("extra", devotionImgObj.getString("category_name"));
                                // The bundle records the category name and the element's index i,
                                // for example 0 for the first category.
                                textSliderView.getBundle().putInt("position", i);

                                sliderLayout.addSlider(textSliderView);
                            }

                            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

                            sliderLayout.setCustomAnimation(new DescriptionAnimation());
                            // Each slide is shown for 5000 ms, that is 5 seconds, before
                            // auto-cycling moves to the next one.
                            sliderLayout.setDuration(5000);
                            progressBar.setVisibility(View.INVISIBLE);
                            // The progress bar is hidden and the slider shown only after every
                            // element has been parsed without error.
                            sliderLayout.setVisibility(View.VISIBLE);

                            //add listener
                            sliderLayout.addOnPageChangeListener(HomeActivity.this);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(HomeActivity.this, "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only a toast appears; the slider stays hidden and the
                // progress bar keeps showing.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(HomeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue

        App.getInstance().addToRequestQueue(jsonObjReq);
    }



    /**
     * Sets a daily repeating alarm for the devotion notification at the given time,
     * starting tomorrow if that time has already passed today.
     *
     * @param alarmHours hour of day of the alarm
     * @param alarmMinutes minute of the alarm
     */
    public void setDailyNotificationAlarm(int alarmHours, int alarmMinutes) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());

        // If the time of day is already past the alarm time, the first trigger moves to tomorrow.
        // For example, at 14:30 with 13:00, the hour 14 is greater than 13, so the alarm is set
        // for tomorrow at 13:00:00. At 13:00 itself neither test holds, so it stays today.
        if (currentCal.getTime().getHours() > alarmHours
                || (currentCal.getTime().getHours() == alarmHours && currentCal.getTime().getMinutes() > alarmMinutes)) {
            // Calendar is lenient by default, so setting the day of month to 31 + 1 rolls over
            // into the next month. Milliseconds are not cleared.
            cal.set(Calendar.DATE, currentCal.getTime().getDate() + 1);
            cal.set(Calendar.HOUR_OF_DAY, alarmHours);
            cal.set(Calendar.MINUTE, alarmMinutes);
            cal.set(Calendar.SECOND, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, alarmHours);
            cal.set(Calendar.MINUTE, alarmMinutes);
            cal.set(Calendar.SECOND, 0);
        }

        Intent intent = new Intent(HomeActivity.this, DailyNotificationReceiver.class);
        // Request code 2 keeps this PendingIntent apart from the verse alarm's code 1. With a
        // matching PendingIntent, a new call replaces the earlier schedule instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) HomeActivity.this.getSystemService(Context.ALARM_SERVICE);
        // The alarm uses wall-clock time, wakes the device, and repeats about every 24 hours from
        // the computed first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Uses the same rule for the first trigger as setDailyNotificationAlarm, but fires
     * DailyVerseNotificationReceiver with request code 1, so each of the two alarms can be
     * rescheduled without touching the other.
     */
    public void setDailyVerseNotificationAlarm(int alarmHours, int alarmMinutes) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());

        if (currentCal.getTime().getHours() > alarmHours
                || (currentCal.getTime().getHours() == alarmHours && currentCal.getTime().getMinutes() > alarmMinutes)) {
            cal.set(Calendar.DATE, currentCal.getTime().getDate() + 1);
            cal.set(Calendar.HOUR_OF_DAY, alarmHours);
            cal.set(Calendar.MINUTE, alarmMinutes);
            cal.set(Calendar.SECOND, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, alarmHours);
            cal.set(Calendar.MINUTE, alarmMinutes);
            cal.set(Calendar.SECOND, 0);
        }

        Intent intent = new Intent(this, DailyVerseNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }


    // request interstitial add
    private void requestNewInterstitial(){
        // A plain ad request with no targeting; onAdClosed calls this again after each ad is
        // closed.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the intent from the application-wide App.context, so callers need no activity of
     * their own.
     */
    public static Intent createIntent() {
        return new Intent(App.context, HomeActivity.class);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void applyActionBarAndStatusBarColors() {
        super.applyActionBarAndStatusBarColors();

        // The calls can be chained because updateColor returns this activity.
        updateColor(btnBible).updateColor(btnDailyVerses).updateColor(btnDictionary).updateColor(btnSettings).updateColor(btnWealth);

    }

    private HomeActivity updateColor (Button btn){
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the older
        // setBackgroundDrawable; both set a plain drawable in the current theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackground(new ColorDrawable(App.getThemeColor()));
        } else {
            btn.setBackgroundDrawable(new ColorDrawable(App.getThemeColor()));
        }
        return this;
    }

}

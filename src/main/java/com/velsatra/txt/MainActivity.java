/*
 * Main translation screen: text typed into the edit field is sent, 300 ms after the last change,
 * to a translation web API through a Volley queue, and the first translation in the JSON reply is
 * shown below it. The target language is an index (positionTracker) into the parallel arrays in
 * Languages, read from the ChosenLanguage entry of LanguagePrefs at start-up and again whenever
 * the language, favorites or history screen returns RESULT_OK. Tapping send stores the pair in the
 * history database, then shares the translation, sometimes after a rate-this-app dialog chosen by
 * a counter in preferences and a random draw. onDestroy cancels the pending timer and stops the
 * queue.
 */
package com.velsatra.txt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import constants.Languages;

import databases.HistoryDatabaseHandler;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import models.History;

import org.json.JSONException;
import org.json.JSONObject;

import util.AnalyticsTracker;
import util.CustomDialog;
import util.CustomFonts;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    private CustomFonts customFont;
    private Toolbar toolbar;
    private TextView toolbarTitle, valuesTextView, chooseLanguageTextView;
    private HistoryDatabaseHandler historyDatabase;
    private ImageView sendImageView, chosenFlagImageView;
    private ScrollView translatedTextScrollView;
    private EditText keywordsEditText;
    /**
     * URL last built by generateLinkAndFetch; it only feeds the request made right after.
     */
    private String targetURL;
    /**
     * LanguagePrefs holds the chosen position and the texts handed back from history, RateApp the
     * send counter, and DisableAppRate the flag that turns the rate dialog off once it is false.
     */
    private SharedPreferences prefs, prefsRate, prefsDisableRate;
    private SharedPreferences.Editor editor, editorRate, editorDisableRate;
    /**
     * Index shared by Languages.Languages, FLAG_ID and ISO_CODE; it stays 0 until a position is
     * read from preferences, so the first entries are used by default.
     */
    private int positionTracker = 0;
    private AnalyticsTracker tracker;
    /**
     * Set when an edit arrives and cleared when the delayed fetch for it runs.
     */
    private boolean isTyping = false;
    /**
     * Created lazily by fetchValues, so it is null until the first request.
     */
    private RequestQueue queue;

    // Create a timer object
    private Timer timer = new Timer();
    // Delay in ms
    private final long DELAY = 300L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        customFont = new CustomFonts(this);
        // One handler kept for the activity's life; saveToDatabase closes its connection after
        // every insert.
        historyDatabase = new HistoryDatabaseHandler(this);
        prefs = getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        prefsRate = getSharedPreferences("RateApp", Context.MODE_PRIVATE);
        editorRate = prefsRate.edit();
        prefsDisableRate = getSharedPreferences("DisableAppRate", Context.MODE_PRIVATE);
        editorDisableRate = prefsDisableRate.edit();
        tracker = new AnalyticsTracker(getApplication());

        valuesTextView = (TextView) findViewById(R.id.values_text_view);
        chooseLanguageTextView = (TextView) findViewById(R.id.choose_language_text_view);
        keywordsEditText = (EditText) findViewById(R.id.keywords_edit_text);
        sendImageView = (ImageView) findViewById(R.id.send_image_view);
        chosenFlagImageView = (ImageView) findViewById(R.id.chosen_flag_image_view);
        translatedTextScrollView = (ScrollView) findViewById(R.id.translated_text_scroll_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText(R.string.main_screen_title);
        toolbarTitle.setTypeface(customFont.getOpenSansSemibold());

        setSupportActionBar(toolbar);

        // Change the image drawable to send button
        sendImageView.setColorFilter(sendImageView.getContext().getResources().getColor(R.color.SEND_BUTTON),
                PorterDuff.Mode.SRC_ATOP);

        // The activity is its own TextWatcher and click listener: afterTextChanged drives live
        // translation and onClick handles the send icon.
        keywordsEditText.addTextChangedListener(this);
        sendImageView.setOnClickListener(this);

        valuesTextView.setTypeface(customFont.getOpenSans());
        keywordsEditText.setTypeface(customFont.getOpenSans());
        chooseLanguageTextView.setTypeface(customFont.getOpenSans());

        chooseLanguageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainActivity.this, ChooseLanguagesActivity.class);
                // Request code 1 marks a return from the language picker in onActivityResult.
                startActivityForResult(i, 1);
            }
        });

        // Without a saved choice the placeholder text is shown, no flag is set, and
        // positionTracker keeps 0.
        if (prefs.contains("ChosenLanguage")) {
            int position = prefs.getInt("ChosenLanguage", 0);
            // Languages, FLAG_ID and ISO_CODE are indexed by the same position, so one stored int
            // selects the name, the flag and the API code.
            chooseLanguageTextView.setText(Languages.Languages[position]);
            chosenFlagImageView.setImageResource(Languages.FLAG_ID[position]);

            positionTracker = position;
        } else
            chooseLanguageTextView.setText("Language to translate...");
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.startTracker("MainActivity", "screen", "opened");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a pending translation and stops the request queue's threads
        timer.cancel();
        // The queue is null when no fetch ever ran, so it is only stopped if it exists.
        if (queue != null)
            queue.stop();
    }

    private void saveToDatabase() {

        // An empty translation is not stored, e.g. when send is tapped before any reply has
        // arrived.
        if (!valuesTextView.getText().toString().equals("")) {

            History carrier = new History();
            carrier.setTextFromTranslate(keywordsEditText.getText().toString().trim());
            carrier.setTextToTranslate(valuesTextView.getText().toString().trim());
            // The language index, not an image resource, is stored in the flag ID field.
            carrier.setFlagID(positionTracker);
            historyDatabase.addToHistory(carrier);
            historyDatabase.close();
        }
    }

    // Append target and keywords to URL
    private String generateURL(String targetLang, String keyword) {

        // Escape the characters that would break the query string
        String url = System.getProperty("translate.url", "https://www.googleapis.com/language/translate/v2") + "?key=YOUR_API_KEY&target=" + targetLang + "&format=text&q="
                + Uri.encode(keyword);

        // Only the keyword is escaped; targetLang is appended as is, and the base address can be
        // replaced through the translate.url system property. Example: target "de" and keyword "a
        // b&c" end the URL with "&target=de&format=text&q=a%20b%26c".
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 1 and 3 (language picker and favorites) only change the language; the result
        // Intent is not read, the new position comes from LanguagePrefs.
        if (requestCode == 1 || requestCode == 3) {
            if (resultCode == RESULT_OK) {
                int position = prefs.getInt("ChosenLanguage", 0);
                chooseLanguageTextView.setText(Languages.Languages[position]);
                chosenFlagImageView.setImageResource(Languages.FLAG_ID[position]);

                positionTracker = position;

                // Re-translates whatever is already in the edit field into the newly chosen
                // language.
                generateLinkAndFetch();
            }
        } else if (requestCode == 2) {
            // Code 2 (history) also restores both texts saved under HistoryFrom and HistoryTo.
            if (resultCode == RESULT_OK) {
                int position = prefs.getInt("ChosenLanguage", 0);
                String fromTranslate = prefs.getString("HistoryFrom", null);
                String toTranslate = prefs.getString("HistoryTo", null);

                chooseLanguageTextView.setText(Languages.Languages[position]);
                chosenFlagImageView.setImageResource(Languages.FLAG_ID[position]);

                valuesTextView.setText(toTranslate);
                // Setting the edit text fires afterTextChanged, which schedules its own delayed
                // fetch besides the direct one below.
                keywordsEditText.setText(fromTranslate);

                // To set cursor position to the end of text
                keywordsEditText.setSelection(keywordsEditText.getText().length());

                positionTracker = position;

                // Fetches at once with the restored source text and language, replacing the
                // restored translation when the reply arrives.
                generateLinkAndFetch();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for items not handled below, leaving them to the default menu handling.
        boolean val = false;

        switch (item.getItemId()) {
            // Favorites
            case R.id.star_menu_item:
                Intent i = new Intent(this, FavoritedLanguagesActivity.class);
                // Request code 3 is treated like code 1 in onActivityResult.
                startActivityForResult(i, 3);
                val = true;
                break;

            // History
            case R.id.history_menu_item:
                Intent j = new Intent(this, HistoryActivity.class);
                // Request code 2 makes onActivityResult restore both texts as well as the
                // language.
                startActivityForResult(j, 2);
                val = true;
                break;

            // Share to social
            case R.id.share_menu_item:
                Intent k = new Intent(android.content.Intent.ACTION_SEND);
                k.setType("text/plain");
                // The shared store link is built from this app's package name at run time.
                k.putExtra(android.content.Intent.EXTRA_TEXT, "Check out the fastest language translator app \"TxT\" on Google Play store! https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(k, "Share via..."));
                val = true;
                break;
        }

        return val;
    }

    // Fetch values from JSON
    private void fetchValues(String URL) {

        // Instantiate the RequestQueue once; onDestroy stops it
        if (queue == null)
            queue = Volley.newRequestQueue(this);
        // Request a jSON response from the provided URL
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reads data.translations[0].translatedText; a reply missing any of these keys
                    // throws JSONException and leaves the previous translation on screen.
                    String value = response.getJSONObject("data").getJSONArray("translations").getJSONObject(0).getString("translatedText");
                    // Volley delivers the listener on the main thread, so the views are updated
                    // directly here.
                    valuesTextView.setText(value);
                    // Scrolls to the end so the tail of a long translation is in view.
                    translatedTextScrollView.fullScroll(View.FOCUS_DOWN);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // String.valueOf turns a null error message into the text "null" before
                    // logging.
                    Log.e("Error", String.valueOf(error.getMessage()));
                    Toast.makeText(MainActivity.this, "Whoops! Something went wrong...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Add the request to the RequestQueue
        queue.add(objectRequest);
    }

    /**
     * Only afterTextChanged does work; this and onTextChanged are empty TextWatcher callbacks.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Uses the ISO code at positionTracker and the raw edit text; each call queues an independent
     * request whose reply overwrites valuesTextView.
     */
    private void generateLinkAndFetch() {
        // Create Link
        targetURL = generateURL(Languages.ISO_CODE[positionTracker], keywordsEditText.getText().toString());
        // Fetch and parse the JSON response
        fetchValues(targetURL);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // To clean up leftover calls in case quick typing happened
        if (!isTyping)
            isTyping = true;

        // A cancelled Timer cannot schedule again, so each edit discards the old one and makes a
        // new one; only an edit followed by 300 ms of quiet leads to a fetch. Example: keys at 0,
        // 100 and 250 ms give one fetch at about 550 ms.
        timer.cancel();
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        //Code here will be run after a specific time span, which is processed in DELAY
                        // The fetch reads the edit field, so it is handed from the Timer's thread
                        // to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fetch runs on the main thread because it reads the edit
                                // field and may create the queue.
                                isTyping = false;
                                generateLinkAndFetch();
                            }
                        });
                    }
                },
                DELAY
        );
    }

    private void rateDialog() {
        // Counter of sends kept under RateApp. Stored values 0 to 3 are saved back as 1 to 4 and
        // the share starts at once; after that i is always 5, because 5 itself is never written,
        // so every later send makes a draw.
        int i = prefsRate.getInt("RateApp", 0);
        i++;

        if (i == 5) {
            Random r = new Random();
            // nextInt(5) + 1 lies in 1 to 5, and the dialog shows only when it is 3, a one in five
            // chance per send.
            int getRandom = r.nextInt(5) + 1;
            if (getRandom == 3) {

                final CustomDialog dialog = new CustomDialog(this, R.layout.rate_alert_dialog);
                dialog.setDialogTitle(R.id.title_text_view, "Rate this app");
                dialog.setDialogText(R.id.content_text_view, "If you enjoy using this app, would you mind taking a moment to rate it? It won't take more than a minute. Thank you for your support!");
                dialog.setAlertIcon(R.id.alert_icon_image_view, R.color.colorAccent);

                dialog.setNegativeButton(R.id.negative_button);
                dialog.setNeutralButton(R.id.neutral_button);
                dialog.setPositiveButton(R.id.positive_button);
                dialog.setCancelable(false);

                // Negative Callback
                dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing false makes onClick skip rateDialog on later sends, since it
                        // reads this flag with a default of true.
                        editorDisableRate.putBoolean("DisableAppRate", false);
                        editorDisableRate.commit();

                        dialog.closeDialog();

                        // Start send to intent
                        startSendIntent();
                    }
                });

                // Neutral Callback
                dialog.getNeutralButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only closes and shares; the counter stays at 4, so the next send draws
                        // again.
                        dialog.closeDialog();

                        // Start send to intent
                        startSendIntent();
                    }
                });

                // Positive Callback
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Start send to intent
                        startSendIntent();

                        // Open Google Play store to rate
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Opens the store in a separate task that is not kept in the back stack
                        // once the user leaves it.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // The market: scheme needs an app that handles it; when none does, the
                        // catch opens the web page for the same package instead.
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }

                        // Close dialog
                        dialog.closeDialog();
                    }
                });

                dialog.showDialog();

            } else
                // Start send to intent
                startSendIntent();

        } else {
            // The counter is saved only on this branch, i.e. while it is still below 5.
            editorRate.putInt("RateApp", i);
            editorRate.commit();

            // Start send to intent
            startSendIntent();
        }
    }

    private void startSendIntent() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        // Shares only the translated text, not the source text.
        i.putExtra(android.content.Intent.EXTRA_TEXT, valuesTextView.getText().toString());
        startActivity(Intent.createChooser(i, "Send via..."));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.send_image_view:

                // History is stored before any dialog or share chooser opens, so the pair is kept
                // even if the user backs out of sharing.
                saveToDatabase();

                // Rate this app by Google Play store
                if (prefsDisableRate.getBoolean("DisableAppRate", true)) {
                    // Show rate dialog
                    rateDialog();

                } else
                    // Start send to intent
                    startSendIntent();

                break;
        }

    }
}

/*
 * Robolectric tests that launch MainActivity and check its title and empty language prompt, a
 * language restored from the "LanguagePrefs" preferences, the share chooser, and translation of
 * typed text. The analytics check reads the log that the analytics stub writes instead of sending
 * hits. One test counts Volley NetworkDispatcher threads: two typed texts may add only a bounded
 * number, and destroying the activity must bring the count back down. Another stops the server
 * behind stopServer and startServer to check that a failed request shows a toast and keeps the
 * last translation on screen.
 */
package com.velsatra.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;

import constants.Languages;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Position of "Spanish" in Languages.Languages, stored below as the "ChosenLanguage" int;
     * indexOf gives -1 if the name is absent.
     */
    static final int SPANISH = Arrays.asList(Languages.Languages).indexOf("Spanish");

    @Test
    public void startsWithTitleAndNoLanguage() {
        MainActivity main = launchMain();

        assertEquals("TxT Translator", text(main, R.id.toolbar_title));
        assertEquals("Language to translate...", text(main, R.id.choose_language_text_view));
        // The Tracker stub logs each hit as the tracking id, then "screen=" and the screen name,
        // so the first log under this tag must name this screen.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("screen=MainActivity"));
    }

    @Test
    public void startsWithSavedLanguage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
                .edit().putInt("ChosenLanguage", SPANISH).commit();
        MainActivity main = launchMain();

        assertEquals("Spanish", text(main, R.id.choose_language_text_view));
        ImageView flag = (ImageView) main.findViewById(R.id.chosen_flag_image_view);
        // Robolectric records the resource id a drawable came from, so the flag is checked by
        // resource rather than by pixels.
        assertEquals(R.drawable.flag_es, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesTheApp() {
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.share_menu_item);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Share via...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.velsatra.txt"));
    }

    @Test
    public void translatesAsYouType() throws Exception {
        MainActivity main = launchMain();

        type(main, "good morning", "af");
        // The +, & and # must arrive encoded: the server splits the raw query on &, and an
        // unencoded # would end the query.
        type(main, "a + b & c #1", "af");
    }

    // Volley's network threads now alive
    static int networkThreads() {
        int count = 0;
        // getAllStackTraces lists every live thread, so dispatchers of any other running queue are
        // counted too.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof NetworkDispatcher)
                count++;
        return count;
    }

    @Test
    public void oneRequestQueueThatStopsWithTheScreen() throws Exception {
        int before = networkThreads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        type(controller.get(), "good morning", "af");
        type(controller.get(), "good night", "af");
        // Volley starts four dispatcher threads per queue by default, so more than four new ones
        // means a second queue was made.
        assertTrue(networkThreads() - before <= 4);

        controller.pause().stop().destroy();
        // Threads exit some time after destroy, so the count is polled rather than asserted at
        // once.
        waitFor(() -> networkThreads() <= before);
    }

    @Test
    public void keepsTheTranslationWhenTheServerIsDown() throws Exception {
        MainActivity main = launchMain();
        type(main, "good morning", "af");

        stopServer();
        try {
            ((EditText) main.findViewById(R.id.keywords_edit_text)).setText("good night");
            waitFor(() -> "Whoops! Something went wrong...".equals(ShadowToast.getTextOfLatestToast()));
            // The "[af]" text from the earlier reply must stay after the failed request.
            assertEquals("[af] good morning", text(main, R.id.values_text_view));
        } finally {
            // In finally, so the server is back even when an assertion fails.
            startServer();
        }
    }
}

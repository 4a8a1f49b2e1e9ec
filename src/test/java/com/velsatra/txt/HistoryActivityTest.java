/*
 * Tests saving, listing, restoring and deleting translations, plus the rate prompt. Sending from
 * MainActivity saves the current source and translation through HistoryDatabaseHandler and opens a
 * share chooser; history() reads the table back directly. The history screen lists entries newest
 * first with date and flag, and restores a clicked entry into the main screen. It deletes one
 * entry, or all of them, only once a confirm dialog is answered with its positive button. After
 * repeated sends a rate dialog appears. Each of its three buttons is checked, and the negative one
 * ends the prompts.
 */
package com.velsatra.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import databases.HistoryDatabaseHandler;

import java.util.ArrayList;

import models.History;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryActivityTest extends AppTest {

    static ArrayList<History> history() {
        // A new handler on each call, so every call reads the table as it is now.
        return new HistoryDatabaseHandler(RuntimeEnvironment.getApplication()).getHistory();
    }

    // The main screen in Spanish, showing the translation of text
    static MainActivity translated(String text) throws Exception {
        // commit writes synchronously before launchMain, so the main screen opens with Spanish
        // chosen; the stored value is a language position.
        RuntimeEnvironment.getApplication().getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
                .edit().putInt("ChosenLanguage", MainActivityTest.SPANISH).commit();
        MainActivity main = launchMain();
        // Returns once the screen shows "[es] " followed by the text.
        type(main, text, "es");
        return main;
    }

    static String sentText(MainActivity main) {
        // Each call consumes one started intent; the share intent sits inside a chooser titled
        // "Send via...", and the shared words are in that inner intent's EXTRA_TEXT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Send via...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    // Two entries in Spanish, "good night" the newer
    static void seed() {
        HistoryDatabaseHandler database = new HistoryDatabaseHandler(RuntimeEnvironment.getApplication());
        // Inserted in this order, so "good night" gets the higher id and comes first from
        // getHistory.
        String[][] entries = {{"good morning", "buenos dias"}, {"good night", "buenas noches"}};
        for (String[] entry : entries) {
            History history = new History();
            history.setTextFromTranslate(entry[0]);
            history.setTextToTranslate(entry[1]);
            history.setFlagID(MainActivityTest.SPANISH);
            database.addToHistory(history);
        }
    }

    // Sends until the rate dialog shows, checking that each send without it shares
    static Dialog sendUntilRateDialog(MainActivity main) {
        // Counts the dialogs already shown so that only a new one ends the loop, with 200 sends as
        // the cap.
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 200 && ShadowDialog.getShownDialogs().size() == shown; i++) {
            main.findViewById(R.id.send_image_view).performClick();
            // Consuming the share intent of each plain send keeps later sentText calls reading the
            // intent of the send they follow.
            if (ShadowDialog.getShownDialogs().size() == shown)
                sentText(main);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate this app", text(dialog.getWindow().getDecorView(), R.id.title_text_view));
        return dialog;
    }

    @Test
    public void sendSavesAndShares() throws Exception {
        // Nothing has been translated yet, so sending saves nothing.
        launchMain().findViewById(R.id.send_image_view).performClick();
        assertTrue(history().isEmpty());

        MainActivity main = translated("good morning");
        main.findViewById(R.id.send_image_view).performClick();

        assertEquals("[es] good morning", sentText(main));
        // Newest first, so index 0 is the entry just saved.
        History saved = history().get(0);
        assertEquals(1, history().size());
        assertEquals("good morning", saved.getTextFromTranslate());
        assertEquals("[es] good morning", saved.getTextToTranslate());
        assertEquals(MainActivityTest.SPANISH, saved.getFlagID());
    }

    @Test
    public void restoresAnEntry() throws Exception {
        seed();
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.history_menu_item);
        HistoryActivity screen = child(main, HistoryActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_history_layout).getVisibility());
        View newest = row(screen, 0).itemView;
        assertEquals("buenas noches", text(newest, R.id.content_text_view));
        // The date text must fit the "yyyy-MM-dd HH:mm" form written by addToHistory.
        assertTrue(text(newest, R.id.date_added_text_view).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ImageView flag = (ImageView) newest.findViewById(R.id.flag_image_view);
        // flag_es is FLAG_ID at SPANISH, the position stored as the entry's flag id.
        assertEquals(R.drawable.flag_es, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // Row 1 is the older entry, "good morning".
        row(screen, 1).itemView.performClick();
        returnTo(main, screen);

        assertEquals("Spanish", text(main, R.id.choose_language_text_view));
        assertEquals("good morning", text(main, R.id.keywords_edit_text));
        // The saved translation shows at once; the wait below confirms that a fresh translation
        // then replaces it.
        assertEquals("buenos dias", text(main, R.id.values_text_view));
        waitForTranslation(main, "es", "good morning");
    }

    @Test
    public void deletesOneEntryAfterAsking() {
        seed();
        HistoryActivity screen = launch(HistoryActivity.class, null);
        // A long click asks first, and the negative button leaves both rows.
        row(screen, 0).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete this item?", text(dialog.getWindow().getDecorView(), R.id.title_text_view));
        dialog.findViewById(R.id.negative_button).performClick();
        assertEquals(2, history().size());

        row(screen, 0).itemView.performLongClick();
        // Confirming removes row 0, the newer "good night", and the list rebinds so "buenos dias"
        // moves up to row 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals("Item deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, history().size());
        assertEquals("good morning", history().get(0).getTextFromTranslate());
        assertEquals("buenos dias", text(row(screen, 0).itemView, R.id.content_text_view));
    }

    @Test
    public void deletesAllAfterAsking() {
        seed();
        HistoryActivity screen = launch(HistoryActivity.class, null);
        // The delete menu item asks before emptying the table.
        shadowOf(screen).clickMenuItem(R.id.delete_history_menu_item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete history?", text(dialog.getWindow().getDecorView(), R.id.title_text_view));
        dialog.findViewById(R.id.positive_button).performClick();

        assertEquals("History deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The adapter is emptied as well as the table, and the empty layout shows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_history_layout).getVisibility());
    }

    @Test
    public void rateDialogButtons() throws Exception {
        MainActivity main = translated("good morning");
        Dialog dialog = sendUntilRateDialog(main);
        // The dialog showed only after at least five sends had been saved.
        assertTrue(history().size() >= 5);
        // The neutral button closes the dialog, and the send it interrupted still shares.
        dialog.findViewById(R.id.neutral_button).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("[es] good morning", sentText(main));

        sendUntilRateDialog(main).findViewById(R.id.positive_button).performClick();
        // Started last, so it comes first
        assertEquals("market://details?id=com.velsatra.txt", shadowOf(main).getNextStartedActivity().getDataString());
        // The share still happens after the store page is opened.
        assertEquals("[es] good morning", sentText(main));

        sendUntilRateDialog(main).findViewById(R.id.negative_button).performClick();
        assertEquals("[es] good morning", sentText(main));
        // After the negative button, 50 further sends show no new dialog, so declining stops the
        // prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 50; i++) {
            main.findViewById(R.id.send_image_view).performClick();
            sentText(main);
        }
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Exercises the language list in two ways. Choosing a row from a list opened by MainActivity must
 * finish with RESULT_OK and switch the main screen to that language. It must also retranslate the
 * typed text and still show the language in a newly launched main screen. Searching must narrow
 * the rows, map a filtered row to its own language, and restore every row when the query is
 * cleared.
 */
package com.velsatra.txt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import constants.Languages;

import java.util.Arrays;

import org.junit.Test;

public class ChooseLanguagesActivityTest extends AppTest {

    // The search field in the language list's toolbar
    static SearchView search(ChooseLanguagesActivity choose) {
        Toolbar toolbar = (Toolbar) choose.findViewById(R.id.toolbar);
        // The SearchView is reached through the toolbar's menu, where the activity's options menu
        // put it.
        return (SearchView) toolbar.getMenu().findItem(R.id.search_menu_item).getActionView();
    }

    @Test
    public void choosesALanguage() throws Exception {
        MainActivity main = launchMain();
        type(main, "good morning", "af");
        main.findViewById(R.id.choose_language_text_view).performClick();
        ChooseLanguagesActivity choose = child(main, ChooseLanguagesActivity.class);
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recycler_view);
        assertEquals(Languages.Languages.length, list.getAdapter().getItemCount());

        // Unfiltered, a row's position equals its language's index, so SPANISH serves as a
        // position.
        row(choose, MainActivityTest.SPANISH).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        returnTo(main, choose);

        assertEquals("Spanish", text(main, R.id.choose_language_text_view));
        waitForTranslation(main, "es", "good morning");
        // A fresh main screen shows Spanish too, so the choice outlives the screen that made it.
        assertEquals("Spanish", text(launchMain(), R.id.choose_language_text_view));
    }

    @Test
    public void searchKeepsMatchingLanguages() {
        ChooseLanguagesActivity choose = launch(ChooseLanguagesActivity.class, null);
        SearchView search = search(choose);
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.recycler_view);

        // Passing false fires only onQueryTextChange; "GER" leaves "German" as the single row.
        search.setQuery("GER", false);
        assertEquals(1, list.getAdapter().getItemCount());
        row(choose, 0).itemView.performClick();
        // The stored choice must be German's index, not the filtered position 0.
        assertEquals(Arrays.asList(Languages.Languages).indexOf("German"),
                choose.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE).getInt("ChosenLanguage", -1));

        search.setQuery("", false);
        // An empty query matches every name, so the full list comes back.
        assertEquals(Languages.Languages.length, list.getAdapter().getItemCount());
    }
}

/*
 * Checks the favorite stars end to end. Clicking a row's star checkbox in ChooseLanguagesActivity
 * adds or removes that language in FavoritedDatabaseHandler, which favorites() reads back directly
 * as language positions. A relaunched list and a filtered list must show each star beside its own
 * language. The favorites screen opened from the main menu must list starred languages in starring
 * order. It must send the picked one back to the main screen with its flag and a new translation.
 * With nothing starred, that screen shows its empty layout.
 */
package com.velsatra.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import constants.Languages;

import databases.FavoritedDatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Favorited;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritedLanguagesActivityTest extends AppTest {

    /**
     * Found by name rather than written as numbers, so the tests follow any reordering of
     * Languages.Languages.
     */
    static final int FRENCH = Arrays.asList(Languages.Languages).indexOf("French");
    static final int GERMAN = Arrays.asList(Languages.Languages).indexOf("German");

    static List<Integer> favorites() {
        List<Integer> flags = new ArrayList<>();
        // A new handler over the same "favoritedDB" database the screens write, so it sees their
        // rows.
        for (Favorited favorited : new FavoritedDatabaseHandler(RuntimeEnvironment.getApplication()).getFavoritedList())
            flags.add(favorited.getFlagID());
        return flags;
    }

    static CheckBox star(ChooseLanguagesActivity choose, int position) {
        // position is a row position, equal to the language's index only while no search is
        // active.
        return (CheckBox) row(choose, position).itemView.findViewById(R.id.star_checkbox);
    }

    @Test
    public void starsLanguages() {
        ChooseLanguagesActivity choose = launch(ChooseLanguagesActivity.class, null);
        star(choose, FRENCH).performClick();
        star(choose, GERMAN).performClick();
        // Rows come back oldest first, so starring order decides the list order.
        assertEquals(Arrays.asList(FRENCH, GERMAN), favorites());

        // A second click on a checked star removes that language.
        star(choose, FRENCH).performClick();
        assertEquals(Arrays.asList(GERMAN), favorites());

        // A new launch must rebuild each checkbox from the stored favorites.
        choose = launch(ChooseLanguagesActivity.class, null);
        assertTrue(star(choose, GERMAN).isChecked());
        assertTrue(!star(choose, FRENCH).isChecked());
    }

    @Test
    public void searchKeepsEachStarWithItsLanguage() {
        ChooseLanguagesActivity choose = launch(ChooseLanguagesActivity.class, null);
        star(choose, FRENCH).performClick();
        SearchView search = ChooseLanguagesActivityTest.search(choose);

        search.setQuery("French", false);
        // With "French" typed, French is row 0 and its star stays checked; with "German", row 0 is
        // German and unchecked, so a star follows its language, not its position.
        assertTrue(star(choose, 0).isChecked());
        search.setQuery("German", false);
        assertTrue(!star(choose, 0).isChecked());
    }

    @Test
    public void picksAFavorite() throws Exception {
        ChooseLanguagesActivity choose = launch(ChooseLanguagesActivity.class, null);
        star(choose, FRENCH).performClick();
        star(choose, GERMAN).performClick();
        MainActivity main = launchMain();
        type(main, "hello", "af");

        // The star menu item opens the favorites screen for a result.
        shadowOf(main).clickMenuItem(R.id.star_menu_item);
        FavoritedLanguagesActivity favorites = child(main, FavoritedLanguagesActivity.class);
        // Two favorites exist, so the empty layout stays hidden.
        assertEquals(View.GONE, favorites.findViewById(R.id.empty_history_layout).getVisibility());
        assertEquals("French", text(row(favorites, 0).itemView, R.id.flag_name_text_view));
        assertEquals("German", text(row(favorites, 1).itemView, R.id.flag_name_text_view));

        row(favorites, 1).itemView.performClick();
        returnTo(main, favorites);

        assertEquals("German", text(main, R.id.choose_language_text_view));
        ImageView flag = (ImageView) main.findViewById(R.id.chosen_flag_image_view);
        // flag_de is FLAG_ID at German's index, so the main screen's flag follows the picked
        // position.
        assertEquals(R.drawable.flag_de, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // The text typed earlier is retranslated into "de".
        waitForTranslation(main, "de", "hello");
    }

    @Test
    public void showsTheEmptyStateWithoutFavorites() {
        FavoritedLanguagesActivity favorites = launch(FavoritedLanguagesActivity.class, null);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.empty_history_layout).getVisibility());
    }
}

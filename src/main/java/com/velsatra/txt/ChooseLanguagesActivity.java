/*
 * Shows the languages as a searchable list. onCreate pairs each name in Languages.Languages with
 * the flag at the same index, gives that list to CustomListViewAdapter and puts the adapter in a
 * vertical RecyclerView. Once the menu is built, the toolbar's SearchView calls back into this
 * activity on every change of text. Each call builds a new sublist from countryList, not from the
 * rows on screen, so widening a query brings back languages that an earlier query dropped. Each
 * return to the front sends one analytics event.
 */
package com.velsatra.txt;

import adapters.CustomListViewAdapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import constants.Languages;

import java.util.ArrayList;

import models.Country;

import util.AnalyticsTracker;
import util.CustomFonts;

/**
 * Lists every language with its flag. The toolbar's search keeps the languages whose name holds
 * the typed text; a row click is handled by CustomListViewAdapter.
 */
public class ChooseLanguagesActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private CustomFonts customFont;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RecyclerView recyclerView;
    private CustomListViewAdapter adapter;
    private ArrayList<Country> countryList;
    private AnalyticsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_languages);

        customFont = new CustomFonts(this);
        tracker = new AnalyticsTracker(getApplication());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText(R.string.choose_language_title);
        toolbarTitle.setTypeface(customFont.getOpenSansSemibold());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setSupportActionBar(toolbar);

        // Must come after setSupportActionBar, or getSupportActionBar would have no bar and return
        // null; the up arrow's click then goes to onBackPressed, which closes the screen as the
        // back key does.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In the order of Languages.Languages, so a row's position matches its index until filtered
        countryList = new ArrayList<>();
        // FLAG_ID is read at the same index, so it must be at least as long as Languages.Languages
        // or this loop throws ArrayIndexOutOfBoundsException; index 21 gives "English" with
        // flag_en.
        for (int i = 0; i < Languages.Languages.length; i++)
            countryList.add(new Country(Languages.Languages[i], Languages.FLAG_ID[i]));

        adapter = new CustomListViewAdapter(this, countryList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so leaving for another screen and coming back sends a second
        // event.
        tracker.startTracker("ChooseLanguagesActivity", "screen", "opened");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_menu_item).getActionView();
        // Without this listener, typing in the search field would filter nothing.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView take its default action on submit; the list is
        // already filtered on each change of text.
        return false;
    }

    // Keeps the countries whose name holds the text, ignoring case; an empty text keeps all
    @Override
    public boolean onQueryTextChange(String newText) {
        // Both sides are lowercased, so the query "GER" becomes "ger" and matches "German"; a
        // newText of "" is contained in every name.
        String text = newText.toLowerCase();
        ArrayList<Country> filteredList = new ArrayList<>();
        for (Country country : countryList) {
            if (country.getName().toLowerCase().contains(text))
                filteredList.add(country);
        }
        adapter.setFilter(filteredList);
        return true;
    }
}

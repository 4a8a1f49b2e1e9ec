/*
 * Shows the saved favorite languages as a vertical list read from FavoritedDatabaseHandler, with
 * an empty-state layout when the table holds no rows. onCreate binds the views, applies fonts,
 * makes the toolbar's up arrow act as back and tints the empty-state image gray, then calls
 * refreshData once. refreshData rebuilds favoritedList from the database on each call and installs
 * a new FavoritedListViewAdapter over it, so that list is shared state that only this method
 * fills. onResume reports a screen-open event to the tracker.
 */
package com.velsatra.txt;

import adapters.FavoritedListViewAdapter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databases.FavoritedDatabaseHandler;

import java.util.ArrayList;

import models.Favorited;

import util.AnalyticsTracker;
import util.CustomFonts;

public class FavoritedLanguagesActivity extends AppCompatActivity {

    private CustomFonts customFont;
    private FavoritedDatabaseHandler favoritedDatabaseHandler;
    private Toolbar toolbar;
    private TextView toolbarTitle, favoritedTitleTextView, emptyFavoritedTextView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Only refreshData fills this list; the same instance is cleared and refilled, then handed to
     * each new adapter.
     */
    private ArrayList<Favorited> favoritedList;
    private FavoritedListViewAdapter favoritedAdapter;
    private ImageView noResultsImageView;
    private LinearLayout emptyFavoritedLinearLayout;
    private AnalyticsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorited_languages);

        customFont = new CustomFonts(this);
        favoritedList = new ArrayList<>();
        tracker = new AnalyticsTracker(getApplication());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noResultsImageView = (ImageView) findViewById(R.id.no_results_image_view);
        emptyFavoritedLinearLayout = (LinearLayout) findViewById(R.id.empty_history_layout);
        emptyFavoritedTextView = (TextView) findViewById(R.id.empty_history_text_view);
        favoritedTitleTextView = (TextView) findViewById(R.id.favorited_languages_title_text_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText(R.string.choose_language_title);
        toolbarTitle.setTypeface(customFont.getOpenSansSemibold());
        favoritedTitleTextView.setTypeface(customFont.getOpenSansSemibold());
        emptyFavoritedTextView.setTypeface(customFont.getOpenSans());

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Content changes do not change the RecyclerView's own size, so it can skip re-measuring
        // itself when items change.
        recyclerView.setHasFixedSize(true);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Change the image drawable to gray
        noResultsImageView.setColorFilter(noResultsImageView.getContext().getResources().getColor(R.color.SILVER_SAND),
                PorterDuff.Mode.SRC_ATOP);

        // Runs after the layout manager is set, so the adapter installed by refreshData has a
        // layout to render into.
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.startTracker("FavoritedLanguagesActivity", "screen", "opened");
    }

    public void refreshData() {
        // Clearing first keeps repeated calls from appending a second copy of every row.
        favoritedList.clear();

        // A new handler is created on each call and closed before the method returns, so no
        // connection is kept between refreshes.
        favoritedDatabaseHandler = new FavoritedDatabaseHandler(getApplicationContext());
        ArrayList<Favorited> carrier = favoritedDatabaseHandler.getFavoritedList();

        // Only the key ID and flag ID of each row are copied into a new Favorited, so any other
        // field the rows carry is not shown.
        for (int i = 0; i < carrier.size(); i++) {
            int keyID = carrier.get(i).getKeyID();
            int flagId = carrier.get(i).getFlagID();

            Favorited temp = new Favorited();
            temp.setKeyID(keyID);
            temp.setFlagID(flagId);

            favoritedList.add(temp);
        }

        // If database is empty
        if (favoritedDatabaseHandler.isDatabaseEmpty(favoritedDatabaseHandler.getWritableDatabase()))
            emptyFavoritedLinearLayout.setVisibility(View.VISIBLE);
        else
            emptyFavoritedLinearLayout.setVisibility(View.GONE);
        // The handler is closed once the rows are copied into favoritedList and the table checked.
        favoritedDatabaseHandler.close();

        // A new adapter replaces the old one on each refresh, so the list redraws from the rebuilt
        // data rather than being notified of changes.
        favoritedAdapter = new FavoritedListViewAdapter(this, favoritedList);
        recyclerView.setAdapter(favoritedAdapter);
    }

}

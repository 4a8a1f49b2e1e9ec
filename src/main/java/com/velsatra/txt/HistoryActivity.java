/*
 * Lists past translations read from HistoryDatabaseHandler and lets the user wipe them through a
 * confirmation dialog. onCreate sets up views, fonts, the up arrow and the gray empty-state image,
 * then calls refreshData, which copies every row into historyList and installs a new
 * HistoryListViewAdapter. The menu's delete item opens the dialog; confirming clears the table
 * through the handler assigned by the last refreshData, then calls refreshData again so the empty
 * layout appears. onResume logs a screen-open event.
 */
package com.velsatra.txt;

import adapters.HistoryListViewAdapter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import databases.HistoryDatabaseHandler;

import java.util.ArrayList;

import models.History;

import util.AnalyticsTracker;
import util.CustomDialog;
import util.CustomFonts;

public class HistoryActivity extends AppCompatActivity {

    private CustomFonts customFont;
    /**
     * Replaced on every refreshData call; the confirm button in deleteHistory uses whichever
     * instance the most recent refresh assigned.
     */
    private HistoryDatabaseHandler historyDatabaseHandler;
    private HistoryListViewAdapter historyAdapter;
    private Toolbar toolbar;
    private TextView toolbarTitle, emptyHistoryTextView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Filled only by refreshData and shared with the adapter created there.
     */
    private ArrayList<History> historyList;
    private AnalyticsTracker tracker;
    private ImageView noResultsImageView;
    private LinearLayout emptyHistoryLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        customFont = new CustomFonts(this);
        historyList = new ArrayList<>();
        tracker = new AnalyticsTracker(getApplication());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noResultsImageView = (ImageView) findViewById(R.id.no_results_image_view);
        emptyHistoryLinearLayout = (LinearLayout) findViewById(R.id.empty_history_layout);
        emptyHistoryTextView = (TextView) findViewById(R.id.empty_history_text_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText(R.string.title_activity_history);
        toolbarTitle.setTypeface(customFont.getOpenSansSemibold());
        emptyHistoryTextView.setTypeface(customFont.getOpenSans());

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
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

        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.startTracker("HistoryActivity", "screen", "opened");
    }

    /**
     * Rebuilds the whole list from the table on each call; the empty-state layout is chosen by
     * querying the table, not by the list size.
     */
    public void refreshData() {
        // Clearing first keeps a second call, such as the one after deleting, from leaving the old
        // rows in the list.
        historyList.clear();

        // Each call opens a new handler and closes it after reading, but keeps the reference for
        // deleteHistory.
        historyDatabaseHandler = new HistoryDatabaseHandler(getApplicationContext());
        ArrayList<History> carrier = historyDatabaseHandler.getHistory();

        // Each row is copied field by field (key, source text, translated text, flag ID and date)
        // into a new History object.
        for (int i = 0; i < carrier.size(); i++) {
            String fromTranslate = carrier.get(i).getTextFromTranslate();
            String toTranslate = carrier.get(i).getTextToTranslate();
            String dateAdded = carrier.get(i).getDateAdded();
            int flagId = carrier.get(i).getFlagID();
            int keyID = carrier.get(i).getKeyID();

            History temp = new History();
            temp.setKeyID(keyID);
            temp.setTextFromTranslate(fromTranslate);
            temp.setTextToTranslate(toTranslate);
            temp.setFlagID(flagId);
            temp.setDateAdded(dateAdded);

            historyList.add(temp);
        }

        // If database is empty
        if (historyDatabaseHandler.isDatabaseEmpty(historyDatabaseHandler.getWritableDatabase()))
            emptyHistoryLinearLayout.setVisibility(View.VISIBLE);
        else
            emptyHistoryLinearLayout.setVisibility(View.GONE);
        // The handler is closed once every row is copied into historyList and the table checked.
        historyDatabaseHandler.close();

        // A new adapter is set on each refresh, so the list redraws from the rebuilt data without
        // change notifications.
        historyAdapter = new HistoryListViewAdapter(this, historyList);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for any item other than delete, so other menu events go on to the default
        // handling.
        boolean val = false;

        switch (item.getItemId()) {
            // Delete history
            case R.id.delete_history_menu_item:
                deleteHistory();
                val = true;
                break;
        }

        return val;
    }

    private void deleteHistory() {

        // Title, text, icon and buttons are bound below by view ids that belong to the
        // custom_alert_dialog layout.
        final CustomDialog dialog = new CustomDialog(this, R.layout.custom_alert_dialog);
        dialog.setDialogTitle(R.id.title_text_view, "Delete history?");
        dialog.setDialogText(R.id.content_text_view, "Are you sure you want to permanently delete history? This action cannot be undone.");
        dialog.setAlertIcon(R.id.alert_icon_image_view, R.color.WARNING_ICON);

        dialog.setNegativeButton(R.id.negative_button);
        // Both buttons are set here, before the getters below attach the click listeners to them.
        dialog.setPositiveButton(R.id.positive_button);

        // Negative Callback
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses the dialog; the table is left as it was.
                dialog.closeDialog();
            }
        });

        // Positive Callback
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete history
                historyDatabaseHandler.deleteAllFromTable();
                // Closed right after the wipe; refreshData then opens a fresh handler to read back
                // the now empty table.
                historyDatabaseHandler.close();

                dialog.closeDialog();
                // Reloading after the wipe empties the list and makes the empty-state layout
                // visible.
                refreshData();

                Toast.makeText(HistoryActivity.this, "History deleted", Toast.LENGTH_SHORT).show();
            }
        });

        // Shown only after both listeners are attached.
        dialog.showDialog();
    }

}

/*
 * Persists saved translations in an SQLite table managed by SQLiteOpenHelper. addToHistory inserts
 * one row per call and stamps it with the local time. getHistory reads every row into History
 * objects, newest first. deleteSingleItem removes one row by the key id that getHistory returned,
 * and deleteAllFromTable empties the table. The flag id column holds a position in the Languages
 * arrays rather than a drawable id.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import models.History;

/**
 * Stores saved translations: the source text, the translation, the language's index in
 * Languages.Languages as the flag id, and the date each was added.
 */
public class HistoryDatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_HISTORY = "history";
    private static final String KEY_ID = "id";
    private static final String KEY_TEXT_FROM = "text_from_translate";
    private static final String KEY_TEXT_TO = "text_to_translate";
    private static final String KEY_FLAG_ID = "flag_id";
    private static final String KEY_DATE_ADDED = "date_added";

    public HistoryDatabaseHandler(Context context) {
        super(context, "historyDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TEXT_FROM + " TEXT, " + KEY_TEXT_TO + " TEXT, " + KEY_FLAG_ID + " INTEGER, "
                + KEY_DATE_ADDED + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    // Stores the entry with the date and time it is added
    public void addToHistory(History history) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT_FROM, history.getTextFromTranslate());
        values.put(KEY_TEXT_TO, history.getTextToTranslate());
        values.put(KEY_FLAG_ID, history.getFlagID());
        // The date comes from the clock at insert time, and any dateAdded set on the History is
        // ignored; at minute precision, two rows added in the same minute carry identical date
        // text.
        values.put(KEY_DATE_ADDED, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    // Newest first
    public ArrayList<History> getHistory() {
        ArrayList<History> list = new ArrayList<>();
        // Sorted by id rather than by the date text, so same-minute rows still come newest first:
        // adding "good morning" and then "good night" returns "good night" at index 0.
        Cursor cursor = getReadableDatabase().query(TABLE_HISTORY, null, null, null, null, null, KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            History history = new History();
            history.setKeyID(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
            history.setTextFromTranslate(cursor.getString(cursor.getColumnIndex(KEY_TEXT_FROM)));
            history.setTextToTranslate(cursor.getString(cursor.getColumnIndex(KEY_TEXT_TO)));
            history.setFlagID(cursor.getInt(cursor.getColumnIndex(KEY_FLAG_ID)));
            history.setDateAdded(cursor.getString(cursor.getColumnIndex(KEY_DATE_ADDED)));
            list.add(history);
        }
        cursor.close();
        return list;
    }

    public void deleteSingleItem(int keyID) {
        // keyID is the row id from getHistory, not a language position; an id with no row deletes
        // nothing.
        getWritableDatabase().delete(TABLE_HISTORY, KEY_ID + " = ?", new String[]{String.valueOf(keyID)});
    }

    public void deleteAllFromTable() {
        // A null where clause removes all rows; with AUTOINCREMENT, later rows still get ids above
        // any deleted one.
        getWritableDatabase().delete(TABLE_HISTORY, null, null);
    }

    // True when the table has no rows
    public boolean isDatabaseEmpty(SQLiteDatabase db) {
        return DatabaseUtils.queryNumEntries(db, TABLE_HISTORY) == 0;
    }
}

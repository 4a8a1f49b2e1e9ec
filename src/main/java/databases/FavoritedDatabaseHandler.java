/*
 * Persists the favorited languages in an SQLite table through SQLiteOpenHelper, which runs
 * onCreate to make the table the first time a database is requested. addToFavorites inserts one
 * row per call, getFavoritedList reads all rows back oldest first, and deleteSingleItem removes
 * rows by language position rather than by row id.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.Favorited;

/**
 * Stores the favorited languages, a row each: a key id and, as the flag id, the language's index
 * in Languages.Languages.
 */
public class FavoritedDatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_FAVORITED = "favorited";
    private static final String KEY_ID = "id";
    private static final String KEY_FLAG_ID = "flag_id";

    public FavoritedDatabaseHandler(Context context) {
        super(context, "favoritedDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so sorting by id gives insertion order; flag_id has no
        // UNIQUE constraint, so adding a language twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITED + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_FLAG_ID + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public void addToFavorites(Favorited favorited) {
        ContentValues values = new ContentValues();
        values.put(KEY_FLAG_ID, favorited.getFlagID());
        // The argument's keyID is not written; SQLite assigns the id.
        getWritableDatabase().insert(TABLE_FAVORITED, null, values);
    }

    public ArrayList<Favorited> getFavoritedList() {
        ArrayList<Favorited> list = new ArrayList<>();
        // Ascending id means oldest first: starring French and then German reads back as French,
        // German.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITED, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            Favorited favorited = new Favorited();
            favorited.setKeyID(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
            favorited.setFlagID(cursor.getInt(cursor.getColumnIndex(KEY_FLAG_ID)));
            list.add(favorited);
        }
        cursor.close();
        return list;
    }

    // Deletes the rows of one language, given by its index in Languages.Languages
    public void deleteSingleItem(int flagID) {
        // Every row holding that position is deleted, duplicates included; a position with no row
        // deletes nothing.
        getWritableDatabase().delete(TABLE_FAVORITED, KEY_FLAG_ID + " = ?", new String[]{String.valueOf(flagID)});
    }

    // True when the table has no rows
    public boolean isDatabaseEmpty(SQLiteDatabase db) {
        // The caller passes in an open database, such as one from getReadableDatabase(), instead
        // of this helper opening its own.
        return DatabaseUtils.queryNumEntries(db, TABLE_FAVORITED) == 0;
    }
}

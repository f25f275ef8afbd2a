/*
 * Opens the SQLite database bibleDB.db that SQLiteAssetHelper supplies from the app's assets, at
 * schema version 1, with no cursor factory.
 */
package app.bible.database;

import android.content.Context;

public class BibleDatabaseHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
    public BibleDatabaseHelper(Context context) {
        super(context, "bibleDB.db", null, 1);

    }

}

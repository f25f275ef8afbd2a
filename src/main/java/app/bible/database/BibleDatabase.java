/*
 * Wraps a SQLite database that holds one verse table per Bible version (niv_english, kjv_english,
 * hindi), a bible_versions registry and a cross_references table, and turns rows into model
 * objects. getInstance opens the database, makes sure cross_references exists and then closes it
 * again, so openDatabase has to run before any query method touches the database field. Verse
 * reads build one BibleTextModel per row and attach cross references from getCrossReferences,
 * which maps a Twi title back to its English title because cross references are stored under
 * English book names. Writes import verses and cross references from JSON, copy bookmarks onto
 * every registered version and keep track of which English version is preferred. Query methods
 * catch database errors and return an empty list, a default or null instead of throwing.
 */
package app.bible.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.CrossReference;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.models.responses.AudioData;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BibleDatabase {
    /**
     * Created on the first getInstance call and reused after that, so the helper keeps the Context
     * from that first call.
     */
    public static BibleDatabase instance;
    public SQLiteOpenHelper helper;
    /**
     * Assigned by openDatabase. After close() it still points at the closed handle, so callers
     * reopen it before querying.
     */
    public SQLiteDatabase database;
    public int version = 1;

    public BibleDatabase(Context context) {
        // One helper per instance. getWritableDatabase on it supplies every handle that
        // openDatabase stores.
        this.helper = new BibleDatabaseHelper(context);
    }

    public static BibleDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BibleDatabase(context);
        }
        // Runs on every call, not only the first, so the cross_references table exists before any
        // caller uses the returned instance.
        instance.openDatabase();
        // IF NOT EXISTS makes repeated calls harmless. Rows inserted by insertCrossReference and
        // read by getCrossReferences depend on this schema.
        instance.database.execSQL("CREATE TABLE IF NOT EXISTS `cross_references`(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "book TEXT NOT NULL," +
                "chapternum INTEGER NOT NULL," +
                "versenum INTEGER NOT NULL," +
                "reference TEXT NOT NULL)");
        // The handle is closed before the instance is returned, so the caller must call
        // openDatabase before running queries.
        instance.close();
        return instance;
    }

    // to get the book form either english or twhi
    public static Book getBookByTwiTitle(String bookTitle) {
        Book book = null;
        // Linear, case-insensitive scan over Constants.allBooks that returns the first match, or
        // null when no Twi title matches.
        for (Book bookObj : Constants.allBooks) {
            if (bookObj.getBookTitleTwi().equalsIgnoreCase(bookTitle)) {
                book = bookObj;
                return book;
            }
        }
        return book;
    }

    /**
     * Same scan as the Twi lookup but on English titles. A null result makes insertCrossReference
     * skip the record, and updateBookmarks relies on a match when a hindi table is registered.
     */
    public static Book getBookByEnglishTitle(String bookTitle) {
        Book book = null;
        for (Book bookObj : Constants.allBooks) {
            if (bookObj.getBookTitleEnglish().equalsIgnoreCase(bookTitle)) {
                book = bookObj;
                return book;
            }
        }
        return book;
    }
	
	/**
	 * verseNumbers selects rows in four ways: "3-5" gives an inclusive range, "1,4,7" gives a
	 * list, "" gives the whole chapter, and any other text is parsed as a single verse. Each
	 * number is parsed to an int before it is concatenated into the SQL, while book is bound as a
	 * parameter. success is true only when at least one row comes back.
	 */
	public  BookMarkFetchModel queryVerses(String tableName, String book, int chapter, String verseNumbers) {
        boolean success = false;
        ArrayList<BibleTextModel> bibleTextModels = new ArrayList<>();
        // Mixed forms such as "1-3,5" are rejected with a null list, not an empty one.
        if (verseNumbers.contains("-") && verseNumbers.contains(",")) {
            return new BookMarkFetchModel(success, null);
        }

        String sql = "";
        try {
            if (verseNumbers.trim().contains("-")) {
                // Rejects a leading or trailing separator, such as "-5" or "3-", before the split.
                if (isMalformedRange(verseNumbers)) return new BookMarkFetchModel(success, null);
                String[] split = verseNumbers.split("-");
                // Only the first two parts are used. "3-5-7" reads verses 3 to 5, and "3--5"
                // yields an empty second part whose parse throws and is caught below.
                if (split.length > 0) {
                    // Round-tripping through Integer.parseInt strips spaces and leading zeros, so
                    // " 03 " becomes "3".
                    String startvrsNum = String.valueOf(Integer.parseInt(split[0].trim()));
                    String endVrsNum = String.valueOf(Integer.parseInt(split[1].trim()));
                    // BETWEEN is inclusive on both ends, so "3-5" returns verses 3, 4 and 5. A
                    // reversed range such as "5-3" matches nothing and success stays false.
                    sql = "SELECT * FROM " + tableName + " WHERE book=? and chapternum=" + chapter + " and (versenum between " +
                            startvrsNum + " and " + endVrsNum + ")";
                }
            } else if (verseNumbers.trim().contains(",")) {
                if (isMalformedRange(verseNumbers)) return new BookMarkFetchModel(success, null);
                String[] split = verseNumbers.split(",");
                // Normalises each part, so " 2, 4" becomes "2,4". An empty part, as in "2,,4",
                // throws NumberFormatException, which is caught below.
                sql = joinVerseNumbers(split);
                sql = "SELECT * FROM " + tableName + " WHERE book=? and chapternum=" + chapter + " and (versenum IN (" + sql + "))";

            } else if (verseNumbers.equals("")) {
                // whole chapter
                sql = "SELECT * FROM " + tableName + " WHERE book=? AND chapternum=" + chapter;
            } else {
                // SQLite column names are case-insensitive, so verseNum matches versenum.
                // Non-numeric text such as "abc" lands in the catch below.
                sql = "SELECT * FROM " + tableName + " WHERE book=? AND chapternum=" + chapter +
                        " AND verseNum=" + Integer.parseInt(verseNumbers.trim());
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException exception) {
            // Unlike the mixed-form rejection, a parse failure returns an empty, non-null list
            // with success false.
            return new BookMarkFetchModel(success, bibleTextModels);
        }

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(book)});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    success = true;
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String bookMarkCode = cursor.getString(cursor.getColumnIndex("bookMarkCode"));
                        int chaptNum = cursor.getInt(cursor.getColumnIndex("chapternum"));
                        int verseNumber = cursor.getInt(cursor.getColumnIndex("versenum"));
                        String verse = cursor.getString(cursor.getColumnIndex("verse"));
                        String audio1Url = cursor.getString(cursor.getColumnIndex("audio1Url"));
                        String audio2Url = cursor.getString(cursor.getColumnIndex("audio2Url"));
                        String bookMarkColor = cursor.getString(cursor.getColumnIndex("bookMarkColor"));
                        String titles = cursor.getString(cursor.getColumnIndex("titles"));
                        // Only the two built-in English table names count as English. Any other
                        // table is treated as holding Twi book titles when cross references are
                        // looked up.
                        boolean isTableEnglish = false;
                        if (tableName.equals("niv_english") || tableName.equals("kjv_english")) {
                            isTableEnglish = true;
                        }
                        // Issues one extra query per verse row against cross_references.
                        List<CrossReference> crossReferences = getCrossReferences(book, chapter, verseNumber, isTableEnglish);
                        // The model takes the caller's book argument rather than the row's book
                        // column.
                        bibleTextModels.add(new BibleTextModel(bookMarkCode, book, chaptNum, verseNumber, verse, audio1Url, audio2Url, bookMarkColor, titles, crossReferences));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        } catch (Exception ignored) {
        }
        // With no matching rows this returns success false and an empty list.
        return new BookMarkFetchModel(success, bibleTextModels);
    }

    /**
     * Parses each part to an int and re-joins the parts with commas, so only integer text reaches
     * an IN clause. For example, ["1"," 4","07"] becomes "1,4,7". A blank or non-numeric part
     * throws NumberFormatException, which both callers catch.
     */
    private static String joinVerseNumbers(String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) builder.append(",");
            builder.append(Integer.parseInt(part.trim()));
        }
        return builder.toString();
    }

    /**
     * Returns true when the string starts or ends with a comma or hyphen: ",3", "3,", "-3" and
     * "3-" are malformed, while "3-5" is not. The input must be non-empty, because substring(0,1)
     * throws on "". The callers only pass strings that already contain a separator.
     */
    public final boolean isMalformedRange(String verseNumbers) {
        if ( verseNumbers.substring(0,1).contains(",") ||
                verseNumbers.substring(verseNumbers.length()-1).contains("-")){
            return true;
        }else if (verseNumbers.substring(0,1).contains("-") ||
                verseNumbers.substring(verseNumbers.length()-1).contains(",")
                ){
            return true;
        }
        return false;
    }

    /**
     * The field is not cleared, so isOpen reports false afterwards until openDatabase runs again.
     */
    public void close() {
        if (database != null)
            database.close();
    }


    /**
     * Runs the given SQL first, which must leave a bible_versions table in place, because the
     * reseeding step reads that table straight afterwards. Reseeding only happens when a Context
     * is supplied, since the preferred-version lookup needs resources.
     */
    public void executeSchema(Context context, String sql) {
        try {
            database.execSQL(sql);
            // re-create the built-in versions when bible_versions is incomplete
            if (context != null) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                Resources resources = context.getResources();
                // The stored Constants.prefVersionKey preference decides which of NIV or KJV starts as the
                // preferred English version. If it matches neither, both start at 0.
                boolean isNivDefault = prefsManager.readString(Constants.prefVersionKey).equalsIgnoreCase(resources.getString(R.string.niv));
                boolean isKjvDefault = prefsManager.readString(Constants.prefVersionKey).equalsIgnoreCase(resources.getString(R.string.kjv));
                try (Cursor cursor = database.rawQuery("SELECT * FROM bible_versions", null)) {
                    if (cursor != null) {
                        // Fewer than three rows means the built-in set is incomplete. The whole
                        // table is cleared, including any other versions, and NIV, KJV and TWI are
                        // inserted again. With three or more rows, existing rows and preference
                        // flags are left untouched.
                        if (cursor.getCount() < 3) {
                            Logs.d("records_", "records_not_created");
                            database.delete("bible_versions", null, null);
                            // NIV gets is_english_prefered=1 only when the stored preference
                            // equals the niv string resource. The KJV row below follows the same
                            // rule with the kjv resource.
                            database.execSQL("INSERT OR REPLACE INTO bible_versions(`title`,`table_name`,`is_in_built`,`is_local_lang`,`is_english_prefered`) VALUES('NIV','niv_english',1,0," + (isNivDefault ? 1 : 0) + ")");
                            database.execSQL("INSERT OR REPLACE INTO bible_versions(`title`,`table_name`,`is_in_built`,`is_local_lang`,`is_english_prefered`) VALUES('KJV','kjv_english',1,0," + (isKjvDefault ? 1 : 0) + ")");
                            // TWI is the local-language row backed by the hindi table, and it is
                            // never marked as the preferred English version.
                            database.execSQL("INSERT OR REPLACE INTO bible_versions(`title`,`table_name`,`is_in_built`,`is_local_lang`,`is_english_prefered`) VALUES('TWI','hindi',1,1,0)");

                        }
                    }
                } catch (SQLException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }


    /**
     * onlyNew keeps only rows with is_local_lang=0, which drops the TWI row. The cursor columns
     * are read by position, so the SELECT order of title, table_name and is_english_prefered must
     * stay as written.
     */
    public List<BibleVersion> getVersions(boolean onlyNew) {
        String whereQuery = "";
        if (onlyNew) {
            whereQuery = "WHERE is_local_lang=0";
        }
        List<BibleVersion> bibleVersionList = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT title,table_name,is_english_prefered FROM bible_versions " + whereQuery, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                if (!database.isOpen()) openDatabase();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BibleVersion versions = new BibleVersion();
                    versions.setTitle(cursor.getString(0));
                    versions.setTablename(cursor.getString(1));
                    versions.setPreferedEnglishVersion(cursor.getInt(2) == 1);
                    bibleVersionList.add(versions);
                    cursor.moveToNext();
                }
            }
        } catch (SQLException | IllegalStateException exception) {
            exception.printStackTrace();
        }
        return bibleVersionList;
    }

	public List<CrossReference> getCrossReferences(String book, int chapter, int verseNumber, boolean isEnglish) {
        //convert book reference to english book reference for cross references encoding
        if (!isEnglish){
            for (Book b : Constants.allBooks) {
                if (b.getBookTitleTwi().equalsIgnoreCase(book)) {
                    book = b.getBookTitleEnglish();
                    break;
                }
            }
        }

        List<CrossReference> crossReferences = new ArrayList<>();
        try {
            // LIMIT 1 means only the first stored row for a verse is used, even if imports added
            // duplicates.
            Cursor cursor = database.rawQuery("SELECT reference " +
                "FROM cross_references WHERE " +
                "book=? AND " +
                "chapternum="+chapter +" AND " +
                "versenum="+verseNumber+" LIMIT 1", new String[]{String.valueOf(book)});
            if (cursor != null) {
                if (cursor.getCount()>0){
                    cursor.moveToFirst();
                        String crossJson = cursor.getString(0);
                        // The reference column holds a JSON array of objects with book and
                        // quotation keys, as written by insertCrossReference. An empty string
                        // yields no references.
                        if (crossJson!= null && !crossJson.equals("")){
                            //process the json referenes into book
                            JSONArray jsonArray = new JSONArray(crossJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                crossReferences.add(new CrossReference(obj.getString("book"),obj.getString("quotation")));
                            }

                        }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch (SQLException | JSONException exception){
            exception.printStackTrace();
        }
        return crossReferences;
    }

    /**
     * Starts from NIV/niv_english so that a missing preference or a failed query still returns a
     * usable version.
     */
    public BibleVersion getDefaultVersion() {
        BibleVersion bibleVersion = new BibleVersion();
        //initialize with the default niv english
        bibleVersion.setTablename("niv_english");
        bibleVersion.setTitle("NIV");
        // Local-language rows are excluded. LIMIT 1 picks one row if several are flagged as
        // preferred.
        try (Cursor cursor = database.rawQuery("SELECT table_name,title FROM bible_versions WHERE is_english_prefered=1 AND is_local_lang=0 LIMIT 1", null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                bibleVersion.setTablename(cursor.getString(0));
                bibleVersion.setTitle(cursor.getString(1));
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return bibleVersion;
    }
	
	/**
	 * Returns the chapter ordered by verseid. Cross references are looked up with book as given,
	 * so book is expected to be an English title.
	 */
	public List<BibleTextModel> getChapterVerses(String table, String book, int chapter) {
        List<BibleTextModel> models = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM " + table + " WHERE book=? AND "+
                    "chapternum='" + chapter + "' " + "ORDER BY verseid ASC", new String[]{String.valueOf(book)});
            // On an empty result moveToFirst fails and isAfterLast is true, so the loop never runs
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String bookMarkCode = cursor.getString(cursor.getColumnIndex("bookMarkCode"));
                int chaptNum = cursor.getInt(cursor.getColumnIndex("chapternum"));
                int verseNumber = cursor.getInt(cursor.getColumnIndex("versenum"));
                String verse = cursor.getString(cursor.getColumnIndex("verse"));
                String audio1Url = cursor.getString(cursor.getColumnIndex("audio1Url"));
                String audio2Url = cursor.getString(cursor.getColumnIndex("audio2Url"));
                String bookMarkColor = cursor.getString(cursor.getColumnIndex("bookMarkColor"));
                String titles = cursor.getString(cursor.getColumnIndex("titles"));
                List<CrossReference> crossReferences = getCrossReferences(book, chapter, verseNumber, true);
                models.add(new BibleTextModel(bookMarkCode, book, chaptNum, verseNumber, verse, audio1Url, audio2Url, bookMarkColor, titles, crossReferences));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
            Logs.d("error_query",exception.toString());
            // Logs the query with book written inline for debugging. The executed query binds book
            // as a parameter instead.
            Logs.d("error_query_string","SELECT * FROM " + table + " WHERE book='" + book + "' AND chapternum='" + chapter + "' " + "ORDER BY verseid ASC");
        } catch (Exception error){
            error.printStackTrace();
        }
        return models;
    }

    @SuppressLint("Range")
	public List<AudioData> getMissingAudioVerses(Versions versions, String audioColumn, String book) {
        List<AudioData> audioDataList = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT book,chapternum,versenum " +
                    "FROM " + versions.table_name + " WHERE book=? " +
                    "AND ( " + audioColumn + " is NULL OR "+
                    audioColumn + "='') LIMIT 10", new String[]{String.valueOf(book)});
            if (cursor != null){
                if (cursor.getCount()>0){
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()){
                        // AudioData takes its arguments in the order verse, chapter, book.
                        AudioData audioData = new AudioData(
                                cursor.getInt(cursor.getColumnIndex("versenum")),
                                cursor.getInt(cursor.getColumnIndex("chapternum")),
                                cursor.getString(cursor.getColumnIndex("book"))
                        );
                        audioDataList.add(audioData);
                        cursor.moveToNext();
                    }

                    cursor.close();
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return audioDataList;
    }

    /**
     * Reads one verse from the hindi table, where book is a Twi title, and converts it to English
     * for the cross-reference lookup. When no row matches, reading the empty cursor throws, that
     * exception is swallowed, and null is returned.
     */
    public BibleTextModel getHindiVerse(String book, int chapter, int verse) {
        BibleTextModel bibleTextModel = null;
        try {
            String queryStatement = "SELECT * FROM hindi WHERE book=? AND "+
                    "chapternum=" + chapter+" AND "+
                    "versenum=" + verse+" LIMIT 1";
            Cursor cursor = database.rawQuery(queryStatement, new String[]{String.valueOf(book)});
            Logs.d("cursor_stm",queryStatement);
            cursor.moveToFirst();

            String bookMarkCode = cursor.getString(cursor.getColumnIndex("bookMarkCode"));
            String bookName = cursor.getString(cursor.getColumnIndex("book"));
            int chapterNum = cursor.getInt(cursor.getColumnIndex("chapternum"));
            int verseNum = cursor.getInt(cursor.getColumnIndex("versenum"));
            String bibleVerse = cursor.getString(cursor.getColumnIndex("verse"));
            String audio1Url = cursor.getString(cursor.getColumnIndex("audio1Url"));
            String audio2Url = cursor.getString(cursor.getColumnIndex("audio2Url"));
            String bookMarkColor = cursor.getString(cursor.getColumnIndex("bookMarkColor"));
            String titles = cursor.getString(cursor.getColumnIndex("titles"));
            List<CrossReference> crossReferences = getCrossReferences(book, chapter, verse, false);
            bibleTextModel = new BibleTextModel(bookMarkCode,bookName,chapterNum,verseNum,bibleVerse,audio1Url,audio2Url,bookMarkColor,titles,crossReferences);

            cursor.moveToNext();
            cursor.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        } catch (Exception ignored){
        }
        return bibleTextModel;
    }
        /**
         * Same row mapping as getChapterVerses but fixed to the hindi table. Cross references are
         * looked up with isEnglish false, so the Twi title is translated first.
         */
        public List<BibleTextModel> getHindiChapter(String book, int chapter) {
        List<BibleTextModel> models = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM hindi WHERE book=? AND "+
                    "chapternum='" + chapter + "' " + "ORDER BY verseid ASC", new String[]{String.valueOf(book)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String bookMarkCode = cursor.getString(cursor.getColumnIndex("bookMarkCode"));
                int chaptNum = cursor.getInt(cursor.getColumnIndex("chapternum"));
                int verseNumber = cursor.getInt(cursor.getColumnIndex("versenum"));
                String verse = cursor.getString(cursor.getColumnIndex("verse"));
                String audio1Url = cursor.getString(cursor.getColumnIndex("audio1Url"));
                String audio2Url = cursor.getString(cursor.getColumnIndex("audio2Url"));
                String bookMarkColor = cursor.getString(cursor.getColumnIndex("bookMarkColor"));
                String titles = cursor.getString(cursor.getColumnIndex("titles"));
                List<CrossReference> crossReferences = getCrossReferences(book, chapter, verseNumber, false);

                models.add(new BibleTextModel(bookMarkCode, book, chaptNum, verseNumber, verse, audio1Url, audio2Url, bookMarkColor, titles, crossReferences));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        } catch (Exception error){
            error.printStackTrace();
        }
        return models;
    }

    /**
     * Looks only at the chapter's first verse by verseid and treats that verse's audio1Url as
     * standing for the whole chapter.
     */
    public boolean hasAudio(String table,String book,int chapter) {
        List<BibleTextModel> models = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM " + table + " WHERE book=? AND "+
                    "chapternum='" + chapter + "' " + "ORDER BY verseid ASC LIMIT 1", new String[]{String.valueOf(book)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String bookMarkCode = cursor.getString(cursor.getColumnIndex("bookMarkCode"));
                int chaptNum = cursor.getInt(cursor.getColumnIndex("chapternum"));
                int verseNumber = cursor.getInt(cursor.getColumnIndex("versenum"));
                String verse = cursor.getString(cursor.getColumnIndex("verse"));
                String audio1Url = cursor.getString(cursor.getColumnIndex("audio1Url"));
                String audio2Url = cursor.getString(cursor.getColumnIndex("audio2Url"));
                String bookMarkColor = cursor.getString(cursor.getColumnIndex("bookMarkColor"));
                String titles = cursor.getString(cursor.getColumnIndex("titles"));
                boolean isTableEnglish = false;
                // Same English-table test as queryVerses, which decides whether book needs
                // Twi-to-English translation.
                if (table.equals("niv_english") || table.equals("kjv_english")) {
                    isTableEnglish = true;
                }
                List<CrossReference> crossReferences = getCrossReferences(book, chapter, cursor.getColumnIndex("chapternum"), isTableEnglish);

                models.add(new BibleTextModel(bookMarkCode, book, chaptNum, verseNumber, verse, audio1Url, audio2Url, bookMarkColor, titles, crossReferences));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        } catch (Exception error){
            error.printStackTrace();
        }
        // True only when a row was read and its audio1Url is neither null nor empty. A chapter
        // with no rows, or any caught error, gives false.
        return models.size()>0 ? models.get(0).getAudio1Url()==null || models.get(0).getAudio1Url().equals("") ? false : true : false;
    }

    public boolean isOpen() {
        // database stays null until openDatabase has run once, so this needs openDatabase first.
        return database.isOpen();
    }

    public void openDatabase() {
            // The platform helper hands back its cached writable handle while that handle is open
            // and opens a new one after close().
            database = helper.getWritableDatabase();
    }

	
	 /**
	  * The first parameter names the target table, and the book title comes from the JSON. Any
	  * bookmark already stored on the same verse in niv_english is copied into the new row, so
	  * re-importing a verse keeps its bookmark.
	  */
	 public void insertVerse(String book, JSONObject verseObject) {
        ContentValues contentValues;
        try {
            // versenum is read as text here and holds a single number, so queryVerses takes its
            // single-verse branch.
            BookMarkFetchModel bookMarkFetchModels = queryVerses("niv_english", verseObject.getString("book"),
                    verseObject.getInt("chapternum"),
                    verseObject.getString("versenum"));
            contentValues = new ContentValues();
            contentValues.put("versenum", verseObject.getInt("versenum"));
            contentValues.put("chapternum", verseObject.getInt("chapternum"));
            contentValues.put("book", verseObject.getString("book"));
            contentValues.put("verse", verseObject.getString("verse"));
            contentValues.put("audio1Url", verseObject.getString("audio1Url"));
            contentValues.put("audio2Url", verseObject.getString("audio2Url"));
            // When niv_english has no matching verse, the bookmark color and code are stored as
            // empty strings.
            contentValues.put("bookMarkColor", bookMarkFetchModels.getBibleTextModels().size() > 0 ? bookMarkFetchModels.getBibleTextModels().get(0)
                    .getBookMarkColor() : "");
            contentValues.put("bookMarkCode", bookMarkFetchModels.getBibleTextModels().size() > 0 ? bookMarkFetchModels.getBibleTextModels().get(0)
                    .getBookmarkCode() : "");
            contentValues.put("titles", verseObject.getString("titles"));
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
            database.insert(book, null, contentValues);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
   /**
    * Stores one verse's cross references under its English book title, after keeping only the
    * references whose target verses exist in niv_english. Unknown book titles are skipped, so
    * nothing is inserted for them.
    */
   public void insertCrossReference(JSONObject crossRefObj) {
        ContentValues contentValues;
        try {
            Book book = getBookByEnglishTitle(crossRefObj.getString("book"));
            if (book != null) {
                contentValues = new ContentValues();
                contentValues.put("book", book.getBookTitleEnglish());
                contentValues.put("chapternum", crossRefObj.getInt("chapter"));
                contentValues.put("versenum", crossRefObj.getInt("verse"));
                JSONArray references = new JSONArray();
                //filter out inappropriate quotation data before storing
                for (int i = 0; i < crossRefObj.getJSONArray("references").length(); i++) {
                    JSONObject tempRef = crossRefObj.getJSONArray("references").getJSONObject(i);
                    String quotation = tempRef.getString("quotation");
                    // A quotation is "chapter:verses". For example, "3:16-18" gives chapter 3 and
                    // verses "16-18". The reference is kept only if niv_english has at least one
                    // of those verses under the reference's own book.
                    String[] verseData = quotation.split(":");
                    // Both catches sit outside the loop, so an exception on any one reference,
                    // such as a quotation without a colon, drops the whole record.
                    BookMarkFetchModel bookMarkFetchModels = queryVerses("niv_english", tempRef.getString("book"), Integer.parseInt(verseData[0]), verseData[1]);
                    if (bookMarkFetchModels.getBibleTextModels().size() > 0) {
                        references = references.put(tempRef);
                    }
                }
                // Stored as JSON array text, which is "[]" when every reference was filtered out.
                // getCrossReferences parses it back.
                contentValues.put("reference", references.toString());
                database.insert("cross_references", null, contentValues);
            } }
            catch (JSONException exception){
                exception.printStackTrace();
            } catch (Exception error){
                error.printStackTrace();

        }

    }


    /**
     * Two updates run in order: the named non-local version is set to 1, then every other
     * non-local version is set to 0. If tableName matches no row, all of them end at 0 and
     * getDefaultVersion falls back to NIV. Local-language rows are never changed.
     */
    public void setPreferredVersion(String tableName) {
        try {
            database.execSQL("UPDATE bible_versions SET is_english_prefered=1 " +
                    "WHERE table_name=? " +
                    "AND is_local_lang=0", new Object[]{String.valueOf(tableName)});
            // reset all the other versions
            database.execSQL("UPDATE bible_versions SET is_english_prefered=0 " +
                    "WHERE table_name!=? " +
                    "AND is_local_lang=0", new Object[]{String.valueOf(tableName)});
        } catch (SQLException exception) {
            exception.printStackTrace();
        }

    }
	
	public void updateVerseText(String tableName, String tableColumn, String value, String book, int chapter, int verse) {
        // This string is built only for the log line. The executed statement below binds value and
        // book as parameters.
        String sql = "UPDATE `" + tableName + "` SET " + tableColumn + "='" + value + "' WHERE book='" + book + "' AND "+
                "chapternum=" + chapter + " AND versenum=" + verse;
        Logs.d("wowowo", sql);
        try {
            // tableName and tableColumn are concatenated as identifiers, while chapter and verse
            // are ints. SQL and illegal-state errors are caught and dropped without logging.
            database.execSQL("UPDATE " + tableName + " SET " + tableColumn + "=? WHERE book=? AND "+
                    "chapternum=" + chapter + " AND versenum=" + verse, new Object[]{String.valueOf(value), String.valueOf(book)});
        } catch (SQLException | IllegalStateException exception) {
        }
    }

    /**
     * Copies one bookmark onto the same verses in every table listed in bible_versions, so
     * switching versions keeps the bookmark. verses is a comma list such as "3, 5", which becomes
     * versenum IN (3,5). A non-numeric part, or a range such as "3-5", returns before any table is
     * updated.
     */
    public void updateBookmarks(String bookMarkCode, String book, int chapter, String verses, String color) {
        List<BibleVersion> bibleVersionList = getVersions(false); // for all bibles
        String verseList;
        try {
            verseList = joinVerseNumbers(verses.split(","));
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            return;
        }
        for (BibleVersion bibleVersion : bibleVersionList) {
            try {
                database.execSQL("UPDATE " + bibleVersion.getTablename() + " SET bookMarkColor=?, "+
                        "bookMarkCode=? WHERE book=? AND "+
                        "chapternum=" + chapter + " AND versenum IN (" + verseList + ")",
                        new Object[]{String.valueOf(color), String.valueOf(bookMarkCode), bibleVersion.getTablename().equals("hindi") ? getBookByEnglishTitle(book).getBookTitleTwi() : String.valueOf(book)});
            } catch (SQLException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BibleDatabase. It holds a
     * chapter span and a list of verse numbers.
     */
    public class VerseSpan{
        public int startChapter;
        public int endChapter;
        public List<Integer> verseNumbers;
    }
}

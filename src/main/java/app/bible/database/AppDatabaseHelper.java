/*
 * Stores the app's bookmarks, notes, voice notes, notifications and dictionary words in a local
 * SQLite file, and maps table rows to data model objects. SQLiteOpenHelper builds the tables in
 * onCreate the first time the file is opened. The other methods take a SQLiteDatabase handle from
 * the caller rather than opening one themselves. The list readers return rows newest first by _id,
 * and fetchNotifications pages through notifications ten at a time while marking them viewed.
 * insertBookmark also sends the bookmark's expanded verse list to BibleDatabase before saving the
 * row here.
 */
package app.bible.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.text.TextUtils;

import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.dataModels.VoiceNote;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opens or creates data.db at schema version 1 with the default cursor factory. The tables
     * exist only after the first getReadableDatabase or getWritableDatabase call triggers
     * onCreate.
     */
    public AppDatabaseHelper(Context context){
        super(context,"data.db",null,1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Bookmark rows keep the verse text as entered, for example 3-5, in verseNum. They also
        // carry the shared sync columns: _uid, user_uid and sync_date default to empty strings,
        // and sync_status defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_bookmarks` (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR(100) NOT NULL,bookEnglish VARCHAR(30) NOT NULL,bookTwi VARCHAR(30) NOT NULL,chapterNum INTEGER NOT NULL,bookMarkColor CHAR(2) NULL DEFAULT '',bookMarkCode VARCHAR(255) NULL DEFAULT '',verseNum VARCHAR(4) NOT NULL,dateCreated DATETIME NOT NULL,`_uid` TEXT NOT NULL DEFAULT '',`sync_status` NUMERIC NOT NULL DEFAULT 0,`user_uid` TEXT NOT NULL DEFAULT '',`sync_date` DATETIME NOT NULL DEFAULT '')");
        // Notes use the same four sync columns, and note_code is the identifier that getNotes
        // passes to Note.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_notes` (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR(200) NOT NULL,note TEXT NULL DEFAULT NULL,dateCreated DATETIME NOT NULL,`_uid` TEXT NOT NULL DEFAULT '',`sync_status` NUMERIC NOT NULL DEFAULT 0,`user_uid` TEXT NOT NULL DEFAULT '',`sync_date` DATETIME NOT NULL DEFAULT '',`note_code` VARCHAR NOT NULL DEFAULT '')");
        // Voice notes store the audio file name and duration as text, and voice_code plays the
        // role that note_code plays for notes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_voice_notes` (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR(100) NOT NULL,filename TEXT NOT NULL,duration VARCHAR(10) NOT NULL,dateCreated DATETIME NOT NULL,`_uid` TEXT NOT NULL DEFAULT '',`sync_status` NUMERIC NOT NULL DEFAULT 0,`user_uid` TEXT NOT NULL DEFAULT '',`sync_date` DATETIME NOT NULL DEFAULT '',`voice_code` VARCHAR NOT NULL DEFAULT '')");
        // viewed starts at 0 for each inserted notification and is set to 1 by fetchNotifications,
        // which also uses code as its grouping key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_notifications`(\n" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "code VARCHAR NOT NULL,\n" +
                "title VARCHAR NOT NULL DEFAULT '',\n" +
                "description TEXT NOT NULL DEFAULT '',\n" +
                "imageurl TEXT NULL DEFAULT '',\n" +
                "buttontext VARCHAR NULL DEFAULT '',\n" +
                "playstoreurl NULL DEFAULT '',\n" +
                "appstoreurl NULL DEFAULT '',\n" +
                "tstamp VARCHAR DEFAULT NULL,\n" +
                "viewed INTEGER NOT NULL DEFAULT 0\n" +
                ")");
        // Dictionary entries are only counted in this class, by countDictionaryWords.
        db.execSQL("CREATE TABLE IF NOT EXISTS `super_bile_dictionary`(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,word TEXT NOT NULL DEFAULT '',desc TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_notifications`(\n" +
                "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "code VARCHAR NOT NULL,\n" +
                "title VARCHAR NOT NULL DEFAULT '',\n" +
                "description TEXT NOT NULL DEFAULT '',\n" +
                "imageurl TEXT NULL DEFAULT '',\n" +
                "buttontext VARCHAR NULL DEFAULT '',\n" +
                "playstoreurl NULL DEFAULT '',\n" +
                "appstoreurl NULL DEFAULT '',\n" +
                "tstamp VARCHAR DEFAULT NULL,\n" +
                "viewed INTEGER NOT NULL DEFAULT 0\n" +
                ")");
    }

    /**
     * Runs only when the version passed to super rises above the stored one, and the body makes no
     * schema changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    /**
     * Formats the current moment as yyMMddHHmmssZ: two digits each for year, month, day, hour,
     * minute and second, followed by a zone offset such as +0000. The ICU SimpleDateFormat needs
     * API 24, so older devices get an empty string.
     */
    public static String currentTimestamp(){
        String timeStamp = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmssZ");
            timeStamp = simpleDateFormat.format(new Date());
        }
        return timeStamp;
    }

    /**
     * The ContentValues must hold bookMarkCode, verseNum, bookEnglish, bookTwi and a non-null
     * chapterNum, because a missing chapterNum fails when the Integer is unboxed. The verse spec
     * is expanded only for the BibleDatabase call, and cv, still holding the compact form, is
     * inserted unchanged. Returns the new row id, or -1 if the insert fails.
     */
    public long insertBookmark(Context context, SQLiteDatabase db, ContentValues cv, String color) {
        String bookMarkCode = cv.getAsString("bookMarkCode");
        String allVerses = cv.getAsString("verseNum");

        String verseNum = expandVerseNumbers(allVerses);

        String bookEnglish = cv.getAsString("bookEnglish");
        String bookTwi= cv.getAsString("bookTwi");
        int chapterNum = cv.getAsInteger("chapterNum");

        //UPDATE STANDARD BIBLE
        BibleDatabase bibly = BibleDatabase.getInstance(context);
        // The shared BibleDatabase instance is opened here if it is not already open, before
        // updateBookmarks runs against it.
        if(!bibly.isOpen()){
            bibly.openDatabase();
        }

        bibly.updateBookmarks(bookMarkCode,bookEnglish,chapterNum,verseNum,color);

        return db.insert("my_bookmarks",null,cv);
    }

    /**
     * Turns a verse spec into a comma list of every verse number it covers. The checks run in
     * order: range first, then list, then single number, then empty. allVerses must not be null,
     * since contains is called on it directly.
     */
    public String expandVerseNumbers(String allVerses) {
        List<Integer> verseNums = new ArrayList<>();

        // Takes the number before the first dash and the number after the last dash, so 3-5 gives
        // 3,4,5 and 3-5-7 gives 3 through 7. Because a range is checked first, an input such as
        // 1-3,5 takes this branch and parseInt of 3,5 throws NumberFormatException. A start above
        // the end yields an empty string.
        if(allVerses.contains("-")){

            int start = Integer.parseInt(allVerses.substring(0,allVerses.indexOf("-")));
            int end = Integer.parseInt(allVerses.substring(allVerses.lastIndexOf("-") + 1));

            for(int i = start; i <= end; i++){
                verseNums.add(i);
            }

        }else if (allVerses.contains(",")) {

            // Each piece must be a bare integer: 1,4,9 gives 1,4,9, while the space in 1, 4 makes
            // parseInt throw NumberFormatException.
            String[] verses = allVerses.split(",");

            for(String num: verses){
                verseNums.add(Integer.parseInt(num));
            }

        }else if(!allVerses.equals("")){

            verseNums.add(Integer.parseInt(allVerses));
        }else{
            // An empty spec expands to every number from 1 through 200.
            for (int t = 1; t <= 200; t++) {
                verseNums.add(t);
            }
        }

        // TextUtils.join calls toString on each Integer, so the result holds only digits and
        // commas.
        return ""+TextUtils.join(",",verseNums);
    }

    /**
     * Returns every bookmark, highest _id first. Columns are looked up by name, and the Range lint
     * is suppressed because getColumnIndex returns -1 for an absent column. An empty table gives
     * an empty list.
     */
    @SuppressLint("Range")
    public List<Bookmark> getBookmarks(SQLiteDatabase db){
        List<Bookmark> bookmarks = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM my_bookmarks ORDER BY _id DESC",null);

        if(cursor != null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    bookmarks.add(new Bookmark(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("bookMarkCode")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("bookEnglish")),
                            cursor.getString(cursor.getColumnIndex("bookTwi")),
                            cursor.getInt(cursor.getColumnIndex("chapterNum")),
                            cursor.getString(cursor.getColumnIndex("verseNum")),
                            cursor.getString(cursor.getColumnIndex("dateCreated")),
                            cursor.getString(cursor.getColumnIndex("bookMarkColor")),
                            cursor.getString(cursor.getColumnIndex("_uid")),
                            cursor.getInt(cursor.getColumnIndex("sync_status")),
                            cursor.getString(cursor.getColumnIndex("user_uid")),
                            cursor.getString(cursor.getColumnIndex("sync_date"))
                    ));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }

        return bookmarks;
    }

    /**
     * Returns the number of rows in super_bile_dictionary. It returns 0 if the query throws
     * SQLException, for example when the table is missing.
     */
    public int countDictionaryWords(SQLiteDatabase db){
        int count = 0;
        try{
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM super_bile_dictionary",null);
            if(cursor != null){
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
                cursor.close();
            }

        }catch (SQLException e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Reads my_notes into Note objects in the same way getBookmarks reads bookmarks: newest first,
     * and an empty list when there are no rows.
     */
    @SuppressLint("Range")
    public List<Note> getNotes(SQLiteDatabase db){
        List<Note> notes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM my_notes ORDER BY _id DESC",null);

        if(cursor != null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();

                while (!cursor.isAfterLast()){
                    notes.add(new Note(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("note_code")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("note")),
                            cursor.getString(cursor.getColumnIndex("dateCreated")),
                            cursor.getString(cursor.getColumnIndex("_uid")),
                            cursor.getInt(cursor.getColumnIndex("sync_status")),
                            cursor.getString(cursor.getColumnIndex("user_uid")),
                            cursor.getString(cursor.getColumnIndex("sync_date"))
                    ));

                    cursor.moveToNext();
                }

                cursor.close();
            }
        }

        return notes;
    }

    /**
     * Pages notifications ten at a time: LIMIT offset,10 skips offset rows, so offset 0 gives the
     * first ten and offset 20 gives rows 21 to 30. GROUP BY code collapses rows that share a code
     * into one. Unread rows are marked viewed before the select, so the returned items report
     * viewed as 1.
     */
    @SuppressLint("Range")
    public List<Notification> fetchNotifications(int offset,SQLiteDatabase dbo) {
        List<Notification> notificationList = new ArrayList<>();

        //mark all notifications as read
        ContentValues values = new ContentValues();
        values.put("viewed",1);
        // update binds 0 as the selection argument, so only rows that are still unread are
        // touched.
        dbo.update("app_notifications",values,"viewed=?",new String[]{"0"});

        dbo.execSQL("UPDATE app_notifications SET viewed=1 WHERE viewed=0");

        try {
            Cursor cursor = dbo.rawQuery("SELECT * FROM app_notifications GROUP BY code ORDER BY _id DESC LIMIT "+offset+",10",null);

            if(cursor != null){
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    int n = 0;
                    while (!cursor.isAfterLast()) {
                        Notification notification = new Notification();
                        notification.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        notification.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        notification.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        notification.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                        notification.setImageurl(cursor.getString(cursor.getColumnIndex("imageurl")));
                        notification.setPlaystoreurl(cursor.getString(cursor.getColumnIndex("playstoreurl")));
                        notification.setAppstoreurl(cursor.getString(cursor.getColumnIndex("appstoreurl")));
                        notification.setTimestamp(cursor.getString(cursor.getColumnIndex("tstamp")));
                        notification.setViewed(cursor.getInt(cursor.getColumnIndex("viewed")));
                        notification.setButtontext(cursor.getString(cursor.getColumnIndex("buttontext")));

                        notificationList.add(notification);

                        cursor.moveToNext();
                        n++;
                    }
                    cursor.close();
                }
            }

            dbo.execSQL("UPDATE app_notifications SET viewed=1 WHERE viewed=0");

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return notificationList;
    }

    /**
     * Reads my_voice_notes newest first into VoiceNote objects, following the same pattern as
     * getNotes.
     */
    @SuppressLint("Range")
    public List<VoiceNote> getVoiceNotes(SQLiteDatabase db){
        List<VoiceNote> voiceNotes = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT * FROM my_voice_notes ORDER BY _id DESC",null);

        if(cursor != null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();

                while (!cursor.isAfterLast()){
                    voiceNotes.add(new VoiceNote(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("voice_code")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("filename")),
                            cursor.getString(cursor.getColumnIndex("duration")),
                            cursor.getString(cursor.getColumnIndex("dateCreated")),
                            cursor.getString(cursor.getColumnIndex("_uid")),
                            cursor.getInt(cursor.getColumnIndex("sync_status")),
                            cursor.getString(cursor.getColumnIndex("user_uid")),
                            cursor.getString(cursor.getColumnIndex("sync_date"))
                    ));

                    cursor.moveToNext();
                }

                cursor.close();
            }
        }

        return voiceNotes;
    }

    /**
     * viewed is left out, so the column default of 0 marks the new notification unread, and _id is
     * assigned by AUTOINCREMENT. The handle passed in is closed after the insert, so the caller
     * must not use it again and needs a fresh one from the helper.
     */
    public void insertNotification(SQLiteDatabase db, Notification notification) {
        ContentValues val = new ContentValues();
        val.put("code", notification.getCode());
        val.put("title", notification.getTitle());
        val.put("description", notification.getDescription());
        val.put("imageurl", notification.getImageurl());
        val.put("playstoreurl", notification.getPlaystoreurl());
        val.put("appstoreurl", notification.getAppstoreurl());
        val.put("tstamp", notification.getTimestamp());
        val.put("buttontext", notification.getButtontext());

        db.insert("app_notifications", null, val);
        db.close();
    }
}

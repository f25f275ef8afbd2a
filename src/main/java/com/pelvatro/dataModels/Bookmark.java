/*
 * Holds one saved bookmark: the book, chapter and verses it covers, its title, colour and creation
 * date, plus _uid, a user UID, a sync status and a sync date. The thirteen-argument constructor
 * sets every field. Afterwards, only the sync status, sync date, user UID and _uid can change,
 * through their setters.
 */
package com.pelvatro.dataModels;

public class Bookmark {
    /**
     * Leaves every field at its Java default, 0 for the ints and null for the strings. Fields
     * without a setter then stay at those defaults for the life of the object.
     */
    public Bookmark() {
    }

    public Bookmark(int id, String bookmarkCode, String title, String bookEnglish, String bookTwi, int chapterNumber, String verseNumbers, String dateCreated, String bookmarkColor, String _uid, int syncStatus, String userUID, String syncDate) {
        this.id = id;
        this.bookmarkCode = bookmarkCode;
        this.title = title;
        this.bookEnglish = bookEnglish;
        this.bookTwi = bookTwi;
        this.chapterNumber = chapterNumber;
        this.verseNumbers = verseNumbers;
        this.dateCreated = dateCreated;
        this.bookmarkColor = bookmarkColor;
        this._uid = _uid;
        this.syncStatus = syncStatus;
        this.userUID = userUID;
        this.syncDate = syncDate;
    }

    private int id;
    private String bookmarkCode;
    private String title;
    private String bookEnglish;
    private String bookTwi;
    private int chapterNumber;
    /**
     * Kept as a string, unlike chapterNumber; this class stores and returns it without parsing.
     */
    private String verseNumbers;
    private String dateCreated;
    private String bookmarkColor;
    private String _uid;
    /**
     * A plain int whose values are not given any meaning here; callers change it through
     * setSyncStatus.
     */
    private int syncStatus;
    private String userUID;
    private String syncDate;

    public String getBookEnglish() {
        return bookEnglish;
    }

    public String getBookTwi() {
        return bookTwi;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    public String getBookmarkColor() {
        return bookmarkColor;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public int getId() {
        return id;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getUserUID() {
        return userUID;
    }

    public String getVerseNumbers() {
        return verseNumbers;
    }

    public String get_uid() {
        return _uid;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }
}

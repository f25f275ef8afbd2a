/*
 * Holds a user note with its local id, note code, title, text, creation date, _uid, user UID, sync
 * date and sync status. The no-argument constructor leaves every field null or 0. Only noteCode,
 * _uid and userUID have setters, so the other fields are fixed once set by the constructor.
 */
package com.pelvatro.dataModels;

public class Note {

    private int id;
    private String title;
    private String noteCode;
    private String note;
    private String dateCreated;
    private String _uid;
    private String userUID;
    private String syncDate;
    private int syncStatus;

    public Note() {
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
    }

    public String getNote() {
        return note;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    /**
     * The parameter order differs from the field declarations: noteCode comes before title, and
     * syncStatus comes before userUID and syncDate. Callers must follow this order, or the values
     * will land in the wrong fields.
     */
    public Note(int id, String noteCode, String title, String note, String dateCreated, String _uid, int syncStatus, String userUID, String syncDate) {
        this.id = id;
        this.noteCode = noteCode;
        this.note = note;
        this.dateCreated = dateCreated;
        this.title = title;
        this._uid = _uid;
        this.syncStatus = syncStatus;
        this.userUID = userUID;
        this.syncDate = syncDate;
    }
}

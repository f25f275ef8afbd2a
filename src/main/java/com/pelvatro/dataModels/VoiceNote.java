/*
 * Holds one voice note record: numeric id, code, title, audio file name, duration, creation date,
 * a second identifier, sync status, owning user and sync date. Every field is set through the full
 * constructor or left at Java defaults by the empty one. Afterwards only the user id, file name
 * and `_uid` can be changed through setters; all other fields are read-only. Dates and duration
 * are kept as plain strings, so no parsing or validation happens here.
 */
package com.pelvatro.dataModels;

public class VoiceNote{
    private int voiceId;
    private String voiceCode;
    private String voiceTitle;
    private String voiceFileName;
    private String duration;
    private String dateCreated;
    private String _uid;
    private int syncStatus;
    private String userUID;
    private String syncDate;

    /**
     * No-argument constructor leaves voiceId and syncStatus at 0 and every String field null, so
     * callers must not assume getters return non-null values.
     */
    public VoiceNote(){}

    public VoiceNote(int voiceId, String voiceCode, String voiceTitle, String voiceFileName, String duration, String dateCreated, String _uid, int syncStatus, String userUID, String syncDate) {
        this.voiceId = voiceId;
        this.voiceCode = voiceCode;
        this.voiceTitle = voiceTitle;
        this.voiceFileName = voiceFileName;
        this.duration = duration;
        this.dateCreated = dateCreated;
        this._uid = _uid;
        this.syncStatus = syncStatus;
        this.userUID = userUID;
        this.syncDate = syncDate;

    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDuration() {
        return duration;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getUserUID() {
        return userUID;
    }

    public String getVoiceCode() {
        return voiceCode;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getVoiceTitle() {
        return voiceTitle;
    }

    public String get_uid() {
        return _uid;
    }

    /**
     * One of only three setters; the remaining fields can be changed only by building a new
     * instance.
     */
    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }
}

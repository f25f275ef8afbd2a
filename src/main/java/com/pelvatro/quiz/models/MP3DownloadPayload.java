/*
 * Pairs a table name with a list of AudioData entries; the list reference is stored as passed, not
 * copied, so later changes to the caller's list show through here.
 */
package com.pelvatro.quiz.models;

import com.pelvatro.quiz.models.responses.AudioData;

import java.util.List;

public class MP3DownloadPayload {

    private String tableName;
    private List<AudioData> info;

    public MP3DownloadPayload(String tableName, List<AudioData> info) {
        this.tableName = tableName;
        this.info = info;
    }

}

/*
 * Describes the audio for one book chapter: its location, a table name, an availability flag and
 * the per-verse AudioData list.
 */
package com.pelvatro.quiz.models.responses;

import java.util.List;

public class DownloadAudioResponse {
    private String book;
    private int chapter;
    private String isAkuapem;
    private boolean isAudioAvailable;
    private String tablename;
    private List<AudioData> data;

    /**
     * Keeps the given list reference rather than a copy, so later changes by the caller show
     * through getData.
     */
    public DownloadAudioResponse(String book, int chapter, String isAkuapem, boolean isAudioAvailable, String tablename, List<AudioData> data) {
        this.book = book;
        this.chapter = chapter;
        this.isAkuapem = isAkuapem;
        this.isAudioAvailable = isAudioAvailable;
        this.tablename = tablename;
        this.data = data;
    }

    public DownloadAudioResponse() {}

    public String getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public List<AudioData> getData() {
        return data;
    }

    public String getTablename() {
        return tablename;
    }

    /**
     * Returns the String field, not a boolean, despite the is prefix.
     */
    public String isAkuapem() {
        return isAkuapem;
    }

    public boolean isAudioAvailable() {
        return isAudioAvailable;
    }
}

/*
 * Carries the values for one audio request (a table name, a book, a chapter, a flag and a package
 * name), all fixed by the one constructor with no accessors to read them.
 */
package com.pelvatro.quiz.models;

public class DownloadAudioPayload {

    private String tableName;
    private String book;
    private int chapter;
    private boolean isAkuapem;
    private String packagename;

    public DownloadAudioPayload(String tableName, String book, int chapter, boolean isAkuapem, String packagename) {
        this.tableName = tableName;
        this.book = book;
        this.chapter = chapter;
        this.isAkuapem = isAkuapem;
        this.packagename = packagename;
    }
}

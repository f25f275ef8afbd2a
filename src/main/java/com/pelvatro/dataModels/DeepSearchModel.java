/*
 * One search hit: a book name, chapter number, verse number and verse text, all set once in the
 * constructor and exposed only through getters.
 */
package com.pelvatro.dataModels;

public class DeepSearchModel {

    private String book;
    private int chapterNumber;
    private int verseNumber;
    private String verseText;

    public DeepSearchModel(String book, int chapterNumber, int verseNumber, String verseText) {
        this.book = book;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.verseText = verseText;
    }

    public String getBook() {
        return book;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public int getVerseNumber() {
        return verseNumber;
    }

    public String getVerseText() {
        return verseText;
    }
}

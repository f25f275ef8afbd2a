/*
 * Holds one verse as display data: its place by book, chapter and verse number, its text, two
 * audio links, a bookmark code and colour, a title and its cross references. Every field is set
 * once through the constructor and then read through getters; only the cross references can be
 * replaced afterwards, through setCrossReferences.
 */
package com.pelvatro.dataModels;

import java.util.List;

public class BibleTextModel {
    private String bookmarkCode;
    private String book;
    private int chapterNumber;
    private int verseNumber;
    private String verseText;
    private String audio1Url;
    private String audio2Url;
    private String bookMarkColor;
    private String title;
    /**
     * Kept as the exact list passed to the constructor or setter, with no copy, so changes the
     * caller later makes to that list show up here too.
     */
    private List<CrossReference> crossReferences;

    public BibleTextModel(
            String bookmarkCode,
            String book,
            int chapterNumber,
            int verseNumber,
            String verseText,
            String audio1Url,
            String audio2Url,
            String bookMarkColor,
            String title,
            List<CrossReference> crossReferences){
        this.bookmarkCode = bookmarkCode;
        this.book = book;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.verseText = verseText;
        this.audio1Url = audio1Url;
        this.audio2Url = audio2Url;
        this.bookMarkColor = bookMarkColor;
        this.title = title;
        this.crossReferences = crossReferences;
    }

    public String getAudio1Url() {
        return audio1Url;
    }

    public String getAudio2Url() {
        return audio2Url;
    }

    public String getBook() {
        return book;
    }

    public String getBookMarkColor() {
        return bookMarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public List<CrossReference> getCrossReferences() {
        return crossReferences;
    }

    public String getTitle() {
        return title;
    }

    public int getVerseNumber() {
        return verseNumber;
    }

    public String getVerseText() {
        return verseText;
    }

    /**
     * Replaces the whole list reference; passing null makes getCrossReferences return null.
     */
    public void setCrossReferences(List<CrossReference> crossReferences) {
        this.crossReferences = crossReferences;
    }
}

/*
 * Holds one verse's audio record: book, chapter and verse numbers, an id, an inline base64 string
 * and two audio URLs, all exposed read-only through getters.
 */
package com.pelvatro.quiz.models.responses;

public class AudioData {
    private int  verseid;
    private int versenum;
    private int chapternum;
    private String book;
    private String base64;
    private String audio1Url;
    private String audio2Url;

    public AudioData() {}

    public String getAudio1Url() {
        return audio1Url;
    }

    public String getAudio2Url() {
        return audio2Url;
    }

    public String getBase64() {
        return base64;
    }

    public String getBook() {
        return book;
    }

    public int getChapternum() {
        return chapternum;
    }

    public int getVerseid() {
        return verseid;
    }

    public int getVersenum() {
        return versenum;
    }

    /**
     * Sets only the location fields; verseid stays 0, and base64 and both URLs stay null.
     */
    public AudioData(int versenum, int chapternum, String book) {
        this.versenum = versenum;
        this.chapternum = chapternum;
        this.book = book;
    }
}

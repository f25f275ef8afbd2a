/*
 * Records a reading position: a book under its English and local names, a chapter, and that book's
 * chapter count, all set once in the constructor and read back through getters.
 */
package com.pelvatro.quiz.models;

public class LastRead {

    private String bookEnglish;
    private String bookLocal;
    private int chapter;
    private int numberOfChapters;

    /**
     * Nothing here checks the chapter against numberOfChapters or the names for null; the values
     * are stored exactly as passed.
     */
    public LastRead(String bookEnglish, String bookLocal, int chapter, int numberOfChapters) {
        this.bookEnglish = bookEnglish;
        this.bookLocal = bookLocal;
        this.chapter = chapter;
        this.numberOfChapters = numberOfChapters;
    }

    public String getBookEnglish() {
        return bookEnglish;
    }

    public String getBookLocal() {
        return bookLocal;
    }

    public int getChapter() {
        return chapter;
    }

    public int getNumberOfChapters() {
        return numberOfChapters;
    }
}

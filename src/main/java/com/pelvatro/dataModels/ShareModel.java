/*
 * Carries one verse for sharing: a language flag, verse number, text, bookmark colour and bookmark
 * code. Setters allow every field to be changed after construction. The class implements Cloneable
 * so that clone can produce field-by-field copies.
 */
package com.pelvatro.dataModels;

public class ShareModel implements Cloneable {

    private boolean isEnglish;
    private int versenum;
    private String text;
    private int bookMarkColor;
    private String bookmarkCode;

    public ShareModel(boolean isEnglish, int versenum, String text, int bookMarkColor, String bookmarkCode) {
        this.isEnglish = isEnglish;
        this.versenum = versenum;
        this.text = text;
        this.bookMarkColor = bookMarkColor;
        this.bookmarkCode = bookmarkCode;
    }

    public boolean isEnglish() {
        return isEnglish;
    }

    public void setEnglish(boolean english) {
        isEnglish = english;
    }

    public int getVersenum() {
        return versenum;
    }

    public void setVersenum(int versenum) {
        this.versenum = versenum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBookMarkColor() {
        return bookMarkColor;
    }

    public void setBookMarkColor(int bookMarkColor) {
        this.bookMarkColor = bookMarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    public void setBookmarkCode(String bookmarkCode) {
        this.bookmarkCode = bookmarkCode;
    }

    /**
     * Makes a shallow copy with Object.clone. The primitives are copied and the String references
     * are shared, which leaves the copy independent because strings cannot change. Because the
     * class implements Cloneable, the catch branch, which would return null, is not reached.
     */
    @Override
    public Object clone() {
        ShareModel clone = null;
        try {
            clone = (ShareModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }


}

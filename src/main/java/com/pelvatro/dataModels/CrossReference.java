package com.pelvatro.dataModels;

/**
 * One cross reference of a verse: the book and the quotation (e.g. "3:16").
 */
public class CrossReference {
    private String book;
    private String references;

    public CrossReference(String book, String references) {
        this.book = book;
        this.references = references;
    }

    public String getBook() {
        return book;
    }

    public String getReferences() {
        return references;
    }
}

/*
 * Pairs a keyword string with the Book it selects, both held in public mutable fields.
 */
package app.books.data;

import com.pelvatro.dataModels.Book;

public class SearchAlias {

    public String keywords;
    public Book book;

    public SearchAlias(String keywords, Book book) {
        this.keywords = keywords;
        this.book = book;
    }
}

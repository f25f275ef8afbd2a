/*
 * Pairs a number with its word and one string of alternative forms, all held in public mutable
 * fields.
 */
package app.books.data;

public class NumberEntry {

    public int number;
    public String word;
    public String alternatives;

    public NumberEntry(int number, String word, String alternatives) {
        this.number = number;
        this.word = word;
        this.alternatives = alternatives;
    }
}

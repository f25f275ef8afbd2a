/*
 * Lists the numbers 1 to 10 in ascending order with their words and pipe-separated alternatives,
 * so index i holds the entry for number i + 1.
 */
package app.books.data;

public class NumberWordTable {

    /**
     * The field is not final, so the whole table can be replaced at run time.
     */
    public static NumberEntry ENTRIES[] = {
            new NumberEntry(1, "one", "bako|barca|biko|barco|valco"),
            new NumberEntry(2, "two", "piano|ebony"),
            new NumberEntry(3, "three", "mensah"),
            new NumberEntry(4, "four", "annan"),
            new NumberEntry(5, "five", "enugu"),
            new NumberEntry(6, "six", "insiya"),
            new NumberEntry(7, "seven", "in sun"),
            new NumberEntry(8, "eight", "in sun|ok|waakye"),
            new NumberEntry(9, "nine", "hong kong|engro|uncle|crown|ankara|farm crown"),
            new NumberEntry(10, "ten", "ado")
    };
}

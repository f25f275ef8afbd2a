/*
 * Describes one book of the Bible by a numeric code, an English title, a second title, a chapter
 * count and an author, plus a selection flag. After the five-argument constructor runs, only the
 * selection flag can change. writeToParcel and the Parcel constructor carry the five constructor
 * fields across Android components in one fixed order.
 */
package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

public class Book implements Parcelable {

    private int bookCode;
    private String bookTitleEnglish;
    private String bookTitleYoruba;
    private int numberOfChapters;
    private String bookAuthor;
    /**
     * Starts false and changes only through setBookSelected.
     */
    private boolean isBookSelected;

    public Book(
            int bookCode,
            String bookTitleEnglish,
            String bookTitleTwi,
            int numberOfChapters,
            String bookAuthor
    ){
        this.bookCode = bookCode;
        this.bookTitleEnglish = bookTitleEnglish;
        // The title passed as bookTitleTwi is stored in bookTitleYoruba, and getBookTitleTwi
        // returns that same field.
        this.bookTitleYoruba = bookTitleTwi;
        this.numberOfChapters = numberOfChapters;
        this.bookAuthor = bookAuthor;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public int getBookCode() {
        return bookCode;
    }

    public String getBookTitleEnglish() {
        return bookTitleEnglish;
    }

    public String getBookTitleTwi(){
        return bookTitleYoruba;
    }

    public int getNumberOfChapters() { return numberOfChapters; }

    public boolean isBookSelected() {
        return isBookSelected;
    }

    public void setBookSelected(boolean bookSelected) {
        isBookSelected = bookSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bookCode);
        dest.writeString(this.bookTitleEnglish);
        dest.writeString(this.bookTitleYoruba);
        dest.writeInt(this.numberOfChapters);
        dest.writeString(this.bookAuthor);
    }

    /**
     * Reads an int, a string, a string, an int, then a string, matching the write order exactly;
     * any mismatch would misread every later value.
     */
    public Book(Parcel in) {
        this.bookCode = in.readInt();
        this.bookTitleEnglish = in.readString();
        this.bookTitleYoruba = in.readString();
        this.numberOfChapters = in.readInt();
        this.bookAuthor = in.readString();
    }

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel source) {
            return new Book(source);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}

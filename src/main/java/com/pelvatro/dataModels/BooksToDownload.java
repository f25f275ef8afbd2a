package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The books picked for bulk audio download, passed as a Parcelable.
 */
public class BooksToDownload implements Parcelable {
    private List<Book> books;

    public BooksToDownload(List<Book> books) {
        this.books = books;
    }

    public List<Book> getBooks() {
        return books;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(books);
    }

    public static final Parcelable.Creator<BooksToDownload> CREATOR = new Parcelable.Creator<BooksToDownload>() {
        @Override
        public BooksToDownload createFromParcel(Parcel parcel) {
            return new BooksToDownload(parcel);
        }

        @Override
        public BooksToDownload[] newArray(int size) {
            return new BooksToDownload[size];
        }
    };

    public BooksToDownload(Parcel in) {
        books = in.createTypedArrayList(Book.CREATOR);
    }
}

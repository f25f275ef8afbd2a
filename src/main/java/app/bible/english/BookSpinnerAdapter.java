/*
 * Supplies the rows of a book picker. Each row inflates a shared layout and shows one Book's
 * English title next to its Twi title. The row count is the length of the array given to the
 * constructor.
 */
package app.bible.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.Book;
import com.pelvatro.superenglishandhindibible.R;

public class BookSpinnerAdapter extends BaseAdapter {

    public Context context;
    /**
     * Kept by reference. Its length when getCount runs sets the number of rows, and each position
     * indexes straight into it.
     */
    public Book[] books;

    public BookSpinnerAdapter(Context context, Book[] books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.length;
    }

    @Override
    public Object getItem(int position) {
        // Yields the Integer position, not the Book, so a caller that needs the book must index
        // books with it.
        return position ;
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused as they are. Both TextViews are overwritten below, so no title
        // from an earlier row stays visible.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.books_spinner_layout, parent, false);
        }
        TextView bookEnglish = (TextView) convertView.findViewById(R.id.bookEnglish);
        TextView bookTwi = (TextView) convertView.findViewById(R.id.bookTwi);

        // Set correct book's name on books list

        bookEnglish.setText(books[position].getBookTitleEnglish());
        // The separator is added here in code. Position 0 shows the English title, then " | "
        // followed by the Twi title.
        bookTwi.setText(" | " + books[position].getBookTitleTwi());

        return convertView;
    }
}

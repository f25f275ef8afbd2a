/*
 * Binds a list of Book objects into rows showing the English title, its first letter, the Twi
 * title and the author, with a random box colour and light or dark styling. A tap on any part of a
 * row goes through one of four small listener classes back into openBook. openBook either refills
 * the chapter list inside an existing BibleReader or stores the book's details in Constants and
 * starts the Chapters activity. The books list is kept by reference, so changes to it appear only
 * after the adapter is notified.
 */
package app.bible.english;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.Chapters;
import com.pelvatro.MainActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.BibleUtils;

import h.g.callback.ReferenceCallback;

import java.util.ArrayList;
import java.util.Random;

public class BookAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Book> books;
    /**
     * When non-null this must be a BibleReader, because openBook casts it to one; when null,
     * openBook starts the Chapters activity instead.
     */
    public ReferenceCallback listener;
    public Resources resources;
    /**
     * Only checked for null: any non-null value switches every row bound afterwards to the
     * dark-mode drawables and colours, and the drawable itself is never read here.
     */
    public Drawable darkModeBackground;


    public BookAdapter(Context context, ArrayList<Book> books, ReferenceCallback listener) {
        this.context = context;
        this.books = books;
        // Cached once so each bind can look up drawables and colours without asking the context
        // again.
        resources = context.getResources();
        this.listener = listener;
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout bookBox;
        public TextView alphabet;
        public TextView titleTwi;
        public TextView author;
        public RelativeLayout root;
        public TextView separator;

        /**
         * Looks up the row's views once per inflated row, so later binds only set text, colours
         * and listeners.
         */
        public BookViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.allBooksSingleRowTextView);
            bookBox = itemView.findViewById(R.id.allTestamentsBookBox);
            alphabet = itemView.findViewById(R.id.allTestamentsAlphabet);
            titleTwi = itemView.findViewById(R.id.allBooksSingleRowTextTwi);
            ImageView star = itemView.findViewById(R.id.iconStar);

            author = itemView.findViewById(R.id.bookAuthor);
            root = itemView.findViewById(R.id.book_list_root);
            separator = itemView.findViewById(R.id.separator);
        }
    }

    /**
     * Open a book: in the reader's chapter list when a listener is set, otherwise in the Chapters screen
     *
     * @param book Book to be opened
     */
    public final void openBook(Book book) {
        if (listener != null) {
            // Throws ClassCastException if the listener is not a BibleReader.
            BibleReader bibleReader = (BibleReader) listener;
            bibleReader.viewPager.setVisibility(View.GONE);
            bibleReader.tabLayout.setVisibility(View.GONE);

            bibleReader.chapterRecycler.setVisibility(View.VISIBLE);
            // Both lists are cleared first, so chapters of the previously opened book do not
            // remain in front of the new ones.
            bibleReader.selectedChapters.clear();
            bibleReader.selectedChapterIds.clear();

            bibleReader.book = book;

            int numberOfChapters = book.getNumberOfChapters();
            // Chapter numbers are 1-based: a book with 3 chapters adds 1, 2 and 3 to both lists.
            for (int x = 0; x < numberOfChapters; ++x) {
                bibleReader.selectedChapterIds.add(x + 1);
                bibleReader.selectedChapters.add(x + 1);
            }
            // The layout animation is attached here but only started by scheduleLayoutAnimation at
            // the end, after the data and the search box are updated.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                    bibleReader, R.anim.chapters_animation_layout);
            bibleReader.chapterRecycler.setLayoutAnimation(controller);

            bibleReader.chapterAdapter.notifyDataSetChanged();
            bibleReader.bottomSheetBackImage.setVisibility(View.VISIBLE);

            // The search box may not exist yet; when it does, it is emptied and switched to number
            // input so the user types a chapter number for this book.
            if(bibleReader.searchInput != null) {
                bibleReader.searchInput.setText("");
                bibleReader.searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);


                String bookTitle;
                // If the stored language_settings string equals the R.string.local resource, the
                // hint uses the Twi title; any other value, including a different locale string,
                // uses the English title.
                bookTitle = bibleReader.preferences.readString("language_settings").equals(bibleReader.resources.getString(R.string.local))? book.getBookTitleTwi() :book.getBookTitleEnglish();


                bibleReader.searchInput.setHint(bibleReader.resources.getString(R.string.search_chapter) + " " + bookTitle);
            }
            bibleReader.chapterRecycler.scheduleLayoutAnimation();
        } else {
            Intent _queuIntent = new Intent(context, Chapters.class);
            // The title, Twi title and chapter count are stored before the activity starts, so
            // they are already set when Chapters is launched.
            Constants.setBookTitleEnglish(book.getBookTitleEnglish());
            Constants.setBookTitleTwi(book.getBookTitleTwi());
            Constants.setBookNumberOfChapters(book.getNumberOfChapters());
            // Casting the context to MainActivity throws if it is some other activity; the
            // exception is only printed and the Chapters screen still opens.
            try {
                if (((MainActivity) context).searchView != null) {
                    MainActivity mainActivity = (MainActivity) context;
                    // An expanded search view is collapsed before leaving the screen.
                    if (!mainActivity.searchView.isIconified()) {
                        mainActivity.searchView.setIconified(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.startActivity(_queuIntent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_testament_single_row, parent, false);
        return new BookViewHolder(itemView);
    }

    /**
     * @param holder   ViewHolder to bind
     * @param position position from adapter
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookViewHolder viewHolder = (BookViewHolder) holder;
        // Reads the book by the holder's current adapter position rather than the position
        // argument.
        final Book book = books.get(viewHolder.getAdapterPosition());
        viewHolder.title.setText(book.getBookTitleEnglish());
        // Expects a non-empty English title: substring(0, 1) throws on an empty string.
        viewHolder.alphabet.setText(book.getBookTitleEnglish().substring(0, 1));
        // Only when the app's package name differs from this one package is the Twi title shown;
        // under that package, both the separator and the Twi title are blanked.
        if (!context.getPackageName().equals("com.example.catholicbible")) {
            viewHolder.titleTwi.setText(BibleUtils.toTitleCase(book.getBookTitleTwi()));
        } else {
            viewHolder.separator.setText("");
            viewHolder.titleTwi.setText("");
        }
        // A null author is concatenated as the text "null".
        String bookWrittenBy = "Book written by: " + book.getBookAuthor();

        viewHolder.author.setText(bookWrittenBy);
        // Open the book when any part of the row is clicked
        viewHolder.root.setOnClickListener(new BookRowClickListener(this, book));
        viewHolder.title.setOnClickListener(new BookTitleClickListener(this, book));
        viewHolder.titleTwi.setOnClickListener(new BookTwiClickListener(this, book));
        viewHolder.author.setOnClickListener(new BookAuthorClickListener(this, book));

        // Picks one of the first 19 entries (index 0 to 18) of BibleUtils.bookColors on every
        // bind, so a row's box colour can change each time it is rebound or scrolled back into
        // view.
        int index = new Random().nextInt(19);
        Drawable drawable = viewHolder.bookBox.getBackground();
        MyApplication.setDrawableColor(drawable, ContextCompat.getColor(context, BibleUtils.bookColors[index]));

        // Both branches set the same five properties, so a recycled row never keeps styling from
        // the other mode.
        if (darkModeBackground != null) {
            viewHolder.root.setBackground(resources.getDrawable(R.drawable.book_list_ripple_dark_mode));
            viewHolder.title.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
            viewHolder.titleTwi.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
            viewHolder.author.setBackground(resources.getDrawable(R.drawable.book_written_by_dark_mode_background));
            viewHolder.author.setTextColor(resources.getColor(R.color.darkModeBookWrittenByTextColor));

        } else {
            viewHolder.root.setBackground(resources.getDrawable(R.drawable.book_list_ripple));
            viewHolder.title.setTextColor(resources.getColor(R.color.darkColor));
            viewHolder.titleTwi.setTextColor(resources.getColor(R.color.darkColor));
            viewHolder.author.setBackground(resources.getDrawable(R.drawable.book_written_by_background));
            viewHolder.author.setTextColor(resources.getColor(R.color.sevens));

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the live size of the shared books list.
        return books.size();
    }
}

/*
 * Shows every Book as a row with its English and Twi titles and a check icon whose tint reflects
 * the book's selected flag. Selection is stored on the Book objects themselves, not in the
 * adapter. Each bind attaches a BookSelectionClickListener that toggles the flag and retints the
 * icon in place, without notifying the adapter. Whoever passed in the books list can read the
 * selection afterwards from the same objects.
 */
package app.bible.english;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Book;
import com.pelvatro.superenglishandhindibible.R;

import java.util.List;

public class BookSelectionAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Book> books;

    public BookSelectionAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * An inner, non-static class, so each holder is tied to an adapter instance.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView check;
        public TextView title;
        public RelativeLayout root;

        public SelectionViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.books_selection_layout, parent, false);
        return new SelectionViewHolder(view);
    }

    /**
     * The tint is the only selection indicator: colour book_18 when selected, list_background
     * otherwise.
     */
    public final void setCheckTint(ImageView checkIcon, boolean isItemSelected) {
        if (isItemSelected) {
            checkIcon.setColorFilter(context.getResources().getColor(R.color.book_18));
        } else {
            checkIcon.setColorFilter(context.getResources().getColor(R.color.list_background));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
        // The tint is set from the book's stored flag on every bind, so a rebound row shows the
        // current selection.
        Book book = books.get(viewHolder.getAdapterPosition());
        setCheckTint(viewHolder.check, book.isBookSelected());
        viewHolder.title.setText(book.getBookTitleEnglish() + " | " + book.getBookTitleTwi());
        viewHolder.root.setOnClickListener(new BookSelectionClickListener(this,book,viewHolder));
    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView never
     * reuses a holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
    @Override
    public long getItemId(int position){
        return position;
    }
}

/*
 * Lists the New Testament books and narrows that list from search keywords, styled for light or
 * dark mode. filterBooks refills the same list object that BookAdapter was given and then notifies
 * the adapter, so onViewCreated must have run before any filtering. onCreateView resets the list
 * to every entry of Constants.newBooks. onViewCreated hides the activity's sync control and wires
 * up the RecyclerView, and onResume reapplies the light or dark styling.
 */
package app.bookmark;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;
import app.bible.english.BookAdapter;
import app.books.data.BookAliasTable;
import h.g.callback.ReferenceCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTestamentFragment extends Fragment {
    /**
     * Shared by reference with BookAdapter, so it is always cleared and refilled in place and
     * never replaced.
     */
    public ArrayList<Book> books = new ArrayList<>();
    public RecyclerView bookList;
    public BookAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ConstraintLayout rootLayout;
    public Context context;
    public TextView noBookText;
    public PrefsManager prefs;
    /**
     * Handed to BookAdapter as it stands when onViewCreated runs.
     */
    public ReferenceCallback provider;


    @SuppressWarnings("unused")
    public NewTestamentFragment() {
    }

    /**
     * An empty keyword list or a blank first keyword shows every book. Otherwise the first
     * keyword, trimmed and lowercased, is matched as a substring of either title; for example,
     * "rom" keeps any book whose English or Twi title contains "rom" in any case.
     */
    public void filterBooks(List<String> keyWords) {

        this.books.clear();

        if ( keyWords.size() < 1 ){
            this.books.addAll( Arrays.asList(Constants.newBooks) );
        } else {
            // the first key word should be the book title
            if ( !keyWords.get(0).trim().equals("") ) {
                for (int i = 0; i < Constants.newBooks.length; i++) {
                    Book book = Constants.newBooks[i];
                    if (book.getBookTitleEnglish().trim().toLowerCase().contains(keyWords.get(0).trim().toLowerCase()) || book.getBookTitleTwi().trim().toLowerCase().contains(keyWords.get(0).trim().toLowerCase())) {
                        this.books.add(book);
                    }
                }

                // if the list is less than 1 try to find for it he in the aliases
                if (this.books.size() < 1) {
                    for (int i = 0; i < BookAliasTable.ALIASES.length; i++) {
                        for (int j = 0; j < keyWords.size(); j++) {
                            if (BookAliasTable.ALIASES[i].keywords.contains(keyWords.get(j))) {
                                this.books.add(BookAliasTable.ALIASES[i].book);
                                break;
                            }
                        }
                    }
                }

            } else {
                this.books.addAll(Arrays.asList(Constants.newBooks));
            }
        }

        // noBookText is null until onViewCreated runs; the message quotes the first keyword
        // exactly as typed.
        if (noBookText != null) {
            if (books.size() < 1) {
                noBookText.setVisibility(View.VISIBLE);
                noBookText.setText("No book with name (" + keyWords.get(0) + ") found");
            } else {
                noBookText.setVisibility(View.GONE);
            }
        }
        // Not null-checked, so calling filterBooks before onViewCreated has created the adapter
        // throws NullPointerException.
        adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing until the adapter and root layout exist. Setting darkModeBackground and
     * notifying lets the adapter restyle the rows it binds.
     */
    public void applyDarkTheme() {
        if (adapter != null && rootLayout != null) {
            bookList.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.darkModeBackground = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        // Resets the list on each view creation so a filter from an earlier view does not carry
        // over.
        this.books.clear();
        this.books.addAll(Arrays.asList(Constants.newBooks));

        return inflater.inflate(R.layout.new_testament_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Light styling applies only when the stored dark-mode string is not "true" and the global
        // flag is off; clearing darkModeBackground returns the adapter to its light rows.
        if (!PrefsManager.getInstance().readString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled ) {
            if (adapter != null && rootLayout != null) {
                    bookList.setBackgroundColor(context.getResources().getColor(R.color.book_list_recycler_view_background_color));
                    adapter.darkModeBackground = null;
                    rootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    adapter.notifyDataSetChanged();
            }
        } else {
            applyDarkTheme();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prefs = PrefsManager.getInstance();
        try {
            // The host activity's sync control is hidden while books are listed. If the host is
            // not a MainActivity, the cast fails and only a stack trace is printed.
            if(getActivity() != null) ((MainActivity)getActivity()).setSyncVisible(false);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // On first creation the adapter is built only below, so dark styling then comes from
        // onResume, which runs after this.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkTheme();
        }
        this.context = getContext();
        rootLayout = (ConstraintLayout) view.findViewById(R.id.root);
        LinearLayout frameLayout = (LinearLayout) view.findViewById(R.id.content_view);
        bookList = (RecyclerView) view.findViewById(R.id.newBooksRecyclerView);
        noBookText = view.findViewById(R.id.no_book_found);
        this.layoutManager = new LinearLayoutManager(this.context);
        bookList.setLayoutManager(this.layoutManager);
        bookList.hasFixedSize();
        // The adapter gets the same books list that filterBooks later mutates.
        this.adapter = new BookAdapter(context, books, provider);
        bookList.setAdapter(this.adapter);

    }
}

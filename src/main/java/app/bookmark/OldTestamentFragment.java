/*
 * Lists the Old Testament books and narrows that list from search keywords, styled for light or
 * dark mode. filterBooks refills the same list object held by BookAdapter and then notifies the
 * adapter if one exists. onCreateView resets the list to every entry of Constants.oldBooks.
 * onViewCreated hides the activity's sync control and builds the adapter, applying dark styling
 * before attaching it, and onResume reapplies the light or dark styling.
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
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;
import app.bible.english.BookAdapter;
import app.books.data.BookAliasTable;
import h.g.callback.ReferenceCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OldTestamentFragment extends Fragment {
    /**
     * Shared by reference with BookAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<Book> books = new ArrayList<>();
    public RecyclerView bookList;
    public BookAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ConstraintLayout rootLayout;
    public Context context;
    public TextView noBookText;
    public PrefsManager prefs;
    public ReferenceCallback provider;


    @SuppressWarnings("unused")
    public OldTestamentFragment() {
    }

    /**
     * An empty keyword list or a blank first keyword restores every Old Testament book. Otherwise
     * books whose English or Twi title contains the trimmed first keyword, ignoring case, are
     * kept; for example, "gen" keeps any title containing "gen".
     */
    public void filterBooks(List<String> keyWords) {
        this.books.clear();

        if ( keyWords.size() < 1 ){
            this.books.addAll( Arrays.asList(Constants.oldBooks) );
        } else {
            // the first key word should be the book title
            if ( !keyWords.get(0).trim().equals("") ) {
                for (int i = 0; i < Constants.oldBooks.length; i++) {
                    Book book = Constants.oldBooks[i];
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
                this.books.addAll(Arrays.asList(Constants.oldBooks));
            }
        }

        // Skipped until onViewCreated has found the view. An empty result shows a message quoting
        // the first keyword as typed.
        if (noBookText != null){

            if ( books.size() < 1 ){
                noBookText.setVisibility(View.VISIBLE);
                noBookText.setText("No book with name (" + keyWords.get(0) + ") found");
            } else {
                noBookText.setVisibility(View.GONE);
            }

        }

        // Guarded so filtering before the adapter exists only updates the list, which the adapter
        // picks up once it is created with it.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until the adapter and root layout exist. The root gets the darkModeTwi colour,
     * and darkModeBackground tells the adapter to restyle its rows.
     */
    public void applyDarkTheme() {
        if (adapter != null && rootLayout != null) {
            bookList.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.darkModeBackground = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.darkModeTwi));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resets the list on each view creation so an earlier filter does not survive a recreated
        // view.
        this.books.clear();
        this.books.addAll(Arrays.asList(Constants.oldBooks));

        return inflater.inflate(R.layout.old_testament_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Light styling applies only when the stored dark-mode string is not "true" and the global
        // flag is off; a null darkModeBackground returns rows to light styling.
        if (!PrefsManager.getInstance().readString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled) {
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
        try {
            // The host activity's sync control is hidden while books are listed. A host that is
            // not a MainActivity only prints a stack trace.
            if(getActivity() != null) ((MainActivity)getActivity()).setSyncVisible(false);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        prefs = PrefsManager.getInstance();
        LinearLayout frameLayout = view.findViewById(R.id.content_view);
        this.rootLayout = view.findViewById(R.id.root);
        this.context = getContext();
        bookList = view.findViewById(R.id.oldBooksRecyclerView);
        this.layoutManager = new LinearLayoutManager(context);
        this.noBookText = view.findViewById(R.id.no_book_found);
        this.bookList.setLayoutManager(this.layoutManager);
        this.bookList.hasFixedSize();
        this.adapter = new BookAdapter(this.context, this.books, provider);
        // The adapter and root layout already exist at this point, so dark styling takes effect
        // before the adapter is attached to the list.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            Logs.d("trueuue", "eowow");
            applyDarkTheme();
        }
        this.bookList.setAdapter(this.adapter);


    }
}

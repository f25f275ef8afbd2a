/*
 * Shows every book from Constants.allBooks in a vertical RecyclerView through a BookAdapter, and
 * switches between a light and a dark background. onCreateView refills the book list and inflates
 * the layout. onViewCreated looks up the views, builds the adapter and applies the dark theme when
 * it is enabled. onResume reapplies whichever theme the stored preference or
 * Constants.isDarkModeEnabled selects. The view fields are assigned only in onViewCreated, so the
 * theme code checks adapter and root before touching them.
 */
package app.bookmark;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;

public class BookListFragment extends Fragment {
    public ArrayList<Book> books = new ArrayList<>();
    public BookAdapter adapter;
    public RecyclerView recyclerView;
    public ConstraintLayout root;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyView;
    public Context context;
    public PrefsManager prefs;

    public BookListFragment() {

    }

    /**
     * Does nothing until onViewCreated has created the adapter and found root. After that it sets
     * the dark colours on the recycler and root and the dark drawable on the adapter, then rebinds
     * the rows so the new darkModeBackground is used.
     */
    public void applyDarkTheme() {
        if (adapter != null && root != null) {
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.darkModeBackground = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            root.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstantState) {
        // Clearing first keeps the list from holding each book twice when the view is recreated
        // for the same fragment instance.
        books.clear();
        books.addAll(Arrays.asList(Constants.allBooks));
        View view = inflater.inflate(R.layout.all_testaments, container, false);
        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onResume() {
        // Dark mode is on when the stored "darkModeKey" string is "true" or the global flag is
        // set. prefs is assigned only in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkTheme();
        } else {
            // The light branch undoes applyDarkTheme: it restores the light recycler colour, makes
            // root transparent and clears the adapter's dark drawable before rebinding.
            if (adapter != null && root != null) {
                recyclerView.setBackgroundColor(context.getResources().getColor(R.color.book_list_recycler_view_background_color));
                adapter.darkModeBackground = null;
                root.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only MainActivity has setSyncVisible; under another host activity the cast fails, the
        // exception is printed and setup continues.
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setSyncVisible(false);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        prefs = PrefsManager.getInstance();
        LinearLayout contentView = view.findViewById(R.id.content_view);
        root = view.findViewById(R.id.root);
        context = getContext();
        recyclerView = view.findViewById(R.id.allBooksRecyclerView);
        emptyView = view.findViewById(R.id.no_book_found);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context);
        layoutManager = mLayoutManager2;
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.hasFixedSize();
        adapter = new BookAdapter(context, books, null);
        // The theme is applied before setAdapter, so the first rows are bound with the chosen
        // background.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkTheme();
        }
        recyclerView.setAdapter(adapter);

    }
}

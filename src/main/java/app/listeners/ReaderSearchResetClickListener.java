/*
 * Resets the book search in BibleReader's bottom sheet. It sets the sheet's state, creates both
 * testament fragments if they are missing, filters their book lists with an empty list, and clears
 * the search box and gives it the search-book hint.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

import java.util.ArrayList;

import app.bookmark.NewTestamentFragment;
import app.bookmark.OldTestamentFragment;

public final class ReaderSearchResetClickListener implements android.view.View.OnClickListener {

    public final BibleReader reader;

    public ReaderSearchResetClickListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(android.view.View resetButton) {
        final BibleReader reader = this.reader;
        reader.bottomSheetBehavior.setState(3);
        // The fragments are created here when missing, so filterBooks is never called on a null
        // field.
        if (reader.oldTestamentFragment == null) {
            reader.oldTestamentFragment = new OldTestamentFragment();
        }
        if (reader.newTestamentFragment == null) {
            reader.newTestamentFragment = new NewTestamentFragment();
        }
        // A NullPointerException anywhere in this block is logged under sheet_click_error, and the
        // remaining steps are skipped.
        try {
            reader.oldTestamentFragment.filterBooks(new ArrayList<>());
            reader.newTestamentFragment.filterBooks(new ArrayList<>());
            reader.searchInput.setText("");
            reader.searchInput.setHint(reader.getString(R.string.search_book));
        } catch (NullPointerException error) {
            Logs.d("sheet_click_error", error.toString());
        }
    }
}

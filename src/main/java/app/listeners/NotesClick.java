/*
 * Click handler on MainActivity that opens the notes sync dialog through
 * NotesLists.showSyncDialog, passing the activity as its context.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.NotesLists;

public final class NotesClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View it) {
        MainActivity mainActivity = this.activity;
        NotesLists.showSyncDialog(mainActivity);
    }

    public NotesClick(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Binds the delete confirmation dialog once MessageDialogFragment has inflated it. Each of the two
 * buttons gets its own DeleteClickListener built from the same position, bookmark, row holder and
 * "delete from server" radio button. The option row holding that radio button is made visible only
 * when the preferences report a user; otherwise it keeps the layout's default visibility.
 */
package app.bookmark;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

public final class DeleteDialogBinder implements MessageDialogFragment.ViewReadyCallback {
     public final BookmarksFragment.BookmarkAdapter owner;
     public final int position;
    public final Bookmark bookmark;
    public final BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
      Button no = view.findViewById(R.id.no);
      Button yes = view.findViewById(R.id.yes);
        if (owner.getFragment().prefs.getUser() != null) {
            view.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
        }
      RadioButton syncCheckBox = view.findViewById(R.id.delete_from_server);
      // owner.new ties each listener to this adapter instance, which is how BookmarkDeleteRunnable
      // later reaches the fragment through getAdapter().getFragment().
      no.setOnClickListener(owner.new DeleteClickListener(position, bookmark, holder, syncCheckBox));
       yes.setOnClickListener(owner.new DeleteClickListener(position, bookmark, holder,syncCheckBox));

    }

    public DeleteDialogBinder(BookmarksFragment.BookmarkAdapter owner, int position, Bookmark bookmark, BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.bookmark = bookmark;
        this.holder = holder;
    }


}

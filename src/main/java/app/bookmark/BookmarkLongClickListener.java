/*
 * Opens the delete confirmation for one bookmark row on a long press. The row is highlighted, then
 * a MessageDialogFragment with the confirmation layout is created and bound by a
 * DeleteDialogBinder that carries the same adapter, position, bookmark and holder. The dialog is
 * stored in the fragment's syncDialog and shown, which lets BookmarkDeleteRunnable close it after
 * a successful delete.
 */
package app.bookmark;

import android.view.View;

import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarksFragment.BookmarkAdapter owner;
    public final BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder;
    public final int position;
    public final Bookmark bookmark;

    @Override
    public boolean onLongClick(View it) {
        //noinspection ConstantConditions
        holder.rowRoot.setBackgroundColor(owner.getFragment().context.getResources().getColor(R.color.darkLight));
        holder.titleView.setTextColor(owner.getFragment().context.getResources().getColor(R.color.colorWhite));
        owner.getFragment().syncDialog =  MessageDialogFragment.create(R.layout.confirmation_dialog, new DeleteDialogBinder(owner,position,bookmark,holder),  R.style.DeleteDialogAnimation);
        if (owner.getFragment().syncDialog != null) {
            // Not cancelable, so a back press or an outside tap cannot close it; only the dialog's
            // own buttons can.
            owner.getFragment().syncDialog.setCancelable(false);
            owner.getFragment().syncDialog.show(owner.getFragment().getActivity().getSupportFragmentManager(), "dialog");
        }
        // Returning true consumes the long press, so the view does not also deliver a normal
        // click.
        return true;
    }

    public BookmarkLongClickListener(BookmarksFragment.BookmarkAdapter owner,BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder,int position, Bookmark bookmark) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.bookmark = bookmark;
    }
}

/*
 * Shows the outcome of a bookmark deletion in the BookmarksFragment that owns the clicked
 * DeleteClickListener. The progress dialog is closed in every case. A positive result shows a
 * green popup, removes the row at the listener's position, refreshes the list and closes the
 * confirmation dialog. Any other value shows a red popup and leaves the list and the dialog as
 * they are.
 */
package app.bookmark;

import app.dialog.MessagePopup;

public final class BookmarkDeleteRunnable implements Runnable {
    public final BookmarksFragment.BookmarkAdapter.DeleteClickListener deleteListener;
    public final int result;

    @Override
    public final void run() {
        deleteListener.getAdapter().getFragment().progressDialog.dismiss();
        if (result > 0) {
            MessagePopup.show(deleteListener.getAdapter().getFragment().getContext(), deleteListener.getAdapter().getFragment().getFragmentManager(), "Bookmark deleted", 1);
            // Removal comes before notifyDataSetChanged, so the refreshed adapter no longer shows
            // the deleted row.
            deleteListener.getAdapter().getFragment().bookmarks.remove(deleteListener.getPosition());
            deleteListener.getAdapter().getFragment().adapter.notifyDataSetChanged();
            // syncDialog is the confirmation dialog opened by BookmarkLongClickListener.
            deleteListener.getAdapter().getFragment().syncDialog.dismiss();
        } else {
            MessagePopup.show(deleteListener.getAdapter().getFragment().getContext(),deleteListener.getAdapter().getFragment().getFragmentManager(), "Unable to delete bookmark", 0);
        }

    }

    public BookmarkDeleteRunnable(BookmarksFragment.BookmarkAdapter.DeleteClickListener deleteListener, int result) {
        super();
        this.deleteListener = deleteListener;
        this.result = result;
    }
}

/*
 * Applies a sync reply to the row's icon and the local database. When "status" is true, the "data"
 * object is turned into a Bookmark through Gson. A parsed bookmark is written back by
 * BookmarkSyncUpdater on a new thread and the icon is tinted Genesis; otherwise the icon is tinted
 * book_2. Any true status also shows the fragment's sync_content view.
 */
package app.bookmark;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.database.AppDatabaseHelper;
import app.bible.database.BookmarkSyncUpdater;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class SyncResponseRunnable implements Runnable {
    public final SyncCallback callback;
    public final JSONObject response;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {
        try {
            // For example, {"status":false} or a reply without "status" only gets the book_2 tint.
            // If "status" is not a boolean, getBoolean throws and the catch skips all tinting.
            if (response.has("status") && response.getBoolean("status")) {
                Bookmark syncedBookmark = null;
                try { syncedBookmark = new Gson().fromJson(response.getJSONObject("data").toString(), Bookmark.class); } catch (JSONException e) { e.printStackTrace(); }
                if (syncedBookmark != null) {
                    AppDatabaseHelper dbHelper = callback.owner.getFragment().dbHelper;
                    // The database write runs on its own thread, so the UI thread does not wait on
                    // it.
                    new Thread(new BookmarkSyncUpdater(dbHelper,callback.owner.getFragment().database, syncedBookmark)).start();
                    icon.setColorFilter(callback.owner.getFragment().resources.getColor(R.color.Genesis));
                } else {
                    icon.setColorFilter(callback.owner.getFragment().resources.getColor(R.color.book_2));
                }


                callback.owner.getFragment().view.findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
            } else {
                icon.setColorFilter(callback.owner.getFragment().resources.getColor(R.color.book_2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This sits outside the try, so the spinner stops even when reading the reply failed.
        icon.clearAnimation();
        animation.cancel();
    }

    public SyncResponseRunnable(SyncCallback callback, JSONObject response, ImageView icon, Animation animation) {
        super();
        this.callback = callback;
        this.response = response;
        this.icon = icon;
        this.animation = animation;
    }
}

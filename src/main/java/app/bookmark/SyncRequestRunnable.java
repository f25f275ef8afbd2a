package app.bookmark;

import android.view.animation.Animation;
import android.widget.ImageView;

import app.network.ApiClient;

import org.json.JSONObject;

/**
 * Hands the bookmark JSON to ApiClient.sendRequest. The callback gets the icon and animation so it can reset them
 * when the reply comes.
 */
public final class SyncRequestRunnable implements Runnable {
    public final BookmarksFragment.BookmarkAdapter owner;
    public final JSONObject data;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {
        ApiClient.sendRequest(data, new SyncCallback(owner, icon, animation));
    }

    public SyncRequestRunnable(BookmarksFragment.BookmarkAdapter owner, JSONObject data, ImageView icon, Animation animation) {
        super();
        this.owner = owner;
        this.data = data;
        this.icon = icon;
        this.animation = animation;
    }
}

/*
 * Receives the result of a bookmark sync request and moves the UI work onto the main thread. A
 * failure posts ResetSyncIconRunnable, and a reply posts SyncResponseRunnable with the JSON. Both
 * are given the icon and animation the request started, so they can stop it. Posting through a
 * main-looper Handler keeps view changes on the UI thread, whichever thread calls back.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import app.bible.core.ResponseCallback;

import org.json.JSONObject;

public class SyncCallback implements ResponseCallback {
   public final BookmarksFragment.BookmarkAdapter owner;
   public final ImageView icon;
   public final Animation animation;

   public SyncCallback(BookmarksFragment.BookmarkAdapter owner, ImageView icon, Animation animation) {
      this.owner = owner;
      this.icon = icon;
      this.animation = animation;
   }

   @Override
   public void onFailure(VolleyError error) {
      Handler handler = new Handler(Looper.getMainLooper());
      ImageView icon = this.icon;
      Animation animation = this.animation;
      handler.post(new ResetSyncIconRunnable(this, icon, animation));
   }

   @Override
   public void onSuccess(JSONObject response) {
      Handler handler = new Handler(Looper.getMainLooper());
      ImageView icon = this.icon;
      Animation animation = this.animation;
      handler.post(new SyncResponseRunnable(this,response, icon, animation));
   }
}

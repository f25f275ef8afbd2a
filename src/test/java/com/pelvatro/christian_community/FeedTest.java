package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;
import retrofit2.Response;

import app.posts.SocialFragment;
import app.social.feed.MediaCache;
import app.social.feed.MediaDownloadFunction;

/** The Community tab's feed: rows, media cache, pull-to-refresh and the next page. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends CommunitySupport {

    @Test
    public void feedShowsPostsCachesPicturesRefreshesAndPages() {
        ChristianComMainActivity community = openCachingCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> feed.adapter.getItemCount() >= 3 && !feed.swipeRefresh.isRefreshing());

        assertEquals(0, feed.adapter.getItemViewType(0));
        SocialPost text = post(feed.adapter, "P-0001"), picture = post(feed.adapter, "P-0002");
        View textRow = row(feed.postList, feed.adapter.posts.indexOf(text));
        assertEquals(text.getText(), ((TextView) textRow.findViewById(R.id.text_caption)).getText().toString());
        assertEquals("Samuel Okoro", ((TextView) textRow.findViewById(R.id.user_name)).getText().toString());
        View pictureRow = row(feed.postList, feed.adapter.posts.indexOf(picture));
        assertEquals(picture.getText(), ((TextView) pictureRow.findViewById(R.id.image_or_video_caption)).getText().toString());
        waitFor(() -> MediaCache.findPostFile(community, picture.getPicture_url()) != null);

        // a download cut short leaves no file to be shown later as the picture
        okio.Source cut = new okio.Source() {
            public long read(okio.Buffer sink, long count) throws IOException { throw new IOException("connection reset"); }
            public okio.Timeout timeout() { return okio.Timeout.NONE; }
            public void close() { }
        };
        assertEquals(false, new MediaDownloadFunction(community, false, picture.getPicture_url())
                .apply(Response.success(ResponseBody.create(null, -1, okio.Okio.buffer(cut)))));
        assertNull(MediaCache.findPostFile(community, picture.getPicture_url()));

        // a post that comes without its comments list still shows
        JsonObject bare = new Gson().toJsonTree(text).getAsJsonObject();
        bare.remove("comments");
        bare.addProperty("post_uid", "P-bare");
        feed.adapter.addPosts(new ArrayList<>(Collections.singletonList(new Gson().fromJson(bare, SocialPost.class))));
        assertEquals(text.getText(), ((TextView) row(feed.postList, feed.adapter.getItemCount() - 1).findViewById(R.id.text_caption)).getText().toString());

        int requests = server.received("christiancommunity@getSocialPosts").size();
        feed.onRefresh();
        waitFor(() -> server.received("christiancommunity@getSocialPosts").size() == requests + 1 && !feed.loading);
        assertNotNull(post(feed.adapter, "P-0001"));

        // a drag near the end asks for the page after the posts already shown; the editor row is none
        int shown = feed.adapter.getItemCount() - 1;
        feed.postList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        feed.postList.layout(0, 0, 1080, 400);
        long t = SystemClock.uptimeMillis();
        feed.postList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 380, 0));
        feed.postList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 200, 0));
        feed.postList.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 20, 0));
        waitFor(() -> server.received("christiancommunity@getSocialPosts").size() == requests + 2 && !feed.loading);
        assertTrue(server.received("christiancommunity@getSocialPosts").get(requests + 1).toString().contains("\"offset\":\"" + shown + "\""));
    }
}

/*
 * Shows the posts of one user for one post type in a paged, pull-to-refresh list and handles the
 * actions raised from its rows. onCreate finishes at once unless both a post type and a user uid
 * came with the intent. Otherwise it builds the PostView that shows a single post in a bottom
 * sheet, the list adapter, and a UserPostsViewModel whose posts are observed by a
 * UserPostsLoadObserver. loadPosts sends a page request whose result goes to a SocialPostsObserver
 * built on the view model, not to this activity. The row callbacks mark posts as watched, fetch
 * more pages near the end of the list, toggle likes, and open the comments, report and
 * post-creation screens with the current post type.
 */
package com.pelvatro.christian_community.activities.user_posts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jsibbold.zoomage.ZoomageView;

import androidx.lifecycle.ViewModelProvider;

import user.posts.support.NoOpObserver;
import user.posts.support.SocialPostsObserver;
import user.posts.support.UserPostsList;
import user.posts.support.UserPostsLoadObserver;
import user.posts.support.UserPostsScrollListener;
import user.posts.support.UserPostsSheetCallback;
import user.posts.support.UserPostsViewModel;

import app.comments.ui.PostActionHelpers;
import app.comments.ui.SocialPostsAdapter;
import app.network.ApiClient;
import app.core.Callback;
import app.core.PrefsManager;
import app.posts.CreatePostOptionsSheet;
import app.social.feed.PostView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import post.options.PostOptionsSheet;
import app.social.feed.ThemeUtils;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;

public class UserPostsActivity extends BaseView implements SocialPostsAdapter.PostActionListener, CreatePostOptionsSheet.CreatePostOptionsListener, SwipeRefreshLayout.OnRefreshListener, Callback, PostOptionsSheet.PostOptionsListener {
    /**
     * Static, so the count is shared by every instance for the life of the process; onPostShared
     * increments it each time a post is opened in the bottom sheet.
     */
    public static int videoOpenCount = 0;

    public String userUid;
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_post_layout);
        getResources();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        PrefsManager.getAdController(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both the type and the user uid are needed; the user name is optional and only sets
            // the toolbar title.
            if (extras.containsKey("post_type") && extras.containsKey("user_uid_key")) {
                postType = extras.getInt("post_type");
                userUid = extras.getString("user_uid_key");
                if (extras.containsKey("user_name_key")) {
                    getSupportActionBar().setTitle(String.valueOf(extras.getString("user_name_key")));
                }
            }
        }

        // The lazy loading offset keeps its default of 6 unless an ad controller is available.
        AdController adController1 = PrefsManager.getAdController(this);
        if (adController1 != null) {
            lazyLoadingThresholdOffset = adController1.getLazy_loading_threshold_offset();
        }


        if (postType != null && userUid != null) {
            ConstraintLayout bannerView = (ConstraintLayout) findViewById(R.id.ad_loader);
            captionView = (TextView) findViewById(R.id.post_caption);
            videoAdContainer = (FrameLayout) findViewById(R.id.social_video_ad_bottom);
            addViewContainer = (FrameLayout) findViewById(R.id.add_view);
            videoPlayerView = (PlayerView) findViewById(R.id.social_player_view);
            videoProgressBar = (ProgressBar) findViewById(R.id.video_play_progress_bar);
            ZoomageView imageView = (ZoomageView) findViewById(R.id.social_post_picture_view);
            ConstraintLayout textPostContainer = (ConstraintLayout) findViewById(R.id.text_only_cnt);
            TextView textStatus = (TextView) findViewById(R.id.post_caption_text);
            ImageView backgroundImageView = (ImageView) findViewById(R.id.image_background);

            // PostView holds the video player that onDestroy releases, so it is built only on the
            // path where the activity stays open.
            postDisplayHelper = new PostView(this, videoPlayerView, videoAdContainer, videoProgressBar, imageView, captionView, textStatus, textPostContainer, backgroundImageView);

            bottomSheet = BottomSheetBehavior.from(findViewById(R.id.social_video_content));
            bottomSheet.addBottomSheetCallback(new UserPostsSheetCallback(this));

            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
            refreshLayout.setOnRefreshListener(this);

            postsRecyclerView = (RecyclerView) findViewById(R.id.user_posts);
            postsRecyclerView.hasFixedSize();
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            postsRecyclerView.setLayoutManager(layoutManager);
            UserPostsList adapter = new UserPostsList(this);
            postsAdapter = new SocialPostsAdapter(this, adapter, 1, this, "UserPostsActivity");
            postsRecyclerView.setAdapter(postsAdapter);

            // The view model is scoped to this activity, and the observer registered on posts is
            // tied to this activity's lifecycle.
            viewModel = new ViewModelProvider(this).get(UserPostsViewModel.class);

            viewModel.posts.observe(this, new UserPostsLoadObserver(this));
            postsRecyclerView.addOnScrollListener(new UserPostsScrollListener(this));

            // The first page starts at offset 0; onRefresh repeats this after clearing the extra
            // posts.
            loadPosts(0);

        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Without the post type and user uid no player was made.
        if (postDisplayHelper != null) postDisplayHelper.player.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    public TextView captionView;
    public Integer postType;
    public PlayerView videoPlayerView;
    public ProgressBar videoProgressBar;
    public BottomSheetBehavior bottomSheet;
    public FrameLayout videoAdContainer, addViewContainer;



    public SwipeRefreshLayout refreshLayout;
    public RecyclerView postsRecyclerView;
    public UserPostsViewModel viewModel;
    public LinearLayoutManager layoutManager;
    public SocialPostsAdapter postsAdapter;
    public boolean isLoading = false;
    public int pageNumber;
    public int lastLoadedCount;
    public int lastRequestedOffset;
    /**
     * Default offset, replaced in onCreate by the ad controller's value when a controller exists.
     */
    public int lazyLoadingThresholdOffset = 6;
    /**
     * Starts false, so onPostBound fetches no further page until something sets it to true;
     * onPostBound clears it again before each request.
     */
    public boolean hasMorePosts = false;

    public PostView postDisplayHelper;

    public final void loadPosts(int offset) {
        // The refresh spinner is turned on for every page load, including those triggered by
        // scrolling, and this method does not turn it off.
        refreshLayout.setRefreshing(true);
        UserPostsViewModel viewModel = this.viewModel;
        // The offset is the number of items already listed; the response goes to a
        // SocialPostsObserver built on the view model, not to this activity.
        ApiClient.getService(viewModel.context).getUserPosts("christiancommunity@getUserPosts", postType, userUid, offset)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SocialPostsObserver(viewModel));
    }

    @Override
    public void openMediaPost() {
        // The creation screens require a registered user; when ensureRegistered returns false,
        // nothing is opened.
        if (!ThemeUtils.ensureRegistered(this)) return;
        Intent intent = new Intent(this, CreateMediaPostActivity.class);
        intent.putExtra("post_type", postType);
        // The media screen also receives a maximum video length of 60.
        intent.putExtra("video_max_length", 60);
        startActivity(intent);
    }

    @Override
    public void openTextPost() {
        if (!ThemeUtils.ensureRegistered(this)) return;
        Intent intent = new Intent(this, CreateTextPostActivity.class);
        // CreateTextPostActivity reads this key as its post type, and since onCreate guarantees
        // postType is set, its submitPost skips the type-choice dialog.
        intent.putExtra("post_type", postType);
        startActivity(intent);
    }

    @Override
    public void onPostClicked(SocialPost post) {
        Intent openCommentIntent = new Intent(this, CommentsActivity.class);
        // Comments are opened with the post type and with the post uid as the identifier.
        openCommentIntent.putExtra("type_key", postType);
        String identifier;
        identifier = post.getPost_uid();
        openCommentIntent.putExtra("identifier_key", identifier);
        startActivity(openCommentIntent);
    }

    @Override
    public void onPostBound(SocialPost socialPost, int position) {
        UserPostsViewModel viewModel = this.viewModel;
        // Only the uid is copied into a new SocialPost, so the watched request carries no other
        // post data.
        SocialPost watchedPost = new SocialPost();
        watchedPost.setPost_uid(socialPost.getPost_uid());
        BasePayload payload = new BasePayload<>("christiancommunity@markPostAsWatched", 0, watchedPost);
        // The watched call has no main-thread step and its result goes to a NoOpObserver, so
        // nothing on screen depends on it.
        ApiClient.getService(viewModel.context).markPostAsWatched(payload).subscribeOn(Schedulers.io()).subscribe(new NoOpObserver(viewModel));
        // The next page is requested, with the current item count as offset, once the bound row
        // is within four rows of the last and the previous page was not empty. For example, with
        // 20 items, positions 15 to 19 trigger a load.
        if (hasMorePosts && postsAdapter.getItemCount() - 1 - position <= 4) {
            // Cleared before the request, so that binding the other rows in the trigger window
            // does not start the same page again.
            hasMorePosts = false;
            loadPosts(postsAdapter.getItemCount());
        }
    }

    @Override
    public void onPostShared(SocialPost socialPost) {
        videoOpenCount++;
        // The sheet is expanded before the post is bound into PostView, which was built with the
        // sheet's video, image and text views.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        postDisplayHelper.bind(socialPost);
    }

    @Override
    public void onCommentsClicked(SocialPost post) {
        // This callback opens the options sheet through PostActionHelpers.
        PostActionHelpers.reportPost(this, post);
    }

    @Override
    public void onPostReported(SocialPost socialPost) {
        PostActionHelpers.sharePost(this, socialPost);
    }

    @Override
    public void onLikeClicked(SocialPost post, ImageView likesIcon, TextView likesCount) {
        UserPostsViewModel viewModel = this.viewModel;
        // The local like state changes only after the server reports success; errors are ignored,
        // so the row stays as it was.
        SingleObserver observer = new SingleObserver<BaseResponsePayload>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseResponsePayload baseResponsePayload) {
                if (baseResponsePayload.getStatus()) {
                    // The count moves according to the old state: a liked post with 10 likes drops
                    // to 9, and then the flag is flipped to not liked.
                    if (post.isUser_liked()) {
                        post.setNumber_of_likes(post.getNumber_of_likes() - 1);
                    } else {
                        post.setNumber_of_likes(post.getNumber_of_likes() + 1);
                    }
                    likesCount.setText(String.valueOf(post.getNumber_of_likes()));
                    post.setUser_liked(!post.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        SocialPost likedPost = new SocialPost();
        likedPost.setPost_uid(post.getPost_uid());
        // The request carries the like state from before the toggle, along with the post uid.
        likedPost.setUser_liked(post.isUser_liked());
        BasePayload payload = new BasePayload<>("christiancommunity@likeDislikePost", 1, likedPost);
        ApiClient.getService(viewModel.context).likeDislikePost(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void onRefresh() {
        // The extra posts held by the adapter are cleared before the first page is requested again
        // from offset 0.
        postsAdapter.clearExtraPosts();
        loadPosts(0);
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void reportPost(SocialPost post) {
        if (!ThemeUtils.ensureRegistered(this)) return;
        Intent intent = new Intent(this, ReportPostActivity.class);
        intent.putExtra("post_type_key", postType);
        intent.putExtra("post_uid_key", post.getPost_uid());
        // ReportPostActivity finishes at once unless post_type_key, post_uid_key and item_type_key
        // are all present, so all three are put here.
        intent.putExtra("item_type_key", 1);
        startActivity(intent);
    }

    @Override
    public void closePost(SocialPost post) {
    }

    @Override
    public void deletePost(SocialPost post) {
        // Deleting only removes the post from the adapter; no request is sent from here.
        postsAdapter.removePost(post);
    }

    @Override
    public void onAddPostClicked() {
        // The sheet is given this activity, which implements CreatePostOptionsListener through
        // openMediaPost and openTextPost above.
        CreatePostOptionsSheet createPostChooser = new CreatePostOptionsSheet(this);
        createPostChooser.show(getSupportFragmentManager(), "dialog");
    }
}

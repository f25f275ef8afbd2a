/*
 * Runs the social posts feed: a pull-to-refresh list loaded page by page, with optimistic likes,
 * view tracking and entry points for creating text or media posts. Pages go from loadSocialPosts
 * through the API into the activity-scoped PostsViewModel, then back through PostsObserver to the
 * adapter. The loading flag is set by each load and cleared by PostsObserver, which keeps
 * SocialScrollListener from starting a second request. refreshOnResume is set when an editor opens
 * and cleared when a row is bound, clicked or shared. It decides whether coming back to the screen
 * reloads the first page.
 */
package app.posts;

import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comments.ui.SocialPostsAdapter;
import app.social.feed.ThemeUtils;
import app.core.PrefsManager;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends Fragment implements SocialPostsAdapter.PostActionListener, CreatePostOptionsSheet.CreatePostOptionsListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Start position for a full reload. Later pages start at the adapter item count less one.
     */
    public static final int DEFAULT_PAGE =  0;

    public PostsViewModel viewModel;
    public RecyclerView postList;
    public SocialPostsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;


    // For lazy loading

    public boolean loading = false;
    /**
     * Set by SocialScrollListener when the user drags the list, and cleared when a load fires, so
     * paging follows touch scrolling only.
     */
    public boolean userScrolling = false;
    /**
     * SocialScrollListener writes these on every scroll. Its load test uses only totalItemCount
     * and the sum of the other two.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public LinearLayoutManager layoutManager;
    /**
     * A scroll starts the next page when fewer rows than this remain. onViewCreated replaces the
     * value with the ad settings value when one is stored.
     */
    public int loadThreshold = 6;
    /**
     * When true, onResume clears extra posts and reloads from the first page.
     */
    public boolean refreshOnResume = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the view model and its posts LiveData outlive this fragment's
        // view and are shared with anything else that asks the same activity for PostsViewModel.
        viewModel = new ViewModelProvider(getActivity()).get(PostsViewModel.class);
        View view = inflater.inflate(R.layout.social_layout, container, false);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ads attached to posts. When no adapter was ever created, as when no
        // view was made, nothing is released.
        if (adapter != null && adapter.posts != null) {
            for (SocialPost post : adapter.posts) {
                if (post.getNativeAd() != null) {
                    post.getNativeAd().destroyAd();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No swipe gesture started this refresh, so the spinner is turned on by hand before the
        // first page is requested.
        if (refreshOnResume) {
            if (adapter != null) {
                adapter.clearExtraPosts();
            }
            // Start refresh
            swipeRefresh.setRefreshing(true);
            loadSocialPosts(DEFAULT_PAGE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.pull_to_refresh);
        swipeRefresh.setOnRefreshListener(this);
        postList = view.findViewById(R.id.social_list);
        postList.hasFixedSize();
        getContext();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        postList.setLayoutManager(layoutManager);
        // The list begins with one SocialPost of view type 0, placed ahead of any downloaded post.
        // The scroll listener subtracts one from the item count when it computes the next start
        // position.
        final List<SocialPost> initialPosts = new ArrayList<SocialPost>() {{ add(new SocialPost().setItem_view_type(0)); }};
        // The 1 matches the post type this fragment sends in its intents. This fragment also
        // receives the adapter's click, bind and like callbacks.
        adapter = new SocialPostsAdapter(getActivity(), initialPosts, 1, SocialFragment.this, "SocialFragment");
        postList.setAdapter(adapter);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // PostsObserver never reaches a swipeRefresh or adapter from an old view.
        viewModel.posts.observe(getViewLifecycleOwner(), new PostsObserver(this));

        // Start refresh when view first loads
        swipeRefresh.setRefreshing(true);
        // Lazy loading threshold from the ad settings
        AdController adController = PrefsManager.getAdController(getContext());
        if (adController != null) {
            loadThreshold = adController.getLazy_loading_threshold_offset();
        }
        // This is the key feature for lazy loading
        // The scroll listener monitors
        // the current item as well as
        // total items, visible items and precise
        // scroll state so that we can tell when to
        // load more data and from where

        postList.addOnScrollListener(new SocialScrollListener(this));

        // Load the first page
        loadSocialPosts(0);
    }

    /**
     * loading is set first so the scroll listener cannot fire again before this page returns. The
     * request runs on an io thread, and PostDownloadObserver receives the result on the main
     * thread along with the view model.
     */
    public final void loadSocialPosts(int start_position) {
        loading = true;
        ApiClient.getService(viewModel.context).getSocialPosts("christiancommunity@getSocialPosts", start_position).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PostDownloadObserver(viewModel));
    }


    @Override
    public void onPostClicked(SocialPost socialPost) {
        // Opening comments clears refreshOnResume, so coming back keeps the list as it is.
        // type_key 1 is the same social post type used elsewhere in this fragment.
        refreshOnResume = false;
        // Pass this post to comment activity

        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra("identifier_key", socialPost.getPost_uid());
        intent.putExtra("type_key", 1);
        startActivity(intent);
    }

    @Override
    public void onCommentsClicked(SocialPost socialPost) {

        // Any failure here is printed and ignored, including a host activity that is not
        // ChristianComMainActivity.
        try {
            socialPost.setPost_type(1); // This is social post
            ((ChristianComMainActivity)getActivity()).showPostDialog(socialPost);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPostReported(SocialPost post) {

        // Opens the post's author's posts, keyed by user uid and name, with post_type 1.
        Intent intent = new Intent(getActivity(), UserPostsActivity.class);
        intent.putExtra("user_uid_key", post.getUser_uid());
        intent.putExtra("user_name_key", post.getUser_name());
        intent.putExtra("post_type", 1);
        startActivity(intent);
    }

    @Override
    public void onPostShared(SocialPost socialPost) {
        // Sharing is handed to the host activity. A failed cast or call is only printed.
        refreshOnResume = false;
        try {
            ((ChristianComMainActivity)getActivity()).openSocialPost(socialPost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostBound(SocialPost post, int position) {
        // Runs for every bound row, so binding any row clears refreshOnResume.
        refreshOnResume = false;

        User localUser = PrefsManager.getInstance(getContext()).getUser();

        // A view is reported only for an unseen post, and only when the stored user and the view
        // model's user both exist and differ from the post's author. String.valueOf keeps a null
        // uid from throwing in the second test.
        if (!post.isUser_viewed()) {
            // The post has not been viewed before

            if (localUser != null && !localUser.getUid().equals(post.getUser_uid())) {
                // The viewer is logged in; only mark posts that are not their own
                User currentUser = viewModel.user;
                if (currentUser != null && !String.valueOf(currentUser.getUid()).equals(String.valueOf(post.getUser_uid()))) {
                    SocialPost watchedPost = new SocialPost();
                    watchedPost.setPost_uid(post.getPost_uid());
                    // Only the post uid is sent. With no observeOn, the result arrives on an io
                    // scheduler thread.
                    BasePayload payload = new BasePayload<>("christiancommunity@markPostAsWatched", 0, watchedPost);
                    // NoOpPostObserver receives the outcome.
                    ApiClient.getService(viewModel.context).markPostAsWatched(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new NoOpPostObserver(viewModel));
                }
            }
        }
    }

    /**
     * When read storage, write storage and camera are all granted, this sets refreshOnResume and
     * opens the editor at once. Otherwise it asks for all three under request code 5, which
     * onRequestPermissionsResult handles.
     */
    public final void startMediaPostIfPermitted() {
        boolean isGranted;
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            isGranted = true;
        } else {
            requestPermissions(new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
            isGranted = false;
        }
        if (isGranted) {
            refreshOnResume = true;
            openCreateMediaPost();
        }
    }

    public final void openCreateMediaPost() {
        // Both extras are fixed values: post_type 1, as elsewhere in this fragment, and a
        // video_max_length of 60.
        Intent intent = new Intent(getActivity(), CreateMediaPostActivity.class);
        intent.putExtra("post_type", 1);
        intent.putExtra("video_max_length", 60);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 5, from startMediaPostIfPermitted, is handled. The test reads the
        // first result only, which belongs to READ_EXTERNAL_STORAGE as the first permission
        // requested; 0 is PackageManager.PERMISSION_GRANTED. An empty result array opens nothing.
        if (requestCode == 5) {
            try {
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    openCreateMediaPost();
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openTextPost() {
        // ThemeUtils.ensureRegistered must return true before the editor opens. refreshOnResume
        // then makes onResume reload the feed on return.
        if (!ThemeUtils.ensureRegistered(getContext())) return;
        refreshOnResume = true;
        Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
        intent.putExtra("post_type", 1);
        startActivity(intent);
    }

    @Override
    public void openMediaPost() {
        if (!ThemeUtils.ensureRegistered(getContext())) return;
        // The host activity first shows its media caching disclosure and calls
        // MediaPostPermissionCallback when it is done. If the cast or the call throws, the
        // permission check runs directly. A null activity does nothing.
        try {
            ChristianComMainActivity activity = ((ChristianComMainActivity)getActivity());
            if (activity != null) {
                activity.showMediaCachingDisclosure(new MediaPostPermissionCallback(SocialFragment.this));
            }
        } catch (Exception e) {
            startMediaPostIfPermitted();
        }


    }

    @Override
    public void onLikeClicked(SocialPost socialPost, ImageView like_icon,
                              TextView like_count) {
        // Change the icons and counts so that we don't
        // have to wait for backend response
        if (socialPost.isUser_liked()) {
            // Only the icon and label change here; socialPost keeps its old count and liked state.
            // Example: an unliked post with 10 likes shows 11 at once.
            like_icon.setColorFilter(getResources().getColor(R.color.greyColorDeep));
            like_count.setText(socialPost.getNumber_of_likes() - 1 + "");
        } else {
            like_icon.setColorFilter(getResources().getColor(R.color.blue));
            like_count.setText(socialPost.getNumber_of_likes() + 1 + "");
        }

        io.reactivex.SingleObserver likeObserver = new io.reactivex.SingleObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onSuccess(Object obj) {
                BaseResponsePayload responsePayload = (BaseResponsePayload) obj;
                // The model toggles only on a true status. In the example it becomes liked with 11
                // likes. A false status or an error leaves socialPost unchanged.
                if (responsePayload.getStatus()) {
                    if (socialPost.isUser_liked()) {
                        socialPost.setNumber_of_likes(socialPost.getNumber_of_likes() - 1);
                    } else {
                        socialPost.setNumber_of_likes(socialPost.getNumber_of_likes() + 1);
                    }
                    socialPost.setUser_liked(!socialPost.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        // likedPost carries only the uid and the liked state from before the click, because
        // socialPost has not been toggled yet.
        SocialPost likedPost = new SocialPost();
        likedPost.setPost_uid(socialPost.getPost_uid());
        likedPost.setUser_liked(socialPost.isUser_liked());
        BasePayload payload = new BasePayload<>("christiancommunity@likeDislikePost", 1, likedPost);
        ApiClient.getService(viewModel.context).likeDislikePost(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(likeObserver);
    }


    /**
     * The sheet is shown through the child fragment manager, which makes this fragment its parent.
     * After a rebuild, the sheet's onAttach finds this fragment as its listener.
     */
    @Override
    public void onAddPostClicked() {
        // We need to open the dialog
        // To choose post type
        new CreatePostOptionsSheet(SocialFragment.this).show(getChildFragmentManager(), "dialog");

    }

    /**
     * The swipe already shows the spinner, so this only clears extra posts and asks for the first
     * page. PostsObserver hides the spinner when that page arrives.
     */
    @Override
    public void onRefresh() {
        // Swipe refresh
        adapter.clearExtraPosts();
        loadSocialPosts(DEFAULT_PAGE);
    }
}

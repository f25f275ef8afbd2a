/*
 * Shows the advice feed in a RecyclerView and loads it from the server one page at a time.
 * loadAdvices sets the loading flag and subscribes AdviceLoadCallback, which posts the page, or an
 * empty list on failure, into the activity-scoped AdviceViewModel's LiveData. AdviceListObserver
 * then clears loading, stops the refresh spinner and passes the page to the adapter's addPosts.
 * The next page is requested from two places: AdviceScrollListener while the user drags, and
 * onPostBound when a row near the end is bound. Both use the adapter count minus the editor row as
 * the offset. Pull-to-refresh and returning from the create-post screen clear the extra posts and
 * reload from offset 0.
 */
package post.advice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;
import androidx.lifecycle.ViewModelProvider;

import app.comments.ui.PostActionHelpers;
import app.comments.ui.SocialPostsAdapter;
import app.core.PrefsManager;
import app.social.feed.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "advice" tab body: loads the advice feed
 * ({@code christiancommunity@getAdvices}), pages new items in as the user
 * scrolls, and hosts {@link SocialPostsAdapter}.
 *
 * <p>Implements {@code SocialPostsAdapter.PostActionListener} so the shared
 * adapter's comment / share / like callbacks have somewhere to land.</p>
 */
public class AdviceFragment extends Fragment implements SocialPostsAdapter.PostActionListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are public so that AdviceScrollListener and AdviceListObserver in the same
     * package can read and write them directly; the scroll listener reads its counts from this
     * layout manager.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SocialPostsAdapter adapter;
    public AdviceViewModel adviceViewModel;
    /**
     * Set by loadAdvices and cleared only when AdviceListObserver receives a page. Both paging
     * triggers skip their request while it is true, but onRefresh and onResume call loadAdvices
     * without checking it.
     */
    public boolean loading = false;
    /**
     * Distance from the end, in rows, at which the scroll listener pages. onViewCreated overwrites
     * it with the ad controller's value whenever a controller is stored, even if that value is not
     * positive.
     */
    public int threshold = 6;
    /**
     * Written by AdviceScrollListener.onScrolled: firstVisible receives the child count,
     * visibleCount the item count and totalCount the first visible position.
     */
    public int firstVisible;
    public int visibleCount;
    public int totalCount;
    /**
     * Set when a drag starts and cleared when the scroll listener starts a load, so scroll events
     * with no drag since the last load do not page.
     */
    public boolean scrolling = false;


    /**
     * Turned on here before each load and off by AdviceListObserver once a page, possibly empty,
     * arrives.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * True only between onAddPostClicked and a later onCommentsClicked or onPostClicked; while it
     * stays true, every onResume reloads from offset 0.
     */
    public boolean returningFromPost = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to the activity, so its LiveData and user outlive this
        // fragment's view and are shared within that activity.
        adviceViewModel = new ViewModelProvider(getActivity()).get(AdviceViewModel.class);
        return inflater.inflate(R.layout.social_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.social_list);
        recyclerView.hasFixedSize();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with one post of item view type 0, the editor row. It is left out of the paging
        // offset.
        List<SocialPost> posts = new ArrayList<SocialPost>() {{
            SocialPost socialPost = new SocialPost();
            socialPost.setItem_view_type(0);
            add(socialPost);
        }};
        // The adapter is handed this fragment as its PostActionListener, so taps and binds come
        // back to the callbacks below.
        adapter = new SocialPostsAdapter(getActivity(), posts, 4, this, "AdviceFragment");
        recyclerView.setAdapter(adapter);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed; each
        // posted list is passed to addPosts.
        adviceViewModel.advices.observe(getViewLifecycleOwner(), new AdviceListObserver(this));
        // The spinner is shown until the first page, or an empty one after an error, reaches
        // AdviceListObserver.
        refreshLayout.setRefreshing(true);

        // A stored ad controller supplies the paging threshold; without one the default of 6
        // stays.
        AdController controller = PrefsManager.getAdController(getContext());
        if (controller != null) {
            threshold = controller.getLazy_loading_threshold_offset();
        }


        recyclerView.addOnScrollListener(new AdviceScrollListener(this));
        // The first load uses offset 0 because only the editor row is in the list.
        loadAdvices(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the feed when the user has gone to the create-post Activity
        // (the flag is set right before startActivity).
        if (returningFromPost) {
            if (adapter != null) {
                // The extra posts are cleared before the offset-0 reload because
                // AdviceListObserver passes every page to addPosts.
                adapter.clearExtraPosts();
            }
            refreshLayout.setRefreshing(true);
            loadAdvices(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each post's native ad, where present, is destroyed with the fragment, not
        // merely its view.
        if (adapter != null && adapter.posts != null) {
            // Runs in onDestroy rather than onDestroyView, so ads survive view recreation and are
            // released once per fragment.
            for (SocialPost socialPost : adapter.posts) {
                if (socialPost.getNativeAd() != null) {
                    socialPost.getNativeAd().destroyAd();
                }
            }
        }
    }




    @Override
    public void onCommentsClicked(SocialPost postBean) {
        try {
            // Clearing the flag keeps the next onResume from reloading after the comment dialog
            // closes.
            returningFromPost = false;
            // Sets the post type to 4 before the activity's dialog shows it. If the host is not
            // ChristianComMainActivity, the cast throws and the exception is only printed.
            postBean.setPost_type(4);
            ((ChristianComMainActivity) getActivity()).showPostDialog(postBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostClicked(SocialPost postBean) {
        // Clearing the flag means returning from CommentsActivity does not reload; the activity
        // gets type 4 and the post uid.
        returningFromPost = false;
        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra("type_key", 4);
        intent.putExtra("identifier_key", postBean.getPost_uid());
        startActivity(intent);
    }

    @Override
    public void onPostReported(SocialPost postBean) {
        // A report tap is routed to PostActionHelpers.sharePost.
        PostActionHelpers.sharePost(this, postBean);

    }

    @Override
    public void onPostShared(SocialPost post) {
        // A share tap opens the post through the host activity; a failed cast is caught and
        // printed.
        try {
            ((ChristianComMainActivity) getActivity()).openSocialPost(post);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets loading before the request. Callers pass 0 for a fresh load or the number of advices
     * shown for the next page.
     */
    public final void loadAdvices(int first_smoothScrollToPosition) {
        // The flag is raised before the request, so binds and scrolls that happen while the page
        // is in flight do not ask for it again.
        loading = true;
        AdviceViewModel viewModel = this.adviceViewModel;
        // The request runs on the io scheduler, and results come back on the main thread because
        // AdviceLoadCallback writes the LiveData with setValue.
        ApiClient.getService(viewModel.context).getSocialPosts("christiancommunity@getAdvices", first_smoothScrollToPosition)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AdviceLoadCallback(viewModel));
    }

    @Override
    public void onLikeClicked(SocialPost post, ImageView icon, TextView textView) {
        // The icon and count change at once from the post's current state; the model itself
        // changes only in onSuccess. Example: 10 likes and not liked shows 11, and on success the
        // model becomes 11 and liked.
        if (post.isUser_liked()) {
            icon.setColorFilter(getResources().getColor(R.color.greyColorDeep));
            textView.setText(post.getNumber_of_likes() - 1 + "");
        } else {
            icon.setColorFilter(getResources().getColor(R.color.blue));
            textView.setText(post.getNumber_of_likes() + 1 + "");

        }
        AdviceViewModel viewModel = this.adviceViewModel;
        io.reactivex.SingleObserver observer = new io.reactivex.SingleObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(Object o) {
                BaseResponsePayload payload = (BaseResponsePayload) o;
                // Only a true status flips the model, using the same pre-toggle state that chose
                // the optimistic text.
                if (payload.getStatus()) {
                    if (post.isUser_liked()) {
                        post.setNumber_of_likes(post.getNumber_of_likes() - 1);
                    } else {
                        post.setNumber_of_likes(post.getNumber_of_likes() + 1);
                    }
                    post.setUser_liked(!post.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        // The payload holds only the post uid and the liked state before the toggle, sent with
        // type 1.
        SocialPost liked = new SocialPost();
        liked.setPost_uid(post.getPost_uid());
        liked.setUser_liked(post.isUser_liked());
        BasePayload payload = new BasePayload<>("christiancommunity@likeDislikeAdvice", 1, liked);
        ApiClient.getService(viewModel.context).likeDislikePost(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh clears the extra posts and reloads from offset 0, even if a page is
        // still loading.
        adapter.clearExtraPosts();
        loadAdvices(0);
    }

    @Override
    public void onAddPostClicked() {
        // Unregistered users get nothing when ensureRegistered returns false, and the flag stays
        // unchanged.
        if (!ThemeUtils.ensureRegistered(getContext())) {
            return;
        }
        // Mark that we're about to leave for the create-post Activity, so
        // onResume reloads the feed on return.
        returningFromPost = true;
        Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
        intent.putExtra("post_type", 4);
        startActivity(intent);
    }

    @Override
    public void onPostBound(SocialPost post, int position) {
        // Mark the advice being viewed as watched on the server, unless it is the user's own.
        User me = PrefsManager.getInstance(getContext()).getUser();
        if (!post.isUser_viewed() && me != null
                && !me.getUid().equals(post.getUser_uid())) {
            // A second check against the user the ViewModel read once at creation. Comparing
            // String.valueOf results means a null uid becomes the text "null" instead of throwing.
            AdviceViewModel viewModel = this.adviceViewModel;
            User user = viewModel.user;
            if (user != null && !String.valueOf(user.getUid()).equals(String.valueOf(post.getUser_uid()))) {
                SocialPost watched = new SocialPost();
                watched.setPost_uid(post.getPost_uid());
                BasePayload payload = new BasePayload<>("christiancommunity@markAdviceAsWatched", 0, watched);
                // Fire-and-forget: the callback ignores every outcome, so the result is not moved
                // to the main thread.
                ApiClient.getService(viewModel.context).markPostAsWatched(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new AdviceNoopCallback(viewModel));
            }
        }
        AdController controller = PrefsManager.getAdController(getContext());
        // This threshold is a local value, apart from the field. It starts at 6 and is replaced
        // only by a positive controller value.
        int threshold = 6;
        if (controller != null && controller.getLazy_loading_threshold_offset() > 0) {
            threshold = controller.getLazy_loading_threshold_offset();
        }
        // Example: with 20 items and threshold 6, binding position 14 leaves 5 rows after it, so
        // the next page is requested unless a load is already in flight.
        if (!loading && adapter.getItemCount() - 1 - position < threshold) {
            // The offset leaves out the editor row; for example, 20 adapter items request from
            // offset 19.
            loadAdvices(adapter.getItemCount() - 1);
        }
    }
}

/*
 * Runs the questions feed. It is the same paged pull-to-refresh list as the social feed, but with
 * post type 3 and a text-only editor. loadQuestions fetches a page on an io thread.
 * QuestionsLoadObserver then publishes the data, or an empty list on a false status or error, on
 * the main thread into the activity-scoped QuestionsViewModel. QuestionsListObserver appends the
 * list and clears loading and the spinner, so a failed request still ends the load once delivered.
 * refreshOnResume is set when the editor opens and makes the next resume reload the first page.
 */
package app.questions.ui;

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

public class QuestionsFragment extends Fragment implements SocialPostsAdapter.PostActionListener, SwipeRefreshLayout.OnRefreshListener {

    public QuestionsViewModel viewModel;
    public RecyclerView questionList;
    public SocialPostsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Fewer remaining rows than this starts the next page. onViewCreated replaces it with the ad
     * settings value when one is stored.
     */
    public int loadThreshold = 6;
    /**
     * Set only by onAddPostClicked. Binding, clicking or sharing a row clears it.
     */
    public boolean refreshOnResume = false;

    // For lazy loading

    public boolean loading = false;
    /**
     * Raised by a drag and cleared when QuestionsScrollListener fires a load.
     */
    public boolean userScrolling = false;
    /**
     * QuestionsScrollListener overwrites these on each scroll.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public LinearLayoutManager layoutManager;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity scope lets the questions LiveData and the cached user outlive this fragment's
        // view.
        viewModel = new ViewModelProvider(getActivity()).get(QuestionsViewModel.class);
        View view = inflater.inflate(R.layout.social_layout, container, false);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each post that carries a native ad has it destroyed with the fragment. A missing adapter
        // skips this step.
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
        // The spinner is started by hand because no swipe began this reload.
        if (refreshOnResume) {
            if (adapter != null) {
                adapter.clearExtraPosts();
            }
            // Start refresh
            swipeRefresh.setRefreshing(true);
            loadQuestions(0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.pull_to_refresh);
        swipeRefresh.setOnRefreshListener(this);
        questionList = view.findViewById(R.id.social_list);
        questionList.hasFixedSize();
        getContext();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        questionList.setLayoutManager(layoutManager);
        // A single SocialPost of view type 0 leads the list. QuestionsScrollListener takes one off
        // the item count for it.
        final List<SocialPost> initialPosts = new ArrayList<SocialPost>() {{ add(new SocialPost().setItem_view_type(0)); }};
        // Mode 3 matches the question type this fragment uses for intents and setPost_type.
        adapter = new SocialPostsAdapter(getActivity(), initialPosts, 3, QuestionsFragment.this, "QuestionsFragment");
        questionList.setAdapter(adapter);
        // Tied to the view lifecycle, so pages stop reaching QuestionsListObserver after the view
        // is destroyed.
        viewModel.questions.observe(getViewLifecycleOwner(), new QuestionsListObserver(this));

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

        questionList.addOnScrollListener(new QuestionsScrollListener(this));

        // Load the first page
        loadQuestions(0);
    }

    /**
     * loading blocks further scroll-triggered loads until QuestionsListObserver clears it. The
     * result is observed on the main thread because QuestionsLoadObserver calls LiveData.setValue,
     * which needs that thread.
     */
    public final void loadQuestions(int start_position) {
        loading = true;
        ApiClient.getService(viewModel.appContext).getSocialPosts("christiancommunity@getQuestions", start_position).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new QuestionsLoadObserver(viewModel));
    }


    @Override
    public void onPostReported(SocialPost post) {
        // Opens the author's post list, keyed by user uid and name, with post_type 3.
        Intent intent = new Intent(getActivity(), UserPostsActivity.class);
        intent.putExtra("user_uid_key", post.getUser_uid());
        intent.putExtra("user_name_key", post.getUser_name());
        intent.putExtra("post_type", 3);
        startActivity(intent);
    }

    @Override
    public void onPostShared(SocialPost socialPost) {
        // Clears refreshOnResume, then hands the post to the host activity. Failures are printed.
        refreshOnResume = false;
        try {
            ((ChristianComMainActivity)getActivity()).openSocialPost(socialPost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostBound(SocialPost post, int position) {
        // Binding any row clears refreshOnResume.
        refreshOnResume = false;

        User localUser = PrefsManager.getInstance(getContext()).getUser();

        // Reported only for an unseen question whose author is neither the stored user nor
        // viewModel.currentUser. Both users must be present, and String.valueOf lets the second
        // test handle null uids.
        if (!post.isUser_viewed()) {
            // The post has not been viewed before

            if (localUser != null && !localUser.getUid().equals(post.getUser_uid())) {
                // The viewer is logged in; only mark posts that are not their own
                User currentUser = viewModel.currentUser;
                if (currentUser != null && !String.valueOf(currentUser.getUid()).equals(String.valueOf(post.getUser_uid()))) {
                    SocialPost watchedPost = new SocialPost();
                    watchedPost.setPost_uid(post.getPost_uid());
                    BasePayload payload = new BasePayload<>("christiancommunity@markQuestionAsWatched", 0, watchedPost);
                    // WatchedQuestionObserver ignores the outcome, and with no observeOn it runs
                    // on an io thread.
                    ApiClient.getService(viewModel.appContext).markPostAsWatched(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new WatchedQuestionObserver(viewModel));
                }
            }
        }
    }

    @Override
    public void onPostClicked(SocialPost socialPost) {
        // type_key 3 sends the question uid to the comments screen. Returning from it keeps the
        // list as it is.
        refreshOnResume = false;
        // Pass this post to comment activity

        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra("identifier_key", socialPost.getPost_uid());
        intent.putExtra("type_key", 3);
        startActivity(intent);
    }

    @Override
    public void onLikeClicked(SocialPost socialPost, ImageView like_icon,
                              TextView like_count) {
        // Change the icons and counts so that we don't
        // have to wait for backend response
        if (socialPost.isUser_liked()) {
            // Only the icon and label change before the reply. Example: a liked question with 4
            // likes shows 3 at once.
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
                // On a true status the model toggles; in the example it becomes unliked with 3. A
                // false status or an error leaves socialPost as it was.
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
        // Sends the uid and the liked state from before the click, since socialPost is not yet
        // toggled.
        SocialPost likedPost = new SocialPost();
        likedPost.setPost_uid(socialPost.getPost_uid());
        likedPost.setUser_liked(socialPost.isUser_liked());
        BasePayload payload = new BasePayload<>("christiancommunity@likeDislikeQuestion", 1, likedPost);
        ApiClient.getService(viewModel.appContext).likeDislikePost(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(likeObserver);
    }


    @Override
    public void onAddPostClicked() {
        // Questions skip the option sheet and open the text editor directly, once
        // ThemeUtils.ensureRegistered returns true. The set flag makes onResume reload on return.
        if (!ThemeUtils.ensureRegistered(getContext())) return;

        refreshOnResume = true;
        Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
        intent.putExtra("post_type", 3);
        startActivity(intent);
    }

    @Override
    public void onCommentsClicked(SocialPost socialPost) {
        // The type is set before the try, so it is stored even if the cast to the host activity
        // fails.
        socialPost.setPost_type(3); // This is Question
        try {
            ((ChristianComMainActivity)getActivity()).showPostDialog(socialPost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh
        adapter.clearExtraPosts();
        loadQuestions(0);
    }
}

/*
 * Shows the comment thread of one post, identified by the type and uid in the launching intent,
 * and lets the user post comments or replies, like comments and open an options sheet to report or
 * delete a comment. onCreate wires the views, requests page 0 through the API service with a
 * PayloadObserver holding the view model, observes the view model's comments through a
 * CommentsObserver, preloads an interstitial ad and attaches a PaginationScrollListener. A new
 * comment is sent with the activity itself as the SingleObserver, so onSuccess and onError handle
 * the postComment response. The reply fields set by startReply decide where onSuccess puts the new
 * comment, and are cleared once a comment is added. Back and up navigation show the interstitial
 * after a one-second loader when one is set, instead of closing at once.
 */
package com.pelvatro.christian_community.activities.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.AdController;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.network.ApiClient;
import androidx.lifecycle.ViewModelProvider;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.comments.callbacks.AdLoadCallback;
import app.comments.callbacks.CommentsObserver;
import app.comments.callbacks.CommentsViewModel;
import app.comments.callbacks.IgnoreErrorConsumer;
import app.comments.callbacks.IgnoreLongConsumer;
import app.comments.callbacks.OpenMainOnClickListener;
import app.comments.callbacks.PaginationScrollListener;
import app.comments.callbacks.PayloadObserver;
import app.comments.callbacks.ShowAdRunnable;
import app.comments.ui.CommentAdapter;
import post.options.PostOptionActions;
import post.options.PostOptionsSheet;
import app.social.feed.ThemeUtils;
import app.core.Callback;
import app.core.PrefsManager;
import app.bible.core.BibleUtils;

import app.util.EditTextUtils;
import com.vanniktech.emoji.EmojiPopup;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CommentsActivity extends BaseView implements View.OnClickListener, SingleObserver, CommentAdapter.CommentActions, NativeAdListener, PostOptionsSheet.PostOptionsListener, Callback {

    /**
     * Unused in the shown code; kept as a public constant.
     */
    public static final int defaultType = 0;
    public LinearLayoutManager layoutManager;
    public CommentAdapter commentsAdapter;
    /**
     * loading is set true when a page request starts; adShown is not touched in the shown code.
     */
    public boolean loading = false, adShown = false;
    /**
     * Defaults to 6 and is replaced in onCreate by the ad controller's lazy-loading offset when an
     * ad controller is stored.
     */
    public int lazyLoadingThresholdOffset = 6;
    public ProgressBar loaderBar, sendProgressBar;
    public InterstitialAd interstitialAd;
    public ConstraintLayout adLoader;
    public RecyclerView recyclerView;
    /**
     * Starts true; nothing in this file changes it.
     */
    public boolean hasMore = true;
    public FloatingActionButton sendButton;
    public ImageView openEmojiIcon, openKeyboardIcon, replyView;
    public EmojiPopup emojiPopup;
    public EditText messageEdit;
    public LinearLayout emojiContainer, replyLayout;
    /**
     * Read from "type_key" and sent with every request; in the view-post menu it becomes the
     * navigation index minus one.
     */
    public int postType;
    /**
     * Uid of the post whose comments are shown; when it is null, onCreate closes the activity
     * before any view is wired.
     */
    public String postUid;
    public TextView messageText;
    public CommentsViewModel viewModel;
    public PrefsManager userManager;
    public Resources resources;
    public int scrollOffset;
    public int lastPosition;
    /**
     * Comment being replied to, set by startReply; when non-null its uid becomes the parent uid of
     * the next posted comment.
     */
    public com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment replyTarget;
    /**
     * Native ad handed over by onNativeAdLoaded and destroyed in onDestroy.
     */
    public NativeAdHolder disposable;
    public int pageSize;

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_layout);

        Toolbar my_toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(my_toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are required; if either is missing, postUid stays null and the activity
            // closes below.
            if (bundle.containsKey("type_key") && bundle.containsKey("identifier_key")) {
                postType = bundle.getInt("type_key");
                postUid = bundle.getString("identifier_key");

                if (bundle.containsKey("came_from_notification")) {
                    String cameFromNotification = bundle.getString("came_from_notification");
                    // Only the exact value "yes" reveals the main-post view, whose click goes to
                    // an OpenMainOnClickListener built on this activity.
                    if (cameFromNotification.equals("yes")) {
                        findViewById(R.id.main_post).setVisibility(View.VISIBLE);
                        findViewById(R.id.main_post).setOnClickListener(new OpenMainOnClickListener(this));
                    }
                }
            }
        }

        resources = getResources();

        if (postUid == null) {
            // finish() does not end onCreate, so the return after the toast is what keeps the rest
            // from running without a post uid.
            finish();
            ApiClient.showToast(this, ApiClient.getLocalizedString(this, "item_not_found"));
            return;
        }

        userManager = PrefsManager.getInstance(this);

        messageText = findViewById(R.id.msg);
        sendProgressBar = findViewById(R.id.progress_bar);
        loaderBar = findViewById(R.id.loader_bar);
        sendButton = findViewById(R.id.btn_send);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.hasFixedSize();

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no list; onSuccess creates one if a comment is posted before any
        // list exists.
        commentsAdapter = new CommentAdapter(this, null, postType, this);

        recyclerView.setAdapter(commentsAdapter);

        adLoader = findViewById(R.id.ad_loader);

        // The view model must exist before loadComments, which uses its context for the API
        // service.
        viewModel = new ViewModelProvider(this).get(CommentsViewModel.class);
        viewModel.comments.observe(this, new CommentsObserver(this));

        // Page 0 is requested at once; later pages are left to the scroll listener added at the
        // end of onCreate.
        loadComments(0);

        emojiContainer = findViewById(R.id.emojis);
        openEmojiIcon = findViewById(R.id.open_emoji);
        openKeyboardIcon = findViewById(R.id.open_keyboard);

        messageEdit = findViewById(R.id.message_edt);

        openKeyboardIcon.setOnClickListener(this);
        openEmojiIcon.setOnClickListener(this);

        findViewById(R.id.btn_send).setOnClickListener(this);

        // The popup is attached to the emoji container's root view and types into messageEdit.
        emojiPopup = EmojiPopup.Builder.fromRootView(emojiContainer).build(messageEdit);

        String interstitialKey = resources.getString(R.string.interstitial_add_unit_id);
        // A record for this interstitial load, tagged with a new transaction id, seed, salt, this
        // screen's name, the current time and the "init" stage; it goes to the load callback and
        // is also logged right away.
        AdActivity adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(), "interstitial", "CommentsActivity", BibleUtils.currentTimestamp(), "init");
        // The callback gets this activity twice, once as context and once as the target it reports
        // to.
        InterstitialAd.load(this, interstitialKey, MyApplication.createAdRequest(), new AdLoadCallback(this, this, adActivity));
        Config.logAdActivity(this, adActivity);


        AdController adController = PrefsManager.getAdController(this);
        if (adController != null) {
            lazyLoadingThresholdOffset = adController.getLazy_loading_threshold_offset();
        }

        recyclerView.addOnScrollListener(new PaginationScrollListener(this));
    }

    /**
     * Requests one page of comments; page 0 shows the full loader bar and later pages hide it so
     * the list stays visible. loading is set first, and nothing here clears it.
     */
    public final void loadComments(int page) {
        loading = true;

        if (page == 0) {
            loaderBar.setVisibility(View.VISIBLE);
        } else loaderBar.setVisibility(View.GONE);

        // The request runs on the IO scheduler, and its result is delivered on the main thread to
        // a PayloadObserver holding the view model.
        ApiClient.getService(viewModel.context).getPostComments("christiancommunity@getComments", postUid, postType, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PayloadObserver(viewModel));
    }

    @Override public void deletePost(com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost socialPost) {
        // The sheet carries the comment's uid as post uid (showReportDialog).
        if (commentsAdapter.comments != null && commentsAdapter.comments.removeIf(c -> String.valueOf(c.getComment_uid()).equals(socialPost.getPost_uid()))) {
            // The list is refreshed only when removeIf actually dropped a matching comment.
            commentsAdapter.notifyDataSetChanged();
        }
    }

    @Override public void closePost(com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost socialPost) {
        PostOptionActions.closePost(this, socialPost);
    }

    @Override public void reportPost(com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost socialPost) {
        // Unregistered users get nothing here; reporting stops when ensureRegistered returns
        // false.
        if(ThemeUtils.ensureRegistered(this) == false) return;

        Intent intent = new Intent(this, ReportPostActivity.class);
        // The sheet's SocialPost carries the comment's uid, so the report screen receives the
        // comment uid under "post_uid_key", with item type 2.
        intent.putExtra("post_type_key", socialPost.getPost_type());
        intent.putExtra("post_uid_key", socialPost.getPost_uid());
        intent.putExtra("item_type_key", 2);
        startActivity(intent);
    }

    @Override public void onDone() {
        finish();
    }

    /**
     * Does nothing for a signed-out user. The request carries the user's uid with the comment's
     * post and comment uids, and the local like state flips only after the server reports success.
     */
    public void toggleCommentLike(com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment comment, ImageView imageView, TextView likesTextView) {
        if (userManager.getUser() == null) {
            return;
        }
        com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment commentRequest = new com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment();
        commentRequest.setUser_uid(userManager.getUser().getUid());
        commentRequest.setPost_uid(comment.getPost_uid());
        commentRequest.setComment_uid(comment.getComment_uid());

        SingleObserver likeObserver = new SingleObserver() {
            @Override
            public void onSuccess(Object response) {
                if (((BaseResponsePayload) response).getStatus()) {
                    int likeColor;
                    // The flip is based on the state held before the call. For example, a comment
                    // with 5 likes that the user liked drops to 4 and gets the default icon color;
                    // an unliked one rises to 6 and gets the liked color.
                    if (comment.isUser_liked()) {
                        comment.setNumber_of_likes(comment.getNumber_of_likes() - 1);
                        comment.setUser_liked(false);
                        likeColor = R.color.comment_like_icon_default_color;
                    } else {
                        comment.setNumber_of_likes(comment.getNumber_of_likes() + 1);
                        comment.setUser_liked(true);
                        likeColor = R.color.liked_comment_icon_color;
                    }

                    imageView.setColorFilter(resources.getColor(likeColor));
                    likesTextView.setText(String.valueOf(comment.getNumber_of_likes()));
                }
            }

            // A failed like request leaves the count and icon as they were.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }
        };

        BasePayload payload = new BasePayload<>("christiancommunity@postLikeComment", postType, commentRequest);
        ApiClient.getService(viewModel.context).likeComment(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(likeObserver);
    }

    @Override public void onNativeAdLoaded(NativeAdHolder disposable) {
        this.disposable = disposable;
    }

    @Override public void onBackPressed() {
        // Once an interstitial is set, back waits for the ad flow in showAdThenClose instead of
        // closing.
        if (interstitialAd != null) {
            showAdThenClose();
        } else super.onBackPressed();
    }

    @Override public void onClick(View v) {
        // The emoji and keyboard icons swap highlight colors so the active input mode is shown in
        // the primary color.
        if (v.getId() == R.id.open_emoji) {
            openEmojiIcon.setColorFilter(resources.getColor(R.color.colorPrimary));
            openKeyboardIcon.setColorFilter(resources.getColor(R.color.greyColorDeep));
            emojiPopup.toggle();
        } else if (v.getId() == R.id.open_keyboard) {
            openEmojiIcon.setColorFilter(resources.getColor(R.color.greyColorDeep));
            openKeyboardIcon.setColorFilter(resources.getColor(R.color.colorPrimary));
            emojiPopup.dismiss();
        } else if (v.getId() == R.id.btn_send) {
            // Sending needs a stored user and non-empty trimmed text; each failed check shows a
            // localized toast and sends nothing.
            PrefsManager userManager = PrefsManager.getInstance(this);
            if (userManager.getUser() == null) {
                ApiClient.showToast(this, ApiClient.getLocalizedString(this, "register_first"));
                return;
            }
            String comment = EditTextUtils.getTrimmedText(messageEdit);
            if (comment.isEmpty()) {
                ApiClient.showToast(this, ApiClient.getLocalizedString(this, "enter_a_reply"));
                return;
            }
            com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment commentRequest = new com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment();
            commentRequest.setComment(comment);
            commentRequest.setPost_type(postType);
            commentRequest.setPost_uid(postUid);
            // Without a reply target, the comment is posted at the top level of the post.
            if (replyTarget != null) {
                commentRequest.setParent_comment_uid(replyTarget.getComment_uid());
            }

            // The send button stays hidden behind a progress bar until onSuccess or onError
            // restores it, which stops repeated sends while one is pending.
            sendButton.setVisibility(View.GONE);
            sendProgressBar.setVisibility(View.VISIBLE);
            BasePayload payload = new BasePayload<>("christiancommunity@postComment", postType, commentRequest);
            // The activity itself receives the postComment response in onSuccess or onError.
            ApiClient.getService(viewModel.context).postComment(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this);
        }
    }

    public void showReportDialog(com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment comment) {
        com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost socialPost = new com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost();
        // The options sheet works on posts, so the comment uid is passed as the post uid;
        // deletePost and reportPost read it back from there.
        socialPost.setPost_uid(comment.getComment_uid());
        socialPost.setPost_type(postType);
        PostOptionsSheet sheet = new PostOptionsSheet(socialPost, this);
        sheet.show(getSupportFragmentManager(), "dialog");
    }

    @SuppressLint("SetTextI18n")
    public void startReply(com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment clickedComment, int position, LinearLayout repliesList, ImageView replyIcon) {
        replyTarget = clickedComment;
        replyLayout = repliesList;
        replyView = replyIcon;

        messageEdit.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_post_menu, menu);
        return true;
    }

    @Override public void onDestroy() {
        // The native ad is released before the activity is torn down.
        if (disposable != null) {
            disposable.destroyAd();
        }

        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With an interstitial set, up navigation returns false at once and leaves closing to
            // showAdThenClose; without one, finish() is called and the method goes on to the
            // checks below.
            if (interstitialAd != null) {
                showAdThenClose();
                return false;
            } else finish();
        }

        if (item.getItemId() == R.id.view_post) {
            Intent intent = new Intent(this, ChristianComMainActivity.class);
            intent.putExtra("post_uid_key", postUid);
            // The navigation index is the post type minus one; for example, type 1 opens index 0.
            intent.putExtra("navigation_index", postType - 1);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    /**
     * Handles the postComment response. Replies are rendered into the stored replies container as
     * a one-item list; other comments are appended to the main list and scrolled into view. For
     * example, a list of 3 grows to 4 and the insert is announced at index 3.
     */
    @Override public void onSuccess(Object response) {
        BaseResponsePayload payload = (BaseResponsePayload) response;
        loading = false;
        if (payload.getStatus()) {
            if (payload.getData() != null) {
                // All three reply fields must be set; if any is missing, the comment goes to the
                // main list.
                if (replyLayout != null && replyTarget != null && replyView != null) {
                    ArrayList newComment = new ArrayList<>();
                    newComment.add(payload.getData());
                    commentsAdapter.renderComments(newComment, replyLayout, replyView);
                } else {
                    com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment newComment = (com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment) payload.getData();
                    if (commentsAdapter.comments == null) {
                        commentsAdapter.comments = new ArrayList<>();
                    }
                    commentsAdapter.comments.add(newComment);
                    commentsAdapter.notifyItemInserted(commentsAdapter.comments.size() - 1);
                    layoutManager.scrollToPosition(commentsAdapter.getItemCount() - 1);
                }
                // Reply state is cleared only when the server returned a comment, so the next send
                // is top-level again.
                replyTarget = null;
                replyLayout = null;
                replyView = null;
            }
            // The input is cleared only on a success status, so a rejected comment keeps its text
            // for another try.
            messageEdit.setText("");
        }

        sendProgressBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        // Whatever the status, the pending state is ended and the msg text view is hidden.
        messageText.setVisibility(View.GONE);
    }

    /**
     * On failure only the send controls are restored; the typed text and any reply target stay in
     * place.
     */
    @Override public void onError(Throwable e) {
        sendProgressBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ad loader, then starts a one-second timer whose single tick and any error go to
     * the two fixed consumers; when the timer completes on the main thread, a ShowAdRunnable built
     * on this activity runs.
     */
    public final void showAdThenClose() {
        adLoader.setVisibility(View.VISIBLE);
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(IgnoreLongConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE, new ShowAdRunnable(this));
    }
}

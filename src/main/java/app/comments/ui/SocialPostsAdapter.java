/*
 * Feeds a RecyclerView of community posts where each SocialPost's item_view_type picks one of
 * three rows: 0 is the post editor prompt, -1 is an ad slot, and any other value is a full post.
 * getItemViewType passes that type to onCreateViewHolder, which inflates or builds the matching
 * view, and PostViewHolder looks up only that row's views; onBindViewHolder then fills them by the
 * same type. The posts list is shared state that addPosts, clearExtraPosts and removePost change
 * in place, each followed by a RecyclerView notify call. User taps go to listener classes that
 * receive this adapter and the post, and the host hears of each bound post through
 * PostActionListener.
 */
package app.comments.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Config;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.core.PrefsManager;
import app.network.ApiClient;
import app.social.feed.MediaCache;
import app.social.feed.ThemeUtils;

public class SocialPostsAdapter extends RecyclerView.Adapter implements NativeAdListener {
    public Activity activity;
    /**
     * Backing list changed in place by addPosts, clearExtraPosts and removePost; if the
     * constructor gets null, the adapter reports zero items until addPosts adopts a list.
     */
    public List<SocialPost> posts;
    /**
     * Preferences singleton read for the logged-in user whose picture is shown in editor and
     * comment rows.
     */
    public PrefsManager session;
    public int feedType; // 1: share, 3: question, 4: advice
    public PostActionListener listener;
    /**
     * Ad unit id passed to Config.loadMediumAd for every ad row.
     */
    public String adId;
    public Resources resources;

    public SocialPostsAdapter(Activity activity, List<SocialPost> posts, int feedType, PostActionListener listener, String adId) {
        this.activity = activity;
        this.posts = posts;
        session = PrefsManager.getInstance(activity);
        this.feedType = feedType;
        this.listener = listener;
        this.adId = adId;

        resources = activity.getResources();
    }

    /**
     * Appends a page of items and notifies only the inserted range. Editor and ad rows are always
     * appended, while posts whose post_uid already appears in the list are dropped, so reloading
     * an overlapping page adds no duplicates. Example: a list of 10 that already holds uid 42,
     * given items with uids 42 and 43, yields posStart 10 and posCount 1.
     */
    public void addPosts(List<SocialPost> items) {
        int posStart = 0;
        int posCount = 0;
        if (this.posts == null) {
            // With no list yet, the incoming list is adopted as it is, without the duplicate
            // check, and the range runs from 0 over its whole size.
            this.posts = items;
            posCount = items.size();
        } else {
            posStart = this.posts.size();

            for (SocialPost post : items) {
                if (post.getItem_view_type() == 0 || post.getItem_view_type() == -1) {  // Social Post Editor OR Ad
                    this.posts.add(post);
                    posCount++;
                } else {
                    boolean contains = false;
                    // Linear scan for each incoming post, so one page costs about list size times
                    // page size comparisons.
                    for (SocialPost p : this.posts) {
                        // Ids are compared through String.valueOf, so two null ids both become
                        // "null" and count as the same post.
                        if (String.valueOf(post.getPost_uid()).equals(String.valueOf(p.getPost_uid()))) {
                            contains = true;
                            break;
                        }
                    }

                    if (!contains) {
                        this.posts.add(post);
                        posCount++;
                    }
                }
            }
        }
        // Runs once after the loop so the range covers exactly the rows kept; when posCount is 0
        // the notification inserts nothing.
        notifyItemRangeInserted(posStart, posCount);
    }

    /**
     * Keeps only the first row, the editor when the list starts with one, and drops the rest
     * before redrawing the whole list.
     */
    public void clearExtraPosts() {
        if (posts != null && !posts.isEmpty())
            posts.subList(1, posts.size()).clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first row whose post_uid matches and whose owner is the logged-in user. Posts by
     * other users stay, and with no stored user the owner is compared against an empty string. Any
     * exception during the scan is printed and swallowed.
     */
    public void removePost(SocialPost post) {
        try {
            User user = PrefsManager.getInstance(activity).getUser();
            boolean contains = false;
            int index = 0;
            for (SocialPost p : posts) {
                if (String.valueOf(post.getPost_uid()).equals(String.valueOf(p.getPost_uid())) &&
                        String.valueOf(p.getUser_uid()).equals(user != null ? user.getUid() : "")) {
                    contains = true;
                    break;
                }
                // index only advances past rows that did not match, so after the break it points
                // at the matching row.
                index++;
            }

            if (contains) {
                // The list must shrink before notifyItemRemoved so RecyclerView sees a count that
                // agrees with getItemCount.
                posts.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the row view for the type from getItemViewType and hands the same type to
     * PostViewHolder so it looks up the right set of views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new PostViewHolder(LayoutInflater.from(activity).inflate(R.layout.create_social_single_row_view, parent, false), viewType);
        } else if (viewType == -1) {
            // Ad rows get a bare FrameLayout made in code, full width and wrapping its height,
            // which Config.loadMediumAd fills during binding.
            FrameLayout adView = new FrameLayout(activity); //ad
            adView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));
            holder = new PostViewHolder(adView, viewType);
        } else {
            holder = new PostViewHolder(LayoutInflater.from(activity).inflate(R.layout.social_community_single_row, parent, false), viewType);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return posts != null ? posts.size() : 0;
    }

    /**
     * Returns the row's stored item_view_type, so editor, ad and post rows never share recycled
     * holders.
     */
    @Override
    public int getItemViewType(int position) {
        return posts.get(position).getItem_view_type();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot rather than the post in it.
        return position;
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder holder) {
    }

    /**
     * Holds view references for all three row kinds. The constructor fills only the group for its
     * view type, so fields of the other kinds stay null for that holder.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        // Row view - item_view_type : 0 - Editor
        public CircleImageView profileImage;
        public ConstraintLayout rootLayout;
        public TextView editorText;

        // Row view - item_view_type : -1 - Ad
        public FrameLayout adFrame;

        // Row view - any other item_view_type - Post
        public TextView userName;
        public TextView dateTime;
        public TextView userInfo;
        public CircleImageView flagImage;
        public TextView captionLabel;
        public TextView textCaption;
        public ImageView postImage;
        public LinearLayout commentCountLayout;
        public ConstraintLayout contentRoot;
        public ConstraintLayout videoIcons;
        public CircleImageView postProfileImage;
        public CircleImageView commentProfileImage;
        public TextView commentCount;
        public TextView viewsCount;
        public TextView likesCount;
        public ImageView likeIcon;
        public TextView translationButton;
        public LinearLayout commentsContainer;
        public CardView postIndicator;
        public ConstraintLayout textContent;
        public ImageView textBackground;
        public ImageView optionsIcon;

        public PostViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 0) {
                profileImage = itemView.findViewById(R.id.profile);
                rootLayout = itemView.findViewById(R.id.root);
                editorText = itemView.findViewById(R.id.editor);
            } else if (viewType == -1) {
                try {
                    // The ad row's root is the FrameLayout built in onCreateViewHolder, so it is
                    // stored directly as the ad container.
                    adFrame = (FrameLayout) itemView;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                userName = itemView.findViewById(R.id.user_name);
                dateTime = itemView.findViewById(R.id.date_time);
                userInfo = itemView.findViewById(R.id.user_info);
                flagImage = itemView.findViewById(R.id.flag);
                captionLabel = itemView.findViewById(R.id.image_or_video_caption);
                textCaption = itemView.findViewById(R.id.text_caption);
                postImage = itemView.findViewById(R.id.post_image_view);
                commentCountLayout = itemView.findViewById(R.id.comment_cnt);
                contentRoot = itemView.findViewById(R.id.root);
                CardView postContent = itemView.findViewById(R.id.post_media_content);
                videoIcons = itemView.findViewById(R.id.video_icons);
                postProfileImage = itemView.findViewById(R.id.profile);
                commentProfileImage = itemView.findViewById(R.id.profile_comment);
                commentCount = itemView.findViewById(R.id.comment_count);
                viewsCount = itemView.findViewById(R.id.views_count);
                likesCount = itemView.findViewById(R.id.likes_count);
                likeIcon = itemView.findViewById(R.id.like_icon);
                translationButton = itemView.findViewById(R.id.translation_msg_and_btn);
                // Post rows also carry an editor view, which onBindViewHolder wires to
                // SocialPostShareListener.
                editorText = itemView.findViewById(R.id.editor);
                optionsIcon = itemView.findViewById(R.id.options);
                commentsContainer = itemView.findViewById(R.id.comments);
                postIndicator = itemView.findViewById(R.id.post_indicator);
                textContent = itemView.findViewById(R.id.txt_content);
                textBackground = itemView.findViewById(R.id.txt_background);
            }
        }
    }

    /**
     * Loads the logged-in user's picture into the given view, reading the user from the session on
     * each call; with no stored user an empty URI is requested. Disk caching is off while the
     * memory cache stays on, so the picture is fetched again when it is not in memory.
     */
    public final void loadUserPicture(CircleImageView imageView) {
        if (activity != null)
            Glide.with(activity).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.default_profile_picture)
                    .error(R.drawable.default_profile_picture)
                    .load(Uri.parse(session.getUser() != null ? String.valueOf(session.getUser().getPicture()) : ""))
                    .into(imageView);
    }

    /**
     * Binds one row by its item_view_type. The item is read at getAdapterPosition(), while
     * onPostBound receives the position argument. Post rows set visibility in both the text and
     * the media branch because a holder can be recycled between text, image and video posts.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        final SocialPost post = posts.get(postViewHolder.getAdapterPosition());
        if (post.getItem_view_type() == 0) {    // Social Post Editor Root

            // Feed types other than 1, 3 and 4 leave the prompt text as the layout or an earlier
            // bind left it.
            switch (feedType) {
                case 1:
                    postViewHolder.editorText.setText(ApiClient.getLocalizedString(activity, "have_anything_to_share"));
                    break;
                case 3:
                    postViewHolder.editorText.setText(ApiClient.getLocalizedString(activity, "have_any_question"));
                    break;
                case 4:
                    postViewHolder.editorText.setText(ApiClient.getLocalizedString(activity, "need_advice"));
                    break;
            }

            // A tap anywhere on the editor row goes to OwnerActionListener, which receives this
            // adapter.
            postViewHolder.rootLayout.setOnClickListener(new OwnerActionListener(this));
            loadUserPicture(postViewHolder.profileImage);

        } else if (post.getItem_view_type() == -1) {   // Ad
            // Each bind of an ad row asks Config to load a medium ad into the row's frame with
            // this adapter's ad id; a no-op listener is passed, so load events are not handled
            // here.
            Config.loadMediumAd(activity, NoOpEventListener.instance, postViewHolder.adFrame, true, adId);
        } else {                                    // Posts
            postViewHolder.optionsIcon.setOnClickListener(new PostOtherActionListener(this, post));

            postViewHolder.userName.setText(post.getUser_name());
            postViewHolder.dateTime.setText(post.getDate());
            // Joins title, the localized word for "from", church and country, for example "Elder,
            // from Hope,Kenya"; a null part shows up as the text "null".
            postViewHolder.userInfo.setText(post.getTitle() + ", " + ApiClient.getLocalizedString(activity, "from") + " "
                    + post.getChurch_name() + "," + post.getCountry_name());

            loadUserPicture(postViewHolder.commentProfileImage);

            postViewHolder.commentCount.setText(String.valueOf(post.getNumber_of_comments()));
            // Shows the count with the localized word appended, for example "120 views".
            postViewHolder.viewsCount.setText(post.getNumber_of_views() + " " + ApiClient.getLocalizedString(activity, "views"));
            postViewHolder.likesCount.setText(String.valueOf(post.getNumber_of_likes()));

            // The like icon is tinted blue when the current user has liked the post and grey
            // otherwise; both branches set a tint so a recycled row never keeps the previous
            // post's colour.
            if (post.isUser_liked()) {
                postViewHolder.likeIcon.setColorFilter(resources.getColor(R.color.blue));
            } else {
                postViewHolder.likeIcon.setColorFilter(resources.getColor(R.color.grey));
            }

            postViewHolder.postProfileImage.setOnClickListener(new SocialPostLikeListener(this, post));

            if (activity != null) {
                // Author picture, loaded without disk caching, with the default picture shown
                // while loading and on error.
                Glide.with(activity).asBitmap().placeholder(R.drawable.default_profile_picture)
                        .error(R.drawable.default_profile_picture)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .load(Uri.parse(String.valueOf(post.getProfile_picture_url())))
                        .into(postViewHolder.postProfileImage);

                // Glide drops an earlier request on the same target, so this disk-cached,
                // memory-skipping load of the user's picture replaces the one loadUserPicture
                // started above.
                Glide.with(activity).asBitmap().placeholder(R.drawable.default_profile_picture)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_profile_picture)
                        .skipMemoryCache(true)
                        .load(Uri.parse(session.getUser() != null ? ("" + session.getUser().getPicture()) : ""))
                        .into(postViewHolder.commentProfileImage);

                //Set flag image
                Glide.with(activity).asBitmap()
                        .load(Uri.parse("" + post.getCountry_flag()))
                        .into(postViewHolder.flagImage);
            }

            // For image (2) and video (3) posts the text goes in the caption label, and the text
            // caption view is hidden, so a recycled holder can show it again for a text post.
            List<Integer> mediaTypes = Arrays.asList(2, 3);
            if (mediaTypes.contains(post.getMedia_type())) {
                postViewHolder.captionLabel.setText(String.valueOf(post.getText()));
                postViewHolder.textCaption.setVisibility(View.GONE);
            }

            // The translation bar shows only for a non-empty message, rendered from HTML; its tap
            // goes to SocialPostTextToggleListener with the post and this holder.
            if (post.getTranslation_msg() != null && !post.getTranslation_msg().isEmpty()) {
                postViewHolder.translationButton.setVisibility(View.VISIBLE);
                postViewHolder.translationButton.setText(Html.fromHtml(String.valueOf(post.getTranslation_msg())));
                postViewHolder.translationButton.setOnClickListener(new SocialPostTextToggleListener(post, postViewHolder));
            } else {
                postViewHolder.translationButton.setVisibility(View.GONE);
            }

            // Text posts hide the media views and draw the text over a background image, with
            // colour, font and size picked from ThemeUtils.
            if (post.getMedia_type() == 1) { //TEXT TYPE
                postViewHolder.postImage.setVisibility(View.GONE);
                postViewHolder.videoIcons.setVisibility(View.GONE);
                postViewHolder.captionLabel.setVisibility(View.GONE);

                // Show Text Layout
                postViewHolder.textContent.setVisibility(View.VISIBLE);
                postViewHolder.textCaption.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(String.valueOf(post.getBackground_image()))
                        .into(postViewHolder.textBackground);

                postViewHolder.textCaption.setText(post.getText());
                // background_color and text_font are used as array indexes, so they must lie
                // within PALETTE_COLORS and FONT_FAMILIES or binding throws
                // ArrayIndexOutOfBoundsException.
                postViewHolder.textCaption.setBackgroundColor(resources.getColor(ThemeUtils.PALETTE_COLORS[post.getBackground_color()]));
                postViewHolder.textCaption.setTypeface(ResourcesCompat.getFont(activity, ThemeUtils.FONT_FAMILIES[post.getText_font()]));
                // textSizeForLength yields a dimension resource chosen by the text; getDimension
                // turns it into pixels, hence COMPLEX_UNIT_PX.
                postViewHolder.textCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ThemeUtils.textSizeForLength(post.getText())));

            } else {
                // Image and video posts show the media views; the video overlay icons appear for
                // any media type other than 2.
                postViewHolder.textContent.setVisibility(View.GONE);
                postViewHolder.postImage.setVisibility(View.VISIBLE);
                postViewHolder.captionLabel.setVisibility(View.VISIBLE);

                // 2: image, 3: video
                if (post.getMedia_type() == 2) {
                    postViewHolder.videoIcons.setVisibility(View.GONE);
                } else {
                    postViewHolder.videoIcons.setVisibility(View.VISIBLE);
                }

                // A local cached file for the picture URL is preferred; only when none is found is
                // the URL loaded with full disk caching.
                File file = MediaCache.findPostFile(activity, post.getPicture_url());
                if (activity != null) {
                    if (file == null)
                        Glide.with(activity).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .load(Uri.parse(String.valueOf(post.getPicture_url())))
                                .into(postViewHolder.postImage);
                    else
                        Glide.with(activity).asBitmap().load(file)
                                .into(postViewHolder.postImage);
                }
            }
            // Listeners are set again on every bind so each one holds the post now shown in this
            // recycled holder.
            postViewHolder.postImage.setOnClickListener(new PostPrimaryActionListener(this, post));
            postViewHolder.textCaption.setOnClickListener(new PostSecondaryActionListener(this, post));

            //go to comments
            postViewHolder.commentCountLayout.setOnClickListener(new SocialPostCommentListener(this, post));

            postViewHolder.editorText.setOnClickListener(new SocialPostShareListener(this, post));

            //like or unlike
            postViewHolder.likeIcon.setOnClickListener(new PostClickListener(this, post, postViewHolder));
            // Tells the host each time a post row is bound, with the position passed to this call.
            listener.onPostBound(post, position);

            List<PostComment> comments = post.getComments();
            LinearLayout layout = postViewHolder.commentsContainer;
            try {
                // Old comment views are cleared first, since a recycled holder still holds the
                // previous post's comments.
                layout.removeAllViews();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (comments != null) for (PostComment comment : comments) {
                // Inflated without a parent, so no layout params come from the XML; full-width,
                // wrap-content params with a 5 dp top margin are set before the row is added.
                final View commentView = LayoutInflater.from(activity).inflate(R.layout.in_feed_comment, null, false);
                final ConstraintLayout commentLayout = commentView.findViewById(R.id.root);
                final ImageView imageView = commentView.findViewById(R.id.profile);
                final TextView nametv = commentView.findViewById(R.id.name);
                final TextView datetv = commentView.findViewById(R.id.time);
                final TextView msgtv = commentView.findViewById(R.id.comment);

                ApiClient.loadImage(activity, comment.getProfile_picture_url(), imageView, R.drawable.user_profile, R.drawable.user_profile);
                // The viewer's own comments are labelled "You"; others show title then user name.
                nametv.setText(comment.isIs_my_comment() ? "You" : (comment.getTitle() + " " + comment.getUser_name()));
                datetv.setText(comment.getDate_commented());
                msgtv.setText(comment.getComment());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

                params.topMargin = ThemeUtils.dpToPx(activity, 5);
                commentLayout.setLayoutParams(params);

                layout.addView(commentLayout);
            }

            // The comments block only gets a click listener when the post has at least one
            // comment.
            if (post.getComments() != null && post.getComments().size() > 0) {
                postViewHolder.commentsContainer.setOnClickListener(new SocialPostMenuListener(this, post));
            }

            // post_uid must be non-null here. The post matching the static pendingPostUid shows
            // its indicator with a two-second pulse: fade in over 0 to 1000 ms, then fade out over
            // 1000 to 2000 ms.
            if (post.getPost_uid().equals(ChristianComMainActivity.pendingPostUid)) {
                postViewHolder.postIndicator.setVisibility(View.VISIBLE);

                final Animation fadeIn = new AlphaAnimation(0, 1.0f);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(1000);

                final Animation fadeOut = new AlphaAnimation(1.0f, 0);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setStartOffset(1000);
                fadeOut.setDuration(1000);

                // false lets each child keep its own interpolator, so the fade in decelerates and
                // the fade out accelerates.
                final AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(fadeIn);
                animation.addAnimation(fadeOut);
                postViewHolder.postIndicator.setAnimation(animation);
            } else {
                postViewHolder.postIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks the host implements for feed events; onBindViewHolder calls onPostBound for every
     * post row it binds.
     */
    public interface PostActionListener {
        void onPostBound(SocialPost post, int position);

        void onPostClicked(SocialPost post);

        void onPostShared(SocialPost post);

        void onCommentsClicked(SocialPost post);

        void onAddPostClicked();

        void onPostReported(SocialPost post);

        void onLikeClicked(SocialPost post, ImageView likeView, TextView likeCountView);
    }

}

/*
 * Shows a post's comments as RecyclerView rows and, on demand, their replies as rows added
 * straight into a LinearLayout inside a parent row. onCreateViewHolder inflates comment_single_row
 * and CommentViewHolder caches its child views; onBindViewHolder fills them from a PostComment and
 * attaches click listeners that receive the adapter, the comment and the holder or nested views.
 * loadReplies clears a row's replies layout, shows a spinner, fetches replies off the main thread
 * and hands the result to renderComments. renderComments inflates the same row layout for each
 * reply, with its own nested replies layout, so replies can themselves be expanded. The signed-in
 * user, read once at construction, supplies the avatar beside every row.
 */
package app.comments.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;

import app.network.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;


import io.reactivex.SingleObserver;

import java.util.Iterator;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and casts it to
 * CommentViewHolder.
 */
public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, start Glide loads, build the spinner and show toasts.
     */
    public Activity activity;
    public CommentActions listener;
    /**
     * Taken from activity once; supplies the "from" and "replies" strings, the like colors and the
     * error message.
     */
    public Resources resources;
    /**
     * Passed unchanged to the replies request, so nested replies come back in the order it names.
     */
    public int sortOrder;
    /**
     * Read once from PrefsManager when the adapter is built; may be null, in which case avatars
     * load from an empty string.
     */
    public User currentUser;

    /**
     * Rows shown by the RecyclerView; getItemCount reports zero while it is null.
     */
    public List<PostComment> comments;

    /**
     * The list argument is not stored, so the adapter has no rows until comments is assigned.
     */
    public CommentAdapter(Activity activity, List<PostComment> list, int sortOrder, CommentActions listener) {
        this.activity = activity;
        this.comments = null;
        this.listener = listener;
        this.resources = activity.getResources();
        this.sortOrder = sortOrder;
        this.currentUser = PrefsManager.getInstance().getUser();
    }

    /**
     * Replaces whatever repliesLayout holds with a small spinner, then asks the server for the
     * replies to comment, identified by its post and comment uids and ordered by sortOrder. The
     * request runs on the io scheduler and its result is delivered on the main thread, so both
     * callbacks may touch views.
     */
    public final void loadReplies(PostComment comment, LinearLayout repliesLayout, ImageView arrowIcon) {
        ProgressBar progressBar = new ProgressBar(activity);
        // Square spinner, 20 units each side after MyApplication.dpToPx converts them for this
        // activity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApplication.dpToPx(20, activity), MyApplication.dpToPx(20, activity));
        params.gravity = 17;
        progressBar.setLayoutParams(params);

        // Clearing first keeps a second expand from stacking a second set of replies under the
        // first; any exception here is printed and the spinner is still added.
        try {
            repliesLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        repliesLayout.addView(progressBar);
        ((ApiClient) null).getService(this.activity).getCommentReplies("christiancommunity@getReplies", comment.getPost_uid(), comment.getComment_uid(), this.sortOrder).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            // The disposable is ignored; the request runs to completion.
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            // The spinner is hidden, not removed, so it stays as a gone child ahead of the reply
            // rows; a payload with null data renders nothing and leaves the arrow unchanged.
            @Override
            public void onSuccess(Object result) {
                BaseResponsePayload payload = (BaseResponsePayload) result;
                progressBar.setVisibility(View.GONE);
                if (payload.getData() != null) {
                    // The data is cast unchecked to a list of PostComment; renderComments appends
                    // to repliesLayout and shows arrowIcon.
                    CommentAdapter.this.renderComments((List) payload.getData(), repliesLayout, arrowIcon);
                }

            }

            // On any failure only the spinner is hidden and a generic error toast appears;
            // repliesLayout stays empty apart from the hidden spinner.
            @Override
            public void onError(Throwable error) {
                progressBar.setVisibility(View.GONE);
                ApiClient.showToast(activity, resources.getString(R.string.error_has_occured));
            }
        });
    }

    /**
     * Appends one row per reply to container, in list order, without clearing it first. A null
     * container makes the call do nothing, while replies must not be null because it is iterated.
     * Each row carries its own replies layout and arrow, which its listeners receive, so a reply
     * can be expanded into its own replies the same way.
     */
    @SuppressLint("SetTextI18n")
    public void renderComments(List<PostComment> replies, LinearLayout container, ImageView arrow) {
        if (container != null) {
            if (arrow != null) {
                arrow.setVisibility(View.VISIBLE);
            }

            Iterator iterator = replies.iterator();

            while (iterator.hasNext()) {
                PostComment comment = (PostComment) iterator.next();
                // Inflated with no parent, so the layout's root params are dropped and must be set
                // again before the row is added.
                View rowView = LayoutInflater.from(this.activity).inflate(R.layout.comment_single_row, null, false);
                TextView commentText = (TextView) rowView.findViewById(R.id.comment_tv);
                TextView userName = (TextView) rowView.findViewById(R.id.user_name);
                TextView userOtherInfo = (TextView) rowView.findViewById(R.id.user_other_info);
                CircleImageView theirProfile = (CircleImageView) rowView.findViewById(R.id.their_profile);
                CircleImageView flagImage = (CircleImageView) rowView.findViewById(R.id.flag);
                TextView date = (TextView) rowView.findViewById(R.id.date);
                ImageView likeIcon = (ImageView) rowView.findViewById(R.id.like_icon);
                TextView likesCount = (TextView) rowView.findViewById(R.id.number_of_likes);
                ImageView optionsButton = (ImageView) rowView.findViewById(R.id.options);
                CircleImageView profileComment = (CircleImageView) rowView.findViewById(R.id.profile_comment);
                TextView editor = (TextView) rowView.findViewById(R.id.editor);
                LinearLayout showRepliesButton = (LinearLayout) rowView.findViewById(R.id.btn_show_reply);
                TextView replyCount = (TextView) rowView.findViewById(R.id.reply_count);
                TextView repliesLabel = (TextView) rowView.findViewById(R.id.tv_replies);
                LinearLayout repliesLayout = (LinearLayout) rowView.findViewById(R.id.replies);
                ImageView arrowIcon = (ImageView) rowView.findViewById(R.id.arrow_comment_root);
                TextView translationMsg = (TextView) rowView.findViewById(R.id.translation_msg_and_btn);
                // Lets links inside the comment text respond to taps.
                commentText.setMovementMethod(LinkMovementMethod.getInstance());
                // Own comments lose the options button; for others it keeps the layout's
                // visibility.
                if (comment.isIs_my_comment()) {
                    optionsButton.setVisibility(View.GONE);
                }

                // String.valueOf turns a null comment into the text "null" rather than throwing.
                commentText.setText(String.valueOf(comment.getComment()));
                // A non-empty translation message is shown as HTML and made clickable, with
                // CommentTextToggleListener given the comment and its text view; a null or empty
                // message hides it.
                if (comment.getTranslation_msg() != null && !comment.getTranslation_msg().isEmpty()) {
                    translationMsg.setVisibility(View.VISIBLE);
                    translationMsg.setText(Html.fromHtml(String.valueOf(comment.getTranslation_msg())));
                    translationMsg.setOnClickListener(new CommentTextToggleListener(comment, commentText));
                } else {
                    translationMsg.setVisibility(View.GONE);
                }

                // Always title, space, name, unlike onBindViewHolder, which drops the title when
                // the name is "you".
                userName.setText(comment.getTitle() + " " + comment.getUser_name());
                userOtherInfo.setText(this.resources.getString(R.string.from) + " " + comment.getCountry_name());
                date.setText(String.valueOf(comment.getDate_commented()));
                likesCount.setText(String.valueOf(comment.getNumber_of_likes()));
                // Blue when the user has liked the comment, otherwise the default like color.
                likeIcon.setColorFilter(this.resources.getColor(comment.isUser_liked() ? R.color.blue : R.color.comment_like_icon_default_color));
                ((com.bumptech.glide.Glide.with(this.activity).asBitmap().placeholder(R.drawable.default_profile_picture)).error(R.drawable.default_profile_picture)).load(Uri.parse(String.valueOf(comment.getProfile_picture_url()))).into(theirProfile);
                ((com.bumptech.glide.Glide.with(this.activity).asBitmap().placeholder(R.drawable.flag)).error(R.drawable.their_info_top_bg)).load(Uri.parse(String.valueOf(comment.getCountry_flag()))).into(flagImage);
                // Shows the signed-in user's picture, not the commenter's; with no user an empty
                // string is loaded and the default picture serves as placeholder and error image.
                ApiClient.loadImage(this.activity, String.valueOf(this.currentUser != null ? this.currentUser.getPicture() : ""), profileComment, R.drawable.default_profile_picture, R.drawable.default_profile_picture);
                // The button is only ever shown here; with zero replies it keeps the layout's
                // visibility.
                if (comment.getReply_counts() > 0) {
                    showRepliesButton.setVisibility(View.VISIBLE);
                    replyCount.setText(String.valueOf(comment.getReply_counts()));
                }

                // Restores the params lost by inflating without a parent, before the row joins
                // container.
                rowView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                container.addView(rowView);
                // Listeners get the adapter, the reply and this row's own views, so a like, a
                // reply or an expand acts on this reply rather than its parent.
                likeIcon.setOnClickListener(new CommentLikeClickListener(this, likesCount, comment, likeIcon));
                editor.setOnClickListener(new CommentReplyListener(this, comment, repliesLayout, arrowIcon));
                // Underlined replies label, built as HTML from the replies string.
                repliesLabel.setText(Html.fromHtml("<u>" + this.resources.getString(R.string.replies) + "</>"));
                optionsButton.setOnClickListener(new CommentDetailsListener(this, comment));
                showRepliesButton.setOnClickListener(new CommentOptionsClickListener(this, comment, repliesLayout, arrowIcon));
            }

        }
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows rather than failing.
     */
    @Override
    public int getItemCount() {
        return this.comments != null ? this.comments.size() : 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) viewHolder;
        PostComment comment = this.comments.get(holder.getAdapterPosition());
        holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
        if (comment.isIs_my_comment()) {
            holder.optionsButton.setVisibility(View.GONE);
        }

        holder.commentText.setText(String.valueOf(comment.getComment()));
        // The "you" check ignores case: name "YOU" shows as "YOU" with no title, while title T and
        // name N show as "T N".
        holder.userName.setText((String.valueOf(comment.getUser_name()).equalsIgnoreCase("you") ? "" : comment.getTitle() + " ") + comment.getUser_name());
        holder.userOtherInfo.setText(this.resources.getString(R.string.from) + " " + comment.getCountry_name());
        holder.date.setText(String.valueOf(comment.getDate_commented()));
        holder.likesCount.setText(String.valueOf(comment.getNumber_of_likes()));
        holder.likeIcon.setColorFilter(this.resources.getColor(comment.isUser_liked() ? R.color.blue : R.color.comment_like_icon_default_color));
        ((com.bumptech.glide.Glide.with(this.activity).asBitmap().placeholder(R.drawable.default_profile_picture)).error(R.drawable.default_profile_picture)).load(Uri.parse(String.valueOf(comment.getProfile_picture_url()))).into(holder.theirProfile);
        ((com.bumptech.glide.Glide.with(this.activity).asBitmap().placeholder(R.drawable.flag)).error(R.drawable.their_info_top_bg)).load(Uri.parse(String.valueOf(comment.getCountry_flag()))).into(holder.flagImage);
        ApiClient.loadImage(this.activity, String.valueOf(this.currentUser != null ? this.currentUser.getPicture() : ""), holder.profileComment, R.drawable.default_profile_picture, R.drawable.default_profile_picture);
        // As in renderComments, visibility is only turned on; the per-position view type means a
        // holder is rebound only to its own position.
        if (comment.getReply_counts() > 0) {
            holder.showRepliesButton.setVisibility(View.VISIBLE);
            holder.replyCount.setText(String.valueOf(comment.getReply_counts()));
        }

        // Each listener is built afresh on every bind, capturing this comment and holder.
        holder.likeIcon.setOnClickListener(new CommentLikeHolderListener(this, holder, comment));
        holder.editor.setOnClickListener(new CommentReplyClickListener(this, comment, holder));
        holder.repliesLabel.setText(Html.fromHtml(new StringBuilder("<u>").append(this.resources.getString(R.string.replies)).append("</>").toString()));
        holder.optionsButton.setOnClickListener(new CommentViewListener(this, comment));
        // Translation handling matches renderComments, but the toggle listener receives the whole
        // holder.
        if (comment.getTranslation_msg() != null && !comment.getTranslation_msg().isEmpty()) {
            holder.translationMsg.setVisibility(View.VISIBLE);
            holder.translationMsg.setText(Html.fromHtml(String.valueOf(comment.getTranslation_msg())));
            holder.translationMsg.setOnClickListener(new CommentTextHolderToggleListener(comment, holder));
        } else {
            holder.translationMsg.setVisibility(View.GONE);
        }

        holder.showRepliesButton.setOnClickListener(new CommentOptionsHolderListener(this, comment, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so the layout's own params are kept, unlike the parentless rows
        // in renderComments.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.comment_single_row, parent, false);
        return new CommentAdapter.CommentViewHolder(view);
    }

    /**
     * Ids are positions, so an id follows a slot rather than a comment when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    // Each position gets its own view type, so rows are never reused for another position.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up every child view of comment_single_row once, when the row is created, so binding
     * does no lookups; repliesLayout and arrowIcon are held for the listeners that expand replies.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView translationMsg;
        public TextView commentText;
        public TextView userName;
        public TextView userOtherInfo;
        public CircleImageView theirProfile;
        public CircleImageView flagImage;
        public TextView date;
        public ImageView likeIcon;
        public TextView likesCount;
        public ImageView optionsButton;
        public CircleImageView profileComment;
        public TextView editor;
        public LinearLayout showRepliesButton;
        public TextView replyCount;
        public TextView repliesLabel;
        public LinearLayout repliesLayout;
        public ImageView arrowIcon;

        public CommentViewHolder(View view) {
            super(view);
            this.translationMsg = (TextView) view.findViewById(R.id.translation_msg_and_btn);
            this.commentText = (TextView) view.findViewById(R.id.comment_tv);
            this.userName = (TextView) view.findViewById(R.id.user_name);
            this.userOtherInfo = (TextView) view.findViewById(R.id.user_other_info);
            this.theirProfile = (CircleImageView) view.findViewById(R.id.their_profile);
            this.flagImage = (CircleImageView) view.findViewById(R.id.flag);
            this.date = (TextView) view.findViewById(R.id.date);
            this.likeIcon = (ImageView) view.findViewById(R.id.like_icon);
            this.likesCount = (TextView) view.findViewById(R.id.number_of_likes);
            this.optionsButton = (ImageView) view.findViewById(R.id.options);
            this.profileComment = (CircleImageView) view.findViewById(R.id.profile_comment);
            this.editor = (TextView) view.findViewById(R.id.editor);
            this.showRepliesButton = (LinearLayout) view.findViewById(R.id.btn_show_reply);
            this.replyCount = (TextView) view.findViewById(R.id.reply_count);
            this.repliesLabel = (TextView) view.findViewById(R.id.tv_replies);
            this.repliesLayout = (LinearLayout) view.findViewById(R.id.replies);
            this.arrowIcon = (ImageView) view.findViewById(R.id.arrow_comment_root);
        }
    }

    /**
     * Declares no methods; the adapter only keeps the instance in listener.
     */
    public interface CommentActions {
    }
}

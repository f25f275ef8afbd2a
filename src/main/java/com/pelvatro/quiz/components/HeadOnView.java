/*
 * A side-by-side view of a user and an opponent. Callers set both through the chaining setters and
 * then call initializeHeadOnView. That method inflates the layout, writes the opponent's title and
 * name, loads each side's flag and picture with Glide and finally adds the inflated root to this
 * view, adding another copy on each call. The constructors that take an AttributeSet read two
 * optional animation resources, which are started on the two halves once the layout has been
 * added.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.listeners.ThemeAttrs;
import app.ui.listeners.ImageViewLargeClickListener;
import app.ui.listeners.UserImageClickListener;

public class HeadOnView extends LinearLayout {

    private Context context;
    public User user;
    private OnImageViewClickedListener onImageViewClickedListener;
    /**
     * Null means no animation for that side; they are set only when the matching attribute is
     * present, and stay null for the context-only constructor.
     */
    private Integer myAnim, opponentAnim;
    private User opponent;

    public HeadOnView(Context context) {
        super(context);
        this.context = context;
    }

    public HeadOnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        generateAnims(attrs);
    }

    public HeadOnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        generateAnims(attrs);
    }

    public HeadOnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        generateAnims(attrs);
    }

    private void generateAnims(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.attrsSecond, 0, 0);
        try {
            // Index 0 feeds myAnim and index 1 feeds opponentAnim; hasValue keeps an absent
            // attribute from storing the -1 default.
            if (a.hasValue(0)) {
                myAnim = a.getResourceId(0, -1);
            }

            if (a.hasValue(1)) {
                opponentAnim = a.getResourceId(1, -1);
            }

        } finally {
            a.recycle();
        }
    }

    public OnImageViewClickedListener getOnImageViewClickedListener() {
        return onImageViewClickedListener;
    }

    public User getOpponent() {
        return opponent;
    }

    public User getUser() {
        return user;
    }

    public void initializeHeadOnView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the attach flag has no effect, so rootView is the layout's own root and
        // is only attached by addView at the end.
        View rootView = inflater.inflate(R.layout.head_on_view_layout, null, true);
        // find all the views
        TextView opponentNameView = rootView.findViewById(R.id.opponent_name);
        LinearLayout myContent = rootView.findViewById(R.id.my_content);
        LinearLayout opponentContent = rootView.findViewById(R.id.opponent_content);

        // initialize the opponent values
        if (getOpponent() != null) {
            // A null title becomes empty, so a title T and name N give T, a line break, then N,
            // while a missing title leaves a leading line break before N.
            opponentNameView.setText((getOpponent().getTitle() == null ? "" : getOpponent().getTitle()) + "\n" + getOpponent().getName());
            final CircleImageView opponentFlagView = rootView.findViewById(R.id.opponent_country_flag);
            final CircleImageView opponentPictureView = rootView.findViewById(R.id.opponent_picture);

            // now load the flag and the picture
            Glide.with(HeadOnView.this).load(Uri.parse("" + getOpponent().getCountryFlag())).placeholder(R.drawable.flag).error(R.drawable.flag).into(opponentFlagView);
            // Concatenating with an empty string turns a null picture into the text null instead
            // of passing null to Uri.parse; if loading fails Glide shows the error drawable.
            RequestBuilder<Drawable> gl = Glide.with(HeadOnView.this).load(Uri.parse(getOpponent().getPicture() + ""))
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile);

            gl.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to put the error drawable into the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The click listener is attached only after a real picture has loaded, so a
                    // placeholder or error image stays unclickable.
                    opponentPictureView.setOnClickListener(new ImageViewLargeClickListener(HeadOnView.this, opponentPictureView));
                    // Returning false lets Glide still set the loaded drawable into the view.
                    return false;
                }
            }).into(opponentPictureView);
        }

        if (getUser() != null) {
            final CircleImageView myFlagView = rootView.findViewById(R.id.my_country_flag);
            final CircleImageView myPictureView = rootView.findViewById(R.id.my_picture);
            // load the flag and the picture
            Glide.with(HeadOnView.this).load(Uri.parse("" + getUser().getCountryFlag())).placeholder(R.drawable.flag).error(R.drawable.flag).into(myFlagView);
            RequestBuilder<Drawable> gl = Glide.with(HeadOnView.this).load(Uri.parse(user.getPicture() + ""))
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile);

            gl.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The user's picture gets UserImageClickListener rather than the opponent's
                    // listener, again only once a picture has loaded.
                    myPictureView.setOnClickListener(new UserImageClickListener(HeadOnView.this, myPictureView));
                    return false;
                }
            }).into(myPictureView);
        } else {
            // With no user, both views show the bundled flag and profile drawables and no click
            // listener is set.
            final CircleImageView myFlagView = rootView.findViewById(R.id.my_country_flag);
            final CircleImageView myPictureView = rootView.findViewById(R.id.my_picture);

            // no user: show the default flag and picture
            Glide.with(HeadOnView.this).asDrawable().load(R.drawable.flag).placeholder(R.drawable.flag).error(R.drawable.flag).into(myFlagView);
            Glide.with(HeadOnView.this).asDrawable().load(R.drawable.user_profile).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(myPictureView);
        }

        // now do the animations
        Handler handler = new Handler();
        // Posting defers the animations until this call has finished and addView has run, so they
        // start on views already in the hierarchy; new Handler() binds to the calling thread's
        // looper, so this must run on a thread that has one, such as the main thread.
        handler.post(() -> {
            if (myAnim != null) {
                Animation myAnimation = AnimationUtils.loadAnimation(context, myAnim);
                myContent.setAnimation(myAnimation);
                myAnimation.start();
            }

            if (opponentAnim != null) {
                Animation opponentAnimation = AnimationUtils.loadAnimation(context, opponentAnim);
                opponentContent.setAnimation(opponentAnimation);
                opponentAnimation.start();
            }

        });

        addView(rootView);
    }

    public void setOnImageViewClickedListener(OnImageViewClickedListener onImageViewClickedListener) {
        this.onImageViewClickedListener = onImageViewClickedListener;
    }

    /**
     * Returns this so setUser and initializeHeadOnView can be chained; values set after
     * initializeHeadOnView are not shown until it runs again.
     */
    public HeadOnView setOpponent(User opponent) {
        this.opponent = opponent;
        return this;
    }

    public HeadOnView setUser(User user) {
        this.user = user;
        return this;
    }

    /**
     * This is the interface that is to handle user image clicked
     */
    public interface OnImageViewClickedListener {
        void onImageViewLarge(String img, View view);
    }

}

/*
 * Applies a tapped background thumbnail to the text post being created. It either clears the
 * preview or loads the image's URL into it. It then moves the black selection border from the
 * previous thumbnail to the tapped one and records both the thumbnail and the image on
 * CreateTextPostActivity, so the next tap knows which thumbnail to unmark.
 */
package text.post.listeners;

import android.view.View;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public final class BackgroundImageSelectListener implements View.OnClickListener {

    public final CreateTextPostActivity activity;
    public final BackgroundImage backgroundImage;
    public final CircleImageView circleImage;

    public BackgroundImageSelectListener(CreateTextPostActivity activity, BackgroundImage backgroundImage, CircleImageView circleImage) {
        this.activity = activity;
        this.backgroundImage = backgroundImage;
        this.circleImage = circleImage;
    }

    @Override
    public final void onClick(View view) {
        CreateTextPostActivity v = this.activity;
        BackgroundImage backgroundImage = this.backgroundImage;
        CircleImageView circleImage = this.circleImage;
        Objects.requireNonNull(v);
        // An empty code clears the preview bitmap, and any other code loads the image found at its
        // URL.
        if (String.valueOf(backgroundImage.getCode()).isEmpty()) {
            v.backgroundImageView.setImageBitmap(null);
        } else {
            v.loadBackgroundImage(String.valueOf(backgroundImage.getUrl()));
        }

        // Unmark the previously selected thumbnail and mark the tapped one
        CircleImageView previousAvatar = v.avatarView;
        // avatarView is read here before it is replaced below. On the first tap it is null, so
        // only the new border is set.
        if (previousAvatar != null) {
            previousAvatar.setBorderColor(v.resources.getColor(R.color.whiteColor));
        }

        circleImage.setBorderColor(v.resources.getColor(R.color.black));
        v.avatarView = circleImage;
        v.backgroundImage = backgroundImage;
    }

}

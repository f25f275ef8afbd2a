/*
 * On click, starts a post about the status that is currently open. It builds a SocialPost with
 * post type 2 and the status uid, pauses the status timeline and opens the post dialog. Nothing
 * happens when no status is open or when ThemeUtils.ensureRegistered returns false.
 */
package app.community.callbacks;

import android.view.View;

import app.social.feed.ThemeUtils;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ChristianComMainActivity mainActivity = this.activity;
        // The null check comes first, so ensureRegistered is not called when no status is open.
        if (mainActivity.currentStatus != null && ThemeUtils.ensureRegistered(mainActivity)) {
            SocialPost socialPost = new SocialPost();
            socialPost.setPost_type(2);
            socialPost.setPost_uid(mainActivity.currentStatus.getStatus_uid());
            // The timeline is paused before the dialog opens, so it does not keep advancing behind
            // it.
            mainActivity.statusTimeline.pauseTimeline();
            mainActivity.showPostDialog(socialPost);
        }
    }

    public PostActionClickListener(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    public final ChristianComMainActivity activity;
}

/*
 * Links the host activity's media caching disclosure back to SocialFragment. When the disclosure
 * finishes, the fragment checks permissions before it opens the media editor.
 */
package app.posts;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;

public final class MediaPostPermissionCallback implements ChristianComMainActivity.DisclosureCallback {
    public final SocialFragment fragment;

    public MediaPostPermissionCallback(SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.startMediaPostIfPermitted();
    }
}

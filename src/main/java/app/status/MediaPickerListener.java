/*
 * Runs after the media caching disclosure is done and moves on to the fragment's permission check,
 * which opens the media post screen once access is granted.
 */
package app.status;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;

public final class MediaPickerListener implements ChristianComMainActivity.DisclosureCallback {
    public final StatusFragment fragment;

    @Override
    public final void onDone() {
        StatusFragment fragment = this.fragment;
        fragment.ensureMediaPermissions();
    }

    public MediaPickerListener(StatusFragment fragment) {
        this.fragment = fragment;
    }
}

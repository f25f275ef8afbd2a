/*
 * Each time the switch changes, its checked state is saved under allow_media_caching through the
 * activity's userManager.
 */
package app.community.callbacks;

import android.widget.CompoundButton;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;

public final class MediaCachingToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.activity.userManager.putBoolean("allow_media_caching", checked);
    }

    public MediaCachingToggleListener(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    public final ChristianComMainActivity activity;
}

/*
 * Pauses post playback through the activity's postDisplayHelper when the bottom sheet collapses.
 * Other states and slide movement are ignored, so nothing here resumes playback when the sheet
 * opens again.
 */
package user.posts.support;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class UserPostsSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final UserPostsActivity activity;

    public UserPostsSheetCallback(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                activity.postDisplayHelper.pausePlayback();
                break;

        }

    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}

package app.main;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The header's community icon: opens the community, or its policy screen until accepted.
 */
public final class SocialIconClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SocialIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openCommunity();
    }
}

/*
 * Hides the disclosure view on click without writing the ch_com_media_disc_shown flag. The accept
 * listener writes that flag and runs a callback; this listener does neither.
 */
package app.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class HideDisclosureClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        activity.findViewById(R.id.disclosure).setVisibility(View.GONE);
    }

    public HideDisclosureClickListener(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    public final ChristianComMainActivity activity;
}

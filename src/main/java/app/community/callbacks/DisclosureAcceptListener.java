/*
 * Handles acceptance of the media disclosure: it hides the disclosure view, records
 * ch_com_media_disc_shown as true and then runs the caller's callback.
 */
package app.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class DisclosureAcceptListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ChristianComMainActivity mainActivity = this.activity;
        ChristianComMainActivity.DisclosureCallback callable = this.callback;
        mainActivity.findViewById(R.id.disclosure).setVisibility(View.GONE);
        // The flag is written before onDone runs, so anything the callback starts already sees the
        // disclosure as accepted.
        mainActivity.userManager.putBoolean("ch_com_media_disc_shown", true);
        callable.onDone();
    }

    public DisclosureAcceptListener(ChristianComMainActivity activity, ChristianComMainActivity.DisclosureCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final ChristianComMainActivity activity;
    public final ChristianComMainActivity.DisclosureCallback callback;
}

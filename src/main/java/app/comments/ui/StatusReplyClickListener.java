/*
 * Opens a status group from a status row's click. The adapter's listener must be a StatusFragment,
 * whose lastPosition is set to the row's position and whose needsRefresh is cleared. The host
 * activity, cast to ChristianComMainActivity, then opens the group with this status, its position
 * and the adapter's full statusResponses list.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import app.status.StatusFragment;

import app.network.ApiClient;

public final class StatusReplyClickListener implements View.OnClickListener {

    public final StatusAdapter fragmentHolder;
    public final StatusResponseData status;
    public final int position;

    public StatusReplyClickListener(StatusAdapter fragmentHolder, StatusResponseData status, int position) {
        this.fragmentHolder = fragmentHolder;
        this.status = status;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StatusAdapter fragmentHolder = this.fragmentHolder;
        StatusResponseData status = this.status;
        int position = this.position;
        StatusFragment fragment = (StatusFragment) fragmentHolder.listener;
        fragment.lastPosition = position;
        fragment.needsRefresh = false;

        // Only the activity cast and the open call are guarded; any exception there shows an
        // "Error" toast while the fragment state set above stays changed, and the StatusFragment
        // cast sits outside the guard.
        try {
            ((ChristianComMainActivity) fragment.getActivity()).openStatusGroup(status, position, fragment.adapter.statusResponses);
        } catch (Exception e) {
            ApiClient.showToast(fragment.getContext(), "Error");
        }
    }
}

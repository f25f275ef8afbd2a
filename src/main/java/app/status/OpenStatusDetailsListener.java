/*
 * Opens the status details screen when the user's own status row is tapped. StatusListObserver
 * attaches it only when that row has statuses to show.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;

public final class OpenStatusDetailsListener implements View.OnClickListener {
    public final app.status.StatusFragment fragment;

    @Override
    public final void onClick(View view) {
        StatusFragment fragment = this.fragment;
        fragment.startActivity(new Intent(fragment.getActivity(), StatusDetailsActivity.class));
    }

    public OpenStatusDetailsListener(StatusFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Renders each new status list into StatusDetailsActivity's adapter and ends the pull-to-refresh
 * spinner.
 */
package app.statusdetails.listeners;

import android.view.View;

import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class StatusListObserver implements Observer {
  public final StatusDetailsActivity activity;

  public StatusListObserver(StatusDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    StatusDetailsActivity statusActivity = activity;
    List statuses = (List) value;
    statusActivity.swipeRefresh.setRefreshing(false);
    // A null list is stored as it is, so the adapter must handle a null statuses field.
    statusActivity.adapter.statuses = statuses;
    statusActivity.adapter.notifyDataSetChanged();
    // A null list and an empty list both make the empty-state view visible.
    if (statuses == null || statuses.size() == 0) {
       statusActivity.noStatusView.setVisibility(View.VISIBLE);
    }
  }
}

package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Closes the deep-search dialog without searching.
 */
public final class DeepSearchCancelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DeepSearchCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.deepSearchDialog.dismiss();
    }
}

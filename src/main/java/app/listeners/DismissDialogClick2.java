package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Closes the deep search dialog, which must already exist on the activity.
 */
public final class DismissDialogClick2 implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View it) {
        MainActivity mainActivity = this.activity;
        mainActivity.deepSearchDialog.dismiss();
    }

    public DismissDialogClick2(MainActivity activity) {
        this.activity = activity;
    }
}

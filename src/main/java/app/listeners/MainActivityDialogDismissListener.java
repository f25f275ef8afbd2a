package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class MainActivityDialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityDialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Dismisses searchDialog but leaves the field set. A null field throws here.
     */
    public final void onClick(View view) {
        this.activity.searchDialog.dismiss();
    }
}

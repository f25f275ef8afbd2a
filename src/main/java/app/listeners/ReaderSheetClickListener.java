/*
 * On click, calls the main activity's shareApp and then closes the static floating action menu, in
 * that order.
 */
package app.listeners;

import com.pelvatro.MainActivity;

public final class ReaderSheetClickListener implements android.view.View.OnClickListener {

    public final MainActivity activity;

    public ReaderSheetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View clickedView) {
        MainActivity activity = this.activity;
        activity.shareApp();
        MainActivity.fabMenu.close(true);
    }
}

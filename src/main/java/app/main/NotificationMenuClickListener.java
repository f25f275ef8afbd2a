package app.main;

import android.view.MenuItem;
import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The notification bell's action view: handled like a tap on its menu item (hides the badge and
 * opens the notifications list).
 */
public final class NotificationMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MenuItem item;

    public NotificationMenuClickListener(MainActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        activity.onOptionsItemSelected(item);
    }
}

package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.pelvatro.Settings;
import com.pelvatro.SplashScreen;

import java.util.Objects;

/**
 * Restarts the app by scheduling SplashScreen through AlarmManager and then ending the process.
 */
public final class AppRestarter implements Runnable {
    public final Settings settings;

    public AppRestarter(Settings settings2) {
        this.settings = settings2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Settings settings2 = this.settings;
        int defaultValue = Settings.defaultValue;
        Objects.requireNonNull(settings2);
        // Schedule the splash screen to start shortly, then kill the process to restart the app
        PendingIntent pendingIntent = PendingIntent.getActivity(settings2, 123456, new Intent(settings2, SplashScreen.class), 268435456 | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) settings2.getSystemService("alarm")).set(1, System.currentTimeMillis() + 100L, pendingIntent);
        System.exit(0);
    }
}

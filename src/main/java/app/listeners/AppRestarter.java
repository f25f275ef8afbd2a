package app.listeners;

import android.content.Context;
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

    public AppRestarter(Settings settings) {
        this.settings = settings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Settings settings = this.settings;
        Objects.requireNonNull(settings);
        // Schedule the splash screen to start shortly, then kill the process to restart the app
        PendingIntent pendingIntent = PendingIntent.getActivity(settings, 123456, new Intent(settings, SplashScreen.class), Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);
        System.exit(0);
    }
}

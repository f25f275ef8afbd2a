package app.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.pelvatro.MainActivity;
import com.pelvatro.NotesLists;
import com.pelvatro.Settings;
import com.pelvatro.SplashScreen;
import com.pelvatro.dataModels.Logs;

import java.util.Objects;

public final class SplashRouter implements Runnable {
    public final SplashScreen activity;
    public final Bundle extras;

    public SplashRouter(SplashScreen splashScreen, Bundle bundle) {
        this.activity = splashScreen;
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashScreen splashScreen = this.activity;
        Bundle bundle = this.extras;
        Objects.requireNonNull(splashScreen);
        // A null bundle, a missing "go_to" key or a null value all open MainActivity.
        if (bundle == null || !bundle.containsKey("go_to")) {
            splashScreen.startActivity(new Intent(splashScreen, MainActivity.class));
        } else {
            String string = bundle.getString("go_to");
            // Logs the raw value, "null" included, before routing.
            Logs.d("bundle_gogo", "" + string);
            if (string != null) {
                switch (string) {
                    case "notes":
                        splashScreen.startActivity(new Intent(splashScreen, NotesLists.class));
                        break;
                    case "settings":
                        splashScreen.startActivity(new Intent(splashScreen, Settings.class));
                        break;
                    // Bookmarks go through MainActivity, with the same "go_to" value passed on.
                    case "bookmarks": {
                        Intent intent = new Intent(splashScreen, MainActivity.class);
                        intent.putExtra("go_to", "bookmarks");
                        splashScreen.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                splashScreen.startActivity(new Intent(splashScreen, MainActivity.class));
            }
        }
        // Always runs, so the splash is removed whichever branch was taken.
        splashScreen.finish();
    }
}

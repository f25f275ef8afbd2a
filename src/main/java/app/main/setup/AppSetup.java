package app.main.setup;

import android.app.Activity;

/**
 * Start-up hook MainActivity calls once from onCreate. The first commit keeps no body for it and
 * no caller relies on any effect, so it sets nothing up.
 */
public final class AppSetup {

    public static void init(Activity activity) {
    }
}

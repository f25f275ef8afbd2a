/*
 * Singleton completion listener for Mobile Ads initialization: pass instance where a listener is
 * required. The callback makes no use of the InitializationStatus it receives.
 */
package app.bible.core;

import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener instance = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        MyApplication myApplication = MyApplication.instance;
    }
}

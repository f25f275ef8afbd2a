/*
 * Offers a static notifyFinished whose body leaves callback and total untouched.
 */
package app.ads2;

import com.pelvatro.dataModels.Config;

public final class InstallNotifier {

    public static void notifyFinished(final Config.OnInstallFinished callback, final int total) {
    }
}

/*
 * Builds the app's storage layout under the internal files directory: a SuperBible base folder
 * holding .prefs, .medias and .mp. Path methods read the static context, so getInstance must be
 * called first; each call to it replaces that context.
 */
package app.core;

import android.content.Context;

import java.io.File;

public class StorageManager {
    public static StorageManager instance;
    public static Context context;

    public static synchronized StorageManager getInstance(Context mContext) {
        context = mContext;
        if (instance == null) {
            instance = new StorageManager();
        }

        return instance;
    }

    public StorageManager createDirectories() {

        // Creating the general application directory
        final String basePath = getBasePath();
        File baseDir = new File(basePath);
        if (!baseDir.exists()) {
            // mkdir creates one level only, so the base folder is made before the three folders
            // inside it.
            baseDir.mkdir();
        }

        File settingsDir = new File(getBasePath() + ".prefs");
        File mediaDir = new File(getMediaPath());
        File mpDir = new File(getMpPath());

        if (!settingsDir.exists()) {
            settingsDir.mkdir();
        }
        if (!mediaDir.exists()) {
            mediaDir.mkdir();
        }
        if (!mpDir.exists()) {
            mpDir.mkdir();
        }

        // Returns the singleton so calls can be chained.
        return instance;
    }

    public String getBasePath() {
        String separator = File.separator;
        // Ends with a separator so names append directly, e.g. <files dir>/SuperBible/.medias.
        return context.getFilesDir() + separator + "SuperBible" + separator;
    }

    public String getMediaPath() {
        return getBasePath() + ".medias";
    }

    public String getMpPath() {
        return getBasePath() + ".mp";
    }
}

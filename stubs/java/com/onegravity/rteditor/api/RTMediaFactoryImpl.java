// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor.api;

import android.content.Context;

/** Where media would be stored; this editor holds text only. */
public class RTMediaFactoryImpl implements RTMediaFactory {
    private final Context context;
    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
        this.externalStorage = externalStorage;
    }

    public boolean usesExternalStorage() {
        return externalStorage;
    }
}

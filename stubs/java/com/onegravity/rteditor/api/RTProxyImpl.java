// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor.api;

import android.app.Activity;

/** The activity the editor works for. */
public class RTProxyImpl implements RTProxy {
    private final Activity activity;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

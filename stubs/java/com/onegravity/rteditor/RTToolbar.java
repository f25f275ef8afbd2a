// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor;

import android.view.ViewGroup;

public interface RTToolbar {
    void setToolbarContainer(ViewGroup container);

    ViewGroup getToolbarContainer();

    void setToolbarListener(RTToolbarListener listener);

    int getId();
}

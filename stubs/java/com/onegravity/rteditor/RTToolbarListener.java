// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor;

/** What the toolbar's buttons ask for. */
public interface RTToolbarListener {
    void onBold();

    void onItalic();

    void onUnderline();
}

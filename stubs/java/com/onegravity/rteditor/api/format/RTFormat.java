// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor.api.format;

/** The formats an editor returns its text in. */
public abstract class RTFormat {
    public static final Html HTML = new Html();
    public static final PlainText PLAIN_TEXT = new PlainText();

    public static final class Html extends RTFormat {
    }

    public static final class PlainText extends RTFormat {
    }
}

/*
 * A shared single instance that ignores native ad load callbacks, for callers that need a listener
 * object.
 */
package app.comments.ui;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;

public final class NoOpEventListener implements NativeAdListener {

    public static final NoOpEventListener instance = new NoOpEventListener();

    @Override public final void onNativeAdLoaded(NativeAdHolder holder){}

}

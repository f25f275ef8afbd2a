/*
 * Adapts BibleReader to NativeAdListener: each loaded native ad holder is passed unchanged to the
 * reader's onNativeAdLoaded.
 */
package app.listeners;

import com.pelvatro.BibleReader;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;

public final class ReaderListenerBinder implements NativeAdListener {

    public final BibleReader reader;

    public ReaderListenerBinder(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onNativeAdLoaded(NativeAdHolder nativeAdHolder) {
        final BibleReader reader = this.reader;
        reader.onNativeAdLoaded(nativeAdHolder);
    }
}

/*
 * Stores each loaded native ad holder on the reader's nativeAd field, replacing the earlier
 * reference.
 */
package app.listeners;

import com.pelvatro.BibleReader;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;

public final class ReaderViewListener implements NativeAdListener {
    public final BibleReader readerHolder;

    public ReaderViewListener(BibleReader readerHolder) {
        this.readerHolder = readerHolder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAdHolder nativeAdHolder) {
        this.readerHolder.nativeAd = nativeAdHolder;
    }
}

/*
 * Refreshes the reader's native ad on each emission from an RxJava source. The ad loaded before is
 * destroyed first.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;

import app.ads.NativeAdHolder;

public final class AdLoadObserver implements io.reactivex.functions.Consumer {
    public final BibleReader bibleReader;

    public AdLoadObserver(BibleReader bibleReader) {
        this.bibleReader = bibleReader;
    }

    @Override
    public final void accept(Object obj) {
        BibleReader bibleReader = this.bibleReader;
        Long l = (Long) obj;
        NativeAdHolder nativeAdHolder = bibleReader.loadedNativeAd;
        if (nativeAdHolder != null) {
            nativeAdHolder.destroyAd();
        }
        // A new ad is requested only while the reader is resumed, so a paused reader just drops
        // its old ad.
        if (bibleReader.isResumed) {
            Config.loadNativeAd(bibleReader, bibleReader.adContainer, BibleReader.isDarkMode(), bibleReader, "BibleReaderActivity", true);
        }
    }
}

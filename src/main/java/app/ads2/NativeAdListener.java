package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.ObservableEmitter;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final ObservableEmitter callback;

    public NativeAdListener(final ObservableEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd ad) {
        // The cast requires the emitter; one ad is emitted, then the stream
        // completes.
        final io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) this.callback;
        emitter.onNext(ad);
        emitter.onComplete();
    }
}

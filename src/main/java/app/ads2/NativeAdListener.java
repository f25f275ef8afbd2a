package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;

import j.a.e_2;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final e_2 callback;

    public NativeAdListener(final e_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd ad) {
        // The cast requires the j.a.p.e.b.b.a emitter; one ad is emitted, then the stream
        // completes.
        final j.a.p.e.b.b.a emitter = (j.a.p.e.b.b.a) this.callback;
        emitter.f(ad);
        emitter.d();
    }
}

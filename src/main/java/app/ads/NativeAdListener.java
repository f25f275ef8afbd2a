/*
 * Callback that receives the NativeAdHolder wrapping a native ad once it has loaded.
 */
package app.ads;

public interface NativeAdListener {

    void onNativeAdLoaded(NativeAdHolder adHolder);


}

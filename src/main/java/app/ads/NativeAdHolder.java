/*
 * Holds a native ad as a plain Object; destroyAd casts it to NativeAd, destroys it and prints any
 * exception, including a failed cast.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder {

    public Object nativeAd;

    public NativeAdHolder(Object nativeAd) {
        this.nativeAd = nativeAd;
    }


    public void destroyAd() {
        try {
            ((NativeAd) nativeAd).destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

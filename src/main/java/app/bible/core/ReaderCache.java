/*
 * Lazily created singleton that builds an LRU bitmap cache sized by available heap. Building it
 * also stores the app's Volley request queue in the static requestQueue field.
 */
package app.bible.core;

import app.network.ApiClient;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.Pair;

import com.pelvatro.api.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderCache {
    public static com.android.volley.RequestQueue requestQueue;
    public static ReaderCache instance;
    private LruCache<String, Bitmap> lruCache;
    private Map<String, String> bibleTextCache = new HashMap<>();
    private Map<String, Pair<String, List<String>>> bibleBooksCache = new HashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    public ReaderCache() {
        requestQueue = ApiClient.getRequestQueue(MyApplication.getAppContext());
        // Capacity and sizeOf are both in kilobytes. A 256 MB heap gives 262144 / 8 = 32768 KB,
        // and a 1000x1000 ARGB_8888 bitmap counts as 4000000 / 1024 = 3906 KB, so about eight such
        // bitmaps fit.
        lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * There is no locking, so the first call is expected to come from one thread.
     */
    public static ReaderCache getInstance() {
        if (instance == null) {
            instance = new ReaderCache();
        }
        return instance;
    }

}

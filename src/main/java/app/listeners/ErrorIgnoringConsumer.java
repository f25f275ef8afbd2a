/*
 * Shared singleton consumer that takes a Throwable and neither reports nor rethrows it, so errors
 * passed here show nothing.
 */
package app.listeners;

import com.pelvatro.BulkAudioDownload;

public final class ErrorIgnoringConsumer implements io.reactivex.functions.Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public final void accept(Object it) {
        Throwable th = (Throwable) it;
        int i = BulkAudioDownload.defaultOffset;
    }
}

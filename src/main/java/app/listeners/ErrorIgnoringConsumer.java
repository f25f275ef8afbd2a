package app.listeners;

import com.pelvatro.BulkAudioDownload;

/**
 * Shared error handler that takes a Throwable and does nothing with it.
 */
public final class ErrorIgnoringConsumer implements j.a.o.b {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public final void a(Object it) {
        Throwable th = (Throwable) it;
        int i = BulkAudioDownload.defaultOffset;
    }
}

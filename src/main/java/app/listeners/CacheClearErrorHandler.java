package app.listeners;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless error consumer for the image-cache clearing task; a failure is only printed.
 */
public final class CacheClearErrorHandler implements Consumer {
    public static final CacheClearErrorHandler instance = new CacheClearErrorHandler();

    @Override
    public final void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}

package app.listeners;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer for the image-cache clearing task; each emission needs no action.
 */
public final class CacheClearSuccessHandler implements Consumer {
    public static final CacheClearSuccessHandler instance = new CacheClearSuccessHandler();

    @Override
    public final void accept(Object result) {
    }
}

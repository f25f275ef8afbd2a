package app.listeners;

import io.reactivex.functions.Action;

/**
 * Shared stateless completion action for the image-cache clearing task; nothing follows it.
 */
public final class CacheClearCompleteHandler implements Action {
    public static final CacheClearCompleteHandler instance = new CacheClearCompleteHandler();

    @Override
    public final void run() {
    }
}

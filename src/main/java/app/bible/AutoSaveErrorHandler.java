package app.bible;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless error consumer for the note editor's 70-second timer; the Throwable is ignored.
 */
public final class AutoSaveErrorHandler implements Consumer<Throwable> {
    public static final AutoSaveErrorHandler INSTANCE = new AutoSaveErrorHandler();

    @Override
    public final void accept(Throwable e) {
    }
}

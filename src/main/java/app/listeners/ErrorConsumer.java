/*
 * Shared error consumer for RxJava subscriptions; it receives a Throwable and neither logs nor
 * rethrows it.
 */
package app.listeners;

import com.pelvatro.NoteEditor;

public final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable e) {
        int noId = NoteEditor.NO_ID;
    }
}

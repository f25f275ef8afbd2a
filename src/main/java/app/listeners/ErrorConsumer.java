package app.listeners;

import com.pelvatro.NoteEditor;

/**
 * Holds no state, so one shared INSTANCE is used. The received Throwable is neither rethrown nor
 * logged.
 */
public final class ErrorConsumer implements j.a.o.b<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void a(Throwable e) {
        int noId = NoteEditor.NO_ID;
    }
}

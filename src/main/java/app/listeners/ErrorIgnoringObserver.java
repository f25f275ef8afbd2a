package app.listeners;

/**
 * Shared instance that takes a Throwable and does nothing with it.
 */
public final class ErrorIgnoringObserver implements j.a.o.b {
    public static final ErrorIgnoringObserver instance = new ErrorIgnoringObserver();

    @Override
    public final void a(Object obj) {
        Throwable error = (Throwable) obj;
    }
}

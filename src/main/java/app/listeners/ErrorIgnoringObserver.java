/*
 * RxJava consumer that casts each error it receives and then discards it; one shared instance.
 */
package app.listeners;

public final class ErrorIgnoringObserver implements io.reactivex.functions.Consumer {
    public static final ErrorIgnoringObserver instance = new ErrorIgnoringObserver();

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
    }
}

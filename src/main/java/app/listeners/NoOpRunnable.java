/*
 * An RxJava Action that does nothing; one shared instance.
 */
package app.listeners;

public final class NoOpRunnable implements io.reactivex.functions.Action {
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public final void run() {
    }
}

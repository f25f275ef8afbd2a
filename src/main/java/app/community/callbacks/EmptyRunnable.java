/*
 * A shared no-op RxJava Action for places that need an action but nothing to happen.
 */
package app.community.callbacks;

public final class EmptyRunnable implements io.reactivex.functions.Action {
    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public final void run() {
        // nothing to do
    }

}

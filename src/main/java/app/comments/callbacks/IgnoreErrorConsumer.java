/*
 * A stateless RxJava consumer that discards every Throwable it receives.
 */
package app.comments.callbacks;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Throwable> {

    /**
     * One shared instance serves all callers because it keeps no state.
     */
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    // Errors are deliberately ignored.
    @Override
    public final void accept(Throwable e) {
    }
}

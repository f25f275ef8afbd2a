/*
 * A stateless RxJava consumer that discards every Long value it receives.
 */
package app.comments.callbacks;

import io.reactivex.functions.Consumer;

public final class IgnoreLongConsumer implements Consumer<Long> {

    /**
     * One shared instance serves all callers because it keeps no state.
     */
    public static final IgnoreLongConsumer INSTANCE = new IgnoreLongConsumer();

    // The emitted value is deliberately ignored.
    @Override
    public final void accept(Long response) {
    }
}

/*
 * Shared consumer that drops every value it receives, for subscriptions whose values need no
 * handling.
 */
package app.game;

import io.reactivex.functions.Consumer;

public final class LongIgnoreCallback implements Consumer {

    public static final LongIgnoreCallback INSTANCE = new LongIgnoreCallback();

    @Override
    public final void accept(Object o) {
        // Ticks are ignored.
    }

}

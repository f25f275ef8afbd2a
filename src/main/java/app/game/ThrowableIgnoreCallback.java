/*
 * Shared error consumer that drops every error it receives, so errors sent to it have no visible
 * effect.
 */
package app.game;

import io.reactivex.functions.Consumer;

public final class ThrowableIgnoreCallback implements Consumer {

    public static final ThrowableIgnoreCallback INSTANCE = new ThrowableIgnoreCallback();

    @Override
    public final void accept(Object o) {
        // Errors are ignored.
    }

}

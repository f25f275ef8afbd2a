/*
 * Shared consumer that casts each emitted value to Long and does nothing else, so a non-Long value
 * throws ClassCastException.
 */
package app.listeners;

import com.pelvatro.Settings;

import io.reactivex.functions.Consumer;

public final class NoOpLongConsumer implements Consumer {
    public static final NoOpLongConsumer instance = new NoOpLongConsumer();

    @Override
    public final void accept(Object value) {
        Long tick = (Long)value;
        int defaultValue = Settings.defaultValue;
    }
}

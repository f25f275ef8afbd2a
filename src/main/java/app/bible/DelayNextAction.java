package app.bible;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer for the one-second delay before the editor's interstitial; the tick
 * value is ignored and the completion action does the work.
 */
public final class DelayNextAction implements Consumer<Long> {
    public static final DelayNextAction INSTANCE = new DelayNextAction();

    @Override
    public final void accept(Long tick) {
    }
}

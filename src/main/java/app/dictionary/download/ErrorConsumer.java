/*
 * Receives error values and discards them, so any failure routed here ends silently.
 */
package app.dictionary.download;

public class ErrorConsumer implements io.reactivex.functions.Consumer {

    /**
     * One shared instance is enough, since the class holds no state.
     */
    public static final ErrorConsumer instance = new ErrorConsumer();

    public ErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
        // Download errors are ignored.
    }
}

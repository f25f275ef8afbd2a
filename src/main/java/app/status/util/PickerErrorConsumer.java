package app.status.util;

import com.pelvatro.christian_community.components.StatusPreviewComponent;

/**
 * Error handler that discards the throwable and only reads a static value from the status preview
 * component.
 */
public final class PickerErrorConsumer implements io.reactivex.functions.Consumer {

    /**
     * Holds no state, so this one shared instance can serve every subscription.
     */
    public static final PickerErrorConsumer INSTANCE = new PickerErrorConsumer();

    // Errors are ignored; only the component's static state is touched.
    @Override
    public final void accept(Object o) {
        Throwable t = (Throwable) o;
        int defaultValue = StatusPreviewComponent.DEFAULT_VALUE;
    }
}

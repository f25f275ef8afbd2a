package app.editor.picker;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

public final class PickerErrorLogger implements io.reactivex.functions.Consumer {
    /**
     * Holds no state, so this one shared instance can serve every subscription.
     */
    public static final PickerErrorLogger INSTANCE = new PickerErrorLogger();

    // Errors are ignored; only the picker's static state is touched.
    @Override
    public final void accept(Object o) {
        Throwable t = (Throwable) o;
        int defaultFlag = MediaPicker.DEFAULT_FLAG;
    }
}

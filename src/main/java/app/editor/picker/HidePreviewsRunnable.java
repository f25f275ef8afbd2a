/*
 * Hides the picker's three bubble views together in one call.
 */
package app.editor.picker;

import android.view.View;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

public final class HidePreviewsRunnable implements Runnable {
    public final MediaPicker mediaPicker;

    public HidePreviewsRunnable(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public final void run() {
        MediaPicker mediaPicker = this.mediaPicker;
        // GONE rather than INVISIBLE, so the bubbles also stop taking layout space.
        mediaPicker.leftBubble.setVisibility(View.GONE);
        mediaPicker.middleBubble.setVisibility(View.GONE);
        mediaPicker.rightBubble.setVisibility(View.GONE);
    }
}

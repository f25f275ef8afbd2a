/*
 * Abandons text post creation when its dialog button is pressed, dismissing the dialog first and
 * then finishing CreateTextPostActivity. The button index is ignored, and a null activity fails
 * with NullPointerException before either step.
 */
package text.post.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;

import java.util.Objects;

public final class TextPostCancelListener implements DialogInterface.OnClickListener {
    public final CreateTextPostActivity activity;
    public TextPostCancelListener(CreateTextPostActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity v = this.activity;
        Objects.requireNonNull(v);
        dialog.dismiss();
        v.finish();
    }
}

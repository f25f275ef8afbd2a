/*
 * Click listener that closes the cross-reference download screen by finishing its activity,
 * whatever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.CrossReferenceDownloadActivity;

public final class CrossReferenceCloseListener implements View.OnClickListener {
    public final CrossReferenceDownloadActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.finish();

    }

    public CrossReferenceCloseListener(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }
}

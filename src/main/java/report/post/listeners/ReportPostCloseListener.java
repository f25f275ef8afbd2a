/*
 * Closes the report screen by finishing its activity when the dialog button it is attached to is
 * pressed. The dialog and the button index are not read.
 */
package report.post.listeners;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;

public final class ReportPostCloseListener implements DialogInterface.OnClickListener {
    public final ReportPostActivity activity;

    public ReportPostCloseListener(ReportPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}

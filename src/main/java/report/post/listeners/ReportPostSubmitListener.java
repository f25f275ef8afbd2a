/*
 * Validates the report form and sends it to the server. On a tap it reads the message and the
 * selected report type from ReportPostActivity. It builds a PostReportModel from the activity's
 * fields and the stored user's uid, shows the progress dialog, and subscribes a
 * ReportPostObserver, which dismisses that dialog.
 */
package report.post.listeners;

import android.view.View;

import app.core.PrefsManager;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.PostReportModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.network.ApiClient;

public final class ReportPostSubmitListener implements View.OnClickListener {
    public final ReportPostActivity activity;

    public ReportPostSubmitListener(ReportPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ReportPostActivity v = this.activity;
        final String reportMessage = v.messageInput.getText().toString();
        // "Others" needs a written message; any other tag can be sent without one
        if (v.selectedReportType == null || (v.selectedReportType.equals("Others") && reportMessage.isEmpty())) {
            ApiClient.showToast(v, ApiClient.getLocalizedString(v, "fill_all_forms"));
            return;
        }

        PostReportModel reportModel = new PostReportModel();
        reportModel.setItem_uid(v.postUid);
        reportModel.setItem_type(v.itemType);
        reportModel.setPost_type(v.postType);
        reportModel.setReport_tag(v.selectedReportType);
        reportModel.setReport_msg(reportMessage);
        reportModel.setUser_uid(PrefsManager.getInstance(v).getUser().getUid());

        // The dialog is shown before the request starts, so ReportPostObserver has a dialog to
        // dismiss on success or error.
        v.progressDialog.show();
        ApiClient.getService(v).reportPost(
                new BasePayload<>("christiancommunity@reportPost", 0, reportModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportPostObserver(v));
    }
}

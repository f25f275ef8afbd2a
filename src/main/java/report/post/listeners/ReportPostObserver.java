/*
 * Receives the result of the post report request and tells the user how it went, after first
 * dismissing the activity's progress dialog. A true status opens a titled success dialog with the
 * server's message and an OK button that finishes the activity. A false status shows a localized
 * error toast and leaves the form open.
 */
package report.post.listeners;

import android.app.AlertDialog;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import app.network.ApiClient;

public class ReportPostObserver implements SingleObserver {
    public final ReportPostActivity activity;

    public ReportPostObserver(ReportPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload resp_payload = (BaseResponsePayload) o;
        ReportPostActivity activity = this.activity;
        activity.progressDialog.dismiss();

        if(resp_payload.getStatus()){
            AlertDialog.Builder alert_dlg_builder = new AlertDialog.Builder(activity);
            // Concatenating with "" makes the message a String, so a null message would appear as
            // the text "null".
            alert_dlg_builder.setMessage(resp_payload.getMsg() + "").setPositiveButton(ApiClient.getLocalizedString(activity, "ok"), new ReportPostCloseListener(activity));
            AlertDialog alert_dialog = alert_dlg_builder.create();
            alert_dialog.setTitle(ApiClient.getLocalizedString(activity, "success"));
            alert_dialog.show();
        }else{
            ApiClient.showToast(activity, ApiClient.getLocalizedString(activity, "post_report_error"));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only close the progress dialog, so the user gets no message and stays on the
        // form.
        this.activity.progressDialog.dismiss();
    }
}

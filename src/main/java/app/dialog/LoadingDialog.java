/*
 * Wraps a spinner dialog. The constructor builds an inner ProgressDialog with the
 * AppCompatAlertDialogStyle theme. showMessage makes that inner dialog non-cancelable with a
 * spinner and the given message, then shows it. dismiss closes the inner dialog rather than this
 * object.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelvatro.superenglishandhindibible.R;

public class LoadingDialog extends ProgressDialog {
    public ProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        super(context);
       progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);


    }

    public void showMessage(String message) {
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);

        progressDialog.show();
    }

    @Override
    public void dismiss() {
        if (progressDialog != null) progressDialog.dismiss();
    }
}

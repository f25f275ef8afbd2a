package app.verification;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.google.android.gms.tasks.OnFailureListener;

// Failure listener for the SMS retriever task; it only touches the activity's static counter.
public final class VerificationFailureListener implements OnFailureListener {
    /**
     * Shared instance: with no fields to carry per-call state, every task can register this same
     * object.
     */
    public static final VerificationFailureListener instance = new VerificationFailureListener();

    @Override
    public final void onFailure(Exception exception) {
        int FireBaseUserColoursNumberOfRecords = SMSVerificationActivity.INITIAL_VALUE;
    }
}

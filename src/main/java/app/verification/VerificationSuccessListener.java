package app.verification;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.google.android.gms.tasks.OnSuccessListener;

// Success listener for the SMS retriever task; it only touches the activity's static counter.
public final class VerificationSuccessListener implements OnSuccessListener {
    /**
     * Shared instance: the class holds no fields, so one object can serve every task that
     * registers it.
     */
    public static final VerificationSuccessListener instance = new VerificationSuccessListener();

    @Override
    public final void onSuccess(Object obj) {
        final Void aVoid = (Void) obj;
        int FireBaseUserColoursNumberOfRecords = SMSVerificationActivity.INITIAL_VALUE;
    }
}

/*
 * Receives the message text from SMSBroadCastReceiver and passes it to the bound
 * SMSVerificationActivity, which fills in the verification pin from it.
 */
package app.verification;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.receivers.SMSBroadCastReceiver;

// Receiver listener bound to the verification activity.
public final class VerificationReceiverCallback implements SMSBroadCastReceiver.Listener {
    public final SMSVerificationActivity activity;

    public VerificationReceiverCallback(SMSVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsReceived(String message) {
        this.activity.fillPinFromSms(message);
    }
}

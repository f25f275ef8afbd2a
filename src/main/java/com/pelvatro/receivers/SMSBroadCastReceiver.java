package com.pelvatro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Receives the SMS that SmsRetriever matched for this app and hands its text to the listener the
 * verification screen set.
 */
public class SMSBroadCastReceiver extends BroadcastReceiver {

    public static Listener listener;

    public interface Listener {
        void onSmsReceived(String message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            String message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null && listener != null) {
                listener.onSmsReceived(message);
            }
        }
    }
}

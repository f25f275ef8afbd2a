package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

import java.util.Objects;

public final class FeedbackDialogBinder implements MessageDialogFragment.ViewReadyCallback {
    public final MainActivity activity;

    public FeedbackDialogBinder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // app.dialog.MessageDialogFragment.ViewReadyCallback
    public final void onViewReady(View view, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // The layout must contain all five ids, or findViewById returns null and setting a
        // listener throws.
        Button button = (Button) view.findViewById(R.id.cancelFeedBack);
        Button button2 = (Button) view.findViewById(R.id.sendFeedBack);
        EditText editText = (EditText) view.findViewById(R.id.feedbackName);
        EditText editText2 = (EditText) view.findViewById(R.id.feedbackNumber);
        EditText editText3 = (EditText) view.findViewById(R.id.feedbackContent);
        button.setOnClickListener(new DismissDialogClick(mainActivity));
        button2.setOnClickListener(new FeedbackSubmitListener(mainActivity, editText, editText2, editText3));
    }
}

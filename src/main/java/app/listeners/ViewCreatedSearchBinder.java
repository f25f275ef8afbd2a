/*
 * Wires the deep-search dialog once its view exists. The search button gets a
 * DeepSearchClickListener that holds the All and Old radio buttons, the English radio button and
 * the keyword field. Cancel gets a DeepSearchCancelClickListener.
 */
package app.listeners;

import android.os.Bundle;

import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

import app.dialog.MessageDialogFragment;

public final class ViewCreatedSearchBinder implements MessageDialogFragment.ViewReadyCallback {

    public final MainActivity activity;

    public ViewCreatedSearchBinder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewReady(android.view.View dialogView, Bundle bundle) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);

        // No New Testament or Hindi button is looked up. DeepSearchClickListener treats neither
        // All nor Old checked as New, and English unchecked as hindi, so the buttons fetched here
        // are enough.
        android.widget.RadioButton allButton = (android.widget.RadioButton) dialogView.findViewById(R.id.allTestament);
        android.widget.RadioButton oldTestamentButton = (android.widget.RadioButton) dialogView.findViewById(R.id.oldTestament);
        android.widget.Button cancelButton = (android.widget.Button) dialogView.findViewById(R.id.cancelButton);
        android.widget.Button searchButton = (android.widget.Button) dialogView.findViewById(R.id.searchButton);
        android.widget.RadioButton searchInEnglishButton = (android.widget.RadioButton) dialogView.findViewById(R.id.searchInEnglish);
        android.widget.EditText keywordField = (android.widget.EditText) dialogView.findViewById(R.id.keyWord);

        // The views are passed rather than their values, so the listener reads the choices when
        // search is pressed, not when the dialog opened.
        searchButton.setOnClickListener(
            new DeepSearchClickListener(
                activity,
                allButton,
                oldTestamentButton,
                searchInEnglishButton,
                keywordField
            )
        );

        cancelButton.setOnClickListener(new DeepSearchCancelClickListener(activity));
    }
}

/*
 * Handles the search button of the deep-search dialog that ViewCreatedSearchBinder wires. It turns
 * the radio choices into a testament scope and a language table name. It then either warns that a
 * keyword is needed, or closes the dialog and opens DeepSearchResults with book, keyword and
 * language extras.
 */
package app.listeners;

import com.pelvatro.DeepSearchResults;
import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessagePopup;
import app.util.EditTextUtils;

public final class DeepSearchClickListener implements android.view.View.OnClickListener {

    public final MainActivity activity;
    public final android.widget.RadioButton allButton;
    public final android.widget.RadioButton oldTestamentButton;
    public final android.widget.RadioButton searchInEnglishButton;
    public final android.widget.EditText keywordField;

    public DeepSearchClickListener(
        MainActivity activity,
        android.widget.RadioButton allButton,
        android.widget.RadioButton oldTestamentButton,
        android.widget.RadioButton searchInEnglishButton,
        android.widget.EditText keywordField
    ) {
        this.activity = activity;
        this.allButton = allButton;
        this.oldTestamentButton = oldTestamentButton;
        this.searchInEnglishButton = searchInEnglishButton;
        this.keywordField = keywordField;
    }

    @Override
    public final void onClick(android.view.View searchButton) {
        final MainActivity activity = this.activity;
        final android.widget.RadioButton allButton = this.allButton;
        final android.widget.RadioButton oldTestamentButton = this.oldTestamentButton;
        final android.widget.RadioButton searchInEnglishButton = this.searchInEnglishButton;
        final android.widget.EditText keywordField = this.keywordField;

        String selectedBook;
        // The scope is chosen in the order All, Old, then New. If neither of the first two buttons
        // is checked, the search covers the New Testament, so New needs no button of its own here.
        if (allButton.isChecked()) {
            selectedBook = "All";
        } else if (oldTestamentButton.isChecked()) {
            selectedBook = "Old";
        } else {
            selectedBook = "New";
        }

        // Any state other than English checked sends hindi as the language.
        String selectedLanguage = searchInEnglishButton.isChecked()
            ? "niv_english"
            : "hindi";
        // Because the text is trimmed, a keyword made only of spaces counts as empty and gets the
        // prompt.
        String searchKeyword = EditTextUtils.getTrimmedText(keywordField);

        if (searchKeyword.equals("")) {
            MessagePopup.show(
                activity.context,
                activity.getSupportFragmentManager(),
                activity.resources.getString(R.string.enter_a_keyword),
                0
            );
        } else {
            // The dialog is dismissed only when the keyword is non-empty. With an empty keyword it
            // stays open behind the popup, so the user can type again.
            activity.deepSearchDialog.dismiss();
            android.content.Intent resultsIntent = new android.content.Intent(activity.context, DeepSearchResults.class);
            resultsIntent.putExtra("book", selectedBook);
            resultsIntent.putExtra("keyword", searchKeyword);
            resultsIntent.putExtra("language", selectedLanguage);
            activity.startActivity(resultsIntent);
        }
    }
}

/*
 * Runs an opponent search from the typed text: the trimmed query becomes the list's custom payload
 * and the opponent list loads again.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.SearchUserActivity;

public final class OpponentSearchClickListener implements View.OnClickListener {

    public final SearchUserActivity activity;

    public OpponentSearchClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Trimming turns a query of only spaces into an empty string.
        String query = activity.searchField.getText().toString().trim();
        activity.opponentList.setCustomPayload(activity.createSearchPayload(query)).initializeOpponents();
    }

}

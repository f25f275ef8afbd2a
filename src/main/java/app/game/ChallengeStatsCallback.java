/*
 * Fills the challenge decision screen with the player's and the opponent's play statistics from a
 * server response, formatted as yellow HTML lines. The progress bar is hidden first on success and
 * on failure, before any parsing.
 */
package app.game;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.bible.core.ResponseCallback;

import com.pelvatro.quiz.ChallengeDecision;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.VolleyError;

public class ChallengeStatsCallback implements ResponseCallback {

    public final ChallengeDecision decision;

    public ChallengeStatsCallback(ChallengeDecision decision) {
        this.decision = decision;
    }

    @Override
    public void onSuccess(JSONObject response) {
        decision.progressBar.setVisibility(View.GONE);
        try {
            // Only a response with status true and a data object is shown; anything else leaves
            // both stat views as they were.
            if (response.has("status") && response.getBoolean("status") &&
                    response.has("data")) {
                JSONObject data = response.getJSONObject("data");
                JSONObject jsonObject = new JSONObject(), opponentStats = new JSONObject();
                // Each side is optional: a missing me or opponent block skips only that side's
                // view.
                if (data.has("me")) {
                    jsonObject = data.getJSONObject("me");
                    // Example: total_plays 12, num_won 7, num_loss 4 and num_drew 1 render four
                    // lines such as Total Play: 12 and Wins: 7, with two non-breaking spaces after
                    // each label.
                    String statsText = "<span style='color:#FCF80A;'>Total Play:&nbsp;&nbsp; " + jsonObject.getInt("total_plays") +
                            "</span><br><span style='color:#FCF80A;'>Wins:&nbsp;&nbsp; " + jsonObject.getInt("num_won") +
                            "</span><br><span style='color:#FCF80A'>Losses:&nbsp;&nbsp; " + jsonObject.getInt("num_loss") +
                            "</span><br><span style='color:#FCF80A'>Draws:&nbsp;&nbsp; " + jsonObject.getInt("num_drew") + "</span>";
                    ((TextView)decision.findViewById(R.id.my_stats)).setText(Html.fromHtml(statsText));
                }
                // The opponent text is built the same way and goes to the opponent_stats view.
                if (data.has("opponent")) {
                    opponentStats = data.getJSONObject("opponent");
                    String statsText = "<span style='color:#FCF80A;'>Total Play:&nbsp;&nbsp; " + opponentStats.getInt("total_plays") +
                            "</span><br><span style='color:#FCF80A;'>Wins:&nbsp;&nbsp; " + opponentStats.getInt("num_won") +
                            "</span><br><span style='color:#FCF80A'>Losses:&nbsp;&nbsp; " + opponentStats.getInt("num_loss") +
                            "</span><br><span style='color:#FCF80A'>Draws:&nbsp;&nbsp; " + opponentStats.getInt("num_drew") + "</span>";
                    ((TextView)decision.findViewById(R.id.opponent_stats)).setText(Html.fromHtml(statsText));
                }
            }
        } catch (JSONException e) {
            // A missing or non-integer field ends the method, so a bad me block also keeps the
            // opponent stats from being shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        // On a network error only the progress bar is hidden; the stat views keep their previous
        // text.
        decision.progressBar.setVisibility(View.GONE);
    }

}

/*
 * Accepts a pending challenge: it logs an analytics event, opens the quiz board with the opponent
 * and challenge as extras, tells the server about the acceptance when a user is stored, and closes
 * the decision screen. A click does nothing while the decision screen holds no challenge
 * notification.
 */
package app.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.network.ApiClient;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.ChallengeDecision;
import com.pelvatro.quiz.QuizBoardActivity;
import com.pelvatro.quiz.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChallengeAcceptClickListener implements View.OnClickListener {

    public final ChallengeDecision decision;

    public ChallengeAcceptClickListener(ChallengeDecision decision) {
        this.decision = decision;
    }

    @Override
    public final void onClick(View v) {
        if (decision.challengeNotification != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", "challenge_accepted");
            MyApplication.logFirebaseEvent(decision, "challenge_accepted", bundle);
            // The quiz board gets both objects under opponent_key and challenge_key; CLEAR_TOP
            // closes any activities above an existing quiz board instead of stacking a new one on
            // them.
            Intent intent = new Intent(decision, QuizBoardActivity.class);
            intent.putExtra("opponent_key", decision.challengeNotification.getOpponent());
            intent.putExtra("challenge_key", decision.challengeNotification.getChallenge());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            decision.startActivity(intent);
            // With no stored user, the server message is skipped, but the quiz board has already
            // started and the screen still finishes.
            User user = decision.userManager.getUser();
            if (user != null) {
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("action", "challenge@sendAcceptanceMessage");
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("user_uid", user.getUid());
                    dataJson.put("challenger_uid", decision.challengeNotification.getOpponent().getUid());
                    dataJson.put("challenge_uid", decision.challengeNotification.getChallenge().getChallengeUID());
                    requestJson.put("data", dataJson);
                    // The request is passed a null callback, so this listener does nothing with
                    // the reply.
                    ApiClient.sendRequest(requestJson, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The decision screen finishes even when building the JSON request failed.
            decision.finish();
        }
    }

}

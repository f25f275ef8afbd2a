/*
 * Asks the server for one suggested opponent to play at random and shows a progress message while
 * the request runs; the choose-opponent activity is passed as the request's callback.
 */
package app.game;

import android.view.View;

import app.network.ApiClient;

import com.pelvatro.quiz.ChooseOpponentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class RandomOpponentClickListener implements View.OnClickListener {

    public final ChooseOpponentActivity opponentActivity;

    public RandomOpponentClickListener(ChooseOpponentActivity opponentActivity) {
        this.opponentActivity = opponentActivity;
    }

    @Override
    public final void onClick(View v) {
        opponentActivity.progressDialog.showMessage("Picking random opponent...");
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("action", "users@getSuggestionOponents");
            JSONObject dataJson = new JSONObject();
            // limit 1 asks for a single suggestion; has_latest is always true here.
            dataJson.put("limit", 1);
            // With no stored user, the request is sent without a user_uid.
            if (opponentActivity.userManager.getUser() != null) {
                dataJson.put("user_uid", opponentActivity.userManager.getUser().getUid());
            }
            dataJson.put("has_latest", true);
            requestJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendRequest(requestJson, opponentActivity);
    }

}

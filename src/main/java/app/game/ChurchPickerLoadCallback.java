/*
 * Handles the church-list request for ChurchPickerActivity. Either outcome dismisses the progress
 * dialog; failure only logs the error, while success fills the activity's church lists and binds a
 * new ChurchAdapter to its RecyclerView.
 */
package app.game;

import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.ChurchPickerActivity;
import app.bible.core.ResponseCallback;
import app.ui.adapters.ChurchAdapter;
import app.network.ApiClient;

import org.json.JSONObject;
import com.android.volley.VolleyError;

public class ChurchPickerLoadCallback implements ResponseCallback {
    public final ChurchPickerActivity activity;

    public ChurchPickerLoadCallback(ChurchPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(VolleyError response) {
        Logs.d("error_response", response.toString());
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.progressDialog.dismiss();
        // allChurches and churches each come from their own parseChurches call on the same
        // response; the adapter is built on churches.
        activity.allChurches = ApiClient.parseChurches(response);
        activity.churches = ApiClient.parseChurches(response);
        activity.adapter = new ChurchAdapter(activity, activity.churches, activity);
        activity.recyclerView.setAdapter(activity.adapter);
    }
}

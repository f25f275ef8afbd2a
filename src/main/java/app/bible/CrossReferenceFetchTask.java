package app.bible;

import com.pelvatro.CrossReferenceDownloadActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;

/**
 * Asks the server for the next page after progressCount: the verses of the version being
 * downloaded, or the cross references when no version is set. The reply reaches the activity's
 * onSuccess or onFailure.
 */
public final class CrossReferenceFetchTask implements Runnable {
    public final CrossReferenceDownloadActivity activity;

    public CrossReferenceFetchTask(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CrossReferenceDownloadActivity activity = this.activity;
        JSONObject request = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("offset", activity.progressCount);
            if (activity.version != null) {
                request.put("action", "bible@downloadBibleVersion");
                data.put("tablename", activity.version.getTablename());
            } else {
                request.put("action", "biblecrossreferences@downloadCrossReferences");
            }
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendRequest(request, activity);
    }
}

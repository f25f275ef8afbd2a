package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.pelvatro.AppTestSupport;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.models.CheckForUpdate;
import com.pelvatro.quiz.models.responses.CheckForUpdateResponse;
import com.pelvatro.quiz.models.Church;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;

/** Requests from ApiClient reach the server stand-in and the answers come back to the callers. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTestSupport {

    private static JSONObject send(JSONObject request) {
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.sendRequest(request, new ResponseCallback() {
            @Override
            public void onFailure(VolleyError error) {
                result.set(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                result.set(response);
            }
        });
        waitFor(() -> result.get() != null);
        if (result.get() instanceof VolleyError) throw new AssertionError("request failed: " + result.get());
        return (JSONObject) result.get();
    }

    @Test
    public void volleyRequestRenewsTheTokenOn401AndAnswersTheCallback() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putString("authentication_type_key", "Bearer");
        prefs.putString("authentication_token", "stale-token");

        JSONObject response = send(new JSONObject().put("action", "churches@getChurches").put("data", new JSONObject()));

        assertTrue(response.getBoolean("status"));
        List<Church> churches = ApiClient.parseChurches(response);
        assertFalse(churches.isEmpty());
        assertEquals("CH01", churches.get(0).getCode());
        // the 401 made ApiClient.reauthenticate store a token the server issued, then replay the request
        assertNotEquals("stale-token", prefs.readString("authentication_token"));
        assertFalse(prefs.readString("authentication_token").isEmpty());
    }

    @Test
    public void countriesAreParsed() throws Exception {
        JSONObject response = send(new JSONObject().put("action", "countriesprocessor@getCountries").put("data", new JSONObject()));
        assertFalse(ApiClient.parseCountries(response).isEmpty());
        assertFalse(ApiClient.parseCountries(response).get(0).getName().isEmpty());
    }

    @Test
    public void retrofitServiceGoesToTheSameServer() {
        Context context = RuntimeEnvironment.getApplication();
        BaseResponsePayload<List<Versions>, String> response =
                ApiClient.getService(context).getAppVersions("bible@getBooks").blockingGet();
        assertTrue(response.getStatus());
        assertFalse(response.getData().isEmpty());
        assertFalse(response.getData().get(0).table_name.isEmpty());
    }

    @Test
    public void retrofitPostCarriesTheClientInfoTheInterceptorAdds() {
        Context context = RuntimeEnvironment.getApplication();
        CheckForUpdateResponse response = ApiClient.getService(context).checkForUpdate(
                new BasePayload<>("notifications@checkUpdate", -2, new CheckForUpdate("", 37, "test", "release"))).blockingGet();
        assertTrue(response.getData() > 0);
        List<JsonObject> received = server.received("notifications@checkUpdate");
        JsonObject data = received.get(received.size() - 1);
        assertEquals(context.getPackageName(), data.get("packagename").getAsString());
        assertTrue(data.has("app_version_code"));
    }
}

/*
 * Recovers from rejected requests by fetching a new token and retrying. OkHttp calls authenticate
 * with the unauthorized response. It requests a token synchronously through
 * ApiService.authenticate, using the stored user's uid. It saves the token, type and expiry into
 * PrefsManager and returns a copy of the failed request whose Authorization header carries the new
 * token. ApiRequestInterceptor reads the same preferences, so later requests use the new token as
 * well.
 */
package app.network.interceptors;

import android.content.Context;

import com.pelvatro.christian_community.models.christian_community_models.AuthTokenResponse;
import com.pelvatro.core.models.User;

import app.core.PrefsManager;
import app.network.ApiClient;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    public Context context;
    public PrefsManager prefs;

    public TokenAuthenticator(Context context) {
        this.context = context;
        prefs = PrefsManager.getInstance(context);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        Request original = response.request();
        HttpUrl url = original.url();
        String method = original.method();
        RequestBody body = original.body();
        Map tags;
        if (original.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(original.getTags$okhttp());
        }
        Headers.Builder headersBuilder = original.headers().newBuilder();
        // The type prefix is read before the token request, so the retried header carries the type
        // stored before this refresh, not the one saved below.
        StringBuilder builder = new StringBuilder().append(prefs.getString("authentication_type_key")).append(" ");

        // fetch a fresh token and store it
        HashMap<String, String> credentials = new HashMap<>();
        User user = prefs.getUser();
        String token = "";
        // Only username is sent, holding the user's uid, or an empty string when no user is
        // stored.
        credentials.put("username", user != null ? user.getUid() : "");
        try {
            // execute() blocks the current OkHttp thread until the token call finishes. A null
            // body or a false status leaves token empty.
            AuthTokenResponse tokenResponse = ApiClient.getService(context).authenticate(credentials).execute().body();
            if (tokenResponse != null && tokenResponse.isStatus()) {
                prefs.putString("authentication_token", tokenResponse.getToken());
                prefs.putString("authentication_type_key", tokenResponse.getAuthorization_type());
                prefs.putString("authentication_expires_time", tokenResponse.getAuthorization_expires_time());
                token = tokenResponse.getToken();
            }
        } catch (IOException e) {
            // On IOException the token also stays empty, so the retry carries just the type
            // followed by a space.
            e.printStackTrace();
        }

        // replace the authorization header of the failed request
        String authorization = builder.append(token).toString();
        // set replaces every existing Authorization value, unlike the interceptor's add.
        headersBuilder.set("Authorization", authorization);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = Collections.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        // Null is never returned, so OkHttp retries after each further 401 until its own follow-up
        // limit stops it.
        return new Request(url, method, headers, body, immutableTags);
    }
}

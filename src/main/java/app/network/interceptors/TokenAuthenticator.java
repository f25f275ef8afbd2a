package app.network.interceptors;

import android.content.Context;

import c.s.i_2;

import com.pelvatro.christian_community.models.christian_community_models.AuthTokenResponse;
import com.pelvatro.core.models.User;

import app.core.PrefsManager;
import app.network.ApiClient;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import m.c_2;
import m.d0;
import m.h0;
import m.i0;
import m.l0;
import m.w;
import m.x;

public class TokenAuthenticator implements c_2 {
    public Context context;
    public PrefsManager prefs;

    public TokenAuthenticator(Context context) {
        this.context = context;
        prefs = PrefsManager.getInstance(context);
    }

    @Override
    public d0 a(l0 route, i0 response) {
        d0 original = response.f;
        x url = original.b;
        String method = original.c_4;
        h0 body = original.e;
        Map tags;
        if (original.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(original.f);
        }
        w.a headersBuilder = original.d_3.c();
        StringBuilder builder = new StringBuilder().append(prefs.getString("authentication_type_key")).append(" ");

        // fetch a fresh token and store it
        HashMap<String, String> credentials = new HashMap<>();
        User user = prefs.getUser();
        String token = "";
        credentials.put("username", user != null ? user.getUid() : "");
        try {
            AuthTokenResponse tokenResponse = ApiClient.getApiService(context).authenticate(credentials).execute().b;
            if (tokenResponse != null && tokenResponse.isStatus()) {
                prefs.putString("authentication_token", tokenResponse.getToken());
                prefs.putString("authentication_type_key", tokenResponse.getAuthorization_type());
                prefs.putString("authentication_expires_time", tokenResponse.getAuthorization_expires_time());
                token = tokenResponse.getToken();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // replace the authorization header of the failed request
        String authorization = builder.append(token).toString();
        w.b headerValidator = w.f;
        headerValidator.a("Authorization");
        headerValidator.b(authorization, "Authorization");
        headersBuilder.d("Authorization");
        headersBuilder.b("Authorization", authorization);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        w headers = headersBuilder.c();
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = i_2.f;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        return new d0(url, method, headers, body, immutableTags);
    }
}

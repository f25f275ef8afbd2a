package app.network.interceptors;

import android.content.Context;
import android.content.pm.PackageManager;

import c.s.i_2;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Config;

import app.core.PrefsManager;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import m.d0;
import m.h0;
import m.i0;
import m.n0.g.g_2;
import m.w;
import m.x;
import m.y;

import n.e_2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestInterceptor implements y {
    public Context context;

    public ApiRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public i0 a(y.a chain) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        g_2 realChain = (g_2) chain;
        d0 original = realChain.f;

        // rebuild the request with the stored authorization header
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
        String authorization = prefs.getString("authentication_type_key") + " " + prefs.getString("authentication_token");
        headersBuilder.a("Authorization", authorization);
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
        d0 request = new d0(url, method, headers, body, immutableTags);

        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }

        User user = prefs.getUser();
        AdController adController = PrefsManager.getAdController(context);
        if (request.c_4.equalsIgnoreCase("GET")) {
            // GET requests carry the client info as query parameters
            x.a urlBuilder = request.b.f();
            urlBuilder.a("user_uid", user != null ? user.getUid() : "");
            urlBuilder.a("app_version_code", "" + versionCode);
            urlBuilder.a("packagename", "" + context.getPackageName());
            urlBuilder.a("lang", "" + prefs.getString("language_settings"));
            urlBuilder.a("&player_id", prefs.getUser() != null ? Config.getPlayerId() : "");
            urlBuilder.a("chr_post_uid", ChristianComMainActivity.pendingPostUid);
            urlBuilder.a("api_integrity", "API_INTEGRITY_PLACEHOLDER");
            urlBuilder.a("environment", "release");
            urlBuilder.a("anonymous_user_uid", adController != null ? adController.getAnonymous_user_uid() : "");
            x newUrl = urlBuilder.b();

            String getMethod = request.c_4;
            h0 getBody = request.e;
            Map getTags;
            if (request.f.isEmpty()) {
                getTags = new LinkedHashMap<>();
            } else {
                getTags = new LinkedHashMap<>(request.f);
            }
            w.a getHeadersBuilder = request.d_3.c();
            w getHeaders = getHeadersBuilder.c();
            Map immutableGetTags;
            if (getTags.isEmpty()) {
                immutableGetTags = i_2.f;
            } else {
                immutableGetTags = Collections.unmodifiableMap(new LinkedHashMap<>(getTags));
            }
            request = new d0(newUrl, getMethod, getHeaders, getBody, immutableGetTags);
        } else {
            // other requests get the client info merged into their JSON body
            h0 requestBody = request.e;
            String content = "did not work";
            try {
                e_2 buffer = new e_2();
                if (requestBody != null) {
                    requestBody.d(buffer);
                    content = buffer.D();
                } else {
                    content = "";
                }
            } catch (IOException ignored) {
            }
            try {
                JSONObject object = new JSONObject(content);
                object.put("is_ios_app", false);
                JSONObject data = object.getJSONObject("data");
                data.put("user_uid", user != null ? user.getUid() : "");
                data.put("packagename", "" + context.getPackageName());
                data.put("app_version_code", versionCode);
                data.put("lang", "" + prefs.getString("language_settings"));
                data.put("playerid", prefs.getUser() != null ? Config.getPlayerId() : "");
                object.put("api_integrity", "API_INTEGRITY_PLACEHOLDER");
                object.put("anonymous_user_uid", adController != null ? adController.getAnonymous_user_uid() : "");
                object.put("environment", "release");
                if (requestBody != null) {
                    h0 newBody = h0.c(requestBody.b(), object.toString());
                    d0.a requestBuilder = new d0.a(request);
                    requestBuilder.c("POST", newBody);
                    request = requestBuilder.a();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return realChain.b(request);
    }
}

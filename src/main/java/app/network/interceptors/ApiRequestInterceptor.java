/*
 * Adds the stored authorization and a set of client fields to each outgoing request before passing
 * it on. intercept first copies the request with an Authorization header built from two
 * preferences, then branches on method. A GET gets the client fields appended as query parameters,
 * and any other method gets them merged into its JSON body. The values come from PrefsManager, the
 * package manager, the ad controller and static state, and they are read fresh on each call. A
 * body that cannot be read, is not JSON or has no data object is sent without the merged fields.
 */
package app.network.interceptors;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Config;

import app.core.PrefsManager;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestInterceptor implements Interceptor {
    public Context context;

    public ApiRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PrefsManager prefs = PrefsManager.getInstance(context);
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request original = realChain.request();

        // rebuild the request with the stored authorization header
        HttpUrl url = original.url();
        String method = original.method();
        RequestBody body = original.body();
        // The tags are copied so the rebuilt request carries the same tag objects as the original.
        Map tags;
        if (original.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(original.getTags$okhttp());
        }
        Headers.Builder headersBuilder = original.headers().newBuilder();
        // The value is the stored type and token joined by one space. For example, type "Bearer"
        // with token "abc" gives "Bearer abc".
        String authorization = prefs.getString("authentication_type_key") + " " + prefs.getString("authentication_token");
        // add appends rather than replaces, so an Authorization header already on the request
        // stays and this one follows it.
        headersBuilder.add("Authorization", authorization);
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
        // Only the headers differ from the original: the URL, method, body and tags are reused.
        Request request = new Request(url, method, headers, body, immutableTags);

        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package cannot be found, the version code sent is 0.
            versionCode = 0;
        }

        User user = prefs.getUser();
        AdController adController = PrefsManager.getAdController(context);
        if (request.method().equalsIgnoreCase("GET")) {
            // GET requests carry the client info as query parameters
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // With no stored user, user_uid is sent as an empty string, and the player id below is
            // empty in the same case.
            urlBuilder.addQueryParameter("user_uid", user != null ? user.getUid() : "");
            urlBuilder.addQueryParameter("app_version_code", "" + versionCode);
            urlBuilder.addQueryParameter("packagename", "" + context.getPackageName());
            urlBuilder.addQueryParameter("lang", "" + prefs.getString("language_settings"));
            // The name is added exactly as written, leading ampersand included. Config.getPlayerId
            // is read only when a user is stored.
            urlBuilder.addQueryParameter("&player_id", prefs.getUser() != null ? Config.getPlayerId() : "");
            urlBuilder.addQueryParameter("chr_post_uid", ChristianComMainActivity.pendingPostUid);
            urlBuilder.addQueryParameter("api_integrity", "API_INTEGRITY_PLACEHOLDER");
            urlBuilder.addQueryParameter("environment", "release");
            urlBuilder.addQueryParameter("anonymous_user_uid", adController != null ? adController.getAnonymous_user_uid() : "");
            HttpUrl newUrl = urlBuilder.build();

            String getMethod = request.method();
            RequestBody getBody = request.body();
            Map getTags;
            if (request.getTags$okhttp().isEmpty()) {
                getTags = new LinkedHashMap<>();
            } else {
                getTags = new LinkedHashMap<>(request.getTags$okhttp());
            }
            Headers.Builder getHeadersBuilder = request.headers().newBuilder();
            Headers getHeaders = getHeadersBuilder.build();
            Map immutableGetTags;
            if (getTags.isEmpty()) {
                immutableGetTags = Collections.emptyMap();
            } else {
                immutableGetTags = Collections.unmodifiableMap(new LinkedHashMap<>(getTags));
            }
            // The GET is rebuilt with the new URL while keeping the headers, including the
            // Authorization added above, along with the body and the tags.
            request = new Request(newUrl, getMethod, getHeaders, getBody, immutableGetTags);
        } else {
            // other requests get the client info merged into their JSON body
            RequestBody requestBody = request.body();
            // If writeTo throws, content keeps this non-JSON text, so the parse below fails and
            // the request goes out without the merged fields. A null body becomes an empty string,
            // which fails the same way.
            String content = "did not work";
            try {
                Buffer buffer = new Buffer();
                if (requestBody != null) {
                    requestBody.writeTo(buffer);
                    content = buffer.readUtf8();
                } else {
                    content = "";
                }
            } catch (IOException ignored) {
            }
            try {
                JSONObject object = new JSONObject(content);
                object.put("is_ios_app", false);
                // getJSONObject throws when data is missing or is not an object. The catch then
                // leaves the request as it stood, so the is_ios_app put above never reaches the
                // server in that case.
                JSONObject data = object.getJSONObject("data");
                data.put("user_uid", user != null ? user.getUid() : "");
                data.put("packagename", "" + context.getPackageName());
                data.put("app_version_code", versionCode);
                data.put("lang", "" + prefs.getString("language_settings"));
                // Inside the body the key is playerid, whereas the GET branch uses a different
                // parameter name.
                data.put("playerid", prefs.getUser() != null ? Config.getPlayerId() : "");
                object.put("api_integrity", "API_INTEGRITY_PLACEHOLDER");
                object.put("anonymous_user_uid", adController != null ? adController.getAnonymous_user_uid() : "");
                object.put("environment", "release");
                if (requestBody != null) {
                    RequestBody newBody = RequestBody.create(requestBody.contentType(), object.toString());
                    Request.Builder requestBuilder = new Request.Builder(request);
                    // The new body keeps the original content type, and the method is set to POST,
                    // so any non-GET method reaching this point goes out as POST.
                    requestBuilder.method("POST", newBody);
                    request = requestBuilder.build();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return realChain.proceed(request);
    }
}

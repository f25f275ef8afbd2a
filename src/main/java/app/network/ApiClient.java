package app.network;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.models.Church;
import com.pelvatro.quiz.models.Country;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bible.core.AuthResponseListener;
import app.bible.core.ErrorForwardListener;
import app.bible.core.JsonResponseListener;
import app.bible.core.JsonSuccessForwarder;
import app.bible.core.PrefsManager;
import app.bible.core.ReauthErrorListener;
import app.bible.core.ResponseCallback;
import app.bible.core.TokenReauthErrorListener;
import app.network.api.ApiService;
import app.network.interceptors.ApiRequestInterceptor;
import app.network.interceptors.TokenAuthenticator;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's network and UI helpers: the Retrofit service, Volley requests with the stored
 * authorization header (re-authenticating once on 401), toasts, strings by name and Glide.
 */
public class ApiClient {

    private static ApiService apiService;
    private static String serviceUrl;
    private static RequestQueue requestQueue;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getLocalizedString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /**
     * Built once per server address, with the request interceptor and the 401 authenticator.
     */
    public static ApiService getService(Context context) {
        String url = Constants.getApiUrl();
        if (apiService == null || !url.equals(serviceUrl)) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ApiRequestInterceptor(appContext))
                    .authenticator(new TokenAuthenticator(appContext))
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return apiService;
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return requestQueue;
    }

    private static Map<String, String> authHeaders() {
        PrefsManager prefs = PrefsManager.getInstance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", prefs.readString("authentication_type_key") + " " + prefs.readString("authentication_token"));
        return headers;
    }

    /**
     * POSTs the JSON envelope to the server; a 401 re-authenticates and replays it once.
     */
    public static void sendRequest(JSONObject data, ResponseCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.getApiUrl(), data,
                new JsonResponseListener(callback), new ReauthErrorListener(data, callback)) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        getRequestQueue(MyApplication.getAppContext()).add(request);
    }

    /**
     * Like sendRequest, for a body that is already a JSON string.
     */
    public static void sendStringRequest(final String data, ResponseCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.getApiUrl(), null,
                new JsonSuccessForwarder(callback), new TokenReauthErrorListener(data, callback)) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }

            @Override
            public byte[] getBody() {
                return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
            }
        };
        getRequestQueue(MyApplication.getAppContext()).add(request);
    }

    /**
     * Asks auth/ for a new token for the stored user; AuthResponseListener stores it and replays
     * the request (type 1: json through sendRequest, else data through sendStringRequest).
     */
    public static void reauthenticate(int type, String data, JSONObject json, ResponseCallback callback) {
        final PrefsManager prefs = PrefsManager.getInstance();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.getApiUrl() + "auth/",
                new AuthResponseListener(prefs, type, json, callback, data), new ErrorForwardListener(callback)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", prefs.getUser() != null ? prefs.getUser().getUid() : "");
                return params;
            }
        };
        getRequestQueue(MyApplication.getAppContext()).add(request);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * The last path segment of the url, or null when there is none.
     */
    public static String getFileId(String url) {
        if (url == null || url.endsWith("/")) {
            return null;
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getFileExtension(File file) {
        String name = file.getName();
        // Upper-cased: every caller compares it with ImageFormats/VideoFormats ("JPG", "MP4").
        return name.substring(name.lastIndexOf('.') + 1).toUpperCase();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Reply data[] items: COUNTRY_UID, COUNTRY_NAME, COUNTRY_ABBREVIATION, COUNTRY_CALLING_CODE,
     * COUNTRY_FLAG, COUNTRY_CAPITAL_TOWN, COUNTRY_CONTINENT.
     */
    public static List<Country> parseCountries(JSONObject response) {
        List<Country> countries = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            countries.add(new Country(item.optString("COUNTRY_UID"), item.optString("COUNTRY_NAME"),
                    item.optString("COUNTRY_ABBREVIATION"), item.optString("COUNTRY_CALLING_CODE"),
                    item.optString("COUNTRY_FLAG"), item.optString("COUNTRY_CAPITAL_TOWN"),
                    item.optString("COUNTRY_CONTINENT")));
        }
        return countries;
    }

    /**
     * Reply data[] items: name, code.
     */
    public static List<Church> parseChurches(JSONObject response) {
        List<Church> churches = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            Church church = new Church();
            church.setName(item.optString("name"));
            church.setCode(item.optString("code"));
            churches.add(church);
        }
        return churches;
    }

    /**
     * A short grow-and-back pulse on the view.
     */
    public static void animateIcon(Activity activity, final View view) {
        view.animate().scaleX(1.4f).scaleY(1.4f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(250);
            }
        });
    }
}

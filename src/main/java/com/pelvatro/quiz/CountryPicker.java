/*
 * Loads the country list from the server when the screen opens and narrows it as the user types in
 * the search field. onCreate shows a loading dialog and posts a countriesprocessor@getCountries
 * request through Volley, handing this activity to CountryListResponseListener and
 * CountryPickerErrorListener. onTextChanged rebuilds filteredCountries from allCountries, so
 * filtering only has an effect once both lists are non-null.
 */
package com.pelvatro.quiz;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import app.dialog.LoadingDialog;
import app.game.CountryListResponseListener;
import app.game.CountryPickerErrorListener;
import app.ui.adapters.CountryAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a country from the list loaded from the server,
 * filtered by the search field.
 */
public class CountryPicker extends BaseView implements TextWatcher, CountryAdapter.CountryClickListener {
    public RecyclerView countriesRecyclerView;
    public List<Country> allCountries;
    /**
     * Filtered in place by onTextChanged, and the adapter is then refreshed with
     * notifyDataSetChanged instead of being given a new list.
     */
    public List<Country> filteredCountries;
    public EditText searchField;
    public CountryAdapter countryAdapter;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker_layout);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // dark status bar icons
        }
        loadingDialog = new LoadingDialog(this);
        searchField = findViewById(R.id.search_country);
        searchField.addTextChangedListener(this);
        countriesRecyclerView = findViewById(R.id.countries_recycler_view);
        countriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        countriesRecyclerView.hasFixedSize();

        Bundle extras = getIntent().getExtras();
        // The optional "from" extra is saved in fromScreen, which stays empty when the extra is
        // absent.
        if(extras!= null && extras.containsKey("from"))
        {
            fromScreen = extras.getString("from");
        }

        loadingDialog.showMessage("Loading countries....");
        RequestQueue countryQueue = ApiClient.getRequestQueue(this);

        JSONObject data = new JSONObject();
        try {
            data.put("action","countriesprocessor@getCountries");
            JSONObject t = new JSONObject();
            t.put("ApiKey","YOUR_API_KEY");
            data.put("data",t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.d("request_data",data.optString("action"));
        CountryListResponseListener responseListener = new CountryListResponseListener(this);
        CountryPickerErrorListener errorListener = new CountryPickerErrorListener(this);
        // Method 1 is Volley's POST; the body is the JSON built above and the URL comes from
        // Constants.getApiUrl().
        Request jsonObjectRequest = new JsonObjectRequest(1, Constants.getApiUrl(), data,responseListener,errorListener);
        // 30-second timeout, one retry and a backoff multiplier of 1, so the retry also waits up
        // to 30 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1F));
        countryQueue.add(jsonObjectRequest);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        // Typing before the list arrives does nothing, since both lists are still null.
        if(filteredCountries != null && allCountries != null)
        {
            filteredCountries.clear();
            for(Country country : allCountries)
            {
                // Case-insensitive substring match on trimmed text: " an " matches "Canada" and
                // "Japan", and an empty query matches every country, restoring the full list.
                if(country.getName().toLowerCase().trim().contains(sequence.toString().toLowerCase().trim())) // The country contains sequence
                {
                    filteredCountries.add(country); // add country to the filteredCountry (aka Search Results)
                }
            }
            if(countryAdapter != null)
            {
                countryAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(this);
    }

    public String fromScreen = "";
}

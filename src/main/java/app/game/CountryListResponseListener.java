/*
 * Handles the country list reply in the country picker: it closes the loading dialog, parses the
 * countries and shows them through a new adapter on the recycler view.
 */
package app.game;

import app.network.ApiClient;
import app.ui.adapters.CountryAdapter;

import com.pelvatro.quiz.CountryPicker;

import java.util.List;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CountryListResponseListener implements Response.Listener {

    public final CountryPicker picker;

    public CountryListResponseListener(CountryPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        picker.loadingDialog.dismiss();
        // allCountries and filteredCountries each get their own parse of the response. The adapter is
        // built on filteredCountries.
        picker.allCountries = ApiClient.parseCountries(response);
        List countries = picker.filteredCountries = ApiClient.parseCountries(response);
        // The picker is passed twice, as context and as a second constructor argument, and the new
        // adapter is also stored on the picker as countryAdapter.
        CountryAdapter adapter = picker.countryAdapter = new CountryAdapter(picker, countries, picker);
        picker.countriesRecyclerView.setAdapter(adapter);
    }

}

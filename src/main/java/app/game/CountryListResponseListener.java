package app.game;

import app.api.ApiClient;
import app.ui.adapters.CountryAdapter;

import com.pelvatro.quiz.CountryPicker;

import java.util.List;

import org.json.JSONObject;

public final class CountryListResponseListener implements h.a.c.q_2.b {

    public final CountryPicker picker;

    public CountryListResponseListener(CountryPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void a(Object o) {
        JSONObject response = (JSONObject) o;
        // The dialog closes before parsing, so it is gone even if parsing throws.
        picker.progressDialog.dismiss();
        // allCountries and countries each get their own parse of the response. The adapter is
        // built on countries.
        picker.allCountries = ApiClient.parseCountries(response);
        List countries = picker.countries = ApiClient.parseCountries(response);
        CountryAdapter adapter = picker.countryAdapter = new CountryAdapter(picker, countries, picker);
        picker.countryList.setAdapter(adapter);
    }

}

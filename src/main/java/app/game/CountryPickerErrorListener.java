/*
 * Handles a failed country list request by logging the error text under error_response and closing
 * the picker's loading dialog; the country list is left unchanged.
 */
package app.game;

import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.CountryPicker;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class CountryPickerErrorListener implements Response.ErrorListener {

    public final CountryPicker picker;

    public CountryPickerErrorListener(CountryPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Logs.d("error_response", error.toString());
        picker.loadingDialog.dismiss();
    }

}

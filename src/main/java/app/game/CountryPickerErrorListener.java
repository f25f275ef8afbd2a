package app.game;

import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.CountryPicker;

public final class CountryPickerErrorListener implements h.a.c.q_2.a {

    public final CountryPicker picker;

    public CountryPickerErrorListener(CountryPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void a(h.a.c.u error) {
        // The dialog is dismissed even on error, so the picker is not left blocked behind it.
        Logs.d("error_response", error.toString());
        picker.progressDialog.dismiss();
    }

}

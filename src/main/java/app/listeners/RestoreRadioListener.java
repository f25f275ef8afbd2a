/*
 * Radio group listener that shows the held restore layout only while restore_radio is checked, and
 * hides it for any other choice.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

public final class RestoreRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RelativeLayout layout;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RelativeLayout relativeLayout = layout;
        int defaultValue = Settings.defaultValue;
        if (checkedId == R.id.restore_radio) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, frees the layout's space. A cleared group reports -1,
            // which also lands here and hides the layout.
            relativeLayout.setVisibility(View.GONE);
        }
    }

    public RestoreRadioListener(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }
}

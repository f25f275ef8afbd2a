/*
 * Returns the tapped church to whichever screen opened the church picker. It finds the picker by
 * casting the adapter's listener to ChurchPickerActivity, then puts the church into a result
 * Intent and closes the activity.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvatro.quiz.ChurchPickerActivity;
import com.pelvatro.quiz.models.Church;

import java.util.Objects;

public final class ChurchPickClickListener implements View.OnClickListener {
    public final Church church;
    public final ChurchAdapter owner;

    public ChurchPickClickListener(ChurchAdapter owner, Church church) {
        this.owner = owner;
        this.church = church;
    }

    @Override
    public final void onClick(View view) {
        ChurchAdapter owner = this.owner;
        Church church = this.church;
        // the adapter's click listener is the picker activity itself
        Activity activity = (ChurchPickerActivity) owner.clickListener;

        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        intent.putExtra("church", church);
        // The picker's requestCode constant is used as the result code, so the receiving screen
        // must check for that value.
        activity.setResult(ChurchPickerActivity.requestCode, intent);
        // Finishing right after setResult sends the Intent back to the activity that started the
        // picker for a result.
        activity.finish();
    }
}

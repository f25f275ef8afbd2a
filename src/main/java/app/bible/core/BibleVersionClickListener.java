/*
 * Click handler for one version chip in a row of chips. It reloads the controller's texts from the
 * chosen version's table, then restyles the chips so the clicked one shows the active background
 * with white text and the rest show inactive styling with black text.
 */
package app.bible.core;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.superenglishandhindibible.R;

public final class BibleVersionClickListener implements View.OnClickListener {
    public final BibleViewController controller;
    public final BibleVersion version;
    public final int position;
    public final TextView textView;

    /**
     * position is the index of this chip in controller.highlightViews, and textView is the chip's
     * own view.
     */
    public BibleVersionClickListener(BibleViewController controller, BibleVersion version, int position, TextView textView) {
        this.controller = controller;
        this.version = version;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        BibleViewController controller = this.controller;
        BibleVersion version = this.version;
        int position = this.position;
        TextView textView = this.textView;
        // The texts are reloaded before the restyling; the false flag is passed through unchanged
        // to loadTexts.
        controller.loadTexts(version.getTablename(), false);
        for (int index = 0; index < controller.highlightViews.size(); index++) {
            TextView itemView = controller.highlightViews.get(index);
            // At the matching index the stored textView is styled, not the list entry, so the two
            // are expected to be the same view.
            if (index == position) {
                textView.setBackgroundResource(R.drawable.reference_active_background);
                textView.setTextColor(controller.activity.getApplicationContext().getResources().getColor(R.color.colorWhite));
            } else {
                itemView.setBackgroundResource(R.drawable.reference_inactive_background);
                itemView.setTextColor(controller.activity.getApplicationContext().getResources().getColor(R.color.black));
            }
        }
    }
}

/*
 * Click handler that hides the controller's header layout and then closes its bibleDb connection.
 */
package app.bible.core;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final BibleViewController controller;

    public DismissClickListener(BibleViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BibleViewController controller = this.controller;
        controller.headerLayout.setVisibility(View.GONE);
        controller.bibleDb.close();
    }
}

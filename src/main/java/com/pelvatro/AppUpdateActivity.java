/*
 * Shows the update prompt screen and wires its two buttons to listeners that each receive this
 * activity. It replaces the message text when the launching intent carries a non-null "message"
 * extra.
 */
package com.pelvatro;

import android.os.Bundle;
import android.widget.TextView;

import app.bible.NotNowClickListener;
import app.bible.UpdateNowClickListener;

import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

public class AppUpdateActivity extends BaseView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_activity_layout);
        findViewById(R.id.not_now).setOnClickListener(new NotNowClickListener(this));
        findViewById(R.id.update_now).setOnClickListener(new UpdateNowClickListener(this));
        Bundle ex = getIntent().getExtras();
        // Without a "message" extra, or with a null value for it, the text from the layout stays
        // in place.
        if (ex != null && ex.containsKey("message")) {
            String msg = ex.getString("message");
            if (msg != null) {
                ((TextView) findViewById(R.id.message)).setText(msg);
            }
        }
    }
}

/*
 * Shows a report form for one post: onCreate reads the post type, post uid and item type from the
 * launching intent, and closes at once unless both the type and the uid arrived, because postType
 * stays null whenever any of the three keys is missing. The toggle group reports each chosen
 * reason back through onSelectReportType. That method stores the reason's tag and shows the
 * free-text message field only for the "Others" reason. The send button gets a
 * ReportPostSubmitListener that is handed this activity, so the public fields here hold the state
 * the submission starts from.
 */
package com.pelvatro.christian_community.activities.report_post;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import report.post.listeners.ReportPostSubmitListener;

public class ReportPostActivity extends BaseView implements ToggleButtonGroupTableLayout.OnReportTypeSelectListener {
    public String postUid;
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_post_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // All three keys must be present; if any one is absent, none of them are read and the
            // null check below finishes the activity.
            if (extras.containsKey("post_type_key") && extras.containsKey("post_uid_key") && extras.containsKey("item_type_key")) {
                postType = extras.getInt("post_type_key");
                postUid = extras.getString("post_uid_key");
                itemType = extras.getInt("item_type_key");
            }
        }
        if (postType != null && postUid != null) {
            // The progress dialog only gets its message here; nothing in this class shows it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(ApiClient.getLocalizedString(this,"posting_pls_wait"));
            reportTypeGroup = (ToggleButtonGroupTableLayout) findViewById(R.id.radios);
            reportTypeGroup.setOnReportTypeSelectListener(this);

            messageInput = (EditText) findViewById(R.id.message);
            View sendButton = findViewById(R.id.btn_send);
            sendButton.setOnClickListener(new ReportPostSubmitListener(this));
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    public EditText messageInput;
    public ProgressDialog progressDialog;
    public Integer postType;
    public int itemType;
    public ToggleButtonGroupTableLayout reportTypeGroup;
    public String selectedReportType;

    @Override
    public void onSelectReportType(RadioButton radioButton) {
        try {
            // A null tag is stored as null and then throws on equals, which is caught, so the
            // message field keeps whatever visibility it had before.
            selectedReportType = (String) radioButton.getTag();
            messageInput.setVisibility(selectedReportType.equals("Others")? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

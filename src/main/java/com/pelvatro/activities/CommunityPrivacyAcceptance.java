/*
 * Shows the community privacy screen, which has an underlined link to the privacy page, a terms
 * checkbox, a media-caching toggle and an agree button. onCreate sends clicks on the link and the
 * agree button to onClick on this activity. onClick lets the agree button proceed only while the
 * checkbox is checked. It then records the acceptance flag, opens the community main screen and
 * finishes this one, so Back does not return here.
 */
package com.pelvatro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.bible.core.PrefsManager;
import app.registration.ui.AcceptTermsListener;
import app.registration.ui.CachingToggleListener;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

public class CommunityPrivacyAcceptance extends BaseView implements View.OnClickListener {
    /**
     * Holds this activity itself; it is set in onCreate and used as the Glide context.
     */
    public Activity activity;
    public Button agreeButton;
    public app.core.PrefsManager prefs;
    public CheckBox acceptanceCheckBox;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.privacy_txt_link:
                // ContextCompat.getColor returns a packed ARGB int, so toHexString gives the alpha
                // byte first, and an opaque color yields eight hex digits starting with ff. That
                // string is appended to the privacy page address as the color query parameter.
                String hexColorPrimary = Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary));
                String webUrl = getResources().getString(R.string.community_privacy_link) + "?color=" + hexColorPrimary;
                Config.openBrowserLink(this, webUrl);

                break;

            case R.id.agree:

                // With the box unchecked the tap does nothing: no flag is written and the screen
                // stays open.
                if (!acceptanceCheckBox.isChecked()) {
                    return;
                }

                // The flag is saved before the next screen starts. finish then drops this screen
                // from the back stack.
                PrefsManager.getInstance().putFlag("com_policy_acceptance", true);
                startActivity(new Intent(this, ChristianComMainActivity.class));
                finish();
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_overview_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        activity = this;
        prefs = app.core.PrefsManager.getInstance(this);
        TextView textView = findViewById(R.id.privacy_txt_link);
        StringBuilder text = new StringBuilder();
        // Wrapping the string in u tags and passing it through Html.fromHtml renders it
        // underlined, so the text reads as a tappable link.
        text.append("<u>");
        text.append(getResources().getString(R.string.community_privacy_text)).append("</u>");
        textView.setText(Html.fromHtml(text.toString()));
        findViewById(R.id.privacy_txt_link).setOnClickListener(this);
        agreeButton = findViewById(R.id.agree);
        agreeButton.setOnClickListener(this);

        ImageView bgImage = findViewById(R.id.bg_img);
        findViewById(R.id.agree).setOnClickListener(this);

        //terms acceptance
        acceptanceCheckBox = findViewById(R.id.acceptance);
        // Checkbox changes go to AcceptTermsListener, but the agree handler reads isChecked
        // directly at tap time.
        acceptanceCheckBox.setOnCheckedChangeListener(new AcceptTermsListener(this));

        // toggle media caching
        CheckBox cachingToggle = findViewById(R.id.media_caching);
        cachingToggle.setOnCheckedChangeListener(new CachingToggleListener(this));

        if (activity != null) {
            String image = "https://assets.example/apps/bible/mediastore/bible_images/christian_community_privacy_page_bg.png";
            // Glide fetches the remote background as a bitmap and loads it into bg_img
            // asynchronously, bound to this activity's lifecycle.
            Glide.with((activity)).asBitmap().load(Uri.parse(image)).into(bgImage);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home arrow just closes the screen; any other item falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

}

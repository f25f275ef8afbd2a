/*
 * Configuration screen shown when a widget is placed. It binds a version switch, display-mode
 * radios and theme radios to listener objects that each receive this activity. It reads the widget
 * id from the launch extras and closes at once when none is given. The add button's listener is
 * WidgetConfigSaveClick. The default fields hold the same strings the widget compares against:
 * "NIV" picks the NIV table, "Both" shows two columns, and "false" applies the light theme.
 */
package com.pelvatro;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;
import app.listeners.WidgetConfigSaveClick;
import app.listeners.WidgetDisplayModeListener;
import app.listeners.ThemeRadioListener;
import app.listeners.VersionToggleListener;

/**
 * The configuration screen for the {@link SuperEnglishAndTwiBibleWidget SuperEnglishAndTwiBibleWidget} AppWidget.
 */
public class SuperEnglishAndTwiBibleWidgetConfigureActivity extends Activity {


    /**
     * Static, so the value outlives this activity instance and is visible to the widget provider
     * class. When a launch has no extras, the check in onCreate sees whatever value an earlier
     * launch left here.
     */
    public static int appWidgetId= AppWidgetManager.INVALID_APPWIDGET_ID;
    public String defaultVersion="NIV";
    public String defaultLanguage="Both";
    public String defaultTheme="false";

    public SwitchCompat versionSwitch;
    public RadioGroup displayRadios,themeRadios;
    public RelativeLayout settingsLayout;
    public TextView versionSettingsText;
    public ImageView lightPreview, darkPreview;
    public PrefsManager prefs;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.super_english_and_twi_bible_widget_configure);
        // addButtonListener is a field initializer, so it is already built when onCreate runs and
        // can be registered here.
        findViewById(R.id.add_button).setOnClickListener(addButtonListener);
        versionSwitch=(SwitchCompat)findViewById(R.id.versionSettings);
        displayRadios=(RadioGroup)findViewById(R.id.displayButtons);
        themeRadios=(RadioGroup)findViewById(R.id.themeRadios);
        versionSettingsText=(TextView) findViewById(R.id.versionSettingsText);
        settingsLayout=(RelativeLayout)findViewById(R.id.layout1);
        lightPreview=(ImageView)findViewById(R.id.preview_light);
        darkPreview=(ImageView)findViewById(R.id.preview_dark);
        prefs=PrefsManager.getInstance();

        versionSwitch.setOnCheckedChangeListener(new VersionToggleListener(this));
        displayRadios.setOnCheckedChangeListener(new WidgetDisplayModeListener(this));
        themeRadios.setOnCheckedChangeListener(new ThemeRadioListener(this));


        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Falls back to INVALID_APPWIDGET_ID when the extras lack the id, so the check below
            // finishes the activity.
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

    }
    public View.OnClickListener addButtonListener= new WidgetConfigSaveClick(this);


}

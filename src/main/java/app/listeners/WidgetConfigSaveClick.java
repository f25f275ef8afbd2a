/*
 * Finishes widget configuration. It saves the chosen version, language and theme under widget
 * preference keys, redraws the widget, and returns RESULT_OK with the widget id to the caller.
 */
package app.listeners;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.pelvatro.SuperEnglishAndTwiBibleWidget;
import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;

public final class WidgetConfigSaveClick implements View.OnClickListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity;

    @Override
    public final void onClick(View it) {
        // SAVE + APPLY
        configureActivity.prefs.putString("englishVersionWidget", configureActivity.defaultVersion);
        configureActivity.prefs.putString("languageSettingsWidget", configureActivity.defaultLanguage);
        configureActivity.prefs.putString("themeSettingsWidget", configureActivity.defaultTheme);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(configureActivity);
        // Uses the static appWidgetId shared by the configure activity for both the redraw and the
        // result.
        SuperEnglishAndTwiBibleWidget.updateWidget(configureActivity, appWidgetManager, SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId);

        Intent resultValue = new Intent();
        // "appWidgetId" is the key AppWidgetManager.EXTRA_APPWIDGET_ID uses; the host expects a
        // RESULT_OK result carrying it before it keeps the widget.
        resultValue.putExtra("appWidgetId", SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId);
        configureActivity.setResult(Activity.RESULT_OK, resultValue);
        configureActivity.finish();
    }

    public WidgetConfigSaveClick(SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity) {
        this.configureActivity = configureActivity;
    }
}

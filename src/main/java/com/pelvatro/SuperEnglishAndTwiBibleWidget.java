/*
 * Fills a home-screen widget with one random verse and its second-language counterpart, and wires
 * the widget's tap targets. For each widget id, onUpdate calls updateWidget. That method reads the
 * English version, theme and display mode from PrefsManager. It picks a row from the matching
 * English table, finds the book in Constants.allBooks by English title, and fetches the
 * second-language verse. Then it builds RemoteViews and pushes them. The static database helper
 * and prefs are created lazily on the first update and shared by every later call and by
 * onDeleted.
 */
package com.pelvatro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.bible.database.BibleDatabase;

/**
 * Implementation of App Widget functionality.
 */
public class SuperEnglishAndTwiBibleWidget extends AppWidgetProvider {

    /**
     * Static and created on first use, so every widget id updated in the same process uses one
     * database helper.
     */
    public static BibleDatabase dbHelper;
    /**
     * Stays null until updateWidget first runs, which is why onDeleted checks it before clearing
     * settings.
     */
    public static PrefsManager prefs;

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        if( dbHelper == null ) {
            dbHelper = BibleDatabase.getInstance(context);
        }
        if(prefs==null){
            prefs=PrefsManager.getInstance();
        }
        dbHelper.openDatabase();
        BibleTextModel englishVerse = null;
        // Only the exact value "NIV" selects the NIV table; an empty or any other value falls back
        // to the KJV table.
        String bookName=prefs.readString("englishVersionWidget");
        String tableName="kjv_english";
        if(bookName.equals("NIV")){
            tableName="niv_english";
        }
        try {
            // The table name can only be one of the two literals above. SQLite's "order by
            // random() limit 1" returns a single random row.
            Cursor cursor = dbHelper.database.rawQuery("select * from " + tableName + " order by random() limit 1", null);
            // With an empty table, englishVerse stays null and the method returns further down
            // without pushing new views, so the widget keeps whatever it showed before.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                BibleTextModel verseText =
                        new BibleTextModel(cursor.getString(cursor.getColumnIndex("bookMarkCode")),
                                cursor.getString(cursor.getColumnIndex("book"))
                                , cursor.getInt(cursor.getColumnIndex("chapternum"))
                                , cursor.getInt(cursor.getColumnIndex("versenum"))
                                , cursor.getString(cursor.getColumnIndex("verse"))
                                , cursor.getString(cursor.getColumnIndex("audio1Url"))
                                , cursor.getString(cursor.getColumnIndex("audio2Url"))
                                , cursor.getString(cursor.getColumnIndex("bookMarkColor"))
                                , cursor.getString(cursor.getColumnIndex("titles"))
                                , dbHelper.getCrossReferences(cursor.getString(cursor.getColumnIndex("book")), cursor.getInt(cursor.getColumnIndex("chapternum")), cursor.getInt(cursor.getColumnIndex("versenum")),true));
                englishVerse=verseText;
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        BibleTextModel TwiBook = null;
        try {
            if(englishVerse!=null) {
                // Scans all books for the first whose English title equals the verse's book
                // column, then stops. If no title matches, TwiBook stays null.
                for (Book book : Constants.allBooks) {
                    if (book.getBookTitleEnglish().equals(englishVerse.getBook())) {
                        BibleTextModel hindiVerse= dbHelper.getHindiVerse(book.getBookTitleTwi(), englishVerse.getChapterNumber(), englishVerse.getVerseNumber());
                        TwiBook = hindiVerse;
                        Logs.d("twi_tt",englishVerse.getChapterNumber()+" "+englishVerse.getVerseNumber());
                        break;
                    }
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(englishVerse==null){
            return;
        }

        Intent intent = new Intent(context, SplashScreen.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // add the FLAG_IMMUTABLE
            pendingIntent=PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent=PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Carries the verse's book, chapter and verse number. The verse number goes in as a String
        // under "verses", and the second-language title is added only when one was found.
        Intent verseIntent = new Intent(context, MainActivity.class);
        verseIntent.putExtra("isQuickVerse","yes");
        verseIntent.putExtra("title", englishVerse.getBook());
        verseIntent.putExtra(Constants.bookTitleEnglishKey, englishVerse.getBook());
        if(TwiBook!=null) {
            verseIntent.putExtra(Constants.bookTitleTwiKey, TwiBook.getBook());
        }
        verseIntent.putExtra(Constants.bookChapterKey, englishVerse.getChapterNumber());
        verseIntent.putExtra("verses", String.valueOf(englishVerse.getVerseNumber()));
        PendingIntent versePendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With FLAG_UPDATE_CURRENT, an existing PendingIntent that matches this component and
            // request code 10 keeps its identity but takes these new extras. Taps therefore open
            // the verse from the most recent update.
            versePendingIntent= PendingIntent.getActivity(context, 10, verseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        }else{
            versePendingIntent= PendingIntent.getActivity(context, 10, verseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        }

        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.super_english_and_twi_bible_widget);


        // Only the exact string "false" applies the light colours. Any other value, including an
        // unset empty one, leaves the layout's own colours.
        if(prefs.readString("themeSettingsWidget").equals("false")){
            widgetViews.setInt(R.id.quotation, "setBackgroundColor",
                    context.getResources().getColor(R.color.widget_light_mode_header));
            widgetViews.setInt(R.id.root, "setBackgroundColor",
                    context.getResources().getColor(R.color.widget_light_mode));
            widgetViews.setTextColor(R.id.TwiText,context.getResources().getColor(R.color.deepBlack));
            widgetViews.setTextColor(R.id.englishText,context.getResources().getColor(R.color.deepBlack));
            widgetViews.setTextColor(R.id.quotation,context.getResources().getColor(R.color.deepBlack));
            widgetViews.setTextColor(R.id.one_view_text,context.getResources().getColor(R.color.deepBlack));

        }
        // Request code 0 is shared with the header intent, but the target classes differ, so the
        // three PendingIntents do not replace one another.
        PendingIntent settingsIntent=PendingIntent.getActivity(context,0,
                new Intent(context,Settings.class),
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        widgetViews.setOnClickPendingIntent(R.id.go_to_settings,settingsIntent);

        PendingIntent notesIntent=PendingIntent.getActivity(context,0,
                new Intent(context,NotesLists.class),
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        widgetViews.setOnClickPendingIntent(R.id.go_to_notes,notesIntent);

        Intent intentFav=new Intent(context,SplashScreen.class);
        int flag = SplashScreen.defaultFlag;
        intentFav.putExtra("go_to","bookmarks");
        // Same component as pendingIntent, so it takes its own request code (11): PendingIntent
        // matching ignores extras and would otherwise give the header tap this "go_to" extra.
        PendingIntent favIntent=PendingIntent.getActivity(context,11,
               intentFav,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        widgetViews.setOnClickPendingIntent(R.id.go_to_bookmarks,favIntent);

        widgetViews.setOnClickPendingIntent(R.id.quotation, pendingIntent);
        widgetViews.setOnClickPendingIntent(R.id.widgetHeader, pendingIntent);
        widgetViews.setOnClickPendingIntent(R.id.TwiText, versePendingIntent);
        widgetViews.setOnClickPendingIntent(R.id.englishText, versePendingIntent);
        widgetViews.setOnClickPendingIntent(R.id.one_view_text, versePendingIntent);


        //decide for which language
        if(TwiBook==null){
            return;
        }

        // Any value other than "Both" switches to the single view, and "Both" switches back to the
        // two columns. "English Only" shows English, and every other value shows the second-language
        // text. Both text views are still filled below.
        if (!prefs.readString("languageSettingsWidget").equals("Both")) {
            widgetViews.setViewVisibility(R.id.gridLayout,View.GONE);
            widgetViews.setViewVisibility(R.id.oneView,View.VISIBLE);
            // For example, "English Only" shows the English verse, while "Twi Only" or an empty
            // unset value shows the second-language verse.
            String content=(prefs.readString("languageSettingsWidget").equals("English Only")?englishVerse.getVerseText()
                    :TwiBook.getVerseText());
            Logs.d("both_settings","wwowowo");
            widgetViews.setTextViewText(R.id.one_view_text, content);
        } else {
            widgetViews.setViewVisibility(R.id.gridLayout,View.VISIBLE);
            widgetViews.setViewVisibility(R.id.oneView,View.GONE);
        }
        widgetViews.setTextViewText(R.id.englishText, englishVerse.getVerseText());
        widgetViews.setTextViewText(R.id.TwiText, TwiBook.getVerseText());
        // Produces, for example, "John | " plus the title-cased second-language book name, then "
        // 3:16".
        widgetViews.setTextViewText(R.id.quotation, englishVerse.getBook() + " | " + BibleUtils.toTitleCase(TwiBook.getBook()) + " "
                + englishVerse.getChapterNumber() + ":" + englishVerse.getVerseNumber());


        // Closed only after every verse has been read from the database.
        if (dbHelper != null) {
            dbHelper.close();
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        Logs.d("update_widget_ui","method called");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The three PrefsManager keys are shared by all widgets, not stored per id. Deleting any
        // one widget resets them for the others, which then read as empty: KJV text, the layout's
        // own colours, and the single second-language view.
        for (int appWidgetId : appWidgetIds) {
            int configuredWidgetId = SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId;
            SharedPreferences.Editor editor = context.getSharedPreferences("com.pelvatro.superenglishandyorubabibleWidget", 0).edit();
            editor.remove("appwidget_" + appWidgetId);
            editor.apply();

            if (prefs != null) {
                prefs.remove("englishVersionWidget");
                prefs.remove("languageSettingsWidget");
                prefs.remove("themeSettingsWidget");
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {

        // Enter relevant functionality for when the last widget is disabled
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

    }
}

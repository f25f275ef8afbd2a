/*
 * Prepares first-run settings, then hands off to SplashRouter after a one-second delay. The
 * language and notification flags are written only when empty, so later launches skip them. It
 * also builds a JSON list of part of the book table for logging. The launch extras go to the
 * router unchanged, so a widget intent carrying "go_to" reaches the router through this bundle.
 */
package com.pelvatro;

import android.os.Bundle;
import android.os.Handler;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;
import app.listeners.SplashRouter;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseView {

    public PrefsManager prefs;
    /**
     * Read by the widget when it builds its bookmarks intent.
     */
    public static final int defaultFlag =0;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs=PrefsManager.getInstance();
        // May be null when the activity is launched without extras; it is passed as-is to
        // SplashRouter.
        Bundle bundle=getIntent().getExtras();
        String lcode=prefs.readString("language_settings");
        // An empty string is how an unset key reads here, so only a first run, or a run after the
        // key is cleared, writes the default language.
        if (lcode.equals("")) {
            prefs.putString("language_settings", getResources().getString(R.string.default_english_language));
        }
        String response="";
        String nnn=prefs.readString("notif_timezone");
        // The marker is stored before the tags are sent, so if sending throws, the exception is
        // only printed and the tags are not retried on later launches.
        if(nnn.equals("")){
            prefs.putString("notif_timezone","added");
            try {
                OneSignal.sendTag("notif_enabled", "1");
                OneSignal.sendTag("notif_tzone", "3");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        try {
            JSONArray jArray =new JSONArray();
            // Covers index 39 through the last entry of Constants.allBooks. Each book becomes one
            // JSON object with its code, both titles, chapter count and author.
            for(int i =39;i<Constants.allBooks.length;i++) {
                Book book = Constants.allBooks[i];
                JSONObject jObject = new JSONObject();
                jObject.put("code",book.getBookCode());
                jObject.put("english",book.getBookTitleEnglish());
                jObject.put("local",book.getBookTitleTwi());
                jObject.put("numberOfChapters",book.getNumberOfChapters());
                jObject.put("author",book.getBookAuthor());
                jArray.put(jObject);

                response+="{'code':'"+book.getBookCode()+"','english':'"+book.getBookTitleEnglish()+"','local':'"+book.getBookTitleTwi()+"','numberOfChapters':"+book.getNumberOfChapters()+",'author':'"+book.getBookAuthor()+"'},\n";

            }
            Logs.d("response_wowowo",jArray.toString());
        }catch (JSONException ex){
            Logs.d("error_json",ex.toString());
            ex.printStackTrace();
        }
        // The Handler is created on the main thread in onCreate, so the router runs there after
        // 1000 ms.
        new Handler().postDelayed(new SplashRouter(this,bundle),1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not just at creation, so a language changed elsewhere takes
        // effect on return.
        Config.setLanguageForApp(this);
    }
}

/*
 * Reads a "chapter" reference from the launch extras, shows it in a toast, and parses a hyphenated
 * reference into chapter, start verse and end verse. onResume reapplies the app language each time
 * the screen comes forward.
 */
package com.pelvatro;

import android.os.Bundle;
import android.widget.Toast;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

public class SearchResults extends BaseView {

    public Bundle searchExtras;
    public String chapter = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results_layout);

        searchExtras = getIntent().getExtras();

        if (searchExtras != null && searchExtras.containsKey("book")) {

            searchExtras.getString("book");
            // chapter is replaced only when a "book" key is present; otherwise it stays the empty
            // string.
            chapter = searchExtras.getString("chapter");
        }

        Toast.makeText(SearchResults.this, chapter, Toast.LENGTH_LONG).show();

        if (chapter.contains("-")) {

            int sv;
            int ev;
            int chapterNo;
            try {
                // A reference such as "3:16-18" splits on ':' into "3" and "16-18", then on '-'
                // into start verse 16 and end verse 18, with chapter 3. Non-numeric parts are
                // caught and logged.
                String[] splitFirst = chapter.split(":");
                String[] splitSecond = splitFirst[1].split("-");
                sv = Integer.parseInt(splitSecond[0]);
                ev = Integer.parseInt(splitSecond[1]);
                chapterNo = Integer.parseInt(splitFirst[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (chapter.contains(",")) {
            // Comma-separated references are not handled
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Config.setLanguageForApp(this);
    }
}

/*
 * Lists the chapter numbers of the current book, as reported by Constants, in a three-column grid
 * and filters them by typed or spoken search. allChapterNumbers holds 1 to chapterCount.
 * filteredChapterNumbers is the same list object the adapter displays, so searches and onResume
 * change it in place and then notify the adapter. Spoken results come back through
 * onActivityResult with request code 1 and feed searchChapters, as typed SearchView submissions
 * do. onResume rebuilds both lists and returns to MainActivity when the book has no chapters.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ChapterItemClickListener;
import app.listeners.ChapterSearchRunnable;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.dialog.MessagePopup;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Chapters extends BaseView implements NativeAdListener {

    public static final int defaultOffset = 0;
    public TextView noMatchText;
    /**
     * Both titles stay as empty strings until onCreate reads them from Constants.
     */
    public String bookTitleEnglish = "";
    public String bookTitleTwi = "";
    /**
     * filteredChapterNumbers is handed to the adapter by reference, so it must be changed in place
     * rather than reassigned.
     */
    public ArrayList<Integer> filteredChapterNumbers, allChapterNumbers;
    public RecyclerView chaptersRecyclerView;
    public ChapterAdapter chapterAdapter;
    public int chapterCount = 0;
    public Toolbar toolbar;
    public SearchView searchView;
    public PrefsManager prefs;
    public ConstraintLayout rootLayout;
    /**
     * Holds the loaded native ad so that onDestroy can destroy it; it stays null if no ad arrives.
     */
    public NativeAdHolder subscription;
    public boolean darkMode;
    public Resources resources;

    /**
     * The lists are created here, before onCreate, so both exist by the time onCreate and onResume
     * fill them.
     */
    public Chapters() {
        this.filteredChapterNumbers = new ArrayList<>();
        this.allChapterNumbers = new ArrayList<>();
        darkMode = false;
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder nativeAd2) {
        subscription = nativeAd2;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the speech launch in onOptionsItemSelected. Only the first,
        // highest-ranked result is searched, with byVoice set to true.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            Logs.d("dcfgvbh", result.toString());

            if (result.size() > 0) {
                searchChapters(result.get(0), true);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        setContentView(R.layout.chapters_layout);
        toolbar = findViewById(R.id.toolbarchapters);
        setSupportActionBar(toolbar);
        resources = getResources();
        rootLayout = findViewById(R.id.root);
        prefs = PrefsManager.getInstance();
        bookTitleEnglish = Constants.getBookTitleEnglish();
        bookTitleTwi = Constants.getBookTitleTwi();
        chapterCount = Constants.getBookNumberOfChapters();

        noMatchText = findViewById(R.id.no_math);


        // Dark mode is on when the stored "darkModeKey" string is "true" or the Constants flag is
        // set. onBindViewHolder repeats the same test for each row.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            Window window = getWindow();
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Setting the status bar color requires API 21 or higher.
            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.darkModeStatusBar));

            }
            rootLayout.setBackgroundColor(getResources().getColor(R.color.darkModeTwi));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
            darkMode = true;
        }
        // By this point darkMode holds its final value, so the ad is loaded with the matching
        // theme.
        Config.loadNativeAd(this, (FrameLayout) findViewById(R.id.template_ad), darkMode, this, "ChaptersActivity", false);
        // Fills both lists with 1 to chapterCount; for 5 chapters, both hold [1, 2, 3, 4, 5]. A
        // count of zero or less leaves them empty.
        for (int i = 0; i < chapterCount; i++) {
            allChapterNumbers.add(i + 1);
            filteredChapterNumbers.add(i + 1);
        }
        String lang = prefs.readString("language_settings");

        // Any language that is neither the main nor the secondary local one gets the English
        // title. The local languages get the Twi title in title case, set on the action bar when
        // one exists.
        if (!(Config.isLocalMain(lang) || Config.isLocalSecondary(lang))) {
            setTitle(bookTitleEnglish);
        } else {
            final String fTitle = BibleUtils.toTitleCase(bookTitleTwi);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(fTitle);
            } else {
                setTitle(fTitle);
            }
        }
        // The support action bar comes from the toolbar set above, and requireNonNull throws if it
        // is absent.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        chaptersRecyclerView = findViewById(R.id.chaptersRecyclerView);
        chaptersRecyclerView.hasFixedSize();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        chaptersRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the filtered list itself, so later changes to it show up after a
        // notify call.
        chapterAdapter = new ChapterAdapter(filteredChapterNumbers);
        chaptersRecyclerView.setAdapter(chapterAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        // Hides the voice and notification items of the shared main menu on this screen.
        menu.findItem(R.id.action_voice).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);

        try {
            searchView = (SearchView) searchItem.getActionView();
            // Uses a numeric keyboard because queries are chapter numbers.
            searchView.setInputType(InputType.TYPE_CLASS_NUMBER);


            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Blank submissions are ignored. Returning false leaves the SearchView's
                    // default submit handling in place.
                    if (!query.trim().equals("")) {
                        searchChapters(query, false);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone does not filter; only a submission does.
                    return false;
                }
            });
        } catch (Exception ee) {
            // Reached if the action view is missing or of another type, in which case the menu is
            // still returned without search wiring.
            ee.printStackTrace();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.destroyAd();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_voice: {
                PackageManager pm = getPackageManager();
                List<ResolveInfo> activities = pm.queryIntentActivities(
                        new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
                if (activities.size() >= 0) {
                    // Asks for free-form US English speech. The result returns to onActivityResult
                    // under request code 1, and if no recognizer activity can handle the intent,
                    // the exception is swallowed.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say the chapter number");
                    try {
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException ae) {
                    }
                } else {
                    MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.phone_voice_unsupported), 0);
                }
            }
            break;
            // Home finishes the activity, and every item, this one included, is still passed to
            // the superclass.
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(this);

        // Rereads the book data on each resume so the grid matches whatever book Constants reports
        // now. Both lists are rebuilt in place, which keeps the adapter's list object the same.
        bookTitleEnglish = Constants.getBookTitleEnglish();
        bookTitleTwi = Constants.getBookTitleTwi();
        chapterCount = Constants.getBookNumberOfChapters();
        allChapterNumbers.clear();
        filteredChapterNumbers.clear();

        for (int i = 0; i < chapterCount; i++) {
            allChapterNumbers.add(i + 1);
            filteredChapterNumbers.add(i + 1);
            chapterAdapter.notifyDataSetChanged();

        }
        // A chapter count of zero or less leaves the list empty, which sends the user back to
        // MainActivity and closes this screen.
        if (filteredChapterNumbers.size() < 1) {// invalid range
            navigateUpTo(new Intent(this, MainActivity.class));
            finish();
        }

        String lang = prefs.readString("language_settings");

        // Unlike onCreate, the local-language title here is the raw Twi string without title
        // casing.
        if (!(Config.isLocalMain(lang) || Config.isLocalSecondary(lang))) {
            setTitle(bookTitleEnglish);
            chapterAdapter.notifyDataSetChanged();

        } else {
            setTitle(bookTitleTwi);
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The filtered list is always cleared first. Blank text then restores every chapter on the
     * calling thread. Any other text is handed to ChapterSearchRunnable, also run on the
     * calling thread.
     */
    public final void searchChapters(String newText, boolean byVoice) {
        Logs.d("newText", newText);

        filteredChapterNumbers.clear();
        String searchText = newText;
        if (searchText.trim().equals("")) {
            noMatchText.setVisibility(View.GONE);
            filteredChapterNumbers.addAll(allChapterNumbers);
            chapterAdapter.notifyDataSetChanged();
        } else {
            new ChapterSearchRunnable(this, byVoice, newText).run();
        }
    }

    /**
     * Stores the list it is given without copying it, so it always reflects the activity's
     * filtered list.
     */
    public class ChapterAdapter extends RecyclerView.Adapter {

        public List<Integer> chapters;
        /**
         * Exposes the enclosing activity as a field on the adapter, which ChapterItemClickListener
         * receives.
         */
        public Chapters activity = Chapters.this;

        public ChapterAdapter(List<Integer> chapters) {
            this.chapters = chapters;
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.chapters_single_row, parent, false);
            ChapterViewHolder chapterViewHolder = new ChapterViewHolder(view);
            return chapterViewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChapterViewHolder viewHolder = (ChapterViewHolder) holder;
            // Shows the number stored at this position; for example, position 0 of an unfiltered
            // list shows 1.
            viewHolder.numberText.setText("" + chapters.get(position));
            // In dark mode, the row background and both text colors are switched to their dark
            // variants.
            if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
                viewHolder.rootLayout.setBackground(resources.getDrawable(R.drawable.chapters_list_dark_mode_background));
                viewHolder.numberText.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
                viewHolder.chapterText.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            }
            // A new listener is created on each bind, and it receives the adapter and this holder.
            viewHolder.rootLayout.setOnClickListener(new ChapterItemClickListener(this, viewHolder));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }

        /**
         * Caches the number text, label text and clickable root of one grid cell.
         */
        public class ChapterViewHolder extends RecyclerView.ViewHolder {
            public TextView numberText, chapterText;
            public LinearLayout rootLayout;


            public ChapterViewHolder(View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.chapterNumber);
                rootLayout = itemView.findViewById(R.id.chapterViewRoot);
                chapterText = itemView.findViewById(R.id.chapterText);
            }

        }
    }
}

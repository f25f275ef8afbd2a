/*
 * Searches the local Bible database for verses that contain a keyword and shows the matches in a
 * scrolling list. onCreate reads the book group, keyword and language from the launching intent
 * and turns the book group into a quoted SQL IN list with buildBookFilter. It then calls
 * loadResults, which queries on a background thread and hands the rows to ResultsAdapter on the UI
 * thread. bookFilter, keyword and language are read by the query, so they must be set before
 * loadResults runs. The adapter binds each DeepSearchModel to a row, sends taps to
 * DeepSearchResultClick and records a native ad holder that onDestroy frees.
 */
package com.pelvatro;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.DeepSearch;
import com.pelvatro.dataModels.DeepSearchModel;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import app.listeners.DeepSearchResultClick;
import app.listeners.SwipeRefreshHandler;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.database.BibleDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeepSearchResults extends BaseView {

    /**
     * Parenthesised list of single-quoted book titles that is spliced after "WHERE book IN" in
     * loadResults, for example "('A','B')" for two books titled A and B. It stays empty unless the
     * intent carries both a book and a keyword.
     */
    public String bookFilter = "";
    public TextView noResultsText;
    public String keyword  = "";
    /**
     * Empty list handed to the adapter in onCreate so the list has data to size against.
     * loadResults later points the adapter at its own result list rather than filling this one.
     */
    public List<DeepSearchModel> results = new ArrayList<DeepSearchModel>();
    public Resources resources;
    public Context context;
    public RecyclerView resultsList;
    public ResultsAdapter resultsAdapter;
    public BibleDatabase databaseHelper;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Names the database table to search, and is also used by buildBookFilter to pick English or
     * Twi titles.
     */
    public  String language = "";
    /**
     * Set by the adapter through onNativeAdLoaded so that onDestroy can release the ad.
     */
    public NativeAdHolder searchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deep_search_results_layout);

        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // A pull-to-refresh gesture is handed to SwipeRefreshHandler, which is given this
        // activity.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshHandler(this));

        noResultsText = findViewById(R.id.no_math);
        context = this;
        resultsList = findViewById(R.id.deepsearchResultRecyclerView);
        resultsList.hasFixedSize();
        resultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is attached before any query starts, so the list can be drawn empty while
        // the background search runs.
        resultsAdapter = new ResultsAdapter(this, results);
        resultsList.setAdapter(resultsAdapter);
        resources = getResources();
        // Only the shared helper is obtained here; loadResults opens the database before each
        // query.
        databaseHelper = BibleDatabase.getInstance(this);
        Toolbar toolbar = findViewById(R.id.voiceNoteListsToolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar did not install an action bar, so the two
        // calls must stay in this order.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        Bundle b = getIntent().getExtras();
        if (b != null){
            // A filter is built only when both keys are present. language is read before
            // buildBookFilter runs because the title choice depends on it.
            if(b.containsKey("book") && b.containsKey("keyword")){
                String book = b.getString("book");
                keyword = b.getString("keyword");
                language = b.getString("language");
                Log.d("book", book);
                // "All" selects allBooks and "Old" selects oldBooks. Any other non-null value
                // selects newBooks, so a book value of "New" traces through both inequality checks
                // to the newBooks branch.
                if (book != null){
                    if(!book.equals("All")){
                        if(!book.equals("Old")){
                            bookFilter = buildBookFilter(Constants.newBooks);
                        }else{
                            bookFilter = buildBookFilter(Constants.oldBooks);
                        }
                    }else{
                        bookFilter = buildBookFilter(Constants.allBooks);
                    }
                }
            }
            Logs.d("where_in_is", bookFilter);
        }

        // The search runs whether or not the intent carried extras.
        loadResults();
    }

    @Override
    public void onDestroy() {
        // searchTask is non-null only after the adapter received an onNativeAdLoaded callback.
        if (searchTask != null) {
            searchTask.destroyAd();
        }
        super.onDestroy();
    }

    /**
     * Walks the array once and wraps each title in single quotes, adding a comma after every title
     * except the one at index length - 1. It returns "()" for an empty array. English titles are
     * used when language is exactly "niv_english", or when the app has one specific package name
     * and the language is "niv_french" in any case. Twi titles are used otherwise.
     */
    public final String buildBookFilter(Book[] newBooks){
        StringBuilder allbooks = new StringBuilder();
        allbooks.append("(");
        for(int c = 0; c < newBooks.length; c++){

            if(language.equals("niv_english")){
                String lastone = "";
                if(c >= newBooks.length - 1){
                    lastone = "'"+newBooks[c].getBookTitleEnglish()+"'";
                }else{
                    lastone = "'"+newBooks[c].getBookTitleEnglish()+"',";
                }
                allbooks.append(lastone);
            }else if(getPackageName().equalsIgnoreCase("com.example.superenglishandmalagasybible")
                    && language.equalsIgnoreCase("niv_french")){
                String lastone = "";
                if(c >= newBooks.length - 1){
                    lastone = "'"+newBooks[c].getBookTitleEnglish()+"'";
                }else{
                    lastone = "'"+newBooks[c].getBookTitleEnglish()+"',";
                }
                allbooks.append(lastone);
            }else{
                String lastone = "";
                if(c >= newBooks.length - 1){
                    lastone = "'"+newBooks[c].getBookTitleTwi()+"'";
                }else{
                    lastone = "'"+newBooks[c].getBookTitleTwi()+"',";
                }
                allbooks.append(lastone);
            }

        }
        allbooks.append(")");
        return allbooks.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen. Every item is reported as handled by returning
        // true.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    public final void loadResults(){
        // The spinner is turned on before the thread starts and is only turned off inside the
        // runOnUiThread block, after the query has finished.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimaryLight), resources.getColor(R.color.book_9), resources.getColor(R.color.confirmYesButtonColor));
        // The database is opened on the calling thread so that databaseHelper.database is ready
        // when the background thread uses it.
        databaseHelper.openDatabase();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // For the same package and language pair that buildBookFilter sends to English
                // titles, the niv_english table is queried instead. This keeps the table and the
                // titles in the IN list matching.
                String language_tmp = language;
                if(getPackageName().equalsIgnoreCase("com.example.superenglishandmalagasybible")
                        && language.equalsIgnoreCase("niv_french")  ){
                    language_tmp = "niv_english";
                }

                ArrayList<DeepSearchModel> matches = new ArrayList<>();
                try {
                    // The keyword is passed as a bound argument of the LIKE pattern
                    Cursor cursor = databaseHelper.database.rawQuery("SELECT * FROM " + language_tmp + " WHERE book IN " + bookFilter
                            + " AND verse LIKE ? ORDER BY verseid ASC", new String[]{"%" + keyword + "%"});
                    // If the cursor is empty, isAfterLast is already true after moveToFirst, so
                    // matches stays empty and the empty-results text is shown.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        matches.add(new DeepSearchModel(cursor.getString(cursor.getColumnIndex("book")),
                                cursor.getInt(cursor.getColumnIndex("chapternum")),
                                cursor.getInt(cursor.getColumnIndex("versenum")),
                                cursor.getString(cursor.getColumnIndex("verse"))));
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {}

                // The matches are wrapped in a DeepSearch object whose done flag is created as
                // "Yes".
                DeepSearch search = new DeepSearch("Yes", matches);
                // Waits until the search is marked as done
                while (!search.getDone().equals("Yes")){

                }
                // The adapter, the spinner and the title are views, so they are updated on the UI
                // thread rather than on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // The adapter is switched to the new list and then fully redrawn, because
                        // the row count can change arbitrarily between searches.
                        resultsAdapter.items = search.getDeepSearchModelList();
                        resultsAdapter.notifyDataSetChanged();
                        // The title gets the match count appended after a colon, for example ":
                        // 12" for twelve verses.
                        setTitle(resources.getString(R.string.page_search_result)+": "+search.getDeepSearchModelList().size());

                        if(search.getDeepSearchModelList().size() > 0){
                            noResultsText.setVisibility(View.GONE);
                        }else{
                            noResultsText.setVisibility(View.VISIBLE);
                        }
                    }
                });
                Log.d("search_result", results.toString());
            }
        }).start();
    }

    /**
     * Binds search results to rows. It also acts as the NativeAdListener that passes a loaded ad
     * holder back to the activity.
     */
    public class ResultsAdapter extends RecyclerView.Adapter implements NativeAdListener {

        public List<DeepSearchModel> items;
        public DeepSearchResults owner = DeepSearchResults.this;
        public ResultsAdapter(Activity context, List<DeepSearchModel> items){
            // The list is kept by reference, so getItemCount follows whatever list is assigned to
            // items later.
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onNativeAdLoaded(NativeAdHolder holder) {
            // Storing the holder in the activity field lets onDestroy call destroyAd on it.
            searchTask = holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ResultViewHolder resViewHolder = (ResultViewHolder) holder;
            // The holder's current adapter position is used to pick the model, rather than the
            // position argument.
            final DeepSearchModel deepSearchModel = items.get(resViewHolder.getAdapterPosition());
            resViewHolder.bookView.setText(deepSearchModel.getBook());

            String verseText = deepSearchModel.getVerseText();
            // Verses longer than 100 characters are cut at 100 and get "..." appended. A
            // 150-character verse shows 100 characters plus the dots, and a verse of exactly 100
            // characters is left unchanged.
            verseText = verseText.length() > 100 ? verseText.substring(0, 100) + "..." : verseText;
            resViewHolder.verseTextView.setText(verseText);


            // Formats chapter and verse as two spaces followed by chapter:verse, for example "
            // 3:16".
            resViewHolder.verseNumberView.setText(new StringBuilder("  ").append(deepSearchModel.getChapterNumber()).append(":").append(deepSearchModel.getVerseNumber()).toString());

            // Each bind installs a fresh listener that carries this adapter and the row's model.
            resViewHolder.rootLayout.setOnClickListener(new DeepSearchResultClick(this, deepSearchModel));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View rowView = inflater.inflate(R.layout.deep_search_single_row, parent, false);

                ResultViewHolder viewHolder = new ResultViewHolder(rowView);

                return viewHolder;

        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each position its own view type. RecyclerView pools
            // holders by view type, so a holder is never reused for a different position.
            return position;
        }

        public class ResultViewHolder extends RecyclerView.ViewHolder {

            public TextView bookView, verseNumberView, verseTextView;
            public FrameLayout itemFrame;
            public RelativeLayout rootLayout;
            public ResultViewHolder(View itemView) {
                super(itemView);
                try{
                    //Initialize the various view elements
                    bookView = (TextView) itemView.findViewById(R.id.book);
                    verseNumberView = (TextView) itemView.findViewById(R.id.quot);
                    verseTextView = (TextView) itemView.findViewById(R.id.text);
                    rootLayout = (RelativeLayout) itemView.findViewById(R.id.deepSearchRoot);
                    ImageView iconGo = itemView.findViewById(R.id.iconGo);

                }catch (NullPointerException ae){
                    ae.printStackTrace();
                }
                try {
                    // The row's root view is cast to FrameLayout. If the cast fails, the exception
                    // is printed and itemFrame stays null.
                    itemFrame = (FrameLayout)itemView;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

/*
 * Shows the correct answers of a finished quiz challenge as a list with native ad rows mixed in,
 * and offers an interstitial ad when the user leaves. onCreate starts an interstitial load and,
 * when the launching intent carries a Challenge under "challenge_uid", sends a getCorrectAnswers
 * request through loadCorrectAnswers. The reply reaches onSuccess, which turns it into
 * CorrectAnswer rows with parseAnswers and hands them to a new AnswerAdapter; onFailure only stops
 * the refresh spinner. Back and the toolbar home button both go through showAdAndExit whenever
 * interstitialAd is set, and onDestroy releases the native ad kept in adHandle.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.CorrectAnswer;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.network.ApiClient;

import com.android.volley.VolleyError;
import app.game.BookTitleClickListener;
import app.game.CorrectAnswersAdLoadCallback;
import app.game.CorrectAnswersAdRunnable;
import app.game.CorrectAnswersRefreshListener;
import app.game.LongIgnoreCallback;
import app.game.ShareAnswerClickListener;
import app.game.ThrowableIgnoreCallback;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.core.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Serves as the ResponseCallback for its own answers request and as a Callback whose onDone closes
 * the screen. Instances are handed to listener classes such as CorrectAnswersRefreshListener and
 * CorrectAnswersAdLoadCallback, which reach the public fields.
 */
public class CorrectAnswersActivity extends BaseView implements ResponseCallback, Callback {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView answersList;
    /**
     * Challenge read from the intent extras; stays null when the screen is opened without one.
     */
    public Challenge challenge;
    public Resources resources;
    /**
     * Replaced by a new adapter on every successful reply rather than updated in place.
     */
    public AnswerAdapter answerAdapter;

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // A set interstitial turns the back press into showAdAndExit instead of closing at once.
        if(interstitialAd != null)
        {
            showAdAndExit();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Interstitial ad shown before leaving, if one was loaded.
     */
    public InterstitialAd interstitialAd;

    /**
     *
     * @param savedInstanceState saved state
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.correct_answers_activity_layout);

        Toolbar toolbar = findViewById(R.id.head_on_toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        resources = getResources();
        adLoaderLayout = findViewById(R.id.ad_loader);
        String adUnitID = resources.getString(R.string.interstitial_no_video);

        // The same AdActivity record goes to the load callback and is logged straight away with
        // the "init" stage, so both carry one transaction ID.
        AdActivity adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(), "interstitial", "CorrectAnswersActivity", BibleUtils.currentTimestamp(), "init");
        // Loading is asynchronous, so interstitialAd is still null right after this call, and a
        // back press before any assignment exits without an ad.
        InterstitialAd.load(this, adUnitID, MyApplication.createAdRequest(), new CorrectAnswersAdLoadCallback(this, this,adActivity));
        Config.logAdActivity(this, adActivity);

        setStatus();

        answersList = findViewById(R.id.correct_answers);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with items not reversed.
        answersList.setLayoutManager(new LinearLayoutManager(this,1,false));
        answersList.hasFixedSize();

        refreshLayout = findViewById(R.id.swipe);
        Resources resources = getResources();
        // The pull-to-refresh spinner cycles through these three colors.
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimaryLight),
                resources.getColor(R.color.book_9),
                resources.getColor(R.color.confirmYesButtonColor));
        refreshLayout.setOnRefreshListener(new CorrectAnswersRefreshListener(this));

        Bundle extras = getIntent().getExtras();
        // Without extras or without the "challenge_uid" key no request is sent and the list stays
        // empty. The key holds a Parcelable Challenge, not a plain ID string.
        if(extras != null)
        {
            if(extras.containsKey("challenge_uid"))
            {
                challenge = extras.getParcelable("challenge_uid");
                loadCorrectAnswers(extras.getParcelable("challenge_uid"));
            }
        }

    }

    @Override
    public void onDestroy() {
        // adHandle holds only the most recent holder passed to onNativeAdLoaded; it is destroyed
        // before the activity is torn down.
        if(adHandle != null)
        {
            adHandle.destroyAd();
        }
        super.onDestroy();
    }

    public NativeAdHolder adHandle;

    /**
     *
     * Callback when something goes wrong
     * @param error error
     */
    @Override
    public void onFailure(VolleyError error) {
        // On failure the list keeps whatever adapter it already had.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Every menu item returns true, but only the home/up arrow acts, exiting through the ad
        // when one is set.
        if(id == android.R.id.home)
        {
            if(interstitialAd != null){
                showAdAndExit();
            }
            else {
                finish();
            }
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The spinner stops before parsing, so it also stops when parsing fails; a JSONException
        // leaves the previous adapter in place.
        refreshLayout.setRefreshing(false);
        try {
            answerAdapter = new AnswerAdapter(this,parseAnswers(response));
            answersList.setAdapter(answerAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds two row kinds by CorrectAnswer type: 1 for a question row and 2 for an ad slot, as
     * parseAnswers assigns them. As the NativeAdListener it passes each loaded ad holder to the
     * activity's adHandle.
     */
    public class AnswerAdapter extends RecyclerView.Adapter implements NativeAdListener {
        public List<CorrectAnswer> answers; // data to show
        public Activity activity;

        public AnswerAdapter(Activity activity, List<CorrectAnswer> answers)
        {
            this.activity = activity;
            this.answers = answers;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            // Ad rows get a bare FrameLayout, full width with 10dp side margins, which the ad
            // loader fills later in onBindViewHolder.
            if(viewType == 2)
            {
                FrameLayout adFrame = new FrameLayout(activity);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = MyApplication.dpToPx(10,activity);
                layoutParams.leftMargin = MyApplication.dpToPx(10, activity);
                adFrame.setLayoutParams(layoutParams);
                view = adFrame;
            }
            else{
                view = inflater.inflate(R.layout.correct_answer_single_row, parent, false);
            }
            // Both row kinds share AnswerViewHolder, and the ad callback argument is null here.
            return new AnswerViewHolder(view, null);
        }

        @Override
        public int getItemCount()
        {
            return this.answers != null ? this.answers.size() : 0;
        }

        public class AnswerViewHolder extends RecyclerView.ViewHolder
        {
            public TextView questionView; // show question
            public TextView answerView; // show answer
            public ImageView myResultIcon, opponentResultIcon; // correct or wrong marks
            public TextView referenceView; // show reference
            public TextView opponentLabel; // opponent:
            public LinearLayout shareButton;
            public FrameLayout rootLayout;

            /**
             * For an ad frame the findViewById calls find nothing, so the text and icon fields are
             * null and only rootLayout is used. For a question row the cast succeeds only if the
             * inflated root is a FrameLayout; otherwise the ClassCastException is printed and
             * rootLayout stays null.
             */
            public AnswerViewHolder(View item, CorrectAnswersAdLoadCallback callback)
            {
                super(item);

                try{
                    this.questionView = item.findViewById(R.id.question);
                    this.answerView = item.findViewById(R.id.correct_answers);
                    this.myResultIcon = item.findViewById(R.id.my_imageview);
                    this.opponentResultIcon = item.findViewById(R.id.opponent_imageview);
                    this.opponentLabel = item.findViewById(R.id.opponent);
                    this.shareButton = item.findViewById(R.id.btn_share);
                    this.referenceView = item.findViewById(R.id.reference);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                /*
                Try to set the item to frame layout
                 */
                try{
                    this.rootLayout = (FrameLayout)item;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // The row kind comes straight from the CorrectAnswer at that position.
            return this.answers.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            int viewType = answers.get(answerViewHolder.getAdapterPosition()).getType();
            if(viewType == 2)
            {
                // Every bind of an ad row starts a new medium ad load. This adapter is the
                // listener, so onNativeAdLoaded stores the resulting holder.
                Config.loadMediumAd(CorrectAnswersActivity.this,this, answerViewHolder.rootLayout, BibleReader.isDarkMode(), "CorrectAnswersActivity");
            }
            else
            {
                CorrectAnswer answer = answers.get(answerViewHolder.getAdapterPosition());

                answerViewHolder.opponentLabel.setText(resources.getString(R.string.opponent));
                // Rendered as "(n) question", e.g. the third question reads "(3) " followed by its
                // text.
                answerViewHolder.questionView.setText(new StringBuilder("(").append(answer.getQuestionNumber()).append(") ").append(answer.getQuestion()).toString());
                answerViewHolder.answerView.setText(answer.getAnswer());

                // Each icon shows a check when that player's result was true and a cross
                // otherwise.
                if(!answer.isMyAnswer())
                {
                    answerViewHolder.myResultIcon.setImageResource(R.drawable.ic_close);
                }
                else {
                    answerViewHolder.myResultIcon.setImageResource(R.drawable.ic_check);
                }
                if(!answer.isOpponentAnswer())
                {
                    answerViewHolder.opponentResultIcon.setImageResource(R.drawable.ic_close);
                }
                else {
                    answerViewHolder.opponentResultIcon.setImageResource(R.drawable.ic_check);
                }
                answerViewHolder.shareButton.setOnClickListener(new ShareAnswerClickListener(this,answer));

                // A non-numeric chapter or a reference without ":" ends here in a caught, printed
                // exception, and the reference view keeps its earlier state.
                try {
                    String bookTitle = answer.getBook(); // Book title
                    String answerRef = answer.getRef(); // Reference for the answer.
                    // The reference label is shown only when both book title and reference are
                    // non-empty; otherwise it is hidden.
                    if(bookTitle != null && !bookTitle.equals("") && answer.getRef() != null && !answerRef.equals("")) {
                        // The reference is read as chapter:verses, e.g. "3:(16-18)" splits into
                        // "3" and "(16-18)", the brackets are stripped to "16-18" and the chapter
                        // is 3.
                        String parts[] = answer.getRef().split(":"); //Split into Chapter and verses
                        String parsedRef = parts[1].replace("(", ""); // Remove "(" if it is present in the reference
                        parsedRef = parsedRef.replace(")", ""); // Same thing for ")"
                        int bookChapter = Integer.parseInt(parts[0]); // Chapter
                        String bibleRefStringFormat;
                        if (bookTitle.split(" ").length > 0) {
                            // With a title such as "Genesis" this gives "Gen 3:", so the label
                            // reads "Gen 3:16-18".
                            bibleRefStringFormat = bookTitle.substring(0, 3) + " " + bookChapter + ":";
                        } else {
                            bibleRefStringFormat = bookTitle.substring(0, 2) + " " + bookChapter + ":";
                        }
                        String start;
                        String verses[] = parsedRef.split("-"); // Verses
                        if (verses.length < 1 && parsedRef.length() > 1) {
                            start = parsedRef.substring(1);
                        } else {
                            start = parsedRef;
                        }
                        answerViewHolder.referenceView.setVisibility(View.VISIBLE);
                        answerViewHolder.referenceView.setText(bibleRefStringFormat + start);
                        // Tapping the label gives BookTitleClickListener the full title, the
                        // chapter and the cleaned verse string such as "16-18".
                        answerViewHolder.referenceView.setOnClickListener(new BookTitleClickListener(this, bookTitle,bookChapter,parsedRef));
                    }
                    else {
                        answerViewHolder.referenceView.setVisibility(View.GONE);
                    }
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException indexError)
                {
                    indexError.printStackTrace();
                }
            }

        }

        @Override
        public long getItemId(int position)
        {
            // The adapter position doubles as the item ID.
            return position;
        }

        /**
         * Open Verse in Bible Reader
         * @param verses verse to open
         */
        public final void openReader(Book book, int chapter, String verses)
        {
            Logs.d("values",book.getBookTitleEnglish()+" "+chapter+" "+verses);
            // Extras give BibleReader the book titles, chapter and chapter count, set
            // "isQuickVerse" to "yes" and pass the verse range as text.
            Intent readVerseIntent = new Intent(CorrectAnswersActivity.this, BibleReader.class);
            readVerseIntent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            readVerseIntent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            readVerseIntent.putExtra(Constants.bookChapterKey, chapter);
            readVerseIntent.putExtra(Constants.numberOfChaptersKey,book.getNumberOfChapters());
            readVerseIntent.putExtra("isQuickVerse", "yes");
            readVerseIntent.putExtra("verses",String.valueOf(verses));

            startActivity(readVerseIntent);
        }

        /**
         * Appends an invitation to join the challenge to the given text and offers it through the
         * system share chooser; any exception while building or starting the intent is caught and
         * ignored.
         */
        public final void shareText(String quiz)
        {
            try {
                Intent sharer = new Intent(Intent.ACTION_SEND);
                sharer.setType("text/plain");
                sharer.putExtra(Intent.EXTRA_SUBJECT, "Bible Quiz Challenge");
                quiz += "\n\n"+"You can also join the Bible Quiz Challenge by downloading Super Bible App below. \n\n https://play.google.com/store/apps/details?id=com.example.bible"+"\n\n";
                sharer.putExtra(Intent.EXTRA_TEXT, quiz);
                startActivity(Intent.createChooser(sharer,"Choose App To Share"));
            }
            catch (Exception e)
            {

            }
        }

        @Override
        public void onNativeAdLoaded(NativeAdHolder adHolder) {
            // Only the last loaded ad is kept, since each ad-row bind starts a new load whose
            // holder replaces this one.
            adHandle = adHolder;
        }
    }


    /**
     * Turns the spinner on, then posts {"action": "challenge@getCorrectAnswers", "data": {...}}
     * with the challenge, current user, challenger and opponent IDs, passing this activity as the
     * callback whose onSuccess and onFailure turn the spinner off.
     */
    public void loadCorrectAnswers(Challenge challenge)
    {
        refreshLayout.setRefreshing(true);
        JSONObject data = new JSONObject();
        try {
            data.put("action", "challenge@getCorrectAnswers");
            JSONObject challengeData = new JSONObject();
            challengeData.put("challenge_uid", challenge.getChallengeUID());
            challengeData.put("user_uid", PrefsManager.getInstance().getUser().getUid());
            challengeData.put("challenger_uid",challenge.getChallengerUid());
            challengeData.put("opponent_uid",challenge.getOpponentUid());
            data.put("data", challengeData);
        } catch (JSONException e) {
            // If a put fails, the request is still sent with whatever fields were already filled
            // in.
            e.printStackTrace();
        }
        ApiClient.sendRequest(data,this);
    }

    /**
     *
     * Parse the answers that was received from the server
     * @param response response
     * @return List<CorrectAnswer>
     * @throws JSONException exception
     */
    public final List<CorrectAnswer> parseAnswers(JSONObject response) throws JSONException
    {
        ArrayList<CorrectAnswer> answers = new ArrayList<>();
        for(int i = 0; i < response.getJSONArray("data").length(); i++)
        {
            CorrectAnswer answer = new CorrectAnswer();
            JSONObject report = response.getJSONArray("data").getJSONObject(i); // Question details
            answer.setQuestion(report.getString("question")); // the question
            answer.setAnswer(report.getString("answer")); // the correct answer
            answer.setBook(report.getString("reference_book")); // Reference book
            answer.setRef(report.getString("question_reference")); // reference
            answer.setPossibleAnswers(report.getJSONArray("possible_answers")); // possible answers
            answer.setQuestionNumber(i+1); // question number
            answer.setType(1); // question row
            answer.setMyAnswer(response.getJSONArray("myanswers").getJSONObject(i).getBoolean("result")); // My answer
            answer.setOpponentAnswer(response.getJSONArray("opponentanswers").getJSONObject(i).getBoolean("result")); // Opponent answer
            answers.add(answer);
            /*
            Add an ad row after the second and the eighth question.
             */
            if(i == 1 || i == 7)
            {
                answers.add(new CorrectAnswer().setType(2));
            }
            // Entries after the tenth are never read.
            if(i==9){ // stop after ten questions
                break;
            }

        }
        return answers;
    }

    /**
     * Show interstitial ad and exit
     */
    public final void showAdAndExit()
    {
        // The loading overlay appears first so the one-second wait is visible.
        adLoaderLayout.setVisibility(View.VISIBLE);

        // run CorrectAnswersAdRunnable after one second
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LongIgnoreCallback.INSTANCE, ThrowableIgnoreCallback.INSTANCE, new CorrectAnswersAdRunnable(this));
    }

    /**
     * Ad Loading view
     */
    public ConstraintLayout adLoaderLayout;
}

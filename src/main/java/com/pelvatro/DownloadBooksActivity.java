/*
 * Downloads missing verse audio for a chosen Bible version, one book at a time, and shows the
 * progress. onCreate reads the version and the books from the intent, then calls
 * buildDownloadPayload. That method moves bookIndex forward to the first book with verses lacking
 * "audio1Url" and wraps those verses in a "bible@downloadBulkMP3" request. downloadAudio sends the
 * request on an io thread and handles the reply on the main thread. A non-empty reply goes to
 * Config.installAudio with a BookInstallListener, while an empty reply shows the finished state
 * and closes the database. bookIndex and retryCount carry state between these calls.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.components.ButtonForeign;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.MP3DownloadPayload;
import com.pelvatro.quiz.models.responses.AudioData;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.superenglishandhindibible.R;

import app.listeners.BookInstallListener;
import app.listeners.HomeNavClick;
import app.bible.database.BibleDatabase;
import app.network.ApiClient;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class DownloadBooksActivity extends BaseView {

    public static final int DEFAULT_INDEX = 0;

    public BooksToDownload booksToDownload;
    public Versions selectedVersion;

    public TextView percentageText;
    public BibleDatabase databaseHelper;
    public Resources resources;
    public ButtonForeign goBackButton;

    /**
     * Counts failed attempts for the current payload. It is reset to 0 once the failure message is
     * shown.
     */
    public int retryCount = 0;

    /**
     * bookIndex is the position in booksToDownload's list that buildDownloadPayload starts from
     * and advances.
     */
    public int bookIndex = 0, chapterIndex = 0;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_books_layout);
        // The screen is kept on while this screen is shown, so a long download is not interrupted
        // by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        databaseHelper = BibleDatabase.getInstance(this);
        // Opened here for getMissingAudioVerses and installAudio. It is closed when an empty reply
        // ends the run.
        databaseHelper.openDatabase();
        resources = getResources();

        goBackButton = findViewById(R.id.go_back);
        TextView percentageLiteral = findViewById(R.id.percentage_tv);
        percentageText = findViewById(R.id.percentage);
        progressBar = findViewById(R.id.progress_bar);

        Bundle params = getIntent().getExtras();

        if (params != null) {
            // All three extras must be present. The download starts only if both parcelables are
            // non-null; otherwise the screen stays idle.
            if (params.containsKey("selected_version") && params.containsKey("selected_books")
                    && params.containsKey("overwrite_current_audios")) {
                selectedVersion = params.getParcelable("selected_version");
                booksToDownload = params.getParcelable("selected_books");
                boolean overwriteExistingRecords = params.getBoolean("overwrite_current_audios");

                if (selectedVersion != null && booksToDownload != null)
                    downloadAudio(buildDownloadPayload());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(this);
    }


    public final void downloadAudio(final BasePayload<MP3DownloadPayload> payload) {
        Single<BaseResponsePayload<List<AudioData>, String>> response = ApiClient.getService(this).downloadMp3List(payload);
        // The request runs on an io thread, and the observer runs on the main thread so it can
        // update the views directly.
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload<List<AudioData>, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(final BaseResponsePayload<List<AudioData>, String> baseResponsePayload) {
                        // buildResponse returns null for an empty list, which is treated as
                        // "nothing left to download".
                        DownloadAudioResponse response = buildResponse(baseResponsePayload.getData());
                        if (response == null) {
                            showAllBooksDone();
                            databaseHelper.close();
                        } else {
                            // Audio is stored under the app's files directory in
                            // Constants.audiosFolderName, and the separator is passed separately.
                            // The BookInstallListener gets this activity and the raw reply list.
                            Config.installAudio(databaseHelper, response, getFilesDir()+ File.separator + Constants.audiosFolderName, File.separator, new BookInstallListener(DownloadBooksActivity.this, baseResponsePayload.getData()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same payload is resent after each error until retryCount reaches 3.
                        // Counting 0→1, 1→2, 2→3 gives three retries, so a fourth failure shows
                        // the message and resets the counter, for at most four requests per
                        // payload.
                        if (retryCount >= 3) {
                            retryCount = 0;
                            percentageText.setTextColor(getResources().getColor(R.color.colorRed));
                            progressBar.setVisibility(View.GONE);
                            percentageText.setText(resources.getString(R.string.download_failed));
                        } else {
                            retryCount += 1;
                            downloadAudio(payload);
                        }
                    }
                });
    }

    /**
     * Takes the book and chapter of the first entry, along with the fixed "0" and true, the
     * version's table name and the full list. It returns null when the list is empty.
     */
    private DownloadAudioResponse buildResponse(List<AudioData> data) {
        DownloadAudioResponse response = null;
        if (data.size() > 0) {
            response = new DownloadAudioResponse(data.get(0).getBook(), data.get(0).getChapternum(),
                    "0", true, selectedVersion.table_name, data);
        }
        return response;
    }

    @SuppressLint("SetTextI18n")
    public final BasePayload<MP3DownloadPayload> buildDownloadPayload() {
        String bookTitle;
        if (selectedVersion.table_name.equals("niv_english") || selectedVersion.table_name.equals("kjv_english")) {
            bookTitle = ((Book) booksToDownload.getBooks().get(bookIndex)).getBookTitleEnglish();
        }else{
            bookTitle = ((Book) booksToDownload.getBooks().get(bookIndex)).getBookTitleTwi();
        }

        if(getPackageName().equals("com.example.superenglishandmalagasybible")
                && selectedVersion.table_name.equals("niv_french") ){
            bookTitle = ((Book) booksToDownload.getBooks().get(bookIndex)).getBookTitleEnglish();
        }

        // For example, with three books where books 0 and 1 have no missing verses and book 2 has
        // some, bookIndex ends at 2. If none of the three have missing verses, bookIndex ends at 3
        // and bookTitle keeps the last title that was looked up.
        List<AudioData> verses = databaseHelper.getMissingAudioVerses(selectedVersion, "audio1Url", bookTitle);
        // When the helper returns no verses, bookIndex advances and the lookup repeats for each
        // next book until verses are found. Past the last book the list stays empty.
        while(verses.size() < 1 && bookIndex < booksToDownload.getBooks().size()) {

            bookIndex = bookIndex + 1;

            if (bookIndex < booksToDownload.getBooks().size()) {
                bookTitle = (selectedVersion.table_name.equals("niv_english") || selectedVersion.table_name.equals("kjv_english")
                        || (getPackageName().equals("com.example.superenglishandmalagasybible") && selectedVersion.table_name.equals("niv_french")))
                        ? ((Book) booksToDownload.getBooks().get(bookIndex)).getBookTitleEnglish()
                        : ((Book) booksToDownload.getBooks().get(bookIndex)).getBookTitleTwi();
                verses = databaseHelper.getMissingAudioVerses(selectedVersion, "audio1Url", bookTitle);
            }
        }

        // Shows "downloading <title>..." in the won_color with the progress bar visible, resetting
        // any earlier red failure styling.
        percentageText.setTextColor(getResources().getColor(R.color.won_color));
        progressBar.setVisibility(View.VISIBLE);
        percentageText.setText(resources.getString(R.string.downloading)+ " " + bookTitle + "...");
        MP3DownloadPayload payload = new MP3DownloadPayload(selectedVersion.table_name, verses);
        // The verses are wrapped under the version's table name, and the request carries the
        // "bible@downloadBulkMP3" action.
        return new BasePayload<>("bible@downloadBulkMP3", payload);
    }

    /**
     * Final state: the progress bar is hidden and the completion text is shown. The button becomes
     * an OK button that leaves through HomeNavClick.
     */
    public final void showAllBooksDone() {
        percentageText.setTextColor(getResources().getColor(R.color.won_color));
        progressBar.setVisibility(View.GONE);
        percentageText.setText(resources.getString(R.string.all_books_download));
        goBackButton.setVisibility(View.VISIBLE);
        goBackButton.setText(resources.getString(R.string.ok));

        goBackButton.setOnClickListener(new HomeNavClick(this));
    }
}

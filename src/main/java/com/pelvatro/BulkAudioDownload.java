/*
 * Screen for bulk audio downloads. It builds the book list, which referrer settings may narrow,
 * and wires the radio groups and the download button to listeners that hold this activity. It then
 * requests the available versions asynchronously and loads a native ad. The public fields are
 * state that those listeners share with this class, such as selectedVersion, booksToDownload and
 * isDownloading. updateAudioSize recomputes the size shown for the current selection, and
 * showProgressDialog shows progressDialog once a caller has assigned it.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.listeners.AudioSizeConsumer;
import app.listeners.AudioStopAction;
import app.listeners.BulkAudioDownloadClickListener;
import app.listeners.BulkDownloadFilterListener;
import app.listeners.BulkDownloadRangeLoader;
import app.listeners.ErrorIgnoringConsumer;
import app.listeners.ModeRadioListener;
import app.bible.VersionsResponseObserver;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.PrefsManager;
import app.bible.database.BibleDatabase;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.bible.english.BookSelectionAdapter;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.ReferrerActivatedUserInfo;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Arrays;
import java.util.List;

public class BulkAudioDownload extends BaseView implements NativeAdListener {
    public static final int defaultOffset = 0;
    /**
     * Starts as the full book list, and onCreate may swap it for a shorter slice. The adapter is
     * built after that swap, so it sees the final array.
     */
    public Book[] books = Constants.allBooks;
    public LinearLayout progressLayout;
    public RadioGroup versionGroup, filterGroup;
    public List<Versions> versions;
    public Versions selectedVersion;
    public BooksToDownload booksToDownload;
    /**
     * When true, updateAudioSize computes the size even if booksToDownload is null.
     */
    public boolean isDownloading = false;
    public BookSelectionAdapter bookAdapter;
    public BibleDatabase database;
    public PrefsManager settings;
    /**
     * Tracks the size-calculation subscriptions, and updateAudioSize replaces it when it has been
     * disposed.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    public TextView audioSizeText, internalMemText;
    public MessageDialogFragment progressDialog;
    public LoadingDialog loader;
    /**
     * Set by onNativeAdLoaded and destroyed in onDestroy; it stays null if no ad arrives.
     */
    public NativeAdHolder nativeAdHolder;
    public Resources resources;
    public ReferrerActivatedUserInfo referrerInfo;

    @Override
    public void onNativeAdLoaded(NativeAdHolder nativeAdHolder) {
        this.nativeAdHolder = nativeAdHolder;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulk_download_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        progressLayout = findViewById(R.id.progress_bar);
        settings = PrefsManager.getInstance();
        resources = getResources();
        referrerInfo = settings.getReferrerInfo();
        TextView referrerTitle = findViewById(R.id.referer_txt);
        referrerTitle.setText(settings.readString("audio_download_referrer_message"));
        // There are three outcomes. With the flag off, the caution is hidden. With the flag on and
        // referrer info present, the caution is hidden and every book is kept. With the flag on
        // and no referrer info, the caution stays and the books are limited.
        if (settings.readFlag("old_audio_referrer_enabled")) {
            if (referrerInfo != null) {
                findViewById(R.id.referrer_caution).setVisibility(View.GONE);
            } else {
                // Keeps the books from index 39 to the end of the array; for example, a 50-entry
                // array would leave 11 books.
                Book[] restrictedBooks = Arrays.copyOfRange(Constants.allBooks, 39, Constants.allBooks.length);
                books = restrictedBooks;
            }
        } else {
            findViewById(R.id.referrer_caution).setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        loader = new LoadingDialog(this);
        audioSizeText = findViewById(R.id.audio_size);
        internalMemText = findViewById(R.id.internal_mem_size);
        internalMemText.setText(Config.getTotalInternalMemorySize());

        database = BibleDatabase.getInstance(this);
        View downloadBtn = findViewById(R.id.btn_download);
        downloadBtn.setOnClickListener(new BulkAudioDownloadClickListener(this));
        // Must run after the referrer check so that the adapter is built from the possibly
        // shortened array.
        bookAdapter = new BookSelectionAdapter(this, Arrays.asList(books));
        versionGroup = findViewById(R.id.versions);
        filterGroup = findViewById(R.id.filter);

        filterGroup.setOnCheckedChangeListener(new BulkDownloadFilterListener(this));

        RadioGroup mode = findViewById(R.id.c_settings);
        mode.setOnCheckedChangeListener(new ModeRadioListener(this));



        // The loading message is shown before the request starts, and VersionsResponseObserver
        // receives this activity to handle the response.
        loader.showMessage("Loading versions...");
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // observer can update views.
        app.network.ApiClient.getService(this).getAppVersions("bible@getBooks").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new VersionsResponseObserver(this));
        Config.loadNativeAd(this, findViewById(R.id.ad_view), false, this, "BulkAudioDownloadActivity", false);
    }

    @Override
    public void onDestroy() {
        if (nativeAdHolder != null) {
            nativeAdHolder.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, but only the home arrow closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the app language setting each time the screen comes back to the foreground.
        Config.setLanguageForApp(this);
    }

    /**
     * With no version selected, nothing changes. When a book selection exists or a download is
     * running, BulkDownloadRangeLoader computes the size on an IO thread and AudioSizeConsumer
     * receives it on the main thread. Errors are dropped, and AudioStopAction runs on completion.
     * In every other case the version's own size_in string is shown directly.
     */
    public final void updateAudioSize() {
        // When the container is disposed, a fresh one replaces it so the subscription below is
        // tracked.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        if (selectedVersion == null) {
            return;
        }
        if (booksToDownload != null || isDownloading) {
            // The range loader is built on this activity after the database has been opened here
            // if it was closed.
            if (!database.isOpen()) {
                database.openDatabase();
            }
            BulkDownloadRangeLoader source = new BulkDownloadRangeLoader(this);
            io.reactivex.disposables.Disposable audioSizeInMb = io.reactivex.Observable.create(source)
                                              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                              .subscribe(new AudioSizeConsumer(this),
                                                      ErrorIgnoringConsumer.INSTANCE,
                                                      new AudioStopAction(this)
                                              );
            // Adding the subscription to the container keeps it tracked alongside the earlier
            // ones.
            compositeDisposable.add(audioSizeInMb);
        } else {
            audioSizeText.setText(selectedVersion.size_in);
        }
    }

    /**
     * Does nothing until progressDialog has been assigned elsewhere.
     */
    public final void showProgressDialog() {

        if (progressDialog != null) {
            progressDialog.setCancelable(true);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Any fragment already tagged "dialog" is removed in the same transaction, so only one
            // copy is shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }

            // Putting the transaction on the back stack lets Back pop it and dismiss the dialog.
            fragmentTransaction.addToBackStack(null);

            progressDialog.show(fragmentTransaction, "dialog");
        }
    }


}

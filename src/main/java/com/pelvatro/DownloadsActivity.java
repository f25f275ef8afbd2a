/*
 * Presents a menu of download categories and routes each tap. Audio, Bible versions and titles
 * each start their own activity. References and the dictionary open a confirmation dialog, and its
 * Download button hands the numeric id to DownloadsDialogClickListener. onCreate must run first,
 * because it fills the resources field that showDownloadDialog reads and connects the rows to
 * onClick. onResume reapplies the app language through Config each time the screen comes back.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.listeners.DownloadCancelClick;
import app.listeners.DownloadsDialogClickListener;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

/**
 * Activity to show all the downloads of the app
 */
public class DownloadsActivity extends BaseView implements android.view.View.OnClickListener {
    public static final int NO_ID = 0;
    public RelativeLayout bibleVersionsButton;
    public RelativeLayout audioDownloadsButton;
    public RelativeLayout bibleReferencesButton;
    public RelativeLayout dictionaryButton;
    /**
     * Set in onCreate; showDownloadDialog dereferences it, so the dialog can only be shown after
     * onCreate has run.
     */
    public Resources resources;

    /**
     * The five download rows share this listener. Audio, Bible versions and titles open their own
     * screens.
     * References and dictionary share one confirmation dialog, selected by id.
     */
    @Override
    public void onClick(android.view.View v) {
        // Only views registered in onCreate reach this method; an id that matches no branch is
        // ignored.
        int btnId = v.getId();
        if (btnId == R.id.audio_downloads) {
            Intent intent = new Intent(this, BulkAudioDownload.class);
            startActivity(intent);
        } else if (btnId == R.id.bible_references) {
            // Id 2 selects the cross-reference strings in showDownloadDialog and is passed on to
            // the positive-button listener.
            showDownloadDialog(2);
        } else if (btnId == R.id.dictionary) {
            // Id 1 selects the dictionary strings and is likewise forwarded to the download
            // listener.
            showDownloadDialog(1);
        } else if (btnId == R.id.bible_versions_downloads) {
            Intent i = new Intent(this, DownloadBibleVersionActivity.class);
            startActivity(i);
        } else if (btnId == R.id.titles_downloads) {
            startActivity(new Intent(this, TitlesDownloader.class));
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads_layout);

        resources = getResources();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        // All five ids must exist in downloads_layout, or the setOnClickListener calls below throw
        // NullPointerException.
        bibleVersionsButton = (RelativeLayout) findViewById(R.id.bible_versions_downloads);
        audioDownloadsButton = (RelativeLayout) findViewById(R.id.audio_downloads);
        bibleReferencesButton = (RelativeLayout) findViewById(R.id.bible_references);
        dictionaryButton = (RelativeLayout) findViewById(R.id.dictionary);

        bibleVersionsButton.setOnClickListener(this);
        audioDownloadsButton.setOnClickListener(this);
        bibleReferencesButton.setOnClickListener(this);
        dictionaryButton.setOnClickListener(this);
        // The titles row is not kept in a field; its listener is attached directly to the
        // looked-up view.
        findViewById(R.id.titles_downloads).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so items other than home are consumed here and never reach
        // the superclass.
        return true;
    }

    /**
     * Builds and shows a two-button dialog for id 1 (dictionary) or id 2 (cross references). Any
     * other id leaves the title and message empty but still shows the dialog. Download passes this
     * activity and the id to DownloadsDialogClickListener, and Not now uses the shared
     * DownloadCancelClick instance.
     */
    public final void showDownloadDialog(int id) {
        String title = "";
        String text = "";
        if (id == 1) {
            text = resources.getString(R.string.dictionary_download_dialog_msg);
            title = resources.getString(R.string.dictionary_download_dialog_title);
        } else if (id == 2) {
            text = resources.getString(R.string.cross_reference_download_dialog_msg);
            title = resources.getString(R.string.cross_reference_download_dialog_title);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setPositiveButton(resources.getString(R.string.download), new DownloadsDialogClickListener(this, id))
                .setNegativeButton(resources.getString(R.string.not_now), DownloadCancelClick.instance);
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume, not only at creation, so the language setting holds whenever
        // the screen becomes visible again.
        Config.setLanguageForApp(this);
    }
}

/*
 * Edits one note stored in the my_notes SQLite table, with the body kept as HTML from a rich-text
 * editor. Intent extras pick the mode: NoteIdKey opens an existing note read-only until Edit is
 * tapped; otherwise a new note is composed, optionally prefilled with text from the reader.
 * Unsaved work is kept as a JSON draft under the note_session preference: saveSession writes it on
 * pause and destroy, and restoreSession reads it on create and resume. A 70-second RxJava timer,
 * started on resume or when a native ad loads, feeds NoteEditorObserver, and back or up with an
 * interstitial present goes through showAdThenFinish.
 */
package com.pelvatro;

import app.network.ApiClient;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.onegravity.rteditor.RTEditText;

import app.bible.AutoSaveCompleteAction;
import app.bible.AutoSaveErrorHandler;
import app.bible.DelayNextAction;
import app.listeners.ErrorConsumer;
import app.listeners.NoteEditorAdLoadCallback;
import app.listeners.NoteEditorObserver;
import app.listeners.NoteEditorRevealAction;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.core.Callback;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessagePopup;

import com.google.gson.Gson;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Activity to add or edit a note
 */
public class NoteEditor extends BaseView implements android.view.View.OnClickListener, NativeAdListener, Callback {
    /**
     * Cleared on pause and destroy and set on resume; scheduleAutoSave only starts a timer while
     * it is true.
     */
    public boolean isActive = true;

    public static final int NO_ID = 0;
    /**
     * -1 means a note never inserted. An id from the intent, or from the row just inserted, makes
     * later saves update instead of insert, hides Save in the menu, and stops restoreSession from
     * overwriting the fields.
     */
    public int noteId = -1;
    public String originalTitle = "";
    /**
     * With originalTitle, this is the baseline saveSession compares against; for reader text it
     * holds the plain passed text, not the wrapped HTML shown in the editor.
     */
    public String originalNote = "";
    /**
     * Set after any save attempt that passes the empty checks, which makes saveSession write
     * nothing for the rest of this activity's life.
     */
    public boolean isSaved = false;

    public MenuItem saveMenuItem;
    public MenuItem editMenuItem;

    public Toolbar toolbar;
    public LinearLayout editorRoot;
    public EditText titleEditText;
    public boolean isDarkMode = false;

    public RTEditText noteEditText;

    public AppDatabaseHelper notesDbHelper;
    public SQLiteDatabase database;
    public PrefsManager sessionManager;

    public Resources resources;
    /**
     * Holds the loaded native ad so onDestroy can release it.
     */
    public NativeAdHolder saveCallback;

    /**
     * A disposed CompositeDisposable disposes anything added to it afterwards, so scheduleAutoSave
     * replaces it with a fresh one rather than reusing it.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Checked by back and up to choose between showing the ad first and finishing at once.
     */
    public InterstitialAd interstitialAd;
    public ConstraintLayout adLoader;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            showAdThenFinish();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(android.view.View view) {
        view.getId();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.notes_editor);
        resources = getResources();

        sessionManager = PrefsManager.getInstance();
        notesDbHelper = new AppDatabaseHelper(this);
        // The writable database stays open for the activity's lifetime and is used by the save
        // action.
        database = notesDbHelper.getWritableDatabase();

        new LoadingDialog(this);

        editorRoot = (LinearLayout) findViewById(R.id.editorRoot);
        adLoader = findViewById(R.id.ad_loader);
        titleEditText = (EditText) findViewById(R.id.title);
        noteEditText = (RTEditText) findViewById(R.id.note);

        RTApi config = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));
        // RTManager receives savedInstanceState so it can restore its own editor state when the
        // activity is recreated.
        RTManager toolbarController = new RTManager(config, savedInstanceState);

        ViewGroup toolbarContainer = findViewById(R.id.rte_toolbar_container);
        RTToolbar rteToolbar = findViewById(R.id.rte_toolbar);

        // Register the rich text toolbar
        if (rteToolbar != null) {
            toolbarController.registerToolbar(toolbarContainer, rteToolbar);
        }

        // Register the rich text editor
        toolbarController.registerEditor(noteEditText, true);
        // Starts the editor empty in rich-text mode; the branches below may replace that content.
        noteEditText.setRichTextEditing(true, "");

        toolbar = (Toolbar) findViewById(R.id.notesEditorToolbar);
        setSupportActionBar(toolbar);

        int version = Build.VERSION.SDK_INT;
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Fails here if the layout's toolbar did not yield an action bar, before the calls below
        // use it.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Opening an existing note fills both fields and makes them non-focusable, so the note
            // is read-only until the Edit action gives touch focus back.
            if (extras.containsKey("NoteIdKey")) {
                noteId = extras.getInt("NoteIdKey");
                originalTitle = extras.getString("NoteTitleKey");
                originalNote = extras.getString("NoteNoteKey");
                titleEditText.setText(originalTitle);
                noteEditText.setRichTextEditing(true, originalNote);
                titleEditText.setFocusableInTouchMode(false);
                noteEditText.setFocusableInTouchMode(false);

                setTitle(resources.getString(R.string.page_edit_notes));
            } else {
                setTitle(resources.getString(R.string.page_add_notes));
            }

            // Reader text is wrapped in bold, coloured, underlined HTML and replaces any body set
            // above; a passage X becomes <b><font style=...><u>X</u></font></b>.
            if (extras.containsKey("add_from_reader_key")) {
                originalNote = extras.getString("add_from_reader_key");
                String html = "<b><font style=\"color:#ff0000;\"><u>" +
                        originalNote +
                        "</u></font></b>";
                noteEditText.setRichTextEditing(true, html);
            }
        } else {
            setTitle(resources.getString(R.string.page_add_notes));
        }


        // Runs after the extras, so a stored draft can fill a new note's blank fields; an opened
        // note has noteId set and keeps its own content.
        restoreSession();

        // equals is called on the result of readString, so this line needs a non-null string for
        // the key.
        boolean darkEnable = PrefsManager.getInstance().readString("darkModeKey").equals("true");
        if (darkEnable || Constants.isDarkModeEnabled) {
            Logs.d("IsNight", "" + Constants.isNight());
            Window window = getWindow();

            // Clear translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Drawable background for status bar color
            if (version >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            // Change the color of the status bar
            if (version >= 21) {
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.darkModeStatusBar));
            }

            editorRoot.setBackgroundColor(getResources().getColor(R.color.darkModeEnglish));
            noteEditText.setBackgroundColor(getResources().getColor(R.color.darkModeEnglish));
            noteEditText.setTextColor(getResources().getColor(R.color.darkModeTwiTextColor));
            titleEditText.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            titleEditText.setTextColor(resources.getColor(R.color.darkModeBookWrittenByTextColor));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
            // Passed to the native ad loader just below, so it must be set before loadNativeAd
            // runs.
            isDarkMode = true;
        }

        // Load native ad
        loadNativeAd(false);

        // Load interstitial ad
        String id = resources.getString(R.string.interstitial_no_video);
        // Builds an init record for the interstitial with a fresh transaction id; the same record
        // goes to the load callback and is logged through Config after the request.
        AdActivity activity = new AdActivity(
            Config.createTransactionID(), Config.getSeed(), Config.getSalt(),
            "interstitial", "NoteEditorActivity",
            BibleUtils.currentTimestamp(), "init"
        );
        InterstitialAd.load(this, id, MyApplication.createAdRequest(), new NoteEditorAdLoadCallback(this, this, activity));
        Config.logAdActivity(this, activity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_editor_menu, menu);

        editMenuItem = menu.findItem(R.id.action_edit);
        saveMenuItem = menu.findItem(R.id.action_save);

        // Existing notes start with only Edit visible and new notes with only Save; the Edit
        // action swaps them.
        if (noteId > -1) {
            saveMenuItem.setVisible(false);
        } else {
            editMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The native ad is released and the autosave timer cancelled before the last draft is
        // written.
        if (saveCallback != null) {
            saveCallback.destroyAd();
        }
        disposables.dispose();
        isActive = false;
        saveSession();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            // The title is read as plain text and the body as HTML, both trimmed, so
            // whitespace-only input counts as empty and only brings up a popup.
            String noteTitle = titleEditText.getText().toString().trim();
            String noteContent = noteEditText.getText(RTFormat.HTML).trim();

            if (noteTitle.equals("")) {
                MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.enter_title), 0);
            } else if (noteContent.equals("")) {
                MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.enter_a_note), 0);
            } else {
                ContentValues values = new ContentValues();
                values.put("title", noteTitle);
                values.put("note", noteContent);

                boolean completed = false;
                // Inserting data
                if (noteId < 0) {
                    // Generate a unique id for note code
                    String noteCode = AppDatabaseHelper.currentTimestamp();
                    // Below API 24 dateCreated stays an empty string, because the android.icu
                    // SimpleDateFormat used here exists only from API 24.
                    String dateCreated = "";
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        dateCreated = formatter.format(date);
                    }
                    values.put("dateCreated", dateCreated);
                    values.put("note_code", noteCode);

                    // user_uid is stored only when a user is present and the uid is non-empty.
                    if (sessionManager.getUser() != null && !sessionManager.getUser().getUid().equals("")) {
                        values.put("user_uid", sessionManager.getUser().getUid());
                    }

                    // insert returns -1 on failure and the new row id otherwise.
                    if (database.insert("my_notes", null, values) > -1) {
                        completed = true;

                        Note note = null;

                        // The row is read back by its note_code to learn the generated _id, so the
                        // next save on this screen updates that row instead of inserting another.
                        Cursor cursor = database.rawQuery(
                                "SELECT * FROM my_notes WHERE note_code='" + noteCode + "' LIMIT 1", null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            note = new Note(
                                    cursor.getInt(cursor.getColumnIndex("_id")),
                                    cursor.getString(cursor.getColumnIndex("note_code")),
                                    cursor.getString(cursor.getColumnIndex("title")),
                                    cursor.getString(cursor.getColumnIndex("note")),
                                    cursor.getString(cursor.getColumnIndex("dateCreated")),
                                    cursor.getString(cursor.getColumnIndex("_uid")),
                                    cursor.getInt(cursor.getColumnIndex("sync_status")),
                                    cursor.getString(cursor.getColumnIndex("user_uid")),
                                    cursor.getString(cursor.getColumnIndex("sync_date"))
                            );
                            cursor.close();
                        }

                        if (note != null) {
                            noteId = note.getId();
                        }
                        ApiClient.showToast(NoteEditor.this, resources.getString(R.string.note_added_succussfully));
                    } else {
                        // Show error
                        MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), resources.getString(R.string.unable_to_save_note), 0);
                    }
                } else {
                    // Every update writes sync_status 0 together with the new title and body.
                    values.put("sync_status", 0);
                    // update returns the number of rows changed; 0 means no row had this _id.
                    if (database.update("my_notes", values, "_id=" + noteId, null) > 0) {
                        completed = true;
                        ApiClient.showToast(NoteEditor.this, resources.getString(R.string.note_updated_successfully));
                    } else {
                        // Show error
                        MessagePopup.show(getApplicationContext(), getSupportFragmentManager(), resources.getString(R.string.unable_to_update_note), 0);
                    }
                }

                // Only a successful write clears the stored draft.
                if (completed) {
                    sessionManager.remove("note_session");
                }
                isSaved = true;
            }
            return false;
        } else if (id == R.id.action_edit) {
            // Switches the read-only view to edit mode: the menu items swap and both fields regain
            // touch focus.
            editMenuItem.setVisible(false);
            saveMenuItem.setVisible(true);

            titleEditText.setFocusableInTouchMode(true);
            noteEditText.setFocusableInTouchMode(true);
            noteEditText.requestFocus();
            return false;
        } else if (id == android.R.id.home) {
            // With an interstitial present, up shows it and returns without finishing here;
            // otherwise the activity finishes and the item still falls through to the superclass.
            if (interstitialAd != null) {
                showAdThenFinish();
                return false;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The draft is written on every pause, so unsaved text survives leaving the screen.
        saveSession();
        isActive = false;
        disposables.dispose();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        restoreSession();
        Config.setLanguageForApp(this);
        isActive = true;
        scheduleAutoSave();
    }

    /**
     * Called from onResume and when a native ad loads, so each call replaces any pending timer.
     * Disposing first cancels that timer; while the activity is inactive no new one is started.
     */
    public final void scheduleAutoSave() {
        // If disposables exist already dispose them first
        disposables.dispose();

        if (isActive) {
            // Trigger timer after 70 seconds
            disposables = new io.reactivex.disposables.CompositeDisposable();

            // 70 * 1000 = 70000 ms, that is 70 seconds. The tick is observed on the main thread,
            // and the error and completion handlers are shared singletons.
            long delayInMillis = 70 * 1000;
            io.reactivex.disposables.Disposable disposableHandle = io.reactivex.Observable.timer(delayInMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoteEditorObserver(this), AutoSaveErrorHandler.INSTANCE, AutoSaveCompleteAction.INSTANCE);

            disposables.add(disposableHandle);
        }
    }

    public final void loadNativeAd(boolean preload) {
        FrameLayout tpl = (FrameLayout) findViewById(R.id.template_ad);
        // Passes the template frame and the current dark-mode flag to Config, with this activity
        // as the listener that receives onNativeAdLoaded.
        Config.loadNativeAd(this, tpl, isDarkMode, this, "NoteEditorActivity", preload);
    }

    /**
     * Called from onCreate and onResume, after the views are found. A missing or unparsable draft
     * throws, is caught, and leaves the fields as they were. The draft is global, so it is not
     * laid over a saved note that was opened (noteId set).
     */
    public final void restoreSession() {
        try {
            Gson gson = new Gson();
            String json = sessionManager.readString("note_session");
            Note note = (Note) gson.fromJson(json, new com.google.gson.reflect.TypeToken<Note>() {}.getType());

            if (noteEditText != null && noteId == -1) {
                titleEditText.setText(String.valueOf(note.getTitle()));
                noteEditText.setRichTextEditing(true, String.valueOf(note.getNote()));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Shows the ad_loader overlay, waits one second on the io scheduler, and on completion runs
     * NoteEditorRevealAction on the main thread.
     */
    public final void showAdThenFinish() {
        adLoader.setVisibility(android.view.View.VISIBLE);
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(DelayNextAction.INSTANCE, ErrorConsumer.INSTANCE, new NoteEditorRevealAction(this));
    }

    /**
     * Writes a draft only if nothing was saved and the body or trimmed title differs from the
     * values the screen opened with. The draft Note has id 1 (NO_ID + 1) and sync status 1, and
     * restoreSession reads back only its title and body.
     */
    public final void saveSession() {
        if (!isSaved) {
            RTFormat.Html format = RTFormat.HTML;
            if (!originalNote.trim().equals(noteEditText.getText(format)) ||
                !originalTitle.trim().equals(titleEditText.getText().toString().trim())
            ) {
                try {
                    Note note = new Note(NO_ID + 1, null, titleEditText.getText().toString(), noteEditText.getText(format), null, null, 1, null, null);

                    Gson gson = new Gson();
                    String json = gson.toJson(note);
                    sessionManager.putString("note_session", json);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder adHolder) {
        // Keeping the ad lets onDestroy release it; loading it also restarts the autosave timer.
        saveCallback = adHolder;
        scheduleAutoSave();
    }

    @Override
    public void onDone() {
        // The Callback completion hook simply finishes the activity.
        finish();
    }
}

/*
 * Shows the notes stored in the local SQLite database as a RecyclerView list and reloads them from
 * the database on every resume. loadNotes opens the database into a shared field. The adapter's
 * sync callback reuses that field, and onDestroy closes it. When a user is signed in, each row
 * whose note is not yet synced starts an upload as it is bound, and its sync icon is colored by
 * the result. Dark mode styling comes from the stored "darkModeKey" preference or the global
 * Constants flag. The static showSyncDialog builds a register or update prompt from any Context.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import app.listeners.CountryPickerDialogClick;
import app.listeners.NoteItemClick;
import app.listeners.NoteLongClickListener;
import app.listeners.NotesDialogDismissListener;
import app.listeners.NotesListClick;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;
import app.bible.database.NoteSyncUpdater;
import app.dialog.MessageDialogFragment;

import app.network.ApiClient;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

/**
 * Main note list
 */
public class NotesLists extends BaseView implements NativeAdListener {

    /**
     * Replaced with a new instance on every loadNotes call.
     */
    public NoteAdapter noteAdapter;
    public RecyclerView notesRecycler;
    public AppDatabaseHelper dbHelper;
    /**
     * Opened by loadNotes and reused by the sync success callback.
     */
    public SQLiteDatabase database;
    /**
     * Swapped for the list returned by dbHelper on each load; the new adapter is given this same
     * list reference.
     */
    public List<Note> notes = new ArrayList<>();
    public Context context;
    /**
     * Used for the sync icon colors, while resources below is used for dark mode styling; both
     * come from getResources in onCreate.
     */
    public Resources appResources;
    public MessageDialogFragment syncHelper;
    public TextView emptyMessage;
    public LinearLayout rootLayout;
    public Resources resources;
    /**
     * Singleton read for the dark mode preference and for the signed-in user that decides whether
     * rows sync.
     */
    public PrefsManager sessionManager;
    public Toolbar toolbar;

    /**
     * Holds the native ad handed over through onNativeAdLoaded so that onDestroy can release it.
     */
    public NativeAdHolder presenter;
    public static final int DEFAULT_FLAGS = 0;
    public static final int requestCode = 0;

    /**
     * Receives the loaded ad because onCreate passes this activity as the listener to
     * Config.loadNativeAd.
     */
    @Override
    public void onNativeAdLoaded(NativeAdHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.notes_lists);

        // Kept so the inner adapter can convert dp values and load the sync animation.
        context = this;

        appResources = getResources();

        toolbar = (Toolbar) findViewById(R.id.notesToolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is called;
        // requireNonNull throws at once if no action bar exists.
        setSupportActionBar(toolbar);
        int sdk = Build.VERSION.SDK_INT;

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resources = this.getResources();
        rootLayout = (LinearLayout) findViewById(R.id.root);

        sessionManager = PrefsManager.getInstance();

        // native ad
        Config.loadNativeAd(this, (FrameLayout) findViewById(R.id.notelistAdView), BibleReader.isDarkMode(), this, "NotesListsActivity", false);

        // Hidden or shown by loadNotes depending on whether any notes were loaded.
        emptyMessage = (TextView) findViewById(R.id.no_math);

        //Cloud sync
        findViewById(R.id.sync_button).setOnClickListener(new NotesListClick(this));

        // Database
        dbHelper = new AppDatabaseHelper(this);

        // Notes RecyclerView
        notesRecycler = (RecyclerView) findViewById(R.id.noteListsRecyclerView);
        notesRecycler.hasFixedSize();

        // Use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        notesRecycler.setLayoutManager(layoutManager);

        // Dark mode applies when either the stored preference string is "true" or the global flag
        // is set.
        if (sessionManager.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            Logs.d("IsNight", Constants.isNight() + "");
            Window window = getWindow();
            // The translucent status flag is cleared so that the solid status bar color set below
            // takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (sdk >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (sdk >= Build.VERSION_CODES.LOLLIPOP)
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.darkModeStatusBar));

            // Only the dark colors are applied here; light mode keeps whatever the layout defines.
            rootLayout.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));

            toolbar.setBackgroundColor(resources.getColor(R.color.toolbarLight));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_add item that is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.note_list_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // presenter stays null until onNativeAdLoaded is called, so the ad is destroyed only if one
        // was handed over.
        if (presenter != null) {
            presenter.destroyAd();
        }
        // The null check covers a destroy that happens before loadNotes ever ran.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Add opens the editor and home closes the list; both cases still fall through to the
        // superclass result.
        switch (id) {
            case R.id.action_add:
                startActivity(new Intent(this, NoteEditor.class));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notes are reloaded on every resume, so a note saved in NoteEditor shows up when the user
        // returns here.
        Config.setLanguageForApp(this);
        loadNotes(true);
    }

    /**
     * Reloads every note from the database on each call. The database is opened here and stays
     * open for later callbacks until the activity is destroyed.
     */
    public final void loadNotes(boolean refresh) {
        // The old adapter is detached before the list is rebuilt from a fresh query.
        notesRecycler.setAdapter(null);
        database = dbHelper.getWritableDatabase();
        notes = dbHelper.getNotes(database);

        noteAdapter = new NoteAdapter(notes);

        // onResume always passes true, so the new adapter is attached to the RecyclerView.
        if (refresh) {
            notesRecycler.setAdapter(noteAdapter);
        } else {
            noteAdapter.notes = notes;
            noteAdapter.notifyDataSetChanged();
            noteAdapter.notifyDataSetChanged();
        }

        // Example: zero rows from getNotes makes the empty message visible; one or more rows hides
        // it.
        if (notes.size() > 0) {
            emptyMessage.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds each Note to a row, wires click and long-click listeners, and starts cloud sync for
     * unsynced notes while a user is signed in.
     */
    public class NoteAdapter extends RecyclerView.Adapter {

        public List<Note> notes;
        /**
         * Exposes the enclosing activity through the adapter.
         */
        public NotesLists owner = NotesLists.this;

        public NoteAdapter(List<Note> notes) {
            this.notes = notes;
        }

        @Override
        public int getItemCount() {
            return notes.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
            final NoteViewHolder viewHolder = (NoteViewHolder) holder;
            // The index is read from the holder's adapter position rather than the pos argument.
            final int position = viewHolder.getAdapterPosition();
            final Note note = notes.get(position);
            viewHolder.titleView.setText(note.getTitle());
            String dateCreated = "";
            try {
                // Keeps the text before the first space. A value with no space is shown whole. A
                // value made only of spaces splits into an empty array, so the catch shows dashes
                // instead.
                dateCreated = note.getDateCreated().split(" ")[0];
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                dateCreated = "-----";
            }
            viewHolder.dateView.setText(dateCreated);

            // New listeners are created on each bind, so every one of them carries the note that
            // is currently shown in the row.
            viewHolder.rootView.setOnClickListener(new NoteItemClick(this, note));
            viewHolder.rootView.setOnLongClickListener(new NoteLongClickListener(this, note));

            // The preference and the global flag apply identical dark row styling; the preference
            // is checked first.
            if (sessionManager.readString("darkModeKey").equals("true")) {
                viewHolder.rootView.setBackground(resources.getDrawable(R.drawable.book_list_ripple_dark_mode));
                viewHolder.titleView.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
                viewHolder.dateView.setBackground(resources.getDrawable(R.drawable.book_written_by_dark_mode_background));
                viewHolder.dateView.setTextColor(resources.getColor(R.color.darkModeBookWrittenByTextColor));

            } else if (Constants.isDarkModeEnabled) {
                viewHolder.rootView.setBackground(resources.getDrawable(R.drawable.book_list_ripple_dark_mode));
                viewHolder.titleView.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
                viewHolder.dateView.setBackground(resources.getDrawable(R.drawable.book_written_by_dark_mode_background));
                viewHolder.dateView.setTextColor(resources.getColor(R.color.darkModeBookWrittenByTextColor));
            }


            // With no signed-in user, the activity-level sync prompt is shown, not anything inside
            // the row.
            if (sessionManager.getUser() == null) {
                findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
            } else {
                if (sessionManager.getUser() != null) {
                    // The note icon is moved right by 17dp. The title padding is set from the
                    // padding captured when the holder was built plus 15dp, so repeated binds do
                    // not stack: a base of 10px always becomes 10px plus 15dp.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.noteIcon.getLayoutParams();
                    layoutParams.leftMargin = MyApplication.dpToPx(17, context);
                    viewHolder.noteIcon.setLayoutParams(layoutParams);
                    viewHolder.titleView.setPadding(viewHolder.baseTitlePaddingLeft + MyApplication.dpToPx(15, context), viewHolder.titleView.getPaddingTop(), viewHolder.titleView.getPaddingRight(), viewHolder.titleView.getPaddingBottom());
                    viewHolder.noteIcon.setLayoutParams(layoutParams);
                    viewHolder.syncIcon.setVisibility(View.VISIBLE);
                    // A positive sync status marks the note as synced; zero or below starts a new
                    // upload.
                    if (note.getSyncStatus() > 0) {
                        viewHolder.syncIcon.setColorFilter(appResources.getColor(R.color.Genesis));
                    } else {
                        viewHolder.syncIcon.setColorFilter(appResources.getColor(R.color.grey));
                        try {
                            // If either id is missing, the note is stamped with the signed-in
                            // user's uid before upload.
                            if (note.getUserUID() == null || note.getUserUID().equals("") || note.get_uid() == null || note.get_uid().equals("")) {
                                note.setUserUID(sessionManager.getUser().getUid());
                            }
                            syncNote(note, viewHolder.syncIcon);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_single_row, parent, false);
            return new NoteViewHolder(itemView);
        }

        //        Note viewholder
        public class NoteViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView dateView;
            public RelativeLayout rootView;
            public ImageView syncIcon;
            public ImageView noteIcon;
            /**
             * The title's padding from the layout, read once so each bind can offset from it
             * instead of from an already shifted value.
             */
            public int baseTitlePaddingLeft;

            public NoteViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.title);
                dateView = (TextView) v.findViewById(R.id.dateCreated);
                rootView = (RelativeLayout) v.findViewById(R.id.root);
                syncIcon = (ImageView) v.findViewById(R.id.sync_image);
                noteIcon = (ImageView) v.findViewById(R.id.note_icon);
                baseTitlePaddingLeft = titleView.getPaddingLeft();
            }
        }


        /**
         * Spins the row's sync icon, posts the note through ApiClient, and handles the reply on
         * the main thread, which is needed because the callbacks change views.
         */
        public final void syncNote(final Note n, final ImageView syncIcon) throws JSONException {
            //set sync animation
            final Animation rotationAnim = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
            syncIcon.startAnimation(rotationAnim);

            // Upload the note for cloud sync
            BasePayload<Note> payload = new BasePayload<>("documentsync@syncNotes", n);
            // The request runs on the io scheduler and its result is delivered on the Android main
            // thread.
            ApiClient.getService(context).saveNote(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                }

                @Override
                public void onSuccess(Object response) {
                    BaseResponsePayload<Note, String> baseResponsePayload = (BaseResponsePayload<Note, String>) response;

                    // The icon turns the Genesis color only when the status is true and data came
                    // back; every other outcome uses the book_2 color.
                    if (baseResponsePayload.getStatus()) {
                        if (baseResponsePayload.getData() != null) {
                            // The database is closed at destroy, so it is reopened here if
                            // needed before the background writer uses it.
                            if (!database.isOpen()) {
                                database = dbHelper.getReadableDatabase();
                            }

                            // Store the returned sync details in the background
                            new Thread(new NoteSyncUpdater(database, baseResponsePayload.getData())).start();
                            // The server's ids are copied onto the in-memory note, so a later bind
                            // sees them as present and does not overwrite the user uid.
                            n.setUserUID(baseResponsePayload.getData().getUserUID());
                            n.set_uid(baseResponsePayload.getData().get_uid());
                            syncIcon.setColorFilter(appResources.getColor(R.color.Genesis));
                        } else {
                            syncIcon.setColorFilter(appResources.getColor(R.color.book_2));
                        }

                    } else {
                        syncIcon.setColorFilter(appResources.getColor(R.color.book_2));
                    }

                    // The spin stops on success whatever the outcome; onError below stops it too.
                    syncIcon.clearAnimation();
                    rotationAnim.cancel();
                }

                @Override
                public void onError(Throwable e1) {
                    // A failed request stops the animation and shows the same failure color as a
                    // false status.
                    syncIcon.clearAnimation();
                    rotationAnim.cancel();
                    syncIcon.setColorFilter(appResources.getColor(R.color.book_2));
                }
            });
        }
    }

    // Asks the user to register or update document sync
    public static void showSyncDialog(Context context) {

        // Starts from the update wording and switches to the register wording when no user is
        // signed in.
        final PrefsManager sessionManager = PrefsManager.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        Resources resources = context.getResources();
        String message = resources.getString(R.string.alert_sync_doc_message_update);
        String positiveButtonText = resources.getString(R.string.alert_sync_doc_pos_button_update);

        if (sessionManager.getUser() == null) {
            message = resources.getString(R.string.alert_sync_doc_message_reg);
            positiveButtonText = resources.getString(R.string.alert_sync_doc_pos_button_reg);
        }

        // The positive button opens CountryPickerDialogClick with the session and context; the
        // negative button uses a shared dismiss listener.
        builder.setMessage(message)
                .setPositiveButton(positiveButtonText, new CountryPickerDialogClick(sessionManager, context))
                .setNegativeButton(resources.getString(R.string.not_now), NotesDialogDismissListener.instance);

        AlertDialog alert = builder.create();
        // The title is set on the created dialog rather than on the builder.
        alert.setTitle(resources.getString(R.string.create_a_drive));
        alert.show();
    }
}

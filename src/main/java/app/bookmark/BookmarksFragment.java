/*
 * Shows the saved bookmarks in a list and styles the rows for light or dark mode. When a user is
 * signed in, it starts a sync for each unsynced bookmark that user may own. It deletes a bookmark
 * from the bookmark table and clears its marks from the verse rows of every Bible version. The
 * fragment holds the shared state: the bookmark list, the database helper and handle, resources,
 * prefs and dialogs. The inner adapter and its listeners reach that state through the outer
 * instance. onViewCreated must run before any row is bound, because it sets the context,
 * resources, prefs and adapter used by onResume and the row code.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.bible.database.AppDatabaseHelper;
import app.bible.database.BibleDatabase;
import app.bible.core.PrefsManager;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarksFragment extends Fragment {
    public View view;
    public RecyclerView bookmarkList;
    public BookmarkAdapter adapter;
    public AppDatabaseHelper dbHelper;
    /**
     * Read directly by the adapter's binding and item count through the outer instance; a null
     * list gives a count of 0, so the list shows no rows.
     */
    public List<Bookmark> bookmarks;
    public Context context;
    public LoadingDialog progressDialog;
    /**
     * Opened and closed in onViewCreated, then reopened by the delete listener and closed again
     * after the bookmark row is removed.
     */
    public SQLiteDatabase database;
    public TextView noMatchText;
    public Resources resources;
    public PrefsManager prefs;
    public MessageDialogFragment syncDialog;
    public LinearLayout rootLayout;

    public BookmarksFragment() {
    }


    /**
     * Does nothing until both the adapter and the root layout exist. A non-null rowBackground is
     * what makes onBindViewHolder pick the dark ripple and dark title colour, so setting it and
     * notifying restyles every visible row.
     */
    public void applyDarkTheme() {
        if (adapter != null && rootLayout != null) {
            bookmarkList.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.rowBackground = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bookmarks_fragment, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Either dialog may be null here, so each is checked before being dismissed when the
        // fragment leaves the screen.
        super.onPause();
        if (syncDialog != null){
            syncDialog.dismiss();
        }
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a reload of the bookmarks on a new thread each time the fragment resumes; the
        // runnable is handed this fragment.
        new Thread(new LoadBookmarksRunnable(this)).start();
        // Light styling applies only when the stored dark-mode string is not "true" and the global
        // flag is off; a null rowBackground makes bound rows use the light ripple and dark title
        // text.
        if (!PrefsManager.getInstance().readString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled ) {
            if (adapter != null && rootLayout != null) {
                bookmarkList.setBackgroundColor(context.getResources().getColor(R.color.listBackground));
                adapter.rowBackground = null;
                rootLayout.setBackgroundColor(getResources().getColor(R.color.listBackground));
                adapter.notifyDataSetChanged();
            }
        } else {
            applyDarkTheme();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here and used later by the adapter for inflating rows, converting dp and
        // loading drawables.
        context = getContext();

        dbHelper = new AppDatabaseHelper(context);
        // This handle is closed again below once theme setup is done; deletion reopens it through
        // the helper.
        database = dbHelper.getWritableDatabase();

        progressDialog = new LoadingDialog(context);

        noMatchText = view.findViewById(R.id.no_math);
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        resources = context.getResources();
        prefs = PrefsManager.getInstance();

        // The adapter is created only further down, so at first creation the dark styling takes
        // effect through onResume, which runs after this.
        if (prefs.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkTheme();
        }
        database.close();

        // setup recycler view
        bookmarkList = view.findViewById(R.id.bookmarkRecyclerView);
        bookmarkList.setLayoutManager(new LinearLayoutManager(context));
        bookmarkList.hasFixedSize();
        // Receives the fragment's list reference as it is now, but binding and item count read the
        // fragment's field directly, so a list assigned later is still seen after a notify.
        adapter = new BookmarkAdapter(bookmarks);
        bookmarkList.setAdapter(adapter);

    }

    /**
     * Binds each bookmark to a row and colours its sync icon. It starts a sync for unsynced rows
     * that belong to the signed-in user, opens the reader on tap and attaches a long-press
     * listener with the adapter, holder, position and bookmark.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
        public List<Bookmark> bookmarks;
        /**
         * Acts as a mode flag. When it is non-null, rows get the dark ripple drawable and
         * dark-mode title colour, and when it is null they get the light ones.
         */
        public Drawable rowBackground;

        public BookmarkAdapter(List<Bookmark> bookmarks) {
            this.bookmarks = bookmarks;
        }

        @NonNull
        @Override
        public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.bookmark_single_row, parent, false);
            return new BookmarkViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final BookmarkViewHolder holder, int position) {

            // Uses the holder's adapter position rather than the position argument, and reads the
            // fragment's list rather than this adapter's field.
            final Bookmark bookmark = BookmarksFragment.this.bookmarks.get(holder.getAdapterPosition());
            Logs.d("bookmark_code", bookmark.getBookmarkCode());
            Logs.d("bookmark_code", bookmark.getVerseNumbers());

            // Maps the stored colour name to a colour value, which then tints the bookmark icon.
            int color = MyApplication.getBackgroundColor(resources, bookmark.getBookmarkColor());
            if ( !bookmark.getBookmarkColor().equals("") || !bookmark.getBookmarkColor().equals("null") ){
                holder.bookmarkIcon.setColorFilter(color);
            }

            // if a user is logged in
            if (BookmarksFragment.this.prefs.getUser() != null){
                // For a signed-in user, the bookmark icon's left margin becomes 20dp converted to
                // pixels, which makes room for the sync icon that is made visible next.
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) holder.bookmarkIcon.getLayoutParams();
                mParams.leftMargin = MyApplication.dpToPx(20, context);
                holder.bookmarkIcon.setLayoutParams(mParams);
                holder.bookmarkIcon.setLayoutParams(mParams);

                holder.syncIcon.setVisibility(View.VISIBLE);

                // A syncStatus above 0 counts as synced and only tints the icon; 0 or below tints
                // it grey and may start a sync.
                if ( bookmark.getSyncStatus() > 0 ) {
                    // change the sync icon color
                    holder.syncIcon.setColorFilter(resources.getColor(R.color.Genesis));
                } else {
                    // change color of icon to grey
                    holder.syncIcon.setColorFilter(resources.getColor(R.color.grey));
                    try {
                        // sync the bookmark if it has no user or belongs to the current user
                        if ( (bookmark.getUserUID() == null || bookmark.getUserUID().equals(""))
                                || (bookmark.getUserUID().equals(BookmarksFragment.this.prefs.getUser().getUid())))
                        {
                            // if user has not been set in the bookmark, set it for this bookmark to affect the database for if/when it gets synced to the server
                            if ( (bookmark.getUserUID() == null || bookmark.getUserUID().equals("")) || (bookmark.get_uid() == null || bookmark.get_uid().equals("")) ){
                                bookmark.setUserUID(BookmarksFragment.this.prefs.getUser().getUid());
                            }
                            // Because this runs during binding, each rebind of a row whose
                            // syncStatus is still 0 or below starts another sync.
                            syncBookmark(bookmark, holder.syncIcon);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // the user isn't logged in.
                try {
                    // With no signed-in user, the host activity is asked to show its sync control.
                    // If the host is not a MainActivity, the cast fails and only a stack trace is
                    // printed.
                    if (getActivity() != null){
                        ((MainActivity)getActivity()).setSyncVisible(true);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            final int position_ = holder.getAdapterPosition();
            holder.titleView.setText(bookmark.getTitle());
            // Builds the quote as English name, a bar, the Twi name, then chapter and verses; for
            // example, chapter 3 and verses "16" end in " 3 : 16".
            holder.quotView.setText(bookmark.getBookEnglish() + " | " + bookmark.getBookTwi() + " " + bookmark.getChapterNumber() + " : " + bookmark.getVerseNumbers());
            holder.dateView.setText(bookmark.getDateCreated());
            // The listener copies the row's values at bind time, so a tap opens exactly what the
            // row displays.
            holder.rowRoot.setOnClickListener(new BookClickListener(bookmark.getId(), bookmark.getTitle(),
                    bookmark.getBookEnglish(), bookmark.getBookTwi(), bookmark.getChapterNumber(), bookmark.getVerseNumbers()));

            holder.deleteImage.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            holder.rowRoot.setOnLongClickListener(new BookmarkLongClickListener(this, holder, position_, bookmark));

            // Recycled holders may carry the other mode's style, so both branches set the
            // background and the title colour every time.
            if (this.rowBackground != null) {
                holder.rowRoot.setBackground(resources.getDrawable( R.drawable.book_list_ripple_dark_mode ) );
                holder.titleView.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
            } else {
                holder.rowRoot.setBackground(resources.getDrawable( R.drawable.book_list_ripple ) );
                holder.titleView.setTextColor(resources.getColor(R.color.darkColor));
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 while the fragment's list is still null, so the RecyclerView binds nothing
            // until bookmarks are loaded.
            return BookmarksFragment.this.bookmarks == null ? 0 : BookmarksFragment.this.bookmarks.size();
        }

        /**
         * Builds a request whose "action" names the bookmark sync and whose "data" is the bookmark
         * serialized by Gson and parsed back into a JSONObject. It then starts the rotate
         * animation on the row's sync icon and hands the request, icon and animation to a new
         * thread. The JSONException comes from that parse or from put.
         */
        public final void syncBookmark(Bookmark bookmark, ImageView syncImage) throws JSONException {
            // call this to sync bookmark
            JSONObject rootObjet = new JSONObject();
            rootObjet.put("action", "documentsync@syncBookmark");
            JSONObject docObject = new JSONObject((new Gson()).toJson(bookmark));
            rootObjet.put("data", docObject);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
            syncImage.startAnimation(animation);
            new Thread(new SyncRequestRunnable(this, rootObjet, syncImage, animation)).start();
        }

        /**
         * Holds the bookmark's id, title, both book names, chapter and verse string so the click
         * can pass them to the reader.
         */
        public class BookClickListener implements View.OnClickListener {
            public int bookId;
            public String title, bookEnglish, bookTwi, verses;
            public int chapter;

            public BookClickListener(int bookId, String title, String bookEnglish, String bookTwi, int chapter, String verses) {
                this.bookId = bookId;
                this.title = title;
                this.bookEnglish = bookEnglish;
                this.bookTwi = bookTwi;
                this.chapter = chapter;
                this.verses = verses;
            }

            @Override
            public void onClick(View view) {

                // The reader receives the id, title, both titles, chapter and verse string as
                // extras. getActivity() is required to be non-null, so a click after the fragment
                // detaches throws NullPointerException.
                Intent intent = new Intent(getContext(), BibleReader.class);
                intent.putExtra("id", this.bookId);
                intent.putExtra("title", this.title);
                intent.putExtra(Constants.bookTitleEnglishKey, this.bookEnglish);
                intent.putExtra(Constants.bookTitleTwiKey, this.bookTwi);
                intent.putExtra(Constants.bookChapterKey, this.chapter);
                intent.putExtra("verses", this.verses);
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        }

        /**
         * Gives listeners defined outside this adapter a way to reach the outer fragment.
         */
        public BookmarksFragment getFragment() {
            return BookmarksFragment.this;
        }

        /**
         * Handles the buttons of a delete confirmation: the view with id no cancels, and any other
         * clicked view deletes. The radio button decides whether the server copy is removed too.
         */
        public class DeleteClickListener implements View.OnClickListener {

            public int position;
            public Bookmark bookmark;
            public BookmarkViewHolder holder;
            public RadioButton syncCheckBox;

            public DeleteClickListener(int position, Bookmark bookmark, BookmarkViewHolder holder, RadioButton syncCheckBox) {
                this.position = position;
                this.bookmark = bookmark;
                this.holder = holder;
                this.syncCheckBox = syncCheckBox;
            }

            public BookmarkAdapter getAdapter() {
                return BookmarkAdapter.this;
            }

            public int getPosition() {
                return position;
            }

            @Override
            public void onClick(View v) {

                // Cancelling restores the light row style on Lollipop and above and closes the
                // dialog when one is set; in every case it returns before any deletion step.
                if (v.getId() == R.id.no) {
                    if (syncDialog != null){
                        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                            holder.rowRoot.setBackground( Objects.requireNonNull(getContext()).getResources().getDrawable( R.drawable.book_list_ripple ) );
                            holder.titleView.setTextColor( Objects.requireNonNull(getContext()).getResources().getColor( R.color.darkColor ) );
                        }
                        syncDialog.dismiss();
                    }

                    return;
                }

                // The server copy is removed only when the radio button is checked; the local
                // deletion below always runs.
                if (syncCheckBox.isChecked()){
                    Config.deleteFromServer(context, bookmark.get_uid(), bookmark.getUserUID(), "bookmark");
                }
                progressDialog.showMessage("Deleting bookmark...");
                database = dbHelper.getWritableDatabase();

                // clear the bookmark from the verses of every bible version
                BibleDatabase bibleDatabase = BibleDatabase.getInstance(context);
                // The shared Bible database may have been closed elsewhere, so it is reopened
                // before the version tables are updated.
                if (!bibleDatabase.isOpen()) {
                    bibleDatabase.openDatabase();
                }
                String bookmarkCode = this.bookmark.getBookmarkCode();
                String bookEnglish = this.bookmark.getBookEnglish();
                this.bookmark.getBookTwi();
                int chapterNumber = this.bookmark.getChapterNumber();
                // The result is spliced unquoted into IN (...), so it has to be a comma-separated
                // list of verse numbers for the statement to parse.
                String verses = dbHelper.expandVerseNumbers(this.bookmark.getVerseNumbers());
                // For each version table, this clears the colour and code only on verses of this
                // book and chapter that still carry this bookmark's code, so verses marked by
                // another bookmark keep their marks. The table named hindi matches on the Twi
                // title, and every other table matches on the English title. A failure on one
                // table is printed and the loop goes on to the next.
                for (BibleVersion version : bibleDatabase.getVersions(false)) {
                    try {
                        bibleDatabase.database.execSQL("UPDATE " + version.getTablename()
                                + " SET bookMarkColor='', bookMarkCode='' WHERE (book=? AND bookMarkCode=? AND chapternum="
                                + chapterNumber + ") AND versenum IN (" + verses + ")",
                                new Object[]{version.getTablename().equals("hindi") ? this.bookmark.getBookTwi() : bookEnglish, bookmarkCode});
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                Logs.d("verses_wow", dbHelper.expandVerseNumbers(this.bookmark.getVerseNumbers()));
                // Deletes the bookmark row by its _id. rowsDeleted is 0 when no row matched, and
                // that count is passed to the delayed runnable.
                int rowsDeleted = database.delete("my_bookmarks", "_id=" + this.bookmark.getId(), null);
                database.close();

                // After 1500 ms, BookmarkDeleteRunnable runs on the looper of the thread handling
                // the click, with this listener and the deleted-row count.
                new Handler().postDelayed(new BookmarkDeleteRunnable(this, rowsDeleted), 1500);

            }
        }

        /**
         * Looks up each row's views once at creation so that binding only sets values on them.
         */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView quotView;
            public TextView dateView;
            public RelativeLayout rowRoot;
            public CircleImageView deleteImage;
            public ImageView bookmarkIcon;
            public ImageView syncIcon;

            public BookmarkViewHolder(View itemView) {
                super(itemView);

                this.titleView = itemView.findViewById(R.id.title);
                this.quotView = itemView.findViewById(R.id.quot);
                this.dateView = itemView.findViewById(R.id.createdDate);
                this.rowRoot = itemView.findViewById(R.id.bookmarkRoot);
                this.deleteImage = itemView.findViewById(R.id.deleteImageView);
                this.bookmarkIcon = itemView.findViewById(R.id.bookmark_icon);
                this.syncIcon = itemView.findViewById(R.id.sync_image);
            }
        }
    }
}

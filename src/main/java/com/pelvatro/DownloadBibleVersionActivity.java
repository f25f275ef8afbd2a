/*
 * Lists the Bible versions offered by a remote API and marks which of them are already installed
 * locally. loadVersions sends a "bible@getBibleVersions" request through ApiClient with this
 * activity as the callback. onSuccess parses the "data" array into BibleVersion objects with Gson
 * and installs a new VersionsAdapter, while onFailure only stops the spinner. Each bound row looks
 * itself up in the bible_versions table to choose its icon colours, and taps go to
 * DownloadVersionClickListener. showDownloadConfirmation builds the yes / not-now dialog. The
 * database is opened in onCreate and closed in onDestroy, and row binding queries it in between.
 */
package com.pelvatro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.listeners.CrossReferenceDialogClickListener;
import app.listeners.DownloadDismissListener;
import app.listeners.DownloadVersionClickListener;
import app.bible.core.ResponseCallback;
import app.bible.database.BibleDatabase;
import app.network.ApiClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBibleVersionActivity extends BaseView implements ResponseCallback, SwipeRefreshLayout.OnRefreshListener {

    public Resources resources;
    public static final int DEFAULT_INDEX = 0;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public BibleDatabase databaseHelper;

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_bible_version_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        databaseHelper = BibleDatabase.getInstance(this);
        // The database is opened once here because VersionsAdapter queries it on every bind.
        // onDestroy closes it.
        databaseHelper.openDatabase();
        resources = getResources();
        swipeRefreshLayout = findViewById(R.id.pull_to_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        // Pulling to refresh calls onRefresh, which sends the versions request again.
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary), resources.getColor(R.color.won_color), resources.getColor(R.color.colorAccent));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.hasFixedSize();

        loadVersions();
    }

    @Override
    public void onDestroy() {
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(VolleyError error) {
        // Only the spinner is stopped. Any adapter from an earlier success stays in place.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Config.setLanguageForApp is called on every resume.
        Config.setLanguageForApp(this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The spinner is stopped before parsing, so it also stops when the reply has no "data"
        // array.
        swipeRefreshLayout.setRefreshing(false);
        try {
            Gson gson = new Gson();
            // A missing or non-array "data" value throws JSONException, which is printed, and the
            // list stays as it was. Gson maps each array element to a BibleVersion through the
            // TypeToken's list type.
            List<BibleVersion> bibleVersions = gson.fromJson(response.getJSONArray("data").toString(),
                    new TypeToken<List<BibleVersion>>(){}.getType());
            // Every successful reply replaces the previous adapter with a new one, and the layout
            // animation is applied after the adapter is set.
            VersionsAdapter versionsAdapter = new VersionsAdapter(this, bibleVersions);
            recyclerView.setAdapter(versionsAdapter);
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.chapters_animation_layout);
            recyclerView.setLayoutAnimation(controller);

        } catch (JSONException ae) {
            ae.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        loadVersions();
    }

    public class VersionsAdapter extends RecyclerView.Adapter {
        public List<BibleVersion> versions;
        public Context context;
        public VersionsAdapter(Context context, List<BibleVersion> versions) {
            this.context = context;
            this.versions = versions;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.bible_versions_single_row, parent, false);
            return new VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VersionViewHolder mHolder = (VersionViewHolder) holder;
            // The model is chosen by the holder's adapter position.
            final BibleVersion version = versions.get(mHolder.getAdapterPosition());

            mHolder.titleView.setText(version.getTitle());
            mHolder.descriptionView.setText(version.getDescription());
            boolean versionDownloaded = false;
            // The version counts as downloaded when it is listed in bible_versions
            try (Cursor cursor = databaseHelper.database.rawQuery("SELECT * FROM bible_versions WHERE table_name=?",
                    new String[]{String.valueOf(version.getTablename())})) {
                // Any matching row, however many there are, marks the version as present on the
                // device.
                if (cursor != null && cursor.getCount() > 0) {
                    versionDownloaded = true;
                }
                Logs.d("ccc", "" + cursor.getCount());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The book icon uses colorPrimary when the version is disabled or already stored, and
            // grey otherwise.
            if (version.isDisabled() || versionDownloaded) {
                mHolder.bookIcon.setColorFilter(resources.getColor(R.color.colorPrimary));
            } else {
                mHolder.bookIcon.setColorFilter(resources.getColor(R.color.grey));
            }
            String audioMessage = version.getAudioAvailableMessage();
            mHolder.audioAvailableView.setText(audioMessage);
            // The audio message text is green-tinted (book_18) when the version reports audio, and
            // grey when it does not.
            if (version.isAudioavailable()) {
                mHolder.audioAvailableView.setTextColor(resources.getColor(R.color.book_18));
            } else {
                mHolder.audioAvailableView.setTextColor(resources.getColor(R.color.grey));
            }

            // The downloaded icon is red only when neither the server flag nor the local table
            // says the version is present. In the other case the model is also marked downloaded,
            // so the click listener sees a locally stored version as downloaded.
            if (!version.isBookdownloaded() && !versionDownloaded) {
                mHolder.versionDownloadedIcon.setColorFilter(resources.getColor(R.color.colorRed));
            } else {
                mHolder.versionDownloadedIcon.setColorFilter(resources.getColor(R.color.correct_result_message_color));
                version.setBookdownloaded(true);
            }

            // The click listener receives this adapter and the row's version.
            mHolder.cardView.setOnClickListener(new DownloadVersionClickListener(this, version));


        }

        @Override
        public int getItemCount() {
            return versions.size();
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so holders are not shared between positions.
            return position;
        }

        public class VersionViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, descriptionView, audioAvailableView;
            public ImageView versionDownloadedIcon, bookIcon;
            public CardView cardView;
            public VersionViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.root);
                titleView = itemView.findViewById(R.id.title);
                descriptionView = itemView.findViewById(R.id.description);
                audioAvailableView = itemView.findViewById(R.id.audio_available);
                versionDownloadedIcon = itemView.findViewById(R.id.version_downloaded_icon);
                bookIcon = itemView.findViewById(R.id.icon);
            }
        }
    }


    /**
     * Static, and takes the activity so it can read its resources. "Yes" hands the version to
     * CrossReferenceDialogClickListener. "Not now" uses the single shared
     * DownloadDismissListener.instance.
     */
    public static void showDownloadConfirmation(final DownloadBibleVersionActivity context, String message, final BibleVersion bibleVersion) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog
                .setMessage(message)
                .setPositiveButton(context.resources.getString(R.string.yes), new CrossReferenceDialogClickListener(context, bibleVersion))
                .setNegativeButton(context.resources.getString(R.string.not_now), DownloadDismissListener.instance)
        ;

        AlertDialog mDialog = dialog.create();
        // The title is set on the created dialog rather than on the builder, just before it is
        // shown.
        mDialog.setTitle(context.resources.getString(R.string.confirm_download));
        mDialog.show();
    }

    /**
     * Shows the spinner and sends {"action":"bible@getBibleVersions","data":{}}. The reply arrives
     * through onSuccess or onFailure, both of which stop the spinner. A JSONException while
     * filling the request is only printed, and the request is sent anyway.
     */
    public final void loadVersions() {
        swipeRefreshLayout.setRefreshing(true);
        JSONObject request = new JSONObject();
        try {
            request.put("action", "bible@getBibleVersions");
            request.put("data", new JSONObject());
        } catch (JSONException ae) {
            ae.printStackTrace();
        }

        ApiClient.sendRequest(request, this);
    }
}

/*
 * Shows stored notifications in a vertical list that pages in more rows from the local database
 * once the user reaches the bottom, with one native ad slot placed at position 1. onCreate loads
 * the first page into the activity's notifications list and hands that same list object to the
 * adapter. The scroll listener later appends pages to that list and asks the adapter to redraw.
 * The adapter maps positions around the ad slot, binds each row, and stores the loaded ad holder
 * in the activity field so onDestroy can release it. onResume applies dark-mode colours when the
 * preference or the global flag is on.
 */
package com.pelvatro;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import app.listeners.NotificationOpenClickListener;
import app.listeners.NotificationShareClickListener;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationsActivity extends BaseView {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public NotificationsAdapter adapter;
    public PrefsManager preferences;
    public LinearLayout mainLayout;
    public Resources resources;
    /**
     * Set by the adapter once its ad loads, and used by onDestroy to destroy the ad; it stays null
     * if no ad ever loaded.
     */
    public NativeAdHolder adListener;
    /**
     * The adapter gets this same list object, so rows appended on scroll reach the adapter without
     * any copying.
     */
    public List<Notification> notifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_activity);

        mainLayout = findViewById(R.id.my_liniear_layout);
        preferences = PrefsManager.getInstance();
        resources = getResources();

        toolbar = findViewById(R.id.notification_appbar);

        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is present, so the up-arrow setup here depends on
        // setSupportActionBar having taken effect.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.notification_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.hasFixedSize();

        final AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list is scrolled to the bottom and has settled
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The number of rows already held is passed as the starting point, so with 20
                    // rows loaded the next fetch starts from 20.
                    List<Notification> notifications = databaseHelper.fetchNotifications(NotificationsActivity.this.notifications.size(), databaseHelper.getWritableDatabase());
                    // An empty page adds nothing, so the adapter is not notified.
                    if (notifications.size() > 0) {
                        NotificationsActivity.this.notifications.addAll(notifications);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The helper is closed after each page, and the next scroll calls
                    // getWritableDatabase again before fetching.
                    databaseHelper.close();
                }
            }
        });

        // The first page starts from 0 and is loaded before the adapter is built, so the adapter
        // starts with these rows.
        notifications = databaseHelper.fetchNotifications(0, databaseHelper.getWritableDatabase());
        databaseHelper.close();

        adapter = new NotificationsAdapter(this, notifications);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // If no ad ever loaded, the holder is null and nothing is released.
        if (adListener != null) {
            adListener.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow closes this screen, and every item is still passed on to the
            // superclass.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {

        // Dark mode applies if the stored preference reads "true" or the global flag is already
        // set; the flag is then set so later checks see it.
        if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {

            Constants.isDarkModeEnabled = true;
            Logs.d("IsNight", "" + Constants.isNight());

            /** Setting up status bar **/
            final Window window = this.getWindow();
            final int apilevel = Build.VERSION.SDK_INT;
            // Clearing translucent status and enabling system bar backgrounds lets the status bar
            // colour set below be drawn; both calls need Lollipop or newer.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (apilevel >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (apilevel >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
            }

            /** Changing background colour **/
            mainLayout.setBackgroundColor(this.getResources().getColor(R.color.darkModeTwi));
            toolbar.setBackgroundColor(resources.getColor(R.color.toolbarLight));

        }

        super.onResume();

    }


    /**
     * Adapter that places a single ad slot among the notification rows and receives the loaded ad
     * through NativeAdListener.
     */
    public class NotificationsAdapter extends RecyclerView.Adapter implements NativeAdListener {
        public Activity activity;
        public List<Notification> notifications;

        public NotificationsAdapter(Activity activity, List<Notification> notifications) {
            this.activity = activity;
            this.notifications = notifications;
        }

        /**
         * With 3 notifications the count is 4: position 0 shows item 0, position 1 is the ad, and
         * positions 2 and 3 show items 1 and 2. With one notification the count is 1 and there is
         * no ad slot.
         */
        @Override
        public int getItemCount() {
            // With two or more notifications an extra position is added for the ad slot.
            return notifications.size() > 1 ? notifications.size() + 1 : notifications.size();
        }

        @Override
        public void onNativeAdLoaded(NativeAdHolder holder) {
            // Hands the holder to the activity so onDestroy can destroy the ad.
            adListener = holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            final NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
            // Position 1 is always the ad slot, so rows after it read the list one index back.
            if (position == 1) {
                // Loads a medium native ad into the row's frame, passing this adapter as the
                // listener and the current dark-mode state.
                Config.loadMediumAd(activity, NotificationsAdapter.this, holder.container, BibleReader.isDarkMode(), "NotificationsActivity");
            } else {
                // This reads the holder's current adapter position rather than the position
                // argument; for example, position 4 reads list index 3.
                int index = holder.getAdapterPosition();
                Notification notification = notifications.get(index > 1 ? index - 1 : index);
                holder.title.setText(notification.getTitle());
                holder.date.setText(notification.getTimestamp());


                // Uses the same dark-mode test as onResume to recolour the card, the texts and the
                // share button.
                if (preferences.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {

                    holder.cardView.setCardBackgroundColor(resources.getColor(R.color.darkModeEnglish));
                    holder.date.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
                    holder.title.setTextColor(resources.getColor(R.color.grey));
                    holder.description.setTextColor(resources.getColor(R.color.grey));

                    /** Getting the drawable of share button **/
                    Drawable unwrappedDrawable = holder.shareButton.getBackground();

                    // Tints the share button's background drawable black.
                    MyApplication.setDrawableColor(unwrappedDrawable, ContextCompat.getColor(NotificationsActivity.this, R.color.black));
                }

                try {
                    // Descriptions longer than 100 characters are cut to their first 100
                    // characters plus "...." before HTML parsing, so a 150-character text shows
                    // 100 characters. Index exceptions are caught and logged, and in that case no
                    // description is set.
                    holder.description.setText(Html.fromHtml((notification.getDescription().length() > 100) ? notification.getDescription().substring(0, 100) + "...." : notification.getDescription()));

                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (activity != null) {
                    // Glide loads the image URL into the row with full disk caching; this is
                    // skipped when the adapter has no activity.
                    Glide.with(activity).load(Uri.parse(notification.getImageurl())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
                }

                // Tapping the row opens the notification, and the share button shares it; both
                // listeners receive this adapter and the bound notification.
                holder.root.setOnClickListener(new NotificationOpenClickListener(NotificationsAdapter.this, notification));

                holder.shareButton.setOnClickListener(new NotificationShareClickListener(NotificationsAdapter.this, notification));
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Because getItemViewType returns the position, viewType 1 is exactly the ad position;
            // every other position inflates a notification row.
            if (viewType != 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_single_row, parent, false);
            } else {
                // Ad slot: an empty container the native ad is loaded into
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                view = frameLayout;
            }
            return new NotificationViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each position its own view type, so onCreateViewHolder
            // can pick out position 1.
            return position;
        }

        /**
         * For the ad slot's bare FrameLayout the view lookups return null, and only container is
         * used.
         */
        public class NotificationViewHolder extends RecyclerView.ViewHolder {

            public TextView title, description, date;
            public FrameLayout container;
            public ImageView image;
            public RelativeLayout root;
            public LinearLayout shareButton;
            public CardView cardView;


            public NotificationViewHolder(View view) {
                super(view);
                try {
                    title = view.findViewById(R.id.notification_title);
                    date = view.findViewById(R.id.notification_date);
                    description = view.findViewById(R.id.notification_description);
                    image = view.findViewById(R.id.notification_image);
                    cardView = view.findViewById(R.id.notification_card);
                    root = view.findViewById(R.id.notification_root);
                    shareButton = view.findViewById(R.id.btn_share);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    // container is the row's root view cast to FrameLayout; onBindViewHolder uses
                    // it only at the ad position.
                    container = (FrameLayout) view;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

        }
    }

}

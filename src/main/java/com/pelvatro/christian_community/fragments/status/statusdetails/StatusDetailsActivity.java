/*
 * Shows the statuses of the user stored in PrefsManager in a pull-to-refresh list. onCreate wires
 * the toolbar and adapter, then observes the statuses live data of a StatusDetailsViewModel with a
 * StatusListObserver. loadStatuses requests that user's statuses from the API and hands the
 * response to a StatusResponseObserver built with the view model. The nested StatusAdapter draws
 * each status as a text card or an image, opens a viewers dialog from the view count and answers
 * the delete, report and close callbacks from the post options sheet.
 */
package com.pelvatro.christian_community.fragments.status.statusdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.core.models.User;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.components.StatusViewersLists;

import app.core.PrefsManager;
import post.options.PostOptionActions;
import post.options.PostOptionsSheet;
import app.statusdetails.listeners.PostStatusClickListener;
import app.statusdetails.listeners.StatusDetailsViewModel;
import app.statusdetails.listeners.StatusListObserver;
import app.statusdetails.listeners.StatusResponseObserver;
import app.social.feed.ThemeUtils;
import app.network.ApiClient;


import java.util.List;

public class StatusDetailsActivity extends BaseView implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public StatusDetailsViewModel viewModel;
    public StatusAdapter adapter;
    public TextView noStatusView;

    /**
     * The view model is created and observed only after the adapter is attached, and loadStatuses
     * runs last, after the observer is registered.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_details_layout);
        swipeRefresh = findViewById(R.id.pull_to_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        noStatusView = findViewById(R.id.no_status);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter starts with no list, so getItemCount reports 0 until statuses are set.
        adapter = new StatusAdapter(this,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(adapter);

        // A ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, and the observer is tied to this activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(StatusDetailsViewModel.class);
        viewModel.statuses.observe(this, new StatusListObserver(this));
        loadStatuses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up arrow enabled in onCreate; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadStatuses();
    }

    public final void loadStatuses(){
        // The refresh spinner is switched on here; this method never switches it off.
        swipeRefresh.setRefreshing(true);
        StatusDetailsViewModel viewModel = this.viewModel;
        User user = PrefsManager.getInstance(viewModel.context).getUser();
        // With no stored user, no request is made.
        if (user != null) {
            // subscribeOn moves the call to the io scheduler; with no observeOn, the observer's
            // callbacks also run on that background thread.
            ApiClient.getService(viewModel.context).getUserStatuses("status@getMyStatuses", user.getUid())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new StatusResponseObserver(viewModel));
        }
    }


    /**
     * Adapter over StatusItem rows that also serves as the PostOptionsListener, so delete, report
     * and close actions from the options sheet land here and can change the list.
     */
    public static class StatusAdapter extends RecyclerView.Adapter implements PostOptionsSheet.PostOptionsListener {

        public Activity activity;
        public List<StatusItem> statuses;
        public StatusAdapter(Activity activity, List<StatusItem> statuses){
            this.activity = activity;
            this.statuses = null;
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder {

            public TextView dateView,viewCountView,captionView;
            public ImageView image;
            public ImageView deleteIcon;

            public StatusViewHolder(View itemView) {
                super(itemView);
                CircularStatusView statusView = itemView.findViewById(R.id.status_circle);
                image = itemView.findViewById(R.id.img);
                captionView = itemView.findViewById(R.id.caption_tv);
                dateView = itemView.findViewById(R.id.date);
                deleteIcon = itemView.findViewById(R.id.delete_icon);
                viewCountView = itemView.findViewById(R.id.number_of_views);
             }
        }

        @Override
        public int getItemCount() {
            return statuses != null ? statuses.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            StatusViewHolder mHolder = (StatusViewHolder) holder;
            // The item is looked up by the holder's adapter position rather than by the position
            // argument.
            StatusItem statusItem = statuses.get(mHolder.getAdapterPosition());
            mHolder.dateView.setText(statusItem.getDate());
            // For example, 12 views shows "12 " followed by the localized string for the "views"
            // key.
            mHolder.viewCountView.setText(statusItem.getNumber_of_views() + " " + ApiClient.getLocalizedString(activity,"views"));
            // Media type 1 is a text status: the image is hidden and the caption is shown on a
            // coloured background in a chosen font; every other type is shown as an image.
            if (statusItem.getMedia_type() == 1) {
                    mHolder.image.setVisibility(View.GONE);
                    mHolder.captionView.setVisibility(View.VISIBLE);
                    mHolder.captionView.setText(String.valueOf(statusItem.getCaption()));

                   // Background colour and font are indexes into ThemeUtils arrays, so a
                   // background_color of 2 picks PALETTE_COLORS[2]; an index past the end of an
                   // array throws.
                   ThemeUtils.setDrawableColor(mHolder.captionView.getBackground(), ContextCompat.getColor(activity, ThemeUtils.PALETTE_COLORS[statusItem.getBackground_color()]));
                   mHolder.captionView.setTypeface(ResourcesCompat.getFont(activity, ThemeUtils.FONT_FAMILIES[statusItem.getText_font()]));
            } else {
                    mHolder.captionView.setVisibility(View.GONE);
                    mHolder.image.setVisibility(View.VISIBLE);
                    // Glide turns the picture URL into a Uri and loads it as a bitmap only when an
                    // activity is present.
                    if (activity != null){
                        com.bumptech.glide.Glide.with(activity).asBitmap()
                                .load(Uri.parse(String.valueOf(statusItem.getPicture_url()))).into(mHolder.image);
                    }
            }

            mHolder.deleteIcon.setOnClickListener(new PostStatusClickListener(this,statusItem));
            // The views count opens the list of who viewed this status.
            mHolder.viewCountView.setOnClickListener(v -> showViewers(statusItem));
        }

        /** Shows who viewed the status in a dialog holding a StatusViewersLists. */
        public void showViewers(StatusItem statusItem) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            ProgressBar progressBar = new ProgressBar(activity);
            TextView message = new TextView(activity);
            message.setText(ApiClient.getLocalizedString(activity, "no_status_views"));
            message.setVisibility(View.GONE);
            // The list is handed the progress bar and the empty-state message that sit above it in
            // the same layout.
            StatusViewersLists viewers = new StatusViewersLists(activity);
            viewers.setProgressBar(progressBar);
            viewers.setNoStatusViewsMsgTv(message);
            content.addView(progressBar);
            content.addView(message);
            content.addView(viewers);
            new android.app.AlertDialog.Builder(activity).setTitle(ApiClient.getLocalizedString(activity, "views")).setView(content).show();
            // The viewers list is initialized only after the dialog has been shown.
            viewers.initializeViewLists(statusItem);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_details_single_row,parent,false);
            return new StatusViewHolder(v);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports its own view type; onCreateViewHolder ignores viewType and
            // inflates the same row layout.
            return position;
        }

        @Override
        public void deletePost(SocialPost post) {
            try {
                // Linear search for the first status whose status uid equals the post uid; index
                // counts the rows passed before the match.
                boolean found = false;
                int index = 0;
                for (StatusItem s:statuses){
                    if (s.getStatus_uid().equals(post.getPost_uid())){
                        found = true;
                        break;
                    }
                    index++;
                }
                if (found){
                    // Removing the row and then notifying at that index lets the list animate just
                    // that row away.
                    statuses.remove(index);
                    notifyItemRemoved(index);
                }
            }catch (Exception e){
                // Any exception, such as from a null list or a null status uid, is printed and the
                // list is left unchanged.
                e.printStackTrace();
            }
        }

        @Override
        public void reportPost(SocialPost post) {
            // Opens the report screen for this post with its type, its uid and an item type of 1.
            Intent intent = new Intent(activity, ReportPostActivity.class);
            intent.putExtra("post_type_key", post.getPost_type());
            intent.putExtra("post_uid_key", post.getPost_uid());
            intent.putExtra("item_type_key", 1);
            activity.startActivity(intent);
        }

        @Override
        public void closePost(SocialPost post) {
            // Closing is delegated to PostOptionActions, with this adapter passed in.
            PostOptionActions.closePost(this,post);
        }
    }
}

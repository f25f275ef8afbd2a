/*
 * Lists the users who viewed one status and fetches them from the server. Before a request, the
 * host must pass in the empty-list TextView and the ProgressBar through the setters. After that,
 * initializeViewLists loads the shared PrefsManager once and starts a request on the io thread
 * that reports back to this view, as its own observer, on the main thread. onSuccess hides the
 * progress bar and either swaps in the returned list and shows it, or reveals the empty message.
 * The inner adapter reads the outer statusViewers field directly, so replacing that list and then
 * calling showLists keeps the rows in step.
 */
package com.pelvatro.christian_community.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusViewer;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.PrefsManager;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class StatusViewersLists extends RecyclerView implements io.reactivex.SingleObserver<BaseResponsePayload<List<StatusViewer>, String>> {

    /**
     * Created on the first showLists call; while it is null, no layout manager or adapter has been
     * attached.
     */
    private StatusViewersListAdapter adapter;

    /**
     * The adapter reads this field on every call. onSuccess replaces the reference with the
     * response list, while clearList empties it in place.
     */
    private List<StatusViewer> statusViewers = new ArrayList<>();

    private PrefsManager preferenceManager;

    private Context context;

    /**
     * Set true when a request starts and false on success, error or clearList; here only isLoading
     * reads it.
     */
    private boolean loading = false;

    private TextView noStatusViewsMsg;

    private ProgressBar progressBar;

    public StatusViewersLists(final Context context) {
        super(context);
        this.context = context;
    }

    public StatusViewersLists(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StatusViewersLists(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void getStatusViews(StatusItem statusItem) {

        // Without a logged-in user there is no uid to send, so no request is made and the message
        // and progress views stay as they were.
        if (preferenceManager.getUser() == null) return;

        setLoading(true);
        // Both views are used without a null check, so setNoStatusViewsMsgTv and setProgressBar
        // must be called before initializeViewLists.
        noStatusViewsMsg.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);

        // Subscribing with this sends the result to onSuccess or onError on the main thread, which
        // they need because they change view visibility.
        ApiClient.getService(context).getStatusViewers(
                "status@getStatusViews",
                preferenceManager.getUser().getUid(),
                statusItem.getStatus_uid()
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    private void showLists() {

        // On the first call this sets up a vertical list and the adapter; on later calls it only
        // tells the existing adapter to redraw.
        if (adapter == null) {
            hasFixedSize();
            setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
            setAdapter(adapter = new StatusViewersListAdapter());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearList() {
        setLoading(false);
        // Clearing in place keeps the same list object the adapter reads, so the notify in
        // showLists shows zero rows.
        this.statusViewers.clear();
        showLists();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void initializeViewLists(final StatusItem statusItem) {
        if (statusItem == null) return;
        // Fetched only on the first call; getStatusViews needs it for the user's uid.
        if (preferenceManager == null) {
            preferenceManager = PrefsManager.getInstance(context);
        }
        getStatusViews(statusItem);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onError(Throwable e) {
        // After an error the current rows stay and the empty message stays hidden.
        setLoading(false);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNoStatusViewsMsgTv(TextView msgTv) {
        this.noStatusViewsMsg = msgTv;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<StatusViewer>, String> response) {
        setLoading(false);
        progressBar.setVisibility(GONE);
        // A failed status or an empty data list shows the message but leaves statusViewers
        // unchanged, so any earlier rows stay visible.
        if (response != null && response.getStatus() && response.getData().size() > 0) {
            this.statusViewers = response.getData();
            showLists();
        } else {
            noStatusViewsMsg.setVisibility(VISIBLE);
        }
    }

    public class StatusViewersListAdapter extends RecyclerView.Adapter<StatusViewersListAdapter.StatusViewsViewHolder> {

        @Override
        public int getItemCount() {
            return statusViewers.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final StatusViewsViewHolder holder, final int position) {

            // Reads by the holder's adapter position, not the position parameter.
            final StatusViewer statusViewer = statusViewers.get(holder.getAdapterPosition());

            if (context != null) {

                // Glide decodes a 50 by 50 bitmap and shows the default profile picture while it
                // loads and if loading fails.
                com.bumptech.glide.Glide.with(context).asBitmap()
                        .placeholder(R.drawable.default_profile_picture)
                        .error(R.drawable.default_profile_picture)
                        .apply(new com.bumptech.glide.request.RequestOptions().override(50, 50))
                        .load(Uri.parse(statusViewer.getPicture()))
                        .into(holder.profile);
            }

            // Concatenating with an empty string turns any value, null included, into text.
            holder.name.setText("" + statusViewer.getName());
            holder.date.setText("" + statusViewer.getDate());


        }

        @Override
        public StatusViewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false lets the RecyclerView attach the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_views_single_row, parent, false);
            return new StatusViewsViewHolder(v);
        }

        public class StatusViewsViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView profile;

            public TextView name;

            public TextView date;

            public StatusViewsViewHolder(final View itemView) {
                super(itemView);

                this.profile = (CircleImageView) itemView.findViewById(R.id.profile_picture);
                this.name = (TextView) itemView.findViewById(R.id.name);
                this.date = (TextView) itemView.findViewById(R.id.date);
            }
        }
    }
}

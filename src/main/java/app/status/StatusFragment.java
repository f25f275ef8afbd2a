/*
 * Shows the user's own status row and a paged list of statuses grouped per user, with
 * pull-to-refresh and buttons to create text or media statuses. loadStatuses requests a page,
 * StatusDownloadObserver puts it into the activity-scoped StatusViewModel, and StatusListObserver
 * renders it, filling the header and merging pages into the adapter. StatusScrollListener asks for
 * the next page near the end of the list, guarded by loadingMore, which StatusListObserver clears.
 * A refresh, or returning from a create screen, empties the adapter's list and reloads from offset
 * 0.
 */
package app.status;

import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;
import androidx.lifecycle.ViewModelProvider;

import app.comments.ui.StatusAdapter;
import app.core.PrefsManager;
import app.social.feed.ThemeUtils;

import java.util.List;

public class StatusFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, StatusAdapter.StatusListener {
    public PrefsManager userSession;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public StatusViewModel statusViewModel;
    public StatusAdapter adapter;
    public TextView captionText;
    public View rootView;
    public ImageView imageView;
    public TextView dateText;
    public TextView userInfoText;
    public CircularStatusView statusCircle;
    public Resources resources;
    /**
     * Scroll bookkeeping that StatusScrollListener writes on each scroll event and reads to decide
     * when to load the next page.
     */
    public int totalItemCount;
    public int lastVisiblePosition;
    /**
     * True while a next-page request is in flight. The scroll listener sets it, and it is cleared
     * when any page reaches StatusListObserver, including the empty one sent on failure.
     */
    public boolean loadingMore = false;
    public boolean userScrolling = false;
    /**
     * How many items may remain below the visible ones before the next page is requested. It is
     * replaced by the ad controller's lazy loading offset when one is stored.
     */
    public int loadThreshold = 6;
    /**
     * Set before leaving for a create screen, so that onResume reloads the list on return.
     */
    public boolean needsRefresh = false;
    public ImageView eyeIcon;
    public int firstVisiblePosition;
    public int lastPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sd) {
        return inflater.inflate(R.layout.status_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle sd) {
        this.rootView = view;
        super.onViewCreated(view, sd);

        this.refreshLayout = view.findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.hasFixedSize();

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        adapter = new StatusAdapter(getActivity(), null, this);
        recyclerView.setAdapter(adapter);

        AdController ad = PrefsManager.getAdController(getContext());
        if (null != ad)
            this.loadThreshold = ad.getLazy_loading_threshold_offset();

        recyclerView.addOnScrollListener(new StatusScrollListener(this));

        this.resources = getResources();
        userSession = PrefsManager.getInstance(getContext());

        dateText = view.findViewById(R.id.date);
        userInfoText = view.findViewById(R.id.user_info);
        captionText = view.findViewById(R.id.caption_tv);
        imageView = view.findViewById(R.id.img);
        statusCircle = view.findViewById(R.id.status_circle);
        eyeIcon = view.findViewById(R.id.eye_icon);
        eyeIcon.setImageResource(R.drawable.ic_chevron_right);

        if (this.userSession.getUser() != null) {
            User user = this.userSession.getUser();
            userInfoText.setText("0 " + ApiClient.getLocalizedString(getContext(), "statuses"));
        } else {
            userInfoText.setText("---");
        }

        // The model is scoped to the activity, so it and its last payload outlive this view.
        // LiveData redelivers that payload when the view-lifecycle observer becomes active again.
        statusViewModel = new ViewModelProvider(getActivity())
                .get(StatusViewModel.class);
        statusViewModel.statuses.observe(getViewLifecycleOwner(),
                new StatusListObserver(StatusFragment.this));

        view.findViewById(R.id.media_picker).setOnClickListener(this);
        view.findViewById(R.id.create_text_status).setOnClickListener(this);

        refreshLayout.setRefreshing(true);
        loadStatuses(0);
        ((TextView) view.findViewById(R.id.name))
                .setText(ApiClient.getLocalizedString(getContext(), "my_status"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_picker:
                if (!ThemeUtils.ensureRegistered(getContext()))
                    return;
                try {
                    // The disclosure dialog is only reachable through the main activity. If the
                    // host is another activity type, the cast throws and the permission check runs
                    // directly; a null activity does nothing.
                    ChristianComMainActivity activity = (ChristianComMainActivity) getActivity();
                    if (activity != null)
                        activity.showMediaCachingDisclosure(new MediaPickerListener(this));
                    return;
                } catch (Exception e) {
                    ensureMediaPermissions();
                    return;
                }

            case R.id.create_text_status:
                if (!ThemeUtils.ensureRegistered(getContext()))
                    return;
                // Marks the list for reload when this fragment resumes after the text post screen.
                needsRefresh = true;
                Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
                intent.putExtra("post_type", 2);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request code 1, the code ensureMediaPermissions uses, is handled here.
        if (i != 1) {
            return;
        }
        try {
            // Only the first result decides, which is READ_EXTERNAL_STORAGE in the requested
            // order. An empty result array opens nothing.
            if (iArr.length <= 0 || iArr[0] != 0) {
                return;
            }
            openCreateMediaPost();
        } catch (ArrayIndexOutOfBoundsException unused) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onViewCreated, but the flag is false then, so the first load is
        // not repeated.
        if (this.needsRefresh) {
            StatusAdapter adapter = this.adapter;
            if (adapter != null) {
                List<StatusResponseData> list = adapter.statusResponses;
                if (list != null) {
                    // The list is cleared in place rather than dropped, so StatusListObserver
                    // merges the new first page into an empty list instead of adopting the
                    // payload's list.
                    list.clear();
                }
                adapter.notifyDataSetChanged();
            }
            this.refreshLayout.setRefreshing(true);
            loadStatuses(0);
        }
    }

    @Override
    public void onRefresh() {
        StatusAdapter adapter = this.adapter;
        if (adapter != null) {
            List<StatusResponseData> list = adapter.statusResponses;
            if (list != null) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }
        this.refreshLayout.setRefreshing(true);
        loadStatuses(0);
    }

    public final void ensureMediaPermissions() {
        boolean hasStoragePermissions = false;
        // Write storage, read storage and camera must all be granted to open the screen directly.
        // Otherwise all three are requested with code 1, and onRequestPermissionsResult continues
        // from there.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
            hasStoragePermissions = true;
        } else {
            int i = 1;
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE"}, i);
        }
        if (hasStoragePermissions) {
            this.needsRefresh = true;
            openCreateMediaPost();
        }
    }

    public final void openCreateMediaPost() {
        Intent intent = new Intent(getActivity(), CreateMediaPostActivity.class);
        intent.putExtra("post_type", 2);
        intent.putExtra("video_max_length", 30);
        startActivity(intent);
    }

    /**
     * The offset is 0 for a fresh load and the adapter's item count for the next page. The request
     * runs on the io scheduler, and its result is delivered on the main thread, where the
     * observer's setValue must run.
     */
    public final void loadStatuses(int offset) {
        StatusViewModel model = this.statusViewModel;
        ApiClient.getService(model.context).getStatusResponses("status@getAvailableStatus", offset).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new StatusDownloadObserver(model));
    }
}

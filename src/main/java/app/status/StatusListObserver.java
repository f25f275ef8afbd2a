/*
 * Renders each page of statuses that StatusViewModel publishes. It stops the refresh spinner,
 * clears loadingMore, fills the my_status row from the payload's additional data, and merges the
 * payload's list into the adapter. The row shows the latest of those statuses with the count and
 * date, or a no-status state with the profile picture. Merging keeps one entry per user_uid, and
 * failures arrive as an empty payload that takes the no-status path.
 */
package app.status;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import app.comments.ui.StatusAdapter;
import app.social.feed.ThemeUtils;

import java.util.Iterator;
import java.util.List;

public final class StatusListObserver implements Observer {
    public final app.status.StatusFragment fragment;

    @Override
    public final void onChanged(Object object) {
        StatusFragment fragment = this.fragment;
        BaseResponsePayload payload = (BaseResponsePayload) object;
        fragment.refreshLayout.setRefreshing(false);
        // Each delivered page ends the load, so the scroll listener may ask for the next one.
        fragment.loadingMore = false;
        StatusResponseData data = (StatusResponseData) payload.getAdditional_data();
        // A missing or empty status list shows the viewed color, the no_status text and the
        // profile picture, with the default picture used as placeholder and on load failure.
        if (data == null || data.getStatuses().size() < 1) {
            fragment.statusCircle.setPortionsColor(fragment.resources.getColor(R.color.status_viewed_color));
            fragment.userInfoText.setText(ApiClient.getLocalizedString(fragment.getContext(), "no_status"));
            fragment.captionText.setVisibility(View.GONE);
            fragment.imageView.setVisibility(View.VISIBLE);
            if (fragment.getContext() != null) {
                com.bumptech.glide.Glide.with(fragment.getContext()).asBitmap().load(Uri.parse(String.valueOf(fragment.userSession.getUser() != null ? fragment.userSession.getUser().getPicture() : ""))).error(R.drawable.default_profile_picture).placeholder(R.drawable.default_profile_picture).into(fragment.imageView);
            }
        } else {
            fragment.rootView.findViewById(R.id.my_status).setOnClickListener(new OpenStatusDetailsListener(fragment));

            // The last entry is taken as the latest; its content, and further down its date, fill
            // the row.
            StatusItem item = data.getStatuses().get(data.getStatuses().size() - 1);
            // Media type 1 is shown as text. background_color and text_font index PALETTE_COLORS
            // and FONT_FAMILIES, so both must lie within those arrays or the lookup throws.
            if (item.getMedia_type() == 1) {
                fragment.captionText.setVisibility(View.VISIBLE);
                fragment.imageView.setVisibility(View.GONE);
                fragment.captionText.setText(item.getCaption());
                ThemeUtils.setDrawableColor(fragment.captionText.getBackground(),
                        androidx.core.content.ContextCompat.getColor(fragment.getContext(),
                                ThemeUtils.PALETTE_COLORS[item.getBackground_color()]));
                Typeface typeFace = ResourcesCompat.getFont(fragment.getContext(),
                        ThemeUtils.FONT_FAMILIES[item.getText_font()]);
                fragment.captionText.setTypeface(typeFace);
            } else {
                fragment.captionText.setVisibility(View.GONE);
                fragment.imageView.setVisibility(View.VISIBLE);
                if (fragment.getContext() != null) {
                    com.bumptech.glide.Glide.with(fragment.getContext()).asBitmap().load(Uri.parse(String.valueOf(item.getPicture_url()))).into(fragment.imageView);
                }
            }

            fragment.userInfoText.setText(data.getStatuses().size() + " " + ApiClient.getLocalizedString(fragment.getContext(), "statuses"));

            // One ring portion is drawn per status, so 3 statuses draw 3 portions, all in the
            // viewed color.
            fragment.statusCircle.setPortionsCount(data.getStatuses().size());
            fragment.statusCircle.setPortionsColor(fragment.resources.getColor(R.color.status_viewed_color));
            fragment.dateText.setText(String.valueOf(data.getStatuses().get(data.getStatuses().size() - 1).getDate()));
        }
        StatusAdapter adapter = fragment.adapter;
        List data2 = (List) payload.getData();
        // The first page's list object itself becomes the adapter's list, so later merges add to
        // that same object.
        if (adapter.statusResponses == null) {
            adapter.statusResponses = data2;
        } else {
            // only add statuses of users not yet in the list
            for (StatusResponseData resp : (List<StatusResponseData>) data2) {
                boolean contains = false;
                Iterator<StatusResponseData> it = adapter.statusResponses.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (resp.getUser_uid().equals(it.next().getUser_uid())) {
                            contains = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!contains) {
                    adapter.statusResponses.add(resp);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public StatusListObserver(StatusFragment fragment) {
        this.fragment = fragment;
    }
}

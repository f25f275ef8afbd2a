/*
 * Shows one row per user in a status strip, each row summing up that user's list of status items.
 * onBindViewHolder takes the last status as the latest for the date and preview, colours one ring
 * portion per status by whether it was watched, and adds up views over all statuses.
 * getItemViewType returns the position, so each row has its own view type and RecyclerView never
 * reuses a holder at another position; this matters because picture rows take the caption view out
 * of their layout.
 */
package app.comments.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import app.social.feed.MediaCache;
import app.social.feed.ThemeUtils;
import app.util.EditTextUtils;

public class StatusAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * One entry per user; each must hold a non-empty statuses list, since binding reads its last
     * element.
     */
    public List<StatusResponseData> statusResponses;
    public StatusListener listener;

    public StatusAdapter(Activity activity, List<StatusResponseData> statusResponses, StatusListener listener) {

        this.activity = activity;
        this.statusResponses = statusResponses;
        this.listener = listener;

        activity.getResources();
    }

    public interface StatusListener {

    }

    @Override
    public int getItemViewType(int position) {
        // With one type per position, onCreateViewHolder runs for each position the first time it
        // is shown.
        return position;
    }

    @Override
    public int getItemCount() {
        return statusResponses != null ? statusResponses.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.status_single_row, parent, false);
        return new app.comments.ui.StatusAdapter.StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        app.comments.ui.StatusAdapter.StatusViewHolder statusViewHolder = (app.comments.ui.StatusAdapter.StatusViewHolder) holder;
        final StatusResponseData statusResponseData = statusResponses.get(statusViewHolder.getAdapterPosition());

        statusViewHolder.nameText.setText(statusResponseData.getUser_name());
        statusViewHolder.userInfoText.setText(statusResponseData.getUser_title() + ", from " + statusResponseData.getCountry_name());

        int itemSize = statusResponseData.getStatuses().size();
        // The last status counts as the latest; with 3 statuses, index 2 supplies the date and the
        // preview.
        StatusItem itemLatest = statusResponseData.getStatuses().get(itemSize - 1);
        statusViewHolder.dateText.setText(itemLatest.getDate());

        CircularStatusView statusView = statusViewHolder.statusCircle;
        // One ring portion per status, each coloured by index in the loop below.
        statusView.setPortionsCount(statusResponseData.getStatuses().size());

        for (int i = 0; i < statusResponseData.getStatuses().size(); i++) {
            // Watched statuses get the viewed colour and unwatched ones the primary colour; with 3
            // statuses where only the first is watched, portion 0 is the viewed colour and
            // portions 1 and 2 are primary.
            int color = statusResponseData.getStatuses().get(i).isUser_watched()
                    ? activity.getResources().getColor(R.color.status_viewed_color)
                    : activity.getResources().getColor(R.color.colorPrimary);

            // Checks the index against the portion count: with 3 portions the limit is 2.0, so
            // indexes 0 to 2 pass.
            if (i > statusView.getPortionsCount() - 1.0F) {
                throw new IllegalArgumentException("Index is Bigger than the count!");
            } else {
                EditTextUtils.log("adding index to map ", i, "devuser");
                statusView.setPortionColorForIndex(i, color);
                statusView.invalidate();
            }
        }

        if (itemLatest.getMedia_type() == 1) { // Text
            statusViewHolder.statusImage.setVisibility(View.GONE);
            statusViewHolder.captionText.setVisibility(View.VISIBLE);

            statusViewHolder.captionText.setText(String.valueOf(itemLatest.getCaption()));
            // Tints the caption's background drawable with the palette colour; background_color
            // and text_font must be valid indexes into the ThemeUtils arrays.
            ThemeUtils.setDrawableColor(
                    statusViewHolder.captionText.getBackground(),
                    ContextCompat.getColor(activity, ThemeUtils.PALETTE_COLORS[itemLatest.getBackground_color()])
            );

            statusViewHolder.captionText.setTypeface(
                    ResourcesCompat.getFont(activity, ThemeUtils.FONT_FAMILIES[itemLatest.getText_font()])
            );
        } else { // Picture
            statusViewHolder.statusImage.setVisibility(View.VISIBLE);
            statusViewHolder.captionText.setVisibility(View.GONE);

            // Besides being hidden, the caption view is taken out of the row's layout for picture
            // statuses.
            statusViewHolder.rootLayout.removeView(statusViewHolder.captionText);

            // A local cached file is preferred; otherwise the picture URL is loaded.
            File file = MediaCache.findStatusFile(activity, itemLatest.getPicture_url());
            if (activity != null) {
                if (file == null)
                    Glide.with(activity).asBitmap()
                            .load(Uri.parse(String.valueOf(itemLatest.getPicture_url())))
                            .into(statusViewHolder.statusImage);
                else
                    Glide.with(activity).asBitmap()
                            .load(file)
                            .into(statusViewHolder.statusImage);
            }
        }

        TextView statNumber = statusViewHolder.viewsCountText;
        // Total views over every status of the user; for example 4, 0 and 7 give 11.
        int viewsCount = 0;
        List<StatusItem> statuses = statusResponseData.getStatuses();
        if (statuses != null) {
            for (StatusItem status : statuses)
                viewsCount += status.getNumber_of_views();
        }
        statNumber.setText(String.valueOf(viewsCount));
        // A tap on the row passes this adapter, the user's data and the bind position to
        // StatusReplyClickListener.
        statusViewHolder.rootLayout.setOnClickListener(new StatusReplyClickListener(this, statusResponseData, position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public CircularStatusView statusCircle;
        public CircleImageView statusImage;
        public TextView nameText, dateText, userInfoText, captionText, viewsCountText;

        public StatusViewHolder(View v) {
            super(v);

            rootLayout = v.findViewById(R.id.root);
            statusCircle = v.findViewById(R.id.status_circle);
            statusImage = v.findViewById(R.id.img);
            nameText = v.findViewById(R.id.name);
            dateText = v.findViewById(R.id.date);
            userInfoText = v.findViewById(R.id.user_info);
            captionText = v.findViewById(R.id.caption_tv);
            viewsCountText = v.findViewById(R.id.number_of_views);
        }
    }
}

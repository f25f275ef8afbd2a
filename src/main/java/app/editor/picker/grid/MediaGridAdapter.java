/*
 * Shows picker media as a thumbnail grid and tracks selection. Each bound cell gets listeners that
 * call toggleSelection, which updates the item's enabled flag, selectedItems and the cover
 * overlay, then writes the selected count into the host picker's label. Binding reads the enabled
 * flag, so selection survives cell recycling.
 */
package app.editor.picker.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.superenglishandhindibible.R;

import advice.cache.TrimmerMarker;
import video.clip.TrimSegment;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MediaGridAdapter extends RecyclerView.Adapter {
    public AppCompatActivity activity;
    public TrimmerMarker host;
    /**
     * Selected entries in the order chosen; mode 0 matches them by path when removing.
     */
    public List<TrimSegment> selectedItems = new ArrayList();
    public List<TrimSegment> items;
    /**
     * MediaListConsumer sets this from the picker's numberOfMedias; in the shown code only
     * toggleSelection reads it.
     */
    public int selectionMode = 0;

    public MediaGridAdapter(AppCompatActivity activity, List<TrimSegment> list, TrimmerMarker trimmerMarker) {
        this.activity = activity;
        this.items = list;
        this.host = trimmerMarker;
    }

    // Mode 0 allows several selected items, any other mode keeps a single selection.
    public final void toggleSelection(TrimSegment item, ConstraintLayout coverLayout, int position){
        if(this.selectionMode == 0) {
            boolean deselected = false;
            // An enabled item is searched for by path and the first match removed; if none
            // matches, deselected stays false and the item remains enabled. Paths in selectedItems
            // must be non-null or requireNonNull throws.
            if (item.enabled) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    String sp = selectedItems.get(i).path;
                    Objects.requireNonNull(sp);
                    if (sp.equals(item.path)) {
                        selectedItems.remove(i);
                        deselected = true;
                        break;
                    }
                }
            } else {
                selectedItems.add(item);
            }
            item.enabled = !deselected;
            // 8 is View.GONE and 0 View.VISIBLE; this mode updates the cover directly instead of
            // rebinding.
            coverLayout.setVisibility(deselected ? 8 : 0);
        } else{
            // Choosing a new item while another is selected clears the list and disables every
            // enabled item, rebinding each changed index.
            if (!item.enabled && selectedItems.size() > 0) {
                selectedItems.clear();
                int i = 0;
                for (TrimSegment media : items) {
                    if (media.enabled) {
                        media.enabled = false;
                        notifyItemChanged(i);
                    }
                    i++;
                }
            }
            // Flips enabled and tests the new value. Example: A selected, tap B: A is cleared, B
            // becomes true and is added, count 1; tap B again: false, list cleared, count 0.
            if (item.enabled ^= true) {
                selectedItems.add(item);
            } else {
                selectedItems.clear();
            }
            this.notifyItemChanged(position);
        }
        int selectedMediasSize = selectedItems.size();
        // The host must be a MediaPicker, or this cast throws ClassCastException.
        MediaPicker picker = (MediaPicker) this.host;
        picker.numberOfSelectedMedias.setText(String.valueOf(selectedMediasSize));
        if (selectedMediasSize < 1) {
            picker.numberOfSelectedMedias.setVisibility(View.GONE);
        } else {
            picker.numberOfSelectedMedias.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder myViewHolder = (ItemViewHolder)viewHolder;
        TrimSegment mediaItem = this.items.get(myViewHolder.getAdapterPosition());

        if (this.activity != null) {
            RequestManager with = com.bumptech.glide.Glide.with(activity);
            File file =     new File(mediaItem.path + "");
            // override(150, 150) makes Glide decode thumbnails at that size rather than full
            // resolution.
            with.asDrawable()
                    .load(file)
                    .apply(new RequestOptions().override(150, 150))
                    .into(myViewHolder.thumbnail);
        }
        myViewHolder.coverLayout.setVisibility(!mediaItem.enabled ? 8 : 0);
        // A position value of 2 shows the video layout; any other value hides it.
        if(mediaItem.position == 2){
            myViewHolder.videoLayout.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.videoLayout.setVisibility(View.GONE);
        }
        if(mediaItem.enabled){
            myViewHolder.coverLayout.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.coverLayout.setVisibility(View.GONE);
        }
        // Rebuilt on each bind so the listeners capture the item this recycled holder now shows.
        myViewHolder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, mediaItem, myViewHolder));
        myViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, mediaItem, myViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(
                this.activity)
                .inflate(R.layout.picture_picker_single_row, viewGroup, false);
        return new ItemViewHolder(inflate);
    }

    /**
     * Holds the thumbnail, cover and video views, looked up once per inflated row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout coverLayout;
        public ConstraintLayout videoLayout;
        public ImageView thumbnail;

        public ItemViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.picture);
            this.coverLayout = view.findViewById(R.id.cover);
            this.videoLayout = view.findViewById(R.id.video_layout);
        }
    }
}

/*
 * Toggles one grid item's selection when its thumbnail is clicked, passing the item, its cover
 * overlay and its position to MediaGridAdapter.toggleSelection.
 */
package app.editor.picker.grid;

import android.view.View;

import java.util.Objects;

import video.clip.TrimSegment;

public final class ItemClickListener implements View.OnClickListener {
    public final MediaGridAdapter adapter;
    public final TrimSegment media;
    public final MediaGridAdapter.ItemViewHolder holder;

    public ItemClickListener(MediaGridAdapter mediaGridAdapter, TrimSegment media, MediaGridAdapter.ItemViewHolder holder) {
        this.adapter = mediaGridAdapter;
        this.media = media;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MediaGridAdapter adapter = this.adapter;
        TrimSegment media = this.media;
        MediaGridAdapter.ItemViewHolder holder = this.holder;
        Objects.requireNonNull(adapter);
        // getAdapterPosition is read at click time, so it reflects where the holder sits now
        // rather than where it was when bound.
        adapter.toggleSelection(media, holder.coverLayout, holder.getAdapterPosition());
    }
}

/*
 * Gives a long press on a grid thumbnail the same effect as a click: the captured item's selection
 * is toggled through MediaGridAdapter.toggleSelection.
 */
package app.editor.picker.grid;

import android.view.View;

import java.util.Objects;

import video.clip.TrimSegment;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final MediaGridAdapter adapter;
    public final TrimSegment mediaItem;
    public final MediaGridAdapter.ItemViewHolder viewHolder;

    public ItemLongClickListener(MediaGridAdapter mediaGridAdapter, TrimSegment mediaItem, MediaGridAdapter.ItemViewHolder viewHolder) {
        this.adapter = mediaGridAdapter;
        this.mediaItem = mediaItem;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MediaGridAdapter mediaGridAdapter = this.adapter;
        TrimSegment mediaItem = this.mediaItem;
        MediaGridAdapter.ItemViewHolder defaultViewHolder = this.viewHolder;
        Objects.requireNonNull(mediaGridAdapter);
        // The position is read when the press happens, not when the listener was created at bind
        // time.
        mediaGridAdapter.toggleSelection(mediaItem, defaultViewHolder.coverLayout, defaultViewHolder.getAdapterPosition());
        // True consumes the long press, so the view does not also deliver a click on release and
        // toggle the item back.
        return true;
    }
}

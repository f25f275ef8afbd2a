/*
 * Receives the queried media list and shows it in the picker's grid: the list is stored on the
 * picker, a MediaGridAdapter is built with the picker as both activity and host, given the
 * picker's numberOfMedias as its selection mode, and installed on the recycler view.
 */
package app.editor.picker;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

import app.editor.picker.grid.MediaGridAdapter;
import video.clip.TrimSegment;

import java.util.List;

public final class MediaListConsumer implements io.reactivex.functions.Consumer {

    public final MediaPicker.Marker marker;

    public MediaListConsumer(MediaPicker.Marker marker) {
        this.marker = marker;
    }

    @Override
    public final void accept(Object obj) {
        MediaPicker.Marker marker = this.marker;
        List<TrimSegment> list = (List) obj;
        int i = MediaPicker.DEFAULT_FLAG;
        // The marker must be a PickerHostAdapter, or this cast throws.
        MediaPicker mediaPicker = ((PickerHostAdapter) marker).mediaPicker;
        mediaPicker.mediaList = list;
        MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(mediaPicker, list, mediaPicker);
        mediaPicker.mediaAdapter = mediaGridAdapter;
        mediaGridAdapter.selectionMode = mediaPicker.numberOfMedias;
        mediaPicker.mediaRecyclerView.setAdapter(mediaGridAdapter);
    }
}

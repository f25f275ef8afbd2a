/*
 * Lists media file paths from MediaStore for the picker and emits them as one list of TrimSegment
 * entries. The picker's mediaSelectionType picks the tables: 1 queries images, 2 videos, anything
 * else both. Each row's path is typed by its file extension, and the whole list is emitted once,
 * followed by completion.
 */
package app.editor.picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import app.core.ImageFormats;
import app.core.VideoFormats;
import video.clip.TrimSegment;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Objects;

public final class MediaQueryTask implements ObservableOnSubscribe {

    public final MediaPicker mediaPicker;

    public MediaQueryTask(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        String substring;
        int checkImage;
        String string;
        MediaPicker picker = this.mediaPicker;
        Cursor cursor;
        // Throws NullPointerException at once if the task was built without a picker.
        Objects.requireNonNull(picker);
        ArrayList arrayList = new ArrayList();
        ContentResolver contentResolver = picker.getContentResolver();
        String[] projection = {"_data"};
        // With no content resolver, nothing is emitted and the method returns.
        if (contentResolver != null) {
            if (picker.mediaSelectionType == 1) {
                cursor = new MergeCursor(new Cursor[]{picker.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC"), picker.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")});
            } else if (picker.mediaSelectionType == 2) {
                cursor = new MergeCursor(new Cursor[]{picker.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC"), picker.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")});
            } else {
                // MergeCursor joins its cursors end to end, so rows run external images, external
                // videos, internal images, internal videos; date_added DESC orders rows only
                // within each part.
                cursor = new MergeCursor(new Cursor[]{picker.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC"), picker.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC"), picker.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null, "date_added DESC"), picker.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")});
            }
            if (cursor.moveToFirst()) {
                do {
                    string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // Text after the last dot, upper-cased: "/sdcard/a.mp4" gives "MP4". With no
                    // dot, lastIndexOf returns -1, so the whole path is used.
                    substring = string.substring((string.lastIndexOf(".") + 1)).toUpperCase();
                    // 1 = image, 2 = video, 0 = other
                    checkImage = new ImageFormats().contains(substring) ? 1 : new VideoFormats().contains(substring) ? 2 : 0;
                    arrayList.add(new TrimSegment(checkImage, null, string, false));
                } while (cursor.moveToNext());
            }
            // Closed before emitting, so the list holds only copied strings and no cursor stays
            // open.
            cursor.close();
            ObservableEmitter createEmitter = emitter;
            createEmitter.onNext(arrayList);
            createEmitter.onComplete();
        }
    }
}

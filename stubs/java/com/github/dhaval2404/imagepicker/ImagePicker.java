// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, not served here). Not the
// vendor's code: written from this app's calls only. The picker screen asks the system for an
// image (ACTION_GET_CONTENT), crops and scales it as asked, compresses it and returns its file Uri.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    static final String EXTRA_CROP_SQUARE = "extra.crop_square";
    static final String EXTRA_MAX_SIZE_KB = "extra.image_max_size";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_MIME_TYPES = "extra.mime_types";
    static final String EXTRA_ERROR = "extra.error";

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity(), fragment);
    }

    /** The message of a RESULT_ERROR result. */
    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private boolean cropSquare;
        private long maxSizeKb;
        private int maxWidth, maxHeight;
        private String[] mimeTypes = {"image/*"};

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /** Crops the centre square of the image. */
        public Builder cropSquare() {
            cropSquare = true;
            return this;
        }

        /** The result is compressed until it is at most maxSize KB. */
        public Builder compress(int maxSize) {
            maxSizeKb = maxSize;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public Builder galleryMimeTypes(String[] types) {
            mimeTypes = types;
            return this;
        }

        public Intent createIntent() {
            return new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_CROP_SQUARE, cropSquare)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
                    .putExtra(EXTRA_MIME_TYPES, mimeTypes);
        }

        public void start(int requestCode) {
            if (fragment != null) fragment.startActivityForResult(createIntent(), requestCode);
            else activity.startActivityForResult(createIntent(), requestCode);
        }

        public void start() {
            start(REQUEST_CODE);
        }
    }
}

// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, not served here). Not the
// vendor's code: written from this app's calls only. The picker screen asks the system for an
// image (ACTION_GET_CONTENT), crops and scales it as asked, compresses it and returns its file Uri.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Asks for an image, then processes it and finishes with its file Uri (or RESULT_ERROR). */
public class ImagePickerActivity extends Activity {
    private static final int PICK = 4281;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String[] types = getIntent().getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        if (types != null && types.length > 0) pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File out = process(data.getData(), getIntent());
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        } catch (IOException | RuntimeException e) {
            setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, String.valueOf(e.getMessage())));
        }
        finish();
    }

    /** Crops, scales and compresses the image at the Uri into a new JPEG file in the cache. */
    File process(Uri uri, Intent options) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Failed to decode " + uri);
        if (options.getBooleanExtra(ImagePicker.EXTRA_CROP_SQUARE, false)) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        int maxW = options.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0), maxH = options.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        if (maxW > 0 && maxH > 0 && (bitmap.getWidth() > maxW || bitmap.getHeight() > maxH)) {
            float s = Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)), Math.max(1, Math.round(bitmap.getHeight() * s)), true);
        }
        long maxBytes = options.getLongExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0) * 1024;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxBytes > 0 && bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(getCacheDir(), "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bytes.writeTo(fos);
        }
        return file;
    }
}

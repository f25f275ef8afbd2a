/*
 * Screen that loads an image file given in the launching Intent, lets the user crop it, and
 * returns the result to the caller. onCreate reads the path and crop options, then starts an
 * asynchronous load with a progress bar shown. Pressing done starts an asynchronous crop into a
 * fixed output file, handled by a CropErrorHandler; cancel ends with RESULT_CANCELED.
 * finishWithResult is the shared exit that packs the output Uri under "result_data_key" when the
 * result code is RESULT_OK.
 */
package com.pelvatro.image_crop_library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvatro.superenglishandhindibible.R;
import com.isseiaoki.simplecropview.CropImageView;

import h.g.crop.CropErrorHandler;
import app.core.StorageManager;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;

public class ImageCropper extends AppCompatActivity implements View.OnClickListener {
    public CropImageView cropView;
    public ProgressBar progressBar;
    /**
     * Source file path from the "image_path_key" extra; both the load in onCreate and the crop in
     * onClick build their Uri from it.
     */
    public String imagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_croper_layout);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        cropView = findViewById(R.id.cropImageView);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null){
            if (bundle.containsKey("image_path_key"))
                imagePath = bundle.getString("image_path_key");

            // A circular crop with a fixed output size is used only when both width and height
            // extras are present; if either one is missing the frame is free-form and no output
            // size is set.
            if (bundle.containsKey("crop_fixed_width") && bundle.containsKey("crop_fixed_height")){
                cropView.setOutputWidth(bundle.getInt("crop_fixed_width"));
                cropView.setOutputHeight(bundle.getInt("crop_fixed_height"));
                cropView.setCropMode(CropImageView.CropMode.CIRCLE);
            }else
                cropView.setCropMode(CropImageView.CropMode.FREE);
        }
        progressBar = findViewById(R.id.progress_indicator);
        // Shown while the image loads. The load listener here hides it on success or error.
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // JPEG output, consistent with the ".jpg" name of the file written in onClick.
        cropView.setCompressFormat(Bitmap.CompressFormat.JPEG);
        Uri sourceUri = Uri.fromFile(new File(imagePath));
        LoadCallback loadListener = new LoadCallback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
            }
        };
        cropView.setInitialFrameScale(0f);
        // Load the source image on the crop view's executor
        cropView.loadAsync(sourceUri, false, null, loadListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done){
            progressBar.setVisibility(View.VISIBLE);
            // Output always goes to the same name, "image.jpg", inside the directory returned by
            // StorageManager, so each crop targets one fixed path.
            File file = new File(StorageManager.getInstance(this).createDirectories().getMpPath()+File.separator+"image.jpg");
            Uri sourceUri = Uri.fromFile(new File(imagePath));
            CropErrorHandler cropHandler = new CropErrorHandler(this, file);
            cropView.setOutputMaxSize(0, 0);
            // Crop the source image on the crop view's executor
            cropView.cropAsync(sourceUri, cropHandler);
        }
        else if (v.getId() == R.id.cancel){
            // Cancel skips finishWithResult and returns no data, so the caller sees only
            // RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Static, so it can be called from outside the activity, for example by the crop handler. For
     * RESULT_OK it attaches the Uri under "result_data_key"; for any other code it finishes with
     * the code alone, and resultData is ignored.
     */
    public static void finishWithResult(ImageCropper imageCropper, int resultCode, Uri resultData) {
        if (resultCode == RESULT_OK) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result_data_key", resultData);
            imageCropper.setResult(resultCode, resultIntent);
            imageCropper.finish();
        } else {
           imageCropper.setResult(resultCode);
            imageCropper.finish();
        }
    }
}

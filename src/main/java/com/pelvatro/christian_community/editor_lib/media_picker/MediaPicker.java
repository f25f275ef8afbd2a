/*
 * Shows a camera preview and a three-column grid of device media, then returns the chosen file
 * paths to the caller as a CharSequence list under "selected_medias_key". onCreate reads the
 * options from the intent extras, wires the views, and loads the media list on an io thread
 * through MediaQueryTask into PickerHostAdapter. The subscription is kept in disposables.
 * mediaList holds every loaded item, the image and video tabs copy filtered subsets into the grid
 * adapter, and the selection lives in the adapter's selectedItems with an enabled flag. When
 * crop-or-edit is requested, the first pick goes through handleSelectedUri to the image cropper
 * (request 100) or the video trimmer (request 324). onActivityResult turns their output into the
 * same result.
 */
package com.pelvatro.christian_community.editor_lib.media_picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camerakit.CameraKitView;
import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.CompressOption;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.TrimVideoOptions;
import com.pelvatro.image_crop_library.ImageCropper;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import app.network.ApiClient;

import app.core.ImageFormats;
import app.core.PrefsManager;
import app.core.StorageManager;
import app.core.VideoFormats;

import app.editor.picker.CameraStopRunnable;
import app.editor.picker.CameraLongClickListener;
import app.editor.picker.GalleryClickListener;
import app.editor.picker.HidePreviewsRunnable;
import app.editor.picker.MediaListConsumer;
import app.editor.picker.MediaQueryTask;
import app.editor.picker.PickerErrorLogger;
import app.editor.picker.PickerHostAdapter;
import advice.cache.TrimmerMarker;
import app.editor.picker.grid.MediaGridAdapter;
import video.clip.TrimSegment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class MediaPicker extends BaseView implements View.OnClickListener, TrimmerMarker {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Lets this activity load code and resources from installed split modules.
        SplitCompat.installActivity(this);
    }

    public CameraKitView cameraKitView;

    public ImageView changeFaceButton;

    public ImageView hideShowGalleryButton;

    public ConstraintLayout bottomSnapBar;

    public ConstraintLayout leftBubble, middleBubble, rightBubble;

    public RecyclerView mediaRecyclerView;

    public MediaGridAdapter mediaAdapter;

    public ImageView selectOkButton;

    public TextView numberOfSelectedMedias;

    public ConstraintLayout galleryContent;

    public Bundle intentExtras;

    /**
     * Taken from the "number_of_medias" extra; stays 0 when it is absent.
     */
    public int numberOfMedias = 0;

    /**
     * Taken from the "media_selection_type" extra. A value of 1 makes the video tab ignore taps;
     * the default is 3.
     */
    public int mediaSelectionType = 3;

    /**
     * When true, the OK button sends only the first enabled pick to handleSelectedUri instead of
     * returning the whole list.
     */
    public boolean cropOrEditAfterSelection = false;

    public ConstraintLayout imageSelectionContainer;

    public ConstraintLayout videoSelectionContainer;

    /**
     * Every loaded item. The tab filters read position 1 as an image and 2 as a video, and each
     * filter rebuilds its subset from this list.
     */
    public List<TrimSegment> mediaList = new ArrayList<>();

    /**
     * Holds the subscriptions made by this picker
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Upper bound of the trim segment, taken from the "video_max_length" extra. It stays 0 when
     * the extra is absent.
     */
    public int videoMaxLength;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the image cropper. Its output Uri path is wrapped in a one-item list, so
        // the caller reads the same key as for a direct pick. A cropper result without a Uri
        // leaves the picker open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            final Uri result = data.getParcelableExtra("result_data_key");

            if (result != null) {
                final Intent returnInt = new Intent();
                final ArrayList<CharSequence> medias = new ArrayList<>();
                medias.add(result.getPath());
                returnInt.putCharSequenceArrayListExtra("selected_medias_key", medias);
                setResult(RESULT_OK, returnInt);
                finish();
            }

        } else if (requestCode == 324 && data != null) {

            // Request 324 is the video trimmer. This branch runs whenever data came back, whatever
            // the result code, and returns the trimmed path as a one-item list.
            Uri mUri = Uri.parse(data.getStringExtra("trimmed_video_path"));

            final Intent returnInt = new Intent();
            final ArrayList<CharSequence> medias = new ArrayList<>();
            medias.add(mUri.getPath());
            returnInt.putCharSequenceArrayListExtra("selected_medias_key", medias);
            setResult(RESULT_OK, returnInt);
            finish();

        } else {
            // Any other outcome closes the picker without a result, so the caller receives the
            // activity's default cancelled result.
            finish();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.camera_face_changer:

                // The camera cannot be switched while the gallery panel is open; the user is asked
                // to close it first.
                if (this.galleryContent.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, ApiClient.getLocalizedString(this, "close_gallery_first"), Toast.LENGTH_LONG).show();
                    return;
                }

                // 0 is the back camera, 1 the front one
                if (this.cameraKitView.getFacing() == 0) {
                    this.cameraKitView.setFacing(1);
                    this.changeFaceButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_front));
                } else {
                    this.cameraKitView.setFacing(0);
                    this.changeFaceButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_alt));
                }

                break;

            case R.id.show_gal_cnt:

                // Closing the gallery disables every selected item and resets the counter to 0.
                // Since OK sends only enabled items, closing discards the selection.
                if (this.galleryContent.getVisibility() == View.VISIBLE) {
                    this.galleryContent.setVisibility(View.GONE);
                    this.hideShowGalleryButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_gallery));
                    this.bottomSnapBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                    if (mediaAdapter != null) {

                        for (TrimSegment item : mediaAdapter.selectedItems) {
                            item.enabled = false;
                        }

                        mediaAdapter.notifyDataSetChanged();
                    }

                    this.numberOfSelectedMedias.setText("0");

                } else {
                    this.galleryContent.setVisibility(View.VISIBLE);
                    this.hideShowGalleryButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_christian_community));
                    bottomSnapBar.setBackgroundColor(getResources().getColor(R.color.media_selected_bg_color));
                }

                break;

            case R.id.select_ok:

                final ArrayList<CharSequence> charSequences = new ArrayList<>();

                // Uses mediaAdapter without a null check, so the grid adapter must exist before OK
                // is tapped.
                for (TrimSegment item : mediaAdapter.selectedItems) {
                    if (item.enabled) {
                        charSequences.add(item.path);
                    }
                }

                if (cropOrEditAfterSelection) {
                    // With crop-or-edit on and nothing enabled, the tap does nothing.
                    if (charSequences.isEmpty()) {
                        break;
                    }
                    // Only the first enabled path is used; it is wrapped as a file Uri so that
                    // handleSelectedUri can read its extension.
                    handleSelectedUri(Uri.fromFile(new File(charSequences.get(0).toString())));
                } else {
                    final Intent returnInt = new Intent();
                    returnInt.putCharSequenceArrayListExtra("selected_medias_key", charSequences);
                    setResult(RESULT_OK, returnInt);
                    finish();
                }

                break;

            case R.id.img_sel_cnt:

                imageSelectionContainer.setBackgroundResource(R.drawable.media_type_selection_bg);
                videoSelectionContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));


                // The image subset is rebuilt from mediaList on each tap, so switching tabs back
                // and forth loses no items.
                ArrayList<TrimSegment> allImages = new ArrayList<>();

                // media type 1 is an image
                for (TrimSegment item : mediaList) {
                    if (item.position == 1)
                        allImages.add(item);
                }

                if (mediaAdapter != null) {
                    mediaAdapter.items = allImages;
                    mediaAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.video_sel_cnt:

                // selection type 1 allows images only
                if (mediaSelectionType == 1) {
                    // Selection type 1 allows images only, so the tab is neither highlighted nor
                    // applied.
                    return;
                }

                imageSelectionContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                videoSelectionContainer.setBackgroundResource(R.drawable.media_type_selection_bg);

                ArrayList<TrimSegment> vids = new ArrayList<>();

                // media type 2 is a video
                for (TrimSegment item : mediaList) {
                    if (item.position == 2)
                        vids.add(item);
                }

                if (mediaAdapter != null) {
                    mediaAdapter.items = vids;
                    mediaAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.picture_picker_layout);

        cameraKitView = findViewById(R.id.camera);

        imageSelectionContainer = findViewById(R.id.img_sel_cnt);
        imageSelectionContainer.setOnClickListener(this);

        videoSelectionContainer = findViewById(R.id.video_sel_cnt);
        videoSelectionContainer.setOnClickListener(this);

        this.intentExtras = getIntent().getExtras();



        // Each extra is optional; a missing one keeps the field default declared above.
        if (intentExtras != null) {
            if (intentExtras.containsKey("number_of_medias")) {
                numberOfMedias = intentExtras.getInt("number_of_medias");
            }

            if (intentExtras.containsKey("crop_width") && intentExtras.containsKey("crop_height")) {

                int width = intentExtras.getInt("crop_width");
                int height = intentExtras.getInt("crop_height");

            }

            if (intentExtras.containsKey("media_selection_type")) {
                mediaSelectionType = intentExtras.getInt("media_selection_type");
            }

            if (intentExtras.containsKey("crop_or_edit_after_selection_key")) {
                cropOrEditAfterSelection = intentExtras.getBoolean("crop_or_edit_after_selection_key");
            }

            if (intentExtras.containsKey("video_max_length")) {
               videoMaxLength = intentExtras.getInt("video_max_length");
            }
        }

        leftBubble = findViewById(R.id.left_bubble);
        middleBubble = findViewById(R.id.middle_bubble);
        rightBubble = findViewById(R.id.right_bubble);

        final PrefsManager prefsManager = PrefsManager.getInstance(this);

        // The three hint bubbles appear only while the stored flag is unset. Writing "yes" first
        // means later launches skip this block, and HidePreviewsRunnable runs 5000 ms later.
        if (prefsManager.getString("mediapicker_bubbles_show").equals("")) {

            prefsManager.putString("mediapicker_bubbles_show", "yes");

            leftBubble.setVisibility(View.VISIBLE);
            middleBubble.setVisibility(View.VISIBLE);
            rightBubble.setVisibility(View.VISIBLE);

            final Handler handler = new Handler();
            handler.postDelayed(new HidePreviewsRunnable(this), 5000);

        }

        this.bottomSnapBar = findViewById(R.id.bottom_snap_bar);
        this.changeFaceButton = findViewById(R.id.change_face);
        this.hideShowGalleryButton = findViewById(R.id.hide_show_gallery);
        this.galleryContent = findViewById(R.id.gallery_content);
        this.numberOfSelectedMedias = findViewById(R.id.number_of_selected_medias);
        this.selectOkButton = findViewById(R.id.select_ok);
        selectOkButton.setOnClickListener(this);
        findViewById(R.id.show_gal_cnt).setOnClickListener(this);
        findViewById(R.id.camera_face_changer).setOnClickListener(this);

        this.mediaRecyclerView = findViewById(R.id.internalPictures);
        mediaRecyclerView.hasFixedSize();
        // Three columns per row in the media grid.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        final PickerHostAdapter hostAdapter = new PickerHostAdapter(this);

        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // created before the media query subscription is added.
        if (disposables.isDisposed()) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }

        final MediaQueryTask mediaQueryTask = new MediaQueryTask(this);
        // MediaQueryTask runs on an io thread. Its items reach MediaListConsumer on the main
        // thread, its errors go to PickerErrorLogger, and CameraStopRunnable runs on completion.
        final io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.create(mediaQueryTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MediaListConsumer(hostAdapter), PickerErrorLogger.INSTANCE, new CameraStopRunnable(this));
        disposables.add(disposable);

        // Locks the picker to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout cameraSnapButton = findViewById(R.id.snapButton);

        cameraSnapButton.setOnClickListener(new GalleryClickListener(this));
        cameraSnapButton.setOnLongClickListener(new CameraLongClickListener(this));

        //  Handle a media uri passed in with the intent
        if (intentExtras != null && intentExtras.containsKey("file_uri_key")) {
            // A Uri handed in by the caller skips the grid and goes straight to the cropper or
            // trimmer.
            Uri mediaSelectedUri = intentExtras.getParcelable("file_uri_key");
            if (mediaSelectedUri != null) {
                handleSelectedUri(mediaSelectedUri);
            }
        }
    }



    @Override
    public void onPause() {
        // Camera lifecycle failures are printed rather than thrown, so the activity's own
        // lifecycle call still runs. The camera is paused and stopped before super, and started
        // and resumed after it.
        try {
            this.cameraKitView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            this.cameraKitView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            this.cameraKitView.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            this.cameraKitView.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Chooses the cropper or the trimmer from the file extension; an extension found in neither
     * format list does nothing.
     */
    public void handleSelectedUri(Uri selectedUri) {

        Intent intent = new Intent(this, ImageCropper.class);

        final String selectedUriString = selectedUri.getPath();

        if (selectedUriString == null) {
            return;
        }

        // For example, "/media/clip.mp4" gives "MP4". A path with no dot gives lastIndexOf -1, so
        // the whole path is upper-cased and compared.
        final String imageFormatFromSelectedUriStr = selectedUriString.substring(selectedUriString.lastIndexOf(".") + 1).toUpperCase();
        final boolean isSupportedImageFormat = new ImageFormats().contains(imageFormatFromSelectedUriStr);
        final boolean isSuppportedVideoFormat = new VideoFormats().contains(imageFormatFromSelectedUriStr);

        if (isSupportedImageFormat) {

            // The fixed crop size is forwarded only when both the width and height extras are
            // present, and the cover flag only when it is true.
            if (this.intentExtras != null) {
                if (intentExtras.containsKey("crop_fixed_width") && intentExtras.containsKey("crop_fixed_height")) {
                    int cropFixedWidth = intentExtras.getInt("crop_fixed_width");
                    int cropFixedHeight = intentExtras.getInt("crop_fixed_height");

                    intent.putExtra("crop_fixed_width", cropFixedWidth);
                    intent.putExtra("crop_fixed_height", cropFixedHeight);
                }

                if (intentExtras.containsKey("is_cover_photo")) {
                    boolean isCoverPhoto = intentExtras.getBoolean("is_cover_photo");
                    if (isCoverPhoto) {
                        intent.putExtra("is_cover_photo", true);
                    }
                }
            }
            intent.putExtra("image_path_key", selectedUri.getPath());

            // Request code 100 routes the cropper's answer to the first branch of
            // onActivityResult.
            startActivityForResult(intent, 100);

        } else if (isSuppportedVideoFormat) {

            int[] videoDimentionsArr;
            // Width and height come from the file's metadata. Any failure, including missing
            // metadata that makes parseInt throw, returns without starting the trimmer.
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this, selectedUri);
                int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                retriever.release();
                videoDimentionsArr = new int[]{videoWidth, videoHeight};
            } catch (Exception e) {
                e.printStackTrace();
                videoDimentionsArr = null;
                return;
            }

            int width = videoDimentionsArr[0];
            int height = videoDimentionsArr[1];

            // Scale large videos down before compressing
            if (videoDimentionsArr[0] > 1280) {
                width = (int) ((double) videoDimentionsArr[0] / 1.7);
                height = (int) ((double) videoDimentionsArr[1] / 1.7);
            } else if (videoDimentionsArr[0] > 1024) {
                width = (int) ((double) videoDimentionsArr[0] / 1.5);
                height = (int) ((double) videoDimentionsArr[1] / 1.5);
            }

            // Any earlier video_trim.mp4 in the picker folder is removed before the trimmer
            // starts, unless it is the video now trimmed again.
            final File file = new File(StorageManager.getInstance(this).getMpPath() + File.separator + "video_trim.mp4");

            // An earlier trim output in the picker folder is removed unless the video being
            // trimmed is that same file.
            if (file.exists() && !file.getPath().equals(selectedUriString)) {
                file.delete();
            }

            String mEditingVideoPath = String.valueOf(selectedUri);

            TrimVideoOptions mTrimmingOptions = new TrimVideoOptions();
            mTrimmingOptions.trimType = 1;

            mTrimmingOptions.trimType = 4;


            // The segment runs from 10 to videoMaxLength. The checks below throw unless
            // videoMaxLength is greater than 10.
            long[] mSegment = new long[2];
            mSegment[0] = 10;
            mSegment[1] = videoMaxLength;
            mTrimmingOptions.segments = mSegment;

            mTrimmingOptions.muteAudio = false;
            // The scaled width and height computed above go into the compression settings.
            mTrimmingOptions.compressOption = new CompressOption(30,"1M",width,height);
            mTrimmingOptions.accurateCut = true;
            mTrimmingOptions.muteAudio = true;

            // The input path is set to the picker folder, the same folder the earlier trim output
            // is cleared from.
            mTrimmingOptions.inputPath = StorageManager.getInstance(this).getMpPath();


            // The IllegalArgumentExceptions below are not caught in this method, so they leave
            // through onClick or onCreate.
            if (mEditingVideoPath.isEmpty()) {
                throw new IllegalArgumentException("VideoUri cannot be empty");
            } else {

                final int trimType = mTrimmingOptions.trimType;
                java.util.Objects.requireNonNull(trimType, "TrimType cannot be null");

                // startTime and endTime are not set in this method, so these checks see the values
                // TrimVideoOptions starts with.
                if (mTrimmingOptions.startTime < 0L) {
                    throw new IllegalArgumentException("Cannot set min duration to a number < 1");
                } else if (mTrimmingOptions.endTime < 0L) {
                    throw new IllegalArgumentException("Cannot set fixed duration to a number < 1");
                } else {
                    if (trimType == 4 && mTrimmingOptions.segments == null) {
                        throw new IllegalArgumentException("Used trim type is TrimType.MIN_MAX_DURATION.Give the min and max duration");
                    }

                    long[] segments = mTrimmingOptions.segments;
                    if (segments != null) {
                        // Worked cases with the minimum of 10: a maximum of 60 passes, 10 fails
                        // the equality check, and 0 fails the greater-than check.
                        if (segments[0] < 0L || segments[1] < 0L) {
                            throw new IllegalArgumentException("Cannot set min to max duration to a number < 1");
                        }

                        if (segments[0] > segments[1]) {
                            throw new IllegalArgumentException("Minimum duration cannot be larger than max duration");
                        }

                        if (segments[0] == segments[1]) {
                            throw new IllegalArgumentException("Minimum duration cannot be same as max duration.Use Fixed duration");
                        }
                    }

                    // Request code 324 sends the trimmer's "trimmed_video_path" back to the second
                    // branch of onActivityResult.
                    Intent cropperIntent = new Intent(this, ActVideoTrimmer.class);
                    cropperIntent.putExtra("trim_video_uri", mEditingVideoPath);
                    cropperIntent.putExtra("trim_video_option", mTrimmingOptions);
                    this.startActivityForResult(cropperIntent, 324);
                }
            }
        }
    }

    public interface Marker {
    }

}

// Stand-in for CameraKit's CameraKitView (com.camerakit:camerakit, not served here). Not the vendor's
// code: written from this app's calls only. A plain FrameLayout showing the preview of
// android.hardware.Camera on a SurfaceView; captureImage hands the JPEG to the callback.
package com.camerakit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class CameraKitView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    private static final String TAG = "CameraKitView";

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    private final SurfaceView surfaceView;
    private int facing = FACING_BACK;
    private Camera camera;
    private boolean started;
    private boolean resumed;
    private boolean surfaceReady;

    public CameraKitView(Context context) {
        this(context, null);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onStop() {
        started = false;
        closeCamera();
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        if (this.facing == facing) return;
        this.facing = facing;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }

    public void toggleFacing() {
        setFacing(facing == FACING_BACK ? FACING_FRONT : FACING_BACK);
    }

    /** The camera takes a picture; the callback gets its JPEG bytes on the main thread. */
    public void captureImage(final ImageCallback callback) {
        if (camera == null) {
            Log.w(TAG, "captureImage: the camera is not open");
            return;
        }
        try {
            camera.takePicture(null, null, (data, cam) -> {
                callback.onImage(CameraKitView.this, data);
                try {
                    cam.startPreview();
                } catch (RuntimeException ignored) {
                    // camera closed meanwhile
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "captureImage failed", e);
        }
    }

    /** Video is not offered by this view: photos only. */
    public void startVideo() {
        Log.i(TAG, "startVideo: video capture is not available");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (resumed) openCamera();
    }

    private void openCamera() {
        if (camera != null || !resumed) return;
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) {
                    camera = Camera.open(i);
                    break;
                }
            }
            if (camera != null && surfaceReady) startPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "the camera could not be opened", e);
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "the preview could not start", e);
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        try {
            camera.stopPreview();
            camera.release();
        } catch (RuntimeException ignored) {
            // already released
        }
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}

// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served here). Not the vendor's
// code: written from this app's calls only.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a Bitmap with a crop frame over it; the frame is dragged with a finger. Cropping cuts the
 * frame out of the shown Bitmap (a circle in CIRCLE mode), scaled to the output size when one is set.
 */
public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    private static final float DEFAULT_INITIAL_FRAME_SCALE = 1f;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /** The frame in the Bitmap's pixels. */
    private final RectF frame = new RectF();
    private CropMode cropMode = CropMode.SQUARE;
    private int outputWidth, outputHeight, outputMaxWidth, outputMaxHeight;
    private float initialFrameScale = DEFAULT_INITIAL_FRAME_SCALE;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(0xBB000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setOutputWidth(int w) {
        outputWidth = w;
        outputHeight = 0;
    }

    public void setOutputHeight(int h) {
        outputHeight = h;
        outputWidth = 0;
    }

    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    /** The frame's share of the image at load, 0.01..1; other values give 1. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale >= 0.01f && scale <= 1f ? scale : DEFAULT_INITIAL_FRAME_SCALE;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
        updateMatrix();
    }

    /** Decodes the image off the main thread and shows it. */
    public void loadAsync(final Uri sourceUri, boolean useThumbnail, RectF initialFrameRect, final LoadCallback callback) {
        executor.submit(() -> {
            try {
                final Bitmap decoded = decode(sourceUri);
                main.post(() -> {
                    setImageBitmap(decoded);
                    if (initialFrameRect != null) frame.set(initialFrameRect);
                    if (callback != null) callback.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (callback != null) callback.onError(e);
                });
            }
        });
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(image);
    }

    /** Crops the shown Bitmap (source null) or the image at the source Uri with the same frame. */
    public void cropAsync(final Uri sourceUri, final CropCallback callback) {
        final Bitmap shown = bitmap;
        final RectF rect = new RectF(frame);
        executor.submit(() -> {
            try {
                Bitmap source = shown;
                RectF r = rect;
                if (sourceUri != null) {
                    Bitmap full = decode(sourceUri);
                    if (shown != null && shown.getWidth() > 0) {
                        float s = full.getWidth() / (float) shown.getWidth();
                        r = new RectF(rect.left * s, rect.top * s, rect.right * s, rect.bottom * s);
                    }
                    source = full;
                }
                if (source == null) throw new IllegalStateException("no image to crop");
                final Bitmap cropped = cut(source, r);
                main.post(() -> callback.onSuccess(cropped));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }

    /** Writes the image to the Uri in the compress format and quality. */
    public void saveAsync(final Uri saveUri, final Bitmap image, final SaveCallback callback) {
        executor.submit(() -> {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                if (out == null || !image.compress(compressFormat, compressQuality, out)) throw new IOException("could not write " + saveUri);
                main.post(() -> callback.onSuccess(saveUri));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        });
    }

    /** The frame cut out of the shown Bitmap, as cropAsync would give it. */
    public Bitmap getCroppedBitmap() {
        return bitmap == null ? null : cut(bitmap, new RectF(frame));
    }

    public RectF getActualCropRect() {
        return new RectF(frame);
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap b = in == null ? null : BitmapFactory.decodeStream(in);
            if (b == null) throw new IOException("could not decode " + uri);
            return b;
        }
    }

    private Bitmap cut(Bitmap source, RectF r) {
        Rect rect = new Rect(Math.max(0, Math.round(r.left)), Math.max(0, Math.round(r.top)),
                Math.min(source.getWidth(), Math.round(r.right)), Math.min(source.getHeight(), Math.round(r.bottom)));
        if (rect.width() <= 0 || rect.height() <= 0) rect.set(0, 0, source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        int w = out.getWidth(), h = out.getHeight();
        if (outputWidth > 0) {
            h = Math.round(h * (outputWidth / (float) w));
            w = outputWidth;
        } else if (outputHeight > 0) {
            w = Math.round(w * (outputHeight / (float) h));
            h = outputHeight;
        } else if (outputMaxWidth > 0 && outputMaxHeight > 0 && (w > outputMaxWidth || h > outputMaxHeight)) {
            float s = Math.min(outputMaxWidth / (float) w, outputMaxHeight / (float) h);
            w = Math.max(1, Math.round(w * s));
            h = Math.max(1, Math.round(h * s));
        }
        if (w != out.getWidth() || h != out.getHeight()) out = Bitmap.createScaledBitmap(out, Math.max(1, w), Math.max(1, h), true);
        if (cropMode == CropMode.CIRCLE) out = circle(out);
        return out;
    }

    private static Bitmap circle(Bitmap square) {
        Bitmap out = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawOval(new RectF(0, 0, square.getWidth(), square.getHeight()), p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(square, 0, 0, p);
        return out;
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float fw = w, fh = h;
        switch (cropMode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                fw = fh = Math.min(w, h);
                break;
            case RATIO_4_3: fh = Math.min(h, w * 3 / 4f); fw = fh * 4 / 3f; break;
            case RATIO_3_4: fw = Math.min(w, h * 3 / 4f); fh = fw * 4 / 3f; break;
            case RATIO_16_9: fh = Math.min(h, w * 9 / 16f); fw = fh * 16 / 9f; break;
            case RATIO_9_16: fw = Math.min(w, h * 9 / 16f); fh = fw * 16 / 9f; break;
            default: break;
        }
        fw *= initialFrameScale;
        fh *= initialFrameScale;
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        invalidate();
    }

    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2f, (getHeight() - bitmap.getHeight() * s) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) return false;
        float[] scale = new float[9];
        matrix.getValues(scale);
        float s = scale[Matrix.MSCALE_X] == 0 ? 1 : scale[Matrix.MSCALE_X];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - lastX) / s, dy = (event.getY() - lastY) / s;
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF f = new RectF();
        matrix.mapRect(f, frame);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) outside.addOval(f, Path.Direction.CW);
        else outside.addRect(f, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        if (cropMode == CropMode.CIRCLE) canvas.drawOval(f, framePaint);
        else canvas.drawRect(f, framePaint);
    }

    public class CropRequest {
        private final Uri sourceUri;
        private int width, height, maxWidth, maxHeight;

        CropRequest(Uri sourceUri) {
            this.sourceUri = sourceUri;
        }

        public CropRequest outputWidth(int w) { width = w; return this; }
        public CropRequest outputHeight(int h) { height = h; return this; }
        public CropRequest outputMaxWidth(int w) { maxWidth = w; return this; }
        public CropRequest outputMaxHeight(int h) { maxHeight = h; return this; }

        public void execute(CropCallback callback) {
            if (width > 0) setOutputWidth(width);
            if (height > 0) setOutputHeight(height);
            setOutputMaxSize(maxWidth, maxHeight);
            cropAsync(sourceUri, callback);
        }
    }

    public class SaveRequest {
        private final Bitmap image;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) { setCompressFormat(format); return this; }
        public SaveRequest compressQuality(int quality) { setCompressQuality(quality); return this; }

        public void execute(Uri saveUri, SaveCallback callback) {
            saveAsync(saveUri, image, callback);
        }
    }
}

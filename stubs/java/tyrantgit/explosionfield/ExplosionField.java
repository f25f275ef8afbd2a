// Stand-in for ExplosionField (tyrantgit:explosionfield, not served here). Not the vendor's code:
// written from this app's calls only. A transparent view over the window: explode(view) breaks the
// view's picture into particles that fly out and fade for a short while, and hides the view.
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExplosionField extends View {
    private static final long DURATION = 1024;
    private static final int GRID = 15;
    private final List<Explosion> explosions = new ArrayList<>();
    private final Paint paint = new Paint();
    private final int[] location = new int[2];

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(final View view) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        getLocationOnScreen(location);
        r.offset(-location[0], -location[1]);
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        view.setVisibility(View.INVISIBLE);
        if (bitmap == null) return;
        final Explosion explosion = new Explosion(bitmap, r);
        explosions.add(explosion);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            explosion.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                explosions.remove(explosion);
                invalidate();
            }
        });
        animator.start();
    }

    /** Ends every running explosion. */
    public void clear() {
        explosions.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion e : explosions) e.draw(canvas, paint);
    }

    private static final class Explosion {
        final float[] x, y, dx, dy, size;
        final int[] color;
        float progress;

        Explosion(Bitmap bitmap, Rect bound) {
            int n = GRID * GRID;
            x = new float[n];
            y = new float[n];
            dx = new float[n];
            dy = new float[n];
            size = new float[n];
            color = new int[n];
            Random random = new Random();
            float cellW = bound.width() / (float) GRID, cellH = bound.height() / (float) GRID;
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    int k = i * GRID + j;
                    int px = Math.min(bitmap.getWidth() - 1, (int) ((j + 0.5f) * bitmap.getWidth() / GRID));
                    int py = Math.min(bitmap.getHeight() - 1, (int) ((i + 0.5f) * bitmap.getHeight() / GRID));
                    color[k] = bitmap.getPixel(px, py);
                    x[k] = bound.left + (j + 0.5f) * cellW;
                    y[k] = bound.top + (i + 0.5f) * cellH;
                    dx[k] = (random.nextFloat() - 0.5f) * bound.width() * 1.5f;
                    dy[k] = (random.nextFloat() - 0.5f) * bound.height() * 1.5f;
                    size[k] = Math.max(1f, Math.min(cellW, cellH) * (0.4f + random.nextFloat() * 0.6f));
                }
            }
        }

        void draw(Canvas canvas, Paint paint) {
            for (int k = 0; k < x.length; k++) {
                paint.setColor(color[k]);
                paint.setAlpha((int) (Math.max(0f, 1f - progress) * ((color[k] >>> 24) & 0xff)));
                canvas.drawCircle(x[k] + dx[k] * progress, y[k] + dy[k] * progress, size[k] / 2f * (1f - progress * 0.5f), paint);
            }
        }
    }
}

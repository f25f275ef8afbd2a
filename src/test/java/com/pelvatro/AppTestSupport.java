package com.pelvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in once, points the app at it, and waits on the app's own threads. */
public abstract class AppTestSupport {
    public static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = StubServer.start(0);
        System.setProperty("api.url", server.url());
    }

    /** The app's singletons outlive Robolectric's per-test application: each test starts them anew. */
    @Before
    public void resetSingletons() {
        // Downloads and timers that earlier tests' activities left on RxJava's threads would reach
        // this test's statics (StorageManager's context among them): they are stopped.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        app.bible.core.PrefsManager.instance = null;
        // Bound to this test's application rather than left null: the first getInstance(context) after a null
        // binds the preferences file of the context it gets, and leftovers of earlier tests (an old activity's
        // Rx timer delivered on the shared main looper) would bind an earlier test's file.
        app.core.PrefsManager.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        app.core.PrefsManager.instance = new app.core.PrefsManager();
        app.bible.database.BibleDatabase.instance = null;
        app.bible.core.ReaderCache.instance = null;
        app.game.state.GameStore.instance = null;
        app.core.StorageManager.instance = null;
        for (String field : new String[]{"apiService", "requestQueue"}) {
            try {
                java.lang.reflect.Field f = app.network.ApiClient.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (the app's network and DB work runs on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        return c.get();
    }

    /** Starts SplashScreen with the given launch intent and lets its 1 s router run. */
    public static SplashScreen splash(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /** Starts the app the way its users do and returns the main screen. */
    public static MainActivity startApp() {
        return follow(splash(null), MainActivity.class);
    }

    /** Lays the window out on a 1080x1920 screen. */
    static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** How many px of the view's height show once its window is laid out at 1080x1920, as savePicture lays it out. */
    public static int shownHeight(View view) {
        View root = layOut(view.getRootView());
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != root; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            shown.offset(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
            if (!shown.intersect(0, 0, parent.getWidth(), parent.getHeight())) return 0;
        }
        return shown.height();
    }

    /** Saves a picture of the activity's window (README's start command saves target/screens/main.png). */
    public static void savePicture(Activity activity, String name) throws Exception {
        View root = layOut(activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

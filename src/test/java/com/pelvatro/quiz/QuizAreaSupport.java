package com.pelvatro.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.AppTestSupport;
import com.pelvatro.MainActivity;
import com.pelvatro.SplashScreen;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.bible.core.PrefsManager;

/** Shared steps for the quiz-area tests: a fresh start of the app, as its users start it. */
public abstract class QuizAreaSupport extends AppTestSupport {

    /** The app keeps its preferences in statics; a new process would open this run's file. */
    @Before
    public void freshPreferences() {
        PrefsManager.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        app.core.PrefsManager.prefs = PrefsManager.prefs;
    }

    /** Starts the app through its launcher and waits for the start-up settings (game languages, winner). */
    public static MainActivity startApp() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = follow(splash, MainActivity.class);
        waitFor(() -> !PrefsManager.getInstance().readString("game_languages").isEmpty());
        return main;
    }

    /** Waits for the activity the given one asks for after its network reply, then starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Lays the list out as on a phone screen and taps the row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the result a screen started for result finished with back to the screen that asked. */
    public static void returnResult(Activity caller, Intent asked, Activity answered) {
        shadowOf(caller).receiveResult(asked, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }
}

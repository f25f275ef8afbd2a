package com.pelvatro.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.pelvatro.AppTestSupport;
import com.pelvatro.MainActivity;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntPredicate;

import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.network.ApiClient;

/** Shared steps for the quiz-area tests: a fresh start of the app, as its users start it. */
public abstract class QuizAreaSupport extends AppTestSupport {

    /** The app keeps its preferences in statics; a new process would open this run's file. */
    @Before
    public void freshPreferences() {
        PrefsManager.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Starts the app through its launcher and waits for the start-up settings (game languages, winner). */
    public static MainActivity startApp() {
        MainActivity main = AppTestSupport.startApp();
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
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the view's window out as on a phone screen. */
    public static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Hands the result a screen started for result finished with back to the screen that asked. */
    public static void returnResult(Activity caller, Intent asked, Activity answered) {
        shadowOf(caller).receiveResult(asked, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    /** Sends one request through the app's own sender and returns the server's reply. */
    public static JSONObject send(String action, JSONObject data) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        ApiClient.sendRequest(new JSONObject().put("action", action).put("data", data), new ResponseCallback() {
            public void onFailure(VolleyError error) { reply.set(error); }
            public void onSuccess(JSONObject json) { reply.set(json); }
        });
        waitFor(() -> reply.get() != null);
        return (JSONObject) reply.get();
    }

    /** A player registered with the server (pin, then form) and stored on the device as the form stores it. */
    public static String registerPlayer(String phone, String name, boolean storeHere) throws Exception {
        String pin = send("users@requestForPin", new JSONObject().put("phone", phone).put("calling_code", "233")
                .put("country_uid", "C-GH")).getJSONObject("data").getString("pin");
        JSONObject user = send("users@registerUser", new JSONObject().put("name", name).put("email", phone + "@example.com")
                .put("mobile", phone).put("calling_code", "233").put("country", "C-GH").put("gender", "Female")
                .put("title", "Sister").put("assembly", "Osu").put("church", "CH01").put("pin", pin)).getJSONObject("data");
        if (storeHere) PrefsManager.getInstance().putString("user_data_key", user.toString());
        return user.getString("user_uid");
    }

    /** The app's start, then the main screen's quiz button. */
    public static GameDashboardActivity dashboard() {
        MainActivity main = startApp();
        main.findViewById(R.id.play_quiz).performClick();
        return follow(main, GameDashboardActivity.class);
    }

    /** From the dashboard's start button, the first suggested opponent. */
    public static HeadOnActivity headOnWithFirstSuggestion() {
        GameDashboardActivity dash = dashboard();
        dash.findViewById(R.id.btn_start).performClick();
        ChooseOpponentActivity choose = follow(dash, ChooseOpponentActivity.class);
        waitFor(() -> choose.opponents.getAdapter() != null && choose.opponents.getAdapter().getItemCount() > 0);
        tapRow(choose.opponents, 0);
        return follow(choose, HeadOnActivity.class);
    }

    /** The dashboard, the first suggested opponent, and the start of the challenge. */
    public static QuizBoardActivity startedChallenge() {
        HeadOnActivity headOn = headOnWithFirstSuggestion();
        headOn.startChallengeButton.performClick();
        return next(headOn, QuizBoardActivity.class);
    }

    /** Answers every question as a player would (right where rightAt holds), declining save-me; returns the number answered. */
    public static int playRound(QuizBoardActivity board, IntPredicate rightAt) {
        int answered = 0;
        String last = null;
        while (true) {
            final String previous = last;
            waitFor(() -> shadowOf(board).peekNextStartedActivity() != null || (board.answersBoard.getChildCount() > 0
                    && !board.answersBoard.isFrozen() && !board.questionBoard.getQuestion().getQuestionUID().equals(previous)));
            if (shadowOf(board).peekNextStartedActivity() != null) return answered;
            last = board.questionBoard.getQuestion().getQuestionUID();
            List<Answer> options = board.answersBoard.getAnswers();
            int pick = 0;
            while (options.get(pick).isAnswer() != rightAt.test(answered)) pick++;
            board.answersBoard.getChildAt(pick).performClick();
            board.findViewById(R.id.post_answer).performClick();
            if (board.saveMeContainer.getVisibility() == View.VISIBLE) board.findViewById(R.id.save_me_btn_cancel).performClick();
            answered++;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        }
    }
}

package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.quiz.components.ChallengesRecyclerView;
import com.pelvatro.quiz.models.Challenge;

import app.ui.listeners.select.ChallengeClickListener;

/**
 * One row of My plays: the other player's name, both players' answered questions and the date.
 */
public class ChallengeView extends LinearLayout {

    public static boolean $assertionsOff = true;

    private Context context;
    private TextView nameText, scoreText, dateText;

    public ChallengeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setPadding(30, 20, 30, 20);
        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        scoreText = new TextView(context);
        dateText = new TextView(context);
        addView(nameText);
        addView(scoreText);
        addView(dateText);
    }

    public void setUpChallenge(Challenge challenge, ChallengesRecyclerView.OnChallengeSelected listener) {
        String name = challenge.isAmITheChallenger() ? challenge.getOpponentName() : challenge.getChallengerName();
        nameText.setText(name);
        int mine = challenge.isAmITheChallenger() ? challenge.getChallengerNumberOfAnsweredQuestions() : challenge.getOpponentNumberOfAnsweredQuestions();
        int theirs = challenge.isAmITheChallenger() ? challenge.getOpponentNumberOfAnsweredQuestions() : challenge.getChallengerNumberOfAnsweredQuestions();
        scoreText.setText(mine + " - " + theirs);
        dateText.setText(challenge.getChallengeDate());
        setOnClickListener(new ChallengeClickListener(listener, challenge));
    }
}

package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.quiz.models.Answer;
import com.pelvatro.superenglishandhindibible.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the current question, one row each. A tap picks an option unless the board is
 * frozen; showAnswer marks the correct one.
 */
public class AnswersBoard extends LinearLayout {

    private Context context;
    private List<Answer> answers = new ArrayList<>();
    private Answer answer;
    private boolean frozen = false;

    public AnswersBoard(Context context) {
        super(context);
        this.context = context;
    }

    public AnswersBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AnswersBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initializeAnswerOptions(List<Answer> answers) {
        clear();
        this.answers = answers;
        setOrientation(VERTICAL);
        for (final Answer option : answers) {
            TextView textView = new TextView(context);
            textView.setText(option.getAnswerDescription());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setPadding(30, 25, 30, 25);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 8, 0, 8);
            textView.setLayoutParams(params);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!frozen) {
                        answer = option;
                        paint(null);
                    }
                }
            });
            addView(textView);
        }
        paint(null);
    }

    /**
     * Colours the rows: the picked one, or with correct set, the correct one.
     */
    private void paint(Answer correct) {
        for (int i = 0; i < getChildCount() && i < answers.size(); i++) {
            Answer option = answers.get(i);
            boolean marked = correct != null ? option.isAnswer() : option == answer;
            TextView row = (TextView) getChildAt(i);
            row.setSelected(marked);
            row.setTextColor(getResources().getColor(marked ? R.color.colorWhite : R.color.darkColor));
            row.setBackgroundColor(getResources().getColor(marked ?
                    (correct != null ? R.color.correct_result_message_color : R.color.colorPrimary) : R.color.colorWhite));
        }
    }

    public Answer getAnswer() {
        return answer;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void freeze() {
        frozen = true;
    }

    public void unfreeze() {
        frozen = false;
    }

    public void showAnswer() {
        for (Answer option : answers) {
            if (option.isAnswer()) {
                paint(option);
            }
        }
    }

    public void resetAnswer() {
        answer = null;
    }

    public void reset() {
        unfreeze();
    }

    public void clear() {
        removeAllViews();
        answer = null;
    }
}

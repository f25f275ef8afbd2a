/*
 * Hosts the view for one quiz question. initializeQuestionBoard stores the Question and picks a
 * layout from its type string. For the text-only type it adds a TextOnlyAnswer child and passes
 * the question's duration to a registered listener, so the listener must be set before that call
 * for the callback to fire. clear removes the child views and resetQuestion drops the stored
 * Question; they are separate calls, so fully resetting the board takes both.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvatro.quiz.models.Question;

import app.model.layout.ContentLayoutType;

public class QuestionBoard extends LinearLayout {


    /**
     * Receives the question's duration once the question's view has been added.
     */
    public interface OnQuestionSetUpFinishListener{
        void onSetUp(int duration);
    }


    private OnQuestionSetUpFinishListener onQuestionSetUpFinishListener;
    private Question question;
    private Context context;

    public QuestionBoard(Context context) {
        super(context);
        this.context = context;
    }


    public void clear() {
        removeAllViews();
    }

    public OnQuestionSetUpFinishListener getOnQuestionSetUpFinishListener() {
        return onQuestionSetUpFinishListener;
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * Adds views without removing old ones, so call clear first when reusing the board. Only the
     * TEXT_ONLY type adds a view and fires the listener. The two image types and any unknown type
     * change nothing but the stored question.
     */
    public void initializeQuestionBoard(Question question){
        this.question = question;

        LayoutParams imageParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if(question.getQuestionType().equals(ContentLayoutType.TEXT_ONLY.value)){

            TextOnlyAnswer textOnlyAnswer = new TextOnlyAnswer(context);
            textOnlyAnswer.setLayoutParams(imageParam);
            textOnlyAnswer.initializeQuestion(question);
            addView(textOnlyAnswer);

            if(onQuestionSetUpFinishListener != null){
                int duration = question.getDuration();
                onQuestionSetUpFinishListener.onSetUp(duration);
            }
        }
        else if(question.getQuestionType().equals(ContentLayoutType.WITH_ONE_IMAGE.value)){

        }

        else if(question.getQuestionType().equals(ContentLayoutType.WITH_IMAGE_AND_FOOTER.value)){

        }

    }

    public void resetQuestion(){
        this.question = null;
    }

    /**
     * Returns this, so the setter can be chained straight into initializeQuestionBoard.
     */
    public QuestionBoard setOnQuestionSetUpFinishListener(OnQuestionSetUpFinishListener onQuestionSetUpFinishListener) {
        this.onQuestionSetUpFinishListener = onQuestionSetUpFinishListener;
        return this;
    }

    public QuestionBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QuestionBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public QuestionBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
}

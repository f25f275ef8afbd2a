/*
 * Lays out a text-only question: two decorative images pinned to the left and right edges, with
 * the question text between them. initializeQuestion does all the work and adds three children on
 * every run, so each question gets a fresh instance, as QuestionBoard creates one. The text's side
 * padding is the image size plus 5 dp, which keeps the words clear of both images.
 */
package com.pelvatro.quiz.components.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.Question;
import com.pelvatro.superenglishandhindibible.R;

@SuppressLint("AppCompatCustomView")
public class TextOnlyAnswer extends RelativeLayout {

    private Context context;
    /**
     * Side length in dp of each square decoration; it goes through MyApplication.dpToPx before
     * being used as a pixel size.
     */
    private int  imageDimension = 30;

    public TextOnlyAnswer(Context context) {
        super(context);
        this.context = context;
    }

    public void initializeQuestion(Question question){

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.quiz_decorate_image1);

        LayoutParams layoutParams = new LayoutParams(MyApplication.dpToPx(imageDimension, context), MyApplication.dpToPx(imageDimension, context));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageView.setLayoutParams(layoutParams);

        addView(imageView);

        ImageView imageView2 = new ImageView(context);
        imageView2.setImageResource(R.drawable.quiz_decorate_image1);

        LayoutParams layoutParams2 = new LayoutParams(MyApplication.dpToPx(imageDimension, context), MyApplication.dpToPx(imageDimension, context));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView2.setLayoutParams(layoutParams2);

        addView(imageView2);

        TextView textView = new TextView(context);
        // Padding of imageDimension + 5 = 35 dp on each side keeps the full-width text from
        // running under the 30 dp images.
        textView.setPadding(MyApplication.dpToPx(imageDimension + 5, context), 0,
                MyApplication.dpToPx(imageDimension + 5, context), 0);
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

        // If the bundled font cannot be loaded, the catch falls back to the default bold typeface,
        // so the question still renders.
        try {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alatsi_reqular);
            textView.setTypeface(typeface);
        } catch (Exception e){
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            textView.setTypeface(typeface);
        }

        textView.setShadowLayer(1F, 0, 0, Color.BLACK);
        // The description is parsed as HTML, so markup in the question text is rendered instead of
        // being shown literally.
        textView.setText(Html.fromHtml(question.getQuestionDescription()));
        // Full width and content height. The padding set above, not a RelativeLayout rule, keeps
        // the text between the images.
        RecyclerView.LayoutParams textParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        addView(textView);
    }


    public TextOnlyAnswer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TextOnlyAnswer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TextOnlyAnswer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
}

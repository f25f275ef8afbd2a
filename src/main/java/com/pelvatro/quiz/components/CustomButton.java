/*
 * A Button whose four constructors each keep the context and call init, giving every instance
 * white text on the confirm_yes drawable.
 */
package com.pelvatro.quiz.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelvatro.superenglishandhindibible.R;

@SuppressLint("AppCompatCustomView")
public class CustomButton extends Button {
    /**
     * Kept only so init can load resources from it.
     */
    public Context context;

    public CustomButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Because it runs after the superclass constructor, the text color and background set here
     * replace any given through XML attributes or a style.
     */
    private void init() {
        Resources res = context.getResources();
        setTextColor(res.getColor(R.color.colorWhite));
        setBackgroundDrawable(res.getDrawable(R.drawable.confirm_yes));
    }
}

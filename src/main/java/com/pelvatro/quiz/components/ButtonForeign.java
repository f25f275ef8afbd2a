/*
 * A Button whose four constructors each store the context and then call init, which replaces the
 * background with the button_default drawable and sets white text.
 */
package com.pelvatro.quiz.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelvatro.superenglishandhindibible.R;

@SuppressLint("AppCompatCustomView")
public class ButtonForeign extends Button {

    /**
     * Held so init can reach resources; it is the same context passed to the superclass.
     */
    public Context context;

    public ButtonForeign(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ButtonForeign(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ButtonForeign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public ButtonForeign(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Runs after the superclass constructor has applied any XML attributes, so a background or
     * text color given in the layout is overwritten here.
     */
    private void init() {
        Resources res = context.getResources();
        setBackgroundDrawable(res.getDrawable(R.drawable.button_default));
        setTextColor(res.getColor(R.color.colorWhite));
    }
}

package com.pelvatro.quiz.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six one-digit boxes for the SMS pin. Typing a digit moves to the next box; when all six are
 * filled the listener gets the whole pin.
 */
public class SMSVerificationInputComponent extends LinearLayout {

    public static final int LENGTH = 6;

    public interface OnAllGroupEditTextAllFilledListener {
        void onAllFilled(String text);
    }

    private Context context;
    private EditText[] boxes = new EditText[LENGTH];
    private OnAllGroupEditTextAllFilledListener onAllGroupEditTextAllFilledListener;

    public SMSVerificationInputComponent(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SMSVerificationInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SMSVerificationInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && index < LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    checkAllFilled();
                }
            });
            boxes[i] = box;
            addView(box);
        }
    }

    private void checkAllFilled() {
        StringBuilder text = new StringBuilder();
        for (EditText box : boxes) {
            if (box.getText().length() != 1) {
                return;
            }
            text.append(box.getText());
        }
        if (onAllGroupEditTextAllFilledListener != null) {
            onAllGroupEditTextAllFilledListener.onAllFilled(text.toString());
        }
    }

    public void setOnAllGroupEditTextAllFilledListener(OnAllGroupEditTextAllFilledListener listener) {
        this.onAllGroupEditTextAllFilledListener = listener;
    }

    public void clearAllValues() {
        for (EditText box : boxes) {
            box.setText("");
        }
        boxes[0].requestFocus();
    }

    /**
     * Puts the digits of value into the boxes; six digits fire the listener once.
     */
    public void autoFillValues(String value) {
        OnAllGroupEditTextAllFilledListener listener = onAllGroupEditTextAllFilledListener;
        onAllGroupEditTextAllFilledListener = null;
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < value.length() ? String.valueOf(value.charAt(i)) : "");
        }
        onAllGroupEditTextAllFilledListener = listener;
        checkAllFilled();
    }
}

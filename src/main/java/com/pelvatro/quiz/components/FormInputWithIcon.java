/*
 * A compound form field that inflates one layout holding an input field, an icon, an inner card
 * and a required marker, configures them from styled attributes and adds the layout's root to
 * itself. The three constructors that take an AttributeSet read the attributes into fields first
 * and only then call init, which applies them. The context-only constructor skips that step, so
 * the field defaults apply and no character limit is set. Callers read the text through getText or
 * getTextWithTrim, and setPhonePrefix fills the inner card's label.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.superenglishandhindibible.R;

import app.listeners.ThemeAttrs;

public class FormInputWithIcon extends LinearLayout {

    private Context context;

    private EditText inputField;
    private TextView requiredTv;
    private CardView innerCard;
    private ImageView icon;
    private boolean showInnerCard;
    private String hint = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean required;
    private boolean disableInput;
    private TextView cardInnerTv;
    /**
     * Stays null only on the context-only path; whenever attributes are read it becomes a number,
     * defaulting to 10000, so a limit is then always applied.
     */
    private Integer limit = null;

    private Drawable iconSrc;

    public FormInputWithIcon(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FormInputWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        generateAttribute(attrs);
        init();
    }

    public FormInputWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        generateAttribute(attrs);
        init();
    }

    public FormInputWithIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        generateAttribute(attrs);
        init();
    }

    private void generateAttribute(AttributeSet attrs) {
        // Each index into ThemeAttrs.attrsFirst feeds one field; the assignments below are the
        // only record of which index maps to which field.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.attrsFirst, 0, 0);
        try {
            showInnerCard = a.getBoolean(7, false);
            iconSrc = a.getDrawable(3);
            hint = a.getString(2);
            inputType = a.getInt(4, InputType.TYPE_CLASS_TEXT);
            required = a.getBoolean(6, false);
            disableInput = a.getBoolean(1, false);
            limit = a.getInt(5, 10000);
        } finally {
            a.recycle();
        }
    }

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.form_input_with_icons_layout, null, false);
        ConstraintLayout rootLayout = v.findViewById(R.id.form_input_root);
        inputField = v.findViewById(R.id.input_field);
        innerCard = v.findViewById(R.id.card_inner);
        cardInnerTv = v.findViewById(R.id.card_inner_tv);
        icon = v.findViewById(R.id.icon);
        requiredTv = v.findViewById(R.id.required_tv);

        if (limit != null) {
            Config.limitChars(inputField, limit);
        }

        if (showInnerCard) {
            innerCard.setVisibility(VISIBLE);
            // The left padding is dpToPx(110) while the right padding is a raw 10 pixels, since
            // setPadding takes pixel values.
            inputField.setPadding(MyApplication.dpToPx(110, context), 0, 10, 0);
        }

        if (iconSrc != null) {
            icon.setImageDrawable(iconSrc);
        }

        if (disableInput) {
            inputField.setEnabled(false);
        }

        if (required) {
            requiredTv.setVisibility(VISIBLE);
        }

        // 1: text, 2: number, 3: e-mail
        switch (inputType) {
            // The default inputType is InputType.TYPE_CLASS_TEXT, whose value is 1, so an unset
            // attribute lands here; any value outside 1 to 3 leaves the input type from the layout
            // unchanged.
            case 1:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }

        inputField.setHint(hint);

        // The layout was inflated without a parent, so its XML layout parameters were not kept;
        // full width and wrapped height are set here before adding.
        rootLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootLayout);
    }

    public EditText getInputField() {
        return inputField;
    }

    public String getText() {
        return inputField != null ? inputField.getText().toString() : "";
    }

    public String getTextWithTrim() {
        return inputField != null ? inputField.getText().toString().trim() : "";
    }

    public void setPhonePrefix(String prefix) {
        // Adds a leading plus sign, so a prefix of 44 shows as +44.
        cardInnerTv.setText(String.format("+%s", prefix));
    }
}

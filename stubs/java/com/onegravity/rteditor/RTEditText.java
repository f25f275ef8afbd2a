// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

/**
 * An EditText that takes and gives its text as HTML. Until the text is edited it gives back the
 * HTML it was given; after an edit the HTML is made from the styled text.
 */
public class RTEditText extends EditText {
    static final int STYLE_BOLD = 1, STYLE_ITALIC = 2, STYLE_UNDERLINE = 3;
    private boolean richText;
    private String loadedHtml;
    private String loadedPlain;
    private boolean styledSinceLoad;

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Switches rich text on or off and shows the given HTML (as plain text when off). */
    public void setRichTextEditing(boolean enable, String content) {
        richText = enable;
        CharSequence text = enable ? Html.fromHtml(content == null ? "" : content, Html.FROM_HTML_MODE_LEGACY) : content;
        setText(text);
        loadedHtml = content == null ? "" : content;
        loadedPlain = String.valueOf(getText());
        styledSinceLoad = false;
    }

    /** Switches rich text on or off, keeping the text. */
    public void setRichTextEditing(boolean enable, boolean keepText) {
        String html = getText(RTFormat.HTML);
        richText = enable;
        if (!keepText) return;
        setRichTextEditing(enable, html);
    }

    public boolean usesRTFormatting() {
        return richText;
    }

    public String getText(RTFormat format) {
        Editable text = getText();
        String plain = String.valueOf(text);
        if (format instanceof RTFormat.PlainText) return plain;
        if (loadedHtml != null && !styledSinceLoad && plain.equals(loadedPlain)) return loadedHtml;
        if (!richText) return Html.escapeHtml(plain);
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
    }

    /** Adds the style to the selection, or takes it off where the selection has it all over. */
    void toggleStyle(int style) {
        if (!richText) return;
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd()), end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0 || start == end) return;
        Object[] spans = style == STYLE_UNDERLINE ? text.getSpans(start, end, UnderlineSpan.class) : text.getSpans(start, end, StyleSpan.class);
        boolean removed = false;
        for (Object span : spans) {
            if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() != (style == STYLE_BOLD ? Typeface.BOLD : Typeface.ITALIC)) continue;
            if (text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                text.removeSpan(span);
                removed = true;
            }
        }
        if (!removed) {
            Object span = style == STYLE_UNDERLINE ? new UnderlineSpan() : new StyleSpan(style == STYLE_BOLD ? Typeface.BOLD : Typeface.ITALIC);
            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        styledSinceLoad = true;
    }
}

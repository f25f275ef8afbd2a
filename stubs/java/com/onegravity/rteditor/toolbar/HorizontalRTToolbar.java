// Stand-in for the android-rteditor rich-text editor (com.1gravity:android-rteditor, not served here).
// Not the vendor's code: written from this app's calls only.
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;

/** A row of Bold, Italic and Underline buttons. */
public class HorizontalRTToolbar extends LinearLayout implements RTToolbar {
    private ViewGroup container;
    private RTToolbarListener listener;

    public HorizontalRTToolbar(Context context) {
        this(context, null);
    }

    public HorizontalRTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addButton("B", Typeface.BOLD, () -> { if (listener != null) listener.onBold(); });
        addButton("I", Typeface.ITALIC, () -> { if (listener != null) listener.onItalic(); });
        addButton("U", Typeface.NORMAL, () -> { if (listener != null) listener.onUnderline(); });
    }

    private void addButton(String label, int style, final Runnable action) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setTypeface(null, style);
        b.setOnClickListener(v -> action.run());
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setToolbarContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public ViewGroup getToolbarContainer() {
        return container;
    }

    @Override
    public void setToolbarListener(RTToolbarListener listener) {
        this.listener = listener;
    }
}

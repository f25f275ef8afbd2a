/*
 * Makes radio buttons spread over several TableRows act as one single-choice group. Each row added
 * to the layout has its RadioButton children wired to this view's click handler. A click unchecks
 * the previously active button, checks the clicked one, stores it, and reports it to the
 * registered listener.
 */
package com.pelvatro.christian_community.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    private static final String TAG = "ToggleButtonGroupTableLayout";
    /**
     * The one button this layout has checked, or null before the first click.
     */
    private RadioButton activeRadioButton;
    private OnReportTypeSelectListener onReportTypeSelectListener;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setChildrenOnClickListener(TableRow tableRow) {
        final int childCount = tableRow.getChildCount();
        // Only direct RadioButton children of the row are wired; buttons nested deeper, or added
        // to the row after it joins the table, get no listener.
        for (int a = 0; a < childCount; a++) {
            final View childAt = tableRow.getChildAt(a);
            if (childAt instanceof RadioButton) {
                childAt.setOnClickListener(this);
            }
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // The cast requires every direct child of this table to be a TableRow.
        setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void onClick(View v) {

        final RadioButton clickedRadioButton = (RadioButton) v;

        if(activeRadioButton != null){
            activeRadioButton.setChecked(false);
        }

        clickedRadioButton.setChecked(true);
        activeRadioButton = clickedRadioButton;

        // Called without a null check, so the listener must be set before the first click.
        onReportTypeSelectListener.onSelectReportType(clickedRadioButton);
    }

    public interface OnReportTypeSelectListener{
        void onSelectReportType(RadioButton clickedRadioButton);
    }

    public void setOnReportTypeSelectListener(OnReportTypeSelectListener onReportTypeSelectListener) {
        this.onReportTypeSelectListener = onReportTypeSelectListener;
    }
}
